/*
 * Measures app usage sessions. initialize registers a broadcast receiver and an ActivityTracker,
 * starts a session and posts a heartbeat on the shared handler. Each heartbeat reports the
 * milliseconds since the last tick to the listener and reschedules itself every intervalSeconds.
 * Activity pauses report per-activity durations, and the last stop ends the session. sessionActive
 * gates reporting and newSession decides whether resetSession mints a new id. All times come from
 * currentTime, which advances with the elapsed-realtime clock.
 */
package session;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidutil.AppContext;

import util.StringDecoder;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SessionTracker {
    /**
     * Static, so a second initialize on any instance logs and returns early.
     */
    private static boolean isInit = false;
    private final String TAG = StringDecoder.decode(new byte[]{}, "");
    private ActionReceiver receiver;
    private Activity lastActivity;
    private boolean DEBUG = false;
    /**
     * Cleared by endSession and the receiver; only resetSession sets it again.
     */
    boolean sessionActive = true;
    /**
     * When true, resetSession mints a new sessionId and sessionStart; when false, a resumed
     * session keeps both.
     */
    boolean newSession = true;
    private boolean reservedFlag = false;
    private boolean spareFlag = false;
    private long resumeTime = 0;
    /**
     * Captured together with wallClockBase; currentTime adds the elapsed-realtime progress to the
     * wall-clock base.
     */
    private long elapsedBase = SystemClock.elapsedRealtime();
    private long wallClockBase = System.currentTimeMillis();
    private List<Activity> activityStack = null;
    /**
     * Count of activities that have started but not yet stopped, kept up to date by
     * ActivityTracker.
     */
    int startedActivities = 0;
    SessionListener listener;
    private String sessionId = StringDecoder.decode(new byte[]{}, "");
    private long sessionStart = 0;
    private final Random random = new Random();
    /**
     * The currentTime of the last heartbeat or reset; heartbeat durations and checkTimeout both
     * measure from it.
     */
    private long lastTickTime = 0;
    /**
     * Heartbeat period in seconds; checkTimeout allows 10 seconds more, which gives 40 s by
     * default.
     */
    private long intervalSeconds = 30;
    /**
     * Insertion-ordered map from activity class name to its resume time.
     */
    final Map<String, Long> activityStartTimes = new LinkedHashMap<>();
    private final Runnable heartbeatTask = new HeartbeatTask(this);

    private class ActionReceiver extends BroadcastReceiver {
        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            this.action = intent.getAction();
            // The first action only logs. The second sends a final heartbeat if the session is
            // active and then clears sessionActive without calling endSession, so no
            // recordSessionEnd is sent. The third does nothing.
            if (StringDecoder.decode(new byte[]{}, "").equals(this.action)) {
                Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            } else if (StringDecoder.decode(new byte[]{}, "").equals(this.action)) {
                Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                if (SessionTracker.this.sessionActive) {
                    SessionTracker.this.heartbeat();
                }
                SessionTracker.this.sessionActive = false;
            } else if (StringDecoder.decode(new byte[]{}, "").equals(this.action)) {
            }
        }
    }

    private boolean removeActivity(Activity activity) {
        // The size guard also covers the null stack before initialize.
        if (this.activityStack != null && this.activityStack.size() > 0) {
            return this.activityStack.remove(activity);
        }
        return false;
    }

    final void finishActivity(String cn) {
        try {
            if (!TextUtils.isEmpty(cn)) {
                // If no start was recorded for cn, remove returns null and unboxing throws; the
                // catch skips the report, but the heartbeat below still runs.
                long st = this.activityStartTimes.remove(cn).longValue();
                // For example, a resume at 1000 and a pause at 4500 give a duration of 3500 ms.
                long duration = currentTime() - st;
                if (this.listener != null) {
                    reportActivity(this.sessionId, this.sessionStart, cn, st, duration);
                }
            }
        } catch (Exception e) {
        }
        // Every pause reports the time since the last tick and restarts the heartbeat countdown
        // from now.
        heartbeat();
    }

    private void reportActivity(String sessionId, long sessionStart, String activity, long st, long duration) {
        // Durations of activities paused after the session ended are dropped.
        if (!this.sessionActive) {
            return;
        }
        this.listener.recordActivity(sessionId, sessionStart, activity, st, duration);
    }

    final void log(String msg) {
        if (!this.DEBUG) {
            return;
        }
        Log.v(this.TAG, msg);
    }

    final void endSession(String reason) {
        // An early return means repeated stops report only one end.
        if (!this.sessionActive) {
            return;
        }
        long etime = currentTime();
        if (this.listener != null) {
            // Measured from resumeTime, set by the latest resetSession, not from sessionStart, so
            // a continued session reports only its latest stretch.
            long duration = etime - this.resumeTime;
            log(StringDecoder.decode(new byte[]{}, "") + reason + StringDecoder.decode(new byte[]{}, "") + duration);
            this.listener.recordSessionEnd(this.sessionId, this.sessionStart, duration);
        }
        this.sessionActive = false;
    }

    final void startSession() {
        log(StringDecoder.decode(new byte[]{}, "") + this.resumeTime);
        // Notifies the listener before resetSession, so onSessionStart fires even when the id is
        // kept.
        if (this.listener != null) {
            this.listener.onSessionStart();
        }
        resetSession();
    }

    private boolean isDebug(Context context) {
        // Bit 2 is ApplicationInfo.FLAG_DEBUGGABLE, so log output is enabled only in debuggable
        // builds.
        if ((context.getApplicationInfo().flags & 2) != 0) {
            return true;
        }
        return false;
    }

    private void resetBaseTimes() {
        // Re-captures both bases so that currentTime starts from the current wall clock.
        this.elapsedBase = SystemClock.elapsedRealtime();
        this.wallClockBase = System.currentTimeMillis();
    }

    private Activity topActivity() {
        if (this.activityStack == null || this.activityStack.size() <= 0) {
            return null;
        }
        // The last element is the most recently added; the method returns null when the stack is
        // missing or empty.
        return this.activityStack.get(this.activityStack.size() - 1);
    }

    private void resetSession() {
        this.resumeTime = currentTime();
        // Seeds from both clocks so that successive sessions draw different suffixes.
        this.random.setSeed(System.currentTimeMillis() + SystemClock.elapsedRealtime());
        // With newSession true, the id is resumeTime followed by a random 0–999 suffix: 5000 and
        // 42 give "500042", with no padding. Otherwise the previous id and start are kept.
        if (this.newSession) {
            // Session id: start time followed by a random suffix
            this.sessionId = "" + this.resumeTime + this.random.nextInt(1000);
            this.sessionStart = this.resumeTime;
        }
        // Resetting the tick base keeps the next heartbeat from counting time from before the
        // reset.
        this.lastTickTime = this.resumeTime;
        this.sessionActive = true;
        scheduleHeartbeat();
    }

    // Wall-clock time derived from the elapsed-realtime clock, so it is unaffected by clock changes
    final long currentTime() {
        // Example: with bases 1000 and 200 and an elapsed realtime of 700 now, it returns 1500.
        return this.wallClockBase + (SystemClock.elapsedRealtime() - this.elapsedBase);
    }

    final void heartbeat() {
        Log.v(this.TAG, StringDecoder.decode(new byte[]{}, ""));
        try {
            long time = currentTime();
            if (this.listener != null) {
                // Ticks at 10000 and then 40000 report a duration of 30000 that starts at 10000.
                long duration = time - this.lastTickTime;
                this.listener.recordDuration(this.sessionId, this.sessionStart, this.lastTickTime, duration);
                this.lastTickTime = time;
                Log.v(this.TAG, StringDecoder.decode(new byte[]{}, "") + duration);
            }
        } catch (Exception e) {
            Log.e(this.TAG, StringDecoder.decode(new byte[]{}, ""));
            e.printStackTrace();
        }
        // Rescheduled even after a failure; the chain stops only when HeartbeatTask finds
        // sessionActive false.
        scheduleHeartbeat();
    }

    final void checkTimeout() {
        // With the default interval of 30, the limit is 40000 ms: a last tick at 0 and a resume at
        // 45000 force a new session id.
        if (currentTime() - this.lastTickTime > (this.intervalSeconds + 10) * 1000) {
            this.newSession = true;
            resetSession();
        }
    }

    private void scheduleHeartbeat() {
        try {
            // Removing the pending task first leaves only one scheduled by this method; handler
            // errors are ignored.
            AppContext.getHandler().removeCallbacks(this.heartbeatTask);
        } catch (Exception e) {
        }
        try {
            AppContext.getHandler().postDelayed(this.heartbeatTask, this.intervalSeconds * 1000);
        } catch (Exception e2) {
        }
    }

    private void registerLifecycle(Application app) {
        app.registerActivityLifecycleCallbacks(new ActivityTracker(this));
    }

    /**
     * The application context must be an Application or the cast throws. The listener is set
     * before startSession so that onSessionStart reaches it, and lifecycle callbacks are hooked
     * afterwards.
     */
    public void initialize(Context ctx, SessionListener l) {
        if (isInit) {
            Log.e(this.TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        resetBaseTimes();
        this.receiver = new ActionReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(new byte[]{}, ""));
        filter.addAction(StringDecoder.decode(new byte[]{}, ""));
        filter.addAction(StringDecoder.decode(new byte[]{}, ""));
        ctx.getApplicationContext().registerReceiver(this.receiver, filter);
        Application app = (Application) ctx.getApplicationContext();
        this.DEBUG = isDebug(ctx);
        if (this.activityStack != null) {
            this.activityStack.clear();
        }
        this.activityStack = new LinkedList<>();
        this.listener = l;
        startSession();
        registerLifecycle(app);
        AppContext.getHandler().postDelayed(this.heartbeatTask, this.intervalSeconds * 1000);
        // Set last, so if an earlier step throws, a later call can still initialize.
        isInit = true;
    }

    private void applicationHook(Application app) {
    }

    private void emptyHook() {
    }
}
