/*
 * Wraps one rewarded ad of the AppLovin MAX library for a unit id, created with its activity. The
 * ad's callbacks and revenue go to forwarders built with this wrapper. setListener and
 * setRevenueListener only store their targets in package-visible fields, and load, show and
 * readiness pass straight to the ad.
 */
package ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

public class RewardedAdWrapper
{
    private MaxRewardedAd rewardedAd;
    MaxRewardedAdListener listener;
    MaxAdRevenueListener revenueListener;

    public RewardedAdWrapper(String adUnitId, Activity activity) {
        rewardedAd = new MaxRewardedAd(adUnitId, activity);
        rewardedAd.setListener(new RewardedListenerForwarder(this));
        rewardedAd.setRevenueListener(new RewardedRevenueForwarder(this));
    }

    public boolean isReady() {
        return rewardedAd.isReady();
    }

    public void loadAd() {
        rewardedAd.loadAd();
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void showAd() {
        rewardedAd.showAd();
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }
}
