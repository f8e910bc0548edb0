/*
 * Shows or hides the soft keyboard for an EditText through InputMethodManager.
 */
package com.velbeza.slac.common.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘
 */
public class KeybordUtil {

    public static void showKeybord(EditText editText) {
        // Focus comes first because the keyboard attaches to the focused view; SHOW_IMPLICIT marks
        // the request as not explicitly asked for by the user.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeybord(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the field's window token, so it hides the keyboard belonging to the window the
        // field is in.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
