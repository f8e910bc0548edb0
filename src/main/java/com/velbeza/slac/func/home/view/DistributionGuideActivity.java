/*
 * Shows the network-setup guide list and, alongside it, scans for nearby Bluetooth LE devices that
 * can be set up. Tapping a list entry, a scanned QR code or a matched BLE advertisement each
 * becomes a NetProductInfo. That product is turned into a DeviceInfo, stored on the AddDeviceBiz
 * singleton, and then BinderWifiActivity is opened. Bluetooth start-up runs as a chain: initBle
 * goes to openBle or requestPermissionsIfNeeded, and the answers come back through
 * onActivityResult and onRequestPermissionsResult until scanBle runs. The scan is restarted in
 * onResume and stopped in onPause, in showPopow and in onDestroy.
 */
package com.velbeza.slac.func.home.view;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aliyun.alink.business.devicecenter.api.add.AddDeviceBiz;
import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseActivity;
import com.velbeza.slac.common.CommonData;
import com.velbeza.slac.common.configure.NetProductInfo;
import com.velbeza.slac.common.utils.CommentUtil;
import com.velbeza.slac.common.utils.GPSUtil;
import com.velbeza.slac.common.utils.LogUtil;
import com.velbeza.slac.common.utils.MyConfirmPopup;
import com.velbeza.slac.common.utils.ToastUtil;
import com.velbeza.slac.common.utils.refresh.RefreshHeaderView;
import com.velbeza.slac.func.home.adapter.DistributionGuideListAdapter;
import com.velbeza.slac.func.home.impl.IDistributionGuideView;
import com.velbeza.slac.func.home.model.biz.DistributionGuideBean;
import com.velbeza.slac.func.home.presenter.DistributionGuidePresenter;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

public class DistributionGuideActivity extends BaseActivity<DistributionGuidePresenter> implements IDistributionGuideView {
    /**
     * Replaced by the list passed to initDistributionGuideList; the empty list is only in place
     * before that.
     */
    List<DistributionGuideBean> guideBeanList = new ArrayList<>();
    private DistributionGuideListAdapter guideListAdapter;
    private String title;
    /**
     * Read from the intent with a default of false and handed to each new adapter.
     */
    private boolean isAddByModel;
    /**
     * Stays null on hardware without Bluetooth; onResume and onRequestPermissionsResult check for
     * null before using it.
     */
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Created in setViewAndData just before initBle, because initBle can reach scanBle. stopSearch
     * returns early while it is still null.
     */
    private BluetoothClient mClient;
    /**
     * The permission requests below also use code 1, but their answers come through
     * onRequestPermissionsResult, a separate callback, so the two do not clash.
     */
    private static final int REQUEST_ENABLE_BT = 1;

    @Override
    protected void createPresenter() {

        mPresenter = new DistributionGuidePresenter();
    }

    @Override
    protected String getMyTitle() {

        return getResources().getString(R.string.peiwang_zhinan);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_list;
    }

    @BindView(R.id.rv_wifi_list)
    RecyclerView rvWifiList;
    @BindView(R.id.swipe_refresh_header)
    RefreshHeaderView swipeRefreshHeader;
    @BindView(R.id.swipe_target)
    NestedScrollView swipeTarget;
    @BindView(R.id.swipe_toload_layout)
    SwipeToLoadLayout swipeToloadLayout;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    private ObjectAnimator rotateAnimation;

    @Override
    protected void setViewAndData() {
        // A null or empty title extra keeps the title from getMyTitle; only a non-empty one
        // replaces it.
        title = getIntent().getStringExtra("title");
        isAddByModel = getIntent().getBooleanExtra("isAddByModel", false);
        if (!TextUtils.isEmpty(title)) {
            this.setTitle(title);
        }
        this.setToolbarBg(R.drawable.bg_toolbar);
        if (isTablet()) {
            llLayout.setPadding(0, CommentUtil.dip2px(this, 30f), 0, 0);
        }
        if (isFold()) {
            swipeToloadLayout.setPadding(0, CommentUtil.dip2px(this, 35f), 0, 0);
        }

        mPresenter.getDistributionGuideList();

        // setRefreshing(false) ends the spinner at once rather than when the reload finishes.
        swipeToloadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getDistributionGuideList();
                swipeToloadLayout.setRefreshing(false);
            }
        });
        // Location is requested only on Android 8.1+ and only while GPS is on; with GPS off the
        // user gets a toast and nothing is requested. The request uses PERMISSIONS_REQUEST_CODE
        // (100), so the requestCode == 1 branch in onRequestPermissionsResult does not start a
        // scan for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            if (GPSUtil.isOpenGPS(this)) {
                String[] permissions = {
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION};
                if (!hasPermission(permissions)) {
                    requestPermissions(PERMISSIONS_REQUEST_CODE, permissions);
                }
            } else {
                ToastUtil.showLongToast(R.string.toast_no_gps);
            }
        }

        mClient = new BluetoothClient(this);
        initBle();
    }


    @Override
    public void initDistributionGuideList(List<DistributionGuideBean> list) {
        guideBeanList = list;
        // Each call builds a new adapter and layout manager, so a pull-to-refresh rebuilds the
        // list rather than updating it in place.
        guideListAdapter = new DistributionGuideListAdapter(list, this);
        guideListAdapter.setAddByModel(isAddByModel);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvWifiList.setLayoutManager(layoutManager);
        rvWifiList.setAdapter(guideListAdapter);
        guideListAdapter.setOnItemClickListener(new DistributionGuideListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String dataBean) {
                // The clicked item supplies a device type string. If no product matches it, toPage
                // gets null and returns, so the tap does nothing.
                NetProductInfo netProduct = NetProductInfo.getNetProductByDeviceType(dataBean);
                toPage(netProduct);
            }
        });


    }

    /**
     * Bluetooth code block
     */

    private void initBle() {
        // 设备支持BLE，初始化蓝牙
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Without an adapter no scan is ever started from here, and the null check in onResume
        // keeps it that way.
        if (bluetoothAdapter == null) {
            // 设备不支持蓝牙
            ToastUtil.showShortToast("设备不支持蓝牙");
        } else {
            if (!bluetoothAdapter.isEnabled()) {
                openBle();
            } else {
                requestPermissionsIfNeeded();
            }
        }
    }

    private void openBle() {
        // On Android 12 and above, the permissions are requested, then the user is asked to turn
        // Bluetooth on. The answer arrives in onActivityResult as REQUEST_ENABLE_BT, and that is
        // where the permission check continues.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // On the first tap, if BLUETOOTH_CONNECT is missing, both Bluetooth permissions are
            // requested with code 1 and the method returns. When they are granted,
            // onRequestPermissionsResult sees Bluetooth still off and calls openBle again, so the
            // popup reappears and a second tap sends the enable intent.
            new XPopup.Builder(this).asCustom(new MyConfirmPopup(this).setOkListener("蓝牙权限未开启，去设置中开启", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 如果蓝牙未开启，请求用户启用蓝牙
                    if (ContextCompat.checkSelfPermission(DistributionGuideActivity.this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(DistributionGuideActivity.this, new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}, 1);
                        return;
                    }
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                }
            })).show();

        } else {
            //旧版本的安卓可以直接开启蓝牙
            bluetoothAdapter.enable();
            // 蓝牙开启后申请权限
            requestPermissionsIfNeeded();
        }
    }


    /**
     * Every device reported during the search goes to onDeviceFounded. A match calls showPopow,
     * which stops the search.
     */
    private void scanBle() {
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(3000, 3000).build();

        mClient.search(request,new SearchResponse() {
            @Override
            public void onSearchStarted() {

            }

            @Override
            public void onDeviceFounded(SearchResult device) {

                // Reports with no underlying BluetoothDevice are skipped before getName is read.
                if (device != null && device.device != null) {
                    byte[] scanRecord = device.scanRecord;
                    // Any exception thrown while the record is handled, for example by bytesToHex
                    // on a null scanRecord, is swallowed and that device is skipped.
                    try {
                        String hexString = bytesToHex(scanRecord);
                        if (hexString == null) {
                            return;
                        }
                        // The name must equal "TG" exactly and is case-sensitive; a null name or
                        // any other name is ignored.
                        if ("TG".equals(device.device.getName())) {

                            // 广播数据匹配到已知设备标识时弹框
                            if (hexString.contains("3393501")) {

                                // The markers are tested in order, so a record containing both
                                // offers this first key.
                                showPopow("MHN502A092B");

                            } else if (hexString.contains("EADF2D01")) {

                                showPopow("2AC51I79JK5");

                            }
                        }
                    } catch (Exception exception) {

                    }
                }
            }

            @Override
            public void onSearchStopped() {

            }

            @Override
            public void onSearchCanceled() {

            }
        });

    }

    /**
     * Writes two uppercase hex digits per byte, so {0x0A, (byte) 0xFF} gives "0AFF". Because the
     * markers tested above are plain substrings, a match can start in the middle of a byte.
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuilder hexString = new StringBuilder();

        for (byte b: bytes) {
            hexString.append(String.format("%02X", b));

        }

        return hexString.toString();
    }

    /**
     * The search is stopped first so further advertisements cannot open a second popup while this
     * one is showing. Back presses and outside touches are disabled, so only the popup's own
     * buttons close it.
     */
    private void showPopow(String typeConetent) {


        stopSearch();

        String text = getString(R.string.faxianxinshebei_qupeiwang);
        new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(new MyConfirmPopup(this).setOkListener(text, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                isQrCodeNext(typeConetent);
                            }
                        })
                        .setCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Cancelling restarts the scan, so the same device can raise the
                                // popup again on its next advertisement.
                                scanBle();
                            }
                        })).show();
    }

    /**
     * Takes the product key string from showPopow. An unknown key gives a null product and nothing
     * happens.
     */
    private void isQrCodeNext(String qrKey) {

        NetProductInfo netProduct = NetProductInfo.getNetProduct(qrKey);
        if (netProduct != null) {
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.productKey = netProduct.getProductKey();
            //配网方式
            if (netProduct.getRequestCode() == 333) {
                // Request codes 333 and 444 get a fixed productId and the BLE link type. Every
                // other code uses the product's own id with the "ForceAliLinkTypeNone" link type.
                deviceInfo.productId = "20265315";
                deviceInfo.linkType = "ForceAliLinkTypeBLE";
            }
            else if (netProduct.getRequestCode() == 444) {
                deviceInfo.productId = "19783658";
                deviceInfo.linkType = "ForceAliLinkTypeBLE";
            }
            else {
                deviceInfo.linkType = "ForceAliLinkTypeNone";
                deviceInfo.productId = netProduct.getProductId();
            }
            // The device is stored before the next page is started, so it is already set when that
            // page opens.
            AddDeviceBiz.getInstance().setDevice(deviceInfo);

            // BLE products open BinderWifiActivity with isBlueTooth set to true; the others go
            // through toOtherPage with no extra.
            if (netProduct.getRequestCode() == 333 || netProduct.getRequestCode() == 444){
                Intent intent = new Intent(this, BinderWifiActivity.class);
                intent.putExtra("isBlueTooth", true);
                startActivity(intent);
            }else {
                toOtherPage(BinderWifiActivity.class);
            }
        }
    }


    /**
     * Splits by SDK level: Android 12+ needs BLUETOOTH_SCAN and BLUETOOTH_CONNECT, 6.0 to 11 needs
     * fine location, and older versions scan at once. Missing permissions are requested with code
     * 1, and the scan then starts from onRequestPermissionsResult.
     */
    private void requestPermissionsIfNeeded() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // 针对 Android 12 及以上版本，申请 BLUETOOTH_SCAN 和 BLUETOOTH_CONNECT 权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                // 权限未授予，请求权限
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT},
                        1);
            } else {
                // 权限已授予，开始扫描BLE设备
                scanBle();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 针对 Android 6.0 到 Android 11
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // 权限未授予，请求位置权限
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        1);
            } else {
                // 权限已授予，开始扫描BLE设备
                scanBle();
            }
        } else {
            // Android 6.0 以下，不用申请权限
            scanBle();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A refusal only shows a toast. onResume still starts the scan later if Bluetooth has been
        // turned on and the permissions are held.
        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode == RESULT_OK) {
                // 用户允许蓝牙开启
                requestPermissionsIfNeeded();
            } else {
                // 用户拒绝蓝牙开启
                ToastUtil.showShortToast("未开启蓝牙，无法进行操作");
            }
        }

        // This is the scan result for REQUEST_CODE_SCAN, separate from the Bluetooth enable result
        // above. The code is read from the "codedContent" extra.
        if (resultCode == RESULT_OK && requestCode==CommonData.REQUEST_CODE_SCAN && data!=null){
            String stringExtra = data.getStringExtra("codedContent");
            LogUtil.e("testScan", stringExtra);
            if (TextUtils.isEmpty(stringExtra)){
                return;
            }
            // A length above 10 ensures substring(0, 11) cannot throw. For example, "ABCDEFGHIJKL"
            // is looked up as "ABCDEFGHIJK", and codes of ten characters or fewer are ignored.
            if (stringExtra.length()>10) {
                isQrCodeNextCode(stringExtra);
            }
        }
    }

    /**
     * Returns false when a product was found and opened, true when none matched; the caller does
     * not use the value.
     */
    private boolean isQrCodeNextCode(String qrKey) {

        NetProductInfo netProduct = NetProductInfo.getNetProduct(qrKey.substring(0, 11));
        if (netProduct != null) {
            toPage(netProduct);
            return false;
        }
        return true;
    }

    private void toPage(NetProductInfo netProduct) {
        // Null comes from an unmatched device type or key; the method then does nothing.
        if (netProduct == null) {
            return;
        }
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.productKey = netProduct.getProductKey();
        //配网方式
        if (netProduct.getRequestCode() == 333) {
            deviceInfo.productId = "20265315";
            deviceInfo.linkType = "ForceAliLinkTypeBLE";
        }
        else if (netProduct.getRequestCode() == 444) {
            deviceInfo.productId = "19783658";
            deviceInfo.linkType = "ForceAliLinkTypeBLE";
        }
        else {
            deviceInfo.linkType = "ForceAliLinkTypeNone";
            deviceInfo.productId = netProduct.getProductId();
        }
        AddDeviceBiz.getInstance().setDevice(deviceInfo);

        if (netProduct.getRequestCode() == 333 || netProduct.getRequestCode() == 444){
            Intent intent = new Intent(this, BinderWifiActivity.class);
            intent.putExtra("isBlueTooth", true);
            startActivity(intent);
        }else {
            toOtherPage(BinderWifiActivity.class);
        }

    }


    /**
     * Used only for the location request in setViewAndData; its answer is passed to super and not
     * handled further here.
     */
    private final int PERMISSIONS_REQUEST_CODE = 100;

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                           final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 处理权限请求结果
        if (requestCode == 1) {
            // An empty grantResults array means the request was cancelled, for example while
            // another request was pending, so it counts as not granted.
            boolean allPermissionsGranted = grantResults.length > 0;
            // One denied permission is enough to block the scan.
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allPermissionsGranted = false;
                    break;
                }
            }
            if (allPermissionsGranted) {
                // 权限已授予，开始扫描BLE设备
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
                    openBle();
                } else {
                    scanBle();
                }
            } else {
                // 权限未授予，无法进行BLE操作
                ToastUtil.showShortToast("未授予必要的蓝牙权限，无法进行操作");
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps the scan from running, or raising popups, while the page is not in front.
        stopSearch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scanning restarts every time the activity resumes and stops in onPause, so the scan only
        // runs while the page is in front. It needs Bluetooth on and the scan permissions; until
        // then the permission flow starts it.
        String[] scanPermissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}
                : new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        // The permission check mirrors requestPermissionsIfNeeded; below Android 6.0 hasPermission
        // is asked anyway.
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled() && hasPermission(scanPermissions)) {
            scanBle();
        }
    }

    private void stopSearch(){
        // Guards calls that arrive before setViewAndData has created the client.
        if(mClient == null){
            return;
        }
        mClient.stopSearch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the search once more in case the scan was restarted after the last onPause.
        stopSearch();
    }

}
