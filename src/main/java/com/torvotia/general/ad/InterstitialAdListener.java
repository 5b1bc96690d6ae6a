package com.torvotia.general.ad;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import core.Logger;

/**
 * Forwards MAX events to the InterstitialAd's callbacks. Each callback may be null and is checked
 * first.
 */
public class InterstitialAdListener implements MaxAdListener {
    public final InterstitialAd interstitialAd;

    public InterstitialAdListener(InterstitialAd ad) {
        interstitialAd = ad;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        Logger.info("InterstitialAd.onAdLoaded");
        // The flag is set before onLoad runs, so isReady is already true inside the callback.
        interstitialAd.loaded.set(true);
        if (interstitialAd.loadCallback != null) {
            interstitialAd.loadCallback.onLoad(ad.getCreativeId());
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        // The flag stays unset on failure. Releasing the helper's loading flag is left to the
        // callback.
        Logger.error("InterstitialAd.onAdLoadFailed: " + error.getMessage());
        Logger.error("InterstitialAd.getWaterfall(): " + error.getWaterfall());
        if (interstitialAd.loadCallback != null) {
            interstitialAd.loadCallback.onError(error.getMessage());
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        Logger.info("InterstitialAd.onAdDisplayed");
        String adSource = ad.getNetworkName();
        Logger.info("InterstitialAd.adSource=" + adSource);
        Logger.info("InterstitialAd.waterfall=" + ad.getWaterfall());

        double revenue = ad.getRevenue();
        AdManager.trackRevenue(revenue, "USD", adSource, "Inter", "Max");

        if (interstitialAd.showCallback != null) {
            interstitialAd.showCallback.onShow();
        }
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // Stores whole seconds since the epoch as an int. It is updated on both hide and click.
        InterstitialAd.lastShowTime = (int) (System.currentTimeMillis() / 1000);
        Logger.info("InterstitialAd.onAdHidden," + InterstitialAd.lastShowTime);
        // The ad is destroyed before onClose, so isReady is false when the close handler starts a
        // reload.
        interstitialAd.destroy();
        if (interstitialAd.showCallback != null) {
            interstitialAd.showCallback.onClose();
        }
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        Logger.info("InterstitialAd.onAdClicked");
        InterstitialAd.lastShowTime = (int) (System.currentTimeMillis() / 1000);
        if (interstitialAd.showCallback != null) {
            interstitialAd.showCallback.onClick();
        }
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        Logger.error("InterstitialAd.onAdDisplayFailed: " + error.getMessage());
        interstitialAd.destroy();
        if (interstitialAd.showCallback != null) {
            interstitialAd.showCallback.onError(error.getMessage());
        }
    }
}
