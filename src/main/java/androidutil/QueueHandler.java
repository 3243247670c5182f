/*
 * Handler bound to a given looper that runs the tracker's flushEvents on that looper's thread
 * whenever a message with code 1 arrives. It ignores other codes.
 */
package androidutil;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class QueueHandler extends Handler {

    final EventTracker tracker;
    QueueHandler(final EventTracker tracker, final Looper looper) {
        super(looper);
        this.tracker = tracker;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what== 1) {
            tracker.flushEvents();
        }
    }
}
