/*
 * First step of device network setup. The activity asks its presenter for the list of
 * network-capable products and shows them in a RecyclerView. When a product is tapped, it
 * configures the AddDeviceBiz singleton with that product's key, id and link type, then opens
 * BinderWifiActivity. On newer Android versions it also asks for location permission when GPS is
 * on, or warns when GPS is off. Results that come back to onActivityResult are matched against
 * each product's request code. A successful result hands the returned product key and device name
 * to the presenter to bind a gateway.
 */
package com.velbeza.slac.func.home.view;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aliyun.alink.business.devicecenter.api.add.AddDeviceBiz;
import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseActivity;
import com.velbeza.slac.common.configure.NetProductInfo;
import com.velbeza.slac.common.utils.CommentUtil;
import com.velbeza.slac.common.utils.GPSUtil;
import com.velbeza.slac.common.utils.ToastUtil;
import com.velbeza.slac.func.home.adapter.NetProductListAdapter;
import com.velbeza.slac.func.home.presenter.LinkNetStep1Presenter;
import com.velbeza.slac.func.home.view.impl.ILinkNetStep1View;

import java.util.ArrayList;
import java.util.List;

public class LinkNetStep1Activity extends BaseActivity<LinkNetStep1Presenter> implements ILinkNetStep1View
{
    @BindView(R.id.rv_netproduct_list)
    RecyclerView rvNetproductList;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    NetProductListAdapter mNetProductListAdapter;
    List<NetProductInfo> mNetProductList = new ArrayList<>();
    /**
     * The request code sent with the location permission prompt.
     */
    private final int PERMISSIONS_REQUEST_CODE = 100; //权限请求码

    @Override
    protected String getMyTitle() {
        return getResources().getString(R.string.title_activity_linknet_step1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_link_net_step1;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new LinkNetStep1Presenter();
    }

    @Override
    protected void setViewAndData() {
        setToolbarBg(R.drawable.bg_toolbar);
        // Tablets get a 30dp top padding, which dip2px converts to pixels for setPadding.
        if (isTablet()){
            llLayout.setPadding(0, CommentUtil.dip2px(this,30),0,0);
        }

        // The product list comes back through setNetProductList, which builds the adapter and
        // click handling.
        mPresenter.getNetProductList();

        //调用地理位置权限
        if(Build.VERSION.SDK_INT>=27){
            if(GPSUtil.isOpenGPS(this)){
                String[] permissions={Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
                if (!hasPermission(permissions)){
                    requestPermissions(PERMISSIONS_REQUEST_CODE,permissions);
                }
            }else {
                ToastUtil.showLongToast(R.string.toast_no_gps);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first product whose request code equals requestCode is handled, and then the
        // method returns. A code that matches no product is ignored. A RESULT_OK result must carry
        // an intent with productKey and deviceName extras.
        for (int i = 0; i < mNetProductList.size(); i++) {
            if (mNetProductList.get(i).getRequestCode() == requestCode){
                if (RESULT_OK == resultCode){
                    String productKey = data.getStringExtra("productKey");
                    String deviceName = data.getStringExtra("deviceName");
                    mPresenter.bindGateway(this, productKey, deviceName, mLoadingPopup);
                } else {
                    ToastUtil.showShortToast(R.string.linknet_toast_link_fail);
                }
                return;
            }
        }
    }

    @Override
    public void setNetProductList(final List<NetProductInfo> netProductList) {
        // The delivered list replaces mNetProductList, so the click handler and onActivityResult
        // look up the same entries, by index and by request code.
        mNetProductList = netProductList;
        mNetProductListAdapter = new NetProductListAdapter(this, netProductList);
        rvNetproductList.setLayoutManager(new LinearLayoutManager(this));
        mNetProductListAdapter.setOnItemClickLitener(new NetProductListAdapter.OnItemClickLitener() {

            @Override
            public void onItemClick(View view, int position) {

                NetProductInfo netProduct = mNetProductList.get(position);
                DeviceInfo deviceInfo = new DeviceInfo();
                deviceInfo.productKey = netProduct.getProductKey();

                // Request codes 333 and 444 select a fixed product id and the forced BLE link
                // type. Every other product uses its own product id with link type
                // ForceAliLinkTypeNone.
                if (netProduct.getRequestCode() == 333) {
                    deviceInfo.productId = "20265315";
                    deviceInfo.linkType = "ForceAliLinkTypeBLE";
                } else if (netProduct.getRequestCode() == 444) {
                    deviceInfo.productId = "19783658";
                    deviceInfo.linkType = "ForceAliLinkTypeBLE";
                } else {
                    deviceInfo.linkType = "ForceAliLinkTypeNone";
                    deviceInfo.productId = netProduct.getProductId();
                }
                // The device info is stored on the AddDeviceBiz singleton before the next page
                // opens, so it outlives this click handler.
                AddDeviceBiz.getInstance().setDevice(deviceInfo);

                // The two BLE request codes open BinderWifiActivity with isBlueTooth set to true.
                // All others go through toOtherPage without that extra.
                if (netProduct.getRequestCode() == 333 || netProduct.getRequestCode() == 444) {
                    Intent intent = new Intent(getApplicationContext(), BinderWifiActivity.class);
                    intent.putExtra("isBlueTooth", true);
                    startActivity(intent);
                }else {
                    toOtherPage(BinderWifiActivity.class);
                }

            }

        });
        rvNetproductList.setAdapter(mNetProductListAdapter);
    }
}
