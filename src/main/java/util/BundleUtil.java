/*
 * Wraps one string pair in a new Bundle for the analytics calls.
 */
package util;

import android.os.Bundle;

/**
 * Builds the parameters of a one-pair event.
 */
public final class BundleUtil {
    public static Bundle of(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
