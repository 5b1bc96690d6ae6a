// Stand-in for Play Billing's SkuDetails: a local product.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;
    private final String type;
    private final String price;

    /**
     * Built here from three plain strings, whereas Play Billing's SkuDetails is parsed from one
     * JSON string.
     */
    public SkuDetails(String sku, String type, String price) {
        this.sku = sku;
        this.type = type;
        this.price = price;
    }

    public String getSku() { return sku; }
    public String getType() { return type; }
    public String getPrice() { return price; }
}
