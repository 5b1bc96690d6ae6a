/*
 * Checks the rewarded video from AdSDK through to the game: the request event, the success or fail
 * message, the error toast, revenue tagged RV, and load retries in both helpers. AppLovinSdk.fill
 * switches loads between filled and "No fill" at chosen points on the looper clock, and
 * Thread.sleep is used only where a check runs on wall-clock time.
 */
package com.torvotia.general.ad;

import android.os.Bundle;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.lifecycle.AppState;
import host.GameHost;

import static org.junit.Assert.*;

/** The rewarded video shown to the game, its loads and retries. */
public class RewardVideoTest extends GameHost {
    // ShowVideo shows the loaded ad, rewards (revenue as RV), reports success, reloads.
    @Test
    public void showVideoRewardsTheGameAndReloads() {
        // Lets the start-up load finish, so ShowVideo finds a cached ad.
        idleFor(1000);
        AdSDK.ShowVideo("shop");
        Bundle request = event("adRVRequest");
        assertEquals("0", request.getString("intertime"));
        assertEquals("shop", request.getString("gameSpot"));
        assertEquals("Max", request.getString("medSource"));
        int firstTime = Integer.parseInt(request.getString("firsttime"));
        assertTrue(firstTime >= 0 && firstTime < 60);
        // Results are read only after idle has run what is due on the main looper.
        idle();
        assertEquals(List.of("AfterPlayVideo=success"), messages());
        assertNotNull(event("adRVShow"));
        assertEquals("RV", event("adRevenue").getString("adType"));
        // The ad is still ready after the show, so the reload that follows the show filled.
        assertTrue(RewardVideoAdHelper.isLoaded());
    }

    // ShowVideoUntilTimeout waits 5 s for a load, then fails or shows.
    @Test
    public void showVideoUntilTimeoutWaitsFiveSecondsForALoad() throws Exception {
        // Nothing is loaded and nothing can fill, so the call can only wait.
        AppLovinSdk.fill = false;
        AdSDK.ShowVideoUntilTimeout();
        // 4900 ms and then 100 ms pin the fail at exactly 5 s.
        idleFor(4900);
        assertTrue(messages().isEmpty());
        idleFor(100);
        assertEquals(List.of("AfterPlayVideo=fail"), messages());
        AppLovinSdk.fill = true;
        Thread.sleep(110); // calls under 100 ms (wall clock) apart are dropped
        AdSDK.ShowVideoUntilTimeout();
        idle();
        // Only the earlier fail is there yet; the success needs the looper clock to move, which
        // the idleFor(1000) below does.
        assertEquals(1, messages().size());
        idleFor(1000);
        assertEquals("AfterPlayVideo=success", messages().get(1));
    }

    // Error paths of the rewarded video: no ad gives fail, the tip and a load; a reload that fails leaves none until one fills.
    @Test
    public void withoutAnAdTheGameGetsFailTheTipAndALoad() throws Exception {
        AppLovinSdk.fill = false;
        idleFor(1000);
        AdSDK.ShowVideo();
        // Fill is turned back on before idle, so the show has already failed, but the load it
        // starts fills.
        AppLovinSdk.fill = true;
        idle();
        assertEquals(List.of("AfterPlayVideo=fail"), messages());
        assertEquals(AdSDK.TIPS_RV_ERROR, ShadowToast.getTextOfLatestToast());
        assertTrue(AdSDK.isVideoLoaded());
        AppLovinSdk.fill = false;
        // Sleeping past the 100 ms wall-clock window keeps this call from being dropped.
        Thread.sleep(110);
        AdSDK.ShowVideo();
        idle();
        // The show used up the cached ad and the reload ran with fill off, so none is ready now.
        assertFalse(AdSDK.isVideoLoaded());
        AppLovinSdk.fill = true;
        idle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(AdSDK.isVideoLoaded());
    }

    // A failed load reaches the callback; timeouts retry up to the reload limit (3).
    @Test
    public void failedLoadsRetryUpToTheLimit() {
        AppLovinSdk.fill = false;
        idleFor(900);
        assertNull(event("adRVLoadFailed"));
        idleFor(100);
        // 900 ms and then 100 ms pin the first failure at 1 s; loadError carries the "No fill"
        // text of the load.
        assertEquals("No fill", event("adRVLoadFailed").getString("loadError"));
        // adRVLoad stays at 3 after a full minute, so the retries stop at the limit and do not run
        // on.
        idleFor(60000);
        assertEquals(3, count("adRVLoad"));
    }

    // RewardVideoAdHelper2 loads its own unit, retries, then releases its loading flag.
    @Test
    public void secondHelperRetriesThenReleasesLoading() {
        AppLovinSdk.fill = false;
        // The helper loads this unit (see the assertSame at the end); restored in finally, since
        // GameHost does not reset it.
        AppState.openAdUnit = "rv2-unit";
        try {
            // Starting another UnityPlayerActivity begins the second helper's loading.
            Robolectric.buildActivity(UnityPlayerActivity.class).setup();
            // At 17.9 s all three retries have run but loading is still held; 100 ms later, at 18
            // s, it is released.
            idleFor(17900);
            assertTrue(RewardVideoAdHelper2.loading.get());
            assertEquals(3, RewardVideoAdHelper2.reloadCount);
            idleFor(100);
            assertFalse(RewardVideoAdHelper2.loading.get());
            AppLovinSdk.fill = true;
            Robolectric.buildActivity(UnityPlayerActivity.class).setup();
            idle();
            assertTrue(RewardVideoAdHelper2.loaded.get());
            // The same instance that getInstance returns for "rv2-unit" proves the helper loaded
            // the unit set in openAdUnit.
            assertSame(MaxRewardedAd.getInstance("rv2-unit", null), RewardVideoAdHelper2.rewardVideoAd.rewardedAd);
        } finally {
            AppState.openAdUnit = "";
        }
    }
}
