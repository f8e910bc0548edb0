/*
 * Drives a firmware upgrade for one device whose id arrives as the "deviceId" extra.
 * setViewAndData asks the presenter for the available version, and the version and description
 * arrive through initFirmwareInfo. The OK button then asks the presenter to start the upgrade with
 * that version. When initPopup is called, a status popup appears and a Handler loop starts asking
 * for upgrade status every 500 ms, with results delivered to setUpgradeStatus. A negative step
 * stops the loop and shows the matching failure text, and leaving the screen stops it as well.
 */
package com.velbeza.slac.func.mine.view;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseActivity;
import com.velbeza.slac.common.CommonData;
import com.velbeza.slac.common.utils.CommentUtil;
import com.velbeza.slac.func.mine.presenter.WifiFirmwareUpgradePresenter;
import com.velbeza.slac.func.mine.view.impl.IWifiFirmwareUpgradeView;
import com.velbeza.slac.func.mine.view.popup.UpgradeStatusPopup;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;

public class WifiFirmwareUpgradeActivity extends BaseActivity<WifiFirmwareUpgradePresenter> implements IWifiFirmwareUpgradeView {


    @BindView(R.id.tv_new_firmware_version)
    TextView tvNewFirmwareVersion;
    @BindView(R.id.tv_version_info)
    TextView tvVersionInfo;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    /**
     * Both are created in setViewAndData. onDestroy removes any pending run so no poll fires after
     * the screen is gone.
     */
    private Handler mHandler;
    private MyRunnable mRunnable;
    private String deviceId;
    /**
     * Filled by initFirmwareInfo, then sent with startUpgrade and with every status poll.
     */
    private String newVersion;
    private UpgradeStatusPopup popup;

    @Override
    protected String getMyTitle() {
        return getString(R.string.title_activity_gateway_firmware_update);
    }

    @Override
    protected void createPresenter() {
        mPresenter = new WifiFirmwareUpgradePresenter();
    }

    @Override
    protected void setViewAndData() {
        setToolbarBg(R.drawable.bg_toolbar);
        if (isTablet())
            llLayout.setPadding(0, CommentUtil.dip2px(this, 30), 0, 0);
        deviceId = getIntent().getStringExtra("deviceId");

        mPresenter.getFirmwareUpgradeInfo(deviceId);

        // A single popup instance receives every status update and is shown by initPopup.
        popup = new UpgradeStatusPopup(this);

        mHandler = new Handler();
        mRunnable = new MyRunnable();
    }

    @Override
    public void initFirmwareInfo(String version, String desc) {
        newVersion = version;
        tvNewFirmwareVersion.setText(version);
        tvVersionInfo.setText(desc);

    }

    @Override
    public void initPopup() {
        new XPopup.Builder(this)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .autoOpenSoftInput(true)
                .asCustom(popup)
                .show();

        // The first poll runs 500 ms after the popup opens. Each run reposts itself, so polling
        // continues until removeCallbacks.
        mHandler.postDelayed(mRunnable, 500);
    }

    @Override
    public void setUpgradeStatus(int step) {
        // A step of 0 or above counts as progress. For example, a step of 40 shows the progress
        // bar, sets the upgrading text with 40, and leaves the poll loop running.
        if (step >= 0) {
            popup.setProgressBarVisibility(View.VISIBLE);
            popup.setStatus(getString(R.string.gateway_firmware_upgrading), step);
        } else {
            // A failure cancels the poll loop here; leaving the screen cancels it in onDestroy.
            mHandler.removeCallbacks(mRunnable);
            // A negative step not listed here still stops polling, but leaves the popup text
            // unchanged.
            switch (step) {
                case CommonData.UPGRADE_STATUS_UPGRADE_ERROR:
                    popup.setStatus(getString(R.string.gateway_firmware_update_fail), step);
                    break;
                case CommonData.UPGRADE_STATUS_FIRMWARE_DOWNLOAD_ERROR:
                    popup.setStatus(getString(R.string.gateway_firmware_download_fail), step);
                    break;
                case CommonData.UPGRADE_STATUS_FIRMWARE_CHECK_ERROR:
                    popup.setStatus(getString(R.string.gateway_firmware_check_fail), step);
                    break;
                case CommonData.UPGRADE_STATUS_FIRMWARE_BURN_ERROR:
                    popup.setStatus(getString(R.string.gateway_firmware_burn_fail), step);
                    break;
                case CommonData.UPGRADE_STATUS_GET_STATUS_ERROR:
                    popup.setStatus(getString(R.string.gateway_firmware_get_upgrade_status_fail), step);
                    break;
            }

        }
    }

    @OnClick(R.id.btn_ok)
    public void onViewClicked() {
        mPresenter.startUpgrade(deviceId, newVersion);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_firmware_update;
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null)
            mHandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }

    // Polls the upgrade status every 500 ms until a failure or leaving the screen stops it
    private class MyRunnable implements Runnable {

        @Override
        public void run() {
            mPresenter.getUpgradeStatus(deviceId, newVersion);
            mHandler.postDelayed(mRunnable, 500);
        }
    }
}
