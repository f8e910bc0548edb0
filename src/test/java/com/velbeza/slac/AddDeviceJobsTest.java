/*
 * Runs the add-device flow: from the home screen's add menu to the QR scan, the Wi-Fi form and
 * provisioning. The happy-path test then checks the module's unit list and the units on the home
 * device list. The other test provisions with no device present and expects the failure page. The
 * two static helpers hold the shared steps, which must run in order: wifiFormFromQrCode, then
 * provision.
 */
package com.velbeza.slac;

import static com.velbeza.slac.Screens.click;
import static com.velbeza.slac.Screens.idle;
import static com.velbeza.slac.Screens.next;
import static com.velbeza.slac.Screens.open;
import static com.velbeza.slac.Screens.screen;
import static com.velbeza.slac.Screens.settle;
import static com.velbeza.slac.Screens.tap;
import static com.velbeza.slac.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.aliyun.iot.aep.sdk.standin.IotCloud;
import com.velbeza.slac.func.home.view.BinderWifiErrorActivity;
import com.velbeza.slac.func.main.view.IndexActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

/** Adding a device: a QR code, the Wi-Fi form, provisioning, the module's units, home; and the failure page. */
public class AddDeviceJobsTest extends DeviceJobTest {
    @Test
    public void qrCodeLeadsThroughProvisioningToHomeWithTheUnits() throws Exception {
        // A LinkedHashMap keeps the properties in insertion order, so Info0 comes before Info1.
        Map<String, Object> props = new LinkedHashMap<>();
        props.put("Info0", slot(0, 2).toJSONString());
        props.put("Info1", slot(1, 2).toJSONString());
        // The unit addresses 0 and 1 match the two slot entries, and the unit screen lists the
        // units in that order.
        props.put("AllInternalAddress", "0,1");
        // The device must be on the network before provisioning starts, or the flow ends on the
        // failure page as in the second test.
        IotCloud.putDeviceOnNetwork(MULTI_UNIT, "gw01", props);
        Activity wifi = wifiFormFromQrCode(signIn());

        provision(wifi);
        settle(4000);
        Activity units = open(next());
        settle(4000);
        assertTrue(screen(units).startsWith(" | WiFi模块"));
        // The expected texts show one row per unit address, each with a rename action.
        assertEquals(" | 内机地址：0 | 改名 | 内机地址：1 | 改名", texts(units.findViewById(R.id.rv_subdevice_list)));
        tap(units, "完成");
        settle(4000);
        Activity home = open(next());
        settle(4000);
        assertEquals(IndexActivity.class, home.getClass());
        tap(home, "切换到设备列表");
        // Both units appear on the device list, the first one showing its room and temperature.
        assertTrue(texts(home.findViewById(R.id.vp_product)).contains("空调0 | 未分配房间 | 25.0℃ | 当前温度 | 空调1"));
    }

    @Test
    public void provisioningWithNoDeviceOnTheNetworkShowsTheFailurePage() throws Exception {
        Activity wifi = wifiFormFromQrCode(signIn());
        provision(wifi);
        // No device was put on the network, so provisioning can only give up. Idling 60 seconds
        // lets it reach the failure page.
        idle(60000);
        assertEquals(BinderWifiErrorActivity.class.getName(), next().getComponent().getClassName());
    }

    /** From the home's add menu, the QR code of a multi-unit module scanned, to the Wi-Fi form. */
    static Activity wifiFormFromQrCode(Activity index) throws Exception {
        // The permissions are granted first, so the scan path is not stopped by a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(index, R.id.iv_add);
        // The add menu opens as a popup window, so its first entry is found through the latest
        // popup and not in the activity.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_1).performClick();
        Activity add = open(next());
        click(add, R.id.ll_saoma_tianjia);
        Intent scan = next();
        // The scan result comes back through receiveResult, with the module code under
        // codedContent.
        shadowOf(add).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", "SCMIASW2M01-0001"));
        return open(next());
    }

    /**
     * Fills the SSID and password, then presses bind. The caller decides how long to wait for the
     * result.
     */
    static void provision(Activity wifi) {
        ((EditText) wifi.findViewById(R.id.ed_ssid)).setText("home");
        ((EditText) wifi.findViewById(R.id.ed_pass_word)).setText("12345678");
        click(wifi, R.id.bt_binder);
    }
}
