/*
 * Drives one fling of a MyWheelView: each run moves the wheel's total scroll offset by a share of
 * the current velocity and lowers the speed by 20 toward zero. When the wheel does not loop, it
 * stops at the first and last item with a short bounce. Every run posts message 1000 to the
 * wheel's handler; once the speed is 20 or less, it calls cancelFuture and posts 2000 instead.
 */
package com.velbeza.slac.common.pickerview;

import java.util.TimerTask;

/**
 * 启动滚动惯性计时服务
 */
public final class InertiaTimerTask extends TimerTask {
    private final float mFirstVelocityY;
    private final MyWheelView mWheelView;
    private float mCurrentVelocityY;

    public InertiaTimerTask(MyWheelView wheelView, float velocityY) {
        super();
        // 第一次抬起速度
        mFirstVelocityY = velocityY;
        // 当前速度
        mCurrentVelocityY = Integer.MAX_VALUE;
        mWheelView = wheelView;
    }

    @Override
    public final void run() {
        // Integer.MAX_VALUE marks the first run, when the lift-off speed is clamped to ±2000; for
        // example, -3500 becomes -2000.
        if (mCurrentVelocityY == Integer.MAX_VALUE) {
            // 限制最大速度
            if (Math.abs(mFirstVelocityY) > 2000F) {
                mCurrentVelocityY = mFirstVelocityY > 0.0F ? 2000F : -2000F;
            } else {
                mCurrentVelocityY = mFirstVelocityY;
            }
        }
        if (Math.abs(mCurrentVelocityY) >= 0.0F && Math.abs(mCurrentVelocityY) <= 20F) {
            mWheelView.cancelFuture();
            // 滚动结束
            mWheelView.getHandler().sendEmptyMessage(2000);
        } else {
            // The step is a hundredth of the velocity, truncated: 2000 moves 20 units, and any
            // speed under 100 moves 0.
            int dy = (int) (mCurrentVelocityY / 100F);
            //首先设置scrollY的顺逆
            mWheelView.setTotalScrollY(mWheelView.getTotalScrollY() - dy);
            if (!mWheelView.isLoop()) {
                float itemHeight = mWheelView.getItemHeight();
                float top = (float) (-mWheelView.getInitPosition()) * itemHeight;
                float bottom = (float) (mWheelView.getItemsCount() - 1 - mWheelView.getInitPosition()) * itemHeight;
                //判断是不是起点和终点
                if (mWheelView.getTotalScrollY() - itemHeight * 0.25 < top) {
                    // Within a quarter item past an end, that end becomes the offset before this
                    // step, so the clamp below takes the step back.
                    top = mWheelView.getTotalScrollY() + dy;
                } else if (mWheelView.getTotalScrollY() + itemHeight * 0.25 > bottom) {
                    bottom = mWheelView.getTotalScrollY() + dy;
                }
                if (mWheelView.getTotalScrollY() <= top) {
                    // At an end the speed becomes 40. The decay below makes it 20, so the next run
                    // ends the fling.
                    mCurrentVelocityY = 40F;
                    mWheelView.setTotalScrollY((int) top);
                } else if (mWheelView.getTotalScrollY() >= bottom) {
                    mWheelView.setTotalScrollY((int) bottom);
                    mCurrentVelocityY = -40F;
                }
            }
            if (mCurrentVelocityY < 0.0F) {
                mCurrentVelocityY += 20F;
            } else {
                mCurrentVelocityY -= 20F;
            }
            // 重绘
            mWheelView.getHandler().sendEmptyMessage(1000);
        }
    }


}
