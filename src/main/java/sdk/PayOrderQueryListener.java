/*
 * Binds SubsQueryListener's handling to whatever GooglePaySDK.callback holds when this listener is
 * constructed, not when it answers.
 */
package sdk;

/**
 * The in-app purchases query of checkPayOrder: reports the order id of the first purchase to the
 * pay-order callback, or fails when there is none.
 */
public final class PayOrderQueryListener extends SubsQueryListener {
    public PayOrderQueryListener() {
        super(GooglePaySDK.callback);
    }
}
