// Stand-in for AppLovin's AppLovinSdkSettings: the app's SDK settings.
package com.applovin.sdk;

import java.util.ArrayList;
import java.util.List;

public class AppLovinSdkSettings {
    private final List<String> testDeviceIds = new ArrayList<>();

    public void setTestDeviceAdvertisingIds(List<String> ids) {
        testDeviceIds.clear();
        if (ids != null) {
            testDeviceIds.addAll(ids);
        }
    }
}
