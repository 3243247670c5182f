/*
 * Callbacks through which the session classes report pauses, resumes, session starts and ends,
 * per-activity durations and heartbeat durations. All timestamps and durations are milliseconds
 * taken from SessionTracker.currentTime.
 */
package session;

import android.app.Activity;

public interface SessionListener {

    void onActivityPaused(Activity activity);

    void onActivityResumed(Activity activity);

    void onSessionStart();

    void recordActivity(String sessionId, long sessionStart, String activity, long time, long duration);

    void recordDuration(String sessionId, long sessionStart, long time, long duration);

    void recordSessionEnd(String sessionId, long startTime, long duration);

    void onSessionPause();
}
