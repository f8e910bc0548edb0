/*
 * Thin wrappers over android.util.Log that take a caller's tag or use the fixed tag LogUtil.
 */
package com.velbeza.slac.common.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void v(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * e2 and w2 log at error and warning level under the shared TAG.
     */
    public static void e2(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void w2(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }
}
