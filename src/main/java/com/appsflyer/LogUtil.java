/*
 * Static wrappers that pass a tag and message straight to android.util.Log at debug, error and
 * verbose levels.
 */
package com.appsflyer;

import android.util.Log;

/**
 * Log helper.
 */
public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }
}
