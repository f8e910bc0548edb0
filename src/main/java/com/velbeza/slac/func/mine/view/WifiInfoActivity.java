/*
 * Shows details of one device passed as the "wifiInfo" Parcelable extra: its MAC, a type label
 * chosen from its product key, and its firmware version. initWifiInfo fills these fields and
 * passes the id and version to the presenter. An upgrade marker is shown or hidden through
 * setImgIsToUpgradeDeviceeditVisibility. Tapping the firmware row opens
 * WifiFirmwareUpgradeActivity only while that marker is visible. The remove action asks for
 * confirmation before the presenter's unbindWifi is called, and destroy finishes the activity.
 */
package com.velbeza.slac.func.mine.view;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseActivity;
import com.velbeza.slac.base.BaseApplication;
import com.velbeza.slac.common.configure.DeviceInfo;
import com.velbeza.slac.common.utils.CommentUtil;
import com.velbeza.slac.common.utils.MyConfirmPopup;
import com.velbeza.slac.func.mine.presenter.WifiInfoPresenter;
import com.velbeza.slac.func.mine.view.impl.IWifiInfoView;
import com.lxj.xpopup.XPopup;

public class WifiInfoActivity extends BaseActivity<WifiInfoPresenter> implements IWifiInfoView {


    @BindView(R.id.tv_gateway_mac)
    TextView tvGatewayMac;
    @BindView(R.id.tv_gateway_type)
    TextView tvGatewayType;
    @BindView(R.id.tv_gateway_firmwareVersion)
    TextView tvGatewayFirmwareVersion;
    @BindView(R.id.img_isToUpgrade_deviceedit)
    ImageView imgIsToUpgradeDeviceedit;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;

    private DeviceInfo mWifiInfo;

    @Override
    protected String getMyTitle() {
        return getString(R.string.title_activity_gateway_info);
    }

    @Override
    protected void createPresenter() {
        mPresenter = new WifiInfoPresenter();
    }

    @Override
    protected void setViewAndData() {
        setToolbarBg(R.drawable.bg_toolbar);
        if (isTablet())
            llLayout.setPadding(0, CommentUtil.dip2px(this, 30), 0, 0);
        // The extra must be present, because initWifiInfo dereferences mWifiInfo straight away.
        mWifiInfo = getIntent().getParcelableExtra("wifiInfo");

        initWifiInfo();
    }


    @OnClick({R.id.tv_remove_device, R.id.ll_firmware_version})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_remove_device:
                // The unbind request is sent only from the popup's OK listener, so it waits for
                // the user to confirm.
                String message = BaseApplication.getContext().getString(R.string.gateway_hint_unbind_gateway);
                new XPopup.Builder(this)
                        .asCustom(new MyConfirmPopup(this)
                                .setOkListener(message, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mPresenter.unbindWifi(mWifiInfo);
                                    }
                                })
                        )
                        .show();
                break;
            case R.id.ll_firmware_version:
                // The marker's visibility gates navigation: while it is hidden or gone, the tap is
                // ignored. The upgrade screen receives the device's IoT id as its deviceId extra.
                if (imgIsToUpgradeDeviceedit.getVisibility() == View.VISIBLE) {
                    toOtherPage(new Intent(this, WifiFirmwareUpgradeActivity.class).putExtra("deviceId", mWifiInfo.getIotId()));
                }
                break;
        }
    }


    public void initWifiInfo() {
        tvGatewayMac.setText(mWifiInfo.getMac());
        // Product keys are compared as literal strings. A key not listed leaves the type text as
        // the layout sets it.
        if ("a1cffFWaOkM".equals(mWifiInfo.getProductKey())) {
            tvGatewayType.setText("SC-MIAS-W2M（一拖多 热泵）");
        } else if ("a1AbNeRLGn3".equals(mWifiInfo.getProductKey())) {
            tvGatewayType.setText("SC-MIAS-W2U（一拖一 恒温新风机）");
        } else if ("a1nTjcwzY9r".equals(mWifiInfo.getProductKey())) {
            tvGatewayType.setText("SC_MIAS_W3M（一拖多 热泵 无风）");
        } else if ("a1BxFVAFKSm".equals(mWifiInfo.getProductKey())) {
            tvGatewayType.setText("SC_MIAS_W3U（一拖一恒温新风机）");
        }
        tvGatewayFirmwareVersion.setText(mWifiInfo.getFirmwareVersion());
        // The presenter receives the device id and the current version. The marker checked in
        // onViewClicked changes only through setImgIsToUpgradeDeviceeditVisibility.
        mPresenter.getVersion(mWifiInfo.getIotId(), mWifiInfo.getFirmwareVersion());
    }

    @Override
    public void setImgIsToUpgradeDeviceeditVisibility(int visibility) {
        imgIsToUpgradeDeviceedit.setVisibility(visibility);
    }

    @Override
    public void destroy() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_info;
    }
}
