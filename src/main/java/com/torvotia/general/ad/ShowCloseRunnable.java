/*
 * closeButton is read only when run executes, so it must already be set on the ad by then.
 */
package com.torvotia.general.ad;

import android.view.View;

/**
 * Shows a feed ad's close button once its delay has passed.
 */
public final class ShowCloseRunnable implements Runnable {
    public final NativeFeedAd feedAd;

    public ShowCloseRunnable(NativeFeedAd feedAd) {
        this.feedAd = feedAd;
    }

    @Override
    public void run() {
        feedAd.closeButton.setVisibility(View.VISIBLE);
    }
}
