/*
 * Receives session callbacks from the SessionTracker that Analytics.init registers, and turns them
 * into reports. Session lengths go to MobclickAgent as valued events. recordDuration also sends an
 * unfiltered, immediate event through Analytics.sendEvent whose properties hold a nested JSON
 * summary. Session start and pause are forwarded to the shared EventTracker. The per-activity
 * callbacks do nothing.
 */
package androidutil;

import android.app.Activity;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import session.SessionListener;
import util.StringDecoder;

final class AnalyticsListener implements SessionListener {
    
    @Override
    public void recordActivity(String activityHash, long activityStartTime, String activityName, long activityEndTime, long lengthMilliseconds)
    {
    }

    @Override
    public void recordSessionEnd(String sessionId, long sessionStartTime, long lengthMilliseconds)
    {
        try {
            // The cast to int truncates. A length above Integer.MAX_VALUE milliseconds, about 24.8
            // days, wraps to a wrong value.
            MobclickAgent.onEventValue(AppContext.getContext(), StringDecoder.decode(new byte[] {},""), new HashMap<>(), (int)lengthMilliseconds);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

	@Override
	public void recordDuration(String sessionId, long sessionStartTime, long sessionEndTime, long sessionDurationMillis) {

		try {
			MobclickAgent.onEventValue(AppContext.getContext(), StringDecoder.decode(new byte[] {},""), new HashMap<>(), (int)sessionDurationMillis);
		} catch (Exception e){
			e.printStackTrace();
		}

		try {
			MobclickAgent.onEvent(AppContext.getContext(), StringDecoder.decode(new byte[] {},""));
		} catch (Exception e){
		}

		try {
			Map<String,Object> params = new HashMap<>();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(StringDecoder.decode(new byte[] {},""), sessionId);
			jsonObject.put(StringDecoder.decode(new byte[] {},""), sessionStartTime);
			jsonObject.put(StringDecoder.decode(new byte[] {},""), sessionEndTime);
			// Converts milliseconds to seconds as a double: 90500 becomes 90.5.
			jsonObject.put(StringDecoder.decode(new byte[] {},""), sessionDurationMillis / 1000.0);
			// The whole summary is stored as one JSON value under a single map key, not as
			// separate properties.
			params.put(StringDecoder.decode(new byte[] {},""), jsonObject);
			// Bypasses EventFilter and is delivered at once. Before init creates the tracker, this
			// returns with only an error log.
			Analytics.sendEvent(StringDecoder.decode(new byte[] {},""), params, true, false);
			Log.v(Analytics.TAG, StringDecoder.decode(new byte[] {},"") + sessionDurationMillis / 1000.0);
		} catch (Exception e){
		}

	}

	@Override
	public void onSessionStart() {
		// The tracker can be null here, because SessionTracker is initialized before EventTracker
		// is created.
		if (Analytics.sdkInstance != null) {
			Analytics.sdkInstance.startSession();
		}
	}

	@Override
	public void onSessionPause() {
	    Analytics.onPause();
	}

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

}
