/*
 * Wraps one AppLovin MAX rewarded ad. If the SDK isn't initialized, load hands off to a
 * DelayedInitRunnable posted after 1 s. It rejects an empty unit id and skips the load when an ad
 * is already ready. Otherwise it creates the ad and attaches the revenue listener and a
 * RewardVideoListener that sets loaded and relays events to the callbacks.
 */
package com.torvotia.general.ad;

import android.app.Activity;

import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.concurrent.atomic.AtomicBoolean;

import core.Logger;
import core.MainHandler;
import init.DelayedInitRunnable;
import revenue.AdRevenueListener;
import sdk.AdGlobals;

public class RewardVideoAd {
    /**
     * Set by the listener when the ad loads.
     */
    public final AtomicBoolean loaded = new AtomicBoolean();
    public AdLoadCallback loadCallback;
    public AdShowCallback showCallback;
    public MaxRewardedAd rewardedAd;

    public void destroy() {
        // Only drops the reference; the callbacks and the loaded flag stay as they are.
        if (rewardedAd != null) {
            rewardedAd = null;
        }
    }

    public boolean isReady() {
        // Because destroy nulls the ad, this is false after destroy even while loaded is still
        // true.
        return rewardedAd != null && rewardedAd.isReady() && loaded.get();
    }

    public void load(Activity activity, String adUnitId, AdLoadCallback loadCallback) {
        if (!AdGlobals.isSdkInitialized()) {
            Logger.info("RewardVideoAd.Ad sdk not init");
            long delayMillis = 1000;
            DelayedInitRunnable delayedInitRunnable =
                    new DelayedInitRunnable(this, activity, adUnitId, loadCallback);
            MainHandler.handler.postDelayed(delayedInitRunnable, delayMillis);
            return;
        }
        // adUnitId must not be null; an empty id is reported through the callback and nothing
        // loads.
        if (adUnitId.isEmpty()) {
            if (loadCallback != null) {
                loadCallback.onError("PlacementId is Empty!");
            }
            return;
        }

        if (isReady()) {
            Logger.info("RewardVideoAd.is loaded,return");
            return;
        }

        Logger.info("RewardVideoAd.start load");
        rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity);
        rewardedAd.setRevenueListener(AdRevenueListener.instance);
        Logger.info("RewardVideoAd.bind listener");
        rewardedAd.setListener(new RewardVideoListener(this));
        // Stored before loadAd so the listener can reach it when load events arrive.
        this.loadCallback = loadCallback;
        rewardedAd.loadAd();
    }
}
