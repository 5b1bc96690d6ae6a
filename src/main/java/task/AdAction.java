/*
 * A fixed set of shared Runnables, each built with a type code that picks one ad call; callers can
 * post the same instance again and again without allocating.
 */
package task;

import com.torvotia.general.ad.AdSDK;
import com.torvotia.general.ad.MaxAppOpenAds;
import com.torvotia.general.ad.BannerAdHelper;
import com.torvotia.general.ad.NativeAdHelper;

/**
 * The ad calls that AdSDK and AppOpenManager post to the main thread.
 */
public final class AdAction implements Runnable {
    public static final AdAction closeBanner = new AdAction(0);
    public static final AdAction showBanner = new AdAction(1);
    public static final AdAction showNative = new AdAction(2);
    public static final AdAction showVideo = new AdAction(3);
    public static final AdAction showVideoUntilTimeout = new AdAction(4);
    public static final AdAction showGooglePlayAssess = new AdAction(5);
    public static final AdAction showSplash = new AdAction(6);
    /** Back in the foreground: the app-open ad. */
    public static final AdAction resumeAdRunnable = new AdAction(7);

    /**
     * Set only by the private constructor, so it stays within 0 to 7.
     */
    public final int type;

    private AdAction(int type) {
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                BannerAdHelper.close();
                break;
            case 1:
                // This path always places the banner at the bottom.
                AdSDK.displayBanner("bottom");
                break;
            case 2:
                NativeAdHelper.show();
                break;
            case 3:
                AdSDK.showRewardedVideo();
                break;
            case 4:
                AdSDK.runVideoUntilTimeout();
                break;
            case 5:
                AdSDK.launchInAppReview();
                break;
            // Codes 6 and 7 both land here, so showSplash and resumeAdRunnable make the same call.
            default:
                MaxAppOpenAds.show();
                break;
        }
    }
}
