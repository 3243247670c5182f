/*
 * Members are kept in a LinkedHashMap, so iteration follows insertion order.
 */
package json;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A JSON object: named members in the order they were added.
 */
public final class JsonObject extends JsonElement {
    private final Map<String, JsonElement> members = new LinkedHashMap<>();

    public void add(String name, JsonElement value) {
        // Null is stored as JsonNull.INSTANCE. Adding an existing name replaces its value but
        // keeps its original position.
        members.put(name, value == null ? JsonNull.INSTANCE : value);
    }

    public JsonElement get(String name) {
        // Returns null for an absent name but JsonNull for an explicit null.
        return members.get(name);
    }

    public Set<Map.Entry<String, JsonElement>> entrySet() {
        // A live view, so removals through it change this object.
        return members.entrySet();
    }

    @Override
    public JsonObject deepCopy() {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : members.entrySet()) {
            copy.add(entry.getKey(), entry.getValue().deepCopy());
        }
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        // Map equality ignores order, so two objects with the same members in different orders are
        // equal.
        return other instanceof JsonObject && ((JsonObject) other).members.equals(members);
    }

    @Override
    public int hashCode() {
        return members.hashCode();
    }
}
