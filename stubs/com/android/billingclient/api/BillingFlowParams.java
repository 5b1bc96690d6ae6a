// Stand-in for Play Billing's BillingFlowParams: what to sell.
package com.android.billingclient.api;

public class BillingFlowParams {
    public static Builder newBuilder() { return new Builder(); }

    public static class Builder {
        /**
         * Ignores d; the real builder keeps it.
         */
        public Builder setSkuDetails(SkuDetails d) { return this; }
        public BillingFlowParams build() { return new BillingFlowParams(); }
    }
}
