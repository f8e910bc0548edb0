/*
 * Shows a provisioning guide screen and, alongside it, scans for nearby Bluetooth LE devices to
 * offer setup of two recognised models. setViewAndData reads the intent extras and asks the
 * presenter for guide entries, which come back through initConfigDetailBeanList. It then starts
 * the Bluetooth chain: initBle, then openBle or requestPermissionsIfNeeded, ending in scanBle.
 * Permission and enable-dialog callbacks re-enter that chain until Bluetooth is on and the scan
 * permissions are held. A match in scanBle stops scanning and shows a confirm popup; confirming
 * it, or a code-scanner result, stores a DeviceInfo in AddDeviceBiz and opens BinderWifiActivity.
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
import com.velbeza.slac.func.home.adapter.DistributionGuideList1Adapter;
import com.velbeza.slac.func.home.impl.IDistributionGuideNew1View;
import com.velbeza.slac.func.home.model.biz.ConfigDetailBean;
import com.velbeza.slac.func.home.presenter.DistributionGuideNew1Presenter;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

public class DistributionGuideNew1Activity extends BaseActivity<DistributionGuideNew1Presenter> implements IDistributionGuideNew1View {
    /**
     * Holds the list last delivered by the presenter; each delivery replaces it rather than
     * appending to it.
     */
    List<ConfigDetailBean> guideBeanList = new ArrayList<>();
    /**
     * Created in setViewAndData; stopSearch checks for null, so lifecycle calls before that point
     * do nothing.
     */
    private BluetoothClient mClient;
    /**
     * Config id from the intent extra, 0 when the extra is absent, reused for every
     * pull-to-refresh query.
     */
    private int id;
    private String title, name;
    private DistributionGuideList1Adapter guideListAdapter;
    /**
     * Null on hardware without Bluetooth; onResume and onRequestPermissionsResult check for null
     * before using it.
     */
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Both codes are 1, but they come back through different callbacks (onActivityResult versus
     * onRequestPermissionsResult), so they are never compared with each other.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private static final int PERMISSION_REQUEST_CODE = 1;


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
    protected void createPresenter() {
        mPresenter = new DistributionGuideNew1Presenter();
    }

    @Override
    protected String getMyTitle() {
        return this.getResources().getString(R.string.peiwang_zhinan);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_distribution_guide_new1;
    }

    /**
     * Used only for the location request in setViewAndData; onRequestPermissionsResult reacts to
     * PERMISSION_REQUEST_CODE alone, so the answer to this request starts no scan there.
     */
    private final int PERMISSIONS_REQUEST_CODE = 100;


    @Override
    protected void setViewAndData() {
        title = getIntent().getStringExtra("title");
        id = getIntent().getIntExtra("id", 0);
        name = getIntent().getStringExtra("name");
        // The intent title replaces the default from getMyTitle only when it is non-empty.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        setToolbarBg(R.drawable.bg_toolbar);

        // Adds 30dp of top padding when isTablet() is true and 35dp when isFold() is true,
        // converted to pixels by dip2px.
        if (isTablet()) {
            llLayout.setPadding(0, CommentUtil.dip2px(this, 30f), 0, 0);
        }

        if (isFold()) {
            swipeToloadLayout.setPadding(0, CommentUtil.dip2px(this, 35f), 0, 0);
        }

        // Initial load; the presenter hands the result back through initConfigDetailBeanList.
        mPresenter.queryConfigDetailById(id);

        swipeToloadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.queryConfigDetailById(id);
                // The spinner is cleared at once instead of waiting for the query to answer.
                swipeToloadLayout.setRefreshing(false);
            }
        });

        // Location permission is requested only on API 27 and above, and only while GPS is on;
        // with GPS off the user just gets a toast.
        if (Build.VERSION.SDK_INT >= 27) {
            // 检查GPS是否开启
            if (GPSUtil.isOpenGPS(this)) {
                String[] per = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
                if (!hasPermission(per)) {
                    requestPermissions(PERMISSIONS_REQUEST_CODE, per);

                }

            } else {
                ToastUtil.showLongToast(R.string.toast_no_gps);
            }
        }

        // The client must exist before initBle, because that chain can reach scanBle, which uses
        // mClient.
        mClient = new BluetoothClient(this);
        initBle();


    }


    @Override
    public void initConfigDetailBeanList(List<ConfigDetailBean> configDetailBeans) {
        // Called again on every refresh, so a new adapter and layout manager are built each time
        // from the delivered list.
        guideBeanList = configDetailBeans;
        guideListAdapter = new DistributionGuideList1Adapter(configDetailBeans, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvWifiList.setLayoutManager(linearLayoutManager);
        guideListAdapter.setName(name);
        rvWifiList.setAdapter(guideListAdapter);
        guideListAdapter.setOnItemClickListener(new DistributionGuideList1Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(String deviceType) {

            }
        });
    }


    private void initBle() {

        // getDefaultAdapter returns null when the device has no Bluetooth, and the whole scan
        // chain ends here in that case.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            ToastUtil.showShortToast("设备不支持蓝牙");
            return;
        }

        if (!bluetoothAdapter.isEnabled()) {
            openBle();
        } else {
            requestPermissionsIfNeeded();
        }

    }

    private void openBle() {
        // From API 31 the user enables Bluetooth through the system dialog; the permissions are
        // requested before it, and checked again in onActivityResult once it returns RESULT_OK.
        if (Build.VERSION.SDK_INT >= 31) {
            new XPopup.Builder(this).asCustom(new MyConfirmPopup(this).setOkListener("蓝牙权限未开启，去设置中开启", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 如果蓝牙未打开，提示用户开启
                    if (ContextCompat.checkSelfPermission(DistributionGuideNew1Activity.this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        // Without BLUETOOTH_CONNECT the popup only requests permissions. If they
                        // are granted, onRequestPermissionsResult finds the adapter still off and
                        // calls openBle again, so the user sees this popup a second time before
                        // the enable dialog.
                        ActivityCompat.requestPermissions(DistributionGuideNew1Activity.this, new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}, PERMISSION_REQUEST_CODE);
                        return;
                    }
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                }
            })).show();
        } else {
            // Below API 31 the adapter is switched on directly, with no dialog, and the flow goes
            // straight on to the permission check.
            bluetoothAdapter.enable();
            requestPermissionsIfNeeded();
        }
    }

    /**
     * Starts a BLE search whose results arrive in the SearchResponse callbacks below; only
     * onDeviceFounded acts on them.
     */
    private void scanBle() {


        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(3000, 3000)   // 扫描BLE设备3s，共3次
                .build();

        mClient.search(request, new SearchResponse() {
            @Override
            public void onSearchStarted() {
            }

            @Override
            public void onDeviceFounded(SearchResult device) {
                // Results without a BluetoothDevice are skipped, since the name check below needs
                // it.
                if (device == null || device.device == null) return;


                byte[] rawBytes = device.scanRecord;
                try {
                    // Any exception from the conversion, such as a missing scan record, falls into
                    // the empty catch and the device is skipped.
                    String manufacturerData = bytesToHex(rawBytes);
                    if (manufacturerData == null) return;

                    // 根据设备名和广播数据识别待配网的设备型号
                    if ("TG".equals(device.device.getName())) {
                        // contains searches the whole hex text, so a match can start in the middle
                        // of a byte; the first matching branch wins.
                        if (manufacturerData.contains("3393501")) {
                            showPopow("MHN502A092B");
                        } else if (manufacturerData.contains("EADF2D01")) {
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
     * Each byte becomes two upper-case hex digits, with negative bytes formatted as unsigned:
     * {0x01, -1} gives "01FF".
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }


    /**
     * Stops scanning before the popup appears, so scanning is off while it is shown. Back and
     * outside taps cannot dismiss it, so the user must choose a button; cancel starts scanBle
     * again.
     */
    private void showPopow(String typeConetent) {
        stopSearch();
        String content = getString(R.string.faxianxinshebei_qupeiwang);
        new XPopup.Builder(this).dismissOnBackPressed(false)
                .dismissOnTouchOutside(false).asCustom(new MyConfirmPopup(DistributionGuideNew1Activity.this).setOkListener(content, new View.OnClickListener() {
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


    /**
     * Looks up the model key, and an unknown key does nothing. Request codes 333 and 444 get a
     * fixed productId and BLE link type and open BinderWifiActivity with isBlueTooth set to true.
     * Every other code uses the product's own id and link type None, and goes through toOtherPage.
     */
    private void isQrCodeNext(String qrkey) {
        NetProductInfo netProductInfo = NetProductInfo.getNetProduct(qrkey);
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
            // The device is stored in AddDeviceBiz before the next screen is started.
            AddDeviceBiz.getInstance().setDevice(deviceInfo);

            if (netProductInfo.getRequestCode() == 333 || netProductInfo.getRequestCode() == 444) {
                Intent intent = new Intent(DistributionGuideNew1Activity.this, BinderWifiActivity.class);
                intent.putExtra("isBlueTooth", true);
                startActivity(intent);
            } else {
                toOtherPage(BinderWifiActivity.class);

            }

        }
    }

    /**
     * Chooses permissions by API level: BLUETOOTH_SCAN and BLUETOOTH_CONNECT from API 31,
     * ACCESS_FINE_LOCATION from 23 to 30, none below 23. It scans at once if they are held;
     * otherwise the scan waits for onRequestPermissionsResult.
     */
    private void requestPermissionsIfNeeded() {


        String[] permissions;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {//安卓12
            // Android 12及以上需要BLUETOOTH_SCAN和BLUETOOTH_CONNECT权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                permissions = new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
                ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
            } else {
                // 权限已授予，可以开始扫描
                scanBle();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Android 6-11需要ACCESS_FINE_LOCATION权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
                ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
            } else {
                // 权限已授予，可以开始扫描
                scanBle();
            }
        } else {
            // Android 6.0以下版本，权限在安装时已授予，直接开始扫描
            scanBle();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode == RESULT_OK) {
                // 用户已开启蓝牙，检查权限并开始扫描
                requestPermissionsIfNeeded();
            } else {
                // 用户未开启蓝牙，提示用户开启蓝牙以进行扫描
                ToastUtil.showShortToast("未开启蓝牙，无法进行操作");
            }
        }

        // Results with REQUEST_CODE_SCAN carry the text in "codedContent". Anything of 10 characters
        // or fewer is ignored.
        if (resultCode == RESULT_OK && requestCode == CommonData.REQUEST_CODE_SCAN && data != null) {
            String scanResult = data.getStringExtra("codedContent");
            LogUtil.e("testScan", scanResult);
            if (TextUtils.isEmpty(scanResult)) {
                return;
            }
            // Example: "MHN502A092Bxyz" has 14 characters, so it passes, and its first 11
            // characters become the lookup key.
            if (scanResult.length() > 10) {
                isQrCodeNextCode(scanResult);
            }
        }

    }

    /**
     * Returns true when the first 11 characters match no product and false after navigating; the
     * caller ignores the result. The length check in onActivityResult guarantees at least 11
     * characters for substring.
     */
    private boolean isQrCodeNextCode(String qrkey) {

        NetProductInfo netProductInfo = NetProductInfo.getNetProduct(qrkey.substring(0, 11));
        if (netProductInfo != null) {
            toPage(netProductInfo);
        } else {
            return true;
        }
        return false;
    }

    /**
     * Applies the same request-code mapping and navigation as isQrCodeNext, reached from the
     * code-scanner path.
     */
    private void toPage(NetProductInfo netProductInfo) {
        if (netProductInfo == null) {
            return;
        }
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
        AddDeviceBiz.getInstance().setDevice(deviceInfo);

        if (netProductInfo.getRequestCode() == 333 || netProductInfo.getRequestCode() == 444) {
            Intent intent = new Intent(DistributionGuideNew1Activity.this, BinderWifiActivity.class);
            intent.putExtra("isBlueTooth", true);
            startActivity(intent);
        } else {
            toOtherPage(BinderWifiActivity.class);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty grantResults array means the request was cancelled, for example while
            // the location request was pending, so it counts as not granted.
            boolean allPermissionsGranted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allPermissionsGranted = false;
                    break;
                }
            }

            if (allPermissionsGranted) {
                // 权限已授予，开始扫描
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
                    openBle();
                } else {
                    scanBle();
                }
            } else {
                // 权限被拒绝，提示用户
                ToastUtil.showShortToast("未授予必要的蓝牙权限，无法进行操作");
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        stopSearch();

    }


    @Override
    protected void onResume() {
        super.onResume();

        // Scanning restarts on every resume and is stopped in onPause, so it only runs while the
        // screen is in front. It needs Bluetooth on and the scan permissions; until then the
        // permission flow starts it.
        String[] scanPermissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}
                : new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled() && hasPermission(scanPermissions)) {
            scanBle();
        }
    }

    /**
     * Called from onPause, onDestroy and showPopow; returns without action if mClient was never
     * created.
     */
    private void stopSearch() {
        if (mClient == null) return;
        mClient.stopSearch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopSearch();

    }

}
