/*
 * Start flags: initStarted is claimed atomically, and isSdkInitialized reads the flag that the
 * AppLovin init listener sets.
 */
package sdk;

import java.util.concurrent.atomic.AtomicBoolean;

import app.lifecycle.AppState;

/**
 * Process-wide flags of the ad SDK's start.
 */
public final class AdGlobals {
    /** Set by the first main-activity creation, so AppLovin is initialised once per process. */
    public static final AtomicBoolean initStarted = new AtomicBoolean();

    public static boolean isSdkInitialized() {
        return AppState.sdkInitialized.get();
    }
}
