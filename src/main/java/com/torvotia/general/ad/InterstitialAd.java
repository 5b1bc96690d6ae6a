package com.torvotia.general.ad;

import android.app.Activity;

import com.applovin.mediation.ads.MaxInterstitialAd;

import revenue.AdRevenueListener;
import core.Logger;
import core.MainHandler;
import init.DelayedInitRunnable;
import sdk.AdGlobals;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps one MaxInterstitialAd. After destroy, maxAd is null and isReady returns false.
 */
public class InterstitialAd {

    public static int lastShowTime;

    public final AtomicBoolean loaded = new AtomicBoolean();

    public MaxInterstitialAd maxAd;

    public AdLoadCallback loadCallback;

    public AdShowCallback showCallback;

    public void destroy() {
        Logger.info("InterstitialAd.destroy ad");
        if (maxAd != null) {
            maxAd.destroy();
            maxAd = null;
        }
    }

    public boolean isReady() {
        return (maxAd != null && maxAd.isReady() && loaded.get());
    }

    public void load(Activity activity, String placementId, AdLoadCallback callback) {
        // While the SDK is not initialized, the same arguments are handed to a runnable that is
        // posted to run after 1 s.
        if (!AdGlobals.isSdkInitialized()) {
            Logger.info("InterstitialAd.Ad sdk not init");
            DelayedInitRunnable adInitRun = new DelayedInitRunnable(this, activity, placementId, callback);
            MainHandler.handler.postDelayed(adInitRun, 1000L);
            return;
        }
        // An empty id reports an error and creates no ad. A null id throws here.
        if (placementId.isEmpty()) {
            if (callback != null) {
                callback.onError("PlacementId is Empty!");
            }
        } else {
            Logger.info("InterstitialAd.start load");
            maxAd = new MaxInterstitialAd(placementId, activity);
            // The listeners and the callback are set before loadAd so no load event can arrive
            // first.
            maxAd.setRevenueListener(AdRevenueListener.instance);
            Logger.info("InterstitialAd.bind listener");
            maxAd.setListener(new InterstitialAdListener(this));
            loadCallback = callback;
            maxAd.loadAd();
        }

    }
}
