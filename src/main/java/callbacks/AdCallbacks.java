/*
 * Eight shared singletons, one per kind of result, each picked by the type number fixed at
 * construction. Both onResult overloads switch on that number. A billing type receiving the
 * boolean overload, or an ad type receiving the int one, falls through every case and does
 * nothing.
 */
package callbacks;

import com.torvotia.general.ad.AdSDK;
import com.torvotia.general.ad.PayCallback;

import revenue.AdRevenueListener;

/**
 * The results of billing, review and ad showings, each reporting to its AdSDK.After* method.
 */
public final class AdCallbacks extends AdRevenueListener implements PayCallback {
    public static final AdCallbacks pay = new AdCallbacks(0);
    public static final AdCallbacks payOrder = new AdCallbacks(1);
    public static final AdCallbacks subscribeState = new AdCallbacks(2);
    public static final AdCallbacks payPrice = new AdCallbacks(3);
    public static final AdCallbacks googlePlayAssess = new AdCallbacks(4);
    public static final AdCallbacks interstitial = new AdCallbacks(5);
    public static final AdCallbacks video = new AdCallbacks(6);
    public static final AdCallbacks videoUntilTimeout = new AdCallbacks(7);

    public final int type;

    /**
     * Private, so the set of instances, and with it the set of type numbers, stays fixed at these
     * eight.
     */
    private AdCallbacks(int type) {
        this.type = type;
    }

    @Override
    public void onResult(int code, String msg) {
        switch (type) {
            case 0:
                AdSDK.AfterPay(code, msg);
                break;
            case 1:
                AdSDK.AfterCheckPayOrder(code, msg);
                break;
            case 2:
                AdSDK.AfterCheckSubscribeState(code, msg);
                break;
            case 3:
                AdSDK.AftergetPayPrice(code, msg);
                break;
        }
    }

    /**
     * Types 6 and 7 share one game callback that receives only the boolean, so the game cannot
     * tell a plain video from a timed one.
     */
    @Override
    public void onResult(boolean success) {
        switch (type) {
            case 4:
                AdSDK.AfterGooglePlayAssess(success);
                break;
            case 5:
                AdSDK.AfterPlayInterstitial(success);
                break;
            case 6:
            case 7:
                AdSDK.AfterPlayVideo(success);
                break;
        }
    }
}
