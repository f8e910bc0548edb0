package com.velbeza.slac;

import static com.velbeza.slac.Screens.click;
import static com.velbeza.slac.Screens.idle;
import static com.velbeza.slac.Screens.longPress;
import static com.velbeza.slac.Screens.next;
import static com.velbeza.slac.Screens.open;
import static com.velbeza.slac.Screens.phoneAt;
import static com.velbeza.slac.Screens.screen;
import static com.velbeza.slac.Screens.settle;
import static com.velbeza.slac.Screens.tap;
import static com.velbeza.slac.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.aliyun.iot.aep.sdk.standin.CloudApi;
import com.aliyun.iot.aep.sdk.standin.IotCloud;
import com.velbeza.slac.func.main.view.IndexActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The home jobs: device cards, weather, antifreeze warning, rename, unbind, relogin, accepting a share. */
public class HomeJobsTest extends HomeTestBase {

    /** The devices grouped by kind, each card with its room and temperature, refreshed every 30 s. */
    @Test
    public void homeShowsDevicesByKind() throws Exception {
        String ac = addSingleUnit("客厅空调", 0, acProps());
        addSingleUnit("新风机", 2, pauProps());
        addMultiUnit("一拖多", new String[]{"书房空调", "地暖"}, slot(1, 3), slot(2, 1));
        IotCloud.putDeviceOnNetwork("a1OtherKey01", "网关", new HashMap<String, Object>());
        IotCloud.bindDevice(uid, "a1OtherKey01", "网关"); // a product the home asks no status of
        Activity index = signIn();
        waitFor(index, "水温");
        String home = deviceList(index);
        assertTrue(home, home.contains("客厅空调 | 未分配房间 | 26.0℃"));
        assertTrue(home, home.contains("书房空调 | 未分配房间 | 25.0℃"));
        assertTrue(home, home.contains("水模块 | 切换列表 | 地暖 | 25℃ | 水温"));
        assertTrue(home, home.contains("新风机 | PM2.5 | 30 | CO₂ | 600"));

        IotCloud.setProperty(ac, "CurrentTemperature", 28);
        idle(31000);
        waitFor(index, "客厅空调 | 未分配房间 | 28.0℃");
    }

    /** The phone's position gives the home its district's weather; a place picked from the list gives that place's. */
    @Test
    public void weatherOfThePositionAndOfAPickedPlace() throws Exception {
        phoneAt(BEIJING[0], BEIJING[1]);
        Activity index = signIn();
        waitFor(index, "东城区 | 8 | ℃ | 多云 | 1℃～12℃");

        pickPlace(index, "黑龙江省", "哈尔滨市", "南岗区");
        waitFor(index, "南岗区 | -12 | ℃ | 小雪 | -19℃～-8℃");
    }

    /** A cold place with a water module off brings the antifreeze warning; 不再提示 keeps it away on the next start. */
    @Test
    public void antifreezeWarningUntilSilenced() throws Exception {
        phoneAt(HARBIN[0], HARBIN[1]);
        addMultiUnit("一拖多", new String[]{"地暖"}, slot(1, 1));
        Activity index = signIn();
        waitFor(index, "设备处于防冻模式 | 知道了 | 不再提示");
        tap(index, "不再提示");

        Activity again = open(new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class));
        waitFor(again, "水温");
        settle(3000);
        assertFalse(screen(again).contains("设备处于防冻模式"));
    }

    /** A card's long-press menu renames the device; an empty name is refused. */
    @Test
    public void renameDevice() throws Exception {
        String iotId = addSingleUnit("客厅空调", 0, acProps());
        Activity index = signInAndLongPress("客厅空调");
        tap(index, "编辑");
        EditText name = index.findViewById(R.id.et_name);
        name.setText("");
        click(index, R.id.btn_ok);
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());

        name.setText("主卧空调");
        click(index, R.id.btn_ok);
        waitFor(index, "主卧空调 | 未分配房间 | 26.0℃");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("主卧空调", serverDevice(iotId).getString("nickName"));
    }

    /** A card's long-press menu unbinds the device, from the cloud and the maker's server. */
    @Test
    public void unbindDevice() throws Exception {
        String iotId = addSingleUnit("客厅空调", 0, acProps());
        Activity index = signInAndLongPress("客厅空调");
        tap(index, "解绑该设备");
        waitFor(index, "确定要解绑该设备吗？");
        click(index, R.id.btn_ok);
        waitFor(index, "暂无设备，请先添加设备");
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertEquals(null, serverDevice(iotId));
    }

    /** Signs in and long-presses the device's card on the home's list of devices. */
    private static Activity signInAndLongPress(String device) throws Exception {
        Activity index = signIn();
        waitFor(index, "切换到");
        deviceList(index);
        longPress(index, device);
        return index;
    }

    /** An expired session brings the relogin popup at the next cloud call; signing in again leads back to the home. */
    @Test
    public void reloginAfterExpiredSession() throws Exception {
        addSingleUnit("客厅空调", 0, acProps());
        Activity index = signIn();
        IotCloud.expireSession();
        idle(31000);
        waitFor(index, "登录已失效，请重新登录 | 取消 | 去登录");
        click(index, R.id.btn_ok);
        Activity login = open(next());
        login(login);
        Activity home = open(next());
        assertEquals(IndexActivity.class, home.getClass());
        assertFalse(waitFor(home, "客厅空调").contains("跳过")); // the home guide showed on the first start only
    }

    /** Scanning another account's share code adds its device to the home; an unknown code is refused. */
    @Test
    public void acceptShare() throws Exception {
        String me = uid;
        uid = IotCloud.addAccount("13900000000", PASSWORD, null);
        String shared = addSingleUnit("邻居的空调", 0, acProps());
        String qrKey = shareCode("13900000000", shared);
        uid = me;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity index = signIn();
        scan(index, "0123456789abcdef");
        settle(1000);
        assertEquals("二维码无效", ShadowToast.getTextOfLatestToast());

        scan(index, qrKey);
        waitFor(index, "邻居的空调");
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(serverDevice(shared) != null);
    }

    /** The owner's phone makes a share code for the device (as the share screen does). */
    private static String shareCode(String ownerPhone, String iotId) {
        IotCloud.signIn(ownerPhone, PASSWORD);
        Map<String, Object> params = new HashMap<>();
        params.put("iotIdList", Collections.singletonList(iotId));
        IoTRequest request = new IoTRequestBuilder().setPath("/uc/generateShareQrCode").setApiVersion("1.0.2").setParams(params).build();
        String[] qrKey = new String[1];
        CloudApi.INSTANCE.send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse response) {
                qrKey[0] = ((org.json.JSONObject) response.getData()).optString("qrKey");
            }
        });
        IotCloud.signOut();
        return qrKey[0];
    }

    /** + → 扫一扫, and the scanner reads the code. */
    private static void scan(Activity index, String code) {
        click(index, R.id.iv_add);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.ll_2).performClick();
        idle(0);
        Intent capture = shadowOf(index).getNextStartedActivityForResult().intent;
        shadowOf(index).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("codedContent", code));
        idle(0);
    }
}
