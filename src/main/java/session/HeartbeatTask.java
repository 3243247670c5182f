/*
 * Runnable posted on the handler by SessionTracker; each run does a heartbeat, which reposts this
 * task, until the session is no longer active.
 */
package session;

class HeartbeatTask implements Runnable {
    final SessionTracker tracker;

    HeartbeatTask(SessionTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        if (!this.tracker.sessionActive) {
            return;
        }
        this.tracker.heartbeat();
    }
}
