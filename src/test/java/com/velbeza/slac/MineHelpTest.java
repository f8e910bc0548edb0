/*
 * Walks the Mine tab's help entries: the common problems list and one answer, the user manual
 * download, the repair page with its service-call confirm, the online consultation page, and the
 * permission overview. Each test opens the tab with mine(), clicks an entry, and opens the
 * launched screen with next() and open(). It then checks a title, the URL a WebView loaded, the
 * downloaded bytes, or the Intent the screen fired.
 */
package com.velbeza.slac;

import static com.velbeza.slac.Screens.click;
import static com.velbeza.slac.Screens.forgetLastTap;
import static com.velbeza.slac.Screens.idleUntil;
import static com.velbeza.slac.Screens.next;
import static com.velbeza.slac.Screens.open;
import static com.velbeza.slac.Screens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.ListView;

import com.velbeza.slac.func.home.view.DownLoadPdfFileActivity;
import com.velbeza.slac.func.mine.view.CommonProblemDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** The help pages of the Mine tab: common problems, the user manual, repair and consultation, the permission overview. */
public class MineHelpTest extends MineTest {
    @Test
    public void commonProblemOpensItsAnswer() throws Exception {
        Activity index = mine();
        click(index, R.id.ll_problem);
        Activity problems = open(next());
        ListView list = problems.findViewById(R.id.lv_problem);
        // The list has 22 rows. Row 0 opens the detail built from problem_info1 and answer_info1.
        assertEquals(22, list.getCount());
        shadowOf(list).performItemClick(0);
        Activity detail = open(next());
        assertEquals(CommonProblemDetailActivity.class, detail.getClass());
        assertEquals(detail.getString(R.string.problem_info1), text(detail, R.id.problem_tv));
        assertEquals(detail.getString(R.string.answer_info1), text(detail, R.id.answer_tv));
    }

    @Test
    public void userManualIsDownloadedForTheViewer() throws Exception {
        byte[] pdf = "%PDF-1.4 manual".getBytes("UTF-8");
        // The server serves these bytes at the manual's path. The viewer saves them under
        // kongtiao_app in the external files dir, and the test waits for exactly one file of the
        // served length before comparing bytes.
        server.putFile("static/dataimg/userReader3.pdf", pdf);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity index = mine();
        click(index, R.id.ll_user_manual);
        Activity manual = open(next());
        assertEquals(DownLoadPdfFileActivity.class, manual.getClass());
        assertEquals("用户手册", text(manual, R.id.tv_title));
        File cache = new File(manual.getExternalFilesDir(null), "kongtiao_app");
        idleUntil(() -> cache.list() != null && cache.list().length == 1 && cache.listFiles()[0].length() == pdf.length);
        assertArrayEquals(pdf, Files.readAllBytes(cache.listFiles()[0].toPath()));
    }

    @Test
    public void repairPageCallsServiceAndConsultationOpens() throws Exception {
        Activity index = mine();
        click(index, R.id.ll_repair);
        Activity repair = open(next());
        assertEquals("故障报修", text(repair, R.id.tv_title));
        assertEquals(repair.getString(R.string.mine_hint_repair_address),
                shadowOf((WebView) repair.findViewById(R.id.wv_repair)).getLastLoadedUrl());
        click(repair, R.id.img_opt);
        assertEquals("是否拨打客服电话？", text(repair, R.id.tv_confirm_content));
        confirm(repair);
        // Confirming fires ACTION_DIAL, which fills in the dialer without placing the call.
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        // A second tap on index follows, so the last tap is cleared first. The consultation page
        // reuses the wv_repair WebView.
        forgetLastTap();
        click(index, R.id.ll_website);
        Activity consult = open(next());
        assertEquals("在线咨询", text(consult, R.id.tv_title));
        assertEquals("https://im.7x24cc.com/phone_webChat.html?accountId=YOUR_ACCOUNT_ID&chatId=YOUR_CHAT_ID",
                shadowOf((WebView) consult.findViewById(R.id.wv_repair)).getLastLoadedUrl());
    }

    @Test
    public void permissionOverviewShowsGrantsAndOpensSettings() throws Exception {
        // Only CAMERA is granted here, so the camera row reads 允许访问 while photo and microphone
        // read 未允许访问. Tapping a row opens the system details page for this app's package.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity index = mine();
        click(index, R.id.ll_quanxian);
        Activity permissions = open(next());
        assertEquals("允许访问", text(permissions, R.id.tvLoaction));
        assertEquals("允许访问", text(permissions, R.id.tvCamera));
        assertEquals("未允许访问", text(permissions, R.id.tvPhoto));
        assertEquals("未允许访问", text(permissions, R.id.tvMicrophone));
        click(permissions, R.id.tvMicrophone);
        Intent settings = next();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.velbeza.slac", settings.getDataString());
    }
}
