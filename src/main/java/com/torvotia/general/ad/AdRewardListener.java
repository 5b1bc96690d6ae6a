package com.torvotia.general.ad;

/**
 * What an ad showing reports its result to: an AdRevenueListener (the AdCallbacks).
 */
public interface AdRewardListener {
}
