/*
 * Holds fixed hint texts shown when permissions are refused. It also builds a two-button confirm
 * popup whose buttons run Kotlin function callbacks, and opens this app's page in system settings.
 */
package com.velbeza.slac.common.huawei;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.lxj.xpopup.XPopup;
import com.velbeza.slac.common.utils.MyConfirmPopup;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 权限被拒后的说明弹框和跳转应用设置页
 */
public class ImagePermissionCheckExt {

    public static String permissionHint1 = "相机和存储权限未开启，无法使用扫码和相册功能，是否前往设置中开启？";
    public static String permissionHint3 = "定位权限未开启，无法获取您所在的位置，是否前往设置中开启？";
    public static String permissionHint4 = "定位和蓝牙权限未开启，无法搜索附近的设备，是否前往设置中开启？";

    public static void showConfirmViewNew(Context context, String hint, String okText, String cancelText,
                                          final Function0<Unit> onOk, final Function0<Unit> onCancel) {
        // Outside touches do not dismiss the popup, so the choice comes from its buttons.
        new XPopup.Builder(context).dismissOnTouchOutside(false)
                .asCustom(new MyConfirmPopup(context).setOkListener(hint, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both callbacks are invoked directly, so callers must pass non-null
                        // functions; their Unit results are ignored.
                        onOk.invoke();
                    }
                }).setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCancel.invoke();
                    }
                }).setBtnText(cancelText, okText))
                .show();
    }

    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package: URI selects which app's details page opens; the activity's own package name
        // points it at this app.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
