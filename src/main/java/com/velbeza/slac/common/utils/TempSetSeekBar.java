/*
 * Draws a half-circle slider across the upper half of a ring, with tick marks outside it and the
 * current value plus a unit in the centre, and turns touches on the ring into a value between
 * minProgress and maxProgress. Two numbers are kept in step: progress is a 0–100 percentage that
 * drives the arc, the thumb and the ticks, and realShowProgress is the shown value in real units.
 * Touch down and move go through updateProgress, which derives both numbers from the touch angle.
 * Release or cancel calls setProgress with isModifyData true, which writes the value into the
 * shared parameter map and sends it through IotAPI.setDeviceStatus. setModifyListener must be
 * called before any gesture ends, because that path uses the popup, the device id and the listener
 * it stores.
 */
package com.velbeza.slac.common.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseApplication;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.common.CommonData;
import com.velbeza.slac.common.iot.IotAPI;
import com.velbeza.slac.func.home.event.SeekBarMoveEvent;
import com.velbeza.slac.func.home.view.ControlRoomACActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe: 温度设置Seekbar
 */
public class TempSetSeekBar extends View {


    /**
     * 圆环画笔
     */
    Paint ringBgPaint, slideRingPaint;

    /**
     * 所有刻度总共跨越的角度
     */
    float sweepAngle = 180f;
    /**
     * Bounds of the centre number text, measured again on every draw so the unit can be placed
     * right after it.
     */
    Rect rect;

    /**
     * Value shown in the centre, in real units between minProgress and maxProgress, unlike
     * progress, which is a percentage.
     */
    double realShowProgress;
    /**
     * 获取进度
     *
     * @return progress
     */
    public int getShowProgress() {
        // The cast truncates, so a half step such as 23.5 is returned as 23.
        return (int) realShowProgress;
    }

    /**
     * 圆环宽度
     */
    float ringWidth;

    /**
     * 刻度圆的半径
     */
    int radius;

    /**
     * 起始角度位置
     */
    int beginLocation;

    /**
     * 圆环背景颜色
     */
    int ringBgColor;

    /**
     * 滑动圆环的颜色
     */
    int slideRingColor;

    /**
     * Size the thumb bitmap is scaled to in init (30dp each); the height also adds a quarter of
     * itself to the measured height.
     */
    int bitmapWidth, bitmapHight;

    String deviceIotId;
    /**
     * Starts empty, but setModifyListener replaces it with the caller's map object, so the keys
     * written in setProgress land in that map.
     */
    HashMap<String, Object> paramMap = new HashMap<>();

    /**
     * 画笔颜色
     */
    int wordColor;

    /**
     * 圆中间文字的大小
     */
    int wordSize;
    Paint wordPaint;
    /**
     * Bounds of the unit text; its width centres the number-and-unit pair.
     */
    Rect rectUnit;

    /**
     * 右上角单位字体大小
     */
    int wordSizeUnit;
    /**
     * 右上角单位字体颜色
     */
    int wordColorUnit;
    Paint wordPaintUnit;
    /**
     * 进度条开始滑动位置
     */
    int slideAbleLocation;
    /**
     * 最大进度
     */
    int maxProgress;
    /**
     * 最小进度
     */
    int minProgress;
    /**
     * 当前进度
     */
    double progress;


    /**
     * 点击或者滑动每次添加或者减少的量
     */
    double addOrReduce = 1;

    /**
     * 滑块
     */
    Bitmap mDragBitmap;

    Paint mBitmapPaint;

    /**
     * 刻度圆环的颜色
     */
    int scaleLineNormalColor;


    /**
     * 刻度的宽度
     */
    int scaleLineWidth;

    /**
     * 刻度画笔
     */
    Paint scalePaint;
    /**
     * 刻度的数量
     */
    int scaleLineCount;
    /**
     * 刻度的长度
     */
    int scaleLineLength;
    /**
     * 整点刻度的长度
     */
    int specialScaleLineLength;
    /**
     * 刻度与圆环间的间距
     */
    int scaleToRingSpace;
    /**
     * 整点刻度的颜色
     */
    int specialScaleColor;
    /**
     * Paints ticks that fall inside the current progress; setRingMainColor can recolour it.
     */
    Paint specialScalePaint;


    /**
     * 右上角单位
     */
    String centerWordUnit = "℃";

    /**
     * 设置设备属性key
     */
    String setDeviceStatusKey = "TargetTemperature";
    /**
     * Context, attributes and style are kept so setRingMainColor can read the same styled
     * attributes again after construction.
     */
    Context mContext;
    AttributeSet mAttrs;
    int mDefStyleAttr;
    MyLoadingPopupView mLoadingPopup;
    boolean isSendEvent = false;
    boolean isRemoveWorkModeKey = false;
    /**
     * When set, a finished change clears two shared refresh flags before the value is sent.
     */
    boolean isControlRoomACPager = false;

    public void setSendEvent(boolean sendEvent) {
        isSendEvent = sendEvent;
    }

    public void setRemoveWorkModeKey(boolean removeWorkModeKey) {
        isRemoveWorkModeKey = removeWorkModeKey;
    }

    public void setControlRoomACPager(boolean controlRoomACPager) {
        isControlRoomACPager = controlRoomACPager;
    }

    public TempSetSeekBar(Context context) {
        this(context, null);
    }

    public TempSetSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TempSetSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mAttrs = attrs;
        mDefStyleAttr = defStyleAttr;
        // init must run before initPaint, since the paints take their colours, widths and text
        // sizes from the fields init fills.
        init(context, attrs, defStyleAttr);
        initPaint(context);
    }

    /**
     * 设置点击或者滑动每次添加或者减少的量
     *
     * @param readuce
     */
    public void setAddOrReduce(double readuce) {
        addOrReduce = readuce;
    }


    /**
     * 设置进度
     */
    public void setProgress(double showProgress, boolean isModifyData) {
        // A value outside [minProgress, maxProgress] leaves both numbers unchanged. Example with
        // min 16 and max 30: 23 gives progress (23 − 16) × 100 / 14 = 50.
        if (showProgress <= maxProgress && showProgress >= minProgress) {
            realShowProgress = showProgress;
            progress = (showProgress - minProgress) * 100.0 / (maxProgress - minProgress);
        }
        // Even when the range check above failed, this branch still sends the current
        // realShowProgress.
        if (isModifyData) {
            if (isControlRoomACPager) {
                ControlRoomACActivity.isclick = false;
                CommonData.isToRefresh = false;
            }
            if (isRemoveWorkModeKey) {
                if (paramMap.containsKey("WorkMode")) {
                    paramMap.remove("WorkMode");
                }
            }
            // An empty key falls back to "TargetTemperature"; a "Humidness" key is sent as a
            // truncated int, every other key as a double.
            if (TextUtils.isEmpty(setDeviceStatusKey)) {
                paramMap.put("TargetTemperature", realShowProgress);
            } else {
                if ("Humidness".equals(setDeviceStatusKey)) {
                    paramMap.put(setDeviceStatusKey, (int) realShowProgress);
                } else {
                    paramMap.put(setDeviceStatusKey, realShowProgress);
                }

            }

            // mLoadingPopup, deviceIotId and sliderListener come only from setModifyListener, so
            // it must have been called first.
            mLoadingPopup.show();
            IotAPI.setDeviceStatus(deviceIotId, paramMap, new CommonListener() {
                @Override
                public void onSuccess(Object o) {
                    // The listener gets the 0–100 percentage, not the value in real units.
                    sliderListener.onSuccess(progress);
                }

                @Override
                public void onFail(Object o) {
                    sliderListener.onFail(o);
                }
            });
        }
        invalidate();
    }

    CommonListener sliderListener;

    /**
     * Stores the device id, the parameter map, the popup and the listener used when setProgress
     * sends a value.
     */
    public void setModifyListener(String iotId, HashMap<String, Object> setParam, MyLoadingPopupView loadingPopup, CommonListener listener) {
        deviceIotId = iotId;
        paramMap = setParam;
        mLoadingPopup = loadingPopup;
        sliderListener = listener;
    }


    /**
     * 进度条加
     */
    public void addProgress() {
        // The bound is checked before the step is added. Example with min 16 and max 30: 23 + 1 =
        // 24 gives progress 8 × 100 / 14 ≈ 57.1. Nothing is sent to the device here; only a redraw
        // is requested.
        if (realShowProgress < maxProgress) {

            synchronized (TempSetSeekBar.class) {
                realShowProgress += addOrReduce;
                progress = (realShowProgress - minProgress) * 100 / (maxProgress - minProgress);
            }

            invalidate();
        }

    }

    /**
     * 进度条减
     */
    public void reduceProgress() {
        // Mirrors addProgress downwards: the lower bound is checked before the step is subtracted,
        // and the change is only redrawn, not sent.
        if (realShowProgress > minProgress) {

            synchronized (TempSetSeekBar.class) {
                realShowProgress -= addOrReduce;
                progress = (realShowProgress - minProgress) * 100 / (maxProgress - minProgress);
            }

            invalidate();
        }
    }

    /**
     * 获得属性
     *
     * @param context context
     * @param attrs   attrs
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // A touch counts as on the ring down to 30dp inside the ring radius (see isOnRing).
        slideAbleLocation = CommentUtil.dip2px(context, 30);

        bitmapWidth = CommentUtil.dip2px(context, 30);
        bitmapHight = CommentUtil.dip2px(context, 30);

        mDragBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.seekbar_ring_dot);
        mDragBitmap = CommentUtil.conversionBitmap(mDragBitmap, bitmapWidth, bitmapHight);

        // Entries are read by numeric index into the TempSetSeekBar styleable array; each default
        // applies only when the attribute is absent from the XML or the style.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TempSetSeekBar, defStyleAttr, 0);
        ringWidth = typedArray.getInt(5, CommentUtil.dip2px(context, 9));
        slideRingColor = typedArray.getInt(11, BaseApplication.getContext().getResources().getColor(R.color.blue_main));
        ringBgColor = typedArray.getInt(4, BaseApplication.getContext().getResources().getColor(R.color.blue_seekbar_ring));
        radius = typedArray.getInt(3, CommentUtil.dip2px(context, 80));
        wordColor = typedArray.getInt(14, BaseApplication.getContext().getResources().getColor(R.color.blue_main));
        //圆中间右上角地单位文字的颜色
        wordColorUnit = typedArray.getInt(16, BaseApplication.getContext().getResources().getColor(R.color.blue_main));
        wordSize = typedArray.getInt(15, 13);
        wordSizeUnit = typedArray.getInt(17, 6);
        maxProgress = typedArray.getInt(0, 180);
        minProgress = typedArray.getInt(1, 0);

        // The styled starting value is a percentage; realShowProgress is derived from it at the
        // end of init.
        progress = typedArray.getFloat(2, 0);
        // Android arc angles run clockwise from three o'clock, so 180 starts the arc at the left
        // end and a 180° sweep passes over the top to the right end.
        beginLocation = (int) 180;


        scaleLineCount = typedArray.getInt(6, 32);
        scaleLineLength = typedArray.getInt(7, CommentUtil.dip2px(context, 8));
        specialScaleLineLength = typedArray.getInt(13, CommentUtil.dip2px(context, 8));
        scaleToRingSpace = typedArray.getInt(10, CommentUtil.dip2px(context, 6));
        scaleLineNormalColor = typedArray.getInt(8, BaseApplication.getContext().getResources().getColor(R.color.gray_light));
        specialScaleColor = typedArray.getInt(12, BaseApplication.getContext().getResources().getColor(R.color.green_main));
        scaleLineWidth = typedArray.getInt(9, CommentUtil.dip2px(context, 1));

        typedArray.recycle();
        // df must be created before getShowProgress(progress) below, which formats through it. The
        // "#" pattern gives whole numbers, and Locale.US keeps the output readable by
        // Double.parseDouble.
        df = new DecimalFormat("#", new DecimalFormatSymbols(Locale.US));

        // With the defaults (min 0, max 180, progress 0) this gives 0.0; progress 50 would give
        // 90.0.
        realShowProgress = getShowProgress(progress);
    }

    /**
     * 设置主色调
     *
     * @param ringColor
     */
    public void setRingMainColor(int ringColor) {
        // The colour passed in is used only as the default, so a colour set in XML for an entry
        // wins over ringColor. This relies on initPaint having created the paints.
        TypedArray typedArray = mContext.getTheme().obtainStyledAttributes(mAttrs, R.styleable.TempSetSeekBar, mDefStyleAttr, 0);
        slideRingColor = typedArray.getInt(11, ringColor);
        slideRingPaint.setColor(slideRingColor);
        specialScaleColor = typedArray.getInt(12, ringColor);
        specialScalePaint.setColor(specialScaleColor);
        wordColor = typedArray.getInt(14, ringColor);
        wordPaint.setColor(wordColor);
        wordColorUnit = typedArray.getInt(16, ringColor);
        wordPaintUnit.setColor(wordColorUnit);
        typedArray.recycle();
    }

    /**
     * 初始化画笔
     */
    private void initPaint(Context context) {
        // Both ring paints use the same stroke width and round caps, so the progress arc lies
        // exactly over the background arc.
        ringBgPaint = new Paint();
        ringBgPaint.setColor(ringBgColor);
        ringBgPaint.setAntiAlias(true);
        ringBgPaint.setStyle(Paint.Style.STROKE);
        ringBgPaint.setStrokeWidth(ringWidth);
        ringBgPaint.setStrokeCap(Paint.Cap.ROUND);

        slideRingPaint = new Paint();
        slideRingPaint.setAntiAlias(true);
        slideRingPaint.setStyle(Paint.Style.STROKE);
        slideRingPaint.setColor(slideRingColor);
        slideRingPaint.setStrokeWidth(ringWidth);
        slideRingPaint.setStrokeCap(Paint.Cap.ROUND);

        wordPaint = new Paint();
        wordPaint.setColor(wordColor);
        wordPaint.setTextSize(CommentUtil.sp2px(context, wordSize));

        rect = new Rect();
        // These bounds are only an initial measurement; onDraw measures the real text again before
        // drawing.
        String text = progress + "℃";
        wordPaint.getTextBounds(text, 0, text.length(), rect);

        //单位 °C 字体颜色和大小不一致
        wordPaintUnit = new Paint();
        wordPaintUnit.setColor(wordColorUnit);
        wordPaintUnit.setTextSize(CommentUtil.sp2px(context, wordSizeUnit));
        rectUnit = new Rect();
        wordPaintUnit.getTextBounds(text, 0, 1, rectUnit);

        mBitmapPaint = new Paint();
        mBitmapPaint.setDither(true);
        mBitmapPaint.setFilterBitmap(true);
        mBitmapPaint.setAntiAlias(true);

        scalePaint = new Paint();
        scalePaint.setColor(scaleLineNormalColor);
        scalePaint.setAntiAlias(true);
        scalePaint.setStyle(Paint.Style.STROKE);
        scalePaint.setStrokeWidth(scaleLineWidth);

        specialScalePaint = new Paint();
        specialScalePaint.setColor(specialScaleColor);
        specialScalePaint.setAntiAlias(true);
        specialScalePaint.setStyle(Paint.Style.STROKE);
        specialScalePaint.setStrokeWidth(scaleLineWidth);
    }

    /**
     * 测量机自定义view
     *
     * @param widthMeasureSpec  widthMeasureSpec
     * @param heightMeasureSpec heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call is followed by setMeasuredDimension, which replaces its result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
            // When the width is not fixed, it is the ring diameter plus the tick band (tick length
            // and gap) on both sides plus horizontal padding. With the defaults that is 160 + 2 ×
            // (8 + 6) = 188dp, plus padding.
            width = radius * 2 + getPaddingLeft() + getPaddingRight() + (specialScaleLineLength + scaleToRingSpace) * 2;
        } else {
            width = widthSize;
        }

        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            // Only the upper half is drawn, so the height is one radius plus a single tick band,
            // padding and a quarter of the thumb height, leaving room for the thumb at the ends of
            // the arc.
            height = radius + getPaddingTop() + getPaddingBottom() + bitmapHight / 4 + specialScaleLineLength + scaleToRingSpace;
        } else {
            height = heightSize;
        }
        setMeasuredDimension(width, height);
    }


    /**
     * onDraw
     * 通过绘制圆弧的方式画刻度圆
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        /*
         * 画背景圆环
         */
        RectF mRectF = new RectF(
                ringWidth / 2 + getPaddingLeft() + specialScaleLineLength + scaleToRingSpace,
                ringWidth / 2 + getPaddingTop() + specialScaleLineLength + scaleToRingSpace,

                radius * 2 - ringWidth / 2 + getPaddingLeft() + specialScaleLineLength + scaleToRingSpace,
                radius * 2 - ringWidth / 2 + getPaddingTop() + specialScaleLineLength + scaleToRingSpace);
        // The rectangle is inset by half the stroke width and offset by the tick band, so the
        // outer edge of the stroke lies at radius from the centre and the ticks fit outside it.
        canvas.drawArc(mRectF, beginLocation, 180F, false, ringBgPaint);

        /*
         * 画进度所在圆环
         */
        RectF ringRectF = new RectF(
                ringWidth / 2 + getPaddingLeft() + specialScaleLineLength + scaleToRingSpace,
                ringWidth / 2 + getPaddingTop() + specialScaleLineLength + scaleToRingSpace,

                radius * 2 - ringWidth / 2 + getPaddingLeft() + specialScaleLineLength + scaleToRingSpace,
                radius * 2 - ringWidth / 2 + getPaddingTop() + specialScaleLineLength + scaleToRingSpace);
        // The sweep scales with the percentage; for example, progress 50 sweeps 90°, ending at the
        // top of the ring.
        canvas.drawArc(ringRectF, beginLocation, 180F * (float) progress / 100, false, slideRingPaint);


        // The thumb position is computed from the same centre, the stroke's middle radius (radius
        // − ringWidth / 2), the same sweep and the same start angle, so it sits at the end of the
        // progress arc.
        PointF pointF = CommentUtil.calcArcEndPointXY(
                radius + getPaddingLeft() + specialScaleLineLength + scaleToRingSpace,
                radius + getPaddingTop() + specialScaleLineLength + scaleToRingSpace,
                radius - ringWidth / 2,
                180F * (float) progress / 100,
                180f);
        /*
         * 画滑块
         */
        int mDragX = (int) pointF.x - mDragBitmap.getWidth() / 2;
        // The bitmap is centred on that point and raised by a further 5 pixels.
        int mDragY = (int) pointF.y - mDragBitmap.getHeight() / 2 - 5;
        canvas.drawBitmap(mDragBitmap, mDragX, mDragY, mBitmapPaint);


        String centerWordText;
        // With a whole-number step the value is shown truncated (23.0 → "23"); otherwise
        // Double.toString shows it as "23.5" or "23.0".
        if (doubleIsInteger(addOrReduce)) {
            centerWordText = "" + (int) realShowProgress;
        } else {
            centerWordText = "" + realShowProgress;
        }
        String unit = "℃";
        if (!TextUtils.isEmpty(centerWordUnit)) {
            unit = centerWordUnit;
        }

        // Both texts are measured every frame because the number's width changes with the value.
        wordPaintUnit.getTextBounds(unit, 0, unit.length(), rectUnit);
        wordPaint.getTextBounds(centerWordText, 0, centerWordText.length(), rect);

        int w = rectUnit.width();
        int w1 = rect.width();

        // Subtracting half the number's width and half the unit's width centres the pair
        // horizontally. The baseline is the ring centre, so both texts sit just above the open
        // bottom edge.
        canvas.drawText(centerWordText,
                radius + getPaddingLeft() + specialScaleLineLength + scaleToRingSpace - rect.width() / 2 - w / 2,
                radius + getPaddingTop() + specialScaleLineLength + scaleToRingSpace,
                wordPaint);

        // The unit starts where the number ends (w1) and shares its baseline, but uses its own
        // paint and size.
        canvas.drawText(unit,
                radius + getPaddingLeft() + specialScaleLineLength + scaleToRingSpace - rect.width() / 2 - w / 2 + w1,
                radius + getPaddingTop() + specialScaleLineLength + scaleToRingSpace,
                wordPaintUnit);

        /*
         * 画刻度圆
         */
        paintScale(canvas);
    }

    /**
     * 画刻度圆圈上地刻度，通过旋转canvas画布坐标系的方式画刻度
     *
     * @param canvas canvas
     */
    private void paintScale(Canvas canvas) {
        canvas.save();
        // Moving the origin to the ring centre lets each tick be drawn along one fixed axis and
        // placed by rotation alone.
        canvas.translate(radius + getPaddingLeft() + specialScaleLineLength + scaleToRingSpace,
                radius + getPaddingTop() + specialScaleLineLength + scaleToRingSpace);
        // After a 90° clockwise rotation the local +y axis points to screen-left, so tick 0 lands
        // at the arc's left end.
        canvas.rotate(90f);
        //刻度数加一，两端都画刻度
        for (int i = 0; i < scaleLineCount + 1; i++) {
            // scaleLineCount + 1 ticks are drawn, so both ends get one: with 32 ticks the step is
            // 180 / 32 = 5.625°. Even-index ticks use specialScaleLineLength, odd ones
            // scaleLineLength.
            int mScaleLineLength;
            // 刻度长度
            if (i % 2 == 0) {
                mScaleLineLength = specialScaleLineLength;
            } else {
                mScaleLineLength = this.scaleLineLength;
            }
            //进度范围内的刻度用整点刻度的颜色画
            if (100.0 / (scaleLineCount) * i <= progress) {
                // Tick i is highlighted once its share of 100 is reached. Example: progress 50
                // with 32 ticks highlights i = 0…16, since 100 / 32 × 16 = 50. Ticks run from
                // radius + scaleToRingSpace outward.
                canvas.drawLine(0, radius + scaleToRingSpace,
                        0, radius + scaleToRingSpace + mScaleLineLength,
                        specialScalePaint);
            } else {
                canvas.drawLine(0, radius + scaleToRingSpace,
                        0, radius + scaleToRingSpace + mScaleLineLength,
                        scalePaint);
            }
            //每次旋转一个刻度的角度
            canvas.rotate(sweepAngle / (scaleLineCount * 1F));
        }
        // Restores the canvas state saved before the translate and rotations.
        canvas.restore();
    }

    DecimalFormat df;

    /**
     * touch事件处理
     *
     * @param event event
     * @return boolean
     */
    @Override
    public synchronized boolean onTouchEvent(MotionEvent event) {
        // Stops parent views from intercepting the gesture, so a scrolling container does not take
        // the drag.
        getParent().requestDisallowInterceptTouchEvent(true);

        int moveX;
        int moveY;
        int action = event.getAction();

        int startPointX;
        int startPointY;
        int startY;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The sticky event carries false on press and true on release or cancel.
                if (isSendEvent) {
                    EventBus.getDefault().postSticky(new SeekBarMoveEvent(false));
                }
                startPointX = (int) event.getX();
                startPointY = (int) event.getY();
                // The press moves the thumb only when it falls in the ring band and at or above
                // the centre line, that is, on the drawn half. The method returns true in every
                // case, so the view still receives the rest of the gesture.
                if (isOnRing(startPointX, startPointY) && startPointY <= radius + getPaddingTop() + specialScaleLineLength + scaleToRingSpace) {
                    updateProgress(startPointX, startPointY);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Sends the value reached by the drag through the isModifyData path of
                // setProgress.
                setProgress(realShowProgress, true);
                if (isSendEvent) {
                    EventBus.getDefault().postSticky(new SeekBarMoveEvent(true));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = (int) event.getX();
                moveY = (int) event.getY();
                // 滑动时纵向范围放得很宽，手指移出圆环下方也能继续拖动
                startY = radius + getPaddingTop() + specialScaleLineLength + scaleToRingSpace + 5000;
                // Because the vertical limit sits 5000 pixels below the centre, almost any move
                // updates the value, and updateProgress clamps angles below the centre to the
                // ends.
                if (moveY <= startY)
                    updateProgress(moveX, moveY);
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel is treated like release: the current value is sent and the end event is
                // posted.
                setProgress(realShowProgress, true);
                if (isSendEvent) {
                    EventBus.getDefault().postSticky(new SeekBarMoveEvent(true));
                }
                break;
        }
        return true;
    }


    private CommonListener modifyTempListener;

    public void setModifyTemp(CommonListener commonListener) {
        modifyTempListener = commonListener;
    }

    /**
     * 根据触摸的位置，计算角度
     *
     * @param xLocation x坐标
     * @param yLocation y坐标
     */
    private void updateProgress(int xLocation, int yLocation) {
        // Same ring centre as in onDraw: radius plus left or top padding plus the tick band.
        int cWidth = radius + getPaddingLeft() + specialScaleLineLength + scaleToRingSpace;
        int cHeight = radius + getPaddingTop() + specialScaleLineLength + scaleToRingSpace;

        int x = xLocation - cWidth;
        int y = yLocation - cHeight;

        // atan2 in screen coordinates (y grows downward) is turned into half-turns from the left
        // end. Left gives f = 0, straight up gives −0.5π → 1.5 − 1 = 0.5, and right gives 0 → 2 %
        // 2 − 1 = −1. Java's % keeps the sign, so f can be negative.
        double tan = Math.atan2(y, x);
        //将触摸角度换算为相对beginLocation的值，单位为半圈
        double f = ((tan / Math.PI + 2) % 2.0 + (-beginLocation / 180f)) % 2.0;

        LogUtil.e("角度", "" + f);
        // A touch that rounds to f = 0 (exactly at the left end) changes nothing but the redraw.
        // Below the centre, f between −1 and −0.5 (right side, e.g. −0.9) snaps to 1, and f
        // between −0.5 and 0 (left side, e.g. −0.1) snaps to 0.
        if ((int) Math.round(Math.abs(f) * 100) > 0) {
            //以下为修正触点在圆心下方时的角度
            if ((int) Math.round(f * 100) < -50 && (int) Math.round(f * 100) >= -100) {
                //递增到270度之后 突变
                f = 1;
            } else if ((int) Math.round(f * 100) < 0 && (int) Math.round(f * 100) >= -50) {
                //减少到90度之后突变，阻尼
                f = 0;
            }
            System.out.println("角度--round" + Math.round(f * 100));
            // Whole percent, 0 to 100, after the corrections above.
            progress = (int) Math.round(f * 100);

            if (doubleIsInteger(addOrReduce)) {
                // With a whole-number step, the shown value comes from the percentage rounded to a
                // whole number. Example with min 0 and max 180: progress 33 gives 59.4, shown as
                // 59.
                realShowProgress = getShowProgress(progress);
            } else {
                // With a fractional step the value snaps to a whole number or to .5, whichever
                // lies at or below it. With min 16 and max 30: f 0.55 gives 23.7, which becomes
                // 23.5, and f 0.52 gives 23.28, which becomes 23.
                double showValue = (maxProgress - minProgress) / 100.0 * (f * 100) + minProgress;
                int tempProgress = (int) showValue;
                double d1 = tempProgress + 0.5;
                if (d1 <= showValue) {
                    realShowProgress = d1;
                } else {
                    realShowProgress = Double.parseDouble(df.format(showValue));
                }
            }
        }
        // Runs even when the touch changed nothing.
        invalidate();
    }

    /**
     * 判断触摸的点是否环上
     *
     * @param xLocation x坐标
     * @param yLocation y坐标
     * @return boolean
     */
    private boolean isOnRing(float xLocation, float yLocation) {
        int cWidth = radius + getPaddingLeft() + specialScaleLineLength + scaleToRingSpace;
        int cHeight = radius + getPaddingTop() + specialScaleLineLength + scaleToRingSpace;
        // Straight-line distance from the touch to the ring centre.
        double distance = Math.sqrt(Math.pow((xLocation - cWidth), 2) +
                Math.pow((yLocation - cHeight), 2));
        int mW = radius * 2 + getPaddingLeft() + getPaddingRight() + (specialScaleLineLength + scaleToRingSpace) * 2;
        // The touch is accepted when its distance is more than 30dp inside the ring radius and
        // less than the full measured width mW. With radius 80dp, anything nearer than 50dp to the
        // centre is rejected.
        return (distance < mW) && (distance > (radius - slideAbleLocation));
    }


    private double getShowProgress(double d) {
        // Maps a percentage to real units and rounds through df to a whole number: (max − min) /
        // 100 × d + min. It needs df, so it cannot run before init has created it.
        return Double.parseDouble(df.format((double) (maxProgress - minProgress) / 100 * d + minProgress));
    }

    /**
     * 设置圆中间最大值
     *
     * @param max
     */
    public void setMaxProgress(int max) {
        // Neither progress nor realShowProgress is recomputed here; only a redraw is requested.
        maxProgress = max;
        invalidate();
    }

    /**
     * 设置圆中间最小值
     *
     * @param min
     */
    public void setMinProgress(int min) {
        minProgress = min;
        invalidate();
    }

    /**
     * 设置圆中间右上角字体单位
     */
    public void setCenterWordUnit(String s) {
        // Takes effect on the next draw; a null or empty unit falls back to ℃.
        centerWordUnit = s;
    }


    /**
     * 设置滑动改变设备属性的key
     *
     * @param key
     */
    public void setSetDeviceStatusKey(String key) {
        // The key under which setProgress writes the value into the parameter map; an empty key
        // falls back to "TargetTemperature".
        setDeviceStatusKey = key;
    }


    public boolean doubleIsInteger(double a) {
        // True when there is no fractional part: 1.0 gives true, 0.5 gives false. This chooses
        // between the whole-number and the half-step modes above.
        return a % 1 == 0;
    }


}
