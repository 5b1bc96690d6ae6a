package com.torvotia.general.ad;

import android.app.Activity;
import android.os.Bundle;

import revenue.AdRevenueListener;
import core.AnalyticsTracker;
import core.LaunchTracker;
import core.Logger;

import java.util.Map;

/**
 * Show callback for one interstitial showing. pageID keys the per-page counters written on close.
 */
public class InterstitialShowCallback implements AdShowCallback {
    public final Activity activity;
    public final String pageID;
    public final AdRewardListener listener;

    public InterstitialShowCallback(Activity activity, String pageID, AdRewardListener listener) {
        this.activity = activity;
        this.pageID = pageID;
        this.listener = listener;
    }

    @Override
    public void onShow() {
        Logger.info("InterstitialAdHelper.show success");
        // Clearing the flag makes isLoaded false, so the reload after close is not skipped.
        InterstitialAdHelper.loaded.set(false);
        Bundle bundle = new Bundle();
        bundle.putString("medSource", "Max");
        AnalyticsTracker.logEvent("adInterShow", bundle);
    }

    @Override
    public void onClick() {
        Logger.info("InterstitialAdHelper.show click");
        AppOpenManager.setAdClickTime();
        Bundle bundle = new Bundle();
        bundle.putString("medSource", "Max");
        AnalyticsTracker.logEvent("adInterClick", bundle);
        // listener must be an AdRevenueListener, or this cast throws ClassCastException.
        if (listener != null) {
            ((AdRevenueListener) listener).onResult(true);
        }
    }

    @Override
    public void onReward() {
        Logger.info("InterstitialAdHelper.show rewarded");
        if (listener != null) {
            ((AdRevenueListener) listener).onResult(true);
        }
    }

    @Override
    public void onClose() {
        Logger.info("InterstitialAdHelper.click close");
        // showing is cleared before the reload starts.
        InterstitialAdHelper.showing.set(false);
        InterstitialAdHelper.load(activity);
        Map<String, Object> impressionData = LaunchTracker.Holder.INSTANCE.data;
        int capacity = 0;
        // The stored count must be an Integer for this cast to work. A missing entry starts at 0,
        // so a stored 2 becomes 3.
        if (impressionData.get(pageID + "ImpCapacity") != null) {
            capacity = (int) impressionData.get(pageID + "ImpCapacity");
        }
        capacity++;
        impressionData.put(pageID + "ImpCapacity", capacity);
        // Records when this page's ad was closed, in epoch milliseconds.
        impressionData.put(pageID + "ShowMillis", System.currentTimeMillis());

        NativeAdHelper.requestShow();
        InterstitialAdHelper.afterPlay(pageID);
        if (listener != null) {
            ((AdRevenueListener) listener).onResult(true);
        }
    }

    @Override
    public void onError(String e) {
        AdLog.logWithPrefix("InterstitialAdHelper.show error,e=", e);
        InterstitialAdHelper.showing.set(false);
        Bundle bundle = new Bundle();
        bundle.putString("medSource", "Max");
        bundle.putString("failureReason", e);
        AnalyticsTracker.logEvent("adInterShowFailed", bundle);
        InterstitialAdHelper.afterPlay(pageID);

        // A failed show reports false. Click, reward and close report true.
        if (listener != null) {
            ((AdRevenueListener) listener).onResult(false);
        }
    }
}
