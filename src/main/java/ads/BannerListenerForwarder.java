/*
 * Relays every MaxAdView callback to the owning BannerAdWrapper's listener when one is set.
 * Displays and clicks are also reported through AdRevenueTracker. The owner's listener is looked
 * up on each event, so it can change between callbacks.
 */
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
    public void onAdDisplayed(MaxAd ad) {
        if (owner.listener != null) {
            owner.listener.onAdDisplayed(ad);
        }

        // Tracking runs after the app listener, whether or not one is set, using the event and
        // placement arguments given here.
        AdRevenueTracker.trackImpression(StringDecoder.decode(new byte[]{},""),StringDecoder.decode(new byte[]{},""),ad);
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        if (owner.listener != null) {
            owner.listener.onAdClicked(ad);
        }

        // Clicks go through the same trackImpression path as displays, with the arguments given
        // here.
        AdRevenueTracker.trackImpression(StringDecoder.decode(new byte[]{},""),StringDecoder.decode(new byte[]{},""),ad);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError err) {
        if (owner.listener != null) {
            owner.listener.onAdDisplayFailed(ad, err);
        }
    }

    @Override
    public void onAdExpanded(MaxAd ad) {
        if (owner.listener != null) {
            owner.listener.onAdExpanded(ad);

        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // Each load adjusts refresh before the listener is notified. A banner with no parent is
        // paused; an attached banner that was paused is resumed; an attached banner that is
        // running is left as it is.
        if (!owner.isVisible()) {
            owner.pause();
        } else if (!owner.running) {
            owner.resume();
        }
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
    public void onAdCollapsed(MaxAd ad) {
        if (owner.listener != null) {
            owner.listener.onAdCollapsed(ad);
        }
    }
}
