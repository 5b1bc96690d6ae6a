// Stand-in for AppLovin MAX's MaxRewardedAd: a local rewarded ad per unit.
package com.applovin.mediation.ads;

import android.app.Activity;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.MaxStandIn;
import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends MaxStandIn.FullScreen {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private MaxRewardedAd(String adUnitId) {
        super(adUnitId, true);
    }

    /**
     * Like MAX, this keeps one instance per ad unit id, but this stub ignores the activity.
     */
    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return instances.computeIfAbsent(adUnitId, MaxRewardedAd::new);
    }

    public void setListener(MaxRewardedAdListener l) { super.setListener(l); }
}
