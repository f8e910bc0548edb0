/*
 * A centered popup whose only content is the popup_loading layout; it adds no behavior of its own.
 */
package com.velbeza.slac.common.utils;

import android.content.Context;

import com.velbeza.slac.R;
import com.lxj.xpopup.core.CenterPopupView;

public class MyLoadingPopupView extends CenterPopupView {
    public MyLoadingPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_loading;
    }
}
