/*
 * Process-wide static state shared by the lifecycle callbacks and the ad loaders. It holds the
 * started and resumed activity counts, a weak reference to the last resumed activity, an
 * SDK-initialized flag, and the ad unit ids whose length decides which ads get loaded.
 */
package app.lifecycle;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class AppState {
    public static int startedCount = 0;
    public static final AtomicInteger resumedCount = new AtomicInteger(0);
    public static WeakReference<Activity> currentActivity;

    public static final AtomicBoolean sdkInitialized = new AtomicBoolean();

    public static String interstitialAdUnit = "";
    public static String rewardedAdUnit = "";
    public static String appOpenAdUnit = "";
    public static String nativeAdUnit = "YOUR_NATIVE_AD_UNIT_ID";
    public static String bannerAdUnit = "";
    public static String mrecAdUnit = "YOUR_MREC_AD_UNIT_ID";
    public static String splashAdUnit = "";
    public static String rewardedInterstitialAdUnit = "";
    public static String openAdUnit = "";

    public static Activity getCurrentActivity() {
        WeakReference<Activity> reference = currentActivity;
        // This returns null both before any activity has resumed and after the referenced activity
        // has been garbage-collected.
        return reference != null ? reference.get() : null;
    }
}
