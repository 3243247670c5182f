/*
 * Runnable that logs one debug line, then calls connect on the tracker it was built with, on
 * whatever thread runs it.
 */
package androidutil;

import android.util.Log;

import util.StringDecoder;

class ConnectTask implements Runnable {

    final EventTracker tracker;

    ConnectTask(final EventTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {

        Log.d(StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""));
        tracker.connect();
    }
}
