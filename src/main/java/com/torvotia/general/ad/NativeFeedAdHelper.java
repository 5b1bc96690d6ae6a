package com.torvotia.general.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.stickman.battle.legacy.stickwar.R;

import app.lifecycle.AppState;
import core.AnalyticsTracker;
import core.AppContext;
import core.LaunchTracker;
import core.Logger;
import core.MainHandler;
import config.AdConfig;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds the single native feed ad for the whole app. All fields are static, so every caller shares
 * one ad, one container and one pair of loading/loaded flags.
 */
public class NativeFeedAdHelper {
    @SuppressLint("StaticFieldLeak")
    public static NativeFeedAd nativeAd;
    @SuppressLint("StaticFieldLeak")
    public final static FrameLayout feedContainer = new FrameLayout(AppContext.context);
    public final static AtomicBoolean loading = new AtomicBoolean();
    public final static AtomicBoolean loaded = new AtomicBoolean();
    public static int reloadCount = 0;
    public static int feedSwitch;
    public static int feedDelay;
    public static int feedChance;
    public static int feedClose;
    public static int defaultTimeoutNum = 5;

    public static boolean newAdAllowed = true;

    /**
     * All three must hold: a helper flag, a non-null MAX ad and the ad's own flag. The helper flag
     * is cleared when the ad is shown, so a shown ad counts as not loaded even while nativeAd
     * still holds it.
     */
    public static boolean isLoaded() {
        return nativeAd != null && (nativeAd.maxAd != null && nativeAd.loaded.get()) && loaded.get();
    }

    public static void load(Activity activity) {
        load(activity, false, "", "", "","");
    }

    /**
     * When isSecond is true, a fresh load starts even if an ad is cached, and the ad is shown on
     * arrival with the given page arguments. reloadCount restarts at 0 so the timeout scaling
     * starts again.
     */
    public static void load(Activity activity, boolean isSecond, String pageID, String type, String stage, String effect) {
        reloadCount = 0;
        if (isLoaded() && !isSecond) {
            Logger.info("NativeFeedAdHelper.ad is loaded,return");
            return;
        }

        // getAndSet checks and claims the flag in one step, so only one caller can start a load.
        // The flag is released only by the load callbacks.
        if (loading.getAndSet(true)) {
            Logger.info("NativeFeedAdHelper.ad is loading,return");
            return;
        }

        // The previous ad is destroyed before it is replaced, so its resources are not left
        // behind.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        Logger.info("NativeFeedAdHelper.start load,");
        final long startTime = System.currentTimeMillis();
        nativeAd = new NativeFeedAd();

        startLoad(activity, startTime, "load", isSecond, pageID, type, stage, effect);
    }

    public static void startLoad(Activity activity, long startTime, String type, boolean isSecond, String pageID, String feedType,String feedStage,String feedEffect) {
        Logger.info("NativeFeedAdHelper.start " + type);
        // Retries raise the count before the event is logged, so "reLoad" reports the attempt
        // number.
        if (type.equals("reLoad")) {
            reloadCount++;
        }
        Bundle bundle = new Bundle();
        bundle.putString("medSource", "Max");
        bundle.putInt("reLoad", reloadCount);
        AnalyticsTracker.logEvent("adFeedLoad", bundle);

        nativeAd.load(activity, "", new AdLoadCallback() {
            @Override
            public void onLoad(String creativeId) {
                Logger.info("NativeFeedAdHelper.load success");
                loading.set(false);
                loaded.set(true);
                reloadCount = 0;
                Bundle bundle = new Bundle();
                // Rounds the elapsed time up to whole seconds: 1200 ms is logged as 2.
                int loadTime = (int) Math.ceil((System.currentTimeMillis() - startTime) / 1000.0);
                bundle.putString("medSource", "Max");
                bundle.putInt("loadTime", loadTime);
                bundle.putString("creativeId", creativeId);
                AnalyticsTracker.logEvent("adFeedFill", bundle);

                // Only a forced second load shows itself on arrival. Ordinary loads just fill the
                // cache.
                if (isSecond) {
                    show(pageID, feedType, feedStage, feedEffect);
                }
            }

            @Override
            public void onError(String msg) {
                AdLog.logWithPrefix("NativeFeedAdHelper.load error.", msg);
                loading.set(false);
                Bundle bundle = new Bundle();
                int loadTime = (int) Math.ceil((System.currentTimeMillis() - startTime) / 1000.0);
                bundle.putString("medSource", "Max");
                bundle.putInt("loadTime", loadTime);
                bundle.putString("loadError", msg);
                AnalyticsTracker.logEvent("adFeedLoadfailed", bundle);
            }
        });

        // The first attempt counts as 1 so the timeout below is never zero. The delay is the limit
        // in seconds times the attempt: a limit of 5 on attempt 2 gives 10000 ms.
        if (reloadCount == 0) {
            reloadCount++;
        }
        int reloadMaxNum = LaunchTracker.Holder.INSTANCE.getReloadLimit();
        // A configured limit of 0 is treated as unset and replaced by defaultTimeoutNum.
        if (reloadMaxNum == 0) {
            reloadMaxNum = defaultTimeoutNum;
        }
        long timeoutMillis = (long) reloadMaxNum * 1000 * reloadCount;

        Logger.info("NativeFeedAdHelper.timeoutNum=" + reloadMaxNum);
        NativeFeedTimeoutRunnable feedTimeoutRunnable = new NativeFeedTimeoutRunnable(activity, startTime, isSecond, pageID, feedType, feedStage, feedEffect);
        MainHandler.handler.postDelayed(feedTimeoutRunnable, timeoutMillis);
    }

    public static void show(String pageID, String type, String stage, String effect) {
        // type must be a decimal integer string. Otherwise parseInt throws before anything is
        // shown.
        int feedTypeNum = Integer.parseInt(type);

        AdConfig adConfig = LaunchTracker.Holder.INSTANCE.getAdConfig("native");
        Logger.info("NativeFeedAdHelper.adConfig: " + adConfig);
        // Each config value of -1 means unset. The defaults are switch 1, delay 5 s, chance 0 and
        // close 1. When there is no config, the previous static values stay; the initial values
        // are all 0, so the switch is off.
        if (adConfig != null) {
            feedSwitch = adConfig.feedSwitch;
            if (feedSwitch == -1) {
                feedSwitch = 1;
            }
            Logger.info("NativeFeedAdHelper.feedControlSwitch: " + feedSwitch);

            feedDelay = adConfig.feedDelay;
            if (feedDelay == -1) {
                feedDelay = 5;
            }
            Logger.info("NativeFeedAdHelper.feedControlDelay: " + feedDelay);

            feedChance = adConfig.feedChance;
            if (feedChance == -1) {
                feedChance = 0;
            }
            Logger.info("NativeFeedAdHelper.feedControlChance: " + feedChance);

            feedClose = adConfig.feedClose;
            if (feedClose == -1) {
                feedClose = 1;
            }
            Logger.info("NativeFeedAdHelper.feedControlClose: " + feedClose);
        }

        NativeFeedAd.type = type;
        if (feedSwitch == 0) {
            Logger.info("NativeFeedAdHelper.controlSwitch is 0,return");
            Bundle bundle = new Bundle();
            bundle.putString("other", "notMatch");
            AnalyticsTracker.logEvent("adFeedShowfailed", bundle);
            return;
        }
        Activity activity = AppState.getCurrentActivity();
        if (activity == null) {
            Logger.info("NativeFeedAdHelper.currentActivity is null,return");
            return;
        }
        // With nothing cached, the show fails and a load starts. The caller has to call show again
        // later.
        if (!isLoaded()) {
            Logger.info("NativeFeedAdHelper.not load,goto load ad,return");
            Bundle bundle = new Bundle();
            bundle.putString("other", "noCache");
            AnalyticsTracker.logEvent("adFeedShowfailed", bundle);
            load(activity);
            return;
        }
        Logger.info("NativeFeedAdHelper.show,and type is " + type);
        FrameLayout.LayoutParams layoutParams;
        if (type.equals("0")) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
        } else if (type.equals("1")) {
            float density = Resources.getSystem().getDisplayMetrics().density;
            // Converts 280 dp to pixels with rounding: density 2.75 gives 770.5, which becomes
            // 770.
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((density * 280) + 0.5f));
            layoutParams.gravity = Gravity.BOTTOM;
        } else {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
        }

        // The container is one static view and a view can have only one parent, so it is attached
        // only once.
        if (feedContainer.getParent() == null) {
            activity.addContentView(feedContainer, layoutParams);
        }
        // Keeps a local reference so the code below works on the ad captured now, even if nativeAd
        // is replaced later.
        NativeFeedAd feedAd = nativeAd;
        AdShowCallback nativeShowCallback = new AdShowCallback() {
            @Override
            public void onShow() {
                Logger.info("NativeFeedAdHelper.show success");
                loaded.set(false);
                AnalyticsTracker.logEvent("adFeedShow", Bundle.EMPTY);
            }

            @Override
            public void onClick() {
                Logger.info("NativeFeedAdHelper.onClick");
            }

            @Override
            public void onReward() {
                Logger.info("NativeFeedAdHelper.show rewarded");

            }

            @Override
            public void onClose() {
                Logger.info("NativeFeedAdHelper.click close");
                // Closing discards the ad and starts a new load for whichever activity is current.
                if (nativeAd != null) {
                    nativeAd.destroy();
                    nativeAd = null;
                }

                Activity activity = AppState.getCurrentActivity();
                if (activity != null) {
                    load(activity);
                }
            }

            @Override
            public void onError(String e) {
                Logger.info("NativeFeedAdHelper.show error,e=" + e);

                Bundle bundle = new Bundle();
                bundle.putString("other", e);
                AnalyticsTracker.logEvent("adFeedShowfailed", bundle);
            }
        };

        try {
            Logger.info("NativeFeedAd.loadAd,showAd");
            if (!(feedAd.maxAd != null && feedAd.loaded.get())) {
                Logger.info("NativeFeedAd.loadAd,not load end,return");
            } else {
                ImageView closeButton = feedAd.closeButton = feedAd.adView.findViewById(R.id.icon_image_close);
                if (feedDelay > 0) {
                    // Hide the close button and reveal it after the configured delay
                    closeButton.setVisibility(View.GONE);
                    ShowCloseRunnable showCloseRunnable = new ShowCloseRunnable(feedAd);
                    // Converts seconds to milliseconds: a feedDelay of 5 gives 5000.
                    long delay = feedDelay * 1000;
                    MainHandler.handler.postDelayed(showCloseRunnable, delay);
                }
                feedAd.closeDisabled = false;
                if (feedChance > 0) {
                    // feedChance is a chance out of 10000 that the close button does nothing
                    int randomNum = (int) (Math.random() * 10000.0);
                    Logger.info("NativeFeedAd.loadAd,randomNum=" + randomNum);
                    // randomNum falls in 0..9999, so a feedChance of 500 disables the close button
                    // about 5% of the time.
                    if (randomNum < feedChance) {
                        feedAd.closeDisabled = true;
                    }
                }
                if (feedAd.closeDisabled) {
                    feedAd.closeButton.setClickable(false);
                } else {
                    feedAd.closeButton.setOnClickListener(new FeedCloseClickListener(feedAd, nativeShowCallback));
                }
                // The container and callback are stored on the ad so its close handling can reach
                // them later.
                feedAd.container = feedContainer;
                feedAd.showCallback = nativeShowCallback;
                // The container is cleared first so it only ever holds the current ad view.
                feedContainer.removeAllViews();
                feedContainer.addView(feedAd.adView);
                String adSource = feedAd.maxAd.getNetworkName();
                Logger.info("NativeFeedAd.adSource=" + adSource);
                double revenue = feedAd.maxAd.getRevenue();
                AdManager.trackRevenue(revenue, "USD", adSource, "Feed", "Max");
                // onShow is called directly here. It clears the loaded flag, so the next show
                // needs a fresh ad.
                nativeShowCallback.onShow();
            }
        } catch (Exception e) {
            Logger.info("NativeFeedAd.show error,e=" + e);
        }
        // Only for a positive type, the first show also starts one forced reload once the cached ad
        // is shown; the new ad replaces it on arrival. newAdAllowed is cleared here and not set back
        // anywhere in this class.
        if (feedTypeNum > 0) {
            if (newAdAllowed) {
                Logger.info("NativeFeedAdHelper.load new ad");
                newAdAllowed = false;
                load(activity, true, pageID, type, stage, effect);
            }
        }
    }

}
