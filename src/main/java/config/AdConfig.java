/*
 * Copies one placement entry of the shipped config into public fields once, at construction;
 * nothing is range-checked here, so the code reading each field decides what it means.
 */
package config;

import org.json.JSONObject;

/**
 * Frequency rules of one ad placement, read by AdManager.canShowAd, and the feed-ad controls read
 * by NativeFeedAdHelper. A feed field of -1 is unset.
 */
public class AdConfig {
    public String key;
    public int switchValue;
    public int impCapacity;
    public int startInterval;
    public int impInterval;
    public int startTime;
    public int impTime;
    public int feedSwitch;
    public int feedDelay;
    public int feedChance;
    public int feedClose;

    public AdConfig(JSONObject json) {
        key = json.optString("key");
        // A missing switch reads as 1, so a placement without one stays on, while the other
        // frequency fields fall back to 0 through optInt.
        switchValue = json.optInt("switch", 1);
        impCapacity = json.optInt("impCapacity");
        startInterval = json.optInt("startInterval");
        impInterval = json.optInt("impInterval");
        startTime = json.optInt("startTime");
        impTime = json.optInt("impTime");
        feedSwitch = json.optInt("feedSwitch", -1);
        feedDelay = json.optInt("feedDelay", -1);
        feedChance = json.optInt("feedChance", -1);
        feedClose = json.optInt("feedClose", -1);
    }
}
