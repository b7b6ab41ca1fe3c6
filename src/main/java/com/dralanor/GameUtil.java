/*
 * Static helpers that Unity code calls through UnityPlayer.currentActivity. They report the device
 * API level, open this app's page in the store app, and request or check the microphone permission
 * through PermisstionUtil. Failures and permission outcomes are only written to the log and are
 * never returned to the caller.
 */
package com.dralanor;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

/**
 * 提供基础功能
 */

@SuppressWarnings("unused")
public class GameUtil {
    /**
     * 获取Android版本号
     */
    public static int GetSystemVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 跳转到GooglePlay评论
     */

    public static void OpenComment() {
        try {
            // The URI is built from the running package name, so each build opens its own store
            // listing.
            String marketUri = "market://details?id=" + UnityPlayer.currentActivity.getPackageName();
            Intent reviewIntent = new Intent(Intent.ACTION_VIEW);
            // Pinning the intent to this package makes startActivity throw if that app is missing;
            // the catch below only logs a warning.
            reviewIntent.setPackage("com.android.vending");
            reviewIntent.setData(Uri.parse(marketUri));
            UnityPlayer.currentActivity.startActivity(reviewIntent);
        } catch (Exception e) {
            Log.w("OpenComment",e.getMessage());
        }
    }

    /**
     * 请求麦克风权限
     */
    public static void RequestMicrophonePermisstion() {
        // 123 is the request code passed back to granted or denied, and both callbacks only log.
        PermisstionUtil.requestPermissions(UnityPlayer.currentActivity, PermisstionUtil.MICROPHONE,
                123, new PermisstionUtil.OnPermissionResult() {
                    @Override
                    public void granted(int requestCode) {
                        Log.i("unity PermisstionUtil", "perimisstion microphone  granted.");
                    }

                    @Override
                    public void denied(int requestCode) {
                        Log.e("unity PermisstionUtil", "perimisstion microphone denied.");
                    }
                });
    }

    /**
     * 判断是否拥有麦克风权限
     */
    public static boolean hasAudioRecordPermission() {
        String[] deniedPerms = PermisstionUtil.getDeniedPermissions(UnityPlayer.currentActivity, PermisstionUtil.MICROPHONE);
        // An empty denied list means the microphone permission is currently held.
        return deniedPerms.length == 0;
    }
}
