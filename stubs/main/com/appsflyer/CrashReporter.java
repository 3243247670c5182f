package com.appsflyer;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the crash-report SDK facade: there is no crash-report service here, so it logs
 * what it is handed.
 */
public class CrashReporter {
    private static final String TAG = "CrashReport";

    public static void onResume(Activity activity) {
        Log.i(TAG, "resume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "pause " + activity.getClass().getSimpleName());
    }

    public static void reportError(String message) {
        Log.i(TAG, "error " + message);
    }
}
