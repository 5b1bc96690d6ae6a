// Stand-in for AppLovin MAX's MaxNativeAdViewBinder: the native layout ids.
package com.applovin.mediation.nativeAds;

public class MaxNativeAdViewBinder {
    public final int layoutResId;
    public final int titleTextViewId;

    private MaxNativeAdViewBinder(Builder b) {
        layoutResId = b.layoutResId;
        titleTextViewId = b.titleTextViewId;
    }

    public static class Builder {
        private final int layoutResId;
        private int titleTextViewId = -1;

        public Builder(int layoutResId) { this.layoutResId = layoutResId; }
        public Builder setTitleTextViewId(int id) { titleTextViewId = id; return this; }
        public MaxNativeAdViewBinder build() { return new MaxNativeAdViewBinder(this); }
    }
}
