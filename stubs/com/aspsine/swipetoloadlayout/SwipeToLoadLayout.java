// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout), which no reachable registry
// serves: a ViewGroup with a header child (app id swipe_refresh_header) above a target child (app
// id swipe_target). Pulling the target down while it is at its top moves both; a release past the
// header height (or setRefreshing(true)) refreshes; setRefreshing(false) completes and, after a
// short delay, resets. The header gets the SwipeTrigger/SwipeRefreshTrigger callbacks on the way.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Moves the header and target by setting their translation directly, from touch moves and from
 * setRefreshing, so every change of offset lands at once. The real SwipeToLoadLayout animates
 * these moves with a scroller, offers several header styles and also handles a load-more footer
 * with its own listener; this stub has none of these.
 */
public class SwipeToLoadLayout extends ViewGroup {
    private static final float DRAG_RATIO = 0.5f;
    private static final int COMPLETE_DELAY = 300;

    private static final int STATUS_DEFAULT = 0;
    private static final int STATUS_SWIPING = 1;
    private static final int STATUS_RELEASE_TO_REFRESH = 2;
    private static final int STATUS_REFRESHING = 3;
    private static final int STATUS_COMPLETING = 4;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final int defaultTriggerOffset;
    private View header;
    private View target;
    private OnRefreshListener refreshListener;
    private boolean refreshEnabled = true;
    private int finalDragOffset;
    private int status = STATUS_DEFAULT;
    private float downX, downY, dragStartY;
    private boolean dragging;

    private final Runnable resetTask = new Runnable() {
        @Override
        public void run() {
            if (status != STATUS_COMPLETING) return;
            setOffset(0);
            if (trigger() != null) trigger().onMove(0, true, false);
            status = STATUS_DEFAULT;
            if (trigger() != null) trigger().onReset();
        }
    };

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultTriggerOffset = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    /** The ids belong to the app (its layouts declare them), so they are looked up by name. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int headerId = getResources().getIdentifier("swipe_refresh_header", "id", getContext().getPackageName());
        int targetId = getResources().getIdentifier("swipe_target", "id", getContext().getPackageName());
        // The ids are matched against the app's own resources by name, whereas the real class
        // finds its header and target through ids that its library declares.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (headerId != 0 && child.getId() == headerId) header = child;
            else if (targetId != 0 && child.getId() == targetId) target = child;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (header == null && child instanceof SwipeTrigger && child != target) header = child;
            else if (target == null && child != header) target = child;
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    /** The farthest the header can be pulled, in px (0 = no limit). */
    public void setRefreshFinalDragOffset(int offset) {
        finalDragOffset = offset;
    }

    public void setRefreshing(final boolean refreshing) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    setRefreshing(refreshing);
                }
            });
            return;
        }
        if (!refreshEnabled || header == null) return;
        if (refreshing) {
            if (status != STATUS_DEFAULT) return;
            status = STATUS_SWIPING;
            if (trigger() != null) trigger().onPrepare();
            int offset = triggerOffset();
            setOffset(offset);
            if (trigger() != null) trigger().onMove(offset, false, true);
            status = STATUS_RELEASE_TO_REFRESH;
            startRefresh();
        } else if (status == STATUS_REFRESHING) {
            status = STATUS_COMPLETING;
            if (trigger() != null) trigger().onComplete();
            // The header stays at the refresh offset for COMPLETE_DELAY ms and then jumps straight
            // back to zero in resetTask, where the real class scrolls it back with an animation.
            handler.postDelayed(resetTask, COMPLETE_DELAY);
        }
    }

    private SwipeTrigger trigger() {
        return header instanceof SwipeTrigger ? (SwipeTrigger) header : null;
    }

    private void startRefresh() {
        if (trigger() != null) trigger().onRelease();
        setOffset(triggerOffset());
        status = STATUS_REFRESHING;
        if (header instanceof SwipeRefreshTrigger) ((SwipeRefreshTrigger) header).onRefresh();
        if (refreshListener != null) refreshListener.onRefresh();
    }

    private int triggerOffset() {
        int h = header != null ? header.getMeasuredHeight() : 0;
        return h > 0 ? h : defaultTriggerOffset;
    }

    private void setOffset(int offset) {
        if (target != null) target.setTranslationY(offset);
        if (header != null) header.setTranslationY(offset);
    }

    // ---- touch ----

    private boolean tryStartDrag(MotionEvent ev) {
        if (!isEnabled() || !refreshEnabled || header == null || target == null || status != STATUS_DEFAULT) {
            return false;
        }
        float dy = ev.getY() - downY;
        float dx = ev.getX() - downX;
        if (dy <= touchSlop || dy <= Math.abs(dx) || target.canScrollVertically(-1)) return false;
        dragging = true;
        dragStartY = downY + touchSlop;
        status = STATUS_SWIPING;
        if (trigger() != null) trigger().onPrepare();
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    private void dragTo(float y) {
        int offset = (int) Math.max(0, (y - dragStartY) * DRAG_RATIO);
        if (finalDragOffset > 0) offset = Math.min(offset, finalDragOffset);
        setOffset(offset);
        status = offset >= triggerOffset() ? STATUS_RELEASE_TO_REFRESH : STATUS_SWIPING;
        if (trigger() != null) trigger().onMove(offset, false, false);
    }

    private void release() {
        if (status == STATUS_RELEASE_TO_REFRESH) {
            startRefresh();
        } else {
            setOffset(0);
            status = STATUS_DEFAULT;
            if (trigger() != null) trigger().onReset();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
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
                if (dragging) {
                    dragging = false;
                    release();
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || tryStartDrag(ev)) dragTo(ev.getY());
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

    // ---- measure / layout: header above the target's top, target filling the padded area ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            if (child == header) {
                child.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width),
                        lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                if (child == target) {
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
            if (child == header) {
                child.layout(left, getPaddingTop() - child.getMeasuredHeight(),
                        left + child.getMeasuredWidth(), getPaddingTop());
            } else {
                int top = getPaddingTop() + lp.topMargin;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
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
