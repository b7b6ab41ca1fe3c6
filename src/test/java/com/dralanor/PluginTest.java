/*
 * Robolectric tests that call the plugin the way the Unity side would, with a plain Activity set
 * as UnityPlayer.currentActivity before each test. They cover Adjust startup through a subclass
 * that supplies a token, and the microphone dialog flow through cancel, system refusal and grant.
 * They also check the reported system version, the store page intent, and the share chooser built
 * from a file path.
 */
package com.dralanor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.adjust.sdk.Adjust;
import com.evtevik.android.werewolf.Manifest;
import com.unity3d.player.UnityPlayer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import java.io.*;

/**
 * 插件测试
 */
@RunWith(RobolectricTestRunner.class)
public class PluginTest {
    private Activity activity;
    private Application app;

    /** 格式正确的Token */
    public static class TokenApplication extends MainApplication {
        @Override
        public void onCreate() {
            // Must come before super.onCreate, since MainApplication reads the token there.
            AdjustAppToken = "abcdefghijkl";
            super.onCreate();
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        app = activity.getApplication();
        UnityPlayer.currentActivity = activity;
    }

    @Test
    @Config(application = TokenApplication.class)
    public void startStartsAdjustAndManifestUsesC2dMessage() throws Exception {
        shadowOf(app).grantPermissions("android.permission.INTERNET");
        app.onCreate();
        // In offline mode Adjust keeps its packages locally instead of sending them, so a queue
        // file is expected on disk.
        Adjust.setOfflineMode(true);
        // Starting an activity fires onActivityResumed, which calls Adjust.onResume.
        Robolectric.setupActivity(Activity.class);
        File queue = new File(app.getFilesDir(), "AdjustIoPackageQueue");
        // Polls at most 100 times at 100 ms, about 10 seconds, waiting for Adjust to write its
        // queue file.
        for (int i = 0; i < 100 && !queue.exists(); i++) {
            Thread.sleep(100);
        }
        assertTrue(queue.exists());
        // Expects C2D_MESSAGE to be the first permission the packaged manifest requests.
        assertEquals(Manifest.permission.C2D_MESSAGE, app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions[0]);
    }

    /** 点说明框的按钮，同意后系统回答answer */
    private void request(int button, int answer) {
        GameUtil.RequestMicrophonePermisstion();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("We need to use the microphone, do you agree?", shadowOf(dialog).getMessage());
        dialog.getButton(button).performClick();
        // Runs the work posted to the main looper, so the dialog click and the fragment's
        // permission request take effect.
        ShadowLooper.idleMainLooper();
        if (button == AlertDialog.BUTTON_POSITIVE) {
            Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
            if (answer == PackageManager.PERMISSION_GRANTED) {
                // The grant is applied before the result arrives, because RequestFragment rechecks
                // the real state; for a refusal no grant is made, so denied fires.
                shadowOf(app).grantPermissions(PermisstionUtil.MICROPHONE[0]);
            }
            shadowOf(activity).receiveResult(ask, 0, ask.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{answer}));
        }
    }

    @Test
    public void microphoneDeclineRefuseGrantThenHeld() {
        assertFalse(GameUtil.hasAudioRecordPermission());
        request(AlertDialog.BUTTON_NEGATIVE, 0);
        // Cancel must not reach the system.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        request(AlertDialog.BUTTON_POSITIVE, PackageManager.PERMISSION_DENIED);
        request(AlertDialog.BUTTON_POSITIVE, PackageManager.PERMISSION_GRANTED);
        assertTrue(GameUtil.hasAudioRecordPermission());
        GameUtil.RequestMicrophonePermisstion();
        // Once the permission is held, no new dialog appears, so the latest dialog is the earlier
        // one, which is already closed.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        String answers = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("unity PermisstionUtil")) {
            answers += item.msg.contains("granted") ? "G" : "D";
        }
        // Cancel logs D, system refusal logs D, grant logs G, and the request made while the
        // permission is already held logs G, giving "DDGG".
        assertEquals("DDGG", answers);
    }

    @Test
    public void systemVersionAndCommentPage() {
        // Expects the API level of the emulated device, 35.
        assertEquals(35, GameUtil.GetSystemVersion());
        GameUtil.OpenComment();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.vending", page.getPackage());
        assertEquals("market://details?id=com.evtevik.android.werewolf", page.getDataString());
    }

    @Test
    public void shareFileUriElseTextAndItsChecks() throws Exception {
        assertTrue(ShareUtil.isEmpty(null) && ShareUtil.isEmpty(""));
        // Only null and "" count as empty, so a single space is not; a null path is never an
        // existing file.
        assertFalse(ShareUtil.isEmpty(" ") || ShareUtil.isFileExists(null));
        File picture = new File(app.getCacheDir(), "shot.png");
        assertFalse(ShareUtil.isFileExists(picture.getPath()));
        new FileOutputStream(picture).close();
        assertTrue(ShareUtil.isFileExists(picture.getPath()));
        // With the target SDK lowered to 23, the expected stream is a plain file Uri.
        app.getApplicationInfo().targetSdkVersion = 23;
        ShareUtil.share("Werewolf", picture.getPath(), "Join");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Werewolf", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        Intent intent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The same text is expected in EXTRA_TEXT, "Kdescription" and sms_body, so joining the
        // three gives "JoinJoinJoin".
        assertEquals("JoinJoinJoin", intent.getStringExtra(Intent.EXTRA_TEXT) + intent.getStringExtra("Kdescription")
                + intent.getStringExtra("sms_body"));
        assertEquals(Uri.fromFile(picture), intent.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
