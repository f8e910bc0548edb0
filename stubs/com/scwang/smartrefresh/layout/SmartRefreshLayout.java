// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no reachable registry
// serves: a ViewGroup showing its content child, with an optional RefreshHeader child above it.
// A vertical drag at the top of the content (beyond the header height) refreshes, at the bottom
// (beyond 60dp) loads more; the header follows the drag and gets its callbacks; finishRefresh()/
// finishLoadMore() close them again.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final float DRAG_RATE = 0.5f;
    private static final float MAX_DRAG_RATE = 2.5f;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final int defaultHeight;
    private RefreshHeader header;
    private View content;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean manualLoadMore = false;
    private boolean disableContentWhenRefresh = false;
    private boolean disableContentWhenLoading = false;
    private boolean headerInitialized = false;
    private RefreshState state = RefreshState.None;
    private float downX, downY, dragStartY;
    private boolean dragging, draggingDown;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Only a RefreshHeader child and the first other child are taken up. A footer or any
        // further child is measured and laid out like content but is never moved, whereas
        // SmartRefreshLayout also drives a RefreshFooter.
        if (child instanceof RefreshHeader) {
            if (header == null) header = (RefreshHeader) child;
        } else if (content == null) {
            content = child;
        }
    }

    // ---- options ----

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || (!manualLoadMore && listener != null);
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    /** Accepted and ignored: this stand-in never drags content whose refresh/load-more is off. */
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        return this;
    }

    public RefreshLayout setDisableContentWhenRefresh(boolean disable) {
        disableContentWhenRefresh = disable;
        return this;
    }

    public RefreshLayout setDisableContentWhenLoading(boolean disable) {
        disableContentWhenLoading = disable;
        return this;
    }

    // ---- refresh / load more ----

    @Override
    public RefreshLayout autoRefresh() {
        if (state == RefreshState.None && enableRefresh) {
            draggingDown = true;
            setState(RefreshState.PullDownToRefresh);
            moveTo(headerHeight());
            startRefresh();
        }
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // This runs at once on the main thread. SmartRefreshLayout's own finishRefresh() keeps the
        // header open until a minimum time has passed since the refresh began.
        onMain(new Runnable() {
            @Override
            public void run() {
                if (state != RefreshState.Refreshing) return;
                setState(RefreshState.RefreshFinish);
                int delay = header != null ? header.onFinish(SmartRefreshLayout.this, true) : 0;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (state == RefreshState.RefreshFinish) close();
                    }
                }, Math.max(0, delay));
            }
        }, 0);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        // This closes with no wait and asks no footer for a finish delay. The library's
        // finishLoadMore() waits out a minimum time since loading began and lets its footer
        // finish.
        return finishLoadMore(0);
    }

    public RefreshLayout finishLoadMore(int delayed) {
        onMain(new Runnable() {
            @Override
            public void run() {
                if (state != RefreshState.Loading) return;
                setState(RefreshState.LoadFinish);
                close();
            }
        }, delayed);
        return this;
    }

    private void onMain(Runnable task, int delayed) {
        if (delayed <= 0 && Looper.myLooper() == Looper.getMainLooper()) task.run();
        else handler.postDelayed(task, Math.max(0, delayed));
    }

    private void startRefresh() {
        int h = headerHeight();
        setState(RefreshState.RefreshReleased);
        if (header != null) header.onReleased(this, h, maxDragHeight());
        setOffset(h);
        setState(RefreshState.Refreshing);
        if (header != null) header.onStartAnimator(this, h, maxDragHeight());
        if (refreshListener != null) refreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        setState(RefreshState.LoadReleased);
        setOffset(-defaultHeight);
        setState(RefreshState.Loading);
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
    }

    /**
     * Here and in startRefresh/startLoadMore the offset jumps straight to its target, whereas the
     * library animates these moves.
     */
    private void close() {
        setOffset(0);
        if (header != null) header.onMoving(false, 0f, 0, headerHeight(), maxDragHeight());
        setState(RefreshState.None);
    }

    private void setState(RefreshState newState) {
        if (newState == state) return;
        RefreshState old = state;
        state = newState;
        if (header != null) header.onStateChanged(this, old, newState);
    }

    private int headerHeight() {
        int h = header != null ? header.getView().getMeasuredHeight() : 0;
        return h > 0 ? h : defaultHeight;
    }

    private int maxDragHeight() {
        return (int) (headerHeight() * MAX_DRAG_RATE);
    }

    private void setOffset(int offset) {
        if (content != null) content.setTranslationY(offset);
        if (header != null) header.getView().setTranslationY(Math.max(0, offset));
    }

    /** Follows the drag: offset > 0 pulls the header down, offset < 0 pulls the content up. */
    private void moveTo(float raw) {
        if (draggingDown) {
            int h = headerHeight();
            int offset = (int) Math.max(0, Math.min(raw, maxDragHeight()));
            setOffset(offset);
            setState(offset >= h ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            if (header != null) header.onMoving(true, offset / (float) h, offset, h, maxDragHeight());
        } else {
            int offset = (int) Math.max(-defaultHeight * MAX_DRAG_RATE, Math.min(raw, 0));
            setOffset(offset);
            setState(-offset >= defaultHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
    }

    private void release() {
        if (state == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (state == RefreshState.ReleaseToLoad) {
            startLoadMore();
        } else {
            close();
        }
    }

    // ---- touch ----

    private boolean contentBlocked() {
        return (state == RefreshState.Refreshing && disableContentWhenRefresh)
                || (state == RefreshState.Loading && disableContentWhenLoading);
    }

    /** Starts a drag when the move goes vertically past the touch slop at an end of the content. */
    private boolean tryStartDrag(MotionEvent ev) {
        if (!isEnabled() || content == null || state != RefreshState.None) return false;
        float dy = ev.getY() - downY;
        float dx = ev.getX() - downX;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) return false;
        if (dy > 0 && enableRefresh && !content.canScrollVertically(-1)) {
            draggingDown = true;
        } else if (dy < 0 && enableLoadMore && !content.canScrollVertically(1)) {
            draggingDown = false;
        } else {
            return false;
        }
        dragging = true;
        dragStartY = downY + (dy > 0 ? touchSlop : -touchSlop);
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    /**
     * Drags are found only by intercepting touch events, whereas the library also acts as a
     * nested-scrolling parent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (contentBlocked()) return true;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) tryStartDrag(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (contentBlocked()) return true;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !tryStartDrag(ev)) return true;
                moveTo((ev.getY() - dragStartY) * DRAG_RATE);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
        }
        return true;
    }

    // ---- measure / layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            if (header != null && child == header.getView()) {
                child.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width),
                        lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                if (child == content) {
                    width = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                    height = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                }
            }
        }
        setMeasuredDimension(
                resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            int top = getPaddingTop() + lp.topMargin;
            if (header != null && child == header.getView()) {
                child.layout(left, getPaddingTop() - child.getMeasuredHeight(),
                        left + child.getMeasuredWidth(), getPaddingTop());
            } else {
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
        if (header != null && !headerInitialized) {
            headerInitialized = true;
            // The kernel passed here has no methods. The library's RefreshKernel lets a header
            // move the spinner and set the layout's state.
            header.onInitialized(new RefreshKernel() {
            }, headerHeight(), maxDragHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
