/*
 * Application-wide lifecycle callbacks that start the ad SDK and preload ads when the main
 * activity is created, and release ad state when it is destroyed. They also keep the shared
 * counters and current-activity reference in AppState up to date. The SDK starts at most once per
 * process, guarded by AdGlobals.initStarted, but the preloads repeat on every creation of the main
 * activity. Resume and pause are also forwarded to Adjust, so its session tracking follows the
 * foreground activity.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adjust.sdk.Adjust;
import com.applovin.sdk.AppLovinSdk;
import com.torvotia.general.ad.NativeAdHelper;
import com.torvotia.general.ad.RewardVideoAdHelper;
import com.torvotia.general.ad.RewardVideoAdHelper2;
import com.torvotia.general.ad.BannerAdHelper;
import com.torvotia.general.ad.MaxAppOpenAds;
import com.torvotia.general.ad.NativeFeedAdHelper;
import com.torvotia.general.ad.InterstitialAdHelper;
import com.torvotia.general.ad.InterstitialAdHelper2;

import util.ActivityUtils;
import core.LaunchTracker;
import core.Logger;
import revenue.AdRevenueListener;
import sdk.AdGlobals;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        if (ActivityUtils.isMainActivity(activity)) {
            // getAndSet(true) returns the previous value, so only the first caller that flips the
            // flag from false initializes, and a recreated main activity skips this block.
            if (!AdGlobals.initStarted.getAndSet(true)) {
                List<String> testDeviceAdvertisingIds = Collections.singletonList("YOUR_TEST_DEVICE_ADVERTISING_ID");

                // The settings and the mediation provider are set before initializeSdk is called,
                // and the completion callback goes to AdRevenueListener.sdkInitListener.
                AppLovinSdk.getInstance(activity).getSettings().setTestDeviceAdvertisingIds(testDeviceAdvertisingIds);
                AppLovinSdk.getInstance(activity).setMediationProvider("max");
                AppLovinSdk.initializeSdk(activity, AdRevenueListener.sdkInitListener);
            }

            // A unit id counts as configured only when it is non-null and longer than one
            // character, and the same test guards each later block. For example, "" gives false,
            // so the default empty ids skip their load, while "YOUR_NATIVE_AD_UNIT_ID" gives true.
            boolean hasInterstitialAdUnit = AppState.interstitialAdUnit != null && AppState.interstitialAdUnit.length() > 1;

            Logger.log(AppState.interstitialAdUnit + hasInterstitialAdUnit);

            if (hasInterstitialAdUnit) {
                InterstitialAdHelper.load(activity);
            }

            boolean hasRewardedAdUnit = AppState.rewardedAdUnit != null && AppState.rewardedAdUnit.length() > 1;

            Logger.log(AppState.rewardedAdUnit + hasRewardedAdUnit);

            if (hasRewardedAdUnit) {
                BannerAdHelper.load(activity);
            }



            boolean hasAppOpenAdUnit = AppState.appOpenAdUnit != null && AppState.appOpenAdUnit.length() > 1;

            Logger.log(AppState.appOpenAdUnit + hasAppOpenAdUnit);

            if (hasAppOpenAdUnit) {
                NativeAdHelper.load(activity);
            }



            boolean hasNativeAdUnit = AppState.nativeAdUnit != null && AppState.nativeAdUnit.length() > 1;

            Logger.log(AppState.nativeAdUnit + hasNativeAdUnit);

            if (hasNativeAdUnit) {
                InterstitialAdHelper.load(activity);
            }




            boolean hasBannerAdUnit = AppState.bannerAdUnit != null && AppState.bannerAdUnit.length() > 1;

            Logger.log(AppState.bannerAdUnit + hasBannerAdUnit);

            if (hasBannerAdUnit) {
                NativeFeedAdHelper.load(activity);
            }





            boolean hasMrecAdUnit = AppState.mrecAdUnit != null && AppState.mrecAdUnit.length() > 1;

            Logger.log(AppState.mrecAdUnit + hasMrecAdUnit);

            if (hasMrecAdUnit) {
                RewardVideoAdHelper.load(activity);
            }






            boolean hasSplashAdUnit = AppState.splashAdUnit != null && AppState.splashAdUnit.length() > 1;

            Logger.log(AppState.splashAdUnit + hasSplashAdUnit);

            if (hasSplashAdUnit) {
                MaxAppOpenAds.load(activity);
            }






            boolean hasRewardedInterstitialAdUnit = AppState.rewardedInterstitialAdUnit != null && AppState.rewardedInterstitialAdUnit.length() > 1;

            Logger.log(AppState.rewardedInterstitialAdUnit + hasRewardedInterstitialAdUnit);

            if (hasRewardedInterstitialAdUnit) {
                InterstitialAdHelper2.load(activity);
            }




            boolean hasOpenAdUnit = AppState.openAdUnit != null && AppState.openAdUnit.length() > 1;

            Logger.log(AppState.openAdUnit + hasOpenAdUnit);

            if (hasOpenAdUnit) {
                RewardVideoAdHelper2.load(activity);
            }
            // Previous launch data is cleared and the current time in milliseconds is stored as
            // launchMillis, so each creation of the main activity starts a fresh record.
            LaunchTracker launchTracker = LaunchTracker.Holder.INSTANCE;
            launchTracker.data.clear();
            launchTracker.data.put("launchMillis", System.currentTimeMillis());
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (ActivityUtils.isMainActivity(activity)) {
            // Only destruction of the main activity releases these, and other activities leave ad
            // state alone.
            BannerAdHelper.destroy();
            NativeAdHelper.refresh();
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        AtomicInteger resumedCount = AppState.resumedCount;
        // The count is clamped at zero so that a pause without a counted resume cannot leave it
        // negative. The decrement and the clamp are two separate steps, not one atomic update.
        if (resumedCount.decrementAndGet() < 0) {
            resumedCount.set(0);
        }
        Adjust.onPause();
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // The activity is held weakly so the tracker does not keep a finished activity alive,
        // which means AppState.getCurrentActivity may later return null.
        AppState.currentActivity = new WeakReference<>(activity);
        AppState.resumedCount.incrementAndGet();
        Adjust.onResume();
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // This is a plain int increment. Started minus stopped gives the number of visible
        // activities, and unlike resumedCount it has no floor at zero.
        AppState.startedCount++;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        AppState.startedCount--;
    }

}
