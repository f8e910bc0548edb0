/*
 * Callback through which the wheel popups report the confirmed index.
 */
package com.velbeza.slac.common.utils;

public interface MyClickListener {
    /**
     * 点击确定
     */
    void onOk(Object o);
}
