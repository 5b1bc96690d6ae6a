// Stand-in for AppLovin MAX's MaxNativeAdLoader: loads local native ads.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.widget.TextView;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxStandIn;
import com.applovin.sdk.AppLovinSdk;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean destroyed;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener l) { listener = l; }
    public void setRevenueListener(MaxAdRevenueListener l) { revenueListener = l; }
    // A local ad holds nothing to free.
    public void destroy(MaxAd ad) {}

    public void loadAd(MaxNativeAdView view) {
        MaxStandIn.post(() -> {
            if (destroyed) return;
            if (!AppLovinSdk.fill) {
                if (listener != null) listener.onNativeAdLoadFailed(adUnitId, MaxStandIn.noFill());
                return;
            }
            MaxAd ad = new MaxStandIn.Ad();
            TextView title = view != null ? view.getTitleTextView() : null;
            // Only the title view is filled, with "Sponsored: AppLovin"; MAX fills every bound
            // view from the ad.
            if (title != null) title.setText("Sponsored: " + ad.getNetworkName());
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
            if (listener != null) listener.onNativeAdLoaded(view, ad);
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        revenueListener = null;
    }
}
