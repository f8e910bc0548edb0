/*
 * Lists devices that have already been shared. The presenter's getSharedDevices is called once
 * when the view is set up and again on each pull-to-refresh. The presenter answers through the
 * ISharedDeviceView callbacks. setDeviceList builds a new adapter and layout manager for the
 * RecyclerView, while refreshDeviceList only replaces the stored list reference.
 */
package com.velbeza.slac.func.mine.view;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseFragment;
import com.velbeza.slac.common.configure.DeviceInfo;
import com.velbeza.slac.common.utils.refresh.RefreshHeaderView;
import com.velbeza.slac.func.mine.adpter.SharedWifiListAdapter;
import com.velbeza.slac.func.mine.presenter.SharedWifiPresenter;
import com.velbeza.slac.func.mine.view.impl.ISharedDeviceView;

import java.util.ArrayList;
import java.util.List;

/**
 * 已共享的设备
 */
public class SharedWifiFragment extends BaseFragment<SharedWifiPresenter> implements ISharedDeviceView {


    @BindView(R.id.rv_shared_device)
    RecyclerView rvSharedDevice;
    @BindView(R.id.swipe_target)
    NestedScrollView swipeTarget;
    @BindView(R.id.swipe_refresh_header)
    RefreshHeaderView swipeRefreshHeader;
    @BindView(R.id.swipe_toload_layout)
    SwipeToLoadLayout swipeToloadLayout;

    /**
     * Last list received from the presenter. The adapter is built from the same list object.
     */
    List<DeviceInfo> mList = new ArrayList<>();
    SharedWifiListAdapter mSharedWifiListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shared_wifi;
    }

    @Override
    protected void createPresenter() {
        mPresenter =new SharedWifiPresenter();
    }

    @Override
    protected void setViewAndData() {

        // First load; its result arrives through setDeviceList.
        mPresenter.getSharedDevices();
        swipeToloadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getSharedDevices();
                // The refresh indicator is turned off as soon as the request call returns.
                swipeToloadLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void setDeviceList(List<DeviceInfo> list) {
        mList = list;
        // Each call replaces the adapter and layout manager. The adapter is given the presenter as
        // well as the list.
        mSharedWifiListAdapter = new SharedWifiListAdapter(getActivity(), list,mPresenter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvSharedDevice.setLayoutManager(mLayoutManager);
        rvSharedDevice.setAdapter(mSharedWifiListAdapter);

    }

    @Override
    public void refreshDeviceList(List<DeviceInfo> list) {
        // Only the field is updated; the adapter built in setDeviceList is not touched here.
        mList=list;
    }
}
