/*
 * Holds one pending event: its name, its payload, a creation time in seconds used as session code,
 * a status, and a sequence id that EventQueue assigns later.
 */
package androidutil;

import payload.JsonPayload;

class QueuedEvent {

    /**
     * Zero means no sequence number yet. EventQueue assigns one when building a payload and resets
     * it to zero on a -1 reply.
     */
    private long id ;
    private int status;
    private int sessionCode;
    private String eventName;
    private JsonPayload callback;

    QueuedEvent(String eventName, JsonPayload callback) {
        this.id = 0;
        this.status = 0;
        this.sessionCode = AppUtils.getCurrentTimeSeconds();
        this.eventName = eventName;
        this.callback = callback;
    }
    public int getStatus() {
        return status;
    }
    String getEventName() {
        return eventName;
    }
    JsonPayload getCallback() {
        return callback;
    }
    long getId() {
        return id;
    }
    void setId(long id) {
        this.id = id;
    }
    int getSessionCode() {
        return sessionCode;
    }
    public void setStatus(int status) {
        this.status = status;
    }
}
