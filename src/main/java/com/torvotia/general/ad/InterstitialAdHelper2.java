/*
 * load(Activity) resets the retry count and returns early when an ad is ready or a load is already
 * running. Otherwise it replaces the InterstitialAd and makes the first attempt. The
 * three-argument load makes one attempt and schedules the timeout that may retry. loading is
 * released by either load callback; loaded is set only on success.
 */
package com.torvotia.general.ad;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicBoolean;

import app.lifecycle.AppState;
import core.LaunchTracker;
import core.Logger;
import core.MainHandler;

/**
 * Preloads the second interstitial, of AppState.rewardedInterstitialAdUnit, with retries
 * through TimeoutRunnable type 1.
 */
public class InterstitialAdHelper2 {
    public static InterstitialAd interstitialAd;
    public final static AtomicBoolean loading = new AtomicBoolean();
    public final static AtomicBoolean loaded = new AtomicBoolean();
    public static int reloadCount = 0;

    public static void load(Activity activity) {
        reloadCount = 0;
        if (interstitialAd != null && interstitialAd.isReady() && loaded.get()) {
            Logger.info("InterstitialAdHelper2.ad is loaded,return");
            return;
        }
        // getAndSet claims the loading flag atomically, so of two overlapping calls only one gets
        // past this point.
        if (loading.getAndSet(true)) {
            Logger.info("InterstitialAdHelper2.ad is loading,return");
            return;
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd();
        load(activity, System.currentTimeMillis(), "load");
    }

    public static void load(Activity activity, long startTime, String type) {
        Logger.info("InterstitialAdHelper2.start " + type);
        interstitialAd.load(activity, AppState.rewardedInterstitialAdUnit, new AdLoadCallback() {
            @Override
            public void onLoad(String creativeId) {
                Logger.info("InterstitialAdHelper2.load success");
                loading.set(false);
                loaded.set(true);
                reloadCount = 0;
            }

            @Override
            public void onError(String msg) {
                AdLog.logWithPrefix("InterstitialAdHelper2.load error,msg=", msg);
                loading.set(false);
            }
        });
        reloadCount++;
        // The counter is bumped first, so each attempt waits longer: with a reload limit of 5,
        // attempts 1, 2 and 3 wait 5 s, 10 s and 15 s. A limit of 0 gives no wait.
        long delay = (long) LaunchTracker.Holder.INSTANCE.getReloadLimit() * 1000 * reloadCount;
        MainHandler.handler.postDelayed(new TimeoutRunnable(activity, startTime, 1), delay);
    }
}
