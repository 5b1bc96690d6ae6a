package com.adcolony.sdk;

import android.os.Bundle;

/**
 * Builds the parameters of a one-pair event.
 */
public final class b1_2 {
    public static Bundle a(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
