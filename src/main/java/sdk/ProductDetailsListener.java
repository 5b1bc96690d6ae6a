/*
 * Moves a pay from the product query to the purchase; orderId serves only the log line.
 */
package sdk;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

import core.Logger;

/**
 * The product query of ShowPay: a found product starts the purchase, none fails the pay.
 */
public final class ProductDetailsListener implements SkuDetailsResponseListener {
    public final String orderId;

    public ProductDetailsListener(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetailsList) {
        Logger.info("GooglePaySDK.onSkuDetailsResponse,code=" + result.getResponseCode() + ",orderId=" + orderId);
        if (GooglePaySDK.isFound(result, skuDetailsList)) {
            // Only the first product returned is bought; launchPay then reports its own failures.
            GooglePaySDK.launchPay(skuDetailsList.get(0));
        } else {
            // A non-OK code or an empty list ends the pay here under its fail event.
            GooglePaySDK.payFailed(GooglePaySDK.failEvent, "no product");
        }
    }
}
