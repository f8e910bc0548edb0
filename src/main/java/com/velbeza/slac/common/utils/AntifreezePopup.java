package com.velbeza.slac.common.utils;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velbeza.slac.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 水模块防冻提醒：左边“知道了”只关闭，右边“不再提示”回调后关闭
 */
public class AntifreezePopup extends CenterPopupView {

    public AntifreezePopup(Context context) {
        super(context);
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

    public AntifreezePopup setOkListener(String content, final View.OnClickListener mListener) {
        ((TextView) findViewById(R.id.tv_confirm_content)).setText(content);
        findViewById(R.id.btn_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClick(v);
                dismiss();
            }
        });
        return this;
    }

    public AntifreezePopup setBtnText(String cancelText, String okText) {
        ((Button) findViewById(R.id.btn_cancel)).setText(cancelText);
        ((Button) findViewById(R.id.btn_ok)).setText(okText);
        return this;
    }
}
