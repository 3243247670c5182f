package app.events;

import com.appsflyer.v_2;

import app.util.VibratorUtil;

final class VibrateOneShotTask implements Runnable {
    final int duration;
    final int amplitude;

    VibrateOneShotTask(int duration, int amplitude) {
        this.duration = duration;
        this.amplitude = amplitude;
    }

    public void run() {
        VibratorUtil.vibrate(v_2.jg(), this.duration, this.amplitude);
    }
}
