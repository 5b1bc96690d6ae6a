// Stand-in for AppLovin's AppLovinSdk: a local SDK serving local MAX ads.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {
    // Test switch: when false every MAX load fails with MaxError 204 "No fill".
    public static boolean fill = true;
    // Number of initializeSdk calls.
    public static int initializeCount;
    private static AppLovinSdk instance;
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private String mediationProvider;

    private AppLovinSdk() {}

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    public AppLovinSdkSettings getSettings() { return settings; }
    public void setMediationProvider(String provider) { mediationProvider = provider; }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        initializeCount++;
        // Always succeeds with an empty configuration and makes no network call, unlike the real
        // SDK.
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
