// Stand-in for AppLovin MAX's MaxNativeAdLoader: loads local native ads.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.widget.TextView;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxStandIn;
import com.applovin.sdk.AppLovinSdk;
import java.util.ArrayList;
import java.util.List;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private final List<MaxAd> liveAds = new ArrayList<>();
    private MaxNativeAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean destroyed;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener l) { listener = l; }
    public void setRevenueListener(MaxAdRevenueListener l) { revenueListener = l; }
    public void destroy(MaxAd ad) { liveAds.remove(ad); }

    public void loadAd(MaxNativeAdView view) {
        MaxStandIn.post(() -> {
            if (destroyed) return;
            if (!AppLovinSdk.fill) {
                if (listener != null) listener.onNativeAdLoadFailed(adUnitId, MaxStandIn.noFill());
                return;
            }
            MaxAd ad = new MaxStandIn.Ad(adUnitId);
            liveAds.add(ad);
            TextView title = view != null ? view.getTitleTextView() : null;
            if (title != null) title.setText("Sponsored: " + ad.getNetworkName());
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
            if (listener != null) listener.onNativeAdLoaded(view, ad);
        });
    }

    public void destroy() {
        destroyed = true;
        liveAds.clear();
        listener = null;
        revenueListener = null;
    }
}
