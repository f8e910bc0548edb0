/*
 * Lists DeviceInfo entries in a RecyclerView inside a pull-to-refresh layout. setViewAndData
 * registers for EventBus messages and asks the presenter for the list, which arrives in
 * initWifiList. A pull gesture or a "refreshAllDeviceInfo" message requests the list again.
 * destroy unregisters from EventBus.
 */
package com.velbeza.slac.func.mine.view;

import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseActivity;
import com.velbeza.slac.base.MyMessage;
import com.velbeza.slac.common.configure.DeviceInfo;
import com.velbeza.slac.common.utils.CommentUtil;
import com.velbeza.slac.common.utils.refresh.RefreshHeaderView;
import com.velbeza.slac.func.mine.adpter.WifiListAdapter;
import com.velbeza.slac.func.mine.presenter.WifiListPresenter;
import com.velbeza.slac.func.mine.view.impl.IWifiListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WifiListActivity extends BaseActivity<WifiListPresenter> implements IWifiListView {


    @BindView(R.id.rv_wifi_list)
    RecyclerView rvWifiList;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    private WifiListAdapter mWifiListAdapter;
    List<DeviceInfo> mWifiList = new ArrayList<>();
    @BindView(R.id.swipe_refresh_header)
    RefreshHeaderView swipeRefreshHeader;
    @BindView(R.id.swipe_target)
    NestedScrollView swipeTarget;
    @BindView(R.id.swipe_toload_layout)
    SwipeToLoadLayout swipeToloadLayout;

    @Override
    protected void createPresenter() {
        mPresenter = new WifiListPresenter();
    }

    @Override
    protected String getMyTitle() {
        return getResources().getString(R.string.title_activity_gatewaylist);
    }

    @Override
    protected void setViewAndData() {
        setToolbarBg(R.drawable.bg_toolbar);
        if (isTablet())
            llLayout.setPadding(0, CommentUtil.dip2px(this, 30), 0, 0);
        // Fold devices get a 35 dp top inset on the refresh layout, in addition to any tablet
        // padding on the outer layout.
        if (isFold())
            swipeToloadLayout.setPadding(0, CommentUtil.dip2px(this, 35), 0, 0);

        EventBus.getDefault().register(this);
        mPresenter.getWifiList();
        swipeToloadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getWifiList();
                // The refresh indicator is cleared right after the request is made, not when the
                // list comes back, so it never waits for the presenter.
                swipeToloadLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void initWifiList(List<DeviceInfo> list) {
        // Each delivery replaces the list reference and the adapter and sets the layout manager
        // again, so the RecyclerView shows the newest list in full.
        mWifiList = list;

        mWifiListAdapter = new WifiListAdapter(list,mPresenter,this);

        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvWifiList.setLayoutManager(manager);
        rvWifiList.setAdapter(mWifiListAdapter);

    }


    /**
     * POSTING runs this handler on the thread that posted the message. Only the type string
     * "refreshAllDeviceInfo" triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void refreshList(MyMessage myMessage) {
        if (myMessage.getType().equals("refreshAllDeviceInfo"))
            mPresenter.getWifiList();
    }


    @Override
    public void destroy() {
        super.destroy();
        // The isRegistered check lets destroy run even when registration never happened, without
        // EventBus raising an error.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_list;
    }
}
