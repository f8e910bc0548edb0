/*
 * Shows a list of setup-guide entries taken from a serialized ConfigDetailBean in the launching
 * intent, and at the same time scans for BLE advertisements to offer a pairing shortcut. Setup
 * creates the Bluetooth client and calls initBle, which goes through openBle or
 * requestPermissionsIfNeeded to scanBle. Permission and enable results return through
 * onRequestPermissionsResult and onActivityResult and rejoin that same chain. A matching
 * advertisement stops the scan and shows a confirm popup. List taps, popup confirmations and
 * scanned code results all end by storing a DeviceInfo in the AddDeviceBiz singleton and opening
 * BinderWifiActivity.
 */
package com.velbeza.slac.func.home.view;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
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
import com.velbeza.slac.func.home.adapter.DistributionGuideList2Adapter;
import com.velbeza.slac.func.home.model.biz.ConfigDetailBean;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * Overrides the base-class hooks getMyTitle, createPresenter, getLayoutId and setViewAndData, and
 * uses inherited helpers isTablet, isFold, hasPermission, requestPermissions and toOtherPage,
 * whose behaviour lives in BaseActivity.
 */
public class DistributionGuideNew2ListActivity extends BaseActivity {

    @BindView(R.id.rv_wifi_list)
    RecyclerView rvWifiList;
    private DistributionGuideList2Adapter guideListAdapter;
    /**
     * Starts as an empty list; setViewAndData replaces it with the bean's detail list and hands
     * that same reference to the adapter.
     */
    List<ConfigDetailBean.DetailListBean> guideBeanList = new ArrayList<>();
    private ConfigDetailBean detailBean;

    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    @BindView(R.id.swipe_refresh_header)
    RefreshHeaderView swipeRefreshHeader;
    @BindView(R.id.swipe_target)
    NestedScrollView swipeTarget;
    @BindView(R.id.swipe_toload_layout)
    SwipeToLoadLayout swipeToloadLayout;

    /**
     * Read from the "name" extra and passed to the adapter; it is not used anywhere else here.
     */
    private String name;

    private ObjectAnimator rotateAnimation;

    /**
     * Created in setViewAndData before initBle, because scanBle and stopSearch both call it.
     */
    private BluetoothClient mClient;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Both request codes equal 1, but they do not collide: the enable result arrives in
     * onActivityResult and the permission result in onRequestPermissionsResult.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private static final int PERMISSION_REQUEST_CODE = 1;

    @Override
    protected String getMyTitle() {
        return getResources().getString(R.string.peiwang_zhinan);
    }

    @Override
    protected void createPresenter() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_distribution_guide_new1;
    }

    @Override
    protected void setViewAndData() {
        setToolbarBg(R.drawable.bg_toolbar);
        // Tablets get 30dp of top padding on the root layout, and fold devices get 35dp on the
        // refresh layout; both can apply at once.
        if (isTablet()) {
            llLayout.setPadding(0, CommentUtil.dip2px(this, 30), 0, 0);
        }
        if (isFold()) {
            swipeToloadLayout.setPadding(0, CommentUtil.dip2px(this, 35), 0, 0);
        }
        // Pull-to-refresh is switched off, and the listener is empty, so the list never reloads.
        swipeToloadLayout.setRefreshEnabled(false);
        swipeToloadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });

        // 配网权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            // The location request runs only on API 27 and above, and only while GPS is on; with
            // GPS off, only a toast appears. It uses PERMISSIONS_REQUEST_CODE (100), so its result
            // does not match the Bluetooth branch in onRequestPermissionsResult and does not start
            // a scan.
            if (GPSUtil.isOpenGPS(this)) {
                String[] permissions = {
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                };
                if (!hasPermission(permissions)) {
                    requestPermissions(PERMISSIONS_REQUEST_CODE, permissions);
                }
            } else {
                ToastUtil.showLongToast(R.string.toast_no_gps);
            }
        }

        mClient = new BluetoothClient(this);
        initBle();

        // Both extras are read without checks; "bean" must be present because getDetailList is
        // called on it directly.
        name = getIntent().getStringExtra("name");
        detailBean = (ConfigDetailBean) getIntent().getSerializableExtra("bean");
        guideBeanList = detailBean.getDetailList();

        guideListAdapter = new DistributionGuideList2Adapter(guideBeanList, this);
        guideListAdapter.setName(name);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvWifiList.setLayoutManager(linearLayoutManager);
        rvWifiList.setAdapter(guideListAdapter);

        guideListAdapter.setOnItemClickListener(new DistributionGuideList2Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(String deviceType) {
                // A tapped item yields a device type, which is looked up by type rather than by
                // full product string; toPage ignores a null lookup.
                NetProductInfo netProductInfo = NetProductInfo.getNetProductByDeviceType(deviceType);
                toPage(netProductInfo);

            }
        });
    }


    /**
     * Used only for the location request in setViewAndData.
     */
    private final int PERMISSIONS_REQUEST_CODE = 100;
    /**
     * With no adapter, a toast is shown and nothing further happens, so no scan ever starts. With
     * the adapter off it goes to openBle; with it on it goes to the permission check, which leads
     * to scanBle.
     */
    private void initBle() {
        // 检查设备是否支持蓝牙
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            ToastUtil.showShortToast("设备不支持蓝牙");
            return;
        }

        // 检查蓝牙是否开启
        if (!bluetoothAdapter.isEnabled()) {
            openBle();
        } else {
            requestPermissionsIfNeeded();
        }
    }

    // 请求启用蓝牙
    private void openBle() {
        // On API 31 and above, a confirm popup is shown, and the enable request runs only when the
        // user taps OK. Below 31, enable() is called directly and the permission check follows at
        // once, without waiting for the adapter to report that it is on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            new XPopup.Builder(this)
                    .asCustom(new MyConfirmPopup(this).setOkListener("蓝牙权限未开启，去设置中开启", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The enable request needs the connect permission, so it is asked for
                            // first; once granted, the permission result comes back here.
                            if (ContextCompat.checkSelfPermission(DistributionGuideNew2ListActivity.this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(DistributionGuideNew2ListActivity.this, new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}, PERMISSION_REQUEST_CODE);
                                return;
                            }
                            // This action string is the value of
                            // BluetoothAdapter.ACTION_REQUEST_ENABLE; its result comes back to
                            // onActivityResult under REQUEST_ENABLE_BT.
                            Intent enableBtIntent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
                            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                        }
                    })).show();
        } else {
            bluetoothAdapter.enable();
            requestPermissionsIfNeeded();
        }
    }

    // 扫描蓝牙
    private void scanBle() {
        // Builds a BLE-only search on the shared client; every found device is reported to
        // onDeviceFounded.
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(3000, 3000).build();

        mClient.search(request, new SearchResponse() {
            @Override
            public void onSearchStarted() {
            }

            @Override
            public void onDeviceFounded(SearchResult device) {
                // Devices without a result or a platform device object are skipped before the scan
                // record is read.
                if (device == null || device.device == null) return;
                byte[] bytess = device.scanRecord;
                try {
                    String bytesToHex = bytesToHex(bytess);
                    if (bytesToHex == null) {
                        return;
                    }
                    // Only devices advertising the exact name "TG" are checked. The two hex
                    // markers are tested in order, so a record containing both resolves to the
                    // first type.
                    if ("TG".equals(device.device.getName())) {
                        // Matching is a substring test on the concatenated hex text, so a marker
                        // can span byte boundaries; for example, bytes 0x03, 0x39 become "0339".
                        if (bytesToHex.contains("3393501")) {
                            showPopow("MHN502A092B");
                        } else if (bytesToHex.contains("EADF2D01")) {
                            showPopow("2AC51I79JK5");
                        }
                    }
                } catch (Exception e) {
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
     * Emits two uppercase hex digits per byte, and the formatter treats negative bytes as
     * unsigned: {0x0A, (byte) 0xFF} becomes "0AFF". An empty array gives "".
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02X", b));
        }
        return builder.toString();
    }

    /**
     * Stops the search first so that repeated advertisements do not stack popups. The popup cannot
     * be dismissed with back or an outside tap: OK continues with the type string, and cancel
     * restarts scanBle.
     */
    private void showPopow(String typeConetent) {
        stopSearch();
        String textHt = getString(R.string.faxianxinshebei_qupeiwang);
        new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(new MyConfirmPopup(this).setOkListener(textHt, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isQrCodeNext(typeConetent);
                    }
                }).setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            scanBle();
                    }
                })).show();
    }

    private void isQrCodeNext(String str) {
        // Looks up the product by the full type string. An unknown type does nothing, and scanning
        // stays stopped because showPopow already stopped it.
        NetProductInfo netProductInfo = NetProductInfo.getNetProduct(str);
        if (netProductInfo != null) {
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.productKey = netProductInfo.getProductKey();
            // Request codes 333 and 444 get fixed product ids and the BLE link type; every other
            // product keeps its own product id and the other link type string.
            if (netProductInfo.getRequestCode() == 333) {
                deviceInfo.productId = "20265315";
                deviceInfo.linkType = "ForceAliLinkTypeBLE";
            } else if (netProductInfo.getRequestCode() == 444) {
                deviceInfo.productId = "19783658";
                deviceInfo.linkType = "ForceAliLinkTypeBLE";
            } else {
                deviceInfo.linkType = "ForceAliLinkTypeNone";
                deviceInfo.productId = netProductInfo.getProductId();
            }
            //为AddDevice对应的Biz设置对应的DeviceInfo。deviceInfo是Add Biz中的类成员，后续配网过程中会使用到它。
            AddDeviceBiz.getInstance().setDevice(deviceInfo);

            // The same two request codes choose the Bluetooth hand-off, an explicit intent with
            // "isBlueTooth" set to true; everything else goes through the inherited toOtherPage.
            if (netProductInfo.getRequestCode() == 333 || netProductInfo.getRequestCode() == 444) {
                //1.蓝牙配网
                Intent intent = new Intent(this, BinderWifiActivity.class);
                intent.putExtra("isBlueTooth", true);
                startActivity(intent);
            } else {
                //2.Wi-fi配网准备阶段
                toOtherPage(BinderWifiActivity.class);
            }
        }
    }


    private void requestPermissionsIfNeeded() {
        // API 31 and above need both the scan and connect permissions; API 23 to 30 need fine
        // location; older versions scan at once. Any missing permission triggers a request whose
        // result resumes in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}, PERMISSION_REQUEST_CODE);
            } else {
                scanBle();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);
            } else {
                scanBle();
            }
        } else {
            // 对于低于Android M的版本，直接进行BLE扫描
            scanBle();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the system enable dialog, RESULT_OK rejoins the permission check and so leads to a
        // scan; any other result only shows a toast.
        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode == Activity.RESULT_OK) {
                // 用户打开了蓝牙，继续请求权限和扫描
                requestPermissionsIfNeeded();
            } else {
                ToastUtil.showShortToast("未开启蓝牙，无法进行操作");
            }
        }

        // REQUEST_CODE_SCAN carries scanned text in the "codedContent" extra. Only successful
        // results with data are read.
        if (resultCode == Activity.RESULT_OK && requestCode == CommonData.REQUEST_CODE_SCAN && data != null) {
            String result = data.getStringExtra("codedContent");
            LogUtil.e("testScan", result);
            if (TextUtils.isEmpty(result)) {
                return;
            }
            // isQrCodeNextCode takes the first 11 characters, so results of 10 characters or fewer
            // are dropped here. For example, a 14-character code is looked up by characters 0 to
            // 10.
            if (result.length() <= 10) {
                return;
            }
            isQrCodeNextCode(result);
        }
    }

    /**
     * Returns true when no product matches the 11-character prefix and false after navigating; the
     * caller ignores the value.
     */
    private boolean isQrCodeNextCode(String str) {
        NetProductInfo netProductInfo = NetProductInfo.getNetProduct(str.substring(0, 11));
        if (netProductInfo != null) {
            toPage(netProductInfo);
        } else {
            return true;
        }
        return false;
    }

    /**
     * Builds the same DeviceInfo and uses the same routing as isQrCodeNext, but takes an already
     * resolved product; a null product does nothing.
     */
    private void toPage(NetProductInfo netProductInfo){
        if (netProductInfo != null) {
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.productKey = netProductInfo.getProductKey();
            if (netProductInfo.getRequestCode() == 333) {
                deviceInfo.productId = "20265315";
                deviceInfo.linkType = "ForceAliLinkTypeBLE";
            } else if (netProductInfo.getRequestCode() == 444) {
                deviceInfo.productId = "19783658";
                deviceInfo.linkType = "ForceAliLinkTypeBLE";
            } else {
                deviceInfo.linkType = "ForceAliLinkTypeNone";
                deviceInfo.productId = netProductInfo.getProductId();
            }
            //为AddDevice对应的Biz设置对应的DeviceInfo。deviceInfo是Add Biz中的类成员，后续配网过程中会使用到它。
            AddDeviceBiz.getInstance().setDevice(deviceInfo);

            if (netProductInfo.getRequestCode() == 333 || netProductInfo.getRequestCode() == 444) {
                //1.蓝牙配网
                Intent intent = new Intent(this, BinderWifiActivity.class);
                intent.putExtra("isBlueTooth", true);
                startActivity(intent);
            } else {
                //2.Wi-fi配网准备阶段
                toOtherPage(BinderWifiActivity.class);
            }

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any single denial blocks scanning and shows a toast instead. An empty grantResults
        // array means the request was cancelled, so it counts as a denial.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Starting from the array length makes an empty result count as not granted, even
            // though the loop never runs.
            boolean allGranted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }

            if (allGranted) {
                // 权限已授予，可以进行蓝牙设备扫描
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
                    openBle();
                } else {
                    scanBle();
                }
            } else {
                ToastUtil.showShortToast("未授予必要的蓝牙权限，无法进行操作");
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here keeps the search from running while the screen is hidden; onResume starts
        // it again.
        stopSearch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The scan needs Bluetooth on and the scan permissions; until then the permission flow
        // starts it.
        String[] scanPermissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}
                : new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        // Restarts the scan only when the adapter exists, is on and every permission for this API
        // level is held; otherwise the enable and permission flow starts it later.
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled() && hasPermission(scanPermissions)) {
            scanBle();
        }
    }

    private void stopSearch() {
        // The null check lets teardown and showPopow run safely even if the client was never
        // created.
        if (mClient == null) {
            return;
        }
        mClient.stopSearch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A second stop call on teardown only reaches the client when it exists, because
        // stopSearch checks it first.
        stopSearch();
    }
}
