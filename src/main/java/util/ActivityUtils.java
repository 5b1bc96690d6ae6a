/*
 * Compares classes by name against the package's launch intent.
 */
package util;

import android.app.Activity;
import android.content.Intent;

/**
 * Tells the app's launcher activity (the game's main activity) from the others.
 */
public final class ActivityUtils {
    public static boolean isMainActivity(Activity activity) {
        Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // False when the package has no launch intent; the exact class-name match means a subclass
        // of the launcher does not count.
        return launchIntent != null && launchIntent.getComponent() != null
                && launchIntent.getComponent().getClassName().equals(activity.getClass().getName());
    }
}
