/*
 * Runnable whose three strings mean different things depending on type, so one class serves two
 * main-thread jobs. run branches only on type: 0 builds a JSON message and hands it to a new
 * AdPlatformImpl, and any other value goes to AdSDK.requestFeedNative with the strings in order.
 */
package bridge;

import com.torvotia.general.ad.AdSDK;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Work posted to the main thread: type 0 sends the AfterPay result (method, result, order id) to
 * the game as {"result","orderId"}; type 1 asks for a feed native ad (position, type, folder).
 */
public final class AdEvent implements Runnable {
    public final String first;
    public final String second;
    public final String third;
    public final int type;

    public AdEvent(String first, String second, String third, int type) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.type = type;
    }

    @Override
    public void run() {
        if (type == 0) {
            JSONObject message = new JSONObject();
            try {
                message.put("result", second).put("orderId", third);
            } catch (JSONException e) {
                // Turns the checked exception into an unchecked one, since Runnable.run cannot
                // declare it.
                throw new IllegalStateException(e);
            }
            new AdPlatformImpl().sendMessage(first, message.toString());
        } else {
            AdSDK.requestFeedNative(first, second, third);
        }
    }
}
