/*
 * Which path run takes depends only on whether params is null. The first constructor always leaves
 * it null, so passing a null Bundle to the second constructor sends it down the JSON path with
 * null JSON.
 */
package com.torvotia.general.ad;

import android.os.Bundle;

import core.AnalyticsTracker;

/**
 * LogEvent with parameters: (name, json, index) hands the JSON to AdSDK.logEventWithJsonParams;
 * (index, name, bundle) logs the event with its parameters.
 */
public final class BundleEventTask implements Runnable {
    public final String eventName;
    public final String jsonParams;
    public final Bundle params;
    public final int firebaseIndex;

    public BundleEventTask(String eventName, String jsonParams, int firebaseIndex) {
        this.eventName = eventName;
        this.jsonParams = jsonParams;
        this.params = null;
        this.firebaseIndex = firebaseIndex;
    }

    public BundleEventTask(int firebaseIndex, String eventName, Bundle params) {
        this.eventName = eventName;
        this.jsonParams = null;
        this.params = params;
        this.firebaseIndex = firebaseIndex;
    }

    @Override
    public void run() {
        if (params == null) {
            AdSDK.logEventWithJsonParams(eventName, jsonParams, firebaseIndex);
        } else {
            // firebaseIndex is unused on this path; only the name and the bundle reach the
            // tracker.
            AnalyticsTracker.logEvent(eventName, params);
        }
    }
}
