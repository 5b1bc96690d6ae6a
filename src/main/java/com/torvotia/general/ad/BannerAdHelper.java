/*
 * One static MaxAdView is shared by every activity. load creates it and starts it only once.
 * showBanner takes it off any previous parent before adding it to the current activity, and
 * destroy detaches and releases it, so the next load builds a fresh view.
 */
package com.torvotia.general.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;

import app.lifecycle.AppState;
import core.Logger;
import revenue.AdRevenueListener;

/**
 * The MAX banner of AppState.rewardedAdUnit: loaded once, shown at the top or bottom of the current
 * activity, closed by CloseBanner and destroyed with the main activity.
 */
public class BannerAdHelper {
    @SuppressLint("StaticFieldLeak")
    public static MaxAdView adView;

    public static void load(Activity activity) {
        // An existing view is reused as is; no new load starts, even if the first one failed.
        if (adView != null) {
            return;
        }
        Logger.info("BannerAdHelper.start load");
        adView = new MaxAdView(AppState.rewardedAdUnit, activity);
        adView.setRevenueListener(AdRevenueListener.instance);
        adView.loadAd();
    }

    /** "top" puts the banner at the top; anything else at the bottom. */
    public static void showBanner(String position) {
        Activity activity = AppState.getCurrentActivity();
        if (activity == null) {
            Logger.info("BannerAdHelper.currentActivity is null,return");
            return;
        }
        load(activity);
        // Adding a view that still has a parent throws, so any earlier placement is removed first.
        close();
        // The height is 50 dp converted to pixels with rounding, e.g. density 2.75 gives 137.5 +
        // 0.5 = 138 px; the width fills the parent.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (Resources.getSystem().getDisplayMetrics().density * 50 + 0.5f));
        layoutParams.gravity = ("top".equals(position) ? Gravity.TOP : Gravity.BOTTOM) | Gravity.CENTER_HORIZONTAL;
        activity.addContentView(adView, layoutParams);
        Logger.info("BannerAdHelper.show," + position);
    }

    /** Takes the banner off the screen; it stays loaded for the next ShowBanner. */
    public static void close() {
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }

    public static void destroy() {
        close();
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }
}
