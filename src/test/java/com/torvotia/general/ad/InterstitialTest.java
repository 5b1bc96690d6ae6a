/*
 * Drives AdSDK's interstitial calls on the game that GameHost starts, then checks the analytics
 * events, the messages sent back to the game and the helpers' static state. Time moves only
 * through idle and idleFor on the main looper, so each assertion is tied to a known moment on that
 * clock. The reason helper reads failureReason from the latest adInterShowFailed event.
 */
package com.torvotia.general.ad;

import com.applovin.sdk.AppLovinSdk;
import java.util.Map;
import org.junit.Test;
import app.lifecycle.AppState;
import core.LaunchTracker;
import host.GameHost;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

public class InterstitialTest extends GameHost {
    static String reason() {
        return event("adInterShowFailed").getString("failureReason");
    }

    /** The preloaded ad shows 200 ms after the request, closes, counts, reloads; a repeat within 100 ms is dropped. */
    @Test
    public void levelEndShowsClosesAndCounts() throws Exception {
        // Loads fall due about one second after start (see the retry test), so an ad is cached
        // before the show.
        idleFor(1000);
        InterstitialAd ad = InterstitialAdHelper.interstitialAd;
        AdSDK.ShowInterstitial("level_end", "spot");
        // This call comes at the same moment as the one above and is dropped, so only one
        // adInterRequest is counted.
        AdSDK.ShowInterstitial("level_end");
        android.os.Bundle request = event("adInterRequest");
        assertEquals(1, count("adInterRequest"));
        // Joins three values so one assertion checks intertime "0", medSource "Max" and the
        // gameSpot "spot" of the first call.
        assertEquals("0Maxspot", request.getString("intertime") + request.getString("medSource") + request.getString("gameSpot"));
        int firstTime = Integer.parseInt(request.getString("firsttime"));
        assertTrue(firstTime >= 0 && firstTime < 60);
        // Waiting 199 ms and then 1 ms pins the show at exactly 200 ms after the request.
        idleFor(199);
        assertNull(event("adInterShow"));
        idleFor(1);
        assertEquals(1, count("adInterShow"));
        assertEquals("Inter", event("adRevenue").getString("adType"));
        assertEquals(asList("AfterPlayInterstitial=success"), messages());
        // Keys are the spot name followed by a suffix, e.g. level_end plus ImpCapacity.
        Map<String, Object> data = LaunchTracker.Holder.INSTANCE.data;
        assertEquals(1, data.get("level_endImpCapacity"));
        assertTrue(data.get("level_endShowMillis") instanceof Long);
        assertNotNull(event("adNatRequest"));
        assertTrue(InterstitialAdHelper.isLoaded());
        // isLoaded could still be true for the old ad, so this identity check proves that a reload
        // made a new object.
        assertNotSame(ad, InterstitialAdHelper.interstitialAd);
    }

    /** No cache loads and falls back to the feed ad, no result; no activity reports fail. */
    @Test
    public void noCacheAndNoActivity() throws Exception {
        // With fill off every load fails, so the show finds no cache after the start-up load.
        AppLovinSdk.fill = false;
        idleFor(1000);
        AdSDK.ShowInterstitial("normal");
        idleFor(200);
        assertEquals("noCache", reason());
        // Two loads: the one at start-up and the one that the failed show starts.
        assertEquals(2, count("adInterLoad"));
        assertNotNull(event("adFeedRequest"));
        assertEquals("noCache", event("adFeedShowfailed").getString("other"));
        assertTrue(messages().isEmpty());
        // Cleared so this call is not dropped as a quick repeat of the call above.
        setStatic(AdSDK.class, "beforeTimes", new long[10]);
        AppState.currentActivity = null;
        AdSDK.ShowInterstitial("normal");
        idleFor(200);
        assertEquals("currentActivity is null", reason());
        // The missing activity sends fail to the game, while noCache sent nothing (see the empty
        // check above).
        assertEquals(asList("AfterPlayInterstitial=fail"), messages());
    }

    /** Loads wait 1 s for the SDK, failures retry up to reloadLimit 3; InterstitialAdHelper2 too. */
    @Test
    public void failedLoadsRetryUpToTheLimit() {
        AppLovinSdk.fill = false;
        // GameHost does not reset this static, so the finally block restores it for later tests.
        AppState.rewardedInterstitialAdUnit = "ri";
        try {
            // 900 ms and then 100 ms pin the first failed load at the 1 s mark.
            idleFor(900);
            assertEquals(0, count("adInterLoadFailed"));
            idleFor(100);
            assertEquals(1, count("adInterLoadFailed"));
            InterstitialAdHelper2.load(game.get());
            // A minute covers every retry delay, so the counts below are final and not read
            // mid-retry.
            idleFor(60_000);
            assertEquals(3, count("adInterLoad"));
            assertEquals(3, count("adInterLoadFailed"));
            assertEquals(3, InterstitialAdHelper2.reloadCount);
            // After the limit is reached, a new explicit load with fill on still succeeds.
            AppLovinSdk.fill = true;
            InterstitialAdHelper2.load(game.get());
            idle();
            assertTrue(InterstitialAdHelper2.loaded.get());
        } finally {
            AppState.rewardedInterstitialAdUnit = "";
        }
    }
}
