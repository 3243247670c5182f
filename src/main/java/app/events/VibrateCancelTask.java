/*
 * Runnable that stops vibration through VibratorUtil.cancel using the application context.
 */
package app.events;

import com.appsflyer.AppGlobals;

import app.util.VibratorUtil;

final class VibrateCancelTask implements Runnable {
    VibrateCancelTask() {
    }

    public void run() {
        VibratorUtil.cancel(AppGlobals.getContext());
    }
}
