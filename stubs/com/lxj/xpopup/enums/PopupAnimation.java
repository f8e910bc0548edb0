// Stand-in for XPopup (com.lxj.xpopup), which no reachable registry serves: the popup animation
// kinds the code picks with XPopup.Builder.popupAnimation(...).
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScaleAlphaFromCenter
}
