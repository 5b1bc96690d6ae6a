/*
 * Exercises the game-facing AdSDK calls on the GameHost app: events and user properties reaching
 * Firebase, MAX and AdMob revenue reaching Adjust, config reads, and device helpers such as
 * connectivity, deep link, language, vibration and toast.
 */
package com.torvotia.general.ad;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.google.android.gms.ads.AdLoader;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.TreeSet;

import app.lifecycle.AppState;
import host.GameHost;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AdSDKTest extends GameHost {
    // The four LogEvent overloads and SetConfigVersion; malformed JSON is dropped with a log line.
    @Test
    public void gameEventsReachAnalytics() {
        AdSDK.LogEvent("e1");
        AdSDK.LogEvent("e2", 1);
        AdSDK.LogEvent("e3", "{\"a\":\"1\",\"b\":2}", 0);
        AdSDK.LogEvent("e5", "{bad", 0);
        AdSDK.LogEvent("e4", "k", "v", 0);
        AdSDK.SetConfigVersion("v7");
        idle();
        assertNotNull(event("e1"));
        assertNotNull(event("e2"));
        assertEquals("1", event("e3").getString("a"));
        // JSON values arrive as strings: the number 2 reads back as "2".
        assertEquals("2", event("e3").getString("b"));
        assertNull(event("e5"));
        assertTrue(ShadowLog.getLogsForTag("AdSDK").stream().anyMatch(l -> l.msg.startsWith("LogEvent error")));
        assertEquals("v", event("e4").getString("k"));
        assertEquals("v7", FirebaseAnalytics.userProperties.get("configVersion"));
    }

    // Each paid MAX ad reaches Adjust and adRevenue; values of one character or less are left out.
    @Test
    public void maxRevenueIsTracked() {
        // Waits for the preloads so both shows have a loaded ad to pay on.
        idleFor(1000);
        AdSDK.ShowInterstitial("normal");
        AdSDK.ShowVideo();
        idleFor(1000);
        // One Adjust record per shown ad, the interstitial and the rewarded video.
        assertEquals(2, Adjust.revenues.size());
        for (AdjustAdRevenue r : Adjust.revenues) assertEquals("applovin_max_sdk", r.source);
        Bundle b = event("adRevenue");
        assertEquals("Inter", b.getString("adType"));
        assertEquals("Max", b.getString("medSource"));
        // "x" and "M" are one character long, so they drop out, leaving adType, currency and
        // revenue.
        AdManager.trackRevenue(0.5, "USD", "x", "RV", "M");
        b = event("adRevenue");
        assertEquals(0.5, b.getDouble("revenue"), 0);
        // TreeSet sorts the keys, so the comparison does not depend on Bundle order.
        assertEquals("[adType, currency, revenue]", new TreeSet<>(b.keySet()).toString());
    }

    // A shown AdMob native ad pays 1,500,000 micros, Adjust gets 1.5 USD from admob_sdk.
    @Test
    public void adMobRevenueIsTracked() {
        AdLoader.revenueMicros = 1_500_000;
        AdSDK.ShowNative();
        idle();
        AdSDK.ShowNative();
        idle();
        AdjustAdRevenue r = Adjust.revenues.get(0);
        assertEquals("admob_sdk", r.source);
        // Micros divide by 1,000,000, so 1,500,000 gives 1.5.
        assertEquals(1.5, r.revenue, 0);
        assertEquals("USD", r.currency);
    }

    // FetchConfig answers success; GetOnlineValue reads the shipped config, "" when unknown.
    @Test
    public void configValues() {
        AdSDK.FetchConfig();
        // There is no idle before the check, so the answer is sent during the call.
        assertTrue(messages().contains("AfterFetchConfig=success"));
        // The asset's number comes back as text.
        assertEquals("3", AdSDK.GetOnlineValue("reloadLimit"));
        assertEquals("", AdSDK.GetOnlineValue("nope"));
    }

    // Network state and the offline request, deep link, language, vibration, toast.
    @Test
    public void deviceHelpers() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AdSDK.GetConnectNet(true));
        // With no active network, GetConnectNet reports false.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(AdSDK.GetConnectNet());
        // Offline without the argument, nothing is opened; with true, the wireless settings open.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(AdSDK.GetConnectNet(true));
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        assertEquals("", AdSDK.GetOpenAppointLevel());
        // A launch with a VIEW intent makes its URI the level link.
        Robolectric.buildActivity(UnityPlayerActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("game://level?n=3"))).setup();
        assertEquals("game://level?n=3", AdSDK.GetOpenAppointLevel());

        RuntimeEnvironment.setQualifiers("fr");
        assertEquals("fr", AdSDK.GetPhoneLanguage());

        // Vibration and toast are checked only after idle has drained the main looper.
        AdSDK.PhoneShake(200);
        AdSDK.showToast("hi");
        idle();
        assertEquals(200, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        AppState.currentActivity = null;
        // With no current activity, the link reads as empty again.
        assertEquals("", AdSDK.GetOpenAppointLevel());
    }
}
