// Stand-in for Google Mobile Ads' AdLoader: loads local native ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    // Test switch: when false every load fails with LoadAdError 3 "No fill".
    public static boolean fill = true;
    // Test setting: USD micros paid per impression; 0 means no paid event.
    public static long revenueMicros = 0;
    private static int served;
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    /**
     * The request and ad unit are ignored, and every load gives the same canned ad with a shared
     * number, so the second load's response id ends in 2.
     */
    public void loadAd(AdRequest request) {
        AdListener adListener = builder.adListener;
        NativeAd.OnNativeAdLoadedListener nativeListener = builder.nativeListener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!fill) {
                if (adListener != null) adListener.onAdFailedToLoad(new LoadAdError("No fill"));
            } else if (nativeListener != null) {
                nativeListener.onNativeAdLoaded(new Served(adListener, ++served));
            }
        });
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {}

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener l) { nativeListener = l; return this; }
        public Builder withAdListener(AdListener l) { adListener = l; return this; }
        public AdLoader build() { return new AdLoader(this); }
    }

    private static class Served extends NativeAd {
        private final ResponseInfo info;

        Served(AdListener listener, int number) {
            super(listener);
            info = new ResponseInfo("standin-response-" + number);
        }

        public String getHeadline() { return "Sponsored app"; }
        public String getBody() { return "A short description"; }
        public String getCallToAction() { return "Install"; }
        public String getAdvertiser() { return "Stand-in Ads"; }
        public String getStore() { return null; }
        public Double getStarRating() { return 4.5; }
        public ResponseInfo getResponseInfo() { return info; }

        public Image getIcon() {
            return new Image() {
                public Drawable getDrawable() { return new ColorDrawable(0xFF2E7D32); }
            };
        }
    }
}
