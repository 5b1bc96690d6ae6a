// Stand-in for AppLovin MAX (helper): local ads, errors, rewards, full-screen logic.
package com.applovin.mediation;

import android.os.Handler;
import android.os.Looper;
import com.applovin.sdk.AppLovinSdk;

public final class MaxStandIn {
    private static int served;

    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static MaxError noFill() {
        return new Error("No fill");
    }

    public static class Ad implements MaxAd {
        private final int number;

        public Ad() {
            synchronized (MaxStandIn.class) {
                number = ++served;
            }
        }

        public String getCreativeId() { return "standin-creative-" + number; }
        public String getNetworkName() { return "AppLovin"; }
        /**
         * Revenue is made up from a shared counter: 0.001 plus 0.000001 per ad made so far, so the
         * third ad gives about 0.001003, unlike MAX, which reports the network's figure.
         */
        public double getRevenue() { return 0.001 + number * 0.000001; }
        public String getWaterfall() { return "standin"; }
    }

    public static class Error implements MaxError {
        private final String message;

        public Error(String message) {
            this.message = message;
        }

        public String getMessage() { return message; }
        public String getWaterfall() { return "standin"; }
    }

    public static class Reward implements MaxReward {
    }

    // Base of the interstitial, rewarded and app-open ads: load/show state and events.
    public static class FullScreen {
        private final String unit;
        private final boolean rewarded;
        private MaxAdListener listener;
        private MaxAdRevenueListener revenueListener;
        private MaxAd ad;
        private boolean ready;
        private int generation;

        protected FullScreen(String adUnitId, boolean rewarded) {
            unit = adUnitId;
            this.rewarded = rewarded;
        }

        protected void setListener(MaxAdListener l) { listener = l; }
        public void setRevenueListener(MaxAdRevenueListener l) { revenueListener = l; }
        public boolean isReady() { return ready; }

        public void loadAd() {
            int gen = generation;
            post(() -> {
                if (gen != generation) return;
                if (AppLovinSdk.fill) {
                    ad = new Ad();
                    ready = true;
                    if (listener != null) listener.onAdLoaded(ad);
                } else if (listener != null) {
                    listener.onAdLoadFailed(unit, noFill());
                }
            });
        }

        /**
         * Nothing is drawn here: the events fire at once in the order displayed, revenue, the
         * reward events, then hidden, unlike MAX, which shows a full-screen ad and waits for the
         * user to close it.
         */
        public void showAd() {
            MaxAd shown = ad != null ? ad : new Ad();
            boolean wasReady = ready;
            ready = false;
            post(() -> {
                MaxAdListener l = listener;
                if (!wasReady) {
                    if (l != null) l.onAdDisplayFailed(shown, new Error("Ad not ready"));
                    return;
                }
                if (l != null) l.onAdDisplayed(shown);
                if (revenueListener != null) revenueListener.onAdRevenuePaid(shown);
                if (rewarded && l instanceof MaxRewardedAdListener) {
                    MaxRewardedAdListener r = (MaxRewardedAdListener) l;
                    r.onRewardedVideoStarted(shown);
                    r.onRewardedVideoCompleted(shown);
                    r.onUserRewarded(shown, new Reward());
                }
                if (l != null) l.onAdHidden(shown);
            });
        }

        public void destroy() {
            generation++;
            ready = false;
            listener = null;
            revenueListener = null;
        }
    }
}
