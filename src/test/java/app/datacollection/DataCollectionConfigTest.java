/*
 * Checks the flag's three sources in rising priority on a Robolectric app, building a fresh config
 * after each change.
 */
package app.datacollection;

import android.content.Context;
import android.os.Bundle;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import host.GameHost;

import static app.datacollection.DataCollectionConfig.DATA_COLLECTION_DEFAULT_ENABLED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class DataCollectionConfigTest extends GameHost {
    // A stored preference wins, else the manifest meta-data, else true.
    @Test
    public void flagFollowsPreferenceThenManifestThenTrue() {
        Context app = RuntimeEnvironment.getApplication();
        String pkg = app.getPackageName();
        // No preference and no meta-data: the flag defaults to true.
        assertTrue(new DataCollectionConfig(app, pkg, null).dataCollectionEnabled);
        Bundle meta = new Bundle();
        meta.putBoolean(DATA_COLLECTION_DEFAULT_ENABLED, false);
        // Meta-data is written into the shadow package info, so the next config reads false from
        // the manifest.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(pkg).applicationInfo.metaData = meta;
        DataCollectionConfig config = new DataCollectionConfig(app, pkg, null);
        assertFalse(config.dataCollectionEnabled);
        // commit writes synchronously, so the config built next already sees the stored true
        // outrank the manifest's false.
        config.preferences.edit().putBoolean(DATA_COLLECTION_DEFAULT_ENABLED, true).commit();
        assertTrue(new DataCollectionConfig(app, pkg, null).dataCollectionEnabled);
    }
}
