/*
 * Produces a new instance for a given reflective Type; implementations decide how.
 */
package json;

import java.lang.reflect.Type;

public interface TypeInstantiator<T> {
    T createInstance(Type type);
}
