/*
 * Turns a purchases answer into a PayCallback result: 0 with the first purchase's order id, or 1
 * with an empty id.
 */
package sdk;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.torvotia.general.ad.PayCallback;

import java.util.List;

/**
 * A purchases query (the subscriptions of checkSubscribeState): success with the first
 * purchase's order id while one is held.
 */
public class SubsQueryListener implements PurchasesResponseListener {
    public final PayCallback callback;

    public SubsQueryListener(PayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
        // Stored before the check, so lastPurchases also holds a failed or empty answer.
        GooglePaySDK.lastPurchases = purchases;
        if (GooglePaySDK.isFound(result, purchases)) {
            // When several purchases are held, only the first is reported.
            callback.onResult(0, purchases.get(0).getOrderId());
        } else {
            callback.onResult(1, "");
        }
    }
}
