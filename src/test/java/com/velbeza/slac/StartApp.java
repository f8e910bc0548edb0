/*
 * Drives the app in one test from its launcher activity to the tab host, after setting up the
 * server and the phone's location. The order matters: both are set before the first activity is
 * opened. Each later screen is reached by clicking a view by id and then opening the intent that
 * next() returns. The screen variable is reassigned to that new activity each time.
 */
package com.velbeza.slac;

import static com.velbeza.slac.Screens.click;
import static com.velbeza.slac.Screens.idle;
import static com.velbeza.slac.Screens.next;
import static com.velbeza.slac.Screens.open;
import static com.velbeza.slac.Screens.phoneAt;
import static com.velbeza.slac.Screens.show;

import android.app.Activity;
import android.app.Application;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.server.MakerServer;

/**
 * The start command (README): runs the app in Robolectric with the maker's server stand-in, from the
 * manifest's launcher through the consent, the guide and the sign-in to the tab host.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {
    @Test
    public void run() throws Exception {
        MakerServer.start().useAsHttpProxy();
        phoneAt(39.9288, 116.4164);
        Application app = RuntimeEnvironment.getApplication();
        // The start intent is the package manager's launch intent for the app's own package.
        Activity screen = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        show(screen);
        // The first screen is shown both before and after idle(2000), and only then is btn_ok
        // clicked.
        idle(2000);
        show(screen);
        click(screen, R.id.btn_ok);
        screen = open(next());
        show(screen);
        ((ViewPager) screen.findViewById(R.id.vp_guide)).setCurrentItem(2);
        // The pager has already been moved to item 2, the third page, before btn_start is clicked.
        click(screen, R.id.btn_start);
        screen = open(next());
        show(screen);
        ((EditText) screen.findViewById(R.id.login_id)).setText("13800000000");
        ((EditText) screen.findViewById(R.id.password)).setText("123456");
        ((CheckBox) screen.findViewById(R.id.cb_agreement)).setChecked(true);
        // The phone number, password and agreement box are all set before next is clicked.
        click(screen, R.id.next);
        screen = open(next());
        // Unlike the earlier screens, this one gets idle(1000) before it is shown.
        idle(1000);
        show(screen);
    }
}
