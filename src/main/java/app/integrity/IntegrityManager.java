/*
 * Screens app event parameters with an on-device model. Once enabled, each key and each value is
 * classified. Any pair flagged on either side is removed from the map and gathered into one JSON
 * string under a reserved key, with values blanked unless the sampling gate is on. Each method
 * returns early when the crash-shield handler reports the class as crashing, and passes anything
 * thrown to that handler.
 */
package app.integrity;

import com.facebook.FacebookSdk;
import com.facebook.appevents.ml.ModelManager;
import com.facebook.internal.FetchedAppGateKeepersManager;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class IntegrityManager {
    public static final String NONE = "none";
    public static final String ADDRESS = "address";
    public static final String HEALTH = "health";

    private static boolean enabled = false;
    private static final String ON_DEVICE_PARAMS_KEY = "_onDeviceParams";
    private static boolean sampleEnabled = false;

    private static String detectIntegrity(String text) {
        if (CrashShieldHandler.isObjectCrashing(IntegrityManager.class)) {
            return null;
        }
        try {
            // The model is given a zero-filled 30-float vector alongside the text, so only the
            // text varies between calls.
            float[] dst = new float[30];
            Arrays.fill(dst, (float) 0);
            String[] res =
                    ModelManager.predict(
                            ModelManager.Task.MTML_INTEGRITY_DETECT,
                            new float[][] {dst},
                            new String[] {text});
            // A null prediction counts as NONE; otherwise the first label returned is used.
            return res == null ? NONE : res[0];
        } catch (Throwable t) {
            CrashShieldHandler.handleThrowable(t, IntegrityManager.class);
            return null;
        }
    }

    private static boolean isViolation(String text) {
        if (CrashShieldHandler.isObjectCrashing(IntegrityManager.class)) {
            return false;
        }
        try {
            String type = detectIntegrity(text);

            // Any label other than NONE is a violation, including null, which detectIntegrity
            // returns when the crash shield stops it.
            return !NONE.equals(type);
        } catch (Throwable t) {
            CrashShieldHandler.handleThrowable(t, IntegrityManager.class);
        }
        return false;
    }

    public static void enable() {
        if (CrashShieldHandler.isObjectCrashing(IntegrityManager.class)) {
            return;
        }
        try {
            enabled = true;
            // Sampling follows a gatekeeper flag for the current app id, defaulting to false.
            sampleEnabled = FetchedAppGateKeepersManager.getGateKeeperForKey("FBSDKFeatureIntegritySample", FacebookSdk.getApplicationId(), false);
        } catch (Throwable t) {
            CrashShieldHandler.handleThrowable(t, IntegrityManager.class);
        }
    }

    public static void filterParams(Map<String, String> params) {
        if (CrashShieldHandler.isObjectCrashing(IntegrityManager.class)) {
            return;
        }
        try {
            // Nothing is filtered until enable() has been called, and an empty map is left as is.
            if (!enabled || params.size() == 0) {
                return;
            }

            try {
                // The keys are copied first so that removing entries from params inside the loop
                // does not disturb the iteration.
                List<String> keys = new ArrayList<>(params.keySet());
                JSONObject onDeviceParams = new JSONObject();
                // Flagged parameters are moved into a single on-device entry.
                for (String key : keys) {
                    String value = params.get(key);
                    if (isViolation(key) || isViolation(value)) {
                        params.remove(key);
                        if (!sampleEnabled) {
                            // Without sampling, only the flagged key is kept, with an empty value.
                            value = "";
                        }
                        onDeviceParams.put(key, value);
                    }
                }
                // The reserved entry is added only when at least one pair was flagged, so clean
                // maps come back unchanged.
                if (onDeviceParams.length() != 0) {
                    params.put(ON_DEVICE_PARAMS_KEY, onDeviceParams.toString());
                }
            } catch (Exception e) {
                // no-op
            }
        } catch (Throwable t) {
            CrashShieldHandler.handleThrowable(t, IntegrityManager.class);
        }
    }
}
