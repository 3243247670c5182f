package payload;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An event's values, as the JSON object the event queue sends.
 */
public abstract class JsonPayload {
    private final JSONObject json = new JSONObject();

    protected final void put(String name, Object value) {
        try {
            json.put(name, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public JSONObject toJson() {
        return json;
    }
}
