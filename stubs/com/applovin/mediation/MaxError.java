// Stand-in for AppLovin MAX's MaxError: why a local load or show failed.
package com.applovin.mediation;

public interface MaxError {
    String getMessage();
    String getWaterfall();
}
