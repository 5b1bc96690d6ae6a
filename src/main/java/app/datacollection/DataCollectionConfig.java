/*
 * Decides once, at construction, whether automatic data collection is on, and keeps the context,
 * preferences and publisher it was built with. The constructor opens a private preferences file
 * named from the package name, placed in device-protected storage on API 24 and above, then reads
 * the flag. A stored preference wins over a manifest metadata boolean, and true is the fallback.
 */
package app.datacollection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import events.Publisher;

public class DataCollectionConfig {
  public final Context context;
  public final Publisher publisher;
  public final SharedPreferences preferences;
  public boolean dataCollectionEnabled;

  public DataCollectionConfig(Context baseContext, String packageName, Publisher publisher) {
    Context appContext = baseContext;
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
      // Device-protected storage can be read before the user unlocks the device, so the flag is
      // available early.
      appContext = ContextCompat.createDeviceProtectedStorageContext(appContext);
    }
    context = appContext;
    final String prefsName = "com.google.firebase.common.prefs:" + packageName;
    this.preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

    this.publisher = publisher;

    // This must run after preferences and context are assigned, because the read uses both.
    this.dataCollectionEnabled = readAutoDataCollectionEnabled();
  }

  /** Reads the data collection flag from preferences or manifest metadata, defaulting to true. */
  private boolean readAutoDataCollectionEnabled() {
    if (preferences.contains(DATA_COLLECTION_DEFAULT_ENABLED)) {
      return preferences.getBoolean(DATA_COLLECTION_DEFAULT_ENABLED, true);
    } else {
      try {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager != null) {
          ApplicationInfo applicationInfo =
              packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
          if (applicationInfo != null
              && applicationInfo.metaData != null
              && applicationInfo.metaData.containsKey(DATA_COLLECTION_DEFAULT_ENABLED)) {
            return applicationInfo.metaData.getBoolean(DATA_COLLECTION_DEFAULT_ENABLED);
          }
        }
      } catch (PackageManager.NameNotFoundException e) {
        // Do nothing
      }

      // This is reached when the package manager is null, the package lookup throws
      // NameNotFoundException, or the metadata lacks the key.
      return true;
    }
  }

  static final String DATA_COLLECTION_DEFAULT_ENABLED = "firebase_data_collection_default_enabled";
}
