// Stand-in for Unity's player (com.unity3d.player.UnityPlayer), which the billing code can send a
// message to when it is built into a Unity game. This game is not one: the stand-in only logs.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.d("UnityPlayer", gameObject + "." + method + "(" + message + ")");
    }
}
