package com.velbeza.slac;

import static com.velbeza.slac.Screens.click;
import static com.velbeza.slac.Screens.forgetLastTap;
import static com.velbeza.slac.Screens.idle;
import static com.velbeza.slac.Screens.letRequestsAnswer;
import static com.velbeza.slac.Screens.next;
import static com.velbeza.slac.Screens.open;
import static com.velbeza.slac.Screens.tap;
import static com.velbeza.slac.Screens.viewWithText;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.standin.IotCloud;
import com.velbeza.slac.common.CommonData;
import com.velbeza.slac.common.utils.LocationUtils;
import com.velbeza.slac.common.utils.SharedPreferencesUtil;
import com.velbeza.slac.func.main.view.SplashActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stub.server.MakerServer;

/**
 * Base of the job tests: the maker's server stand-in, a fresh install with one account in the cloud,
 * the sign-in as a user goes through it, and devices seeded as provisioning leaves them (bound in the
 * cloud stand-in, registered with the maker's server through its own endpoints).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    /** The account's phone number, another for each test, so that no late request of an earlier test reaches this one's data. */
    static String phone;
    private static long accounts;
    static final String PASSWORD = "123456";
    static final String SINGLE_UNIT = "a1AbNeRLGn3";
    static final String MULTI_UNIT = "a1cffFWaOkM";
    static MakerServer server;
    /** The account's identity: the user id of every call to the maker's server. */
    String uid;

    @BeforeClass
    public static void startServer() {
        server = MakerServer.start().useAsHttpProxy();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Each test is a fresh install against empty stand-ins: one account in the cloud, none of the singletons (or the last tap) of an earlier test. */
    @Before
    public void freshInstall() throws Exception {
        IotCloud.reset();
        server.reset();
        for (Class<?> single : new Class<?>[]{SharedPreferencesUtil.class, LocationUtils.class}) {
            for (Field f : single.getDeclaredFields()) {
                if (f.getType() == single) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        forgetLastTap();
        EventBus.getDefault().removeAllStickyEvents();
        CommonData.mAllDeviceList.clear();
        CommonData.mAllWifiList.clear();
        CommonData.mLinkSubdeviceList.clear();
        phone = String.valueOf(13800000000L + accounts++);
        uid = IotCloud.addAccount(phone, PASSWORD, null);
    }

    /** A first start: the splash, its consent popup shown. */
    static Activity splash() throws Exception {
        Activity splash = open(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        idle(2000);
        return splash;
    }

    /** A first start: the splash, its consent popup accepted, then the screen that follows (the guide). */
    static Activity afterConsent() throws Exception {
        click(splash(), R.id.btn_ok);
        return open(next());
    }

    /** Opens the sign-in screen the way the guide does it, with the guide's login waiting for it. */
    static Activity loginFromGuide() throws Exception {
        Activity guide = afterConsent();
        ((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(2);
        click(guide, R.id.btn_start);
        return open(next());
    }

    /** Signs in with the agreement ticked, fills the fields, and taps login; the next screen is started. */
    static void login(Activity login) {
        ((EditText) login.findViewById(R.id.login_id)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText(PASSWORD);
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        click(login, R.id.next);
    }

    /**
     * From the launcher through the sign-in to the tab host, the location permission granted as the
     * user would, and the home loaded (device list, statuses).
     */
    static Activity signIn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity login = loginFromGuide();
        login(login);
        Activity index = open(next());
        for (int i = 0; i < 4; i++) { // the home's first load: device list, statuses (read 1.5 s after a poll), rooms
            letRequestsAnswer();
            idle(1000);
        }
        // The home guide of the first start (HomeGuidePopup): 跳过 shows on its last page only.
        assertNull(viewWithText(index.getWindow().getDecorView(), "跳过"));
        ViewPager guide = index.getWindow().getDecorView().findViewById(R.id.viewPager);
        guide.setCurrentItem(guide.getAdapter().getCount() - 1);
        tap(index, "跳过");
        return index;
    }

    /** Posts a form to the maker's server (through the proxy setting, as the app's calls go) and returns its answer. */
    static JSONObject post(String route, String... namesAndValues) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            form.add(namesAndValues[i], namesAndValues[i + 1]);
        }
        Request request = new Request.Builder().url(CommonData.BASE_URL_OLD + route).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }

    /** The devices of the identity as the maker's server lists them. */
    static JSONArray serverDevices(String identity) throws Exception {
        return post("devDevice/getDeviceList", "identityId", identity).getJSONObject("data").getJSONArray("deviceList");
    }

    /** The user's device of the given iotId as the maker's server lists it, or null. */
    JSONObject serverDevice(String iotId) throws Exception {
        for (Object device : serverDevices(uid)) {
            if (iotId.equals(((JSONObject) device).getString("iotId"))) {
                return (JSONObject) device;
            }
        }
        return null;
    }

    /**
     * A single-unit module (an AC with TypeCode 3, a fresh-air unit with 4) of the user, online, as
     * provisioning leaves it: bound in the cloud and registered with the maker's server under its name
     * and deviceType (0 AC, 1 water module, 2 fresh-air). Returns its iotId.
     */
    String addSingleUnit(String name, int deviceType, Map<String, Object> props) throws Exception {
        IotCloud.putDeviceOnNetwork(SINGLE_UNIT, name, props);
        String iotId = IotCloud.bindDevice(uid, SINGLE_UNIT, name);
        register(iotId, SINGLE_UNIT, "", unit(iotId, 0, (Integer) props.get("TypeCode"), deviceType, name));
        return iotId;
    }

    /**
     * A multi-unit module of the user, online, with one slot per unit ("Info<address>"), each unit
     * registered under its name with deviceType 0 (AC) or 1 (water module, TypeCode 1 or 5). Returns its iotId.
     */
    String addMultiUnit(String deviceName, String[] unitNames, JSONObject... slots) throws Exception {
        Map<String, Object> props = new LinkedHashMap<>();
        StringBuilder addresses = new StringBuilder();
        for (JSONObject slot : slots) {
            props.put("Info" + slot.getIntValue("InternalAddress"), slot.toJSONString());
            addresses.append(addresses.length() == 0 ? "" : ",").append(slot.getIntValue("InternalAddress"));
        }
        props.put("AllInternalAddress", addresses.toString());
        IotCloud.putDeviceOnNetwork(MULTI_UNIT, deviceName, props);
        String iotId = IotCloud.bindDevice(uid, MULTI_UNIT, deviceName);
        JSONObject[] units = new JSONObject[slots.length];
        for (int i = 0; i < slots.length; i++) {
            int typeCode = slots[i].getIntValue("TypeCode");
            units[i] = unit(iotId, slots[i].getIntValue("InternalAddress"), typeCode, typeCode == 1 || typeCode == 5 ? 1 : 0, unitNames[i]);
        }
        register(iotId, MULTI_UNIT, addresses.toString(), units);
        return iotId;
    }

    /** A unit as provisioning registers it (setDevicesType), with its TypeCode. */
    private static JSONObject unit(String iotId, int address, int typeCode, int deviceType, String name) {
        JSONObject unit = new JSONObject();
        unit.put("iotId", iotId);
        unit.put("internalAddress", address);
        unit.put("typeCode", typeCode);
        unit.put("deviceType", deviceType);
        unit.put("nickName", name);
        return unit;
    }

    private void register(String iotId, String productKey, String addresses, JSONObject... units) throws Exception {
        post("devDevice/addDeviceList", "identityId", uid, "iotId", iotId, "mac", "", "productKey", productKey,
                "internalAddressStr", addresses);
        JSONArray dtos = new JSONArray();
        for (JSONObject unit : units) {
            unit.put("productKey", productKey);
            dtos.add(unit);
        }
        post("devDevice/setDevicesExMsg", "identityId", uid, "devicesDtoStr", dtos.toJSONString());
    }

    /** The properties of a single-unit AC (TypeCode 3) that is off: every field the status parsers read. */
    static Map<String, Object> acProps() {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("TypeCode", 3);
        p.put("PowerSwitch", 0);
        p.put("TargetTemperature", 24);
        p.put("CurrentTemperature", 26);
        p.put("WindSpeed", 1);
        p.put("Horizontal", 0);
        p.put("WorkMode", 1);
        p.put("AuxiliaryElectricity", 0);
        p.put("CleaningDegerming", 0);
        p.put("FreshAir", 0);
        p.put("ErrorCode", 0);
        p.put("ControllMode", 0);
        return p;
    }

    /** The properties of a single-unit fresh-air unit (TypeCode 4) that is off. */
    static Map<String, Object> pauProps() {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("TypeCode", 4);
        p.put("PowerSwitch", 0);
        p.put("WindSpeed", 1);
        p.put("WorkMode", 5);
        p.put("CurrentTemperature", 22);
        p.put("ControllMode", 0);
        p.put("Humidity", 45);
        p.put("PM25", 30);
        p.put("CarbonDioxide", 600);
        p.put("StrainerMesh", 80);
        p.put("ErrorCode", 0);
        p.put("CleaningDegerming", 0);
        p.put("Humidness", 50);
        return p;
    }

    /** One unit's slot of a multi-unit module: an AC (TypeCode other than 1 and 5) or a water module (1 or 5), off. */
    static JSONObject slot(int address, int typeCode) {
        JSONObject s = new JSONObject(new LinkedHashMap<>());
        s.put("InternalAddress", address);
        s.put("TypeCode", typeCode);
        s.put("PowerSwitch", 0);
        s.put("CurrentTemperature", 25);
        s.put("ErrorCode", 0);
        s.put("ControllMode", 0);
        if (typeCode == 1 || typeCode == 5) {
            s.put("TargetTemperature", 45);
            s.put("WaterPump", 0);
            s.put("WorkMode", 2);
        } else {
            s.put("TargetTemperature", 24);
            s.put("WindSpeed", 1);
            s.put("Horizontal", 0);
            s.put("WorkMode", 1);
            s.put("AuxiliaryElectricity", 0);
            s.put("CleaningDegerming", 0);
            s.put("FreshAir", 0);
        }
        return s;
    }
}
