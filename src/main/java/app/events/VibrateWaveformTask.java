/*
 * Runnable that starts a patterned vibration: the pattern string and repeat index from
 * SdkBridge.vibrateWaveform go unchanged to VibratorUtil.vibrateFromJson.
 */
package app.events;

import com.appsflyer.AppGlobals;

import app.util.VibratorUtil;

final class VibrateWaveformTask implements Runnable {
    final String pattern;
    final int repeat;

    VibrateWaveformTask(String pattern, int repeat) {
        this.pattern = pattern;
        this.repeat = repeat;
    }

    public void run() {
        VibratorUtil.vibrateFromJson(AppGlobals.getContext(), this.pattern, this.repeat);
    }
}
