// Stand-in for the Alibaba OpenAccount SDK's sign-in screen (com.alibaba.sdk.android.openaccount.ui.ui): shows the
// app's layout named by getLayoutName() (ids login_id, password, next) and signs the typed phone number and
// password in with the stand-in account service (com.aliyun.iot.aep.sdk.standin.IotCloud); "reset_password", if
// the layout has it, opens the reset-password screen.
package com.alibaba.sdk.android.openaccount.ui.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.sdk.android.openaccount.callback.LoginCallback;
import com.alibaba.sdk.android.openaccount.model.OpenAccountSession;
import com.alibaba.sdk.android.openaccount.ui.impl.OpenAccountUIServiceImpl;
import com.alibaba.sdk.android.openaccount.ui.widget.PasswordInputBox;
import com.aliyun.iot.aep.sdk.standin.IotCloud;

public class LoginActivity extends AppCompatActivity {
    protected View next;
    protected PasswordInputBox passwordEdit;
    private EditText loginIdEdit;
    private boolean signedIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(resId("layout", getLayoutName()));
        loginIdEdit = (EditText) findViewById(resId("id", "login_id"));
        passwordEdit = new PasswordInputBox((EditText) findViewById(resId("id", "password")));
        next = findViewById(resId("id", "next"));
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login(view);
            }
        });
        View resetPassword = findViewById(resId("id", "reset_password"));
        if (resetPassword != null) {
            resetPassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    resetPassword();
                }
            });
        }
    }

    private void resetPassword() {
        new OpenAccountUIServiceImpl().showResetPassword(this, new LoginCallback() {
            @Override
            public void onSuccess(OpenAccountSession session) {
                Toast.makeText(LoginActivity.this, "密码已重置", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int code, String msg) {
                Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    protected String getLayoutName() {
        return "ali_sdk_openaccount_login";
    }

    /** Signs in the typed phone number and password; empty fields and refused sign-ins are shown as a toast. */
    protected void login(View view) {
        String phone = loginIdEdit.getText().toString().trim();
        String password = passwordEdit.getInputBoxWithClear().getEditText().getText().toString();
        String error;
        if (phone.isEmpty()) {
            error = "请输入手机号";
        } else if (password.isEmpty()) {
            error = "请输入密码";
        } else {
            error = IotCloud.signIn(phone, password);
        }
        if (error != null) {
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
            return;
        }
        signedIn = true;
        finish();
    }

    @Override
    protected void onDestroy() {
        if (isFinishing() && !signedIn) {
            IotCloud.cancelLogin();
        }
        super.onDestroy();
    }

    private int resId(String type, String name) {
        return getResources().getIdentifier(name, type, getPackageName());
    }
}
