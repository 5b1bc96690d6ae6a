/*
 * Forwards every message to Unity by object name, logging it first at debug level.
 */
package bridge;

import com.unity3d.player.UnityPlayer;

import core.Logger;

/**
 * Sends each result to the game's receiving object in Unity.
 */
public class AdPlatformImpl implements AdPlatform {
    /**
     * Name of the Unity object that receives every message; it must match that object's name in
     * the game scene.
     */
    public static final String GAME_OBJECT = "AdSDK";

    @Override
    public void sendMessage(String method, String msg) {
        Logger.debug("sendMessage," + method + "=" + msg);
        UnityPlayer.UnitySendMessage(GAME_OBJECT, method, msg);
    }
}
