package com.torvotia.general.ad;

import android.app.Activity;

import core.LaunchTracker;
import core.Logger;

/**
 * One timeout class serves several ad helpers, chosen by type. Type 0 is InterstitialAdHelper,
 * 1 InterstitialAdHelper2, 2 NativeAdHelper, 3 RewardVideoAdHelper, and any other value
 * RewardVideoAdHelper2.
 */
public final class TimeoutRunnable implements Runnable {
    public final Activity activity;
    public final long startTime;
    public final int type;

    public TimeoutRunnable(Activity activity, long startTime, int type) {
        this.type = type;
        this.activity = activity;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                // If the load already succeeded, this timeout does nothing. A load still in flight
                // is not cancelled.
                if (!InterstitialAdHelper.loaded.get()) {
                    int reloadMaxNum = LaunchTracker.Holder.INSTANCE.getReloadLimit();
                    if (InterstitialAdHelper.reloadCount < reloadMaxNum) {
                        Logger.info("InterstitialAdHelper.load timeout,reload." + InterstitialAdHelper.reloadCount + ",reloadMaxNum=" + reloadMaxNum);
                        InterstitialAdHelper.startLoad(activity, startTime, "reLoad");
                    }
                }
                break;

            case 1:
                if (!InterstitialAdHelper2.loaded.get()) {
                    int reloadMaxNum = LaunchTracker.Holder.INSTANCE.getReloadLimit();
                    if (InterstitialAdHelper2.reloadCount < reloadMaxNum) {
                        Logger.info("InterstitialAdHelper2.load timeout,reload." + InterstitialAdHelper2.reloadCount + ",reloadMaxNum=" + reloadMaxNum);
                        InterstitialAdHelper2.load(activity, startTime, "reLoad");
                    }
                }
                break;

            case 2:
                if (!NativeAdHelper.loaded.get()) {
                    int reloadMaxNum = LaunchTracker.Holder.INSTANCE.getReloadLimit();
                    if (NativeAdHelper.reloadCount < reloadMaxNum) {
                        Logger.info("NativeAdHelperload timeout,reload." + NativeAdHelper.reloadCount);
                        NativeAdHelper.loadWithTracking(activity, startTime, "reLoad");
                    }
                }
                break;

            case 3:
                if (!RewardVideoAdHelper.loaded.get()) {
                    int reloadMaxNum = LaunchTracker.Holder.INSTANCE.getReloadLimit();
                    if (RewardVideoAdHelper.reloadCount < reloadMaxNum) {
                        Logger.info("RewardVideoAdHelper.load timeout,reload." + RewardVideoAdHelper.reloadCount + ",reloadMaxNum=" + reloadMaxNum);
                        RewardVideoAdHelper.load(activity, startTime, "reLoad");
                    }
                }
                break;

            default:
                if (!RewardVideoAdHelper2.loaded.get()) {
                    int reloadMaxNum = LaunchTracker.Holder.INSTANCE.getReloadLimit();
                    if (RewardVideoAdHelper2.reloadCount < reloadMaxNum) {
                        Logger.info("RewardVideoAdHelper2.load timeout,reload." + RewardVideoAdHelper2.reloadCount + ",reloadMaxNum=" + reloadMaxNum);
                        RewardVideoAdHelper2.load(activity, startTime, "reLoad");
                        break;
                    } else {
                        // Only this branch releases the loading flag when retries run out. The
                        // other branches leave it to their load callbacks.
                        RewardVideoAdHelper2.loading.set(false);
                    }
                }
                break;
        }
    }
}
