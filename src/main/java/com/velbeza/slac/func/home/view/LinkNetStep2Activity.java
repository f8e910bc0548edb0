/*
 * Second setup step. The activity reads a gateway's iotId and productKey from its intent, asks the
 * presenter for its sub-devices, and lists them with a selectable adapter. Pull-to-refresh repeats
 * the same request and blocks the complete button until setSubdeviceList runs again. Pressing
 * complete joins the ids of the selected sub-devices into a comma-separated string and passes it
 * to the presenter, together with the first selected device's iotId and MAC. On success, a
 * getHomeFragmentAllDeviceInfo message is posted on EventBus and the index page replaces this one.
 * Back must be pressed twice within two seconds to leave.
 */
package com.velbeza.slac.func.home.view;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.velbeza.pickcity.utils.StringUtil;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseActivity;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.base.MyMessage;
import com.velbeza.slac.common.configure.DeviceInfo;
import com.velbeza.slac.common.utils.CommentUtil;
import com.velbeza.slac.common.utils.FastClickUtil;
import com.velbeza.slac.common.utils.LogUtil;
import com.velbeza.slac.common.utils.ToastUtil;
import com.velbeza.slac.common.utils.refresh.RefreshHeaderView;
import com.velbeza.slac.func.home.adapter.NetSubDeviceListAdapter;
import com.velbeza.slac.func.home.presenter.LinkNetStep2Presenter;
import com.velbeza.slac.func.home.view.impl.ILinkNetStep2View;
import com.velbeza.slac.func.main.view.IndexActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 自动扫描全部子设备页面
 */

public class LinkNetStep2Activity extends BaseActivity<LinkNetStep2Presenter> implements ILinkNetStep2View
{
    @BindView(R.id.rl_layout)
    RelativeLayout rlLayout;
    @BindView(R.id.swipe_toload_layout)
    SwipeToLoadLayout swipeToloadLayout;
    @BindView(R.id.swipe_refresh_header)
    RefreshHeaderView swipeRefreshHeader;
    @BindView(R.id.swipe_target)
    NestedScrollView swipeTarget;
    @BindView(R.id.rv_subdevice_list)
    RecyclerView rvSubdeviceList;
    @BindView(R.id.btn_complete)
    Button btnComplete;
    NetSubDeviceListAdapter mNetSubDeviceListAdapter;
    List<DeviceInfo> mSubdeviceInfoList = new ArrayList<>();
    /**
     * These are the gateway identifiers from the launching intent. getStringExtra returns null for
     * an absent extra, and that null replaces these empty defaults.
     */
    private String iotId = "";
    private String productKey = "";
    /**
     * The MAC and firmware version are filled only by the presenter through setMac.
     */
    private String mac = "";  //网关mac地址
    private String firmwareVersion = "";  //网关版本号
    /**
     * Holds the time of the last back press that showed the warning toast. It starts at 0, so the
     * first press always warns.
     */
    private long mBackTime;
    /**
     * This is false from the start of a refresh until setSubdeviceList delivers a list. The
     * complete button checks it.
     */
    private boolean isOkToComplete = false;  //是否允许点击完成

    @Override
    protected String getMyTitle() {
        return getResources().getString(R.string.title_activity_linknet_step2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_link_net_step2;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new LinkNetStep2Presenter();
    }

    @Override
    protected void setViewAndData() {
        setToolbarBg(R.drawable.bg_toolbar);
        if (isTablet()){
            rlLayout.setPadding(0, CommentUtil.dip2px(this,30),0,0);
        }

        setBackListener(-1, null);

        iotId = getIntent().getStringExtra("iotId");
        productKey = getIntent().getStringExtra("productKey");
        LogUtil.e("我执行了这里", "BBBB");
        mPresenter.toBindSubDevice(iotId,  productKey);

        swipeToloadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                isOkToComplete = false;
                LogUtil.e("我执行了这里", "BBBB");
                mPresenter.toBindSubDevice(iotId,  productKey);
                // The refresh indicator is dismissed as soon as the request is issued, not when
                // the list arrives.
                swipeToloadLayout.setRefreshing(false);
            }
        });

    }

    @Override
    public void setMac(String mac, String firmwareVersion) {
        this.mac = mac;
        this.firmwareVersion = firmwareVersion;
        // The title is built from the gateway MAC when one is known; otherwise a generic device
        // list title is used.
        if (!StringUtil.isEmpty(mac)){
            setTitle("WiFi模块" + mac);
        }else {
            setTitle("设备列表");
        }

    }

    @Override
    public void setSubdeviceList(List<DeviceInfo> subdeviceList) {
        // Each delivery rebuilds the adapter, allows complete again and switches the button to the
        // blue background.
        mSubdeviceInfoList = subdeviceList;
        mNetSubDeviceListAdapter = new NetSubDeviceListAdapter(this, subdeviceList, mPresenter);
        rvSubdeviceList.setLayoutManager(new LinearLayoutManager(this));
        rvSubdeviceList.setAdapter(mNetSubDeviceListAdapter);
        isOkToComplete = true;
        btnComplete.setBackgroundResource(R.drawable.button_round_corner_blue_solid);
    }

    @OnClick({R.id.btn_complete})
    public void onViewClicked(View view) {
        // FastClickUtil filters out rapid repeat clicks. A click while a refresh is pending shows
        // a syncing toast instead.
        if (view.getId() == R.id.btn_complete && !FastClickUtil.isFastClick(false)) {
            if (isOkToComplete){
                addDevicesAndRemoveHistory();  //添加设备并移除添加认证日志
            }else {
                ToastUtil.showLongToast(R.string.linknet_toast_sync_ing);
            }
        }
    }


    /**
     * 添加设备并移除添加认证日志
     */
    private void addDevicesAndRemoveHistory(){
        // The method returns without any feedback if there is no adapter, if either list is null,
        // or if the two lists differ in length. The loop uses index i for both lists.
        if (mNetSubDeviceListAdapter == null){
            return;
        }
        if (mNetSubDeviceListAdapter.getmDeviceInfoList() == null || mNetSubDeviceListAdapter.getIsSelectDeviceList() == null){
            return;
        }
        if (mNetSubDeviceListAdapter.getIsSelectDeviceList().size() != mNetSubDeviceListAdapter.getmDeviceInfoList().size() ){
            return;
        }

        List<String> addressList = new ArrayList<>();
        String gatewayIotId = "";
        String gatewayMac = "";
        String subdeviceIds = "";

        // Example: with devices A, B and C where only A and C are selected, gatewayIotId and
        // gatewayMac come from A and subdeviceIds becomes "idA,idC". With nothing selected, all
        // three strings stay empty and are still sent to the presenter.
        for (int i = 0; i < mNetSubDeviceListAdapter.getmDeviceInfoList().size(); i++) {
            if (mNetSubDeviceListAdapter.getIsSelectDeviceList().get(i)){
                if (TextUtils.isEmpty(gatewayIotId)){
                    gatewayIotId = mNetSubDeviceListAdapter.getmDeviceInfoList().get(i).getIotId();
                    gatewayMac = mNetSubDeviceListAdapter.getmDeviceInfoList().get(i).getMac();
                }
                if (TextUtils.isEmpty(subdeviceIds)){
                    subdeviceIds = subdeviceIds + mNetSubDeviceListAdapter.getmDeviceInfoList().get(i).getId();
                }else {
                    subdeviceIds = subdeviceIds + "," + mNetSubDeviceListAdapter.getmDeviceInfoList().get(i).getId();
                }
            }
        }

        mPresenter.addDevicesAndRemoveHistory(gatewayIotId, gatewayMac, subdeviceIds, new CommonListener() {
            @Override
            public void onSuccess(Object o) {
                toIndexActivity();
            }

            @Override
            public void onFail(Object o) {
                // The failure object is turned into text by string concatenation, so a null shows
                // as "null".
                ToastUtil.showShortToast( "" + o);
            }
        });



    }

    /**
     * 跳转首页
     */
    private void toIndexActivity(){
        MyMessage message = new MyMessage();
        message.setType("getHomeFragmentAllDeviceInfo");
        // The event goes to every EventBus subscriber registered for MyMessage, and then
        // IndexActivity replaces this page.
        EventBus.getDefault().post(message);
        toOtherPageAndDestroy(IndexActivity.class);
    }

    /**
     * 两秒内连按两次返回键才退出配网页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press counts; repeats from a held key fall through to
        // the default handling. Example: a press at t=0 warns and records 0, a press at 1.5 s
        // finishes, and a press at 2.5 s would instead warn again and restart the window.
        // Returning true consumes the key, so the default back action never runs.
        if ((keyCode== KeyEvent.KEYCODE_BACK ) && (event.getRepeatCount()== 0 )){
            if((System.currentTimeMillis()-mBackTime)> 2000){
                ToastUtil.showLongToast(R. string.linknet_toast_not_back);
                mBackTime = System.currentTimeMillis();
            }
            else{
                finish();
            }
            return true ;
        }
        return super .onKeyDown(keyCode, event);
    }

}
