/*
 * Turns an arbitrary object into a JsonElement tree, either guided by an explicit declared type or
 * without one.
 */
package json;

import java.lang.reflect.Type;

public interface JsonConverter {
    JsonElement serialize(Object obj, Type type);

    JsonElement serialize(Object obj);
}
