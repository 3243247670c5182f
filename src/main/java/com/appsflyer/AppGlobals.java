package com.appsflyer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds the application context, the main-thread handler and whether the app is in the foreground.
 */
public class AppGlobals {
    private static Context context;
    private static Handler handler;
    public static boolean inForeground;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
