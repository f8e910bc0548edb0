// Stand-in for the Alibaba OpenAccount SDK's account screens (com.alibaba.sdk.android.openaccount.ui.impl): plain
// dialogs that reset the password or change the phone number of an account of the stand-in account service
// (com.aliyun.iot.aep.sdk.standin.IotCloud) and report the outcome to the LoginCallback.
package com.alibaba.sdk.android.openaccount.ui.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.sdk.android.openaccount.callback.LoginCallback;
import com.alibaba.sdk.android.openaccount.model.OpenAccountSession;
import com.alibaba.sdk.android.openaccount.ui.OpenAccountUIService;
import com.aliyun.iot.aep.sdk.login.data.UserInfo;
import com.aliyun.iot.aep.sdk.standin.IotCloud;

public class OpenAccountUIServiceImpl implements OpenAccountUIService {
    private static final int CODE_CANCEL = 10003;
    private static final int CODE_REFUSED = 10004;

    @Override
    public void showResetPassword(Activity activity, final LoginCallback callback) {
        UserInfo user = IotCloud.userInfo();
        final EditText phone = field(activity, "手机号", InputType.TYPE_CLASS_PHONE);
        if (user != null) {
            phone.setText(user.userPhone);
        }
        final EditText password = field(activity, "新密码",
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        show(activity, "重置密码", callback, new Action() {
            @Override
            public String run() {
                return IotCloud.resetPassword(phone.getText().toString().trim(), password.getText().toString());
            }
        }, phone, password);
    }

    @Override
    public void showChangeMobile(Activity activity, final LoginCallback callback) {
        final EditText phone = field(activity, "新手机号", InputType.TYPE_CLASS_PHONE);
        show(activity, "修改手机号", callback, new Action() {
            @Override
            public String run() {
                return IotCloud.changePhone(phone.getText().toString().trim());
            }
        }, phone);
    }

    private interface Action {
        /** null on success, otherwise why the account service refused. */
        String run();
    }

    private static EditText field(Activity activity, String hint, int inputType) {
        EditText edit = new EditText(activity);
        edit.setHint(hint);
        edit.setInputType(inputType);
        return edit;
    }

    private static void show(Activity activity, String title, final LoginCallback callback, final Action action,
                             EditText... fields) {
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        for (EditText f : fields) {
            box.addView(f);
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(box)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String error = action.run();
                        if (error == null) {
                            callback.onSuccess(new OpenAccountSession());
                        } else {
                            callback.onFailure(CODE_REFUSED, error);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onFailure(CODE_CANCEL, "已取消");
                    }
                })
                .show();
    }
}
