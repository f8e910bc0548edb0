/*
 * Adds no behavior to ViewPager; both constructors only forward, and XML inflation uses the one
 * taking an AttributeSet.
 */
package com.velbeza.slac.common.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 控制页的 ViewPager；页内可横向滚动的子 View（如参数列表）先滚动，滚到头再翻页（ViewPager 自带的 canScroll 判断）
 */
public class NestedViewPager extends ViewPager {

    public NestedViewPager(Context context) {
        super(context);
    }

    public NestedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
