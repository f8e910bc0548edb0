/*
 * Vertical wheel picker drawn directly on a canvas. Touch moves shift mTotalScrollY on the UI
 * thread. Fling inertia and snapping run as repeating tasks on a single background scheduler; they
 * change mTotalScrollY and post messages to a main-looper Handler for redraws and the selection
 * callback. getCurrentItem and onDraw both turn mInitPosition plus the scroll in item heights into
 * an index, wrapping it when cyclic and clamping or skipping it otherwise. Each new scroll first
 * cancels the previous task through cancelFuture.
 */
package com.velbeza.slac.common.pickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.interfaces.IPickerViewData;
import com.contrarywind.listener.OnItemSelectedListener;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 滚轮选择器（平面绘制），中间一行为选中项，可在选中项右侧显示单位（setUnitName）。
 * totalScrollY 为相对 initPosition 的滚动距离，向上滚为正；惯性滚动由 InertiaTimerTask 驱动，
 * 松手或惯性结束后对齐到最近一项并回调 OnItemSelectedListener。
 */
public class MyWheelView extends View {

    static final int WHAT_INVALIDATE = 1000;
    static final int WHAT_SMOOTH_SCROLL = 2000;
    static final int WHAT_ITEM_SELECTED = 3000;

    private static final int ITEMS_VISIBLE = 5;
    private static final float LINE_SPACING = 2.0f;

    /**
     * Scheduler tasks must not touch the view directly, so they send these codes and the redraw or
     * listener call happens on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_INVALIDATE:
                    invalidate();
                    break;
                case WHAT_SMOOTH_SCROLL:
                    smoothScroll(0);
                    break;
                case WHAT_ITEM_SELECTED:
                    if (mListener != null) {
                        mListener.onItemSelected(getCurrentItem());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Not final because a shut-down executor cannot be restarted; onAttachedToWindow swaps in a
     * new one.
     */
    private ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> mFuture;
    private final GestureDetector mGestureDetector;

    private final Paint mPaintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintDivider = new Paint(Paint.ANTI_ALIAS_FLAG);

    private WheelAdapter mAdapter;
    private OnItemSelectedListener mListener;
    private String mUnitName;
    private boolean mLoop = true;

    private float mItemHeight;
    /**
     * Volatile because the scheduler thread writes it while the UI thread reads it for drawing.
     */
    private volatile float mTotalScrollY;
    private int mInitPosition;
    private float mPreviousY;
    private float mDownY;

    public MyWheelView(Context context) {
        this(context, null);
    }

    public MyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaintCenter.setColor(0xFF2A2A2A);
        mPaintCenter.setTypeface(Typeface.DEFAULT);
        mPaintOuter.setColor(0xFFA8A8A8);
        mPaintDivider.setColor(0xFFD5D5D5);
        mPaintDivider.setStrokeWidth(1);
        setTextSize(18);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                cancelFuture();
                // Starts at once and repeats every 5 ms with the fling's vertical velocity; the
                // earlier task is cancelled first so two animations don't both change
                // mTotalScrollY.
                mFuture = mExecutor.scheduleWithFixedDelay(new InertiaTimerTask(MyWheelView.this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        mTotalScrollY = 0;
        mInitPosition = 0;
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public void setCurrentItem(int currentItem) {
        cancelFuture();
        mInitPosition = currentItem;
        mTotalScrollY = 0;
        invalidate();
    }

    public int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        // Example: with 10 items, mInitPosition 8 and a scroll of 3.2 item heights, index is 11;
        // cyclic wraps it to 1 and non-cyclic clamps it to 9. The double modulo also maps
        // negatives, e.g. -1 becomes 9.
        int index = mInitPosition + Math.round(mTotalScrollY / mItemHeight);
        if (mLoop) {
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    public void setCyclic(boolean cyclic) {
        mLoop = cyclic;
    }

    /**
     * 文字大小，单位 dp
     */
    public void setTextSize(int size) {
        if (size > 0) {
            // Example: 18 dp at density 2 is 36 px, so each row is 36 × 1.2 × 2 = 86.4 px tall and
            // the default height from onMeasure is five rows, 432 px.
            float px = size * getResources().getDisplayMetrics().density;
            mPaintCenter.setTextSize(px);
            mPaintOuter.setTextSize(px);
            // 行高按字号算（约 1.2 倍字号），再乘行距
            mItemHeight = px * 1.2f * LINE_SPACING;
            requestLayout();
            invalidate();
        }
    }

    public void setTextColorCenter(int color) {
        mPaintCenter.setColor(color);
        invalidate();
    }

    public void setUnitName(String unitName) {
        mUnitName = unitName;
        invalidate();
    }

    public float getItemHeight() {
        return mItemHeight;
    }

    public float getTotalScrollY() {
        return mTotalScrollY;
    }

    public void setTotalScrollY(float totalScrollY) {
        mTotalScrollY = totalScrollY;
    }

    public int getInitPosition() {
        return mInitPosition;
    }

    public int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    public boolean isLoop() {
        return mLoop;
    }

    @Override
    public Handler getHandler() {
        // Returns the main-looper handler, so callers get a usable Handler even before attachment,
        // when View's own getHandler would return null.
        return mHandler;
    }

    public void cancelFuture() {
        if (mFuture != null && !mFuture.isCancelled()) {
            mFuture.cancel(true);
            mFuture = null;
        }
    }

    /**
     * 对齐到最近一项，extraOffset 为额外滚动的距离（点击某一行时把它滚到中间）
     */
    private void smoothScroll(float extraOffset) {
        cancelFuture();
        // Scheduling on a shut-down executor would throw, so after detach the snap is skipped.
        if (mExecutor.isShutdown()) {
            return;
        }
        // Example with 86.4 px rows: a scroll of 100 leaves remainder 13.6, under half a row, so
        // offset is -13.6 and the wheel settles at 86.4. A scroll of -30 gives remainder 56.4,
        // over half, so offset is +30 and it settles at 0.
        float remainder = ((mTotalScrollY % mItemHeight) + mItemHeight) % mItemHeight;
        float offset = remainder > mItemHeight / 2 ? mItemHeight - remainder : -remainder;
        offset += extraOffset;
        if (!mLoop) {
            float target = mTotalScrollY + offset;
            // top and bottom are the scroll distances that put item 0 and the last item in the
            // center; the target is clamped between them.
            float top = -mInitPosition * mItemHeight;
            float bottom = (getItemsCount() - 1 - mInitPosition) * mItemHeight;
            offset = Math.max(top, Math.min(bottom, target)) - mTotalScrollY;
        }
        SmoothScrollTask task = new SmoothScrollTask(Math.round(offset));
        // Storing mSelf under the view's lock makes the task's own cancel, which takes the same
        // lock, wait until mSelf is set, even if the first run starts immediately.
        synchronized (this) {
            mFuture = mExecutor.scheduleWithFixedDelay(task, 0, 10, TimeUnit.MILLISECONDS);
            task.mSelf = mFuture;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (mItemHeight * ITEMS_VISIBLE);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - mItemHeight / 2, getWidth(), centerY - mItemHeight / 2, mPaintDivider);
        canvas.drawLine(0, centerY + mItemHeight / 2, getWidth(), centerY + mItemHeight / 2, mPaintDivider);
        if (count == 0) {
            return;
        }
        // change is the number of whole rows scrolled and offset the leftover in [0, row height),
        // so rows slide smoothly between snaps.
        int change = (int) Math.floor(mTotalScrollY / mItemHeight);
        float offset = mTotalScrollY - change * mItemHeight;
        // Example: 432 px tall with 86.4 px rows gives rows = 3, so k runs from -3 to 4; the extra
        // row below covers the partly visible one while scrolling.
        int rows = (int) (getHeight() / mItemHeight) / 2 + 1;
        for (int k = -rows; k <= rows + 1; k++) {
            int index = mInitPosition + change + k;
            if (mLoop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index > count - 1) {
                continue;
            }
            float rowCenter = centerY + k * mItemHeight - offset;
            // Only the row whose center lies within half a row of the view's middle uses the
            // center paint and gets the unit name.
            boolean center = Math.abs(rowCenter - centerY) < mItemHeight / 2;
            Paint paint = center ? mPaintCenter : mPaintOuter;
            String text = getContentText(mAdapter.getItem(index));
            Paint.FontMetrics fm = paint.getFontMetrics();
            float baseline = rowCenter - (fm.ascent + fm.descent) / 2;
            float textWidth = paint.measureText(text);
            float x = (getWidth() - textWidth) / 2;
            canvas.drawText(text, x, baseline, paint);
            if (center && mUnitName != null) {
                canvas.drawText(mUnitName, x + textWidth + 6, baseline, paint);
            }
        }
    }

    private String getContentText(Object item) {
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return String.valueOf(item);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean fling = mGestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                mPreviousY = event.getRawY();
                mDownY = event.getY();
                // Keeps a scrolling parent from taking over vertical drags once the finger lands
                // on the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up makes dy positive, which increases mTotalScrollY and brings
                // later items to the center.
                float dy = mPreviousY - event.getRawY();
                mPreviousY = event.getRawY();
                mTotalScrollY += dy;
                if (!mLoop) {
                    // A non-cyclic wheel may overscroll a quarter row past either end while
                    // dragging; smoothScroll pulls it back on release.
                    float top = (-mInitPosition - 0.25f) * mItemHeight;
                    float bottom = (getItemsCount() - 1 - mInitPosition + 0.25f) * mItemHeight;
                    mTotalScrollY = Math.max(top, Math.min(bottom, mTotalScrollY));
                }
                invalidate();
                break;
            default:
                if (!fling) {
                    float extra = 0;
                    // A tap is a release within a quarter row of the down point. Example: height
                    // 432, rows 86.4, tap at y 50 gives (50 - 216) / 86.4 ≈ -1.92, which rounds to
                    // -2, so the wheel moves back two rows and the tapped row lands in the center.
                    if (Math.abs(event.getY() - mDownY) < mItemHeight / 4) {
                        // 点击：把点到的那一行滚到中间
                        extra = Math.round((event.getY() - getHeight() / 2f) / mItemHeight) * mItemHeight;
                    }
                    smoothScroll(extra);
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mExecutor.isShutdown()) {
            mExecutor = Executors.newSingleThreadScheduledExecutor();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelFuture();
        mExecutor.shutdownNow();
    }

    /**
     * 每次滚动剩余距离的 1/10（至少 1px），滚完后通知选中
     */
    private final class SmoothScrollTask implements Runnable {
        private int mRemain;
        private ScheduledFuture<?> mSelf;

        SmoothScrollTask(int offset) {
            mRemain = offset;
        }

        @Override
        public void run() {
            // Example: a remaining 30 gives steps of 3, then 2 (27 × 0.1 truncated), and so on;
            // once the remaining distance is under 10 the truncated step is 0, so it moves 1 px
            // per run.
            int step = (int) (mRemain * 0.1f);
            if (step == 0) {
                step = mRemain < 0 ? -1 : 1;
            }
            // With 0 left the step becomes 0, so a snap with nothing to move still ends on its
            // first run and reports the selection.
            if (Math.abs(mRemain) <= 1) {
                step = mRemain;
            }
            mTotalScrollY += step;
            mRemain -= step;
            mHandler.sendEmptyMessage(WHAT_INVALIDATE);
            if (mRemain == 0) {
                synchronized (MyWheelView.this) {
                    // cancel(false) stops further runs without interrupting this one, so the
                    // selection message below is still sent.
                    mSelf.cancel(false);
                }
                mHandler.sendEmptyMessage(WHAT_ITEM_SELECTED);
            }
        }
    }
}
