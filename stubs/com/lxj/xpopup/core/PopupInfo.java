// Stand-in for XPopup (com.lxj.xpopup), which no reachable registry serves: the options an
// XPopup.Builder hands to the popup it builds (BasePopupView.popupInfo).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.enums.PopupAnimation;

public class PopupInfo {
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public boolean autoDismiss = true;
    public boolean hasShadowBg = true;
    public boolean autoOpenSoftInput = false;
    public View atView;
    public PopupAnimator customAnimator;
    public PopupAnimation popupAnimation;
    /** The Builder's context; used to find the Activity when the popup's own context is not one. */
    public Context context;
}
