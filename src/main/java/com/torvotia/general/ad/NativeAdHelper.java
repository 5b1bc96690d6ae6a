/*
 * Manages one shared native ad. The ad is loaded through NativeAdLoader and shown in a static
 * FrameLayout pinned to the bottom of the current activity, and a new ad is loaded after close.
 * The static flags loading and loaded stop duplicate loads. load replaces the loader;
 * loadWithTracking logs analytics and posts a TimeoutRunnable whose delay grows with reloadCount.
 * requestShow checks the "backToGame" placement and opens NativeSplashActivity; show attaches the
 * ad view directly. All state is static and shared across activities.
 */
package com.torvotia.general.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torvotia.general.ui.NativeSplashActivity;
import com.stickman.battle.legacy.stickwar.R;

import java.util.concurrent.atomic.AtomicBoolean;

import app.lifecycle.AppState;
import core.AnalyticsTracker;
import core.AppContext;
import core.LaunchTracker;
import core.Logger;
import core.MainHandler;

public class NativeAdHelper {
    @SuppressLint("StaticFieldLeak")
    public static final FrameLayout adContainer = new FrameLayout(AppContext.context);
    /**
     * True from the start of a load until either callback fires.
     */
    public static final AtomicBoolean loading = new AtomicBoolean();
    /**
     * Set when the ad fills and cleared once it is shown.
     */
    public static final AtomicBoolean loaded = new AtomicBoolean();
    /**
     * Counts "reLoad" attempts and scales the timeout delay; a successful fill resets it to 0.
     */
    public static int reloadCount = 0;
    @SuppressLint("StaticFieldLeak")
    public static NativeAdLoader nativeAdLoader;

    public static boolean isReady() {
        // All three must hold, so a shown ad (loaded cleared) counts as not ready.
        return nativeAdLoader != null && nativeAdLoader.isReady() && loaded.get();
    }

    public static void load(Activity activity) {
        // 防重复加载
        if (isReady()) {
            return;
        }
        // getAndSet claims the loading flag atomically, so a second call during a load returns
        // here.
        if (loading.getAndSet(true)) {
            return;
        }
        // The old loader is destroyed before it is replaced.
        if (nativeAdLoader != null) {
            nativeAdLoader.destroy();
            nativeAdLoader = null;
        }
        // Both callbacks measure load duration from this start time.
        long startTime = System.currentTimeMillis();
        nativeAdLoader = new NativeAdLoader();
        loadWithTracking(activity, startTime, "load");
    }

    public static void loadWithTracking(Activity activity, long startTime, String loadType) {
        Logger.info("NativeAdHelperstart " + loadType);
        // Only "reLoad" raises the count; a plain "load" leaves it unchanged.
        if (loadType.equals("reLoad")) {
            reloadCount++;
        }
        Bundle bundle = new Bundle();
        bundle.putString("medSource", "Max");
        bundle.putInt("reLoad", reloadCount);
        AnalyticsTracker.logEvent("adNatLoad", bundle);

        nativeAdLoader.load(activity, "", new AdLoadCallback() {
            @Override
            public void onLoad(String creativeId) {
                loading.set(false);
                loaded.set(true);
                reloadCount = 0;
                Bundle bundle = new Bundle();
                // Rounded up to whole seconds, so 1.2 s is logged as 2.
                bundle.putInt("loadTime", (int) Math.ceil((System.currentTimeMillis() - startTime) / 1000.0));
                bundle.putString("loadType", loadType);
                bundle.putString("creativeId", creativeId);
                AnalyticsTracker.logEvent("adNatFill", bundle);
            }

            @Override
            public void onError(String errorMessage) {
                loading.set(false);
                Bundle bundle = new Bundle();
                bundle.putInt("loadTime", (int) Math.ceil((System.currentTimeMillis() - startTime) / 1000.0));
                bundle.putString("loadType", loadType);
                bundle.putString("loadError", errorMessage);
                AnalyticsTracker.logEvent("adNatLoadFailed", bundle);
            }
        });
        // Raised to at least 1 so the delay is never 0. With getReloadLimit() 10, a first load
        // waits 10,000 ms, and a following "reLoad" (count 2) waits 20,000 ms.
        if (reloadCount == 0) {
            reloadCount++;
        }
        long sumTime = (long) reloadCount * 1000 * LaunchTracker.Holder.INSTANCE.getReloadLimit();

        // Posted whether the load succeeds or fails.
        Runnable nativeLoadTimeout = new TimeoutRunnable(activity, startTime, 2);
        MainHandler.handler.postDelayed(nativeLoadTimeout, sumTime);
    }

    public static void show() {
        Activity activity = AppState.getCurrentActivity();
        if (activity == null) {
            return;
        }

        // When nothing is ready, a load starts and nothing is shown on this call.
        if (!isReady()) {
            load(activity);
            return;
        }

        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        // Added only when detached, so repeated shows in one activity don't add it twice.
        if (adContainer.getParent() == null) {
            activity.addContentView(adContainer, layoutParams);
        }
        // The local reference keeps pointing to this loader even after refresh nulls the static
        // field.
        NativeAdLoader loader = nativeAdLoader;
        AdShowCallback showCallback = new AdShowCallback() {
            @Override
            public void onShow() {
                // Clearing loaded makes isReady false, so the next show triggers a load.
                loaded.set(false);
            }

            @Override
            public void onClick() {

            }

            @Override
            public void onReward() {

            }

            @Override
            public void onClose() {
                // Closing discards the current loader and loads a new ad.
                refresh();
            }

            @Override
            public void onError(String errorMessage) {

            }
        };
        // A finishing or destroyed activity gets nothing.
        if (loader.isReady() && !activity.isFinishing() && !activity.isDestroyed()) {
            loader.container = adContainer;
            loader.showCallback = showCallback;
            NativeAdStyle styles = new NativeAdStyle();
            styles.background = new ColorDrawable(Color.WHITE);
            // Inflated with the container for layout params but not attached; it is added after
            // the old views are removed.
            loader.templateView = (TemplateView) LayoutInflater.from(activity)
                    .inflate(R.layout.ad_medium, adContainer, false);
            loader.templateView.applyStyles(styles);
            loader.templateView.setNativeAd(loader.nativeAd);
            adContainer.removeAllViews();
            adContainer.addView(loader.templateView);
        }
    }


    /**
     * Unlike load, this discards even a ready ad. The loading flag is untouched, so a load already
     * in progress makes load return early.
     */
    public static void refresh() {
        if (nativeAdLoader != null) {
            nativeAdLoader.destroy();
            nativeAdLoader = null;
        }
        Activity activity = AppState.getCurrentActivity();
        if (activity == null) {
            return;
        }
        load(activity);
    }

    public static void requestShow() {
        AnalyticsTracker.logEvent("adNatRequest", Bundle.EMPTY);
        // Any refusal by AdManager is logged with the reason "interval".
        if (!AdManager.canShowAd("backToGame")) {
            Bundle params = new Bundle();
            params.putString("failureReason", "interval");
            AnalyticsTracker.logEvent("adNatShowFailed", params);
            return;
        }

        Activity activity = AppState.getCurrentActivity();
        if (activity == null) {
            Bundle params = new Bundle();
            params.putString("failureReason", "currentActivity is null");
            AnalyticsTracker.logEvent("adNatShowFailed", params);
            return;
        }
        // Logs "noCache" and starts a load; nothing is shown this time.
        if (!isReady()) {
            Bundle params = new Bundle();
            params.putString("failureReason", "noCache");
            AnalyticsTracker.logEvent("adNatShowFailed", params);
            load(activity);
            return;
        }

        // Showing the ad is left to NativeSplashActivity.
        activity.startActivity(new Intent(activity, NativeSplashActivity.class));
    }
}
