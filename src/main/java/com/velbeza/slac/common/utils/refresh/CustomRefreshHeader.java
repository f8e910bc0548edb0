/*
 * Header view for a SmartRefreshLayout pull-to-refresh that shows one status line and changes its
 * text as the layout reports progress. The layout drives it: onStateChanged picks one of the four
 * static labels by the new state, onReleased switches to the loading label, and onFinish returns
 * the delay before the header springs back. mTitleText is looked up only in onFinishInflate, so
 * the view must be inflated from a layout that has a child with id mTitleText before any callback
 * sets text.
 */
package com.velbeza.slac.common.utils.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velbeza.slac.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class CustomRefreshHeader extends ConstraintLayout implements RefreshHeader {

    /**
     * The labels are static and not final, so assigning one changes the text that every header
     * shows from its next state change on.
     */
    public static String REFRESH_HEADER_PULLING = "下拉刷新数据";
    public static String REFRESH_HEADER_RELEASE = "松手后开始刷新数据";
    public static String REFRESH_HEADER_LOADING = "正在刷新数据...";
    public static String REFRESH_HEADER_FINISH = "数据刷新结束...";

    /**
     * Null until onFinishInflate runs, because none of the constructors look it up.
     */
    private TextView mTitleText;                  //标题文本

    public CustomRefreshHeader(Context context) {
        super(context);
    }

    public CustomRefreshHeader(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public CustomRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTitleText   = findViewById(R.id.mTitleText);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }


    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // Shows the loading text from the moment of release; the Refreshing case in onStateChanged
        // sets the same text again.
        mTitleText.setText(REFRESH_HEADER_LOADING);
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        return 300;//延迟300毫秒之后再弹回
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

        // Any state without a case below keeps the previous text. Both finish states share the
        // finish label.
        switch (newState) {
            case PullDownToRefresh:  //下拉刷新
                mTitleText.setText(REFRESH_HEADER_PULLING);
                break;
            case ReleaseToRefresh:
                mTitleText.setText(REFRESH_HEADER_RELEASE);
                break;
            case Refreshing:
                mTitleText.setText(REFRESH_HEADER_LOADING);
                break;
            case RefreshFinish:
                mTitleText.setText(REFRESH_HEADER_FINISH);
                break;
            case LoadFinish:
                mTitleText.setText(REFRESH_HEADER_FINISH);
                break;
        }
    }
}
