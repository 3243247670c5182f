package ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import util.StringDecoder;

class RewardedListenerForwarder implements MaxRewardedAdListener
{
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
    public void a(MaxAd ad) {
        if (owner.listener != null) {
            owner.listener.a(ad);
        }

        AdRevenueTracker.trackImpression(StringDecoder.decode(new byte[]{},""),StringDecoder.decode(new byte[]{},""),ad);
    }

    @Override
    public void i(MaxAd ad) {
        if (owner.listener != null) {
            owner.listener.i(ad);
        }

        AdRevenueTracker.trackImpression(StringDecoder.decode(new byte[]{},""),StringDecoder.decode(new byte[]{},""),ad);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError err) {
        if (owner.listener != null) {
            owner.listener.onAdDisplayFailed(ad, err);
        }
    }

    @Override
    public void d(MaxAd ad) {
        if (owner.listener != null) {
            owner.listener.d(ad);
        }
    }

    @Override
    public void e(MaxAd ad) {
        if (owner.listener != null) {
            owner.listener.e(ad);
        }
    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        if (owner.listener != null) {
            owner.listener.onUserRewarded(ad, reward);
        }
    }

    @Override
    public void f(MaxAd ad) {
        if (owner.listener != null) {
            owner.listener.f(ad);
        }
    }

    @Override
    public void g(MaxAd ad) {
        if (owner.listener != null) {
            owner.listener.g(ad);
        }
    }
}
