/*
 * The loaders in this package pass onLoad either the creative id or the response id of the filled
 * ad.
 */
package com.torvotia.general.ad;

/**
 * Result of one ad load.
 */
public interface AdLoadCallback {
    void onLoad(String creativeId);

    void onError(String msg);
}
