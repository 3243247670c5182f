/*
 * Relays every rewarded-ad callback to the owning RewardedAdWrapper's listener when one is set,
 * including the reward grant and video start and completion. Only displays and clicks also go to
 * AdRevenueTracker. Reward grants and video progress are passed on without any tracking.
 */
package ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import util.StringDecoder;

class RewardedListenerForwarder implements MaxRewardedAdListener
{
    /**
     * Its listener field is read on each callback, so listener changes on the owner apply to later
     * events.
     */
    final RewardedAdWrapper owner;

    RewardedListenerForwarder(RewardedAdWrapper iw) {
        owner = iw;
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        if (owner.listener != null) {
            owner.listener.onAdLoadFailed(adUnitId, error);
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        if (owner.listener != null) {
            owner.listener.onAdDisplayed(ad);
        }

        // Reported after the app listener returns, whether or not a listener is set, using the
        // event and placement strings given here.
        AdRevenueTracker.trackImpression(StringDecoder.decode(new byte[]{},""),StringDecoder.decode(new byte[]{},""),ad);
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        if (owner.listener != null) {
            owner.listener.onAdClicked(ad);
        }

        // Clicks reuse the display tracking path with their own arguments.
        AdRevenueTracker.trackImpression(StringDecoder.decode(new byte[]{},""),StringDecoder.decode(new byte[]{},""),ad);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError err) {
        if (owner.listener != null) {
            owner.listener.onAdDisplayFailed(ad, err);
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        if (owner.listener != null) {
            owner.listener.onAdLoaded(ad);
        }
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        if (owner.listener != null) {
            owner.listener.onAdHidden(ad);
        }
    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        // Granting the reward is left entirely to the app listener; with no listener set, this
        // callback has no effect.
        if (owner.listener != null) {
            owner.listener.onUserRewarded(ad, reward);
        }
    }

    @Override
    public void onRewardedVideoStarted(MaxAd ad) {
        if (owner.listener != null) {
            owner.listener.onRewardedVideoStarted(ad);
        }
    }

    @Override
    public void onRewardedVideoCompleted(MaxAd ad) {
        if (owner.listener != null) {
            owner.listener.onRewardedVideoCompleted(ad);
        }
    }
}
