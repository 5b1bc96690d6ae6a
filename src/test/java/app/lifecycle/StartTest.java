/*
 * Checks the state present when each test begins: the shared context, one AppLovin initialisation,
 * the launch counters and the current activity. It then checks the lifecycle counts and what
 * destroying the main activity does to the banner and native ads.
 */
package app.lifecycle;

import com.adjust.sdk.Adjust;
import com.applovin.sdk.AppLovinSdk;
import com.torvotia.general.ad.InterstitialAdHelper;
import com.torvotia.general.ad.RewardVideoAdHelper;
import com.torvotia.general.ad.BannerAdHelper;
import com.torvotia.general.ad.NativeAdHelper;
import com.torvotia.general.ad.NativeFeedAdHelper;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import core.AppContext;
import core.LaunchTracker;
import host.GameHost;
import sdk.SdkInit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The app starts the SDK, the main activity initialises AppLovin and preloads the ads. */
public class StartTest extends GameHost {
    @Test
    public void mainActivityInitialisesOnceAndPreloadsTheSetAds() {
        assertTrue(AppContext.context instanceof SdkInit);
        assertEquals(1, AppLovinSdk.initializeCount);
        assertTrue(AppState.sdkInitialized.get());
        assertTrue(LaunchTracker.Holder.INSTANCE.data.get("launchMillis") instanceof Long);
        assertSame(game.get(), AppState.getCurrentActivity());
        // Default unit ids: the interstitial and the rewarded video load, the others do not.
        idleFor(1000);
        assertTrue(InterstitialAdHelper.isLoaded());
        assertTrue(RewardVideoAdHelper.isLoaded());
        assertNull(NativeAdHelper.nativeAdLoader);
        assertNull(NativeFeedAdHelper.nativeAd);
        assertNull(BannerAdHelper.adView);

        // A second launcher activity must not initialise AppLovin again, so the count stays 1.
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        assertEquals(1, AppLovinSdk.initializeCount);
    }

    @Test
    public void lifecycleCountsAndAdjustFollowTheActivities() {
        // The harness started and resumed one activity, and Adjust saw one resume.
        assertEquals(1, AppState.resumedCount.get());
        assertEquals(1, AppState.startedCount);
        assertEquals(1, Adjust.resumeCount);
        game.pause();
        // A second pause leaves resumedCount at 0 rather than below it, while Adjust counts both
        // pauses.
        game.pause();
        assertEquals(0, AppState.resumedCount.get());
        assertEquals(2, Adjust.pauseCount);
        game.stop();
        assertEquals(0, AppState.startedCount);
    }

    @Test
    public void destroyingTheMainActivityDestroysTheBannerAndRefreshesTheNative() {
        // These two fields get non-empty ids, which here makes a banner and a native ad load;
        // finally restores the empty defaults so later tests load neither.
        AppState.rewardedAdUnit = "banner-unit";
        AppState.appOpenAdUnit = "native-unit";
        try {
            UnityPlayerActivity other = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
            idleFor(1000);
            assertNotNull(BannerAdHelper.adView);
            assertTrue(NativeAdHelper.isReady());
            // Destroying the main activity drops the banner and the ready native ad, and the other
            // activity becomes current.
            game.pause().stop().destroy();
            assertNull(BannerAdHelper.adView);
            assertFalse(NativeAdHelper.isReady());
            assertSame(other, AppState.getCurrentActivity());
            // The native reload is queued, so it is ready only after the main looper drains.
            idle();
            assertTrue(NativeAdHelper.isReady());
        } finally {
            AppState.rewardedAdUnit = "";
            AppState.appOpenAdUnit = "";
        }
    }
}
