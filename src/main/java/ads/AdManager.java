/*
 * Keeps one process-wide manager for the app's ads. attach must run first: it stores the activity
 * and container that every wrapper is built with, and drops any wrappers kept for an earlier
 * activity. Interstitial and rewarded wrappers are made, given a UnitListener and loaded the first
 * time their unit id is asked about, then kept in a map by id. The listener reloads its unit from
 * that map after each hide or failed show. The banner is built once per attach; each show recycles
 * it, re-adds it at the given gravity and loads it again.
 */
package ads;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

import app.events.DelegatingEventListener;

/**
 * The app's ads: one wrapper per ad unit, loaded when first asked for and again after each
 * show; the banner is shown in the game's container at the gravity given.
 */
public class AdManager {
    private static final String TAG = "AdManager";
    private static final String BANNER_AD_UNIT = "banner";
    private static final int BANNER_HEIGHT_DP = 50;
    /**
     * Made eagerly, so getInstance never returns null, but the fields stay null until attach runs.
     */
    private static final AdManager instance = new AdManager();

    private Activity activity;
    private FrameLayout container;
    private BannerAdWrapper banner;
    private final Map<String, InterstitialAdWrapper> interstitials = new HashMap<>();
    private final Map<String, RewardedAdWrapper> rewardedAds = new HashMap<>();

    public static AdManager getInstance() {
        return instance;
    }

    public void attach(Activity activity, ViewGroup container) {
        this.activity = activity;
        // The cast means the container must be a FrameLayout, because showBannerAd later sets
        // FrameLayout gravity on the banner's layout params.
        this.container = (FrameLayout) container;
        // Clearing the banner and both maps makes the next request build fresh wrappers for the
        // new activity.
        banner = null;
        interstitials.clear();
        rewardedAds.clear();
    }

    public void showBannerAd(int gravity) {
        if (banner == null) {
            banner = new BannerAdWrapper(BANNER_AD_UNIT, activity);
        }
        // Taken away first, as flush does, so each show adds the banner once.
        banner.recycle();
        // Converts 50 dp to pixels. At density 2.0 the banner is 100 px tall and at 1.5 it is 75
        // px; the cast drops any fraction.
        int height = (int) (BANNER_HEIGHT_DP * activity.getResources().getDisplayMetrics().density);
        banner.addToLayout(container, FrameLayout.LayoutParams.MATCH_PARENT, height);
        ((FrameLayout.LayoutParams) banner.getView().getLayoutParams()).gravity = gravity;
        banner.loadAd();
        banner.resume();
    }

    // Takes the banner away.
    public void flush() {
        if (banner != null) {
            banner.recycle();
        }
    }

    public boolean hasInterstitialAd(String adUnitId) {
        // The first question about a unit starts its load, so this gives false until that load has
        // finished.
        return interstitial(adUnitId).isReady();
    }

    public void showInterstitialAd(String adUnitId) {
        interstitial(adUnitId).showAd();
    }

    public boolean hasRewardedVideo(String adUnitId) {
        return rewarded(adUnitId).isReady();
    }

    public void showRewardedVideo(String adUnitId) {
        rewarded(adUnitId).showAd();
    }

    private InterstitialAdWrapper interstitial(String adUnitId) {
        InterstitialAdWrapper ad = interstitials.get(adUnitId);
        if (ad == null) {
            ad = new InterstitialAdWrapper(adUnitId, activity);
            // The listener is set before loadAd so that the load's callbacks reach it.
            ad.setListener(new UnitListener(adUnitId, false));
            interstitials.put(adUnitId, ad);
            ad.loadAd();
        }
        return ad;
    }

    private RewardedAdWrapper rewarded(String adUnitId) {
        RewardedAdWrapper ad = rewardedAds.get(adUnitId);
        if (ad == null) {
            ad = new RewardedAdWrapper(adUnitId, activity);
            ad.setListener(new UnitListener(adUnitId, true));
            rewardedAds.put(adUnitId, ad);
            ad.loadAd();
        }
        return ad;
    }

    // Reloads an ad unit once its ad is hidden, and tells the game of clicks and closes.
    private final class UnitListener implements MaxRewardedAdListener {
        private final String adUnitId;
        private final boolean rewardedUnit;

        UnitListener(String adUnitId, boolean rewardedUnit) {
            this.adUnitId = adUnitId;
            this.rewardedUnit = rewardedUnit;
        }

        /**
         * Reloads through the map, which holds the wrapper this listener was set on.
         */
        private void reload() {
            if (rewardedUnit) {
                rewardedAds.get(adUnitId).loadAd();
            } else {
                interstitials.get(adUnitId).loadAd();
            }
        }

        @Override
        public void onAdLoaded(MaxAd ad) {
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
        }

        @Override
        public void onAdClicked(MaxAd ad) {
            // Only interstitial clicks are forwarded; for rewarded units the game hears only of
            // the close.
            if (!rewardedUnit) {
                DelegatingEventListener.getInstance().onInterstitialAdClicked(adUnitId);
            }
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            if (rewardedUnit) {
                DelegatingEventListener.getInstance().onRewardedVideoAdClosed(adUnitId);
            }
            // Loading again after each hide keeps the unit ready for its next show.
            reload();
        }

        @Override
        public void onAdLoadFailed(String unit, MaxError error) {
            Log.w(TAG, "load failed " + unit + ": " + error.getMessage());
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            // A failed show also loads a fresh ad, as a hide does.
            reload();
        }

        @Override
        public void onRewardedVideoStarted(MaxAd ad) {
        }

        @Override
        public void onRewardedVideoCompleted(MaxAd ad) {
        }

        @Override
        public void onUserRewarded(MaxAd ad, MaxReward reward) {
            // The reward is only logged here.
            Log.i(TAG, "rewarded " + adUnitId + ": " + reward.getAmount() + " " + reward.getLabel());
        }
    }
}
