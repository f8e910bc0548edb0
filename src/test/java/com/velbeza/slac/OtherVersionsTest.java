/*
 * Covers screens outside the main flows: MainActivity's single-screen dashboard with its weather,
 * the group schedule screen, and the provisioning guides with their Bluetooth permission checks.
 * The Config instruments the AMap location package and shadows AMapLocationClient with
 * PhoneInBeijing, which answers each startLocation at once with a fixed Dongcheng position. Tests
 * seed devices with addSingleUnit and sign in, or open a screen directly by intent. They then read
 * views, toasts and Robolectric's shadows of the adapter, network and permissions. Results stored
 * in the cloud are read back through IotAPI.
 */
package com.velbeza.slac;

import static com.velbeza.slac.Screens.click;
import static com.velbeza.slac.Screens.idleUntil;
import static com.velbeza.slac.Screens.next;
import static com.velbeza.slac.Screens.open;
import static com.velbeza.slac.Screens.settle;
import static com.velbeza.slac.Screens.tap;
import static com.velbeza.slac.Screens.text;
import static com.velbeza.slac.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.business.devicecenter.api.add.AddDeviceBiz;
import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.iot.aep.sdk.standin.IotCloud;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.common.iot.IotAPI;
import com.velbeza.slac.common.sceneconfig.AliSceneInfo;
import com.velbeza.slac.func.home.model.biz.ConfigDetailBean;
import com.velbeza.slac.func.home.view.BinderWifiActivity;
import com.velbeza.slac.func.home.view.DistributionGuideActivity;
import com.velbeza.slac.func.home.view.DistributionGuideNew1Activity;
import com.velbeza.slac.func.home.view.DistributionGuideNew2ListActivity;
import com.velbeza.slac.func.schedule.view.ScheduleAddActivity;
import com.velbeza.slac.func.view.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The other versions' screens: the old single-screen dashboard, the group schedules and the provisioning guides.
 */
@Config(instrumentedPackages = "com.amap.api.location", shadows = OtherVersionsTest.PhoneInBeijing.class)
public class OtherVersionsTest extends JobTest {

    /** The phone's network position as the location SDK reports it: Beijing, Dongcheng (its servers are not reached here). */
    @Implements(AMapLocationClient.class)
    public static class PhoneInBeijing {
        /**
         * The listener the app registered: setLocationListener must run before startLocation,
         * which calls it directly.
         */
        private AMapLocationListener listener;

        @Implementation
        protected void setLocationListener(AMapLocationListener listener) {
            this.listener = listener;
        }

        @Implementation
        protected void startLocation() {
            // Error code 0 marks the fix as a success; province, city and district are set, and
            // the dashboard's location label shows the district.
            AMapLocation location = new AMapLocation("lbs");
            location.setErrorCode(0);
            location.setProvince("北京市");
            location.setCity("北京市");
            location.setDistrict("东城区");
            // The listener runs synchronously inside startLocation on the caller's thread, so the
            // position is there as soon as the app starts locating.
            listener.onLocationChanged(location);
        }
    }

    /**
     * A fresh-air unit and an AC are added, yet only the fresh-air unit appears in the dashboard's
     * list, with its values in the table cells. The location label shows the shadow's district,
     * and the weather fields are checked as shown.
     */
    @Test
    public void oldDashboardShowsTheFreshAirUnitAndTheWeather() throws Exception {
        String pau = addSingleUnit("客厅新风", 2, pauProps());
        addSingleUnit("客厅空调", 0, acProps());
        signIn();
        // Storage permissions and an active network are granted before MainActivity is built, so
        // the checks it makes at creation already see them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are detailed state, type WIFI, subtype 0, available true and connection
        // state, so the app sees an active, connected Wi-Fi network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        Activity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        settle(5000);

        assertEquals("客厅新风", ((TextView) main.findViewById(R.id.lv_pau_list).findViewById(R.id.tv_dev_name)).getText().toString());
        // The five cells are joined with spaces in the table's order: power state, PM2.5, CO2,
        // temperature and humidity.
        assertEquals("关机 30 600 22 45", text(main, R.id.tv_mac_table) + " " + text(main, R.id.tv_pm25_table) + " "
                + text(main, R.id.tv_co2_table) + " " + text(main, R.id.tv_temp_table) + " " + text(main, R.id.tv_humidity_table));
        assertEquals("东城区", text(main, R.id.tv_location));
        assertEquals("8℃", text(main, R.id.tv_temp_now_weather));
        assertEquals("多云", text(main, R.id.tv_weather));
        assertEquals("空气质量：良", text(main, R.id.tv_aq_weather));

        // A PM25 change in the cloud reaches the screen only through the list's periodic refresh.
        // settle gives 8 s of looper time, and idleUntil then allows up to 200 rounds of 100 ms
        // each.
        IotCloud.setProperty(pau, "PM25", 55);
        settle(8000);
        idleUntil(() -> text(main, R.id.tv_pm25_table).equals("55")); // the list's refresh every 12 s
        assertEquals("55", text(main, R.id.tv_pm25_table));
        // The refresh replaces the row and adds none, so the list still holds exactly one entry.
        assertEquals(1, ((ListView) main.findViewById(R.id.lv_pau_list)).getAdapter().getCount());
    }

    /**
     * The group schedule screen saves one timing scene for each selected device, under one shared
     * name. Read back through IotAPI, each has a power-on action and an 8:00 trigger.
     */
    @Test
    public void groupScheduleAddSavesTimingScenesForTwoDevices() throws Exception {
        String livingRoom = addSingleUnit("客厅空调", 0, acProps());
        String bedroom = addSingleUnit("卧室空调", 0, acProps());
        signIn();
        Activity add = open(new Intent(RuntimeEnvironment.getApplication(), ScheduleAddActivity.class));

        // The name popup's field is found from the window's decor view, where the popup is drawn,
        // and OK then confirms the name.
        click(add, R.id.ll_schedule_name);
        ((EditText) add.getWindow().getDecorView().findViewById(R.id.et_name)).setText("早上开机");
        click(add, R.id.btn_ok);
        // The defaults before any choice are cooling, 23℃ and high wind.
        assertEquals("制冷 23℃ 高风", text(add, R.id.tv_ac_mode) + " " + text(add, R.id.tv_ac_temperature) + " " + text(add, R.id.tv_ac_wind));
        click(add, R.id.rl_set_mode_ac);
        click(add, R.id.tv_ok); // the mode wheel confirmed unturned
        assertEquals("制冷", text(add, R.id.tv_ac_mode));
        ((Switch) add.findViewById(R.id.switch_open_time)).setChecked(true);
        RecyclerView devices = add.findViewById(R.id.rv_device_list);
        // Tapping the first two rows selects both devices for the schedule.
        devices.getChildAt(0).performClick();
        devices.getChildAt(1).performClick();
        click(add, R.id.tv_opt);
        settle(5000);

        assertEquals("定时添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        List<AliSceneInfo> scenes = new ArrayList<>();
        for (String iotId : new String[]{livingRoom, bedroom}) {
            // getTimingSceneList answers asynchronously. Each settle gives it time, so the scenes
            // of both devices gather in one list, living room first, then bedroom.
            IotAPI.getTimingSceneList(iotId, new CommonListener() {
                @Override
                public void onSuccess(Object result) {
                    scenes.addAll((List<AliSceneInfo>) result);
                }

                @Override
                public void onFail(Object result) {
                }
            });
            settle(5000);
        }
        // There are two scenes, one per device, and both carry the entered name followed by the
        // "@#$%" marker.
        assertEquals(2, scenes.size());
        assertEquals(scenes.get(0).getName(), scenes.get(1).getName());
        assertTrue(scenes.get(0).getName().startsWith("早上开机@#$%"));
        // The actions hold the property values as a JSON string nested in JSON, so its quotes come
        // out escaped and the searched text carries backslashes.
        assertTrue(JSONObject.toJSONString(scenes.get(0).getActions()).contains("\\\"PowerSwitch\\\":1"));
        // Only the second scene's trigger is checked: its cron begins with second 0, minute 0,
        // hour 8.
        assertTrue(JSONObject.toJSONString(scenes.get(1).getTriggers()).contains("0 0 8 "));
    }

    /** The provisioning guide lists the two Wi-Fi modules; tapping one starts provisioning for its product. */
    @Test
    public void provisioningGuideStartsTheTappedModule() throws Exception {
        // The guide fills its module list asynchronously, so waitFor polls until both module names
        // show.
        Activity guide = open(new Intent(RuntimeEnvironment.getApplication(), DistributionGuideActivity.class));
        waitFor(guide, "一拖一WiFi模块 | 一拖多WiFi模块");
        tap(guide, "一拖多WiFi模块");
        assertEquals(BinderWifiActivity.class.getName(), next().getComponent().getClassName());
        // AddDeviceBiz keeps the device to provision in a private field. Reading it by reflection
        // shows that the tapped module's product key was handed on.
        Field device = AddDeviceBiz.class.getDeclaredField("device");
        device.setAccessible(true);
        assertEquals(MULTI_UNIT, ((DeviceInfo) device.get(AddDeviceBiz.getInstance())).productKey);
    }
    /**
     * The provisioning guides scan for Bluetooth modules only with the scan permissions: not on resume
     * before they are granted, nor after a cancelled request (empty results). With Bluetooth off, OK on
     * the enable popup asks for the connect permission first, then for Bluetooth.
     */
    @Test
    public void guidesScanOnlyWithTheBluetoothPermissions() throws Exception {
        // With the adapter enabled, only the missing permissions can keep a guide from scanning on
        // resume.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        ConfigDetailBean module = new ConfigDetailBean(); // the list screen shows the guide's steps of one module
        module.setDetailList(new ArrayList<>());
        // Each of the three guide screens gets the same module with an empty step list through the
        // bean extra.
        for (Class<?> kind : new Class<?>[]{DistributionGuideActivity.class, DistributionGuideNew1Activity.class, DistributionGuideNew2ListActivity.class}) {
            Activity guide = open(new Intent(RuntimeEnvironment.getApplication(), kind).putExtra("bean", module));
            // Request code 1 with empty permission and result arrays is the answer to a cancelled
            // request, which must bring the toast and no scan.
            guide.onRequestPermissionsResult(1, new String[0], new int[0]);
            assertEquals(kind.getSimpleName(), "未授予必要的蓝牙权限，无法进行操作", ShadowToast.getTextOfLatestToast());
            // An empty set of callbacks registered with the LE scanner shows that no scan was
            // started.
            assertTrue(kind.getSimpleName(), shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
        }

        // With Bluetooth off, the first OK requests both scan and connect permissions. Only after
        // they are granted does a second OK ask to enable Bluetooth.
        shadowOf(adapter).setEnabled(false);
        Activity list = open(new Intent(RuntimeEnvironment.getApplication(), DistributionGuideNew2ListActivity.class).putExtra("bean", module));
        click(list, R.id.btn_ok);
        String[] bluetooth = {Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
        assertArrayEquals(bluetooth, shadowOf(list).getLastRequestedPermission().requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(bluetooth);
        // Emptying the queue of started activities leaves only what the second OK starts for the
        // check below.
        while (shadowOf(list).getNextStartedActivity() != null) { // the permission dialogs
        }
        // Both steps matter: the shadow's grant makes later permission checks pass, and the result
        // call tells the screen that its request succeeded.
        list.onRequestPermissionsResult(1, bluetooth, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        click(list, R.id.btn_ok);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(list).getNextStartedActivity().getAction());
    }
}
