/*
 * Decides whether an ad placement of a given type may show now, and reports ad revenue to
 * analytics and to Adjust. canShowAd reads a per-type AdConfig from the LaunchTracker singleton.
 * With no config it falls back: splash depends on the remote "splash_swi" switch, and the three
 * interstitial types are allowed. A one-shot interstitial cooldown in interDefaultCdTime overrides
 * the normal rules for a single call and is then cleared. Otherwise a placement must pass the
 * switch, impression cap, interval counter and time gates, which read and update the counters map
 * shared through launchTracker.data.
 */
package com.torvotia.general.ad;

import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.google.android.gms.ads.AdValue;

import java.util.Map;

import config.AdConfig;
import core.AnalyticsTracker;
import core.LaunchTracker;
import core.Logger;
import core.MainHandler;
import core.RemoteConfig;

public class AdManager {
    /**
     * Elapsed time since InterstitialAd.lastShowTime, from the last cooldown check; 0 when nothing
     * has been shown yet.
     */
    public static int interTime;
    /* -1 表示未设置插屏cd时间 */
    public static int interDefaultCdTime = -1;

    public static boolean canShowAd(String type) {
        LaunchTracker launchTracker = LaunchTracker.Holder.INSTANCE;
        AdConfig adConfig = launchTracker.getAdConfig(type);
        Logger.info("AdManager.adConfig: " + adConfig);
        if (adConfig == null) {
            Logger.info("AdManager.adConfig is null");
            if ("splash".equals(type)) {
                // Posted to run 5000 ms later whatever this method returns; it receives the null
                // config.
                Runnable splashFallback = new SplashFallbackRunnable(type, adConfig);
                MainHandler.handler.postDelayed(splashFallback, 1000 * 5);
                // Only the remote value 1 allows the splash; the default 0 or any other value
                // refuses it.
                int splashSwi = RemoteConfig.getInt("splash_swi", 0);
                Logger.info("AdManager.splashSwi is " + splashSwi);
                return splashSwi == 1;
            }
            // Without a config, any type other than these three is refused, so "backToGame" gets
            // false.
            return ("normal".equals(type) || "time".equals(type) || "interval".equals(type));
        }
        /* 0：走默认普通规则 1：可以播 2：cd倒计时未结束 */
        int specialType = 0;
        if ("normal".equals(type) || "time".equals(type) || "interval".equals(type)) {
            // Runs only when a cooldown was set, and this call consumes it.
            if (interDefaultCdTime != -1) {
                Logger.info("AdManager.specialCanShowAd");
                // Epoch seconds; the difference with lastShowTime is only meaningful if that is
                // stored in seconds too.
                int interCurrentTime = (int) (System.currentTimeMillis() / 1000);
                int interCloseTime = InterstitialAd.lastShowTime;
                // A lastShowTime of 0 means no interstitial yet, so interTime 0, which is treated
                // as allowed.
                if (interCloseTime == 0) {
                    interTime = 0;
                } else {
                    interTime = interCurrentTime - interCloseTime;
                }
                Logger.info("AdManager.interDefaultCdTime is " + interDefaultCdTime + ",interTime is " + interTime + ",interCloseTime=" + InterstitialAd.lastShowTime);
                // The comparison is strict: with a cooldown of 30, elapsed 31 allows and 30
                // refuses. A show in the same second also gives 0 and allows.
                if (interTime - interDefaultCdTime > 0 || interTime == 0) {
                    specialType = 1;
                } else {
                    specialType = 2;
                }
                /* 重置interDefaultCdTime */
                interDefaultCdTime = -1;
            }
        }
        if (specialType == 1) {
            Logger.info("AdManager.specialCanShowAd return true");
        } else if (specialType == 2) {
            Logger.info("AdManager.specialCanShowAd return false");
        }
        // A decided cooldown returns here and skips the switch, cap, interval and time gates.
        if (specialType == 1) {
            AdLog.logWithPrefix("AdManager.specialCanShowAd return true,", type);
            return true;
        } else if (specialType == 2) {
            AdLog.logWithPrefix("AdManager.specialCanShowAd return false,", type);
            return false;
        }

        // Mutable shared state; this method writes the Interval counter back into it.
        Map<String, Object> counters = launchTracker.data;

        Logger.info("AdManager.switch: " + String.valueOf(adConfig.switchValue));
        // A switch of 0 disables the placement entirely.
        if (adConfig.switchValue == 0) {
            Logger.info("AdManager.canShowAd.switch return false");
            return false;
        }
        Logger.info("AdManager.type: " + type);
        // "normal" passes once its switch is on, with no cap, interval or time limits.
        if ("normal".equals(type)) {
            return true;
        }
        // A missing count reads as 0; a stored value must be an Integer for the cast. This method
        // reads the count but never writes it.
        int currentImpCapacity = counters.get(adConfig.key + "ImpCapacity") != null ? (int) counters.get(adConfig.key + "ImpCapacity") : 0;
        Logger.info("AdManager.impCapacity: " + adConfig.impCapacity + ", currentImpCapacity: " + currentImpCapacity);
        // A cap of 0 means unlimited. The test is strict, so with a cap of 3 a stored count of 3
        // still passes.
        if (adConfig.impCapacity != 0) {
            if (currentImpCapacity > adConfig.impCapacity) {
                Logger.info("AdManager.canShowAd.impCapacity return false");
                return false;
            }
        }

        // Incremented on every call that reaches here, including calls the time gate then rejects.
        int currentInterval = counters.get(adConfig.key + "Interval") != null ? (int) counters.get(adConfig.key + "Interval") : 0;
        currentInterval += 1;
        counters.put(adConfig.key + "Interval", currentInterval);
        Logger.info("AdManager.startInterval: " + adConfig.startInterval + ", impInterval: " + adConfig.impInterval + ", currentInterval: " + currentInterval);
        // With startInterval 2 and impInterval 1, attempt 1 fails (below the start), 2 passes (2 %
        // 2 == 0), 3 fails and 4 passes. impInterval 0 lets every attempt from startInterval on
        // pass.
        if (currentInterval < adConfig.startInterval || currentInterval % (adConfig.impInterval + 1) != 0) {
            Logger.info("AdManager.canShowAd.impInterval return false");
            return false;
        }

        long currentTime = System.currentTimeMillis();
        // The stored values must be Long. A missing entry reads as 0, so a first show or an
        // unknown launch time never blocks the time gate.
        long lastShowTime = counters.get(adConfig.key + "ShowMillis") != null ? (long) counters.get(adConfig.key + "ShowMillis") : 0;
        long lastLaunchTime = counters.get("launchMillis") != null ? (long) counters.get("launchMillis") : 0;

        Logger.info("AdManager.startTime: " + adConfig.startTime + ", impTime: " + adConfig.impTime + ", StartTimeInterval: " + (currentTime / 1000 - lastLaunchTime / 1000) + ", impTimeInterval: " + (currentTime / 1000 - lastShowTime / 1000));
        // With startTime 60 and impTime 30, at least 60 s must have passed since launch and 30 s
        // since the last show; the check is done in milliseconds.
        if (currentTime - lastLaunchTime < adConfig.startTime * 1000L || currentTime - lastShowTime < adConfig.impTime * 1000L) {
            Logger.info("AdManager.canShowAd.TimeInterval return false");
            return false;
        }
        return true;
    }

    // adSource：广告提供方
    // adType：广告的展示类型
    // medSource：广告的聚合方
    public static void trackRevenue(double revenue, String currency, String adSource, String adType, String medSource) {
        // Optional fields are added only when longer than one character. adSource may be null, but
        // adType and medSource must not be.
        Bundle revenueParams = new Bundle();
        revenueParams.putDouble("revenue", revenue);
        revenueParams.putString("currency", currency);
        if (adSource != null && adSource.length() > 1) {
            revenueParams.putString("adSource", adSource);
        }
        if (adType.length() > 1) {
            revenueParams.putString("adType", adType);
        }
        if (medSource.length() > 1) {
            revenueParams.putString("medSource", medSource);
        }
        AnalyticsTracker.logEvent("adRevenue", revenueParams);
    }

    public static void trackAdMobRevenue(AdValue adValue) {
        // Micros are divided by one million, so 1,500,000 micros is reported as 1.5 in the ad's
        // currency.
        AdjustAdRevenue adRevenue = new AdjustAdRevenue("admob_sdk");
        adRevenue.setRevenue(adValue.getValueMicros() / 1_000_000d, adValue.getCurrencyCode());
        Adjust.trackAdRevenue(adRevenue);
    }
}
