/*
 * Animates an XPopup view: it fades in at full scale and, on dismiss, shrinks and fades out around
 * its center.
 */
package com.velbeza.slac.common.utils;

import android.view.View;
import android.view.animation.OvershootInterpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.animator.PopupAnimator;

public class LoadingPopupAnimator extends PopupAnimator {
    public LoadingPopupAnimator(View target) {
        super(target);
    }

    @Override
    public void initAnimator() {
        targetView.setScaleX(1f);
        targetView.setScaleY(1f);
        targetView.setAlpha(0);
        // Posted so the pivot uses the sizes measured after layout; before layout they read 0 and
        // the shrink would anchor at the top-left corner.
        targetView.post(new Runnable() {
            @Override
            public void run() {
                targetView.setPivotX(targetView.getMeasuredWidth() / 2);
                targetView.setPivotY(targetView.getMeasuredHeight() / 2);
            }
        });
    }

    @Override
    public void animateShow() {
        // Scale is already 1 from initAnimator, so showing is in effect a 100 ms fade-in.
        targetView.animate().scaleX(1f).scaleY(1f).alpha(1f)
                .setDuration(100)
                .setInterpolator(new OvershootInterpolator(1f))
                .start();
    }

    @Override
    public void animateDismiss() {
        // Dismiss collapses to scale 0 and alpha 0 over XPopup's shared animation duration.
        targetView.animate().scaleX(0f).scaleY(0f).alpha(0f)
                .setDuration(XPopup.getAnimationDuration())
                .setInterpolator(new FastOutSlowInInterpolator())
                .start();
    }
}
