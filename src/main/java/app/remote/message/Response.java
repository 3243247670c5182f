package app.remote.message;

/**
 * A message received from the game server: its type, its body (JSON text) and the raw message.
 */
public class Response {
    public String type;
    public String body;
    public transient String raw;
}
