// Stand-in for AppLovin MAX's MaxAppOpenAd: a local app-open ad.
package com.applovin.mediation.ads;

import android.content.Context;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxStandIn;

public class MaxAppOpenAd extends MaxStandIn.FullScreen {
    public MaxAppOpenAd(String adUnitId, Context context) {
        super(adUnitId, false);
    }

    @Override
    public void setListener(MaxAdListener l) { super.setListener(l); }
}
