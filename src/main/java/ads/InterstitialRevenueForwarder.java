/*
 * Relays each paid-revenue callback of an interstitial to the wrapper's revenue listener if one is
 * set. It then records the event through AdRevenueTracker.trackImpression whether or not a
 * listener exists.
 */
package ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

import util.StringDecoder;

class InterstitialRevenueForwarder implements MaxAdRevenueListener
{
    final InterstitialAdWrapper owner;

    InterstitialRevenueForwarder(InterstitialAdWrapper iw) {
        owner = iw;
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        if (owner.revenueListener != null) {
            owner.revenueListener.onAdRevenuePaid(ad);
        }

        AdRevenueTracker.trackImpression(StringDecoder.decode(new byte[]{},""),StringDecoder.decode(new byte[]{},""),ad);
    }
}
