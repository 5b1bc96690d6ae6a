/*
 * One static context shared by code that runs with no activity at hand.
 */
package core;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * The application context, set by SdkInit.onCreate before anything else runs.
 */
public final class AppContext {
    @SuppressLint("StaticFieldLeak")
    public static Context context;
}
