package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

/**
 * Stand-in for AppLovin MAX's interstitial ad: no ad is served here. Loading reports it loaded;
 * showing a loaded ad reports it displayed, its revenue and then hidden.
 */
public class MaxInterstitialAd {
    final MaxAd ad;
    final Handler handler = new Handler(Looper.getMainLooper());
    MaxAdListener listener;
    MaxAdRevenueListener revenueListener;
    boolean ready;
    private String placement;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        ad = new MaxAd(adUnitId);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    // Sets the placement the next show is reported under.
    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onAdLoaded(ad);
            }
        });
    }

    public void showAd() {
        Log.i("MaxAd", "show " + ad.getAdUnitId() + " " + placement);
        if (!ready) {
            listener.onAdDisplayFailed(ad, new MaxError(-1, "not loaded"));
            return;
        }
        ready = false;
        listener.onAdDisplayed(ad);
        shown();
        revenueListener.onAdRevenuePaid(ad);
        listener.onAdHidden(ad);
    }

    // What a kind of ad reports between displayed and its revenue.
    void shown() {
    }
}
