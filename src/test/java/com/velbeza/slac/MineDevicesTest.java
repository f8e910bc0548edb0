/*
 * Exercises the Mine tab's device screens: notices that act on devices, the leave-home notice
 * driven by the phone's position, the Wi-Fi module list with its info and unbinding, and sharing
 * by QR code with revoking. Each test first seeds state in two places. A device comes from
 * addSingleUnit, and rooms, addresses, notices, configs and shares are posted to the maker's
 * server or set in IotCloud. The test then walks the screens with the Screens helpers, opening
 * each launched Intent with next() and open(). Results are read from the screen and toasts, from
 * IotCloud properties, and from the server afterwards.
 */
package com.velbeza.slac;

import static com.velbeza.slac.Screens.click;
import static com.velbeza.slac.Screens.idleUntil;
import static com.velbeza.slac.Screens.next;
import static com.velbeza.slac.Screens.open;
import static com.velbeza.slac.Screens.phoneAt;
import static com.velbeza.slac.Screens.screen;
import static com.velbeza.slac.Screens.tap;
import static com.velbeza.slac.Screens.text;
import static com.velbeza.slac.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.aliyun.iot.aep.sdk.standin.IotCloud;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.velbeza.slac.common.utils.SharedPreferencesUtil;
import com.velbeza.slac.func.main.view.IndexActivity;
import com.velbeza.slac.func.mine.view.Notifaction2Activity;
import com.velbeza.slac.func.mine.view.WifiInfoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The device jobs of the Mine tab: notices acted on, the Wi-Fi modules and their removal, sharing. */
public class MineDevicesTest extends MineTest {
    /**
     * The module type label as the list and info screens show it. The tests use it to find the
     * row, tap it and check that it is gone.
     */
    private static final String W2U = "SC-MIAS-W2U（一拖一 恒温新风机）";

    @Test
    public void arriveHomeNoticeSwitchesTheAddressOn() throws Exception {
        String iotId = addSingleUnit("客厅空调", 0, acProps());
        // The room is saved with the device's server id, and the address holds that room. The
        // notice points at the address, so acting on it controls the devices in the address's
        // rooms.
        String roomId = post("devRoom/saveOrUpdate", "identityId", uid, "roomName", "客厅",
                "deviceIdStr", serverDevice(iotId).getString("id")).getJSONObject("data").getString("fId");
        String addressId = post("devAddressStore/saveOrUpdate", "identityId", uid, "name", "家", "rooms", roomId)
                .getJSONObject("data").getString("ID");
        String noticeId = server.putNotice(uid, "1", "到家提示", "您已进入家庭范围", addressId, null);
        Activity index = mine();
        // KEY_NOTIFICATION_ID is a comma-separated list of handled IDs. If noticeId is 12, handled
        // is 912, which contains 12 as text, yet the notice must still show 开启空调, so IDs are
        // matched whole. Acting on it appends ",12" to give "912,12".
        String handled = "9" + noticeId; // an earlier notice, handled: its ID holds this one's
        SharedPreferencesUtil.getInstance().putData("KEY_NOTIFICATION_ID", handled);
        click(index, R.id.csl_notification);
        Activity categories = open(next());
        click(categories, R.id.ll_b);
        Activity notices = open(next());
        assertEquals(Notifaction2Activity.class, notices.getClass());
        idleUntil(() -> screen(notices).contains("开启空调"));
        assertTrue(screen(notices).contains("到家提示 | 开启空调 | 您已进入家庭范围"));

        tap(notices, "您已进入家庭范围");
        assertEquals("您已进入家庭范围，是否需要提前开启所有空调", text(notices, R.id.tv_confirm_content));
        confirm(notices);
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("控制成功", ShadowToast.getTextOfLatestToast());
        // Confirming switches the device's PowerSwitch to 1 and removes the 开启空调 action from the
        // row.
        assertEquals(1, IotCloud.getProperty(iotId, "PowerSwitch"));
        assertFalse(screen(notices).contains("开启空调"));
        assertEquals(handled + "," + noticeId, SharedPreferencesUtil.getInstance().getData("KEY_NOTIFICATION_ID"));
    }

    /** The home reports the phone's position; once the phone is beyond the distance from the address, 离家提醒 lists the notice. */
    @Test
    public void leavingHomeBringsTheLeaveNotice() throws Exception {
        // The leave-home notice is turned on, and the address sits at the BEIJING coordinates. The
        // phone is placed at the same spot, so after sign-in the server records it as home (1).
        post("devUserConfig/leaveHomeNotice/on", "userId", uid);
        post("devAddressStore/saveOrUpdate", "identityId", uid, "name", "家",
                "latitude", String.valueOf(HomeTestBase.BEIJING[0]), "longitude", String.valueOf(HomeTestBase.BEIJING[1]));
        phoneAt(HomeTestBase.BEIJING[0], HomeTestBase.BEIJING[1]);
        signIn();
        idleUntil(() -> homeNoticeState() == 1);
        assertEquals(1, homeNoticeState());

        // The phone moves to HARBIN and a fresh home reports the new position. The server flips to
        // away (0), and the list behind ll_l shows the leave notice.
        phoneAt(HomeTestBase.HARBIN[0], HomeTestBase.HARBIN[1]);
        Activity index = open(new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class)); // the home of the next start
        idleUntil(() -> homeNoticeState() == 0);
        click(mineTab(index), R.id.csl_notification);
        click(open(next()), R.id.ll_l);
        waitFor(open(next()), "离家提示 | 关闭空调 | 您已离开家庭范围");
    }

    /** Whether the maker's server takes the phone to be at home (1) or away (0). */
    private int homeNoticeState() throws Exception {
        return post("devUserConfig/detail", "userId", uid).getJSONObject("data").getIntValue("homeNoticeState");
    }

    /** Mine → Wi-Fi module list, where the module's row is tapped; returns the list (its info screen is next()). */
    private Activity wifiList() throws Exception {
        Activity index = mine();
        click(index, R.id.ll_wifi_list);
        Activity list = open(next());
        // The list fills in after a network round trip, so the test waits for the row before
        // tapping it.
        idleUntil(() -> screen(list).contains(W2U));
        tap(list, W2U);
        return list;
    }

    @Test
    public void wifiModulesAreListedWithTheirInfo() throws Exception {
        String iotId = addSingleUnit("新风机", 2, pauProps());
        IotCloud.setFirmwareVersion(iotId, "2.1.0");
        // The gateway MAC is the id of the first entry in the first group IotCloud discovers. The
        // info screen must show it together with the firmware version set just before.
        String mac = IotCloud.discover().values().iterator().next().get(0).id;
        wifiList();
        Activity info = open(next());
        assertEquals(WifiInfoActivity.class, info.getClass());
        assertEquals(mac, text(info, R.id.tv_gateway_mac));
        assertEquals(W2U, text(info, R.id.tv_gateway_type));
        assertEquals("2.1.0", text(info, R.id.tv_gateway_firmwareVersion));
    }

    @Test
    public void removedWifiModuleLeavesCloudAndServer() throws Exception {
        String iotId = addSingleUnit("新风机", 2, pauProps());
        Activity list = wifiList();
        Activity info = open(next());
        click(info, R.id.tv_remove_device);
        assertEquals("确定要解绑该网关吗？", text(info, R.id.tv_confirm_content));
        confirm(info);
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        // A successful unbind finishes the info screen and removes iotId from the server. The list
        // drops the row once it refreshes.
        assertTrue(info.isFinishing());
        assertFalse(serverDevices(uid).toJSONString().contains(iotId));
        idleUntil(() -> !screen(list).contains(W2U));
        assertFalse(screen(list).contains(W2U));
    }

    @Test
    public void devicesAreSharedByQrCodeAndTheShareRevoked() throws Exception {
        String iotId = addSingleUnit("客厅空调", 0, acProps());
        // The share is recorded both in IotCloud and on the server, so the 已共享设备 list has an entry
        // to revoke.
        String friend = IotCloud.addAccount("13900000000", "111111", null);
        IotCloud.shareDevice(iotId, friend);
        post("devDevice/addDevShares", "identityId", friend, "iotIds", iotId);
        Activity index = mine();
        click(index, R.id.ll_share_device);
        Activity share = open(next());
        idleUntil(() -> screen(share).contains(W2U));
        click(share, R.id.cb_device);
        click(share, R.id.btn_share);
        // The QR bitmap's pixels are read as ARGB ints and decoded with ZXing. PURE_BARCODE tells
        // the reader the image holds only the code, and the test requires only that it decodes to
        // non-empty text.
        Bitmap qr = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String qrKey = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        assertFalse(qrKey.isEmpty());
        tap(share, "关闭");

        tap(share, "已共享设备");
        idleUntil(() -> screen(share).contains("共享给：13900000000"));
        tap(share, "取消共享");
        assertEquals("确定取消对13900000000的共享？", text(share, R.id.tv_confirm_content));
        confirm(share);
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("取消共享成功", ShadowToast.getTextOfLatestToast());
        assertFalse(screen(share).contains("共享给："));
        // After revoking, the friend's server device list no longer contains iotId.
        assertFalse(serverDevices(friend).toJSONString().contains(iotId));
    }
}
