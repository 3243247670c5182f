package androidutil;

import android.os.Handler;
import android.os.Looper;

import payload.JsonPayload;

/**
 * The tracker {@link Analytics} drives: it queues events in its {@link EventQueue}, whose
 * background thread posts them to the collector, and asks the queue to flush on session start,
 * pause, resume and login.
 */
final class EventTracker {
    private final EventQueue queue = new EventQueue();
    private final Handler handler = new QueueHandler(this, Looper.getMainLooper());
    private boolean enabled = true;

    EventTracker() {
        queue.init();
    }

    void setEnabled(boolean enabled) {
        if (this.enabled == enabled) {
            return;
        }
        this.enabled = enabled;
        if (enabled) {
            queue.init();
        } else {
            queue.close();
        }
    }

    void track(String event, JsonPayload payload, boolean immediately) {
        if (!enabled) {
            return;
        }
        queue.enqueue(event, payload);
        if (immediately) {
            flush();
        }
    }

    void startSession() {
        AppContext.getHandler().post(new UpdateTask(this));
    }

    // A new session drops a flush already asked for, then flushes once.
    void prepareUpdate() {
        handler.removeMessages(1);
    }

    void runUpdate() {
        flushEvents();
    }

    void onPause() {
        flush();
    }

    void onResume() {
        flush();
    }

    void flush() {
        handler.sendEmptyMessage(1);
    }

    // The collector URL is stored: connect to it by flushing what waits.
    void onLoginConfigured() {
        AppContext.getHandler().post(new ConnectTask(this));
    }

    void connect() {
        flushEvents();
    }

    void flushEvents() {
        if (enabled) {
            queue.sendMessage(1);
        }
    }
}
