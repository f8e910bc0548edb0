/*
 * Runs the add-device screen. Setup asks for location, Bluetooth and nearby-device permissions. It
 * then starts a BLE search on mClient and a cloud/BLE enrollee discovery on LocalDeviceMgr, and
 * asks the presenter for the guide grid. When a BLE advertiser named "TG" carries one of two hex
 * markers, a confirm popup maps it to a fixed product code. Confirming, or scanning a QR code,
 * resolves a NetProductInfo, builds a DeviceInfo and stores it in AddDeviceBiz, then opens
 * BinderWifiActivity. startDiscoveryList holds the latest BLE discovery batch so getDeviceId can
 * attach a device id. Searching stops in onPause and onDestroy and restarts in onResume.
 */
package com.velbeza.slac.func.home.view;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aliyun.alink.business.devicecenter.api.add.AddDeviceBiz;
import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.alink.business.devicecenter.api.discovery.DiscoveryType;
import com.aliyun.alink.business.devicecenter.api.discovery.IDeviceDiscoveryListener;
import com.aliyun.alink.business.devicecenter.api.discovery.LocalDeviceMgr;
import com.bumptech.glide.Glide;
import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseActivity;
import com.velbeza.slac.common.CommonData;
import com.velbeza.slac.common.configure.NetProductInfo;
import com.velbeza.slac.common.huawei.ImagePermissionCheckExt;
import com.velbeza.slac.common.huawei.PermissionUtils;
import com.velbeza.slac.common.utils.CommentUtil;
import com.velbeza.slac.common.utils.GPSUtil;
import com.velbeza.slac.common.utils.LogUtil;
import com.velbeza.slac.common.utils.MyConfirmPopup;
import com.velbeza.slac.common.utils.ToastUtil;
import com.velbeza.slac.func.home.adapter.AddEquipmentGuideListAdapter;
import com.velbeza.slac.func.home.impl.IAddEquipmentsView;
import com.velbeza.slac.func.home.model.biz.AddEquipmentsBean;
import com.velbeza.slac.func.home.presenter.AddEquipmentsPresenter;
import com.lxj.xpopup.XPopup;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;

/**
 * Implements IAddEquipmentsView so the presenter can hand back the guide list through
 * initEquipmentsList after getEquipmentsList is called.
 */
public class AddEquipmentsActivity extends BaseActivity<AddEquipmentsPresenter> implements IAddEquipmentsView {


    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    @BindView(R.id.ble_img)
    ImageView bleImg;
    @BindView(R.id.ll_saoma_tianjia)
    LinearLayout llSaomaTianjia;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private AddEquipmentGuideListAdapter guideListAdapter;
    /**
     * Request code for the system enable-Bluetooth screen, matched in onActivityResult. Permission
     * requests that also use 1 come back through onRequestPermissionsResult instead, so the shared
     * value does not mix the two callbacks.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private BluetoothAdapter bluetoothAdapter;

    /**
     * Request code for the camera/storage permissions asked by showImagePickerDialog, matched in
     * onRequestPermissionsResult to open the scanner.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 1001;

    /**
     * Request code passed with the location permissions to the base class requestPermissions in
     * setViewAndData.
     */
    private final int PERMISSIONS_REQUEST_CODE = 100;


    @Override
    protected String getMyTitle() {
        return getString(R.string.home_popup_edit_room_adddevice);
    }

    @Override
    protected void createPresenter() {
        // Hands the base class's loading popup to the presenter, so this must run after the base
        // class has created mLoadingPopup.
        mPresenter = new AddEquipmentsPresenter(mLoadingPopup);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_equipments;
    }

    @Override
    protected void setViewAndData() {
        setToolbarBg(R.drawable.bg_toolbar);

        // On tablets the layout gets a 30dp top padding, converted to pixels for this screen's
        // density by dip2px.
        if (isTablet()) {
            llLayout.setPadding(0, CommentUtil.dip2px(this, 30), 0, 0);
        }

        // asGif makes Glide decode the drawable as an animated GIF rather than a single still
        // frame.
        Glide.with(AddEquipmentsActivity.this)
                .asGif()  // 确保以 GIF 格式加载
                .load(R.drawable.icon_blu)
                .into(bleImg);


        // The scan-to-add entry first shows the permission explanation and requests
        // camera/storage; the scanner only opens once those are granted.
        llSaomaTianjia.setOnClickListener(v -> showImagePickerDialog());


        // On API 27 and above, location permission is requested only while GPS is on; with GPS off
        // the user just gets a toast and no request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            if (GPSUtil.isOpenGPS(this)) {
                String[] perms = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
                if (!hasPermission(perms)) {
                    requestPermissions(PERMISSIONS_REQUEST_CODE, perms);
                }
            } else ToastUtil.showLongToast(R.string.toast_no_gps);
        }
        // mClient must exist before initBle, because initBle can reach scanBle synchronously
        // through requestPermissionsIfNeeded, and scanBle dereferences mClient.
        mClient = new BluetoothClient(this);

        initBle();
        // The list comes back asynchronously through initEquipmentsList.
        mPresenter.getEquipmentsList();

        // startDiscovery fills startDiscoveryList for later id lookups. showBlewDialog then shows
        // the Bluetooth permission explanation and requests those permissions.
        startDiscovery();
        showBlewDialog();
    }

    // 初始化蓝牙
    private void initBle() {
        // A null default adapter means the device has no Bluetooth, so this path never starts a
        // scan.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            ToastUtil.showShortToast("设备不支持蓝牙");
            return;
        }

        // 检查蓝牙是否开启
        if (!bluetoothAdapter.isEnabled()) {
            // A disabled adapter goes through openBle first; an enabled one goes straight to the
            // permission check, which scans once everything is granted.
            openBle();
        } else {
            requestPermissionsIfNeeded();
        }
    }

    // 引导用户开启蓝牙
    private void openBle() {


        // From API 31, a popup is shown instead of enabling directly. Its OK button requests
        // BLUETOOTH_SCAN/CONNECT if CONNECT is missing; otherwise it launches the system enable
        // dialog, whose outcome lands in onActivityResult under REQUEST_ENABLE_BT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            new XPopup.Builder(this)
                    .asCustom(new MyConfirmPopup(this)
                            .setOkListener("蓝牙权限未开启，去设置中开启", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 12.0 以上的系统需要跳转取设置蓝牙权限
                                    if (ContextCompat.checkSelfPermission(AddEquipmentsActivity.this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                                        // Code 1 routes the answer to the first branch of
                                        // onRequestPermissionsResult, which calls openBle again if
                                        // the adapter is still off once the permissions are
                                        // granted.
                                        ActivityCompat.requestPermissions(AddEquipmentsActivity.this, new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}, PERMISSION_REQUEST_CODE);
                                        return;
                                    }
                                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                                }
                            }
                            )).show();
        } else {
            // 直接请求开启蓝牙
            bluetoothAdapter.enable();
            // Below API 31 the enable call and the permission check happen in the same call, so
            // the scan may be requested right away.
            requestPermissionsIfNeeded();
        }

    }


    /**
     * Builds a BLE-only search request and starts it on mClient. Each found device is reported to
     * onDeviceFounded. The method is called from onResume, permission grants and the popup's
     * cancel button.
     */
    private void scanBle() {
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(3000, 3000)
                .build();

        mClient.search(request, new SearchResponse() {
            @Override
            public void onSearchStarted() {
            }

            @Override
            public void onDeviceFounded(SearchResult device) {
                // Records without a device object carry no name to compare, so they are skipped.
                if (device == null || device.device == null) {
                    return;
                }

                // Any exception while reading a record is swallowed, so one malformed
                // advertisement only skips that device.
                try {
                    // The whole raw scan record is hex-encoded, not just the manufacturer field,
                    // so the contains checks below match a marker anywhere in the advertisement.
                    byte[] manufacturerData = device.scanRecord;
                    String manufacturerHex = bytesToHex(manufacturerData);

                    if (manufacturerHex == null) return;
                    // Only advertisers named exactly "TG" are considered. Each of the two markers
                    // maps to its own fixed product code for showPopow, and other "TG" records are
                    // ignored.
                    if ("TG".equals(device.device.getName())) {
                        if (manufacturerHex.contains("3393501")) {
                            showPopow("MHN502A092B");
                        } else if (manufacturerHex.contains("EADF2D01")) {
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

    @Override
    public void initEquipmentsList(List<AddEquipmentsBean> list) {
        // A new adapter is created each time the presenter delivers a list, laid out as a
        // two-column grid.
        guideListAdapter = new AddEquipmentGuideListAdapter(list, this);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        rvList.setLayoutManager(manager);
        rvList.setAdapter(guideListAdapter);

        guideListAdapter.setOnItemClickListener(new AddEquipmentGuideListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String deviceType) {
            }
        });
    }


    /**
     * Appends two uppercase hex digits per byte. For example, {0x0A, (byte) 0xFF} gives "0AFF":
     * Formatter prints a negative byte as its unsigned value, so -1 becomes "FF", not a
     * sign-extended string.
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuilder hexBuilder = new StringBuilder();
        for (byte b : bytes) {
            hexBuilder.append(String.format("%02X", b));
        }
        return hexBuilder.toString();
    }

    /**
     * Created in setViewAndData and null before that; stopSearch checks for that case.
     */
    private BluetoothClient mClient; // 蓝牙扫描相关


    /**
     * Stops the search first, since each further advertisement from the same device would
     * otherwise open another popup. The popup ignores back and outside touches, so the user must
     * choose. OK continues with isQrCodeNext; cancel restarts the BLE search.
     */
    private void showPopow(String typeConetent) {
        stopSearch();

        String qupeiwangText = getString(R.string.faxianxinshebei_qupeiwang);
        new XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false)
                .asCustom(new MyConfirmPopup(this).setOkListener(qupeiwangText, new View.OnClickListener() {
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
     * Resolves the product for a fixed code; an unknown code (null) does nothing. Request codes
     * 333 and 444 get a hard-coded productId, a forced BLE link type and the discovered device id
     * if one exists. Other codes use the product's own id with link type none. The DeviceInfo is
     * stored in the AddDeviceBiz singleton before BinderWifiActivity starts, and the BLE cases
     * also pass isBlueTooth=true.
     */
    private void isQrCodeNext(String code) {
        NetProductInfo netProductInfo = NetProductInfo.getNetProduct(code);


        if (netProductInfo != null) {
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.productKey = netProductInfo.getProductKey();

            if (netProductInfo.getRequestCode() == 333) {
                deviceInfo.productId = "20265315";
                deviceInfo.linkType = "ForceAliLinkTypeBLE";

                // getDeviceId returns "" when no discovered device has this product key, so id is
                // only set on a match.
                if (!TextUtils.isEmpty(getDeviceId(deviceInfo.productKey))) {
                    deviceInfo.id = getDeviceId(deviceInfo.productKey);
                }
            } else if (netProductInfo.getRequestCode() == 444) {
                deviceInfo.productId = "19783658";
                deviceInfo.linkType = "ForceAliLinkTypeBLE";


                if (!TextUtils.isEmpty(getDeviceId(deviceInfo.productKey))) {
                    deviceInfo.id = getDeviceId(deviceInfo.productKey);
                }
            } else {
                deviceInfo.linkType = "ForceAliLinkTypeNone";
                deviceInfo.productId = netProductInfo.getProductId();
            }
            AddDeviceBiz.getInstance().setDevice(deviceInfo);

            if (netProductInfo.getRequestCode() == 333 || netProductInfo.getRequestCode() == 444) {
                Intent intent = new Intent(this, BinderWifiActivity.class);
                intent.putExtra("isBlueTooth", true);
                startActivity(intent);
            } else {
                toOtherPage(BinderWifiActivity.class);
            }
        }

    }

    // 请求开启蓝牙及权限
    private void requestPermissionsIfNeeded() {

        // Picks the permission set by API level. If all are already granted it scans at once and
        // returns; otherwise it requests them with code 1, and scanning resumes from
        // onRequestPermissionsResult. Below API 23 there are no runtime permissions, so it scans
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.NEARBY_WIFI_DEVICES) == PackageManager.PERMISSION_GRANTED) {
                scanBle();
                return;
            }

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.NEARBY_WIFI_DEVICES}, 1);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                scanBle();
                return;
            }

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}, 1);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            } else {
                scanBle();
            }
        } else {
            scanBle();
        }
    }

    private static final int PERMISSION_REQUEST_CODE = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 处理开启蓝牙的结果
        if (requestCode == REQUEST_ENABLE_BT) {
            // Only RESULT_OK continues to the permission check; a refusal just shows a toast and
            // no scan starts from here.
            if (resultCode == Activity.RESULT_OK) {
                requestPermissionsIfNeeded(); // 蓝牙开启后申请权限
            } else {
                ToastUtil.showShortToast("未开启蓝牙，无法进行操作");
            }
        }


        // REQUEST_CODE_SCAN is the one startScan() uses for the QR scanner. The decoded text arrives
        // in the "codedContent" extra.
        if (resultCode == RESULT_OK && requestCode == CommonData.REQUEST_CODE_SCAN) {
            if (data != null) {
                String result = data.getStringExtra("codedContent");
                LogUtil.e("testScan", result);
                if (TextUtils.isEmpty(result)) {
                    return;
                }

                // Requiring more than 10 characters keeps the substring(0, 11) in isQrCodeNextCode
                // in range; an 11-character code is used whole.
                if (result != null && result.length() > 10) {
                    isQrCodeNextCode(result);
                }
            }
        }

    }


    /**
     * Uses the first 11 characters of the scanned text as the product code. It returns false when
     * a product matched and navigation started, and true when the code is unknown.
     */
    private boolean isQrCodeNextCode(String result) {
        NetProductInfo netProductInfo = NetProductInfo.getNetProduct(result.substring(0, 11));
        if (netProductInfo != null) {

            toPage(netProductInfo);

            return false;
        }
        return true;
    }

    /**
     * Applies the same DeviceInfo mapping and navigation as isQrCodeNext, but takes an already
     * resolved NetProductInfo; null returns without doing anything.
     */
    private void toPage(NetProductInfo netProductInfo) {
        if (netProductInfo == null) return;
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.productKey = netProductInfo.getProductKey();
        if (netProductInfo.getRequestCode() == 333) {
            deviceInfo.productId = "20265315";
            deviceInfo.linkType = "ForceAliLinkTypeBLE";

            if (!TextUtils.isEmpty(getDeviceId(deviceInfo.productKey))) {
                deviceInfo.id = getDeviceId(deviceInfo.productKey);
            }

        } else if (netProductInfo.getRequestCode() == 444) {
            deviceInfo.productId = "19783658";
            deviceInfo.linkType = "ForceAliLinkTypeBLE";


            if (!TextUtils.isEmpty(getDeviceId(deviceInfo.productKey))) {
                deviceInfo.id = getDeviceId(deviceInfo.productKey);
            }
        } else {
            deviceInfo.linkType = "ForceAliLinkTypeNone";
            deviceInfo.productId = netProductInfo.getProductId();
        }
        AddDeviceBiz.getInstance().setDevice(deviceInfo);

        if (netProductInfo.getRequestCode() == 333 || netProductInfo.getRequestCode() == 444) {
            Intent intent = new Intent(this, BinderWifiActivity.class);
            intent.putExtra("isBlueTooth", true);
            startActivity(intent);
        } else {
            toOtherPage(BinderWifiActivity.class);
        }

    }


    // 处理权限请求结果
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 covers both the request from openBle and the ones from
        // requestPermissionsIfNeeded. If all are granted but the adapter is still off on API 31+,
        // it goes back to openBle; otherwise it scans. An empty grantResults array leaves the loop
        // unentered and counts as all granted.
        if (requestCode == 1) {
            boolean allPermissionsGranted = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allPermissionsGranted = false;
                    break;
                }
            }
            if (allPermissionsGranted) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
                    openBle();
                } else {
                    scanBle(); // 权限授予后扫描蓝牙
                }
            } else {
                ToastUtil.showShortToast("未授予必要的蓝牙权限，无法进行操作");
            }
        }
        // The camera/storage answer mirrors the PermissionUtils callback in showImagePickerDialog:
        // granted hides the explanation panel and opens the scanner; denied offers the app
        // settings. Both choices hide the panel.
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                llPermission.setVisibility(View.GONE);
                startScan();
            } else {
                ImagePermissionCheckExt.showConfirmViewNew(this,
                        ImagePermissionCheckExt.permissionHint1, "同意", "拒绝", () -> {
                            llPermission.setVisibility(View.GONE);
                            ImagePermissionCheckExt.openAppSettings(this);
                            return Unit.INSTANCE;
                        }, () -> {
                            llPermission.setVisibility(View.GONE);
                            return Unit.INSTANCE;
                        });
            }
        } else if (requestCode == REQUEST_CODE_PERMISSIONS_1) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                llPermission.setVisibility(View.GONE);
                scanBle();
            } else {
                ImagePermissionCheckExt.showConfirmViewNew(this,
                        ImagePermissionCheckExt.permissionHint4, "同意", "拒绝", () -> {
                            llPermission.setVisibility(View.GONE);
                            ImagePermissionCheckExt.openAppSettings(this);
                            return Unit.INSTANCE;
                        }, () -> {
                            llPermission.setVisibility(View.GONE);
                            return Unit.INSTANCE;
                        });
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume, so the BLE search runs only while this screen is in the
        // foreground.
        stopSearch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts a fresh search on every return to the foreground, including after the popup's
        // flow has left and come back.
        scanBle();
    }

    private void stopSearch() {
        if (mClient == null) return;
        mClient.stopSearch();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopSearch();
        // Also ends the SDK discovery begun in startDiscovery, which onPause leaves running.
        LocalDeviceMgr.getInstance().stopDiscovery();
    }


    /**
     * The request code REQUEST_CODE_SCAN here must match the check in onActivityResult.
     */
    public void startScan() {
        Intent intent = new Intent(this, CaptureActivity.class);
        ZxingConfig config = new ZxingConfig();
        config.setPlayBeep(true);//是否播放提示音
        config.setShake(true);//是否震动
        config.setDecodeBarCode(true);//是否扫描条形码
        config.setReactColor(R.color.blue_main);
        config.setFrameLineColor(R.color.blue_main);
        config.setScanLineColor(R.color.blue_main);
        config.setFullScreenScan(false);
        intent.putExtra("zxingConfig", config);
        // The decoded text comes back in onActivityResult under the same request code, in the
        // "codedContent" extra.
        startActivityForResult(intent, CommonData.REQUEST_CODE_SCAN);
    }


    /**
     * Holds only the most recent BLE enrollee batch; getDeviceId reads it when building
     * DeviceInfo.
     */
    private List<DeviceInfo> startDiscoveryList = new ArrayList<>();

    private void startDiscovery() {
        // 设置要发现设备的类型，设备类型参见DiscoveryType.java
        Set<DiscoveryType> discoveryTypes = EnumSet.of(DiscoveryType.CLOUD_ENROLLEE_DEVICE, DiscoveryType.BLE_ENROLLEE_DEVICE);
        // 开始发现，discoveryTypes代表本次需要发现的设备类型，DiscoveryFilter代表发现设备的过滤器条件
        LocalDeviceMgr.getInstance().startDiscovery(this, discoveryTypes, null, new IDeviceDiscoveryListener() {
            @Override
            public void onDeviceFound(DiscoveryType discoveryType, List<DeviceInfo> deviceInfoList) {
                //获取到设备列表回调...

                if (deviceInfoList == null || deviceInfoList.isEmpty()) {
                    return;
                }


                if (discoveryType == DiscoveryType.BLE_ENROLLEE_DEVICE) {
                    // Clearing before addAll makes each BLE batch replace the last rather than
                    // pile up; cloud-enrollee batches leave the list untouched.
                    startDiscoveryList.clear();
                    startDiscoveryList.addAll(deviceInfoList);
                }
            }
        });
    }

    /**
     * Returns the id of the first discovered device whose productKey equals the argument, or ""
     * when the argument is null or nothing matches. For example, key "a1" against [{productKey a1,
     * id 7}] gives "7".
     */
    private String getDeviceId(String stringExtra) {

        if (startDiscoveryList == null || stringExtra == null) {
            return "";
        }

        for (DeviceInfo deviceInfo : startDiscoveryList) {
            if (deviceInfo.productKey.equals(stringExtra)) {
                return deviceInfo.id;
            }
        }

        return "";
    }

    @BindView(R.id.ll_permission)
    View llPermission;
    @BindView(R.id.tv_permission_name)
    TextView tvPermissionName;
    @BindView(R.id.tv_permission_explain)
    TextView tvPermissionExplain;

    /**
     * Shows the explanation panel, then lets PermissionUtils check or request camera and storage
     * with code 1001. Granted hides the panel and opens the scanner; denied offers the app
     * settings, and both choices hide the panel.
     */
    private void showImagePickerDialog() {
        String[] permissions = {
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        // The panel is made visible before the request so the explanation stays on screen while
        // the system dialog is up.
        llPermission.setVisibility(View.VISIBLE);
        tvPermissionName.setText("相机/相册权限使用说明");
        tvPermissionExplain.setText("用于扫码、查看相册图片功能");

        PermissionUtils.checkAndRequestPermissionsNoDialog(
                this,
                permissions,
                REQUEST_CODE_PERMISSIONS,
                "需要相机和存储权限来识别扫码",
                new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        llPermission.setVisibility(View.GONE);
                        startScan();
                    }

                    @Override
                    public void onDenied() {

                        ImagePermissionCheckExt.showConfirmViewNew(AddEquipmentsActivity
                                        .this, ImagePermissionCheckExt.permissionHint1, "同意", "拒绝", () -> {
                                    llPermission.setVisibility(View.GONE);
                                    ImagePermissionCheckExt.openAppSettings(AddEquipmentsActivity.this);
                                    return Unit.INSTANCE;
                                }, () -> {
                                    llPermission.setVisibility(View.GONE);
                                    return Unit.INSTANCE;
                                }

                        );

                    }
                }
        );
    }

    private static final int REQUEST_CODE_PERMISSIONS_1 = 1002;

    /**
     * Builds the Bluetooth permission set by API level and requests it through PermissionUtils
     * with code 1002, following the same panel and callback pattern as showImagePickerDialog.
     */
    private void showBlewDialog() {


        String[] permissionsToRequest = new String[0];
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 (API 33) 及以上需要的权限
            permissionsToRequest = new String[]{
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.NEARBY_WIFI_DEVICES
            };
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12 (API 31) 需要的权限
            permissionsToRequest = new String[]{
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT
            };
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Android 6.0 (API 23) 到 Android 11 (API 30) 需要的权限
            permissionsToRequest = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION
            };

        }

        // Below API 23 the array stays empty, so neither the panel nor a request is shown.
        if (permissionsToRequest.length == 0) return;

        llPermission.setVisibility(View.VISIBLE);
        tvPermissionName.setText("定位/蓝牙权限使用说明");
        tvPermissionExplain.setText("用于搜索附近蓝牙设备功能");

        PermissionUtils.checkAndRequestPermissionsNoDialog(
                this,
                permissionsToRequest,
                REQUEST_CODE_PERMISSIONS_1,
                "需要定位和蓝牙来搜索相关设备",
                new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        llPermission.setVisibility(View.GONE);
                        // A grant here starts a search even if requestPermissionsIfNeeded has
                        // already started one from initBle.
                        scanBle();
                    }

                    @Override
                    public void onDenied() {

                        ImagePermissionCheckExt.showConfirmViewNew(AddEquipmentsActivity
                                        .this, ImagePermissionCheckExt.permissionHint4, "同意", "拒绝", () -> {
                                    llPermission.setVisibility(View.GONE);
                                    ImagePermissionCheckExt.openAppSettings(AddEquipmentsActivity.this);
                                    return Unit.INSTANCE;
                                }, () -> {
                                    llPermission.setVisibility(View.GONE);
                                    return Unit.INSTANCE;
                                }

                        );

                    }
                }
        );


    }

    private void setRvList() {
    }

}
