/*
 * Dispatches on the type fixed at construction; every value outside 0 to 3 goes to
 * showInterstitialAd.
 */
package com.torvotia.general.ad;

/**
 * One AdSDK call with a text argument, run on the main thread: type 0 logAnalyticsEvent, 1
 * displayToast, 2 displayBanner, 3 setFirebaseConfigVersion, 4 showInterstitialAd.
 */
public final class SimpleEventTask implements Runnable {
    /**
     * Passed unchanged to whichever call the type selects.
     */
    public final String value;
    public final int type;

    public SimpleEventTask(String value, int type) {
        this.value = value;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                AdSDK.logAnalyticsEvent(value);
                break;
            case 1:
                AdSDK.displayToast(value);
                break;
            case 2:
                AdSDK.displayBanner(value);
                break;
            case 3:
                AdSDK.setFirebaseConfigVersion(value);
                break;
            // A default rather than case 4, so any unknown type still shows an interstitial.
            default:
                AdSDK.showInterstitialAd(value);
                break;
        }
    }
}
