package com.appsflyer;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the ad SDK's lifecycle facade and its mediation debugger: there is no ad SDK
 * here, so it logs each call.
 */
public class AdSdk {
    private static final String TAG = "AdSdk";

    public static void onResume(Activity activity) {
        Log.i(TAG, "resume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "pause " + activity.getClass().getSimpleName());
    }

    public static void showMediationDebugger(Activity activity) {
        Log.i(TAG, "mediation debugger " + activity.getClass().getSimpleName());
    }
}
