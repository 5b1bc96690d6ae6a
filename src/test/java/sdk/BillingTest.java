/*
 * Drives the Google Play billing entry points of AdSDK and reads the AfterPay, price and check
 * messages that the game receives, along with the iap analytics events. The store offers and holds
 * only what a test adds to a_2's lists, which GameHost clears, so an empty list means nothing is
 * offered or owned.
 */
package sdk;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.a_2;
import com.torvotia.general.ad.AdSDK;

import org.junit.Test;

import app.lifecycle.AppState;
import host.GameHost;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class BillingTest extends GameHost {
    /**
     * Builds the exact failure message, e.g. fail("a") gives
     * AfterPay={"result":"fail","orderId":"a"}.
     */
    private static String fail(String orderId) {
        return "AfterPay={\"result\":\"fail\",\"orderId\":\"" + orderId + "\"}";
    }

    private static String reason(String event) {
        return event(event).getString("failureReason");
    }

    /** ShowPay of an iap.json alias the store does not offer reports fail with the order id. */
    @Test
    public void payOfAnUnofferedProductFails() {
        // The product that alias "1" names is missing because the product list is empty.
        AdSDK.ShowPay("1", "order-7");
        idle();
        assertNotNull(event("iapInAppRequest"));
        assertEquals("no product", reason("iapInAppFailed"));
        assertEquals(asList(fail("order-7")), messages());
    }

    /** Alias type and ProductID, long ids as in-app, the unpaid flow, unknown alias, no activity. */
    @Test
    public void payReachesTheProductAndFailsOnEveryOtherPath() {
        a_2.products.add(new SkuDetails("vip_weekly", "subs", "$1"));
        a_2.products.add(new SkuDetails("coins_pack_large", "inapp", "$2"));
        // Alias "3" reaches the subscription; the flow is never paid, so it ends in a Cancel event
        // and a fail to the game.
        AdSDK.ShowPay("3", "a");
        idle();
        assertNotNull(event("iapSubsRequest"));
        assertNotNull(event("iapSubsCancel"));
        // The full product id works without any alias.
        AdSDK.ShowPay("coins_pack_large", "b");
        idle();
        assertNotNull(event("iapInAppCancel"));
        // "9" resolves to no offered product, so it fails with order c.
        AdSDK.ShowPay("9", "c");
        idle();
        AppState.currentActivity = null;
        AdSDK.ShowPay("coins_pack_large", "d");
        idle();
        assertEquals("currentActivity is null", reason("iapInAppFailed"));
        // Every path, including the products that were found, ends in fail with its own order id,
        // in call order.
        assertEquals(asList(fail("a"), fail("b"), fail("c"), fail("d")), messages());
    }

    /** getPayPrice: the price of an offered product of that type, else "". */
    @Test
    public void priceOfAnOfferedProductElseEmpty() {
        a_2.products.add(new SkuDetails("coins_pack_small", "inapp", "$0.99"));
        AdSDK.getPayPrice("coins_pack_small", "inapp");
        // The same id asked for as subs gets an empty price, because it is offered only as inapp.
        AdSDK.getPayPrice("coins_pack_small", "subs");
        idle();
        assertEquals(asList("AftergetPayPrice=$0.99", "AftergetPayPrice="), messages());
    }

    /** checkPayOrder / checkSubscribeState report what is held, and nothing before the connection. */
    @Test
    public void checksReportHeldPurchasesOnceConnected() {
        // GameHost's startup has already finished the store connection.
        assertTrue(GooglePaySDK.isConnectionEnd);
        // Nothing is held yet: an empty order id, and fail for subscriptions.
        AdSDK.checkPayOrder();
        AdSDK.checkSubscribeState();
        idle();
        a_2.purchases.add(new Purchase("GPA.1", "inapp"));
        a_2.purchases.add(new Purchase("GPA.2", "subs"));
        AdSDK.checkPayOrder();
        AdSDK.checkSubscribeState();
        idle();
        // Once the connection is marked unfinished, both checks answer as if nothing were held,
        // even with purchases present.
        GooglePaySDK.isConnectionEnd = false;
        AdSDK.checkPayOrder();
        AdSDK.checkSubscribeState();
        idle();
        assertEquals(asList("AfterCheckPayOrder=", "AfterCheckSubscribeState=fail",
                "AfterCheckPayOrder=GPA.1", "AfterCheckSubscribeState=success",
                "AfterCheckPayOrder=", "AfterCheckSubscribeState=fail"), messages());
    }
}
