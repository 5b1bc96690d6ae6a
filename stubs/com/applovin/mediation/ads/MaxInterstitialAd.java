// Stand-in for AppLovin MAX's MaxInterstitialAd: a local interstitial.
package com.applovin.mediation.ads;

import android.app.Activity;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxStandIn;

public class MaxInterstitialAd extends MaxStandIn.FullScreen {
    /**
     * The activity argument is ignored in this stub, unlike in MAX.
     */
    public MaxInterstitialAd(String adUnitId, Activity activity) {
        super(adUnitId, false);
    }

    @Override
    public void setListener(MaxAdListener l) { super.setListener(l); }
}
