package ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import util.StringDecoder;

class BannerListenerForwarder implements MaxAdViewAdListener
{
    final BannerAdWrapper owner;

    BannerListenerForwarder(BannerAdWrapper iw) {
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
    public void b(MaxAd ad) {
        if (owner.listener != null) {
            owner.listener.b(ad);

        }
    }

    @Override
    public void d(MaxAd ad) {
        if (!owner.isVisible()) {
            owner.pause();
        } else if (!owner.running) {
            owner.resume();
        }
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
    public void h(MaxAd ad) {
        if (owner.listener != null) {
            owner.listener.h(ad);
        }
    }
}
