/*
 * A centered XPopup dialog that shows the first-launch consent text with two tappable titles. One
 * title opens DownLoadPdfFileActivity with a PDF address and the user-manual title; the other
 * opens WebViewActivity with a privacy page and its title. onCreate builds this spanned text once
 * the popup is created. The fluent setters then wire the OK and cancel buttons and set their
 * labels, and each button closes the popup when tapped.
 */
package com.velbeza.slac.common.utils;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velbeza.slac.R;
import com.velbeza.slac.func.home.view.DownLoadPdfFileActivity;
import com.velbeza.slac.func.mine.view.WebViewActivity;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;

public class FristSplashConfirmPopup extends CenterPopupView {

    public FristSplashConfirmPopup(@NonNull Context context) {
        super(context);
    }

    // 返回自定义弹窗的布局
    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_frist_splash_confirm;
    }
    // 指定自定义弹窗的宽
    protected int getPopupWidth() {
        return 0;
    }
    // 指定自定义弹窗的高
    protected int getPopupHeight() {
        return 0;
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
    protected void onCreate() {
        super.onCreate();
        TextView tvContent = findViewById(R.id.tv_confirm_content);
        // The offsets below count chars of this literal: 31 to 37 covers the bracketed user
        // agreement title and 38 to 44 the bracketed privacy policy title, leaving the '&' at 37
        // plain; any edit before them shifts both links.
        SpannableString spanStr = new SpannableString("感谢使用三菱智能空调，为保护您的权益，请在使用前查阅所在国家的《用户协议》&《隐私政策》，并充分了解以下信息/权限申请情况，我们将依法合规采取相应的安全保护措施来保护您的个人信息。点击同意按钮后即代表您已同意前述协议相关的约定。并可开始使用相关功能和服务，进入主功能页面后，也可以通过我的-用户手册及隐私政策中查看，我们将严格保护个人信息。");
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(getContext(), DownLoadPdfFileActivity.class);
                intent.putExtra("url", "http://203.0.113.10:8080/slzgweb/static/dataimg/userReader3.pdf");
                intent.putExtra("title", getContext().getString(R.string.title_activity_user_manual));
                getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Keeps the default link paint, then only recolors it and drops the underline.
                super.updateDrawState(ds);
                ds.setColor(getContext().getColor(R.color.blue_main));  // 设置文本颜色
                // 去掉下划线
                ds.setUnderlineText(false);
            }
        }, 31, 37, SPAN_EXCLUSIVE_EXCLUSIVE); // 部分点击事件的指定

        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("url", "https://policy.example/speaker/privacy.html");
                intent.putExtra("title", "个人信息保护政策");
                getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getContext().getColor(R.color.blue_main));  // 设置文本颜色
                // 去掉下划线
                ds.setUnderlineText(false);
            }
        }, 38, 44, SPAN_EXCLUSIVE_EXCLUSIVE); // 部分点击事件的指定

        // LinkMovementMethod is what routes taps to the ClickableSpan onClick handlers; without it
        // the titles would be colored but would not respond.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        //最后为TextView设置处理好的文字
        tvContent.setText(spanStr);
    }

    /**
     * 设置按钮弹框弹框
     */
    public FristSplashConfirmPopup setOkListener(String content, final View.OnClickListener mListener) {
        // Replaces the spanned text from onCreate with the plain content string, so with this
        // overload the two tappable titles are gone.
        TextView tvContent = findViewById(R.id.tv_confirm_content);
        tvContent.setText(content);
        findViewById(R.id.btn_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs before the popup dismisses.
                mListener.onClick(v);
                FristSplashConfirmPopup.this.dismiss();
            }
        });
        return this;
    }

    /**
     * 设置单按钮弹框
     */
    public FristSplashConfirmPopup setOkListener(final View.OnClickListener mListener) {
        findViewById(R.id.btn_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClick(v);
                FristSplashConfirmPopup.this.dismiss();
            }
        });
        return this;
    }

    /**
     * 设置取消按钮的点击事件
     */
    public FristSplashConfirmPopup setCancelListener(final View.OnClickListener mListener) {
        findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order here is reversed: the popup dismisses first, then the caller's
                // listener runs.
                FristSplashConfirmPopup.this.dismiss();
                mListener.onClick(v);
            }
        });
        return this;
    }

    public FristSplashConfirmPopup setBtnText(String leftText, String rightText) {
        Button leftBtn = ((Button) findViewById(R.id.btn_cancel));
        // A null left label hides the cancel button entirely; the OK label is set whatever value
        // is passed.
        if (leftText == null) {
            leftBtn.setVisibility(View.GONE);
        } else {
            leftBtn.setText(leftText);
        }
        Button rightBtn = ((Button) findViewById(R.id.btn_ok));
        rightBtn.setText(rightText);
        return this;
    }

}
