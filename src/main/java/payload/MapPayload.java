/*
 * Event payload with a name and its properties map turned into a JSON object; a null map is stored
 * as JSON null.
 */
package payload;

import java.util.Map;

import org.json.JSONObject;

public class MapPayload extends JsonPayload {
    public MapPayload(String name, Map<String, Object> properties) {
        put("name", name);
        put("properties", properties == null ? null : new JSONObject(properties));
    }
}
