/*
 * Takes the captured ad's view out of its container and then reports onClose; the ad itself is not
 * destroyed here.
 */
package com.torvotia.general.ad;

import android.view.View;

import core.Logger;

/**
 * The feed ad's close button: takes the ad off the screen and reports the close.
 */
public final class FeedCloseClickListener implements View.OnClickListener {
    public final NativeFeedAd feedAd;
    public final AdShowCallback callback;

    public FeedCloseClickListener(NativeFeedAd feedAd, AdShowCallback callback) {
        this.feedAd = feedAd;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        Logger.info("NativeFeedAd.close click");
        // The view is removed before the callback, so it is already gone when onClose runs.
        feedAd.container.removeView(feedAd.adView);
        callback.onClose();
    }
}
