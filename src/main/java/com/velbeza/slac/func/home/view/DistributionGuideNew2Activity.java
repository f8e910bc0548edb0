/*
 * Guides the user through device network setup. It shows the first step of a configuration bean
 * (an image and a text), then moves to the Wi-Fi binding screen in one of two ways: the user ticks
 * the confirmation box and taps next, or a Bluetooth LE scan finds a matching advertisement and
 * the user accepts the popup. Bluetooth setup runs as a chain: the adapter is switched on if
 * needed, the runtime permissions for the Android version are requested, and only then does
 * scanning start. Activity and permission results re-enter that chain. Both paths end by storing a
 * DeviceInfo in AddDeviceBiz and then opening BinderWifiActivity.
 */
package com.velbeza.slac.func.home.view;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.aliyun.alink.business.devicecenter.api.add.AddDeviceBiz;
import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.bumptech.glide.Glide;
import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseActivity;
import com.velbeza.slac.common.CommonData;
import com.velbeza.slac.common.configure.NetProductInfo;
import com.velbeza.slac.common.utils.CommentUtil;
import com.velbeza.slac.common.utils.LogUtil;
import com.velbeza.slac.common.utils.MyConfirmPopup;
import com.velbeza.slac.common.utils.ToastUtil;
import com.velbeza.slac.func.home.model.biz.ConfigDetailBean;
import com.lxj.xpopup.XPopup;

/**
 * Fills in the BaseActivity hooks for title, layout and view setup, and has no presenter.
 */
public class DistributionGuideNew2Activity extends BaseActivity {

    /**
     * Request code for the system enable-Bluetooth dialog, matched in onActivityResult. It shares
     * the value 1 with PERMISSION_REQUEST_CODE without conflict, because activity results and
     * permission results arrive through separate callbacks.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothClient mClient;
    /**
     * Used for every runtime permission request here, whichever permissions are asked for, and
     * checked in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private final int PERMISSIONS_REQUEST_CODE = 100;

    /**
     * Read from the "bean" intent extra; only its first detail entry is used.
     */
    private ConfigDetailBean detailBean;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.ll_check)
    LinearLayout llCheck;


    @Override
    protected void createPresenter() {

    }

    @Override
    protected String getMyTitle() {
        return getString(R.string.peiwang_zhinan);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_distribution_guide_new2;
    }

    @Override
    protected void setViewAndData() {
        detailBean = (ConfigDetailBean) getIntent().getSerializableExtra("bean");
        setToolbarBg(R.drawable.bg_toolbar);
        // Tablets get 30dp of extra top padding, converted to pixels for this display.
        if (isTablet()) {
            llLayout.setPadding(0, CommentUtil.dip2px(this, 30), 0, 0);

        }
        // The detail list must hold at least one entry, since get(0) throws on an empty list.
        if (detailBean != null && detailBean.getDetailList() != null) {
            if (detailBean.getDetailList().get(0).getImg() != null) {
                String gifFileUrl = detailBean.getDetailList().get(0).getImg();
                // The URL is lower-cased before the check, so ".GIF" also loads as an animated
                // GIF; any other extension loads as a still image.
                if (gifFileUrl.toLowerCase().endsWith(".gif")) {
                    Glide.with(this).asGif().load(gifFileUrl).into(ivImg);
                } else {
                    Glide.with(this).load(gifFileUrl).into(ivImg);
                }
            }
            tvExplain.setText(detailBean.getDetailList().get(0).getName() + "");
            // Next is only wired when the bean has details; without them the button does nothing.
            tvNext.setOnClickListener(v -> {
                if (!checkbox.isChecked()) {
                    ToastUtil.showShortToast(getString(R.string.qinggouxuan_queren));
                } else {
                    // The product is looked up from the first entry's device type, and toPage
                    // returns without action when no product matches.
                    NetProductInfo product = NetProductInfo.getNetProductByDeviceType(detailBean.getDetailList().get(0).getDeviceType());
                    toPage(product);
                }
            });
        }
        // The whole row toggles the checkbox, so taps beside the box count too.
        llCheck.setOnClickListener(v -> {
            boolean isCheck = checkbox.isChecked();
            checkbox.setChecked(!isCheck);
        });
        // The client must exist before initBle runs, since scanBle uses it without a null check.
        mClient = new BluetoothClient(this);
        initBle();
    }

    private void initBle() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            ToastUtil.showShortToast("设备不支持蓝牙");
        } else {
            // A disabled adapter is turned on first. From API 31 the permissions are requested
            // before the enable request. The scan runs only after permissions.
            if (!bluetoothAdapter.isEnabled()) {
                openBle();
            } else {
                requestPermissionsIfNeeded();
            }
        }
    }

    /**
     * 打开蓝牙
     */
    private void openBle() {
        //Android 12 及以上需用户确认后再请求开启蓝牙
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // On Android 12 and above the popup first makes sure BLUETOOTH_CONNECT is held, which
            // the enable request needs. If it is missing, the popup asks for scan and connect and
            // stops here, and onRequestPermissionsResult calls openBle again while the adapter
            // stays off.
            XPopup.Builder builder = new XPopup.Builder(this);
            MyConfirmPopup bluetoothPopup = new MyConfirmPopup(this);
            builder.asCustom(bluetoothPopup.setOkListener("蓝牙权限未开启，去设置中开启", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ContextCompat.checkSelfPermission(DistributionGuideNew2Activity.this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(DistributionGuideNew2Activity.this, new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}, PERMISSION_REQUEST_CODE);
                        return;
                    }
                    // The user's answer comes back in onActivityResult under REQUEST_ENABLE_BT.
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                }
            })).show();
        } else {
            // Below Android 12 the adapter is switched on directly with no dialog, and the
            // permission check follows at once.
            bluetoothAdapter.enable();
            requestPermissionsIfNeeded();
        }
    }

    private void scanBle() {
        // Runs a Bluetooth LE search with the builder values 3000 and 3000; each result arrives in
        // onDeviceFounded.
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(3000, 3000)
                .build();
        mClient.search(request, new SearchResponse() {
            @Override
            public void onSearchStarted() {

            }

            @Override
            public void onDeviceFounded(SearchResult device) {
                // Only devices named "TG" are considered. Their scan record is turned into hex
                // text and matched against two fixed fragments, each mapped to one model code.
                // Exceptions in this step are dropped, so one bad record does not break the
                // callback.
                if (device != null && device.device != null) {
                    byte[] manufacturersByte = device.scanRecord;
                    try {
                        String macString = bytesToHex(manufacturersByte);
                        if (macString == null) return;
                        if ("TG".equals(device.device.getName())) {
                            // The test is a substring search over the whole hex text, so a
                            // fragment may match at any position, even one starting halfway
                            // through a byte.
                            if (macString.contains("3393501")) {
                                showPopow("MHN502A092B");
                            } else if (macString.contains("EADF2D01")) {
                                showPopow("2AC51I79JK5");
                            }
                        }
                    } catch (Exception ex) {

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
     * Writes two upper-case hex digits per byte, in order: {0x0A, (byte) 0xF3} gives "0AF3".
     * Negative bytes print as their unsigned value, so (byte) -1 gives "FF", and an empty array
     * gives an empty string.
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuilder result = new StringBuilder();
        for (byte b : bytes) {
            result.append(String.format("%02X", b));
        }
        return result.toString();
    }

    /**
     * Stopping the search first keeps further matches from opening more popups while this one is
     * shown.
     */
    private void showPopow(String typeConetent) {
        stopSearch();
        String content = getString(R.string.faxianxinshebei_qupeiwang);
        // Back presses and outside taps are disabled, so the popup closes only through OK or
        // cancel. OK starts setup with the found model code, and cancel restarts the scan.
        new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(new MyConfirmPopup(this)
                        .setOkListener(content, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                isQrCodeNext(typeConetent);
                            }
                        }).setCancelListener(click2 -> {
                                    scanBle();
                                }
                        )).show();
    }

    /**
     * 发现设备后按型号码进入配网
     */
    private void isQrCodeNext(String qrcode) {
        // Unknown codes are ignored and the user stays on this screen.
        NetProductInfo product = NetProductInfo.getNetProduct(qrcode);
        if (product != null) {
            DeviceInfo deviceInfo = new DeviceInfo();

            deviceInfo.productKey = product.getProductKey();
            // Request codes 333 and 444 mark Bluetooth products; each gets a fixed product id and
            // the forced BLE link type. Any other product uses its own product id with link type
            // None.
            if (product.getRequestCode() == 333) {
                deviceInfo.productId = "20265315";
                deviceInfo.linkType = "ForceAliLinkTypeBLE";
            } else if (product.getRequestCode() == 444) {
                deviceInfo.productId = "19783658";
                deviceInfo.linkType = "ForceAliLinkTypeBLE";
            } else {
                deviceInfo.linkType = "ForceAliLinkTypeNone";
                deviceInfo.productId = product.getProductId();
            }
            // The device info is stored in AddDeviceBiz before the next screen starts.
            AddDeviceBiz.getInstance().setDevice(deviceInfo);
            // Bluetooth products open BinderWifiActivity with isBlueTooth set to true; others go
            // through toOtherPage.
            if (product.getRequestCode() == 333 || product.getRequestCode() == 444) {
                Intent intent = new Intent(DistributionGuideNew2Activity.this, BinderWifiActivity.class);
                intent.putExtra("isBlueTooth", true);
                startActivity(intent);
            } else
                toOtherPage(BinderWifiActivity.class);
        }
    }

    /**
     * Chooses the permissions by Android version and starts scanning only when they are already
     * held; otherwise scanning waits for onRequestPermissionsResult.
     */
    private void requestPermissionsIfNeeded() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12 and above need both BLUETOOTH_SCAN and BLUETOOTH_CONNECT.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                scanBle();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}, PERMISSION_REQUEST_CODE);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Android 6 to 11 need fine location for BLE scanning.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);
            } else {
                scanBle();
            }
        } else {
            // Before Android 6 permissions are granted at install time, so scanning starts
            // directly.
            scanBle();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a refused enable request only a toast is shown; no scan is started from here.
        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode == RESULT_OK) {
                //蓝牙已开启
                requestPermissionsIfNeeded();
            } else {
                //未开启蓝牙，显示提示信息
                ToastUtil.showShortToast("未开启蓝牙，无法进行操作");
            }
        }
        // Handles the result of a code scan, whose text arrives under "codedContent".
        if (resultCode == RESULT_OK
                && requestCode == CommonData.REQUEST_CODE_SCAN) {
            if (data != null) {
                String content = data.getStringExtra("codedContent");
                LogUtil.e("testScan", content);
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                // Only text longer than 10 characters is used, which keeps the 11-character prefix
                // in isQrCodeNextCode in range. A 10-character code is ignored, and a 15-character
                // one is cut to its first 11.
                if (content.length() > 10) {
                    //二维码
                    isQrCodeNextCode(content);
                }
            }
        }
    }

    /**
     * 扫码后按前 11 位型号码进入配网
     */
    private boolean isQrCodeNextCode(String qrCode) {
        // Returns false when the prefix matched a product and navigation started, and true when
        // nothing matched; the caller ignores the value.
        NetProductInfo product = NetProductInfo.getNetProduct(qrCode.substring(0, 11));
        if (product != null) {
            toPage(product);
            return false;
        }
        return true;
    }

    /**
     * Does the same DeviceInfo setup and navigation as isQrCodeNext, but takes a product that is
     * already resolved. A null product, meaning an unsupported model, leaves the user on this
     * screen.
     */
    private void toPage(NetProductInfo product) {
        if (product == null) {
            //不支持此型号，拒绝继续
            return;
        }
        DeviceInfo deviceInfo = new DeviceInfo();

        deviceInfo.productKey = product.getProductKey();
        if (product.getRequestCode() == 333) {
            deviceInfo.productId = "20265315";
            deviceInfo.linkType = "ForceAliLinkTypeBLE";
        } else if (product.getRequestCode() == 444) {
            deviceInfo.productId = "19783658";
            deviceInfo.linkType = "ForceAliLinkTypeBLE";
        } else {
            deviceInfo.linkType = "ForceAliLinkTypeNone";
            deviceInfo.productId = product.getProductId();
        }
        AddDeviceBiz.getInstance().setDevice(deviceInfo);
        if (product.getRequestCode() == 333 || product.getRequestCode() == 444) {
            Intent intent = new Intent(this, BinderWifiActivity.class);
            intent.putExtra("isBlueTooth", true);
            startActivity(intent);
        } else
            toOtherPage(BinderWifiActivity.class);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            boolean allPermissionsGranted = true;
            // An empty grant array leaves allPermissionsGranted true, so that case continues as if
            // granted.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allPermissionsGranted = false;
                    break;
                }
            }
            if (allPermissionsGranted) {
                //权限已授予，可以进行蓝牙操作
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
                    openBle();
                } else {
                    scanBle();
                }
            } else {
                //权限未授予，显示提示信息
                ToastUtil.showShortToast("未授予必要的蓝牙权限，无法进行操作");
            }
        }
    }

    /**
     * Stops the scan whenever the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopSearch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the scan each time the screen returns to the foreground, without checking
        // permissions first.
        scanBle();
    }

    /**
     * Returns early while the client is null, so it is safe to call from any lifecycle callback.
     */
    private void stopSearch() {
        if (mClient == null) {
            return;
        }
        mClient.stopSearch();
    }

    /**
     * Stops any search still running when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopSearch();
    }
}
