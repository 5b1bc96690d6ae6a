/*
 * Relays MAX rewarded-ad events to the owning RewardVideoAd. Load events go to its loadCallback
 * and display events to its showCallback, each checked for null. A display failure or a hide
 * destroys the owner's ad before notifying, so isReady is false inside those callbacks. A reward
 * reports revenue before onReward is called.
 */
package com.torvotia.general.ad;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import core.Logger;

public class RewardVideoListener implements MaxRewardedAdListener {

    /**
     * The callbacks are read from the owner when each event arrives, so reassigning them takes
     * effect at once.
     */
    public final RewardVideoAd owner;

    public RewardVideoListener(RewardVideoAd owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        Logger.info("RewardVideoAd.onAdClicked");
        if (owner.showCallback != null) {
            owner.showCallback.onClick();
        }
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        Logger.error("RewardVideoAd.onAdDisplayFailed: " + error.getMessage());
        // Destroying first lets a load started from onError pass the isReady check and create a
        // new ad.
        owner.destroy();
        if (owner.showCallback != null) {
            owner.showCallback.onError(error.getMessage());
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        Logger.info("RewardVideoAd.onAdDisplayed");
        if (owner.showCallback != null) {
            owner.showCallback.onShow();
        }
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        Logger.info("RewardVideoAd.onAdHidden");
        // Same order as display failure, so a reload from onClose builds a fresh ad.
        owner.destroy();
        if (owner.showCallback != null) {
            owner.showCallback.onClose();
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Logger.error("RewardVideoAd.onAdLoadFailed: " + error.getMessage());
        Logger.error("RewardVideoAd.getWaterfall(): " + error.getWaterfall());
        if (owner.loadCallback != null) {
            owner.loadCallback.onError(error.getMessage());
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        Logger.info("RewardVideoAd.onAdLoaded");
        // Set before onLoad so that owner.isReady() can be true inside the callback.
        owner.loaded.set(true);
        if (owner.loadCallback != null) {
            owner.loadCallback.onLoad(ad.getCreativeId());
        }
    }

    @Override
    public void onRewardedVideoCompleted(MaxAd ad) {
        Logger.info("RewardVideoAd.onRewardedVideoCompleted");
    }

    @Override
    public void onRewardedVideoStarted(MaxAd ad) {
        Logger.info("RewardVideoAd.onRewardedVideoStarted");
    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        Logger.info("RewardVideoAd.onReward,ad=" + ad.toString());
        String adSource = ad.getNetworkName();
        Logger.info("RewardVideoAd.adSource=" + adSource);
        Logger.info("RewardVideoAd.waterfall=" + ad.getWaterfall());

        // Reported on each reward event, with the currency fixed to "USD", the type "RV" and the
        // mediator "Max".
        double revenue = ad.getRevenue();
        AdManager.trackRevenue(revenue, "USD", adSource, "RV", "Max");

        if (owner.showCallback != null) {
            owner.showCallback.onReward();
        }
    }
}
