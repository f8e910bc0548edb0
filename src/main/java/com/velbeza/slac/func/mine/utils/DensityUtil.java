/*
 * Converts dp to whole pixels using the display density.
 */
package com.velbeza.slac.func.mine.utils;

import android.content.Context;

public class DensityUtil {

    /**
     * dp 转 px，四舍五入
     */
    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds the result: 10 dp × 2.75 = 27.5, which becomes 28.
        return (int) (dp * density + 0.5f);
    }
}
