// Stand-in for AppLovin MAX's MaxNativeAdView: the app's native layout.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MaxNativeAdView extends FrameLayout {
    private final int titleTextViewId;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        titleTextViewId = binder.titleTextViewId;
        if (binder.layoutResId != 0) {
            LayoutInflater.from(context).inflate(binder.layoutResId, this, true);
        }
    }

    public TextView getTitleTextView() {
        return findViewById(titleTextViewId);
    }
}
