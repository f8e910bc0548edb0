// Stand-in for the Alibaba OpenAccount SDK's input box (com.alibaba.sdk.android.openaccount.ui.widget): holds the
// EditText of the sign-in layout.
package com.alibaba.sdk.android.openaccount.ui.widget;

import android.widget.EditText;

public class InputBoxWithClear {
    private final EditText editText;

    public InputBoxWithClear(EditText editText) {
        this.editText = editText;
    }

    public EditText getEditText() {
        return editText;
    }
}
