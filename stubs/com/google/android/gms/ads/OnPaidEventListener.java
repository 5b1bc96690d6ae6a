// Stand-in for Google Mobile Ads' OnPaidEventListener: local revenue.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue value);
}
