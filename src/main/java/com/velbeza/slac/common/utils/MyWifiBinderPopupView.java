/*
 * A centered popup that only supplies the popup_binder_wifi layout to the base class; it reads no
 * input and sets no listeners.
 */
package com.velbeza.slac.common.utils;

import android.content.Context;

import com.velbeza.slac.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Description: <wifi挂载输入密码>
 */
public class MyWifiBinderPopupView extends CenterPopupView {

    public MyWifiBinderPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_binder_wifi;
    }

}
