/*
 * Event payload pairing a key with a string value.
 */
package payload;

public class KeyValuePayload extends JsonPayload {
    public KeyValuePayload(String key, String value) {
        put("key", key);
        put("value", value);
    }
}
