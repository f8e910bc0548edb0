/*
 * Small drawing helpers: dp and sp to pixels, a point on a circle for arc ends, and bitmap
 * scaling.
 */
package com.velbeza.slac.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

/**
 * 界面通用计算：尺寸换算、圆弧端点、位图缩放
 */
public class CommentUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before the int cast so the value rounds to nearest instead of truncating: 10 dp
        // at density 2.75 is 27.5 + 0.5, which gives 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static float sp2px(Context context, int spValue) {
        // Unlike dip2px, the result is not rounded, and it follows the user's font scale through
        // scaledDensity.
        return spValue * context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * 圆心 (cirX, cirY)、半径 radius 的圆上，从 orginAngle 起顺时针转 cirAngle 度处的点（角度同 Canvas.drawArc，0 度在 3 点钟方向）
     */
    public static PointF calcArcEndPointXY(float cirX, float cirY, float radius, float cirAngle, float orginAngle) {
        // The angle sum is taken modulo 360 before converting to radians; with y growing downward,
        // origin 90 plus 45 gives 135 degrees, a point down and to the left of the centre.
        double arcAngle = Math.toRadians((orginAngle + cirAngle) % 360);
        float posX = cirX + (float) Math.cos(arcAngle) * radius;
        float posY = cirY + (float) Math.sin(arcAngle) * radius;
        return new PointF(posX, posY);
    }

    /**
     * 把位图缩放到 newWidth x newHeight
     */
    public static Bitmap conversionBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }
}
