/*
 * Event payload holding a key and an integer count.
 */
package payload;

public class KeyCountPayload extends JsonPayload {
    public KeyCountPayload(String key, int count) {
        put("key", key);
        put("count", count);
    }
}
