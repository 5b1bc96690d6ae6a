/*
 * Keeps one billing client and the settings of the pay in progress in static fields, so listeners
 * elsewhere in the package can finish a pay without carrying state. A pay sets callback, orderId
 * and the event names first. launchPay then starts the flow, and onPurchasesUpdated turns the
 * store's answer into code 0 for success or 1 for failure. A second pay overwrites these fields,
 * so only one can be in progress.
 */
package sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.a_2;
import com.torvotia.general.ad.PayCallback;

import java.util.ArrayList;
import java.util.List;

import app.lifecycle.AppState;
import billing.SkuQueryParams;
import core.AnalyticsTracker;
import core.Logger;

/**
 * Google Play billing state of the current pay, order or subscription check, and its calls.
 */
public final class GooglePaySDK {
    /**
     * Made by startConnection; the calls below use it without a null check, so startConnection
     * must run first.
     */
    public static a_2 billingClient;
    /** True once the billing connection has finished setting up. */
    public static boolean isConnectionEnd;
    /**
     * payFailed and onPurchasesUpdated call this without a null check, so a pay must set it before
     * any result arrives.
     */
    public static PayCallback callback;
    public static String orderId;
    public static String payType;
    public static String failEvent;
    public static String errorEvent;
    public static String cancelEvent;
    public static List<Purchase> lastPurchases;

    public static void startConnection(Context context) {
        billingClient = new a_2(context, GooglePaySDK::onPurchasesUpdated);
        // Setup answers later; until then, and after any non-OK code, isConnectionEnd stays false.
        billingClient.startConnection(result -> {
            Logger.info("GooglePaySDK.onBillingSetupFinished,code=" + result.getResponseCode());
            isConnectionEnd = result.getResponseCode() == a_2.BillingResponseCode.OK;
        });
    }

    /** Starts the purchase of the product on the current activity; no activity fails the pay. */
    public static void launchPay(SkuDetails skuDetails) {
        Activity activity = AppState.getCurrentActivity();
        if (activity == null) {
            payFailed(failEvent, "currentActivity is null");
            return;
        }
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        BillingResult result = billingClient.launchBillingFlow(activity, params);
        // A non-OK launch fails at once; an OK one reports later through onPurchasesUpdated.
        if (result.getResponseCode() != a_2.BillingResponseCode.OK) {
            payFailed(failEvent, result.getDebugMessage());
        }
    }

    static void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        int code = result.getResponseCode();
        Logger.info("GooglePaySDK.onPurchasesUpdated,code=" + code);
        // Success returns the stored orderId, not an id from the list. Example: OK with an empty
        // list is neither found nor a cancel, so it fails under failEvent.
        if (isFound(result, purchases)) {
            callback.onResult(0, orderId);
        } else if (code == a_2.BillingResponseCode.USER_CANCELED) {
            payFailed(cancelEvent, result.getDebugMessage());
        } else {
            payFailed(failEvent, result.getDebugMessage());
        }
    }

    /** True when a query answered OK with at least one item. */
    static boolean isFound(BillingResult result, List<?> items) {
        // Example: OK with null is false, OK with one item is true, and any other code is false
        // whatever the list holds.
        return result.getResponseCode() == a_2.BillingResponseCode.OK && items != null && !items.isEmpty();
    }

    /** Logs the event with the reason and reports the pay as failed. */
    public static void payFailed(String event, String reason) {
        Bundle bundle = new Bundle();
        bundle.putString("failureReason", reason);
        AnalyticsTracker.logEvent(event, bundle);
        callback.onResult(1, orderId);
    }

    /** Logs the pay's error event, when a pay has set one. */
    public static void reportError(String reason) {
        // Unlike payFailed, an unset event means nothing is logged, and the callback is never
        // called here.
        if (errorEvent != null) {
            Bundle bundle = new Bundle();
            bundle.putString("failureReason", reason);
            AnalyticsTracker.logEvent(errorEvent, bundle);
        }
    }

    /** The product's price, or "" with a fail code when the store has no such product. */
    public static void getPayPrice(String goodsId, String type, PayCallback priceCallback) {
        SkuQueryParams params = new SkuQueryParams();
        params.skuType = type;
        params.skuList = new ArrayList<>();
        params.skuList.add(goodsId);
        // Only the first match's price is used; a miss answers 1 with an empty price.
        billingClient.c(params, (result, skuDetailsList) -> {
            if (isFound(result, skuDetailsList)) {
                priceCallback.onResult(0, skuDetailsList.get(0).getPrice());
            } else {
                priceCallback.onResult(1, "");
            }
        });
    }
}
