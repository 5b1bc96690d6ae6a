/*
 * AdCallbacks types 0 to 3 implement this and pass both values on to the game unchanged.
 */
package com.torvotia.general.ad;

/**
 * Result of a billing call: code 0 success, 1 fail, 2 error, with the order id, price or message.
 */
public interface PayCallback {
    void onResult(int code, String msg);
}
