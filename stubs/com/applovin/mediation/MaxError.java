// Stand-in for AppLovin MAX's MaxError: why a local load or show failed.
package com.applovin.mediation;

public interface MaxError {
    int getCode();
    String getMessage();
    String getWaterfall();
}
