// Stand-in for AppLovin MAX's MaxAdView: a local banner (a coloured block).
package com.applovin.mediation.ads;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxStandIn;
import com.applovin.sdk.AppLovinSdk;

public class MaxAdView extends FrameLayout {
    private MaxAdRevenueListener revenueListener;
    private boolean destroyed;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
    }

    public void setRevenueListener(MaxAdRevenueListener l) { revenueListener = l; }

    public void loadAd() {
        MaxStandIn.post(() -> {
            // With fill off, the banner fails silently; MAX reports the failure through a
            // MaxAdViewAdListener, which this stub cannot take.
            if (destroyed || !AppLovinSdk.fill) return;
            TextView block = new TextView(getContext());
            block.setBackgroundColor(0xFF1565C0);
            block.setTextColor(0xFFFFFFFF);
            block.setGravity(Gravity.CENTER);
            block.setText("Ad");
            removeAllViews();
            addView(block, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (revenueListener != null) revenueListener.onAdRevenuePaid(new MaxStandIn.Ad());
        });
    }

    public void destroy() {
        destroyed = true;
        revenueListener = null;
        removeAllViews();
    }
}
