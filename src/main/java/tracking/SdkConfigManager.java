/*
 * A singleton holding the attribution-derived catalog filter and a boolean flag.
 * handleConversionData stores or merges the incoming filter, copies its hasMore into flagEnabled,
 * persists it as an encrypted boolean, and reports changes through DelegatingEventListener.
 * isFlagEnabled returns the in-memory flag once a filter exists or the keyword filter is off;
 * otherwise it reads the stored value, which defaults to whether an attribution id exists.
 * mergeCachedConfig keeps the first catalog body it sees and merges later filter sets into it.
 */
package tracking;

import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AppGlobals;
import com.appsflyer.AttributionTracker;
import com.umeng.analytics.MobclickAgent;

import app.events.ActivityTracker;
import app.events.DelegatingEventListener;

import app.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.remote.KeywordFilter;

import api.response.CatalogResponse;

import util.StringDecoder;

public class SdkConfigManager {
    private static String TAG = "";

    private static final SdkConfigManager instance;
    private CatalogResponse.CatalogBody cachedFilterSet = null;

    public CatalogResponse.CatalogFilter catalogFilter = null;

    public String installReferrer;
    private boolean initialFlagSaved = false;

    public boolean flagEnabled = false;

    static {
        TAG = StringDecoder.decode(new byte[]{}, "");
        instance = new SdkConfigManager();
    }

    public static SdkConfigManager getInstance() {
        return instance;
    }

    /**
     * Reports the flag only while no filter has arrived and ActivityTracker reports ready.
     */
    public void requestConversionData() {
        if (this.catalogFilter == null && ActivityTracker.getInstance().ready) {
            DelegatingEventListener.getInstance().recordFlag(isFlagEnabled());
        }
    }

    /**
     * Logs the id and returns true only when it is non-empty.
     */
    public boolean hasAdvertisingId() {
        String advertisingId = AttributionTracker.getAttributionId();
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + advertisingId);
        return !TextUtils.isEmpty(advertisingId);
    }

    public boolean isFlagEnabled() {
        if (this.catalogFilter != null) {
            return this.flagEnabled;
        }
        if (!KeywordFilter.getInstance().isEnabled()) {
            return this.flagEnabled;
        }
        boolean hasId = hasAdvertisingId();
        return AppUtils.getEncryptedBoolean(AppGlobals.getContext(), StringDecoder.decode(new byte[]{}, ""), Boolean.valueOf(hasId));
    }

    /**
     * Falls back to 100.0 until a filter has been received.
     */
    public float getTimeout() {
        CatalogResponse.CatalogFilter catalogFilter = this.catalogFilter;
        if (catalogFilter != null) {
            return catalogFilter.timeout;
        }
        return 100.0f;
    }

    public CatalogResponse.CatalogBody getFilterSet() {
        return this.cachedFilterSet;
    }

    public void setInstallReferrer(String referrer) {
        if (!TextUtils.isEmpty(referrer)) {
            this.installReferrer = referrer;
            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + referrer);
            DelegatingEventListener.getInstance().recordMessage(referrer);
        }
    }

    /**
     * The first call adopts cachedConfig as the cache. If the JSON sub-object is missing, the
     * JSONException is printed and merge receives null.
     */
    public void mergeCachedConfig(CatalogResponse.CatalogBody cachedConfig, JSONObject json) {
        if (this.cachedFilterSet == null) {
            this.cachedFilterSet = cachedConfig;
        }
        if (this.cachedFilterSet.filterSet != null && cachedConfig.filterSet != null) {
            JSONObject jsonObject = null;
            try {
                jsonObject = json.getJSONObject(StringDecoder.decode(new byte[]{}, ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.cachedFilterSet.filterSet.merge(cachedConfig.filterSet, jsonObject);
        }
    }

    /**
     * The first filter is stored as-is and later ones are merged into it. The merged filter is
     * then merged into the cached body's nested filter when both exist.
     */
    public void handleConversionData(CatalogResponse.CatalogFilter filter, JSONObject rawResponse) {
        CatalogResponse.CatalogFilter catalogFilter = this.catalogFilter;
        if (catalogFilter == null) {
            this.catalogFilter = filter;
        } else {
            catalogFilter.merge(filter, rawResponse);
            CatalogResponse.CatalogBody filterSet = this.cachedFilterSet;
            if (filterSet != null) {
                CatalogResponse.CatalogFilter nestedFilter = filterSet.filterSet;
                if (nestedFilter != null) {
                    CatalogResponse.CatalogFilter currentFilter = this.catalogFilter;
                    if (currentFilter != null) {
                        nestedFilter.merge(currentFilter, rawResponse);
                    }
                }
            }
        }
        boolean hasMore = this.catalogFilter.hasMore;
        boolean previous = this.flagEnabled;
        // The event is recorded and the value saved only when hasMore differs from the previous
        // flag.
        if (hasMore != previous) {
            DelegatingEventListener.getInstance().recordFlag(this.catalogFilter.hasMore);
            AppUtils.putEncryptedBoolean(AppGlobals.getContext(), StringDecoder.decode(new byte[]{}, ""), this.catalogFilter.hasMore);
        }
        this.flagEnabled = this.catalogFilter.hasMore;
        // On the first call per instance, a second encrypted boolean is always written, even when
        // the flag did not change.
        if (!this.initialFlagSaved) {
            AppUtils.putEncryptedBoolean(AppGlobals.getContext(), StringDecoder.decode(new byte[]{}, ""), this.catalogFilter.hasMore);
            this.initialFlagSaved = true;
        }
        // catalogFilter is non-null by now, so this returns the flagEnabled just set.
        if (isFlagEnabled()) {
            MobclickAgent.onEvent(AppGlobals.getContext(), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        }
    }
}
