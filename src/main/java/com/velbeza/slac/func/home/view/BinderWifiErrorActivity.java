/*
 * Shows the screen reached when Wi-Fi provisioning fails. Its try button closes it and returns to
 * the screen below.
 */
package com.velbeza.slac.func.home.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseActivity;
import com.velbeza.slac.common.utils.CommentUtil;

public class BinderWifiErrorActivity extends BaseActivity {
    @BindView(R.id.llLayout)
    LinearLayout llLayout;

    @Override
    protected void setViewAndData() {
        setToolbarBg(R.drawable.bg_toolbar);
        // Tablets get 30 dp of top padding, converted to pixels.
        if (isTablet()) {
            llLayout.setPadding(0, CommentUtil.dip2px(this, 30), 0, 0);
        }

        findViewById(R.id.bt_try).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_binder_wifi_error;
    }

    @Override
    protected String getMyTitle() {
        return null;
    }

    @Override
    protected void createPresenter() {

    }
}
