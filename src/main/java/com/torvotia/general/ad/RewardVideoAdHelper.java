/*
 * Static state shared by all callers: one RewardVideoAd, the atomic loading and loaded flags, and
 * the attempt count. load(Activity) guards against duplicate work and starts the first attempt,
 * while the three-argument load logs adRVLoad, makes one attempt and schedules the retry timeout.
 * show installs a callback that records the reward and reloads after a close or failure.
 * showUntilTimeout polls once a second until an ad is ready or the seconds run out.
 */
package com.torvotia.general.ad;

import android.app.Activity;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicBoolean;

import app.lifecycle.AppState;
import callbacks.AdCallbacks;
import core.AnalyticsTracker;
import core.LaunchTracker;
import core.Logger;
import core.MainHandler;

/**
 * The rewarded video of ShowVideo, loaded from AppState.mrecAdUnit, with retries through
 * TimeoutRunnable type 3.
 */
public class RewardVideoAdHelper {
    public static RewardVideoAd rewardVideoAd;
    public final static AtomicBoolean loading = new AtomicBoolean();
    public final static AtomicBoolean loaded = new AtomicBoolean();
    public static int reloadCount = 0;
    /**
     * Used in place of a reload limit of 0, so the timeout delay is never zero.
     */
    public static int defaultTimeoutNum = 5;

    public static boolean isLoaded() {
        // All three must hold: an ad object, its own readiness, and the flag that onShow clears
        // once the ad is used.
        return rewardVideoAd != null && rewardVideoAd.isReady() && loaded.get();
    }

    public static void load(Activity activity) {
        // Reset before the guards, so even a call that returns early restarts the count for the
        // running attempts.
        reloadCount = 0;
        if (isLoaded()) {
            Logger.info("RewardVideoAdHelper.ad is loaded,return");
            return;
        }
        // Atomic claim: only the first of overlapping callers proceeds, and either load callback
        // releases the flag.
        if (loading.getAndSet(true)) {
            Logger.info("RewardVideoAdHelper.ad is loading,return");
            return;
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
        }
        rewardVideoAd = new RewardVideoAd();
        load(activity, System.currentTimeMillis(), "load");
    }

    /** One load attempt and its timeout, which grows with the attempt as in InterstitialAdHelper. */
    public static void load(Activity activity, long startTime, String type) {
        Logger.info("RewardVideoAdHelper.start " + type);
        Bundle bundle = new Bundle();
        bundle.putString("medSource", "Max");
        bundle.putInt("reLoad", reloadCount);
        AnalyticsTracker.logEvent("adRVLoad", bundle);
        rewardVideoAd.load(activity, AppState.mrecAdUnit, new AdLoadCallback() {
            @Override
            public void onLoad(String creativeId) {
                Logger.info("RewardVideoAdHelper.load success");
                loading.set(false);
                loaded.set(true);
                reloadCount = 0;
                Bundle bundle = new Bundle();
                bundle.putString("medSource", "Max");
                // Whole seconds since the first attempt, rounded up, e.g. 2300 ms gives 3;
                // startTime is kept across retries.
                bundle.putInt("loadTime", (int) Math.ceil((System.currentTimeMillis() - startTime) / 1000.0));
                bundle.putString("creativeId", creativeId);
                AnalyticsTracker.logEvent("adRVFill", bundle);
            }

            @Override
            public void onError(String msg) {
                AdLog.logWithPrefix("RewardVideoAdHelper.load error,msg=", msg);
                loading.set(false);
                Bundle bundle = new Bundle();
                bundle.putString("medSource", "Max");
                bundle.putString("loadError", msg);
                AnalyticsTracker.logEvent("adRVLoadFailed", bundle);
            }
        });
        reloadCount++;
        int reloadMaxNum = LaunchTracker.Holder.INSTANCE.getReloadLimit();
        if (reloadMaxNum == 0) {
            reloadMaxNum = defaultTimeoutNum;
        }
        // With a limit of 0 the default of 5 applies, so attempts 1, 2 and 3 wait 5 s, 10 s and 15
        // s.
        MainHandler.handler.postDelayed(new TimeoutRunnable(activity, startTime, 3), (long) reloadMaxNum * 1000 * reloadCount);
    }

    /**
     * Shows the loaded video; the callback gets true only when the user was rewarded. Without an
     * ad it gets false and a load starts.
     */
    public static void show(AdCallbacks callback) {
        Activity activity = AppState.getCurrentActivity();
        // With no activity or no ready ad, the game gets false at once instead of waiting.
        if (activity == null || !isLoaded()) {
            Logger.info("RewardVideoAdHelper.ad is not load,ad failed");
            callback.onResult(false);
            if (activity != null) {
                load(activity);
            }
            return;
        }
        // An array, so the anonymous callback can change it; it is fresh for each show.
        final boolean[] rewarded = {false};
        rewardVideoAd.showCallback = new AdShowCallback() {
            @Override
            public void onShow() {
                // Marks the ad as used, so isLoaded is false from here on, even before a reload
                // finishes.
                loaded.set(false);
                Bundle bundle = new Bundle();
                bundle.putString("medSource", "Max");
                AnalyticsTracker.logEvent("adRVShow", bundle);
            }

            @Override
            public void onClick() {
                AppOpenManager.setAdClickTime();
            }

            @Override
            public void onReward() {
                rewarded[0] = true;
            }

            @Override
            public void onClose() {
                // Starts the next load before reporting; the result is true only if onReward came
                // before the close.
                load(activity);
                callback.onResult(rewarded[0]);
            }

            @Override
            public void onError(String msg) {
                Bundle bundle = new Bundle();
                bundle.putString("medSource", "Max");
                bundle.putString("failureReason", msg);
                AnalyticsTracker.logEvent("adRVShowFailed", bundle);
                load(activity);
                callback.onResult(false);
            }
        };
        rewardVideoAd.rewardedAd.showAd();
    }

    /** Waits up to the given seconds for a video to load, then shows it or reports fail. */
    public static void showUntilTimeout(AdCallbacks callback, int seconds) {
        // A count of zero or less shows at once, which reports false if nothing is loaded. For
        // example, 3 seconds gives checks at 0, 1, 2 and 3 s, and the last check calls show.
        if (isLoaded() || seconds <= 0) {
            show(callback);
            return;
        }
        Activity activity = AppState.getCurrentActivity();
        // Starts a load only when none is running, so each tick can retry after a failed load.
        if (activity != null && !loading.get()) {
            load(activity);
        }
        MainHandler.handler.postDelayed(() -> showUntilTimeout(callback, seconds - 1), 1000);
    }
}
