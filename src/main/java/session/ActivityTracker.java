/*
 * Receives Android activity lifecycle callbacks and turns them into session bookkeeping by reading
 * and writing a shared SessionTracker's package-private fields directly. Start and stop calls keep
 * a count of started activities, and a stop that brings the count to zero ends the session. A
 * resume records a start time per class name and may start or reset the session. A pause stores
 * the pause time and lets finishActivity report that activity's duration. Calls are forwarded to
 * the listener when one is set.
 */
package session;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidutil.Analytics;
import androidutil.AppContext;
import androidutil.AppUtils;

import util.StringDecoder;

import com.umeng.analytics.MobclickAgent;

class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    final SessionTracker tracker;

    ActivityTracker(SessionTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        this.tracker.log(StringDecoder.decode(new byte[]{}, "") + activity.getComponentName().getClassName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        this.tracker.log(StringDecoder.decode(new byte[]{}, "") + activity.getComponentName().getClassName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Listener and storage errors are swallowed so that the bookkeeping after the try block
        // still runs.
        try {
            if (this.tracker.listener != null) {
                this.tracker.listener.onActivityPaused(activity);
            }
            Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            // Stores the wall-clock pause time so that the next onActivityResumed can measure the
            // gap.
            AppUtils.putLong(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), System.currentTimeMillis());
        } catch (Exception e) {
        }
        String cn = activity.getComponentName().getClassName();
        this.tracker.log(StringDecoder.decode(new byte[]{}, "") + cn);
        this.tracker.finishActivity(cn);
        if (this.tracker.listener != null) {
            this.tracker.listener.onSessionPause();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        try {
            if (this.tracker.listener != null) {
                this.tracker.listener.onActivityResumed(activity);
            }
            Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            long lastTime = AppUtils.getLong(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), 0L);
            long currentTime = System.currentTimeMillis();
            // The gap since the last stored time. With nothing stored, the default 0 makes the gap
            // the whole current epoch time, so a first resume always passes the threshold.
            long time = currentTime - lastTime;
            Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + time);
            // Cleared first and set back to true only past the threshold, which resetSession reads
            // to decide on a new id. For example, resuming 20000 ms after a pause keeps the id.
            this.tracker.newSession = false;
            // More than 30 seconds since the last pause counts as a new session
            if (time > 30000) {
                Analytics.sendEvent(StringDecoder.decode(new byte[]{}, ""), null, true, false);
                // The stored time is rewritten at once, so a second resume with no pause in
                // between sees a small gap.
                AppUtils.putLong(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), System.currentTimeMillis());
                try {
                    MobclickAgent.onEvent(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""));
                    Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                this.tracker.newSession = true;
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        String cn = activity.getComponentName().getClassName();
        this.tracker.log(StringDecoder.decode(new byte[]{}, "") + cn);
        // finishActivity removes this entry on pause to compute the duration. Two instances of one
        // class share a key, so the later resume overwrites the earlier one.
        this.tracker.activityStartTimes.put(cn, this.tracker.currentTime());
        // Runs only after endSession or the broadcast receiver has cleared sessionActive.
        if (!this.tracker.sessionActive) {
            this.tracker.startSession();
        }
        // Can still mint a new session if no tick happened within intervalSeconds plus 10 seconds.
        this.tracker.checkTimeout();
        if (this.tracker.startedActivities < 0) {
            this.tracker.startedActivities = 0;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.tracker.log(StringDecoder.decode(new byte[]{}, "") + activity.getComponentName().getClassName());
        this.tracker.startedActivities++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        this.tracker.log(StringDecoder.decode(new byte[]{}, "") + activity.getComponentName().getClassName());
        // A count that reaches zero means no started activity remains; a negative count does not
        // match here until a resume clamps it.
        this.tracker.startedActivities--;
        if (this.tracker.startedActivities == 0) {
            this.tracker.endSession(StringDecoder.decode(new byte[]{}, ""));
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
