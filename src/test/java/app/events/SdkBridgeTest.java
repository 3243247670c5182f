/*
 * Exercises SdkBridge's static calls inside a started app. Analytics events must land in the event
 * queue as exact JSON payloads, while bad or repeated input must not. Login must save a collector
 * URL. Third-party events must be posted to the main looper. The device, time, log, crash and
 * vibration helpers must give the results shown. Each test starts the app, initialises the bridge,
 * lets a second of looper time pass and clears the log, so only its own calls are checked.
 */
package app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import org.robolectric.RuntimeEnvironment;

import com.appsflyer.AppGlobals;

import harness.App;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SdkBridgeTest {

    @Before
    public void startApp() {
        App.start();
        SdkBridge.init("");
        App.idleFor(1000);
        ShadowLog.clear();
    }

    @Test
    public void analyticsEventsReachTheQueueWithTheirPayload() throws Exception {
        SdkBridge.logEvent("level_up");
        SdkBridge.logEventNormal("shop", "{\"item\":\"sword\",\"count\":2}");
        Map<String, Object> params = new HashMap<>();
        params.put("mode", "hard");
        SdkBridge.logEventNormal("battle", params);
        SdkBridge.logEventStatus("status", "{\"hp\":10}");
        List<String> queued = App.queued();
        // A bare event name becomes a key with a count of 1.
        assertTrue(queued.contains("{\"key\":\"level_up\",\"count\":1}"));
        // Properties given as a JSON string and as a Map both end up as a properties object beside
        // the event name.
        assertTrue(queued.contains("{\"name\":\"shop\",\"properties\":{\"item\":\"sword\",\"count\":2}}"));
        assertTrue(queued.contains("{\"name\":\"battle\",\"properties\":{\"mode\":\"hard\"}}"));
        // Status events keep their JSON under data rather than properties.
        assertTrue(queued.contains("{\"name\":\"status\",\"data\":{\"hp\":10}}"));

        // Each call below has an empty name, invalid JSON or empty properties and must add
        // nothing, so the queue size stays as it was.
        int size = queued.size();
        SdkBridge.logEventStatus("", "{\"hp\":10}");
        SdkBridge.logEventStatus("status", "not json");
        SdkBridge.logEventNormal("shop", "");
        SdkBridge.logEvent("");
        assertEquals(size, App.queued().size());
    }

    @Test
    public void repeatedSampledEventIsDroppedWithinASecond() throws Exception {
        SdkBridge.logEventNormal("tap", "{\"x\":1}");
        SdkBridge.logEventNormal("tap", "{\"x\":1}");
        SdkBridge.logEventNormal("tap", "{\"x\":2}");
        // The first two calls are identical and the third differs, so one of the three is dropped
        // and two are queued in all.
        assertEquals(2, Collections.frequency(App.queued(), "{\"name\":\"tap\",\"properties\":{\"x\":1}}")
                + Collections.frequency(App.queued(), "{\"name\":\"tap\",\"properties\":{\"x\":2}}"));
        // After 1100 ms, past the one-second window, the same x:2 event is queued again, making
        // two.
        App.idleFor(1100);
        SdkBridge.logEventNormal("tap", "{\"x\":2}");
        assertEquals(2, Collections.frequency(App.queued(), "{\"name\":\"tap\",\"properties\":{\"x\":2}}"));
    }

    @Test
    public void loginStoresCollectorUrlWithoutTrailingSlash() {
        Context context = RuntimeEnvironment.getApplication();
        SdkBridge.onLoginSuccess("user-1", "https://collector.example/");
        App.idle();
        // The collector URL's trailing slash is cut before saving.
        assertEquals("https://collector.example",
                context.getSharedPreferences(context.getPackageName(), 0).getString("", null));
        // An empty user id or an empty URL is ignored, so the saved URL stays as before.
        SdkBridge.onLoginSuccess("", "https://other.example/");
        SdkBridge.onLoginSuccess("user-1", "");
        App.idle();
        assertEquals("https://collector.example",
                context.getSharedPreferences(context.getPackageName(), 0).getString("", null));
    }

    @Test
    public void thirdPartyEventsReachTheStandInOnTheMainThread() {
        Map<String, String> map = Collections.singletonMap("k", "v");
        SdkBridge.onEvent("open");
        SdkBridge.onEvent("open", "label");
        SdkBridge.onEventMap("map", map);
        SdkBridge.onEventMap("json", "{\"a\":\"b\"}");
        SdkBridge.onEventValue("value", map, 3);
        SdkBridge.onEventValue("bad", "not json", 4);
        // Nothing is logged before the looper runs, because each call only posts its work to the
        // main thread.
        assertTrue(App.logs("MobclickAgent").isEmpty());
        App.idle();
        // Idling runs the calls in order. A JSON string is turned into a map, and text that is not
        // JSON gives an empty one.
        assertEquals(List.of("onEvent open", "onEvent open label", "onEvent map {k=v}", "onEvent json {a=b}",
                "onEventValue value {k=v} 3", "onEventValue bad {} 4"), App.logs("MobclickAgent"));
    }

    @Test
    public void deviceInfoAndLogging() {
        // Robolectric's default locale en_US gives the country US.
        assertEquals("US", SdkBridge.countryCode());
        // The separators are hidden strings: the locale "en_US" is split into characters.
        assertEquals("en", SdkBridge.countryLanguageCode());
        // The connectivity service name is hidden, so no network is found here.
        assertFalse(SdkBridge.isNetworkAvailable());
        long now = System.currentTimeMillis();
        // Server time stays within 5 s of the local clock here, and the double form equals the
        // long one.
        assertTrue(Math.abs(SdkBridge.serverTimeMillisLong() - now) < 5000);
        assertEquals((double) SdkBridge.serverTimeMillisLong(), SdkBridge.serverTimeMillis(), 0);

        // With debug logging on, game log text appears in the log. The error and mediation
        // debugger calls log under their own tags, the latter naming MainActivity.
        SdkBridge.setLogDebug(true);
        SdkBridge.gameLog("game says hi");
        SdkBridge.reportError("boom");
        SdkBridge.showMediationDebugger();
        assertTrue(App.logs("").contains("game says hi"));
        assertEquals(List.of("error boom"), App.logs("CrashReport"));
        assertEquals(List.of("mediation debugger MainActivity"), App.logs("AdSdk"));
    }

    @Test
    public void vibrationCallsEndAtTheHiddenServiceName() throws Exception {
        String key = new String(new byte[]{67, 89, 67, 65, 85, 20, 93}, StandardCharsets.UTF_8);
        SdkBridge.vibrateOneShot(100, 50);
        SdkBridge.vibrateWaveform("{\"" + key + "\":[0,100,50,100]}", -1);
        SdkBridge.vibrateCancel();
        App.idle();
        // The vibrator is looked up under a hidden name, finds nothing and does not vibrate.
        assertEquals(null, App.field(app.util.VibratorUtil.class, null, "cachedVibrator"));
        Vibrator vibrator = AppGlobals.getContext().getSystemService(Vibrator.class);
        // The shadow of the system vibrator confirms that none of the calls made it vibrate.
        assertFalse(shadowOf(vibrator).isVibrating());
    }
}
