// Stand-in for Play Billing's BillingFlowParams: what to sell.
package com.android.billingclient.api;

public class BillingFlowParams {
    private final SkuDetails skuDetails;

    private BillingFlowParams(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    public static Builder newBuilder() { return new Builder(); }
    public SkuDetails getSkuDetails() { return skuDetails; }

    public static class Builder {
        private SkuDetails skuDetails;

        public Builder setSkuDetails(SkuDetails d) { skuDetails = d; return this; }
        public BillingFlowParams build() { return new BillingFlowParams(skuDetails); }
    }
}
