/*
 * Shows a centered consent dialog from the popup_frist_splash_confirm layout. Its message asks the
 * user to agree that partner SDKs may collect device and personal data for push notifications and
 * statistics. onCreate fills in the message and puts a fixed refusal label on the cancel button,
 * and the chainable setters then bind click handlers or replace texts. The setters look views up
 * at the moment they are called, so whether they run before or after onCreate decides which text
 * ends up shown. The OK handlers run the caller's listener before dismissing, while the cancel
 * handler dismisses first.
 */
package com.velbeza.slac.common.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velbeza.slac.R;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;

public class MainMoreTimeHintPopup extends CenterPopupView {


    public MainMoreTimeHintPopup(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        ((Button)findViewById(R.id.btn_cancel)).setText("拒绝");

        SpannableString spannableString = new SpannableString("为提升服务体验，我们的合作方 SDK(极光推送、Bugly) 可能在 APP后台运行时，以一定频率收集您的收集 IMEI、IMSI、设备 MAC 地址、SUPI、SUCI、 " +
                "软件安装列表、位置、联系人、通话记录、日历、短信、本机电话号码、图片、音视频等个人信息，用于推送通知、统计分析。请确认是否同意?");
        TextView textView =findViewById(R.id.tv_confirm_content);
        // Lets clickable spans in the message react to taps; plain text is unaffected.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableString);



    }




    public MainMoreTimeHintPopup setOkListener(String okStr,final View.OnClickListener mListener) {
        // okStr goes to the message view, not the OK button, and replaces the consent text if
        // onCreate has already run.
        TextView viewById = findViewById(R.id.tv_confirm_content);
        viewById.setText(okStr);

        findViewById(R.id.btn_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View mView) {
                mListener.onClick(mView);
                dismiss();
            }
        });
        return this;
    }

    public MainMoreTimeHintPopup setOkListener(final View.OnClickListener mListener) {


        findViewById(R.id.btn_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View mView) {
                mListener.onClick(mView);
                dismiss();
            }
        });
        return this;
    }

    public MainMoreTimeHintPopup setCancelListener(final View.OnClickListener mListener) {
        findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View mView) {
                // Dismisses before calling back, the reverse order of the two OK handlers.
                dismiss();
                mListener.onClick(mView);
            }
        });
        return this;
    }

    public MainMoreTimeHintPopup setBtnText(String cancelText,String oktext ){
        Button btn_cancel = findViewById(R.id.btn_cancel);
        // A null cancelText hides the cancel button instead of labelling it; oktext is applied as
        // given.
        if(cancelText==null){
            btn_cancel.setVisibility(GONE);
        }else{
            btn_cancel.setText(cancelText);
        }

        Button btn_ok = findViewById(R.id.btn_ok);
        btn_ok.setText(oktext);
        return this;
    }

    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_frist_splash_confirm;
    }

    protected int getPopupHeight() {
        return 0;
    }

    protected int getPopupWidth() {
        return 0;
    }
}
