/*
 * A centre popup on popup_title_confirm_common with the cancel button hidden, so only ok remains,
 * and ok just dismisses. setOkListener sets only the title and content text.
 */
package com.velbeza.slac.common.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velbeza.slac.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 通知详情（防冻提醒、异常提醒）：标题 + 内容，只有一个确定按钮
 */
public class MyNotifactionPopup extends CenterPopupView {

    public MyNotifactionPopup(Context context) {
        super(context);
        // GONE hides cancel and frees its space, so ok is the only button left.
        findViewById(R.id.btn_cancel).setVisibility(GONE);
        findViewById(R.id.btn_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_title_confirm_common;
    }

    public MyNotifactionPopup setOkListener(String title, String content) {
        ((TextView) findViewById(R.id.tv_confirm_title)).setText(title);
        ((TextView) findViewById(R.id.tv_confirm_content)).setText(content);
        return this;
    }
}
