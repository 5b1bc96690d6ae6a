// Stand-in for Google Mobile Ads' AdValue: revenue of a local impression.
package com.google.android.gms.ads;

public class AdValue {
    private final String currencyCode;
    private final long valueMicros;

    public AdValue(String currencyCode, long valueMicros) {
        this.currencyCode = currencyCode;
        this.valueMicros = valueMicros;
    }

    public long getValueMicros() { return valueMicros; }
    public String getCurrencyCode() { return currencyCode; }
}
