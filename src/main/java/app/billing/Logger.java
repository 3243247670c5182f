/*
 * Gates Android log calls behind one static DEBUG switch shared by every caller; it starts on, and
 * setDebug turns debug, error and verbose output on or off together.
 */
package app.billing;

import android.util.Log;

class Logger {
    private static boolean DEBUG = true;

    public static void debug(String TAG, String message) {
        if (!DEBUG) return;
        Log.d(TAG, message);
    }

    public static void error(String TAG, String message) {
        if (!DEBUG) return;

        Log.e(TAG, message);
    }

    public static void setDebug(boolean debug) {
        DEBUG = debug;
    }

    public static void verbose(String TAG, String message) {
        if (!DEBUG) return;

        Log.v(TAG, message);
    }
}
