/*
 * Lists the devices the user owns, lets rows be selected, and turns the selection into a share QR
 * code. The presenter loads the list and calls back setWifiList, which installs a fresh adapter.
 * The share button reads the selected iot ids from that adapter and asks the presenter for a code,
 * which comes back through initQrCodePopup.
 */
package com.velbeza.slac.func.mine.view;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseFragment;
import com.velbeza.slac.common.configure.DeviceInfo;
import com.velbeza.slac.func.mine.adpter.MyWifiListAdapter;
import com.velbeza.slac.func.mine.presenter.MyDevicePresenter;
import com.velbeza.slac.func.mine.view.impl.IMyDeviceView;
import com.velbeza.slac.func.mine.view.popup.QRCodePopup;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的设备：列出作为管理员的 WiFi 模块，勾选后生成共享二维码
 */
public class MyWifiFragment extends BaseFragment<MyDevicePresenter> implements IMyDeviceView {

    RecyclerView rvMyDevice;
    SwipeToLoadLayout swipeToloadLayout;
    Button btnShare;

    List<DeviceInfo> mList = new ArrayList<>();
    MyWifiListAdapter mMyWifiListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_wifi;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new MyDevicePresenter();
    }

    @Override
    protected void setViewAndData() {
        View view = getView();
        // Views are found before the first load is requested, so setWifiList can use rvMyDevice
        // when the result arrives.
        rvMyDevice = view.findViewById(R.id.rv_my_device);
        swipeToloadLayout = view.findViewById(R.id.swipe_toload_layout);
        btnShare = view.findViewById(R.id.btn_share);

        mPresenter.getOwnedDeviceList();
        swipeToloadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getOwnedDeviceList();
                // The spinner is stopped as soon as the reload is requested, not when its result
                // arrives.
                swipeToloadLayout.setRefreshing(false);
            }
        });
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing listed yet means nothing selected; the presenter toasts on an empty list.
                List<String> iotIds = mMyWifiListAdapter == null ? new ArrayList<String>() : mMyWifiListAdapter.getSelectDeviceIotIdList();
                mPresenter.createQrCode(iotIds);
            }
        });
    }

    @Override
    public void setWifiList(List<DeviceInfo> wifiList) {
        mList = wifiList;
        // Each result gets a new adapter, replacing the previous one along with whatever it held.
        mMyWifiListAdapter = new MyWifiListAdapter(getActivity(), wifiList);
        rvMyDevice.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvMyDevice.setAdapter(mMyWifiListAdapter);
    }

    @Override
    public void initQrCodePopup(String htmlKey) {
        // The popup receives the key returned for the selection and the same presenter instance.
        new XPopup.Builder(getActivity())
                .asCustom(new QRCodePopup(getActivity(), htmlKey, mPresenter))
                .show();
    }
}
