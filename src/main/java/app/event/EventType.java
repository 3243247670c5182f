/*
 * The event types that EventBus keys its listener lists by.
 */
package app.event;

public enum EventType {
    APP_RESUMED,
    APP_PAUSED,
    NETWORK_STATE,
    NOOP,
    SOCKET_OPENED,
    SOCKET_CLOSED,
    SOCKET_FAILED,
    SOCKET_STATE,
    MESSAGE_RECEIVED,
    SYNC_PURCHASES
}
