package app.remote.message;

/**
 * A message sent to the game server, as the JSON of its fields.
 */
public abstract class BaseMessage {
}
