/*
 * Builds a system share sheet from the Unity activity for a title, an optional image file and
 * text. share() picks the MIME type from whether it could make an image URI: a content URI on API
 * 24 and above, a file URI below that. If the path is empty or any step fails, it falls back to
 * text/plain. isEmpty guards every optional argument.
 */
package com.dralanor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.File;

/**
 * 分享相关
 */

@SuppressWarnings("unused")
public class ShareUtil {
    /**
     * Returns true only when the file exists. A missing path, or any exception while checking (new
     * File(null) throws), yields false.
     */
    public static boolean isFileExists(String share_file) {
        // 文件是否存在
        boolean fExist;
        try {
            File f = new File(share_file);
            fExist = f.exists();
            if (fExist == false) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 分享
     *  @param title         标题
     * @param filepath      分享截图路径，为空时不发送图片
     * @param content       描述
     */
    public static void share(String title, String filepath, String content) {
        // The application context serves the content resolver and targetSdkVersion lookups, while
        // the activity itself starts the chooser.
        Context context = UnityPlayer.currentActivity.getApplicationContext();
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        if (!isEmpty(title)) {
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        if (isEmpty(filepath)) {
            shareIntent.setType("text/plain");

        } else {
            // This stays null if building the File throws, which leads to the text-only branch
            // further down.
            File shareFile = null;

            try {
                shareFile = new File(filepath);
            } catch (Exception e) {
                Log.d("Share URL", "image file create failed:" + e.getMessage());
            }

            if (shareFile != null) {
                Uri imgUri = null;
                try {
    						/*api >= 24: insert the image into MediaStore and share its content uri*/
                    if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N
                            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // insertImage copies the file into the shared image store, titled with
                        // filepath, and returns a content URI string. Both API checks must pass,
                        // so an app targeting API 23 on an API 30 device still takes the file URI
                        // branch.
                        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(),
                                shareFile.getAbsolutePath(), filepath, null);
                        imgUri = Uri.parse(path);
                    }
                    /*api < 24: share the file uri directly*/
                    else {
                        imgUri = Uri.fromFile(shareFile);
                    }
                } catch (Exception e) {
                    // Any failure here leaves imgUri null, so the share falls back to text only.
                    Log.d("Share URL", "uri create failed:" + e.getMessage());
                }

                if (imgUri != null) {
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
                } else {
                    // 创建文件失败，只发送文字
                    shareIntent.setType("text/plain");
                }

            } else {
                shareIntent.setType("text/plain");
            }
        }

        if (!isEmpty(content)) {
            // The same text goes under EXTRA_TEXT, "Kdescription" and "sms_body", so receivers
            // that read any of these keys get it.
            shareIntent.putExtra(Intent.EXTRA_TEXT, content);
            shareIntent.putExtra("Kdescription", content);
            shareIntent.putExtra("sms_body", content);
        }


        // The grant flags let the receiving app open the shared content or file URI.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        /**
         * 调用系统分享
         */
        Intent chooserIntent = Intent.createChooser(shareIntent, title);
        // The title also serves as the chooser's heading.
        UnityPlayer.currentActivity.startActivity(chooserIntent);
    }

    /**
     * 判断字符串是否为null空字符串
     */
    public static boolean isEmpty(String chkStr) {
        // Both null and "" count as empty, but a string of only whitespace does not.
        return chkStr == null || chkStr.isEmpty();
    }
}
