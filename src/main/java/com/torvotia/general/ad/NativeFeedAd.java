/*
 * load creates the MaxNativeAdLoader once per object and replaces its listener on every call. It
 * asks for a new ad rendered through a binder that maps only the title view. On a fill, the
 * previous ad is destroyed and replaced and loaded is set; destroy clears loaded and frees both
 * the ad and the loader. Only clicks reach showCallback from here. The container, close button and
 * closeDisabled fields are not set in this class.
 */
package com.torvotia.general.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.stickman.battle.legacy.stickwar.R;

import java.util.concurrent.atomic.AtomicBoolean;

import revenue.AdRevenueListener;

/**
 * One MAX native feed ad, rendered into the native_feed_ad layout with its close button.
 */
public class NativeFeedAd {
    /** The feed type of the last show. */
    public static String type;
    /**
     * Set on a fill and cleared by destroy; NativeFeedTimeoutRunnable reads it to decide whether
     * to reload.
     */
    public final AtomicBoolean loaded = new AtomicBoolean();
    public MaxNativeAdLoader loader;
    public MaxAd maxAd;
    @SuppressLint("StaticFieldLeak")
    public MaxNativeAdView adView;
    public ImageView closeButton;
    public boolean closeDisabled;
    public FrameLayout container;
    public AdShowCallback showCallback;

    public void load(Activity activity, String adUnitId, AdLoadCallback callback) {
        if (loader == null) {
            loader = new MaxNativeAdLoader(adUnitId, activity);
            loader.setRevenueListener(AdRevenueListener.instance);
        }
        // Replaced on each call, so only the callback of the latest load gets the result.
        loader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView view, MaxAd ad) {
                // The earlier ad is freed only once the new one has arrived, so at most one is
                // held.
                if (maxAd != null) {
                    loader.destroy(maxAd);
                }
                maxAd = ad;
                adView = view;
                loaded.set(true);
                callback.onLoad(ad.getCreativeId());
            }

            @Override
            public void onNativeAdLoadFailed(String unitId, MaxError error) {
                callback.onError(error.getMessage());
            }

            @Override
            public void onNativeAdClicked(MaxAd ad) {
                if (showCallback != null) {
                    showCallback.onClick();
                }
            }
        });
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.native_feed_ad)
                .setTitleTextViewId(R.id.feed_title)
                .build();
        // A new view is built for each load; the loader renders the ad into it and passes it back
        // in onNativeAdLoaded.
        loader.loadAd(new MaxNativeAdView(binder, activity));
    }

    /** Frees the ad. Its view stays until the close button or the next shown ad takes it out. */
    public void destroy() {
        loaded.set(false);
        if (loader != null) {
            if (maxAd != null) {
                loader.destroy(maxAd);
            }
            loader.destroy();
        }
        maxAd = null;
    }
}
