/*
 * Event payload pairing a name with a string value.
 */
package payload;

public class NameValuePayload extends JsonPayload {
    public NameValuePayload(String name, String value) {
        put("name", name);
        put("value", value);
    }
}
