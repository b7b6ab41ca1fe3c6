/*
 * Checks and requests Android runtime permissions for a host activity. requestPermissions first
 * narrows the list to the ones not yet granted. If none are left, it reports granted at once.
 * Otherwise it shows MicroPhonePermisstionExplainInfo in a dialog on the UI thread, and on OK it
 * attaches a headless RequestFragment that asks the system and passes the answer to the
 * OnPermissionResult callback. The explanation text must be set before a request, because it is
 * the dialog's only message.
 */
package com.dralanor;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限
 */
public class PermisstionUtil {
    public static String MicroPhonePermisstionExplainInfo;

    public static final String[] MICROPHONE = {Manifest.permission.RECORD_AUDIO};

    /**
     * 权限请求结果
     */
    public interface OnPermissionResult {
        void granted(int requestCode);

        void denied(int requestCode);
    }

    /**
     * 未授予的权限
     */
    public static String[] getDeniedPermissions(Activity activity, String[] permissions) {
        // Keeps the input order, and empty input gives an empty array; for example {RECORD_AUDIO}
        // without the microphone granted returns {RECORD_AUDIO}.
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied.toArray(new String[0]);
    }

    /**
     * 请求权限：先在UI线程展示说明，同意后向系统请求
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode,
            OnPermissionResult result) {
        String[] denied = getDeniedPermissions(activity, permissions);
        // With nothing left to ask, no dialog appears and granted runs synchronously on the
        // caller's thread.
        if (denied.length == 0) {
            result.granted(requestCode);
            return;
        }
        // An AlertDialog must be built on the UI thread, so the dialog is posted there and callers
        // on other threads still work; cancel reports denied without asking the system.
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setMessage(MicroPhonePermisstionExplainInfo)
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> result.denied(requestCode))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    RequestFragment fragment = new RequestFragment();
                    fragment.result = result;
                    activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
                    // Forces the add to finish now, because a fragment that is not yet attached to
                    // an activity cannot request permissions.
                    activity.getFragmentManager().executePendingTransactions();
                    fragment.requestPermissions(denied, requestCode);
                }).show());
    }

    /**
     * 代Unity的Activity接收系统的回答
     */
    public static class RequestFragment extends Fragment {
        /**
         * Assigned before the fragment is added; each request gets a fresh fragment and callback.
         */
        private OnPermissionResult result;

        /**
         * 系统的回答
         */
        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // The fragment removes itself after one answer, so repeated requests leave no
            // fragments behind.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // Decides by rechecking the real permission state rather than by reading grantResults,
            // and an empty grantResults from an interrupted request counts as denied.
            if (grantResults.length > 0 && getDeniedPermissions(getActivity(), permissions).length == 0) {
                result.granted(requestCode);
            } else {
                result.denied(requestCode);
            }
        }
    }
}
