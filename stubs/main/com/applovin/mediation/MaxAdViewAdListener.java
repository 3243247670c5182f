package com.applovin.mediation;

/**
 * Stand-in for AppLovin MAX's banner listener: b expanded, h collapsed.
 */
public interface MaxAdViewAdListener extends MaxAdListener {
    void b(MaxAd ad);

    void h(MaxAd ad);
}
