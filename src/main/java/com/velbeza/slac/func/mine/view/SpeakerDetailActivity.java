/*
 * Detail screen for one voice-assistant platform, chosen by the "key" extra ("huawei", "mi",
 * "duer", "tmall" or "voice"). The same key sets the title, the icon and the PDF name, which is
 * passed to a local HTML page in assets shown in the WebView. Any other key, including "voice",
 * hides the ll_all block and stretches the WebView to the display height. The get-code button asks
 * the presenter for a code, which comes back through setSpeakerCode into tvCode, and the copy
 * button reads it from there.
 */
package com.velbeza.slac.func.mine.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velbeza.pickcity.utils.StringUtil;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseActivity;
import com.velbeza.slac.common.utils.ToastUtil;
import com.velbeza.slac.func.mine.presenter.SpeakerDetailPresenter;
import com.velbeza.slac.func.mine.view.impl.ISpeakerDetailView;

public class SpeakerDetailActivity extends BaseActivity<SpeakerDetailPresenter> implements ISpeakerDetailView {


    @BindView(R.id.wv_intro_speaker)
    WebView wvIntroSpeaker;
    @BindView(R.id.imv_speaker_icon)
    ImageView imvSpeakerIcon;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.btn_copy)
    TextView btnCopy;
    @BindView(R.id.btn_getcode)
    TextView btnGetCode;
    @BindView(R.id.ll_all)
    LinearLayout llA;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_speaker_detail;
    }

    @Override
    protected String getMyTitle() {
        // Example: "mi" gives the title resource followed by 小爱同学. An unrecognised key leaves
        // title empty, so only the resource text is shown.
        String title = "";

        String key = getIntent().getStringExtra("key");
        switch (key) {
            case "huawei":
                title = "华为智慧生活";
                break;
            case "mi":
                title = "小爱同学";
                break;
            case "duer":
                title = "小度";
                break;
            case "tmall":
                title = "天猫精灵";
                break;
            case "voice":
                title = "voice";
                break;
            default:
                break;
        }

        // "voice" uses its own fixed title instead of the resource prefix.
        if (title.equals("voice")) {
            return "语音控制支持功能一览";
        } else {
            return getResources().getString(R.string.title_activity_speaker_detail) + title;
        }
    }

    @Override
    protected void createPresenter() {
        mPresenter = new SpeakerDetailPresenter();
    }

    @Override
    public void setSpeakerCode(String code) {
        // Filled by the presenter. The copy button reads this text back, so it is the only store
        // of the code.
        tvCode.setText(code);
    }

    @Override
    protected void setViewAndData() {
        setToolbarBg(R.drawable.bg_toolbar);
        String key = getIntent().getStringExtra("key");
        // Example: key "tmall" gives "speaker_tmall.pdf", which is sent as the query string of the
        // asset page.
        String pdfName = "speaker_" + key + ".pdf";
        // The mi icon is the starting value, so keys that reach the default branch keep it, though
        // its block is hidden there.
        int iconRes = R.drawable.icon_speaker_mi;
        WebSettings mWebSettings = wvIntroSpeaker.getSettings();        //获取Web页面的属性
        mWebSettings.setJavaScriptEnabled(true);                        //支持javaScript
        mWebSettings.setAllowFileAccessFromFileURLs(true);              //允许操作网页本地文件
        mWebSettings.setBuiltInZoomControls(true);                      //显示缩放按钮
        wvIntroSpeaker.loadUrl("file:///android_asset/speaker_pdf.html?" + pdfName);
        switch (key) {
            case "huawei":
                iconRes = R.drawable.icon_speack_hua_wei;
                break;
            case "mi":
                iconRes = R.drawable.icon_speaker_mi;
                break;
            case "duer":
                iconRes = R.drawable.icon_speaker_duer;
                break;
            case "tmall":
                iconRes = R.drawable.icon_speaker_tmall;
                break;
            default:
                // Keys without their own icon hide the ll_all block and give the WebView the full
                // height.
                llA.setVisibility(View.GONE);

                //将webview的高度拉伸至屏幕高度
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int swidth = dm.widthPixels;
                int sheight = dm.heightPixels;

                // The cast needs the WebView's parent to be a RelativeLayout; another parent type
                // makes it throw ClassCastException.
                RelativeLayout.LayoutParams linearParams =
                        (RelativeLayout.LayoutParams) wvIntroSpeaker.getLayoutParams(); //取webview当前的布局参数
                // Height is set to the display's pixel height, not the space left below the
                // toolbar.
                linearParams.height = sheight;
                wvIntroSpeaker.setLayoutParams(linearParams); //使设置好的布局参数应用到webview
                break;
        }
        imvSpeakerIcon.setImageResource(iconRes);
        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Nothing is copied until a code has been fetched; an empty tvCode only shows a
                // hint toast.
                if (StringUtil.isEmpty(tvCode.getText().toString())) {
                    ToastUtil.showLongToast(R.string.toast_need_getcode);
                    return;
                }
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(tvCode.getText().toString());
                ToastUtil.showShortToast(R.string.toast_copy_success);
            }
        });
        btnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only "huawei" uses its own presenter request; every other key uses the shared
                // one.
                if (key.equals("huawei")) {
                    mPresenter.getHuaweiSpeakerCode();
                } else {
                    mPresenter.getSpeakerCode();
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
