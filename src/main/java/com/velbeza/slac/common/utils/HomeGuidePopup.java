/*
 * A bottom XPopup that pages through guide screens from HomeGuidePagerAdapter, with a row of dot
 * indicators under them. initPopupContent wires the pager, the dots and the skip button. Each page
 * change rebuilds the dots and shows the skip button only on the last page. Tapping skip stores
 * false under a preferences key, dismisses the popup when autoDismiss is on, and notifies the
 * optional select listener.
 */
package com.velbeza.slac.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.velbeza.slac.R;
import com.velbeza.slac.func.home.adapter.HomeGuidePagerAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class HomeGuidePopup extends BottomPopupView {

    private ViewPager mViewPager;
    private Button mSkipButton;
    private LinearLayout mDotsLayout;
    private HomeGuidePagerAdapter mPagerAdapter;
    /**
     * Rebuilt on every page change, with one TextView per adapter page.
     */
    private TextView[] mDots;

    public HomeGuidePopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_home_guide;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        mViewPager = findViewById(R.id.viewPager);
        mSkipButton = findViewById(R.id.skipButton);
        mDotsLayout = findViewById(R.id.dotsLayout);

        mPagerAdapter = new HomeGuidePagerAdapter(getContext());
        mViewPager.setAdapter(mPagerAdapter);
        // Dots for page 0 are drawn up front because the pager calls onPageSelected only on later
        // page changes.
        addDotsIndicator(0);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                addDotsIndicator(position);

                // With 3 pages, position 2 is the last page and shows skip; positions 0 and 1 hide
                // it.
                if (position == mPagerAdapter.getCount() - 1) {
                    mSkipButton.setVisibility(View.VISIBLE);
                } else {
                    mSkipButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mSkipButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //set value false,next time not show;
                SharedPreferencesUtil.getInstance().putDataBool("KEY_HOMEGUIDEPOPUP_ID", false);
                if(popupInfo.autoDismiss) dismiss();
                // The listener receives index 0 and no text whichever page is showing.
                if(selectListener!=null) selectListener.onSelect(0, null);
            }
        });
    }

    @Override
    protected int getMaxHeight() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        // Lets the popup grow to 30 pixels past the screen height, e.g. 2340 becomes 2370.
        int height = displayMetrics.heightPixels+30;
        return height;
    }

    private void addDotsIndicator(int position) {
        mDots = new TextView[mPagerAdapter.getCount()];
        // Old dots are removed first so the row never piles up duplicates across page changes.
        mDotsLayout.removeAllViews();

        for (int i = 0; i < mDots.length; i++) {
            mDots[i] = new TextView(getContext());
            mDots[i].setText("\u2022");
            mDots[i].setTextSize(30);
            mDots[i].setTextColor(getResources().getColor(R.color.bg_blue));

            mDotsLayout.addView(mDots[i]);
        }

        // Skips the highlight when the adapter has no pages; otherwise position must be below the
        // page count.
        if (mDots.length > 0) {
            mDots[position].setTextColor(getResources().getColor(R.color.white));
        }
    }

    private OnSelectListener selectListener;

    /**
     * Returns this for chaining; the listener is read only when skip is tapped.
     */
    public HomeGuidePopup setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }
}
