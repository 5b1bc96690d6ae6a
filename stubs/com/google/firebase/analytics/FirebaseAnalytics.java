// Stand-in for Firebase's FirebaseAnalytics: records events locally.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    // Every logged event name, in order.
    public static final List<String> eventNames = new ArrayList<>();
    // The params of each logged event (same index as eventNames).
    public static final List<Bundle> eventParams = new ArrayList<>();
    // User properties set through setUserProperty, by name.
    public static final Map<String, String> userProperties = new HashMap<>();
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {}

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    /**
     * Keeps every event as given, with none of Firebase's checks on names or parameter counts, and
     * sends nothing.
     */
    public void logEvent(String name, Bundle params) {
        eventNames.add(name);
        eventParams.add(params);
        Log.i("FirebaseAnalytics", "Event " + name + " " + params);
    }

    public void setUserProperty(String name, String value) {
        userProperties.put(name, value);
    }
}
