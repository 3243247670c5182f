package app.events;

import com.appsflyer.v_2;

import app.util.VibratorUtil;

final class VibrateWaveformTask implements Runnable {
    final String pattern;
    final int repeat;

    VibrateWaveformTask(String pattern, int repeat) {
        this.pattern = pattern;
        this.repeat = repeat;
    }

    public void run() {
        VibratorUtil.vibrateFromJson(v_2.jg(), this.pattern, this.repeat);
    }
}
