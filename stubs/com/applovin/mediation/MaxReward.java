// Stand-in for AppLovin MAX's MaxReward: a local reward.
package com.applovin.mediation;

public interface MaxReward {
}
