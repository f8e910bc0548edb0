package com.velbeza.slac.func.main.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velbeza.slac.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 工作模式提示框：显示一段提示文字和一个确定按钮
 */
public class WorkModelPopup extends CenterPopupView {
    private String mContent;
    private View.OnClickListener mOkListener;

    public WorkModelPopup(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_work_model;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_content)).setText(mContent);
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener closes the popup; without one, OK closes it here.
                if (mOkListener != null) {
                    mOkListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
    }

    /**
     * Kept in fields and read by onCreate and the click, so it works before or after show().
     */
    public WorkModelPopup setOkListener(String content, View.OnClickListener listener) {
        mContent = content;
        mOkListener = listener;
        TextView tvContent = findViewById(R.id.tv_content);
        if (tvContent != null) {
            tvContent.setText(content);
        }
        return this;
    }
}
