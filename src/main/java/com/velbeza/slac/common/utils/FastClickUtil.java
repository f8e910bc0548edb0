/*
 * Debounces clicks with one static timestamp shared by every caller, optionally showing a toast
 * when a click comes too soon.
 */
package com.velbeza.slac.common.utils;

import com.velbeza.slac.R;

/**
 * 用于防快速双击
 */
public class FastClickUtil {

    private static long lastClickTime = 0;

    private static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * 判断两次点击的间隔
     * @return 是否2次点击小于指定间隔
     */
    public static boolean isFastClick(boolean isToHint) {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) < MIN_CLICK_DELAY_TIME) {
            flag = true;
            if (isToHint) {
                ToastUtil.showShortToast(R.string.toast_fastclick);
            }
        }

        // The stamp updates on every call, so clicks at 0, 600 and 1300 ms are all fast after the
        // first.
        lastClickTime = curClickTime;
        return flag;
    }
}
