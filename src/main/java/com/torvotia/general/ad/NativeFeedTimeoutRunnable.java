/*
 * The page arguments are kept only to be handed back unchanged to NativeFeedAdHelper.startLoad.
 */
package com.torvotia.general.ad;

import android.app.Activity;

import core.LaunchTracker;
import core.Logger;

/**
 * The load timeout of NativeFeedAdHelper: while no ad has come for the load it was posted with, it
 * loads again until the reload limit, with the same page arguments. Once that ad has filled (shown
 * or not) or been replaced, it does nothing.
 */
public final class NativeFeedTimeoutRunnable implements Runnable {
    public final Activity activity;
    public final long startTime;
    public final boolean isSecond;
    public final String pageID;
    public final String feedType;
    public final String feedStage;
    public final String feedEffect;
    /**
     * The field initializer runs at construction, capturing the helper's ad as it was when this
     * timeout was posted.
     */
    public final NativeFeedAd feedAd = NativeFeedAdHelper.nativeAd;

    public NativeFeedTimeoutRunnable(Activity activity, long startTime, boolean isSecond, String pageID,
                                     String feedType, String feedStage, String feedEffect) {
        this.activity = activity;
        this.startTime = startTime;
        this.isSecond = isSecond;
        this.pageID = pageID;
        this.feedType = feedType;
        this.feedStage = feedStage;
        this.feedEffect = feedEffect;
    }

    @Override
    public void run() {
        // Identity check: a replaced ad means this timeout is stale, and a filled ad means no
        // retry is needed.
        if (feedAd == NativeFeedAdHelper.nativeAd && !feedAd.loaded.get()) {
            int reloadMaxNum = LaunchTracker.Holder.INSTANCE.getReloadLimit();
            // The count is read from the helper; once it has reached the limit, this timeout ends
            // without another try.
            if (NativeFeedAdHelper.reloadCount < reloadMaxNum) {
                Logger.info("NativeFeedAdHelper.load timeout,reload." + NativeFeedAdHelper.reloadCount + ",reloadMaxNum=" + reloadMaxNum);
                NativeFeedAdHelper.startLoad(activity, startTime, "reLoad", isSecond, pageID, feedType, feedStage, feedEffect);
            }
        }
    }
}
