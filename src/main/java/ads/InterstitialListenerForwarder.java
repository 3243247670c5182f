/*
 * Passes every interstitial callback to the owning wrapper's listener when one is set. Displays
 * and clicks are also reported through AdRevenueTracker after the listener returns.
 */
package ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import util.StringDecoder;

class InterstitialListenerForwarder implements MaxAdListener
{
    final InterstitialAdWrapper owner;

    InterstitialListenerForwarder(InterstitialAdWrapper iw) {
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

        // Tracking follows the listener call, so an exception thrown by the app listener would
        // skip it.
        AdRevenueTracker.trackImpression(StringDecoder.decode(new byte[]{},""),StringDecoder.decode(new byte[]{},""),ad);
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        if (owner.listener != null) {
            owner.listener.onAdClicked(ad);
        }

        // Clicks are tracked through the same path as displays, with the arguments given here.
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
        // Unlike the banner forwarder, loading changes no refresh state here; it is a plain relay.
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
}
