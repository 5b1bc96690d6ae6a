// Stand-in for Play Billing's Purchase: a local purchase.
package com.android.billingclient.api;

public class Purchase {
    private final String orderId;
    private final String type;

    public Purchase(String orderId, String type) {
        this.orderId = orderId;
        this.type = type;
    }

    public String getOrderId() { return orderId; }
    public String getType() { return type; }
}
