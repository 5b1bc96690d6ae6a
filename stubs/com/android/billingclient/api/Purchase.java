// Stand-in for Play Billing's Purchase: a local purchase.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {
    private final String orderId;
    private final String sku;
    private final String type;

    public Purchase(String orderId, String sku, String type) {
        this.orderId = orderId;
        this.sku = sku;
        this.type = type;
    }

    public String getOrderId() { return orderId; }
    public List<String> getSkus() { return Collections.singletonList(sku); }
    public String getType() { return type; }
}
