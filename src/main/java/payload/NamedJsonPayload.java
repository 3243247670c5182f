/*
 * Event payload nesting a ready JSON object under data, beside a name.
 */
package payload;

import org.json.JSONObject;

public class NamedJsonPayload extends JsonPayload {
    public NamedJsonPayload(String name, JSONObject data) {
        put("name", name);
        put("data", data);
    }
}
