/*
 * A static id lookup whose unchecked cast means a wrongly typed assignment fails at the caller,
 * not inside find.
 */
package com.velbeza.slac.func.main.utils;

import android.view.View;

public class ViewFindUtils {

    /**
     * 在 view 下按 id 查找，返回类型由调用处决定
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, int id) {
        return (T) view.findViewById(id);
    }
}
