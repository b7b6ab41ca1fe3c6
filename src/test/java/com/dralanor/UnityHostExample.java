/*
 * Plays the part of a game script calling the plugin in one Robolectric test, printing results
 * instead of asserting them. It saves an 8x8 PNG to the cache, requests the microphone, then
 * prints the system version, the permission state, the dialog message and whether the picture
 * exists. Last it opens the store page, shares the picture, and prints every activity start
 * recorded.
 */
package com.dralanor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.*;

/**
 * 示例：扮演Unity调用插件
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    /** 游戏脚本的调用 */
    @Test
    public void play() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Set before any plugin call, as PluginTest's setUp does.
        UnityPlayer.currentActivity = activity;
        String picture = activity.getCacheDir() + "/shot.png";
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(picture));
        // No dialog button is pressed, so the request stays open and no answer is given.
        GameUtil.RequestMicrophonePermisstion();
        System.out.println(activity.getApplication() + "\nGetSystemVersion " + GameUtil.GetSystemVersion()
                + "\nhasAudioRecordPermission " + GameUtil.hasAudioRecordPermission()
                + "\ndialog " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()
                + "\nisFileExists " + ShareUtil.isFileExists(picture));
        GameUtil.OpenComment();
        ShareUtil.share("Werewolf", picture, "Join my game");
        // Drains the recorded starts in order, here the store page and then the share chooser,
        // stopping when null is returned.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println(intent + " " + intent.getData() + " " + intent.getExtras());
        }
    }
}
