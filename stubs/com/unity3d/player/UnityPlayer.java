package com.unity3d.player;

import android.app.Activity;

/**
 * Unity引擎的替身：a plain stand-in for the Unity host, holding the activity it runs the game in
 */
public class UnityPlayer {
    public static Activity currentActivity;
}
