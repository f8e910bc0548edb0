/*
 * Shows a web page in a WebView. The URL and an optional title come from the starting Intent as
 * the "url" and "title" extras. The screen slides in from the right through the base activity's
 * transition hooks.
 */
package com.velbeza.slac.func.mine.view;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseActivity;
import com.velbeza.slac.common.utils.CommentUtil;

public class WebViewActivity extends BaseActivity {


    @BindView(R.id.wv_repair)
    WebView wvRepair;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    boolean isRepair = false;

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.RIGHT;
    }

    @Override
    protected String getMyTitle() {
        return getResources().getString(R.string.title_activity_user_manual);
    }

    @Override
    protected void setViewAndData() {

        // A missing or empty title keeps the default from getMyTitle. The url extra is passed to
        // loadUrl unchanged.
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }

        setToolbarBg(R.drawable.bg_toolbar);

        if (isTablet())
            llLayout.setPadding(0, CommentUtil.dip2px(this, 30), 0, 0);
        // JavaScript is off by default in WebView, and pages that depend on scripts need this
        // setting.
        wvRepair.getSettings().setJavaScriptEnabled(true);
        //支持缩放
        wvRepair.getSettings().setSupportZoom(true);
        //显示缩放
        wvRepair.getSettings().setBuiltInZoomControls(true);
        //隐藏缩放按钮
        wvRepair.getSettings().setDisplayZoomControls(false);

        wvRepair.setWebChromeClient(new WebChromeClient());
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to an external browser.
        wvRepair.setWebViewClient(new WebViewClient());

        wvRepair.loadUrl(url);
    }

    @Override
    protected void createPresenter() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }
}
