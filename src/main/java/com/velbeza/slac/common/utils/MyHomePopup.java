/*
 * A centre popup on popup_title_confirm_common with a title, content and two buttons. One
 * setOkListener call fills both texts and wires both buttons, and setBtnText relabels them.
 */
package com.velbeza.slac.common.utils;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velbeza.slac.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 到家/离家提示：标题 + 内容 + 否/是，两个按钮都回调后关闭
 */
public class MyHomePopup extends CenterPopupView {

    /**
     * No listeners are set here, so both buttons do nothing until setOkListener is called.
     */
    public MyHomePopup(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_title_confirm_common;
    }

    /**
     * Both listeners are required: each click calls its listener without a null check, then
     * dismisses the popup.
     */
    public MyHomePopup setOkListener(String title, String content, final View.OnClickListener okListener,
                                     final View.OnClickListener cancelListener) {
        ((TextView) findViewById(R.id.tv_confirm_title)).setText(title);
        ((TextView) findViewById(R.id.tv_confirm_content)).setText(content);
        findViewById(R.id.btn_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                okListener.onClick(v);
                dismiss();
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelListener.onClick(v);
                dismiss();
            }
        });
        return this;
    }

    /**
     * Unlike MyConfirmPopup.setBtnText, a null cancel text does not hide the button.
     */
    public MyHomePopup setBtnText(String cancelText, String okText) {
        ((Button) findViewById(R.id.btn_cancel)).setText(cancelText);
        ((Button) findViewById(R.id.btn_ok)).setText(okText);
        return this;
    }
}
