// Stand-in for XPopup (com.lxj.xpopup), which no reachable registry serves: a popup whose
// content is placed right below the Builder's atView (above it when there is no room below),
// kept inside the screen horizontally.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

public class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    int contentGravity() {
        return Gravity.TOP | Gravity.START;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View atView = popupInfo.atView;
        if (atView == null) return;
        int[] at = new int[2];
        int[] me = new int[2];
        atView.getLocationInWindow(at);
        getLocationInWindow(me);
        int w = content.getMeasuredWidth();
        int h = content.getMeasuredHeight();
        int x = at[0] - me[0];
        int y = at[1] - me[1] + atView.getHeight();
        if (y + h > getHeight() && at[1] - me[1] - h >= 0) y = at[1] - me[1] - h;
        x = Math.max(0, Math.min(x, getWidth() - w));
        content.layout(x, y, x + w, y + h);
    }
}
