// Stand-in for XPopup (com.lxj.xpopup), which no reachable registry serves: base of the popup
// content animators. BasePopupView sets targetView to the popup's content before initAnimator().
package com.lxj.xpopup.animator;

import android.view.View;

public abstract class PopupAnimator {
    public View targetView;

    public PopupAnimator() {
    }

    public PopupAnimator(View target) {
        this.targetView = target;
    }

    public abstract void initAnimator();

    public abstract void animateShow();

    public abstract void animateDismiss();
}
