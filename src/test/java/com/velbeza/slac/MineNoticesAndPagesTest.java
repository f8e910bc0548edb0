/*
 * Exercises the Mine tab's notice and page flows end to end under Robolectric. Each test signs in
 * through mine() and then walks the screens with the Screens helpers. push injects notifications
 * as JPush arrival broadcasts, and text reads the counts back, returning an empty string for
 * hidden views. After a tap that sends a request, settle gives the background answer real time
 * before the screen or the server is read. The server's copy is then checked through post, and
 * firmware versions through IotCloud.
 */
package com.velbeza.slac;

import static com.velbeza.slac.Screens.click;
import static com.velbeza.slac.Screens.idle;
import static com.velbeza.slac.Screens.next;
import static com.velbeza.slac.Screens.open;
import static com.velbeza.slac.Screens.settle;
import static com.velbeza.slac.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.standin.IotCloud;
import com.velbeza.slac.common.CommonData;
import com.velbeza.slac.func.mine.view.WebViewActivity;
import com.velbeza.slac.func.mine.view.WifiFirmwareUpgradeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.service.JPushMessageReceiver;

/**
 * The Mine jobs of notices and pages: unread counts from pushes, notification settings, the firmware
 * row, speaker codes over https, the privacy page.
 */
public class MineNoticesAndPagesTest extends MineTest {
    /** A notification as JPush delivers it: a broadcast with its action and the app's package as category. */
    static void push(String msgId, String type) {
        // The extras travel as one JSON string under EXTRA_EXTRA; pushes with different type
        // values land in different category rows, as the first test shows with types "1" and "2".
        JSONObject extras = new JSONObject();
        extras.put("ID", msgId);
        extras.put("type", type);
        extras.put("title", "提醒");
        // sendBroadcast only queues the delivery on the main looper; the idle(0) that follows runs
        // the receiver before push returns, so callers can read the counts at once.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushMessageReceiver.ACTION_NOTIFICATION_ARRIVED)
                .addCategory(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(JPushMessageReceiver.EXTRA_MSG_ID, msgId)
                .putExtra(JPushMessageReceiver.EXTRA_EXTRA, extras.toJSONString()));
        idle(0);
    }

    /**
     * Two pushes of different types give a total of 2 on the Mine tab and 1 in each category row;
     * opening one category clears only its own row and drops the total to 1.
     */
    @Test
    public void pushesCountUnreadUntilCategoryRead() throws Exception {
        Activity index = mine();
        push("m1", "1");
        push("m2", "2");
        assertEquals("2", text(index, R.id.tv_num));
        click(index, R.id.csl_notification);
        // The notices screen is a separate activity while index stays alive, so the Mine tab's
        // badge can still be read from index at the end.
        Activity notices = open(next());
        assertEquals("1", text(notices, R.id.tv_b));
        assertEquals("1", text(notices, R.id.tv_l));

        click(notices, R.id.ll_b);
        // Opening the category's list is what clears its count; the settle gives the request real
        // time to answer before the rows are read again.
        open(next());
        settle(10000);
        // An empty string means the count view is hidden or has no text, since text returns "" for
        // any view that is not visible.
        assertEquals("", text(notices, R.id.tv_b));
        assertEquals("1", text(notices, R.id.tv_l));
        assertEquals("1", text(index, R.id.tv_num));
    }

    /**
     * The home-coming notice starts switched off, with the 50 km distance shown; one tap turns it
     * on and stores beHomeNotice as true in the user's config on the server.
     */
    @Test
    public void noticeSettingsShowDistanceAndSwitch() throws Exception {
        click(mine(), R.id.ll_notifaction_setting);
        Activity settings = open(next());
        settle(10000);
        assertEquals("当您离家50km以内时，进行提醒", text(settings, R.id.tv_go_home));
        // The switch is an ImageView, so its state is read from the drawable resource it was
        // created from, not from a checked flag.
        assertEquals(R.drawable.icon_turn_off, shadowOf(((ImageView) settings.findViewById(R.id.sc_on)).getDrawable()).getCreatedFromResId());

        click(settings, R.id.sc_on);
        settle(10000);
        assertEquals(R.drawable.icon_turn_on, shadowOf(((ImageView) settings.findViewById(R.id.sc_on)).getDrawable()).getCreatedFromResId());
        assertEquals(true, post("devUserConfig/detail", "userId", uid).getJSONObject("data").getBoolean("beHomeNotice"));
    }

    /**
     * A firmware version published to IotCloud makes the device info screen show the upgrade mark.
     * The firmware row then starts WifiFirmwareUpgradeActivity with the device's iotId as
     * deviceId, and OK there brings the device to the new version.
     */
    @Test
    public void firmwareRowOpensUpgradeWhenCloudHoldsAnother() throws Exception {
        String iotId = addSingleUnit("客厅", 0, acProps());
        IotCloud.publishFirmware(SINGLE_UNIT, "2.0.0", "修复");
        click(mine(), R.id.ll_wifi_list);
        Activity list = open(next());
        settle(10000);
        ((RecyclerView) list.findViewById(R.id.rv_wifi_list)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.ll_item).performClick();
        Activity info = open(next());
        settle(10000);
        assertEquals(View.VISIBLE, info.findViewById(R.id.img_isToUpgrade_deviceedit).getVisibility());

        click(info, R.id.ll_firmware_version);
        Intent upgrade = next();
        assertEquals(WifiFirmwareUpgradeActivity.class.getName(), upgrade.getComponent().getClassName());
        assertEquals(iotId, upgrade.getStringExtra("deviceId"));
        Activity screen = open(upgrade);
        settle(10000);
        assertEquals("2.0.0", text(screen, R.id.tv_new_firmware_version));
        click(screen, R.id.btn_ok);
        settle(10000);
        // After the settle, a further 11 s of looper time runs work the upgrade posted with a
        // delay, before the device's version is read.
        idle(11000);
        assertEquals("2.0.0", IotCloud.getFirmwareVersion(iotId));
    }

    /**
     * The code the detail screen shows must equal the one the server holds for the user under
     * speaker/vcode, and CommonData.BASE_URL must be unchanged both right after the tap and after
     * the answer.
     */
    @Test
    public void speakerCodeOverHttps() throws Exception {
        click(mine(), R.id.ll_speaker_service);
        Activity speakers = open(next());
        click(speakers, R.id.ll_mi);
        Activity detail = open(next());
        String baseUrl = CommonData.BASE_URL;
        click(detail, R.id.btn_getcode);
        assertEquals(baseUrl, CommonData.BASE_URL); // other requests, meanwhile or later, keep the app's server
        settle(10000);
        // The user's id goes as identityId, the same key the app's request for the code is checked
        // against.
        String code = post("speaker/vcode", "identityId", uid).getJSONObject("data").getString("vcode");
        assertEquals(code, text(detail, R.id.tv_code));
        assertEquals(baseUrl, CommonData.BASE_URL);
    }

    /**
     * The privacy page opens with the same title from both entry points: the splash's consent text
     * and the Mine tab's row.
     */
    @Test
    public void privacyPageTitledByItsLabel() throws Exception {
        Activity splash = splash();
        Spanned consent = (Spanned) ((TextView) splash.findViewById(R.id.tv_confirm_content)).getText();
        // The consent text carries clickable spans in text order; index 1 is the second link,
        // which is expected to open the privacy page.
        consent.getSpans(0, consent.length(), ClickableSpan.class)[1].onClick(splash.findViewById(R.id.tv_confirm_content));
        assertEquals("个人信息保护政策", text(open(next()), R.id.tv_title));

        click(mine(), R.id.ll_user_yinsizhengce);
        Intent page = next();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("个人信息保护政策", text(open(page), R.id.tv_title));
    }
}
