/*
 * Receives the EventBus posts of each type it registered for, together with their data.
 */
package app.event;

public interface AppEventListener {
    void onEvent(EventType type, Object data);
}
