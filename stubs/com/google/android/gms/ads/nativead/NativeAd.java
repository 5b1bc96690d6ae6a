// Stand-in for Google Mobile Ads' NativeAd: a locally served native ad.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public abstract class NativeAd {
    private final AdListener adListener;
    private OnPaidEventListener paidListener;
    private boolean impressed, destroyed;

    protected NativeAd(AdListener adListener) {
        this.adListener = adListener;
    }

    public abstract String getHeadline();
    public abstract String getBody();
    public abstract String getCallToAction();
    public abstract String getAdvertiser();
    public abstract String getStore();
    public abstract Double getStarRating();
    public abstract Image getIcon();
    public abstract ResponseInfo getResponseInfo();

    public void setOnPaidEventListener(OnPaidEventListener l) { paidListener = l; }

    public void destroy() {
        destroyed = true;
        paidListener = null;
    }

    // Called by NativeAdView: one impression per ad, then its paid event.
    void recordImpression() {
        if (impressed || destroyed) return;
        impressed = true;
        // Fires once the ad is set on a view, with revenueMicros in USD, so 1500 gives
        // AdValue("USD", 1500); the real SDK waits until the ad is actually seen.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) adListener.onAdImpression();
            long micros = AdLoader.revenueMicros;
            if (paidListener != null && micros > 0) paidListener.onPaidEvent(new AdValue("USD", micros));
        });
    }

    // The user tapped the call to action and came back.
    void recordClick() {
        if (adListener == null || destroyed) return;
        adListener.onAdClicked();
        adListener.onAdClosed();
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
