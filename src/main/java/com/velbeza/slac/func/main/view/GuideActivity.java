/*
 * Shows a swipeable pager of text-only pages and, on the last one, a start button that moves the
 * user on. setViewAndData attaches an inner adapter that makes one centered TextView per entry of
 * GUIDE_TEXTS. A page-change listener shows or hides the button. Tapping it asks the presenter for
 * login when the network is connected, and otherwise calls toOtherPageAndDestroy with
 * IndexActivity.
 */
package com.velbeza.slac.func.main.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.NetworkUtils;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseActivity;
import com.velbeza.slac.func.main.presenter.GuidePresenter;
import com.velbeza.slac.func.main.view.impl.IGuideView;

/**
 * 首次打开的引导页：最后一页显示“立即体验”，之后与启动页相同地去登录或进入首页
 */
public class GuideActivity extends BaseActivity<GuidePresenter> implements IGuideView {
    /**
     * Page count and page content both come from this array. Its length drives getCount and the
     * last-page check, so adding an entry adds a page and moves the button to the new last page.
     */
    private static final String[] GUIDE_TEXTS = {
            "欢迎使用",
            "随时随地控制空调、水模块与新风",
            "场景与定时，一键管理全屋设备"
    };

    private ViewPager vpGuide;
    private Button btnStart;

    @Override
    protected void createPresenter() {
        mPresenter = new GuidePresenter();
    }

    @Override
    protected String getMyTitle() {
        return null;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void setViewAndData() {
        vpGuide = findViewById(R.id.vp_guide);
        btnStart = findViewById(R.id.btn_start);
        vpGuide.setAdapter(new GuidePagerAdapter());
        // Starts hidden because the listener is added after the adapter and only reacts to page
        // changes, and the first page shown is never the last one while there are several texts.
        btnStart.setVisibility(View.GONE);
        vpGuide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three texts, only position 2 shows the button; swiping back from it hides
                // the button again.
                btnStart.setVisibility(position == GUIDE_TEXTS.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same routing as SplashActivity.next: log in when online, else straight to the
                // index page.
                if (NetworkUtils.isConnected()) {
                    mPresenter.showLogin();
                } else {
                    toOtherPageAndDestroy(IndexActivity.class);
                }
            }
        });
    }

    private class GuidePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return GUIDE_TEXTS.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key is the TextView returned by instantiateItem, so a plain identity
            // comparison is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each call builds a new view in code, and destroyItem removes it again, so the
            // container holds only the pages the pager keeps alive.
            TextView textView = new TextView(GuideActivity.this);
            textView.setGravity(Gravity.CENTER);
            // setTextSize(float) reads 22 as scaled pixels, so the size follows the user's font
            // scale.
            textView.setTextSize(22);
            textView.setText(GUIDE_TEXTS[position]);
            container.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return textView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
