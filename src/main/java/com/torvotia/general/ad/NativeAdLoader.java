/*
 * load builds an AdLoader. Its native-ad callback stores the ad, wires paid events and reports the
 * response id, while its ad listener reports a load failure and forwards show events.
 * showCallback, container and templateView are plain fields that are not set in this class; until
 * showCallback is set, impressions, clicks and closes are dropped. isReady only means an ad has
 * arrived.
 */
package com.torvotia.general.ad;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * One AdMob native ad for TemplateView. Its paid events go to AdManager.trackAdMobRevenue, and its
 * impression, click and close to the show callback that NativeAdHelper sets.
 */
public class NativeAdLoader {
    public NativeAd nativeAd;
    public FrameLayout container;
    public AdShowCallback showCallback;
    public TemplateView templateView;

    public boolean isReady() {
        return nativeAd != null;
    }

    public void load(Activity activity, String adUnitId, AdLoadCallback callback) {
        AdLoader adLoader = new AdLoader.Builder(activity, adUnitId)
                .forNativeAd(ad -> {
                    // Stored before onLoad, so isReady is already true inside the load callback.
                    nativeAd = ad;
                    // Wired per ad, so each newly loaded ad reports its own revenue.
                    ad.setOnPaidEventListener(AdManager::trackAdMobRevenue);
                    callback.onLoad(ad.getResponseInfo().getResponseId());
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        callback.onError(error.getMessage());
                    }

                    @Override
                    public void onAdImpression() {
                        if (showCallback != null) {
                            showCallback.onShow();
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        if (showCallback != null) {
                            showCallback.onClick();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        if (showCallback != null) {
                            showCallback.onClose();
                        }
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /** Frees the ad and takes its view out of the container. */
    public void destroy() {
        // Nulling the ad makes isReady false, and a second call does not destroy the ad again.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        // The view is removed only when both fields were set; the fields themselves keep their
        // values.
        if (container != null && templateView != null) {
            container.removeView(templateView);
        }
    }
}
