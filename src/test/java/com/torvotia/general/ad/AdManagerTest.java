/*
 * Drives AdManager.canShowAd with the shipped placement configs, editing the shared counters,
 * values and config fields in place; finally blocks put back the switches and config fields that
 * turn placements off.
 */
package com.torvotia.general.ad;

import java.util.Map;
import org.junit.Test;
import config.AdConfig;
import core.LaunchTracker;
import host.GameHost;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

public class AdManagerTest extends GameHost {
    final LaunchTracker tracker = LaunchTracker.Holder.INSTANCE;
    final AdConfig normal = tracker.getAdConfig("normal"), end = tracker.getAdConfig("level_end");

    static boolean can(String type) {
        return AdManager.canShowAd(type);
    }

    /** canShowAd from the shipped AdConfigs and set values. */
    @Test
    public void canShowAdFollowsTheAdConfig() throws Exception {
        Map<String, Object> data = tracker.data;
        assertTrue(can("normal") && can("splash") && !can("other"));
        // A stored count of 10 still shows and 11 refuses, so the shipped level_end capacity
        // admits counts up to 10.
        data.put("level_endImpCapacity", 10);
        assertTrue(can("level_end"));
        data.put("level_endImpCapacity", 11);
        assertFalse(can("level_end"));
        data.put("level_endImpCapacity", 0);
        long now = System.currentTimeMillis();
        // 29 s since the last show refuses and 30 s allows, so the shipped gap for level_end is 30
        // s.
        data.put("level_endShowMillis", now - 29_000);
        assertFalse(can("level_end"));
        data.put("level_endShowMillis", now - 30_000);
        assertTrue(can("level_end"));
        try {
            tracker.values.put("splash_swi", 0);
            normal.switchValue = 0;
            end.startTime = 60;
            // Each change turns one placement off: the splash_swi value, the normal switch, and a
            // level_end startTime of 60.
            assertFalse(can("splash") || can("normal") || can("level_end"));
            end.startTime = 0;
            end.startInterval = 2;
            end.impInterval = 1;
            // With the stored interval cleared, startInterval 2 and impInterval 1, five checks
            // alternate refuse, allow, refuse, allow, refuse.
            data.remove("level_endInterval");
            String checks = "";
            for (int i = 0; i < 5; i++) checks += can("level_end") ? 1 : 0;
            assertEquals("01010", checks);
        } finally {
            tracker.values.put("splash_swi", 1);
            normal.switchValue = 1;
            end.startTime = 0;
            end.startInterval = 1;
            end.impInterval = 0;
        }
    }

    /** ShowInterstitial(loc, true, "CD:30") refuses up to 30 s after the last close, allows after, once. */
    @Test
    public void cooldownIsOneShot() throws Exception {
        while (System.currentTimeMillis() % 1000 > 100) Thread.sleep(10);
        // The wait above starts the test early in a second, so this value does not tick over
        // before the check.
        int now = (int) (System.currentTimeMillis() / 1000);
        InterstitialAd.lastShowTime = now - 30;
        AdSDK.ShowInterstitial("normal", true, "CD:30");
        idleFor(200);
        assertEquals("interval", event("adInterShowFailed").getString("failureReason"));
        assertEquals(asList("AfterPlayInterstitial=fail"), messages());
        assertTrue(can("normal"));
        try {
            normal.switchValue = 0;
            AdManager.interDefaultCdTime = 30;
            InterstitialAd.lastShowTime = now - 31;
            // With the switch off and a 30 s default cooldown, 31 s since the last show allows one
            // show and refuses the next.
            assertTrue(can("normal"));
            assertFalse(can("normal"));
        } finally {
            normal.switchValue = 1;
        }
    }
}
