// Stand-in for AppLovin MAX's MaxAd: a locally served ad.
package com.applovin.mediation;

public interface MaxAd {
    String getCreativeId();
    String getNetworkName();
    double getRevenue();
    String getWaterfall();
}
