/*
 * A centre popup from the XPopup library built on popup_confirm_common, with a content text, a
 * cancel button and an ok button. The setters return the popup so that calls can be chained, and
 * each setter replaces the click listener it sets.
 */
package com.velbeza.slac.common.utils;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velbeza.slac.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 通用确认弹框：内容 + 取消/确定。确定先回调再关闭，取消先关闭再回调（未设置时只关闭）。
 */
public class MyConfirmPopup extends CenterPopupView {

    public MyConfirmPopup(Context context) {
        super(context);
        // By default, cancel only dismisses the popup; setCancelListener replaces this handler.
        findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_confirm_common;
    }

    /**
     * content fills the text view; the listener must not be null, because the ok click calls it
     * without a check.
     */
    public MyConfirmPopup setOkListener(String content, final View.OnClickListener mListener) {
        ((TextView) findViewById(R.id.tv_confirm_content)).setText(content);
        findViewById(R.id.btn_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so the listener sees the popup still showing.
                mListener.onClick(v);
                dismiss();
            }
        });
        return this;
    }

    /**
     * The listener must not be null, and setting it replaces the default dismiss-only handler.
     */
    public MyConfirmPopup setCancelListener(final View.OnClickListener mListener) {
        findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mListener.onClick(v);
            }
        });
        return this;
    }

    /**
     * 左边取消、右边确定的文字；取消为 null 时隐藏取消按钮
     */
    public MyConfirmPopup setBtnText(String cancelText, String okText) {
        Button btnCancel = findViewById(R.id.btn_cancel);
        // A null cancel text hides the button and frees its space, while an empty string keeps the
        // button showing with no text.
        if (cancelText == null) {
            btnCancel.setVisibility(GONE);
        } else {
            btnCancel.setText(cancelText);
        }
        ((Button) findViewById(R.id.btn_ok)).setText(okText);
        return this;
    }
}
