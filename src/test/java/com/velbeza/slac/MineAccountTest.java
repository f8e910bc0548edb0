/*
 * Drives the Mine tab's account screens under Robolectric and checks each outcome in three places:
 * the text on screen or in a toast, the IotCloud session and account calls, and what the maker's
 * server holds, read through post() and changed through server. Each test opens the tab with
 * mine(), taps views by id with the Screens helpers, and follows any screen the app launches by
 * taking its Intent from next() and starting it with open(). When a test taps the same activity
 * again later, it calls forgetLastTap() first. The server lives across tests, so withdrawRelease
 * puts its release back after each one.
 */
package com.velbeza.slac;

import static com.velbeza.slac.Screens.click;
import static com.velbeza.slac.Screens.forgetLastTap;
import static com.velbeza.slac.Screens.idle;
import static com.velbeza.slac.Screens.idleUntil;
import static com.velbeza.slac.Screens.next;
import static com.velbeza.slac.Screens.open;
import static com.velbeza.slac.Screens.screen;
import static com.velbeza.slac.Screens.tap;
import static com.velbeza.slac.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.aliyun.iot.aep.sdk.standin.IotCloud;
import com.velbeza.pickcity.PickCityActivity;
import com.velbeza.slac.common.utils.SharedPreferencesUtil;
import com.velbeza.slac.func.login.OALoginActivity;
import com.velbeza.slac.func.main.view.IndexActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The account jobs of the Mine tab: log out, write off, password and phone, nickname, avatar, city, app update. */
public class MineAccountTest extends MineTest {
    /** The maker's server outlives a test: the release a test held is not offered to the next one. */
    @After
    public void withdrawRelease() {
        // Runs after every test and resets the release to 1.0.0 with an empty path and note. The
        // update tests raise it to 9.9.9 or 1.0.1, and without this reset the home of the next
        // test would open with an update offer in front of it.
        server.setLatestVersion("android", "1.0.0", "", "");
    }

    @Test
    public void logOutShowsSignInThenHome() throws Exception {
        // Accepting the confirm ends the session: IotCloud has no identity left, and the stored
        // identity becomes the empty string, not a missing key.
        Activity index = mine();
        click(index, R.id.ll_logout);
        assertEquals("确定要退出登录吗？", text(index, R.id.tv_confirm_content));
        confirm(index);
        assertNull(IotCloud.sessionIdentity());
        assertEquals("", SharedPreferencesUtil.getInstance().getData("key_user_identityid"));

        // Logging out launches the sign-in screen. Signing in there goes on to IndexActivity and
        // stores uid again, so the round trip leaves the prefs as they were.
        Activity login = open(next());
        assertEquals(OALoginActivity.class, login.getClass());
        login(login);
        assertEquals(IndexActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(uid, SharedPreferencesUtil.getInstance().getData("key_user_identityid"));
    }

    @Test
    public void writeOffAsksTwiceThenDeletesTheAccount() throws Exception {
        // One device is bound first, so the write-off has server data to delete. deviceCount()
        // then shows the delete actually took place.
        addSingleUnit("客厅空调", 0, acProps());
        Activity index = mine();
        click(index, R.id.ll_zhuxiao);
        assertEquals("注销账号后数据将无法恢复，是否继续？", text(index, R.id.tv_confirm_content));
        confirm(index);
        assertEquals("请再次确认注销账号", text(index, R.id.tv_confirm_content));
        // Only the second confirm launches the sign-in screen. The first one just swaps the dialog
        // text.
        confirm(index);

        assertEquals(OALoginActivity.class.getName(), next().getComponent().getClassName());
        // The delete finishes after the screen change, so the test idles until the server lists no
        // devices for uid before it asserts.
        idleUntil(() -> deviceCount() == 0);
        assertEquals(0, deviceCount());
        // The phone number is free again: a new password signs a new account in.
        assertNull(IotCloud.signIn(phone, "654321"));
    }

    /**
     * Counts the devices the maker's server lists for uid, through serverDevices.
     */
    private int deviceCount() throws Exception {
        return serverDevices(uid).size();
    }

    @Test
    public void passwordAndPhoneChangeInTheAccountScreens() throws Exception {
        Activity index = mine();
        // signIn returns null on success and an error text on failure, so after the change the old
        // PASSWORD must give 手机号或密码错误.
        click(index, R.id.ll_reset_password);
        fillAndOk("654321");
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("手机号或密码错误", IotCloud.signIn(phone, PASSWORD));

        forgetLastTap();
        // The number is taken by another account first, so the first change is refused with
        // 手机号修改失败. A free number then succeeds, and userInfo reports it.
        IotCloud.addAccount("13900000000", "111111", null);
        click(index, R.id.ll_reset_mobile);
        fillAndOk("13900000000");
        assertEquals("手机号修改失败", ShadowToast.getTextOfLatestToast());
        forgetLastTap();
        click(index, R.id.ll_reset_mobile);
        fillAndOk("13700000000");
        assertEquals("手机号修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13700000000", IotCloud.userInfo().userPhone);
    }

    /** Types the value into the last field of the account screen (a dialog) and taps its ok button. */
    private static void fillAndOk(String value) {
        // Robolectric keeps the most recent dialog. Its content view is a ViewGroup whose children
        // are the account screen's fields.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ViewGroup fields = (ViewGroup) shadowOf(dialog).getView();
        ((EditText) fields.getChildAt(fields.getChildCount() - 1)).setText(value);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Gives the request time to answer and post its toast before the caller reads ShadowToast.
        idle(500);
    }

    @Test
    public void nicknameIsEditedInPlace() throws Exception {
        Activity index = mine();
        // With no nickname set, the field shows the phone number.
        EditText nick = index.findViewById(R.id.et_nick);
        assertEquals(phone, nick.getText().toString());
        // The first tap on iv_edit starts editing and each later tap submits. A blank entry is
        // refused on the phone, so userNick stays null.
        click(index, R.id.iv_edit);
        nick.setText("  ");
        click(index, R.id.iv_edit);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(IotCloud.userInfo().userNick);

        // Spaces are trimmed before saving: " 小明 " ends up as "小明" in the cloud, in the field and
        // in key_user_nickname.
        nick.setText(" 小明 ");
        click(index, R.id.iv_edit);
        idle(1000);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("小明", IotCloud.userInfo().userNick);
        assertEquals("小明", nick.getText().toString());
        assertEquals("小明", SharedPreferencesUtil.getInstance().getData("key_user_nickname"));
    }

    @Test
    public void nicknameWithEmojiIsRefused() throws Exception {
        Activity index = mine();
        EditText nick = index.findViewById(R.id.et_nick);
        click(index, R.id.iv_edit);
        // Each sample is submitted on its own and passed as the assertion message, so a failure
        // names the sample that got through.
        for (String emoji : new String[]{"小明\uD83D\uDE00", "晴\u2600", "1\u20E3", "a\u200Db", "b\uFE0F"}) {
            nick.setText(emoji);
            click(index, R.id.iv_edit);
            assertEquals(emoji, "不能包含表情符号", ShadowToast.getTextOfLatestToast());
        }
        // Gives any request that slipped past the check time to reach the cloud before the test
        // asserts that nothing was saved.
        idle(1000);
        assertNull(IotCloud.userInfo().userNick);
    }

    @Test
    public void avatarPickedFromTheAlbumIsUploaded() throws Exception {
        // The permissions are granted before the tab opens, so tapping 从相册选择 leads straight to the
        // chooser Intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity index = mine();
        click(index, R.id.head_picture);
        tap(index, "从相册选择");
        Intent pick = next();
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());

        // A small file in the cache dir is returned as the chooser's result data, and
        // receiveResult hands it to index as if the user had picked it.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        shadowOf(index).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The upload runs in the background. The avatar pref becomes non-empty once it finishes
        // and then holds the server's fPhoto path, which starts with upload/.
        idleUntil(() -> !SharedPreferencesUtil.getInstance().getData("key_user_avatarurl").isEmpty());

        String path = post("devUser/getUser", "userId", uid).getJSONObject("data").getString("fPhoto");
        assertTrue(path, path.startsWith("upload/"));
        assertEquals(path, SharedPreferencesUtil.getInstance().getData("key_user_avatarurl"));
    }

    @Test
    public void residenceCityIsPickedAndSaved() throws Exception {
        Activity index = mine();
        click(index, R.id.ll_residence);
        // Robolectric does not carry the picker's setResult back to index, so the test copies the
        // picker's result code and Intent into index by hand.
        Intent pickCity = next();
        Activity picker = open(pickCity);
        assertEquals(PickCityActivity.class, picker.getClass());
        assertTrue(screen(picker).contains("选择城市"));
        ListView cities = picker.findViewById(R.id.lv_pickcity);
        // Each row is a string whose first space-separated word is the city. A row "A B" gives A,
        // which must then show in tv_residence and in the server's fLiveaddr.
        String city = ((String) cities.getItemAtPosition(0)).split(" ")[0];
        shadowOf(cities).performItemClick(0);
        shadowOf(index).receiveResult(pickCity, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("设置地址成功", ShadowToast.getTextOfLatestToast());
        assertEquals(city, text(index, R.id.tv_residence));
        assertEquals(city, post("devUser/getUser", "userId", uid).getJSONObject("data").getString("fLiveaddr"));
    }

    @Test
    public void newerVersionIsOfferedAndDownloaded() throws Exception {
        // The server offers 9.9.9 with a path to these bytes. External storage is mounted and the
        // storage permissions are granted, so the download has a place to go.
        byte[] apk = "not really an apk".getBytes("UTF-8");
        server.setLatestVersion("android", "9.9.9", "release/slac.apk", "新功能");
        server.putFile("release/slac.apk", apk);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity index = mine();
        // The home makes its own update offer first. It is cancelled before the Mine row's upgrade
        // badge is checked.
        idleUntil(() -> index.findViewById(R.id.btn_cancel) != null);
        click(index, R.id.btn_cancel); // the home's own offer of the update
        idle(500);
        idleUntil(() -> index.findViewById(R.id.img_isToUpgrade_deviceedit).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, index.findViewById(R.id.img_isToUpgrade_deviceedit).getVisibility());

        click(index, R.id.rl_version);
        idleUntil(() -> index.findViewById(R.id.tv_confirm_content) != null);
        assertEquals("发现新版本，是否下载更新？", text(index, R.id.tv_confirm_content));
        confirm(index);
        // The download goes to SLACTV/slactv.apk on external storage. The test waits until the
        // file has the served length and then compares its contents.
        File downloaded = new File(Environment.getExternalStorageDirectory(), "SLACTV/slactv.apk");
        idleUntil(() -> downloaded.length() == apk.length);
        assertEquals(new String(apk, "UTF-8"), new String(Files.readAllBytes(downloaded.toPath()), "UTF-8"));
    }

    @Test
    public void updateCheckSaysLatestOrWarnsOffWifi() throws Exception {
        // A latest version of 1.0.0 counts as no update: the check toasts 已是最新版本 and hides the
        // badge.
        server.setLatestVersion("android", "1.0.0", "release/slac.apk", "");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity index = mine();
        click(index, R.id.rl_version);
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, index.findViewById(R.id.img_isToUpgrade_deviceedit).getVisibility());

        server.setLatestVersion("android", "1.0.1", "release/slac.apk", "");
        ((WifiManager) index.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        forgetLastTap();
        click(index, R.id.rl_version);
        idleUntil(() -> index.findViewById(R.id.tv_confirm_content) != null);
        assertEquals("当前非WiFi网络，是否下载更新？", text(index, R.id.tv_confirm_content));
        assertEquals(View.VISIBLE, index.findViewById(R.id.img_isToUpgrade_deviceedit).getVisibility());
    }
}
