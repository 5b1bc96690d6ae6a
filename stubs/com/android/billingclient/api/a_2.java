// Stand-in for Play Billing's BillingClient: a local store that never charges.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import billing.SkuQueryParams;
import java.util.ArrayList;
import java.util.List;

public class a_2 {
    // Test-only: products the local store offers; empty at start.
    public static final List<SkuDetails> products = new ArrayList<>();
    // Test-only: purchases the user already owns; empty at start.
    public static final List<Purchase> purchases = new ArrayList<>();
    private final PurchasesUpdatedListener listener;

    public a_2(Context context, PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public void startConnection(BillingClientStateListener l) {
        // Setup always finishes OK on the main looper, unlike Play Billing, where setup can fail
        // or the service can disconnect.
        post(() -> l.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    public void b(String skuType, PurchasesResponseListener l) {
        post(() -> {
            List<Purchase> found = new ArrayList<>();
            for (Purchase p : purchases) if (p.getType().equals(skuType)) found.add(p);
            l.onQueryPurchasesResponse(result(BillingResponseCode.OK), found);
        });
    }

    public void c(SkuQueryParams params, SkuDetailsResponseListener l) {
        post(() -> {
            List<SkuDetails> found = new ArrayList<>();
            for (SkuDetails d : products) {
                if (d.getType().equals(params.skuType) && params.skuList.contains(d.getSku())) found.add(d);
            }
            l.onSkuDetailsResponse(result(BillingResponseCode.OK), found);
        });
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // No purchase screen appears: the listener always gets USER_CANCELED with a null list,
        // unlike Play Billing, which lets the user buy.
        post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
        return result(BillingResponseCode.OK);
    }

    private static BillingResult result(int code) {
        return new BillingResult(code, code == BillingResponseCode.OK ? "" : "The stand-in store never charges");
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }
}
