// Stand-in for Google Mobile Ads' NativeAdView: reports impressions, clicks.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private View headline, body, store, advertiser, callToAction;
    private MediaView media;
    private NativeAd ad;

    public NativeAdView(Context context) { super(context); }
    public NativeAdView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setHeadlineView(View v) { headline = v; }
    public void setBodyView(View v) { body = v; }
    public void setStoreView(View v) { store = v; }
    public void setAdvertiserView(View v) { advertiser = v; }
    public void setMediaView(MediaView v) { media = v; }

    public void setCallToActionView(View v) {
        callToAction = v;
        bindClick();
    }

    public void setNativeAd(NativeAd nativeAd) {
        ad = nativeAd;
        if (ad != null) ad.recordImpression();
        bindClick();
    }

    private void bindClick() {
        NativeAd current = ad;
        // Only the call-to-action view gets a click handler; the other asset views are stored but
        // never made clickable, unlike the SDK.
        if (callToAction != null) callToAction.setOnClickListener(current == null ? null : v -> current.recordClick());
    }
}
