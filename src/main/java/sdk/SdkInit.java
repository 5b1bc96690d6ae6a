/*
 * Sets the shared context and start time first, then hands lifecycle tracking and billing setup to
 * their owners.
 */
package sdk;

import android.app.Application;

import com.torvotia.general.ad.AppOpenManager;

import app.lifecycle.ActivityTracker;
import core.AppContext;

/**
 * The app's Application: sets the ad, billing and analytics layer going.
 */
public class SdkInit extends Application {
    /** Start of the process in seconds, for the first-request times of AdSDK. */
    public static int startTime;

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.context = this;
        // Milliseconds divided by 1000 and truncated, so 5,999 ms gives 5.
        startTime = (int) (System.currentTimeMillis() / 1000);
        registerActivityLifecycleCallbacks(new ActivityTracker());
        new AppOpenManager();
        GooglePaySDK.startConnection(this);
    }
}
