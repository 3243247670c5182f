/*
 * Wraps a MaxInterstitialAd so the SDK sees only the two forwarders created in the constructor,
 * while app code sets its own listeners on this wrapper. The remaining methods pass straight
 * through, so load, readiness, placement and show behave as MaxInterstitialAd defines them.
 */
package ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.ads.MaxInterstitialAd;

public class InterstitialAdWrapper
{
    private MaxInterstitialAd interstitialAd;
    /**
     * Package-visible so the forwarders can read them on each callback; either may be null, and
     * the forwarders then skip relaying.
     */
    MaxAdListener listener;
    MaxAdRevenueListener revenueListener;

    public InterstitialAdWrapper(String adUnitId, Activity activity) {
        interstitialAd = new MaxInterstitialAd(adUnitId, activity);
        interstitialAd.setListener(new InterstitialListenerForwarder(this));
        interstitialAd.setRevenueListener(new InterstitialRevenueForwarder(this));
    }

    public void setPlacement(String placement) {
        interstitialAd.setPlacement(placement);
    }

    public boolean isReady() {
        return interstitialAd.isReady();
    }

    public void loadAd() {
        interstitialAd.loadAd();
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void showAd() {
        interstitialAd.showAd();
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }
}
