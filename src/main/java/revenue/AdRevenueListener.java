/*
 * Holds two shared AppLovin listeners as static lambdas and leaves onResult for each subclass to
 * define.
 */
package revenue;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.sdk.AppLovinSdk;
import com.torvotia.general.ad.AdRewardListener;

import app.lifecycle.AppState;
import core.Logger;

/**
 * Base of the results that go back to the game (AdCallbacks), with the AppLovin listeners: the
 * revenue listener set on every MAX ad and the SDK-initialisation listener.
 */
public abstract class AdRevenueListener implements AdRewardListener {
    /** Reports each paid MAX ad to Adjust. */
    public static final MaxAdRevenueListener instance = ad -> {
        Logger.info("AdRevenueListener.onAdRevenuePaid," + ad.getNetworkName() + "," + ad.getRevenue());
        // Each paid ad becomes one Adjust record carrying the MAX source, its revenue taken as USD
        // and the network that filled it.
        AdjustAdRevenue adRevenue = new AdjustAdRevenue("applovin_max_sdk");
        adRevenue.setRevenue(ad.getRevenue(), "USD");
        adRevenue.setAdRevenueNetwork(ad.getNetworkName());
        Adjust.trackAdRevenue(adRevenue);
    };

    /** Marks the SDK initialised, which lets the ads load. */
    public static final AppLovinSdk.SdkInitializationListener sdkInitListener = configuration -> {
        Logger.info("AppLovinSdk initialized");
        // AdGlobals.isSdkInitialized reports this flag, so from here on the ad code sees the SDK
        // as ready.
        AppState.sdkInitialized.set(true);
    };

    public abstract void onResult(boolean success);
}
