package com.velbeza.slac.common.utils;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velbeza.slac.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 登录失效（IoT 接口返回 401）时的重新登录弹框。取消只关闭；确定关闭并执行调用方的重新登录
 * （IotAPI：登录成功后清除 CommonData 中的弹框记录并进入首页）。
 */
public class ReloginPopup extends CenterPopupView {

    public ReloginPopup(Context context) {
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

    public ReloginPopup setOkListener(String content, final View.OnClickListener mListener) {
        ((TextView) findViewById(R.id.tv_confirm_content)).setText(content);
        findViewById(R.id.btn_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mListener.onClick(v);
            }
        });
        return this;
    }

    public ReloginPopup setBtnText(String cancelText, String okText) {
        ((Button) findViewById(R.id.btn_cancel)).setText(cancelText);
        ((Button) findViewById(R.id.btn_ok)).setText(okText);
        return this;
    }
}
