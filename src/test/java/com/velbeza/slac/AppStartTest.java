package com.velbeza.slac;

import static com.velbeza.slac.Screens.click;
import static com.velbeza.slac.Screens.idle;
import static com.velbeza.slac.Screens.next;
import static com.velbeza.slac.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.aliyun.iot.aep.sdk.standin.IotCloud;
import com.flyco.tablayout.CommonTabLayout;
import com.velbeza.slac.common.utils.SharedPreferencesUtil;
import com.velbeza.slac.func.login.OALoginActivity;
import com.velbeza.slac.func.main.view.GuideActivity;
import com.velbeza.slac.func.main.view.IndexActivity;
import com.velbeza.slac.func.main.view.SplashActivity;

import java.lang.reflect.Field;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.MakerServer;

/** The start jobs: consent, first-open guide, sign-in with the agreement, the tab host. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private static MakerServer server;

    @BeforeClass
    public static void startServer() {
        server = MakerServer.start().useAsHttpProxy();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Each test is a fresh install: no account in the cloud, and the app's preferences of this install. */
    @Before
    public void freshInstall() throws Exception {
        IotCloud.reset();
        Field util = SharedPreferencesUtil.class.getDeclaredField("mSharedPreferencesUtil");
        util.setAccessible(true);
        util.set(null, null);
    }

    private static Activity openClass(Class<? extends Activity> cls) throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** A first start: the splash, its consent popup accepted, then the screen that follows. */
    private static Activity afterConsent() throws Exception {
        Activity splash = openClass(SplashActivity.class);
        idle(2000);
        click(splash, R.id.btn_ok);
        return open(next());
    }

    /** Opens the sign-in screen the way the guide does it, with the guide's login waiting for it. */
    private static Activity loginFromGuide() throws Exception {
        Activity guide = afterConsent();
        ((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(2);
        click(guide, R.id.btn_start);
        return open(next());
    }

    @Test
    public void consentAcceptedLeadsToGuide() throws Exception {
        assertEquals(GuideActivity.class, afterConsent().getClass());
        assertEquals(false, SharedPreferencesUtil.getInstance().getDataBool("KEY_TONGYI_YISI_ONE"));
    }

    @Test
    public void guideLeadsToLogin() throws Exception {
        assertEquals(OALoginActivity.class, loginFromGuide().getClass());
    }

    @Test
    public void loginNeedsAgreementThenOpensTabHost() throws Exception {
        Activity login = loginFromGuide();
        ((EditText) login.findViewById(R.id.login_id)).setText("13800000000");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        click(login, R.id.next);
        assertEquals("请阅读并同意个人信息保护政策", ShadowToast.getTextOfLatestToast());
        assertNull(next());

        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        idle(1000);
        click(login, R.id.next);
        Activity index = open(next());
        assertEquals(IndexActivity.class, index.getClass());
        assertEquals(3, ((CommonTabLayout) index.findViewById(R.id.tab_layout)).getTabCount());
    }
}
