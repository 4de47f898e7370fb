package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for Unity's player: the real one delivers the message to the game object's script;
 * this one only logs it.
 */
public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String arg) {
        Log.i("UnityPlayer", "UnitySendMessage " + gameObject + "." + method + "(" + arg + ")");
    }
}
