package com.torvotia.general.ad;

import android.app.Activity;
import android.os.Bundle;

import core.AnalyticsTracker;
import core.LaunchTracker;
import core.Logger;
import core.MainHandler;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Static holder for the single interstitial ad and its shared flags.
 */
public class InterstitialAdHelper {
    public static InterstitialAd interstitialAd;
    public final static AtomicBoolean loading = new AtomicBoolean();
    public final static AtomicBoolean showing = new AtomicBoolean();
    public final static AtomicBoolean loaded = new AtomicBoolean();
    public static int reloadCount = 0;
    public static int defaultTimeoutNum = 5;

    public static boolean isLoaded() {
        return interstitialAd != null && interstitialAd.isReady() && loaded.get();
    }

    public static void load(Activity activity) {
        // The count restarts for every fresh load request, even one that returns early.
        reloadCount = 0;
        if (isLoaded()) {
            Logger.info("InterstitialAdHelper.ad is loaded,return");
            return;
        }

        // Claims the loading flag atomically. It is released only by the load callbacks.
        if (loading.getAndSet(true)) {
            Logger.info("InterstitialAdHelper.ad is loading,return");
            return;
        }

        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        Logger.info("InterstitialAdHelper.start load");
        final long startTime = System.currentTimeMillis();
        interstitialAd = new InterstitialAd();

        startLoad(activity, startTime, "load");
    }

    /**
     * Each call issues one load and posts one timeout. With a limit of 5 the count goes 1..5, so
     * there are 5 attempts in all, with timeouts of 5 s, 10 s and so on up to 25 s.
     */
    public static void startLoad(Activity activity, long startTime, String type) {
        Logger.info("InterstitialAdHelper.start " + type);
        Bundle bundle = new Bundle();
        bundle.putString("medSource", "Max");
        bundle.putInt("reLoad", reloadCount);
        AnalyticsTracker.logEvent("adInterLoad", bundle);
        interstitialAd.load(activity, "YOUR_MAX_INTERSTITIAL_AD_UNIT_ID", new AdLoadCallback() {
            @Override
            public void onLoad(String adSource) {
                Logger.info("InterstitialAdHelper.load success");
                loading.set(false);
                loaded.set(true);
                reloadCount = 0;
                Bundle bundle = new Bundle();
                int loadTime = (int) Math.ceil((System.currentTimeMillis() - startTime) / 1000.0);
                bundle.putString("medSource", "Max");
                bundle.putInt("loadTime", loadTime);
                bundle.putString("creativeId", adSource);
                AnalyticsTracker.logEvent("adInterFill", bundle);
            }

            @Override
            public void onError(String msg) {
                AdLog.logWithPrefix("InterstitialAdHelper.load error,msg=", msg);
                loading.set(false);
                Bundle bundle = new Bundle();
                int loadTime = (int) Math.ceil((System.currentTimeMillis() - startTime) / 1000.0);
                bundle.putString("medSource", "Max");
                bundle.putInt("loadTime", loadTime);
                bundle.putString("loadError", msg);
                AnalyticsTracker.logEvent("adInterLoadFailed", bundle);
            }
        });
        // The count is raised after the load is issued so the delay below scales with the attempt.
        // The event above still logs the previous value.
        reloadCount++;
        int reloadMaxNum = LaunchTracker.Holder.INSTANCE.getReloadLimit();
        if (reloadMaxNum == 0) {
            reloadMaxNum = defaultTimeoutNum;
        }
        // A 0 limit is defaulted only for this delay. TimeoutRunnable reads the raw limit when it
        // decides whether to retry.
        long timeoutMillis = (long) reloadMaxNum * 1000 * reloadCount;

        Logger.info("InterstitialAdHelper.timeoutNum=" + reloadMaxNum);

        TimeoutRunnable r = new TimeoutRunnable(activity, startTime, 0);
        MainHandler.handler.postDelayed(r, timeoutMillis);
    }

    /**
     * Calls the static AdSDK.AfterPlayInterstitial by reflection, which is why the receiver is
     * null. A missing method or an exception it throws is logged and swallowed.
     */
    public static void afterPlay(String pageID) {
        try {
            Method method = AdSDK.class.getDeclaredMethod("AfterPlayInterstitial", String.class);
            method.invoke(null, pageID);
        } catch (Exception e) {
            Logger.error("AfterPlayInterstitial error:" + e);
            e.printStackTrace();
        }
    }
}
