/*
 * Echoes each event to the log, then forwards it unchanged to the Firebase instance of
 * AppContext.context, which must already be set.
 */
package core;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sends the SDK's analytics events to Firebase Analytics.
 */
public final class AnalyticsTracker {
    public static void logEvent(String eventName, Bundle params) {
        Logger.info("logEvent: " + eventName + " " + params);
        FirebaseAnalytics.getInstance(AppContext.context).logEvent(eventName, params);
    }
}
