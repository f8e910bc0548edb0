/*
 * Covers the start sequence: the consent screen leads to the guide, the guide leads to login, and
 * login opens the tab host only after the agreement is accepted. Each test starts from the consent
 * step through the base class helpers.
 */
package com.velbeza.slac;

import static com.velbeza.slac.Screens.click;
import static com.velbeza.slac.Screens.idle;
import static com.velbeza.slac.Screens.next;
import static com.velbeza.slac.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;

import com.flyco.tablayout.CommonTabLayout;
import com.velbeza.slac.common.utils.SharedPreferencesUtil;
import com.velbeza.slac.func.login.OALoginActivity;
import com.velbeza.slac.func.main.view.GuideActivity;
import com.velbeza.slac.func.main.view.IndexActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The start jobs: consent, first-open guide, sign-in with the agreement, the tab host. */
public class AppStartTest extends JobTest {
    @Test
    public void consentAcceptedLeadsToGuide() throws Exception {
        assertEquals(GuideActivity.class, afterConsent().getClass());
        // After consent, the stored flag is expected to read false.
        assertEquals(false, SharedPreferencesUtil.getInstance().getDataBool("KEY_TONGYI_YISI_ONE"));
    }

    @Test
    public void guideLeadsToLogin() throws Exception {
        assertEquals(OALoginActivity.class, loginFromGuide().getClass());
    }

    @Test
    public void loginNeedsAgreementThenOpensTabHost() throws Exception {
        Activity login = loginFromGuide();
        ((EditText) login.findViewById(R.id.login_id)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText(PASSWORD);
        click(login, R.id.next);
        // Without the agreement accepted, login shows a toast and starts no new activity.
        assertEquals("请阅读并同意个人信息保护政策", ShadowToast.getTextOfLatestToast());
        assertNull(next());

        // The idle lets the toast and click handling finish before login() accepts the agreement
        // and signs in.
        idle(1000);
        login(login);
        Activity index = open(next());
        assertEquals(IndexActivity.class, index.getClass());
        // The tab host is expected to have exactly three tabs.
        assertEquals(3, ((CommonTabLayout) index.findViewById(R.id.tab_layout)).getTabCount());
    }
}
