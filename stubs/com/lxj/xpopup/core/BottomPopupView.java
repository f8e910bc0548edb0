// Stand-in for XPopup (com.lxj.xpopup), which no reachable registry serves: a popup whose
// content spans the screen width at the bottom and slides up from below.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

import com.lxj.xpopup.animator.PopupAnimator;

public class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    int contentGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    boolean fullWidth() {
        return true;
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return popupInfo.popupAnimation != null ? super.getPopupAnimator() : new TranslateFromBottomAnimator();
    }
}
