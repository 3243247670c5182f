package com.applovin.mediation;

/**
 * Stand-in for AppLovin MAX's rewarded ad listener: f video started, g video completed.
 */
public interface MaxRewardedAdListener extends MaxAdListener {
    void f(MaxAd ad);

    void g(MaxAd ad);

    void onUserRewarded(MaxAd ad, MaxReward reward);
}
