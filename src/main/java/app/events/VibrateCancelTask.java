package app.events;

import com.appsflyer.v_2;

import app.util.VibratorUtil;

final class VibrateCancelTask implements Runnable {
    VibrateCancelTask() {
    }

    public void run() {
        VibratorUtil.cancel2(v_2.jg());
    }
}
