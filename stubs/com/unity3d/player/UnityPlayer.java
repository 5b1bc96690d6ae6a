// Stand-in for Unity's UnityPlayer: keeps and logs messages to the game.
package com.unity3d.player;

import android.util.Log;
import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    // Every message sent, each {gameObject, method, message}.
    public static final List<String[]> messages = new ArrayList<>();

    /**
     * Messages are kept here, not delivered to any game object.
     */
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        messages.add(new String[] {gameObject, methodName, message});
        Log.i("Unity", "SendMessage " + gameObject + "." + methodName + "(" + message + ")");
    }
}
