/*
 * A singleton that caches a profile envelope and a package file. Each is loaded lazily from a file
 * in app storage through JsonCodec, or replaced by values from a server AppUpdateResponse.
 * saveConfig splits a raw JSON response into two files, which loadProfile and loadPackageFile read
 * later. handleConfigResponse refreshes both caches, decompresses the package file's base64 zip
 * field into decodedConfig, and sends one value per profile extras key to the attribution tracker
 * as user properties. The cache fields have no synchronization.
 */
package tracking;

import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AppGlobals;
import com.appsflyer.AttributionTracker;
import com.appsflyer.JsonCodec;

import app.util.AppUtils;
import app.billing.PackageUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import api.response.AppUpdateResponse;
import api.response.ProfileResponse;

import util.StringDecoder;

public class RemoteConfigStore {
    /**
     * Assigned in the static block before the instance is created.
     */
    private static String TAG = "";

    /**
     * Created eagerly in the static block, so getInstance never returns null.
     */
    private static final RemoteConfigStore instance;
    /**
     * Null means not loaded yet or the load found nothing; getRemoteConfig tries the file again on
     * every call while it stays null.
     */
    private ProfileResponse.ProfileEnvelope cachedProfile = null;

    private AppUpdateResponse.PackageFile cachedPackageFile = null;

    private String decodedConfig = "";

    static {
        TAG = StringDecoder.decode(new byte[]{}, "");
        instance = new RemoteConfigStore();
    }

    public static RemoteConfigStore getInstance() {
        return instance;
    }

    /**
     * Returns null for empty file content, a null parse result, or an envelope without a summary.
     */
    private ProfileResponse.ProfileEnvelope loadProfile() {
        String fileContent = AppUtils.readFile(AppGlobals.getContext(), StringDecoder.decode(new byte[]{}, ""), true);
        if (TextUtils.isEmpty(fileContent)) {
            return null;
        }
        ProfileResponse.ProfileEnvelope parsedResponse = JsonCodec.getInstance().fromJson(fileContent, ProfileResponse.ProfileEnvelope.class);
        if (parsedResponse == null || parsedResponse.summary == null) {
            return null;
        }
        return parsedResponse;
    }

    /**
     * Accepted only when both fileName and zip are non-empty, the same rule handleConfigResponse
     * applies to server data.
     */
    private AppUpdateResponse.PackageFile loadPackageFile() {
        String fileContent = AppUtils.readFile(AppGlobals.getContext(), StringDecoder.decode(new byte[]{}, ""), true);
        if (TextUtils.isEmpty(fileContent)) {
            return null;
        }
        AppUpdateResponse.PackageFile parsedResponse = JsonCodec.getInstance().fromJson(fileContent, AppUpdateResponse.PackageFile.class);
        if (parsedResponse != null && !TextUtils.isEmpty(parsedResponse.fileName) && !TextUtils.isEmpty(parsedResponse.zip)) {
            return parsedResponse;
        }
        return null;
    }

    public ProfileResponse.ProfileEnvelope getRemoteConfig() {
        if (this.cachedProfile == null) {
            this.cachedProfile = loadProfile();
        }
        return this.cachedProfile;
    }

    public AppUpdateResponse.PackageFile getPackageFile() {
        if (this.cachedPackageFile == null) {
            this.cachedPackageFile = loadPackageFile();
        }
        return this.cachedPackageFile;
    }

    /**
     * Returns 0.0 when the envelope, summary or rating is missing; it may trigger a file load
     * through getRemoteConfig.
     */
    public float getRatingScore() {
        ProfileResponse.ProfileEnvelope profileEnvelope = getRemoteConfig();
        if (profileEnvelope != null) {
            ProfileResponse.ProfileSummary profileDetails = profileEnvelope.summary;
            if (profileDetails != null) {
                ProfileResponse.Rating rating = profileDetails.rating;
                if (rating != null) {
                    return rating.score;
                }
            }
            return 0.0f;
        }
        return 0.0f;
    }

    /**
     * Reads one keyed sub-object and writes up to two files from it. Each block has its own try,
     * so a failure in the first still lets the second run. Malformed outer JSON skips both, and
     * exceptions are printed, not rethrown.
     */
    public void saveConfig(String fileContent) {
        try {
            JSONObject jsonObject = new JSONObject(fileContent).getJSONObject(StringDecoder.decode(new byte[]{}, ""));
            try {
                // Both keys must exist and the string value must be non-empty before a new object
                // holding the two is written.
                if (jsonObject.has(StringDecoder.decode(new byte[]{}, "")) && jsonObject.has(StringDecoder.decode(new byte[]{}, ""))) {
                    JSONObject jsonObject1 = jsonObject.getJSONObject(StringDecoder.decode(new byte[]{}, ""));
                    String value = jsonObject.getString(StringDecoder.decode(new byte[]{}, ""));
                    if (!TextUtils.isEmpty(value)) {
                        JSONObject jsonObject2 = new JSONObject();
                        jsonObject2.put(StringDecoder.decode(new byte[]{}, ""), jsonObject1);
                        jsonObject2.put(StringDecoder.decode(new byte[]{}, ""), value);
                        String jsonResult = jsonObject2.toString();
                        if (!TextUtils.isEmpty(jsonResult)) {
                            AppUtils.writeFile(AppGlobals.getContext(), StringDecoder.decode(new byte[]{}, ""), jsonResult, true);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The nested object is written as-is only if it holds both required keys and the
                // checked string is non-empty.
                if (jsonObject.has(StringDecoder.decode(new byte[]{}, ""))) {
                    JSONObject jsonObject1 = jsonObject.getJSONObject(StringDecoder.decode(new byte[]{}, ""));
                    if (jsonObject1.has(StringDecoder.decode(new byte[]{}, "")) && jsonObject1.has(StringDecoder.decode(new byte[]{}, ""))) {
                        String requiredValue = jsonObject1.getString(StringDecoder.decode(new byte[]{}, ""));
                        if (!TextUtils.isEmpty(requiredValue)) {
                            String jsonResult2 = jsonObject1.toString();
                            if (!TextUtils.isEmpty(jsonResult2)) {
                                AppUtils.writeFile(AppGlobals.getContext(), StringDecoder.decode(new byte[]{}, ""), jsonResult2, true);
                            }
                        }
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Null data changes nothing. Server values replace the caches only when present, and a package
     * file missing fileName or zip keeps the earlier cached one.
     */
    public void handleConfigResponse(AppUpdateResponse response) {
        String configData;
        if (response.data == null) {
            return;
        }
        if (response.data.summaryRef != null) {
            ProfileResponse.ProfileEnvelope profileEnvelope = new ProfileResponse.ProfileEnvelope();
            profileEnvelope.summary = response.data.summaryRef;
            profileEnvelope.cursor = response.data.shareUrl;
            this.cachedProfile = profileEnvelope;
        }
        if (response.data.sizeInfo != null
                && !TextUtils.isEmpty(response.data.sizeInfo.fileName)
                && !TextUtils.isEmpty(response.data.sizeInfo.zip)) {
            this.cachedPackageFile = response.data.sizeInfo;
        }
        AppUpdateResponse.PackageFile packageFile = this.cachedPackageFile;
        // The assignment inside the condition updates decodedConfig only when decompression yields
        // non-empty text; that text is logged only in debug builds.
        if (packageFile != null && !TextUtils.isEmpty(packageFile.zip) && !TextUtils.isEmpty(configData = AppUtils.decompressFromBase64(this.cachedPackageFile.zip))) {
            this.decodedConfig = configData;
            if (PackageUtils.isDebug(AppGlobals.getContext())) {
                Log.v(TAG, this.decodedConfig);
            }
        }
        // Falls back to the profile file when the server sent no summary.
        getRemoteConfig();
        ProfileResponse.ProfileEnvelope profileEnvelope2 = this.cachedProfile;
        // Each extras entry maps a key to an inner map, and one fixed inner key's value is taken.
        // A null inner map throws inside the try, and the exception is swallowed, so no properties
        // are sent.
        if (profileEnvelope2 != null && profileEnvelope2.summary != null && this.cachedProfile.summary.extras != null && !this.cachedProfile.summary.extras.isEmpty()) {
            try {
                Iterator<Map.Entry<String, Map<String, String>>> it = this.cachedProfile.summary.extras.entrySet().iterator();
                Map<String, String> tmp = new HashMap<>();
                while (it.hasNext()) {
                    Map.Entry<String, Map<String, String>> entry = it.next();
                    tmp.put(entry.getKey(), entry.getValue().get(StringDecoder.decode(new byte[]{}, "")));
                }
                if (!tmp.isEmpty()) {
                    AttributionTracker.setUserProperties(tmp);
                }
            } catch (Exception e) {
            }
        }
    }
}
