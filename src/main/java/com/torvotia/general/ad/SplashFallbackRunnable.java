/*
 * Compares the config captured when this was posted, which may be null, with the one LaunchTracker
 * holds when it runs. It only logs and changes nothing.
 */
package com.torvotia.general.ad;

import config.AdConfig;
import core.LaunchTracker;
import core.Logger;

/**
 * Posted by AdManager.canShowAd when a splash has no config, so the splash_swi flag decided it:
 * 5 s later it logs whether a config for the placement has arrived since.
 */
public final class SplashFallbackRunnable implements Runnable {
    public final String type;
    public final AdConfig adConfig;

    public SplashFallbackRunnable(String type, AdConfig adConfig) {
        this.type = type;
        this.adConfig = adConfig;
    }

    @Override
    public void run() {
        // Looked up by placement name when the runnable runs, not when it is built.
        AdConfig current = LaunchTracker.Holder.INSTANCE.getAdConfig(type);
        Logger.info("AdManager.splashFallback," + type + ",adConfig=" + adConfig + ",now=" + current);
    }
}
