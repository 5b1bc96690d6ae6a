/*
 * Runs a sample session on the game that GameHost starts: it calls the interstitial, video,
 * payment, price and config entry points of AdSDK, with idles in between so that queued and
 * delayed work runs. It then prints each recorded message as method and text, and it asserts
 * nothing.
 */
package example;

import com.torvotia.general.ad.AdSDK;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;

import host.GameHost;

/**
 * The game's part: UnityPlayerActivity is running (GameHost); the game calls AdSDK and prints what
 * comes back. Run with: mvn -B test -Dtest=GameExample
 */
public class GameExample extends GameHost {
    @Test
    public void play() {
        idleFor(2000);
        AdSDK.ShowInterstitial("level_end");
        idleFor(1000);
        AdSDK.ShowVideo("shop");
        idleFor(1000);
        AdSDK.ShowPay("1", "order-1");
        AdSDK.getPayPrice("coins_pack_small", "inapp");
        AdSDK.FetchConfig();
        idleFor(1000);
        System.out.println("The game received:");
        // Index 1 holds the method name and index 2 the message; index 0 is not printed.
        for (String[] message : UnityPlayer.messages) {
            System.out.println("  " + message[1] + " -> " + message[2]);
        }
    }
}
