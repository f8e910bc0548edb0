/*
 * Hosts a WebView that shows either the repair page or the online chat page, chosen by the boolean
 * "isRepair" extra, which also sets the title. A phone icon in the toolbar opens a confirmation
 * popup, and only its OK button opens the dialer with the public service number.
 */
package com.velbeza.slac.func.mine.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseActivity;
import com.velbeza.slac.common.utils.CommentUtil;
import com.velbeza.slac.common.utils.MyConfirmPopup;
import com.lxj.xpopup.XPopup;

public class RepairWebsiteActivity extends BaseActivity {


    @BindView(R.id.wv_repair)
    WebView wvRepair;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    /**
     * False unless the caller passes "isRepair" as true, so a plain launch shows the chat page.
     */
    boolean isRepair = false;

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.RIGHT;
    }

    @Override
    protected String getMyTitle() {
        return getResources().getString(R.string.title_activity_website);
    }

    @Override
    protected void createPresenter() {

    }

    @Override
    protected void setViewAndData() {
        isRepair = getIntent().getBooleanExtra("isRepair", false);
        // Title follows the mode: 故障报修 for repair, 在线咨询 otherwise.
        setTitle(isRepair ? "故障报修" : "在线咨询");
        setToolbarBg(R.drawable.bg_toolbar);

        if (isTablet()) {
            llLayout.setPadding(0, CommentUtil.dip2px(this, 30), 0, 0);
        }

        setOptIconAndListener(R.drawable.icon_tel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String waring = getResources().getString(R.string.contact_customer_warning);

                // The dial intent sits inside the popup's OK listener, so dismissing the popup
                // starts nothing.
                new XPopup.Builder(RepairWebsiteActivity.this).asCustom(new MyConfirmPopup(RepairWebsiteActivity.this).setOkListener(waring, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still places the call, so no call permission is involved.
                        Intent phoneIntent = new Intent(
                                "android.intent.action.DIAL", Uri
                                .parse("tel:" + getResources().getString(R.string.public_tel)));
                        phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(phoneIntent);
                    }
                })).show();

            }
        });

        wvRepair.getSettings().setJavaScriptEnabled(true);
        wvRepair.getSettings().setSupportZoom(true);
        wvRepair.getSettings().setBuiltInZoomControls(true);

        wvRepair.setWebChromeClient(new WebChromeClient());
        wvRepair.setWebViewClient(new WebViewClient()); //跳转到应用下的Webview

        // Only the repair page is drawn with a software layer; the chat page keeps the default
        // layer type.
        if (isRepair) {
            wvRepair.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            wvRepair.loadUrl(getResources().getString(R.string.mine_hint_repair_address));
        } else {
            wvRepair.loadUrl("https://im.7x24cc.com/phone_webChat.html?accountId=YOUR_ACCOUNT_ID&chatId=YOUR_CHAT_ID");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_repair_website;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

}
