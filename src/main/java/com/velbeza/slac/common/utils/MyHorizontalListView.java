/*
 * A HorizontalScrollView that holds one horizontal LinearLayout and fills it with views from a
 * ListAdapter, reusing existing children by position. A DataSetObserver refills the row on every
 * adapter change. onScrollChanged reports the scroll offset and whether the row sits at the left
 * end, at the right end or in between.
 */
package com.velbeza.slac.common.utils;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向参数列表：按 adapter 的条目横向排开，可左右滑动；滑到最左、最右或中间时通知监听（用于显示左右箭头）。
 * adapter 数据变化（notifyDataSetChanged）时重新取条目。
 */
public class MyHorizontalListView extends HorizontalScrollView {

    /**
     * Called from onScrollChanged: onScrollMove gets the new scroll x in pixels, and then exactly
     * one of the three edge callbacks follows.
     */
    public interface OnHLVStateListener {
        void onScrollMostRight();

        void onScrollMostLeft();

        void onScrollMiddle();

        void onScrollMove(int position);
    }

    /**
     * The only child, as HorizontalScrollView allows; its width is the full row width used in the
     * right-edge test.
     */
    private final LinearLayout mContainer;
    private ListAdapter mAdapter;
    private OnHLVStateListener mStateListener;

    /**
     * A change and an invalidation both rebuild the row the same way, reusing views by position.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillItems();
        }

        @Override
        public void onInvalidated() {
            fillItems();
        }
    };

    public MyHorizontalListView(Context context) {
        this(context, null);
    }

    public MyHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        // A WRAP_CONTENT width lets the row grow wider than the screen, so there is something to
        // scroll.
        addView(mContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The old adapter's observer is removed first so that a replaced adapter no longer refills
     * this view; passing null clears every item.
     */
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        fillItems();
    }

    public void setOnHLVStateListener(OnHLVStateListener listener) {
        mStateListener = listener;
    }

    /**
     * 平滑滚动到距起点 dp 处（调用方按每项 55 计，第 n 项传 n * 55）
     */
    public void scrollToMove(int dp) {
        // The pixel value is converted now, but the scroll runs later through post so that it
        // works before layout: 3 items at 55 dp each is 165 dp, which is 330 px at density 2.
        final int x = CommentUtil.dip2px(getContext(), dp);
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(x, 0);
            }
        });
    }

    private void fillItems() {
        // Each position's current child is offered to getView as the convert view; if a different
        // view comes back, it replaces that child at the same index.
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = i < mContainer.getChildCount() ? mContainer.getChildAt(i) : null;
            View item = mAdapter.getView(i, old, mContainer);
            if (item != old) {
                if (old != null) {
                    mContainer.removeViewAt(i);
                }
                mContainer.addView(item, i);
            }
        }
        // Extra children left from a longer earlier list are removed at index count: with 5
        // children and a count of 3, index 3 is removed twice.
        while (mContainer.getChildCount() > count) {
            mContainer.removeViewAt(count);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mStateListener == null) {
            return;
        }
        mStateListener.onScrollMove(l);
        // l is in pixels from the left; a row narrower than the view counts as the left end at l
        // 0.
        if (l <= 0) {
            mStateListener.onScrollMostLeft();
        } else if (l + getWidth() >= mContainer.getWidth()) {
            mStateListener.onScrollMostRight();
        } else {
            mStateListener.onScrollMiddle();
        }
    }
}
