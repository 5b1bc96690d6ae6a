/*
 * Implementations here keep state across these calls, such as whether a reward came before the
 * close.
 */
package com.torvotia.general.ad;

/**
 * Events of one ad showing.
 */
public interface AdShowCallback {
    void onShow();

    void onClick();

    void onReward();

    void onClose();

    void onError(String msg);
}
