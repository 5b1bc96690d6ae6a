/*
 * Base class for all these Robolectric tests: before each test it resets every static kept by the
 * ad helpers, billing, analytics, Adjust and UnityPlayer, then starts the androidx startup
 * provider and a resumed UnityPlayerActivity and runs the looper tasks due. Subclasses move time
 * only through idle and idleFor and read outcomes through messages, event and count, which read
 * the lists that UnityPlayer and FirebaseAnalytics fill. setStatic reaches private statics by
 * reflection, both here and in the tests.
 */
package host;

import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.startup.InitializationProvider;

import com.adjust.sdk.Adjust;
import com.android.billingclient.api.a_2;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdLoader;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.torvotia.general.ad.AdManager;
import com.torvotia.general.ad.AdSDK;
import com.torvotia.general.ad.AppOpenManager;
import com.torvotia.general.ad.InterstitialAd;
import com.torvotia.general.ad.InterstitialAdHelper;
import com.torvotia.general.ad.RewardVideoAdHelper2;
import com.torvotia.general.ad.MaxAppOpenAds;
import com.torvotia.general.ad.RewardVideoAdHelper;
import com.torvotia.general.ad.BannerAdHelper;
import com.torvotia.general.ad.InterstitialAdHelper2;
import com.torvotia.general.ad.NativeAdHelper;
import com.torvotia.general.ad.NativeFeedAdHelper;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.lifecycle.AppState;
import sdk.AdGlobals;
import sdk.GooglePaySDK;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for every test: the app started by Robolectric (SdkInit), the process lifecycle
 * provider set up, UnityPlayerActivity created and resumed. Process-wide statics of the module and
 * its stand-ins are put back first, since Robolectric keeps them between tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHost {
    /**
     * Controller of the activity built in startGame; tests pause or resume it, or read the
     * activity through get().
     */
    protected ActivityController<UnityPlayerActivity> game;

    @Before
    public void startGame() throws Exception {
        // Lifecycle counters and init flags are cleared, so each test's startup runs the same init
        // path as the first test's did.
        AppState.startedCount = 0;
        AppState.resumedCount.set(0);
        AppState.currentActivity = null;
        AppState.sdkInitialized.set(false);
        AdGlobals.initStarted.set(false);
        AppLovinSdk.initializeCount = 0;
        // Loads fill by default; tests turn fill off only where they need it.
        AppLovinSdk.fill = true;
        AdLoader.fill = true;
        AdLoader.revenueMicros = 0;
        // Cached ads left from an earlier test would make the no-cache checks depend on test
        // order, so all are nulled.
        InterstitialAdHelper.interstitialAd = null;
        RewardVideoAdHelper.rewardVideoAd = null;
        RewardVideoAdHelper2.rewardVideoAd = null;
        InterstitialAdHelper2.interstitialAd = null;
        NativeAdHelper.nativeAdLoader = null;
        NativeFeedAdHelper.nativeAd = null;
        NativeFeedAdHelper.newAdAllowed = true;
        BannerAdHelper.adView = null;
        MaxAppOpenAds.appOpenAd = null;
        // Every loading, loaded and showing flag starts false, so no test begins with a load seen
        // as in flight or an ad seen as ready.
        for (AtomicBoolean flag : new AtomicBoolean[]{InterstitialAdHelper.loading, InterstitialAdHelper.loaded,
                InterstitialAdHelper.showing, RewardVideoAdHelper.loading, RewardVideoAdHelper.loaded, RewardVideoAdHelper2.loading,
                RewardVideoAdHelper2.loaded, InterstitialAdHelper2.loading, InterstitialAdHelper2.loaded,
                NativeAdHelper.loading, NativeAdHelper.loaded, NativeFeedAdHelper.loading, NativeFeedAdHelper.loaded}) {
            flag.set(false);
        }
        // These containers are static and outlive the activity, so their old children and their
        // old parent are removed before the new activity attaches them.
        for (ViewGroup container : new ViewGroup[]{NativeAdHelper.adContainer, NativeFeedAdHelper.feedContainer}) {
            container.removeAllViews();
            if (container.getParent() != null) {
                ((ViewGroup) container.getParent()).removeView(container);
            }
        }
        // The interstitial timing statics go back to their start values, so a show in an earlier
        // test cannot delay this one.
        AdManager.interDefaultCdTime = -1;
        InterstitialAd.lastShowTime = 0;
        // A fresh array of zeros keeps calls from being dropped as repeats, and the first-up flags
        // make this run behave like a first launch.
        setStatic(AdSDK.class, "beforeTimes", new long[10]);
        setStatic(AdSDK.class, "nextTime", 0);
        setStatic(AdSDK.class, "isFirstUp", true);
        setStatic(AdSDK.class, "nextTime2", 0);
        setStatic(AdSDK.class, "isFirstUp2", true);
        // Undoes the click time and first-start state that the foreground test changes.
        setStatic(AppOpenManager.class, "adClickTime", 0);
        setStatic(AppOpenManager.class, "isFirst", true);
        GooglePaySDK.isConnectionEnd = false;
        // Store products and purchases, analytics, Adjust counts and game messages are cleared,
        // because every assertion reads them as this test's own.
        a_2.products.clear();
        a_2.purchases.clear();
        FirebaseAnalytics.eventNames.clear();
        FirebaseAnalytics.eventParams.clear();
        FirebaseAnalytics.userProperties.clear();
        Adjust.resumeCount = 0;
        Adjust.pauseCount = 0;
        Adjust.revenues.clear();
        UnityPlayer.messages.clear();
        core.Logger.vibrator = null;

        // InitializationProvider runs the androidx startup initializers, the process lifecycle one
        // among them, before the activity is created.
        Robolectric.setupContentProvider(InitializationProvider.class);
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // Runs only the tasks due now; delayed ones, such as loads a second out, wait for idleFor.
        idle();
    }

    @After
    public void stopGame() {
        // Keeps the static from holding this test's activity into the next test.
        AppState.currentActivity = null;
    }

    /** Runs what is due on the main looper. */
    protected static void idle() {
        // Does not move the clock, so posts delayed by any time stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the clock on, running what falls due. */
    protected static void idleFor(long millis) {
        // Advances the looper clock and runs each task as it falls due, in time order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The messages the game received, as "method=message". */
    protected static List<String> messages() {
        List<String> list = new ArrayList<>();
        for (String[] message : UnityPlayer.messages) {
            // Joins index 1 (method) and index 2 (message) with "="; index 0 is left out.
            list.add(message[1] + "=" + message[2]);
        }
        return list;
    }

    /** The parameters of the last analytics event of that name, or null. */
    protected static Bundle event(String name) {
        // eventNames and eventParams are parallel lists; lastIndexOf makes repeated names give the
        // newest parameters.
        int index = FirebaseAnalytics.eventNames.lastIndexOf(name);
        return index < 0 ? null : FirebaseAnalytics.eventParams.get(index);
    }

    /** How many analytics events of that name were logged. */
    protected static int count(String name) {
        return Collections.frequency(FirebaseAnalytics.eventNames, name);
    }

    /**
     * Sets a static field even if it is private; the target of set is null because the field is
     * static. Primitive fields take boxed values, which Field.set unwraps.
     */
    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
