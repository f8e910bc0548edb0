/*
 * Supplies a ViewPager with one page per guide string. Each page is a full-size, centred TextView
 * created on demand and removed from the container when the pager destroys it.
 */
package com.velbeza.slac.func.home.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * 首页引导弹窗的分页：每页一段说明文字
 */
public class HomeGuidePagerAdapter extends PagerAdapter {
    private static final String[] GUIDE_TEXTS = {
            "左右滑动，切换空调、水模块与新风设备",
            "点击右上角“+”，扫码或搜索添加设备",
            "点击设备卡片进入控制，长按可重命名或解绑"
    };
    private Context mContext;

    public HomeGuidePagerAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        // The page count follows the array, so adding a string adds a page without any other
        // change.
        return GUIDE_TEXTS.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself, so an identity comparison is enough to
        // match a view to its key object.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        TextView textView = new TextView(mContext);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(18);
        // An ARGB int with full alpha, which makes the text opaque white.
        textView.setTextColor(0xFFFFFFFF);
        textView.setText(GUIDE_TEXTS[position]);
        container.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return textView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key object is the view returned by instantiateItem, so casting it back to View and
        // removing it undoes that call.
        container.removeView((View) object);
    }
}
