/*
 * Reads the asset once, on first use of Holder, and indexes its placement entries by key. A failed
 * read or parse is only logged, and the getters then return their defaults; data is launch state
 * filled and read elsewhere.
 */
package core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import config.AdConfig;

/**
 * The online values shipped in the launch_config.json asset, the AdConfig of each ad placement
 * found under its "adConfig" list, and the counters of the current launch.
 */
public final class LaunchTracker {
    public static final String CONFIG_ASSET = "launch_config.json";

    /**
     * Nested holder: INSTANCE is built on first use of Holder, so AppContext.context must be set
     * by then.
     */
    public static final class Holder {
        public static final LaunchTracker INSTANCE = new LaunchTracker();
    }

    /** Counters of this launch: launchMillis and, per placement key, ImpCapacity, Interval, ShowMillis. */
    public final Map<String, Object> data = new HashMap<>();
    public final JSONObject values;
    public final Map<String, AdConfig> adConfigs = new HashMap<>();

    private LaunchTracker() {
        JSONObject json = new JSONObject();
        try {
            json = new JSONObject(Logger.readAsset(AppContext.context, CONFIG_ASSET));
            JSONArray configs = json.optJSONArray("adConfig");
            for (int i = 0; configs != null && i < configs.length(); i++) {
                AdConfig adConfig = new AdConfig(configs.getJSONObject(i));
                // A later entry with the same key replaces the earlier one.
                adConfigs.put(adConfig.key, adConfig);
            }
        } catch (IOException | JSONException e) {
            Logger.error("LaunchTracker.config error,e=" + e);
        }
        // Assigned after the try so the final field gets the parsed object, or the empty one when
        // reading or parsing the asset itself failed.
        values = json;
    }

    /** The placement's config, or null when the config has none for it. */
    public AdConfig getAdConfig(String type) {
        return adConfigs.get(type);
    }

    /** How many load attempts an ad gets; 0 when unset. */
    public int getReloadLimit() {
        return values.optInt("reloadLimit", 0);
    }

    /** The value as text; "" for an unknown key. */
    public String getValue(String key) {
        return values.optString(key, "");
    }
}
