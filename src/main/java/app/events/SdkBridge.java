/*
 * Static bridge that the game's script layer calls into, turning each call into work for
 * analytics, Umeng events, ads, billing, remote data requests, vibration and locale queries.
 * Queries such as ad readiness, billing state, network state and server time run synchronously and
 * return a value. Show-ad, Umeng and vibration calls are wrapped in small Runnable tasks and
 * posted to AppGlobals.getHandler(), so the caller returns before the work runs. The callback
 * methods answer through ExportJavaFunction.CallBackToJS instead of a return value. init marks
 * ActivityTracker ready and schedules InitTask, which flushes events held by
 * DelegatingEventListener.
 */
package app.events;

import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AdSdk;
import com.appsflyer.AppGlobals;

import app.billing.BillingFacade;
import androidutil.Analytics;
import app.remote.PurchaseManager;
import app.remote.RemoteDataManager;
import app.remote.ServerTimeSync;
import app.util.AppUtils;
import app.util.NetworkUtil;
import util.StringDecoder;
import tracking.UserInfoStore;
import ads.AdManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONArray;
import org.json.JSONObject;

public class SdkBridge {
    /**
     * Log tag shared by every Log call in this class; it is decoded once, when the class is
     * initialised.
     */
    private static String TAG = StringDecoder.decode(new byte[]{}, "");

    public static void init(String param) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // Set before InitTask is posted, so ActivityTracker is already marked ready when that task
        // dismisses the banner and flushes pending events.
        ActivityTracker.getInstance().ready = true;
        // InitTask runs on the handler about 10 ms later rather than inside this call.
        AppGlobals.getHandler().postDelayed(new InitTask(), 10);
    }

    public static void logEvent(String name) {
        // Defaults isNetworkRequired to false.
        logEvent(name, false);
    }

    public static void logEvent(String name, boolean isNetworkRequired) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + name + StringDecoder.decode(new byte[]{}, "") + isNetworkRequired);
        // A name equal to this one decoded value is dropped without being counted.
        if (StringDecoder.decode(new byte[]{}, "").equals(name)) {
            return;
        }
        // Each accepted call counts exactly one occurrence of the event.
        Analytics.trackCount(name, 1, isNetworkRequired);
    }

    public static void logEventNormal(String name, String params) {
        logEventNormal(name, params, false);
    }

    public static void logEventNormal(String name, String params, boolean isNetworkRequired) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + name + StringDecoder.decode(new byte[]{}, "") + isNetworkRequired);
        // Null or empty params are logged as an error and the event is not sent.
        if (TextUtils.isEmpty(params)) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        try {
            // The JSON text is decoded into a HashMap via HashMapTypeToken; malformed JSON throws,
            // the stack trace is printed below, and the event is dropped.
            Analytics.sendEventWithSampling(name, (HashMap<String, Object>) com.appsflyer.JsonCodec.getInstance().fromJson(params, new HashMapTypeToken().getType()), isNetworkRequired);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logEventNormal(String name, Map<String, Object> params) {
        logEventNormal(name, params, false);
    }

    public static void logEventNormal(String name, Map<String, Object> params, boolean isNetworkRequired) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + name + StringDecoder.decode(new byte[]{}, "") + isNetworkRequired);
        // Unlike the String overload, the map is forwarded as given, with no empty check.
        Analytics.sendEventWithSampling(name, params, isNetworkRequired);
    }

    public static void logEventStatus(String name, String json) {
        logEventStatus(name, json, false);
    }

    public static void logEventStatus(String name, String json, boolean isNetworkRequired) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + name + StringDecoder.decode(new byte[]{}, "") + json + StringDecoder.decode(new byte[]{}, "") + isNetworkRequired);
        // As in logEvent, a name equal to this decoded value is dropped before anything is sent.
        if (StringDecoder.decode(new byte[]{}, "").equals(name)) {
            return;
        }
        // The JSON string is passed through without parsing.
        Analytics.sendJsonString(name, json, isNetworkRequired);
    }

    public static void onEvent(String eventName) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // Sending is deferred to the handler; EventSendTask receives only the name.
        AppGlobals.getHandler().post(new EventSendTask(eventName));
    }

    public static void onEvent(String eventName, String value) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        AppGlobals.getHandler().post(new ValuedEventSendTask(eventName, value));
    }

    public static void onEventMap(String name, Map<String, String> map) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // A null map is ignored and nothing is posted.
        if (map != null) {
            AppGlobals.getHandler().post(new UmengEventMapDelayedPost(name, map));
        }
    }

    public static void onEventMap(String name, String value) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // The JSON text is parsed into a map first; if parseJsonToMap returns null the event is
        // dropped, unlike the String overload of onEventValue.
        Map map = AppUtils.parseJsonToMap(value);
        if (map != null) {
            AppGlobals.getHandler().post(new UmengEventMapPost(name, map));
        }
    }

    public static void onEventValue(String name, Map<String, String> map, int time) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        if (map != null) {
            AppGlobals.getHandler().post(new UmengEventValueTask(name, map, time));
        }
    }

    public static void onEventValue(String name, String params, int time) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        Map<String, String> map = AppUtils.parseJsonToMap(params);
        if (map == null) {
            // A null parse result becomes an empty map, so the valued event is still posted with
            // its name and time but no attributes.
            map = new HashMap();
        }
        onEventValue(name, map, time);
    }

    public static void pMaxCreate(int apiId, String name, String params) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        try {
            // Builds the attribute map: name always goes under one decoded key, and params goes
            // under a second key only when it is non-empty.
            Map<String, String> typeMap = new HashMap<>();
            typeMap.put(StringDecoder.decode(new byte[]{}, ""), name);
            if (!TextUtils.isEmpty(params)) {
                typeMap.put(StringDecoder.decode(new byte[]{}, ""), params);
            }
            // Any exception from building or sending is printed and swallowed, so the script call
            // never sees it.
            RemoteDataManager.getInstance().sendEventWithParams(apiId, typeMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void pMaxGetConfig(String json) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        List<Integer> ids = new ArrayList<>();
        try {
            // Reads the array stored under one decoded key of the JSON object.
            JSONArray idsArray = new JSONObject(json).getJSONArray(StringDecoder.decode(new byte[]{1, 88, 89, 94, 57, 81, 6, 68}, ""));
            for (int i = 0; i < idsArray.length(); ++i) {
                // Each element is unboxed as an Integer. Bad JSON or a non-Integer element throws
                // and ends the loop, but ids read before the failure are kept; for example, [3, 5,
                // "x"] still sends [3, 5].
                ids.add((int) idsArray.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // No request is made when no id was read.
        if (ids.size() > 0) {
            RemoteDataManager.getInstance().sendIdRequest(ids);
        }
    }

    public static void orderHistory(String json) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        RemoteDataManager.getInstance().handleItemJson(json);
    }

    public static void updateOrderState(String json) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        RemoteDataManager.getInstance().handleListJson(json);
    }

    public static boolean hasInterstitialAd(String adId) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        return AdManager.getInstance().hasInterstitialAd(adId);
    }

    public static void callbackInterstitialReady(Object callbackPort, String adId) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // Readiness is read synchronously and delivered to the script side through the callback
        // port under a decoded function name, not returned.
        boolean adReady = AdManager.getInstance().hasInterstitialAd(adId);
        ExportJavaFunction.CallBackToJS(callbackPort, StringDecoder.decode(new byte[]{}, ""), adReady);
    }

    public static void showInterstitialAd(String adId) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // Showing is posted to the handler, so this returns before the ad appears.
        AppGlobals.getHandler().post(new ShowInterstitialTask(adId));
    }

    public static boolean hasRewardedVideoAd(String adId) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        return AdManager.getInstance().hasRewardedVideo(adId);
    }

    public static void callbackRewardedReady(Object callbackPort, String adId) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // Same callback pattern as callbackInterstitialReady, using rewarded-video readiness.
        boolean adReady = AdManager.getInstance().hasRewardedVideo(adId);
        ExportJavaFunction.CallBackToJS(callbackPort, StringDecoder.decode(new byte[]{}, ""), adReady);
    }

    public static void showRewardedVideoAd(String adId) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        AppGlobals.getHandler().post(new ShowRewardedVideoTask(adId));
    }

    public static void callbackBillingInitState(Object callbackPort) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        boolean billingInitState = PurchaseManager.getInstance().isBillingInitSuccess();
        // Billing init state goes back through the callback port, as with ad readiness.
        ExportJavaFunction.CallBackToJS(callbackPort, StringDecoder.decode(new byte[]{}, ""), billingInitState);
    }

    public static boolean isBillingInitSuccess() {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        return PurchaseManager.getInstance().isBillingInitSuccess();
    }

    public static void launchBillingFlow(String productInfo) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + productInfo);
        BillingFacade.launchBillingFlow(productInfo);
    }

    public static void consumeBillingIapPurchase(String orderId) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + orderId);
        PurchaseManager.getInstance().consumeBillingIapPurchase(orderId);
    }

    public static void dismissBannerAd() {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // Dismissal is deferred to the handler via FlushTask.
        AppGlobals.getHandler().post(new FlushTask());
    }

    public static void showBannerAd(int gravity) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // gravity is stored in ShowBannerTask and reaches AdManager.showBannerAd only when the
        // task runs.
        AppGlobals.getHandler().post(new ShowBannerTask(gravity));
    }

    public static String countryCode() {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // Uses the JVM default locale, which can differ from the resources configuration locale
        // read by countryLanguageCode.
        String countryCode = Locale.getDefault().getCountry();
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + countryCode);
        return countryCode;
    }

    public static String countryLanguageCode() {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // Locale.toString joins language and country with underscores, e.g. en_US, and appends any
        // variant as further parts.
        String languageCountry = AppGlobals.getContext().getResources().getConfiguration().locale.toString();
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + languageCountry);
        if (!TextUtils.isEmpty(languageCountry)) {
            // Replaces one decoded substring with another before splitting; an empty locale string
            // skips this block and is returned as is.
            languageCountry = languageCountry.replace(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            String[] arr = languageCountry.split(StringDecoder.decode(new byte[]{}, ""));
            // More than two parts means extra components are present; only the first two are kept,
            // rejoined by a decoded separator, so parts a, b, c become a, separator, b.
            if (arr.length > 2) {
                languageCountry = arr[0] + StringDecoder.decode(new byte[]{}, "") + arr[1];
            }
        }
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + languageCountry);
        return languageCountry;
    }

    public static String ipCountryCode() {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // Value comes from UserInfoStore.getCoverUrl and is returned unchanged.
        String ipCountryCode = UserInfoStore.getInstance().getCoverUrl();
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + ipCountryCode);
        return ipCountryCode;
    }

    public static boolean isNetworkAvailable() {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        return NetworkUtil.isNetworkAvailable(AppGlobals.getContext());
    }

    public static long serverTimeMillisLong() {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        return ServerTimeSync.getInstance().getServerTimeMillis();
    }

    public static double serverTimeMillis() {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // The long millisecond value widens to double; values below 2^53 (about 9.0e15) convert
        // exactly, so ordinary millisecond timestamps lose nothing.
        return ServerTimeSync.getInstance().getServerTimeMillis();
    }

    public static void showMediationDebugger() {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        try {
            // Uses the activity held by ActivityTracker; any exception thrown while opening the
            // debugger is printed and swallowed.
            AdSdk.showMediationDebugger(ActivityTracker.getInstance().activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setLogDebug(boolean needEnable) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + needEnable);
    }

    public static void gameLog(String data) {
        // Writes the game's text verbatim under TAG at verbose level.
        Log.v(TAG, data);
    }

    public static void vibrateOneShot(int duration, int amplitude) {
        // Vibration calls skip the verbose log and go straight to the handler.
        AppGlobals.getHandler().post(new VibrateOneShotTask(duration, amplitude));
    }

    public static void vibrateWaveform(String timeOff, int ind) {
        // timeOff is passed unchanged as the pattern text, and ind as the repeat index.
        AppGlobals.getHandler().post(new VibrateWaveformTask(timeOff, ind));
    }

    public static void vibrateCancel() {
        AppGlobals.getHandler().post(new VibrateCancelTask());
    }

    public static void reportError(String message) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        com.appsflyer.CrashReporter.reportError(message);
    }

    public static void stuffCreate(int apiId, String payload) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        try {
            // Payload goes as is with apiId; exceptions are printed and swallowed, as in
            // pMaxCreate.
            RemoteDataManager.getInstance().sendEvent(apiId, payload);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onLoginSuccess(String userId, String token) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        Analytics.onLoginSuccess(userId, token);
    }

    public static void flushPendingData() {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        RemoteDataManager.getInstance().requestAll();
    }
}
