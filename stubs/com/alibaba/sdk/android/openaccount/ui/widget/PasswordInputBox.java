// Stand-in for the Alibaba OpenAccount SDK's password box (com.alibaba.sdk.android.openaccount.ui.widget): holds the
// password EditText (id "password") of the sign-in layout.
package com.alibaba.sdk.android.openaccount.ui.widget;

import android.widget.EditText;

public class PasswordInputBox {
    private final InputBoxWithClear inputBoxWithClear;

    public PasswordInputBox(EditText editText) {
        inputBoxWithClear = new InputBoxWithClear(editText);
    }

    public InputBoxWithClear getInputBoxWithClear() {
        return inputBoxWithClear;
    }
}
