/*
 * Permission helpers that check every requested permission first and call onGranted right away
 * when all are held; otherwise they ask the system and return. After a system request these
 * methods do not call the callback. The outcome reaches the Fragment's or Activity's
 * onRequestPermissionsResult, where verifyPermissions reduces the result array to one yes or no.
 * Only the Fragment path can show a rationale dialog.
 */
package com.velbeza.slac.common.huawei;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * 运行时权限：已全部授予时直接回调 onGranted，否则发起系统申请，结果在调用方的
 * onRequestPermissionsResult 中用 verifyPermissions 判断。
 */
public class PermissionUtils {

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * 在 Fragment 中申请；用户以前拒绝过时先用 tip 说明原因，不同意则回调 onDenied
     */
    public static void checkAndRequestPermissionsInFragment(final Fragment fragment, final String[] permissions, final int requestCode,
                                                            String tip, final PermissionCallback callback) {
        // An empty permissions array passes this check, so onGranted runs without any request.
        if (hasPermissions(fragment.requireContext(), permissions)) {
            callback.onGranted();
            return;
        }
        // True when the system suggests explaining any one of the permissions, as it does after an
        // earlier refusal that was not made permanent.
        if (shouldShowRationale(fragment, permissions)) {
            new AlertDialog.Builder(fragment.requireContext())
                    .setMessage(tip)
                    .setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Uses the Fragment's own request, so the result goes to this
                            // Fragment's onRequestPermissionsResult rather than the Activity's.
                            fragment.requestPermissions(permissions, requestCode);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.onDenied();
                        }
                    })
                    .show();
        } else {
            fragment.requestPermissions(permissions, requestCode);
        }
    }

    /**
     * 在 Activity 中直接申请，不弹说明框（说明由页面自己的提示栏展示）
     */
    public static void checkAndRequestPermissionsNoDialog(Activity activity, String[] permissions, int requestCode,
                                                          String tip, PermissionCallback callback) {
        if (hasPermissions(activity, permissions)) {
            callback.onGranted();
        } else {
            // The result arrives in the Activity's onRequestPermissionsResult under this
            // requestCode.
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    /**
     * 申请结果是否全部授予
     */
    public static boolean verifyPermissions(int[] grantResults) {
        // An empty result array means the request was interrupted, so it counts as not granted.
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static boolean shouldShowRationale(Fragment fragment, String[] permissions) {
        for (String permission : permissions) {
            // Returns on the first permission that needs an explanation; one is enough to show the
            // dialog.
            if (fragment.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }
}
