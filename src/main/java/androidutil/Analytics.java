/*
 * A static facade that hands app events to one shared EventTracker held in sdkInstance.
 * init(Application) must run first: it sets up AppContext, stores a start time, registers
 * SessionTracker with an AnalyticsListener, creates the tracker and sends startup events. Each
 * tracking method returns with an error log while sdkInstance is null, drops empty names, and may
 * run EventFilter. It then wraps its data in a JsonPayload subtype and passes it to dispatch,
 * which calls sdkInstance.track. Some calls also copy the event name to the attribution tracker
 * through trackEvent.
 */
package androidutil;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import filter.EventFilter;
import payload.JsonPayload;
import payload.KeyCountPayload;
import payload.KeyValuePayload;
import payload.MapPayload;
import payload.NameValuePayload;
import payload.NamedJsonPayload;
import payload.RevenuePayload;
import session.SessionTracker;
import util.StringDecoder;

public class Analytics {
    /**
     * Log tag that AnalyticsListener and LoginTask also use through Analytics.TAG.
     */
    static String TAG = StringDecoder.decode(new byte[] {},"");
    /**
     * Stays null until init(Application) builds it, and stays null if that fails. It is
     * package-visible so that AnalyticsListener and LoginTask can call it.
     */
    static EventTracker sdkInstance;
    /**
     * Takes no action. Calling only this overload leaves sdkInstance null, so every tracking call
     * that follows logs an error and returns.
     */
    public static void init() {
    }

    /**
     * Sends the name to the attribution tracker. Any exception is printed and swallowed, so a
     * failure there never reaches the caller.
     */
    private static void trackEvent(String eventName){
        try {
            com.appsflyer.AttributionTracker.trackEvent(eventName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setEnabled(boolean enabled) {
        Log.v(TAG, StringDecoder.decode(new byte[] {},"") + enabled);

        // Before init the flag is not kept anywhere; it is logged and dropped.
        if (sdkInstance == null) {
            Log.e(TAG, StringDecoder.decode(new byte[] {},""));
            return;
        }

        sdkInstance.setEnabled(enabled);
    }


    public static void setLogDebug(boolean logDebug){
    }

    public static void init(Application app) {
        AppContext.init(app);

        // After the tracker exists, repeated init calls do nothing. If EventTracker creation
        // threw, sdkInstance is still null, and a later call repeats the whole sequence, timestamp
        // included.
        if (Analytics.sdkInstance == null) {
            Log.v(TAG, StringDecoder.decode(new byte[] {},""));
            // Overwrites the stored time with the current epoch milliseconds on each pass through
            // this block.
            AppUtils.putLong(AppContext.getContext(),StringDecoder.decode(new byte[] {},""), System.currentTimeMillis());
            try {
                // SessionTracker is registered before sdkInstance is assigned. A session callback
                // that arrives at this point sees a null tracker, which is why AnalyticsListener
                // checks for null.
                new SessionTracker().initialize(app, new AnalyticsListener());
            } catch (Exception e){}
            try {
                // If this throws, sdkInstance stays null, and both sendEvent calls below log an
                // error and return.
                Analytics.sdkInstance = new EventTracker();
            } catch (Exception e){}
            try {
                EventParams params = new EventParams();
                // filtered is false, so the fixed EventParams pairs bypass EventFilter.
                // immediately is false, so the event is queued.
                Analytics.sendEvent(StringDecoder.decode(new byte[] {},""), params, false, false);
            } catch (Exception e){
                e.printStackTrace();
            }
            // Sent at once with null properties, outside any try block, so an exception from track
            // here escapes init.
            Analytics.sendEvent(StringDecoder.decode(new byte[] {},""), null, true, false);

            try {
                MobclickAgent.onEvent(AppContext.getContext(),StringDecoder.decode(new byte[] {},""));
                Log.v(TAG, StringDecoder.decode(new byte[] {},""));
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public static void onLoginSuccess(String tag, String eventUrl) {
        if (sdkInstance == null) {
            Log.e(TAG, StringDecoder.decode(new byte[] {},""));
            return;
        }

        // An empty eventUrl must be rejected here because LoginTask reads the URL's last
        // character.
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(eventUrl)) {
            Log.e(TAG, StringDecoder.decode(new byte[] {},""));
            return;
        }
        Log.v(TAG, StringDecoder.decode(new byte[] {},""));

        // Posted to the AppContext handler, so the storage writes and onLoginConfigured run on
        // that handler's thread, not the caller's.
        AppContext.getHandler().post(new LoginTask(tag, eventUrl));

    }


    public static void trackCount(String eventName, int count, boolean immediately) {
        if (sdkInstance == null) {
            Log.e(TAG, StringDecoder.decode(new byte[] {},""));
            return;
        }
        Log.v(TAG, StringDecoder.decode(new byte[] {},"") + eventName);

        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        // Also goes to the attribution tracker. trackCount there receives only the name, not the
        // count.
        Analytics.dispatch(StringDecoder.decode(new byte[] {},""), new KeyCountPayload(eventName, count),immediately);
        trackEvent(eventName);
    }

    public static void trackCount(String eventName, int count) {
        // Queues by default, without forcing immediate delivery.
        trackCount(eventName, count, false);
    }

    public static void sendNameValue(String name, String value, boolean immediately) {
        if (sdkInstance == null) {
            Log.e(TAG, StringDecoder.decode(new byte[] {},""));
            return;
        }
        Log.v(TAG, StringDecoder.decode(new byte[] {},"") + name);

        if (TextUtils.isEmpty(name)) {
            return;
        }

        Analytics.dispatch(StringDecoder.decode(new byte[] {},""), new NameValuePayload(name, value), immediately);
        // Only names ending in one decoded suffix are copied to the attribution tracker. The value
        // is never sent there.
        if (name.endsWith(StringDecoder.decode(new byte[] {},""))) {
            trackEvent(name);
        }
    }

    public static void sendNameValue(String name, String value) {
        sendNameValue(name, value, false);
    }

    public static void sendEvent(String eventName, Map<String, Object> properties) {
        // This overload goes through sendEventWithSampling, so it always passes filtered=true and
        // is subject to EventFilter.
        sendEventWithSampling(eventName, properties, false);
    }

    public static void sendEventWithSampling(String eventName, Map<String, Object> properties, boolean immediately) {
        sendEvent(eventName, properties, immediately, true);
    }

    /**
     * filtered=false skips EventFilter entirely. init and AnalyticsListener use it for their own
     * events.
     */
    public static void sendEvent(String eventName, Map<String, Object> properties, boolean immediately, boolean filtered) {
        if (sdkInstance == null) {
            Log.e(TAG, StringDecoder.decode(new byte[] {},""));
            return;
        }
        Log.v(TAG, StringDecoder.decode(new byte[] {},""));

        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        // Only filtered events are checked against the event filter
        if (filtered && !EventFilter.getInstance().acceptEvent(eventName, properties)) {
            Log.v(TAG, StringDecoder.decode(new byte[] {},"") + eventName);
            return;
        }

        Analytics.dispatch(StringDecoder.decode(new byte[] {},""), new MapPayload(eventName, properties), immediately);
    }

    public static void sendKeyValue(String key, String value, boolean immediately) {
        if (sdkInstance == null) {
            Log.e(TAG, StringDecoder.decode(new byte[] {},""));
            return;
        }
        Log.v(TAG, StringDecoder.decode(new byte[] {},""));

        if (TextUtils.isEmpty(key)) {
            return;
        }

        // Key/value pairs are always filtered; no overload bypasses the check.
        if (!EventFilter.getInstance().acceptKeyValue(key, value)) {
            Log.v(TAG, StringDecoder.decode(new byte[] {},"") + key);
            return;
        }

        Analytics.dispatch(StringDecoder.decode(new byte[] {},""), new KeyValuePayload(key, value), immediately);
    }

    public static void sendKeyValue(String key, String value) {
        sendKeyValue(key, value, false);
    }

    public static void trackPurchase(String orderId, String itemId, String itemName, String itemCategory, String currency, float amount) {
        // Widens float to double, which keeps the float's rounding: 9.99f arrives as about
        // 9.989999771118164.
        trackPurchase(orderId, itemId, itemName, itemCategory, currency, (double) amount);
    }

    public static void trackPurchase(String orderId, String itemId, String itemName, String itemCategory, String currency, double amount) {
        // The four extra fields are null in this shorter form.
        trackPurchaseDetailed(orderId, itemId, itemName, itemCategory, currency, amount, null, null, null, null);
    }

    public static void trackPurchaseDetailed(String orderId, String itemId, String itemName, String itemCategory, String currency, double amount, String value1, String value2, String value3, String value4) {
        if (sdkInstance == null) {
            Log.e(TAG, StringDecoder.decode(new byte[] {},""));
            return;
        }
        Log.v(TAG, StringDecoder.decode(new byte[] {},"") + orderId + StringDecoder.decode(new byte[] {},"") + itemId + StringDecoder.decode(new byte[] {},"") + currency + StringDecoder.decode(new byte[] {},"") + amount);


        // The two-argument dispatch forces immediately=true, so purchases are never queued. No
        // field is checked for null or emptiness.
        Analytics.dispatch(StringDecoder.decode(new byte[] {},""),
                new RevenuePayload(orderId, itemId, itemName, itemCategory, currency, amount, value1, value2, value3, value4));
    }

    public static void sendJsonString(String eventName, String jsonString) {
        sendJsonString(eventName, jsonString, false);
    }

    public static void sendJsonString(String eventName, String jsonString, boolean immediately) {
        if (sdkInstance == null) {
            Log.e(TAG, StringDecoder.decode(new byte[] {},""));
            return;
        }
        Log.v(TAG, StringDecoder.decode(new byte[] {},""));
        try {
            // Malformed JSON throws JSONException, which is printed; in that case nothing is sent.
            Analytics.sendJsonEvent(eventName, new JSONObject(jsonString), immediately);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendJsonEvent(String eventName, JSONObject jsonData) {
        sendJsonEvent(eventName, jsonData, false);
    }

    public static void sendJsonEvent(String eventName, JSONObject jsonData, boolean immediately) {
        if (sdkInstance == null) {
            Log.e(TAG, StringDecoder.decode(new byte[] {},""));
            return;
        }
        Log.v(TAG, StringDecoder.decode(new byte[] {},""));

        Analytics.dispatch(StringDecoder.decode(new byte[] {},""), new NamedJsonPayload(eventName, jsonData), immediately);
    }

    /**
     * Package-visible so that AnalyticsListener.onSessionPause can reach it.
     */
    static void onPause() {
        Log.v(TAG, StringDecoder.decode(new byte[] {},""));
        if (sdkInstance == null) {
            Log.e(TAG, StringDecoder.decode(new byte[] {},""));
            return;
        }

        sdkInstance.onPause();
    }

    private static void onResume() {
        Log.v(TAG, StringDecoder.decode(new byte[] {},""));
        // Unlike onPause, this returns without logging an error.
        if (sdkInstance == null) {
            return;
        }

        sdkInstance.onResume();
    }

    public static void flush() {
        if (sdkInstance == null) {
            return;
        }

        sdkInstance.flush();
    }

    /**
     * Every tracking path ends here; this is the single place that hands a payload to the tracker.
     */
    static private void dispatch(String event, JsonPayload payload, boolean immediately) {
        if (sdkInstance == null) {
            Log.e(TAG, StringDecoder.decode(new byte[] {},""));
            return;
        }
        sdkInstance.track(event, payload, immediately);
    }

    static private void dispatch(String event, JsonPayload payload) {
        // This default is true, the opposite of the public overloads, which default to false.
        dispatch(event, payload, true);
    }

}
