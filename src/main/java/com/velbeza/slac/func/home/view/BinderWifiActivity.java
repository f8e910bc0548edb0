/*
 * Sets up a device on Wi-Fi through AddDeviceBiz. It fills in the current network name and any
 * remembered password, starts provisioning on a button tap behind a waiting popup, and acts on the
 * result. On success it stores the password under the network name and asks LinkNetStep1Presenter
 * to bind the gateway with the device's product key and name. On failure it opens
 * BinderWifiErrorActivity. When the caller marks the visit as coming from Bluetooth setup and
 * Bluetooth is off, it first shows a warning.
 */
package com.velbeza.slac.func.home.view;

import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aliyun.alink.business.devicecenter.api.add.AddDeviceBiz;
import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.alink.business.devicecenter.api.add.IAddDeviceListener;
import com.aliyun.alink.business.devicecenter.api.add.ProvisionStatus;
import com.aliyun.alink.business.devicecenter.base.DCErrorCode;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseActivity;
import com.velbeza.slac.common.configure.NetProductInfo;
import com.velbeza.slac.common.utils.CommentUtil;
import com.velbeza.slac.common.utils.LoadingPopupAnimator;
import com.velbeza.slac.common.utils.MyConfirmPopup;
import com.velbeza.slac.common.utils.MyWifiBinderPopupView;
import com.velbeza.slac.common.utils.SharedPreferencesUtil;
import com.velbeza.slac.common.utils.WifiUtils;
import com.velbeza.slac.func.home.presenter.LinkNetStep1Presenter;
import com.velbeza.slac.func.home.view.impl.ILinkNetStep1View;
import com.lxj.xpopup.XPopup;

import java.util.List;

public class BinderWifiActivity extends BaseActivity<LinkNetStep1Presenter> implements ILinkNetStep1View {
    @BindView(R.id.ed_ssid)
    EditText edSsid;
    @BindView(R.id.ed_pass_word)
    EditText edPassWord;
    @BindView(R.id.bt_binder)
    Button btBinder;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    MyWifiBinderPopupView myWifiBinderPopupView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getBoolean gives false when the key is absent, so the warning check runs only when
            // the caller set isBlueTooth to true.
            Boolean isBlueTooth = extras.getBoolean("isBlueTooth");
            if (isBlueTooth)  {//是从蓝牙配网到达本页面
                // A device with no Bluetooth adapter gets no warning. The popup's OK handler is
                // empty, so the user has to switch Bluetooth on outside this screen.
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (mBluetoothAdapter != null) {
                    if (!mBluetoothAdapter.isEnabled()) {//蓝牙没有打开，提示打开
                        new XPopup.Builder(BinderWifiActivity.this).asCustom(new MyConfirmPopup(BinderWifiActivity.this).setOkListener("系统蓝牙未开启，无法正常配网，请开启系统蓝牙才能配网", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        })).show();
                    }
                }

            }
        }
    }


    @Override
    protected void createPresenter() {
        mPresenter = new LinkNetStep1Presenter();
    }

    @Override
    protected void setViewAndData() {
        //等待页
        myWifiBinderPopupView = (MyWifiBinderPopupView) new XPopup.Builder(BinderWifiActivity.this).customAnimator(new LoadingPopupAnimator(myWifiBinderPopupView)).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(new MyWifiBinderPopupView(BinderWifiActivity.this));
        String currentWifiSSID = WifiUtils.getCurrentWifiSSID(BinderWifiActivity.this);
        // When the current network name is known, it is filled in, along with any password saved
        // for it after an earlier success.
        if (currentWifiSSID != null) {
            edSsid.setText(currentWifiSSID, TextView.BufferType.NORMAL);
            String data = SharedPreferencesUtil.getInstance().getData(currentWifiSSID);
            if (data != null) {
                edPassWord.setText(data, TextView.BufferType.NORMAL);
            }
        }
        setToolbarBg(R.drawable.bg_toolbar);
        if (isTablet()) {
            llLayout.setPadding(0, CommentUtil.dip2px(this, 30), 0, 0);
        }
        //配网监听
        AddDeviceBiz.getInstance().startAddDevice(getBaseContext(), new IAddDeviceListener() {
            @Override
            public void onProvisionPrepare(int type) {

            }

            @Override
            public void onPreCheck(boolean isOk, DCErrorCode error) {

            }

            @Override
            public void onProvisionStatus(ProvisionStatus status) {
            }

            @Override
            public void onProvisionedResult(boolean isSuccess, DeviceInfo deviceInfo, DCErrorCode error) {
                // The waiting popup is closed on both outcomes.
                myWifiBinderPopupView.dismiss();
                if (isSuccess) {
                    // The password is saved under the typed network name only when that name is
                    // not empty. The next visit on the same network then fills the password in.
                    if (!TextUtils.isEmpty(edSsid.getText().toString())) {
                        SharedPreferencesUtil.getInstance().putData(edSsid.getText().toString(), edPassWord.getText().toString());
                    }
                    //绑定网关
                    mPresenter.bindGateway(BinderWifiActivity.this, deviceInfo.productKey, deviceInfo.deviceName, mLoadingPopup);
                } else {
                    toOtherPage(BinderWifiErrorActivity.class);
                }
            }

            @Override
            public void onProvisioning() {
            }
        });

        btBinder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String ssid = edSsid.getText().toString();
                // Provisioning uses whatever both fields hold at the moment of the tap, with 60 as
                // the timeout argument. The result arrives in onProvisionedResult.
                AddDeviceBiz.getInstance().toggleProvision(ssid, edPassWord.getText().toString(), 60);
                myWifiBinderPopupView.show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Provisioning is stopped before the base class's teardown runs.
        AddDeviceBiz.getInstance().stopAddDevice();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_binder_wifi;
    }

    @Override
    protected String getMyTitle() {
        return "连接Wi-Fi";
    }

    @Override
    public void setNetProductList(List<NetProductInfo> productInfoList) {

    }
}
