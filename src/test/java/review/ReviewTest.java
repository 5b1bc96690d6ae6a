/*
 * Tests the in-app review call: with the Play Store package installed in Robolectric's package
 * manager, showGooglePlayAssess reports success to the game, and without it the call reports fail.
 * A second call made with no current activity adds no message, so the list holds only the one
 * fail.
 */
package review;

import android.content.pm.PackageInfo;

import com.torvotia.general.ad.AdSDK;

import org.junit.Test;

import app.lifecycle.AppState;
import host.GameHost;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ReviewTest extends GameHost {
    /** With the Play Store the review flow completes and the game hears success. */
    @Test
    public void reviewCompletesWithThePlayStore() {
        PackageInfo store = new PackageInfo();
        // The Play Store's package name.
        store.packageName = "com.android.vending";
        shadowOf(game.get().getPackageManager()).installPackage(store);
        AdSDK.showGooglePlayAssess();
        idle();
        assertEquals(asList("AfterGooglePlayAssess=success"), messages());
    }

    /** Without the Play Store the request fails; without an activity nothing is reported. */
    @Test
    public void reviewFailsWithoutStoreAndWaitsForAnActivity() {
        AdSDK.showGooglePlayAssess();
        idle();
        AppState.currentActivity = null;
        AdSDK.showGooglePlayAssess();
        idle();
        assertEquals(asList("AfterGooglePlayAssess=fail"), messages());
    }
}
