/*
 * load creates the MaxAppOpenAd and its listener once, then starts a load whenever no ad is ready.
 * The listener reloads after each hide or display failure, so an ad is cached for the next show.
 * show checks the interval rule, then the cache. It logs each refusal as adSplashShowFailed with
 * its reason, and a missing ad also starts a load on the current activity.
 */
package com.torvotia.general.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;

import app.lifecycle.AppState;
import core.AnalyticsTracker;
import core.Logger;
import revenue.AdRevenueListener;

/**
 * The splash and app-open ad of AppState.splashAdUnit, shown by showSplash and when the app comes
 * back to the foreground, as AdManager.canShowAd("splash") allows.
 */
public class MaxAppOpenAds {
    public static MaxAppOpenAd appOpenAd;

    public static void load(Context context) {
        // The listener is attached only when the ad object is created; later calls just trigger
        // loads.
        if (appOpenAd == null) {
            appOpenAd = new MaxAppOpenAd(AppState.splashAdUnit, context);
            appOpenAd.setRevenueListener(AdRevenueListener.instance);
            appOpenAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    Logger.info("AppOpenAdHelper.load success");
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    Logger.error("AppOpenAdHelper.load error,msg=" + error.getMessage());
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    AppOpenManager.firstSplash();
                    AnalyticsTracker.logEvent("adSplashShow", Bundle.EMPTY);
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    // An app-open ad is used once, so loading right after it closes keeps one
                    // ready for the next foreground.
                    appOpenAd.loadAd();
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    AppOpenManager.setAdClickTime();
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    showFailed(error.getMessage());
                    appOpenAd.loadAd();
                }
            });
        }
        if (!appOpenAd.isReady()) {
            Logger.info("AppOpenAdHelper.start load");
            appOpenAd.loadAd();
        }
    }

    public static void show() {
        // The interval check comes first, so a show refused for timing never starts a load.
        if (!AdManager.canShowAd("splash")) {
            showFailed("interval");
            return;
        }
        if (appOpenAd == null || !appOpenAd.isReady()) {
            showFailed("noCache");
            Activity activity = AppState.getCurrentActivity();
            if (activity != null) {
                load(activity);
            }
            return;
        }
        Logger.info("AppOpenAdHelper.show");
        appOpenAd.showAd();
    }

    /**
     * Logs a refusal or display failure with its reason, e.g. interval, noCache or the SDK's error
     * message.
     */
    private static void showFailed(String reason) {
        Bundle bundle = new Bundle();
        bundle.putString("failureReason", reason);
        AnalyticsTracker.logEvent("adSplashShowFailed", bundle);
    }
}
