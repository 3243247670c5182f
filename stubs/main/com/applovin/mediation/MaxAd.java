package com.applovin.mediation;

/**
 * Stand-in for an AppLovin MAX ad: its unit, the stand-in network that filled it and what it
 * earned (nothing: no ad is really served here).
 */
public class MaxAd {
    private final String adUnitId;

    public MaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getNetworkName() {
        return "StandIn";
    }

    public double getRevenue() {
        return 0.0;
    }

    public String getCreativeId() {
        return adUnitId + "-creative";
    }
}
