// Stand-in for AppLovin's AppLovinSdkConfiguration: result of a local init.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {}
