/*
 * Login screen built on the OpenAccount LoginActivity that blocks login until the user consents.
 * Consent is a boolean stored in SharedPreferences under "KEY_TONGYI_YISI". The agreement checkbox
 * writes it, and both the next button and the password field's Done key read it before calling the
 * SDK login. Without consent they show a toast and do not log in.
 */
package com.velbeza.slac.func.login;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.sdk.android.openaccount.ui.ui.LoginActivity;
import com.alibaba.sdk.android.openaccount.ui.widget.NetworkCheckOnClickListener;
import com.velbeza.slac.R;
import com.velbeza.slac.common.utils.SharedPreferencesUtil;
import com.velbeza.slac.common.utils.ToastUtil;

public class OALoginActivity extends LoginActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        System.out.println("CustomLoginActivity----onCreate");
        super.onCreate(savedInstanceState);
        // The agreement box records the consent that the login button and Done key check below.
        ((CheckBox) findViewById(R.id.cb_agreement)).setOnCheckedChangeListener((buttonView, isChecked) -> SharedPreferencesUtil.getInstance().putDataBool("KEY_TONGYI_YISI", isChecked));

        // Replaces the SDK's click handler on next, so login runs only through afterCheck.
        next.setOnClickListener(new NetworkCheckOnClickListener() {
            @Override
            public void afterCheck(View view) {
                if (!SharedPreferencesUtil.getInstance().getDataBool("KEY_TONGYI_YISI")) {
                    ToastUtil.showShortToast("请阅读并同意个人信息保护政策");
                } else {
                    // Qualified super is needed because a plain super inside this anonymous
                    // listener would refer to the listener's superclass, not the activity's.
                    OALoginActivity.super.login(view);
                }
            }
        });
        passwordEdit.getInputBoxWithClear().getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!SharedPreferencesUtil.getInstance().getDataBool("KEY_TONGYI_YISI")) {
                        ToastUtil.showShortToast("请阅读并同意个人信息保护政策");
                        // Returning true in both branches consumes the Done action, whether login
                        // ran or not.
                        return true;
                    } else {
                        // The cast gives null the type View so the call binds to login(View).
                        login((View) null);
                        return true;
                    }
                }
                // Actions other than Done return false and keep their default handling.
                return false;
            }
        });

    }

    @Override
    protected String getLayoutName() {
        // 此处返回您登录界面的layout名称
        return "ali_sdk_openaccount_login";
    }
}
