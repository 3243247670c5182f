/*
 * Runnable that triggers a single vibration, handing the stored duration and amplitude unchanged
 * to VibratorUtil.vibrate along with the app context.
 */
package app.events;

import com.appsflyer.AppGlobals;

import app.util.VibratorUtil;

final class VibrateOneShotTask implements Runnable {
    final int duration;
    final int amplitude;

    VibrateOneShotTask(int duration, int amplitude) {
        this.duration = duration;
        this.amplitude = amplitude;
    }

    public void run() {
        VibratorUtil.vibrate(AppGlobals.getContext(), this.duration, this.amplitude);
    }
}
