package com.applovin.mediation;

/**
 * Stand-in for AppLovin MAX's ad listener: d loaded, a displayed, i clicked, e hidden.
 */
public interface MaxAdListener {
    void d(MaxAd ad);

    void a(MaxAd ad);

    void i(MaxAd ad);

    void e(MaxAd ad);

    void onAdLoadFailed(String adUnitId, MaxError error);

    void onAdDisplayFailed(MaxAd ad, MaxError error);
}
