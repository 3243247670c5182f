/*
 * Polls every 200 ms until the advertising ID has been fetched, then calls finishAdIdPoll. From
 * the 15th attempt (about 3 s) it also finishes if Adjust already has an ID. At 30 attempts (about
 * 6 s) it finishes regardless.
 */
package app.tracking;

import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.appsflyer.AppGlobals;

class AdIdPollTask implements Runnable {

    final SocketManager manager;

    AdIdPollTask(SocketManager socketmanager) {
        this.manager = socketmanager;
    }

    @Override
    public void run() {
        if (!this.manager.adIdFetched) {
            this.manager.pollAttempts++;
            if (this.manager.pollAttempts >= 15) {
                if (!TextUtils.isEmpty(Adjust.getAdid())) {
                    this.manager.finishAdIdPoll();
                    return;
                } else if (this.manager.pollAttempts >= 30) {
                    this.manager.finishAdIdPoll();
                    return;
                }
            }
            // Reposts the manager's stored pollTask rather than this, so the loop continues only
            // through that shared runnable.
            AppGlobals.getHandler().postDelayed(this.manager.pollTask, 200L);
            return;
        } else {
            this.manager.finishAdIdPoll();
            return;
        }
    }
}
