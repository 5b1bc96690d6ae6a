/*
 * Exercises the on-screen formats through AdSDK and their helpers: the banner and native views
 * attached to the game's content view, the feed container, the native splash activity, and splash
 * and app-open ads tied to the app lifecycle. Placement is read from the FrameLayout gravity on
 * each view's layout params, failures from the reason in the latest analytics event, and timing
 * from the looper clock. Tests that change a shared AdConfig value or a LaunchTracker entry
 * restore it in finally, because GameHost does not reset them.
 */
package com.torvotia.general.ad;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import androidx.lifecycle.ProcessLifecycleOwner;
import com.applovin.sdk.AppLovinSdk;
import com.torvotia.general.ui.NativeSplashActivity;
import com.unity3d.player.UnityPlayerActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import app.lifecycle.AppState;
import config.AdConfig;
import core.LaunchTracker;
import host.GameHost;

import static android.view.Gravity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Banner, native, feed, splash and app-open ads. */
public class ScreenAdsTest extends GameHost {
    /**
     * The activity's android.R.id.content frame, where the ads are expected to be attached.
     */
    View content() { return game.get().findViewById(android.R.id.content); }
    /**
     * Casts to FrameLayout.LayoutParams, so it throws ClassCastException if the view sits in
     * another kind of layout.
     */
    static int gravity(View v) { return ((FrameLayout.LayoutParams) v.getLayoutParams()).gravity; }
    /**
     * Counts Robolectric's captured log lines under tag AdSDK that begin with the given prefix.
     */
    static long logs(String start) { return ShadowLog.getLogsForTag("AdSDK").stream().filter(l -> l.msg.startsWith(start)).count(); }
    /**
     * Feed events keep their reason under "other" and all other events under "failureReason"; e.g.
     * adFeedShowfailed is read as other.
     */
    static String reason(String event) { return event(event).getString(event.startsWith("adFeed") ? "other" : "failureReason"); }
    static AdConfig config(String key) { return LaunchTracker.Holder.INSTANCE.getAdConfig(key); }

    /** ShowBanner("top"), CloseBanner, ShowBanner(). */
    @Test
    public void banner() throws Exception {
        AdSDK.ShowBanner("top");
        idle();
        var banner = BannerAdHelper.adView;
        assertSame(content(), banner.getParent());
        assertEquals(TOP | CENTER_HORIZONTAL, gravity(banner));
        // Closing detaches this same view instead of dropping it; the view is attached again
        // below.
        AdSDK.CloseBanner();
        idle();
        assertNull(banner.getParent());
        // Cleared so the second ShowBanner is not dropped as a quick repeat.
        setStatic(AdSDK.class, "beforeTimes", new long[10]);
        // With no argument the banner goes to the bottom, and the same instance is added back
        // again.
        AdSDK.ShowBanner();
        idle();
        assertEquals(2, count("adBannerRequest"));
        assertSame(content(), banner.getParent());
        assertEquals(BOTTOM | CENTER_HORIZONTAL, gravity(banner));
    }

    /** ShowNative loads, then binds the ad in a TemplateView; a click closes and refreshes. */
    @Test
    public void nativeAd() {
        // The first call only starts a load; the second, after idle, finds the ad and shows it.
        AdSDK.ShowNative();
        idle();
        AdSDK.ShowNative();
        idle();
        var box = NativeAdHelper.adContainer;
        assertSame(content(), box.getParent());
        assertEquals(BOTTOM | CENTER_HORIZONTAL, gravity(box));
        var view = (TemplateView) box.getChildAt(0);
        assertEquals("Sponsored app", view.primaryView.getText().toString());
        assertEquals("Stand-in Ads", view.secondaryView.getText().toString());
        assertEquals("Install", view.callToActionView.getText().toString());
        assertNotNull(view.imageView.getDrawable());
        // Once the ad is shown, it no longer counts as loaded.
        assertFalse(NativeAdHelper.loaded.get());
        // The click empties the container at once; isReady turns true only after idle lets the
        // reload run.
        view.callToActionView.performClick();
        assertEquals(0, box.getChildCount());
        idle();
        assertTrue(NativeAdHelper.isReady());
    }

    /** requestShow: each check fails with its reason; a ready ad opens NativeSplashActivity. */
    @Test
    public void requestShow() {
        // With switchValue 0 the check fails with "interval"; it is set back to 1 in finally,
        // because the config is shared.
        config("backToGame").switchValue = 0;
        try {
            NativeAdHelper.requestShow();
        } finally {
            config("backToGame").switchValue = 1;
        }
        assertEquals("interval", reason("adNatShowFailed"));
        AppState.currentActivity = null;
        NativeAdHelper.requestShow();
        assertEquals("currentActivity is null", reason("adNatShowFailed"));
        // Pausing and resuming makes the game the current activity again.
        game.pause().resume();
        NativeAdHelper.requestShow();
        assertEquals("noCache", reason("adNatShowFailed"));
        // Lets a pending load finish, so the next request has an ad.
        idle();
        NativeAdHelper.requestShow();
        // requestShow starts NativeSplashActivity through an intent; Robolectric records the
        // intent but does not launch it, so the test builds the activity from it.
        var splash = Robolectric.buildActivity(NativeSplashActivity.class,
                shadowOf(game.get()).getNextStartedActivity()).setup().get();
        // The container has moved into the splash activity's content view.
        assertSame(splash.findViewById(android.R.id.content), NativeAdHelper.adContainer.getParent());
    }

    /** No cache loads; type 1 shows the cache and forces one reload shown on arrival, which stays; close after feedDelay. */
    @Test
    public void feedAd() {
        // Finds no cache and reports noCache; the idle lets the load that this call starts finish.
        AdSDK.ShowFeedNative("center", "1", "f");
        idle();
        assertEquals("noCache", reason("adFeedShowfailed"));
        var ad = NativeFeedAdHelper.nativeAd;
        var box = NativeFeedAdHelper.feedContainer;
        AdSDK.ShowFeedNative("center", "1", "f");
        // runOneTask runs only the first queued task, so the cached ad is bound before the forced
        // reload has arrived.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertSame(ad.adView, box.getChildAt(0));
        idle();
        // After idle the reload has replaced nativeAd; ad is reassigned so the checks below use
        // the new one.
        assertNotSame(ad, ad = NativeFeedAdHelper.nativeAd);
        assertSame(content(), box.getParent());
        var view = ad.adView;
        assertSame(view, box.getChildAt(0));
        assertEquals(BOTTOM, gravity(box));
        assertEquals(280, box.getLayoutParams().height);
        // Two shows: the cached ad and the reload, which is shown when it arrives.
        assertEquals(2, count("adFeedShow"));
        assertEquals("Feed", event("adRevenue").getString("adType"));
        // Hidden at 2.5 s and visible at 3 s, so feedDelay falls between the two.
        idleFor(2500);
        assertEquals(View.GONE, ad.closeButton.getVisibility());
        idleFor(500);
        assertEquals(View.VISIBLE, ad.closeButton.getVisibility());
        // After 7 s more (10 s in all) the same view is still there and no new show is counted, so
        // the feed does not rotate on a timer.
        idleFor(7000);
        assertSame(view, box.getChildAt(0));
        assertEquals(2, count("adFeedShow"));
        assertEquals(View.VISIBLE, ad.closeButton.getVisibility());
        // The click empties the container and clears maxAd on the closed ad; idle then lets a new
        // ad load.
        ad.closeButton.performClick();
        assertEquals(0, box.getChildCount());
        assertNull(ad.maxAd);
        idle();
        assertTrue(NativeFeedAdHelper.isLoaded());
    }

    /** feedSwitch 0 refuses, the timeout retries a failed load, feedChance 10000 disables the close. */
    @Test
    public void feedRules() {
        // This shared config holds the feed switches; they are restored in finally.
        AdConfig c = config("native");
        AppLovinSdk.fill = false;
        try {
            c.feedSwitch = 0;
            AdSDK.ShowFeedNative("center", "0", "f");
            idle();
            assertEquals("notMatch", reason("adFeedShowfailed"));
            c.feedSwitch = 1;
            // With the switch on and fill off, the load fails.
            AdSDK.ShowFeedNative("center", "0", "f");
            idle();
            assertNotNull(event("adFeedLoadfailed"));
            AppLovinSdk.fill = true;
            // Three seconds with fill on let the retry after the failed load fill.
            idleFor(3000);
            // Set to 10000 for the next show only; finally puts it back to 0.
            c.feedChance = 10000;
            AdSDK.ShowFeedNative("center", "0", "f");
            idle();
        } finally {
            c.feedSwitch = 1;
            c.feedChance = 0;
        }
        // The view opens with CENTER here, and the click leaves the ad in place: one child
        // remains.
        assertEquals(CENTER, gravity(NativeFeedAdHelper.feedContainer));
        NativeFeedAdHelper.nativeAd.closeButton.performClick();
        assertEquals(1, NativeFeedAdHelper.feedContainer.getChildCount());
    }

    /** showSplash; splash_swi decides; firstSplash logs once. */
    @Test
    public void splash() throws Exception {
        // Clears the app-open ad, so the first showSplash has no cache.
        MaxAppOpenAds.appOpenAd = null;
        AdSDK.showSplash();
        idle();
        assertNotNull(event("adSplashRequest"));
        assertEquals("noCache", reason("adSplashShowFailed"));
        // The second call shows the ad that the first call's load cached, and the third shows
        // again after the reload, so two shows are counted.
        AdSDK.showSplash();
        idle();
        AdSDK.showSplash();
        idle();
        assertEquals(2, count("adSplashShow"));
        // The first-splash log line appears only once across both shows.
        assertEquals(1, logs("AppOpenManager.Splash"));
        // Without splash_swi, showSplash fails with "interval"; the value 1 is put back in
        // finally.
        LaunchTracker.Holder.INSTANCE.values.remove("splash_swi");
        try {
            AdSDK.showSplash();
            idle();
        } finally {
            LaunchTracker.Holder.INSTANCE.values.put("splash_swi", 1);
        }
        assertEquals("interval", reason("adSplashShowFailed"));
    }

    /** On ProcessLifecycleOwner ON_START the app-open ad shows over 30 s after a click. */
    @Test
    public void foreground() throws Exception {
        // Loads an ad and stamps a click time of now, so on return the 30 s rule holds the ad
        // back.
        MaxAppOpenAds.load(game.get());
        AppOpenManager.setAdClickTime();
        // Robolectric keeps the owner bound to the first test's app: rebind it.
        var owner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
        // Counters set to 0 and both Sent flags set to true give the state of a process with
        // nothing started, so the next start sends ON_START.
        for (String name : new String[]{"startedCounter", "resumedCounter", "pauseSent", "stopSent"}) {
            var field = ProcessLifecycleOwner.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(owner, name.endsWith("Sent") ? (Object) true : 0);
        }
        owner.attach$lifecycle_process_release(game.get());
        var app = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        idle();
        // The log prefix shows that the back-to-app check ran on this first start.
        assertNotEquals(0, logs("Back to app,false"));
        app.pause().stop();
        idleFor(1000);
        assertEquals(0, count("adSplashShow"));
        // Moves the click 31 s into the past, in whole epoch seconds cast to int, just over the 30
        // s bound.
        setStatic(AppOpenManager.class, "adClickTime", (int) (System.currentTimeMillis() / 1000) - 31);
        // Restarting sends ON_START again, now past the bound, so the ad shows once.
        app.restart().resume();
        idle();
        assertEquals(1, count("adSplashShow"));
    }
}
