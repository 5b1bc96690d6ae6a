/*
 * Follows the same pattern as the other preload helpers. load(Activity) returns when an ad is
 * ready or a load is already claimed; otherwise it makes a new RewardVideoAd and one attempt,
 * whose timeout grows with the attempt count.
 */
package com.torvotia.general.ad;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicBoolean;

import app.lifecycle.AppState;
import core.LaunchTracker;
import core.Logger;
import core.MainHandler;

/**
 * Preloads the second rewarded video, of AppState.openAdUnit, with retries through
 * TimeoutRunnable's default type, which also releases the loading flag when they run out.
 */
public class RewardVideoAdHelper2 {
    public static RewardVideoAd rewardVideoAd;
    public final static AtomicBoolean loading = new AtomicBoolean();
    public final static AtomicBoolean loaded = new AtomicBoolean();
    public static int reloadCount = 0;

    public static void load(Activity activity) {
        reloadCount = 0;
        if (rewardVideoAd != null && rewardVideoAd.isReady() && loaded.get()) {
            Logger.info("RewardVideoAdHelper2.ad is loaded,return");
            return;
        }
        if (loading.getAndSet(true)) {
            Logger.info("RewardVideoAdHelper2.ad is loading,return");
            return;
        }
        rewardVideoAd = new RewardVideoAd();
        load(activity, System.currentTimeMillis(), "load");
    }

    public static void load(Activity activity, long startTime, String type) {
        Logger.info("RewardVideoAdHelper2.start " + type);
        rewardVideoAd.load(activity, AppState.openAdUnit, new AdLoadCallback() {
            @Override
            public void onLoad(String creativeId) {
                Logger.info("RewardVideoAdHelper2.load success");
                loading.set(false);
                loaded.set(true);
                reloadCount = 0;
            }

            // A failure only logs; loading stays set, so later load calls return early until
            // something else clears it.
            @Override
            public void onError(String msg) {
                AdLog.logWithPrefix("RewardVideoAdHelper2.load error,msg=", msg);
            }
        });
        reloadCount++;
        // For example, a limit of 4 gives 4 s, 8 s and 12 s for attempts 1 to 3; unlike
        // RewardVideoAdHelper, there is no default when the limit is 0.
        long delay = (long) LaunchTracker.Holder.INSTANCE.getReloadLimit() * 1000 * reloadCount;
        MainHandler.handler.postDelayed(new TimeoutRunnable(activity, startTime, 4), delay);
    }
}
