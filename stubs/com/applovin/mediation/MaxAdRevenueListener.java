// Stand-in for AppLovin MAX's MaxAdRevenueListener: local ad revenue.
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
