package net;

/**
 * A WebSocket connection: text goes out through {@link #send(String)}; {@link #cancel()} drops it.
 */
public interface Connection {
    boolean send(String text);

    void cancel();
}
