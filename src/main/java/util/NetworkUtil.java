/*
 * Reads connectivity from the system service and can send the user to the wireless settings.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import core.AppContext;

/**
 * Network state for GetConnectNet.
 */
public final class NetworkUtil {
    /** A null context means the application context. */
    public static boolean isConnected(Context context) {
        // Lets callers with no context at hand still check.
        Context ctx = context == null ? AppContext.context : context;
        ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No service and no active network both count as disconnected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Asks the user for a connection by opening the wireless settings. */
    public static void requestConnection() {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        // NEW_TASK is needed because the start comes from the application context, not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.context.startActivity(intent);
    }
}
