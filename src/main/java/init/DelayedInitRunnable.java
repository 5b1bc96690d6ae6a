/*
 * Captures one load call's arguments so the call can be replayed later as a Runnable; the public
 * constructor used decides which ad kind is set and which stays null.
 */
package init;

import android.app.Activity;

import com.torvotia.general.ad.AdLoadCallback;
import com.torvotia.general.ad.InterstitialAd;
import com.torvotia.general.ad.RewardVideoAd;

/**
 * Retries a load that came while the ad SDK was not initialised, with the same arguments.
 */
public final class DelayedInitRunnable implements Runnable {
    public final InterstitialAd interstitialAd;
    public final RewardVideoAd rewardVideoAd;
    public final Activity activity;
    public final String placementId;
    public final AdLoadCallback callback;

    public DelayedInitRunnable(InterstitialAd ad, Activity activity, String placementId, AdLoadCallback callback) {
        this(ad, null, activity, placementId, callback);
    }

    public DelayedInitRunnable(RewardVideoAd ad, Activity activity, String placementId, AdLoadCallback callback) {
        this(null, ad, activity, placementId, callback);
    }

    /**
     * Private so callers can pass only one ad kind; run relies on the other being null.
     */
    private DelayedInitRunnable(InterstitialAd interstitialAd, RewardVideoAd rewardVideoAd, Activity activity,
                                String placementId, AdLoadCallback callback) {
        this.interstitialAd = interstitialAd;
        this.rewardVideoAd = rewardVideoAd;
        this.activity = activity;
        this.placementId = placementId;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A non-null interstitial wins; otherwise the rewarded ad is taken to be set, since each
        // public constructor supplies one of them.
        if (interstitialAd != null) {
            interstitialAd.load(activity, placementId, callback);
        } else {
            rewardVideoAd.load(activity, placementId, callback);
        }
    }
}
