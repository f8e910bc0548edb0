package com.velbeza.slac;

import static com.velbeza.slac.Screens.click;
import static com.velbeza.slac.Screens.idle;

import android.app.Activity;
import android.view.ViewGroup;

/** The Mine tab's job tests: the tab reached through the sign-in, its confirmation popups. */
abstract class MineTest extends JobTest {
    /** Signs in and taps the Mine tab (the third tab of the tab host). */
    static Activity mine() throws Exception {
        return mineTab(signIn());
    }

    /** Taps the tab host's Mine tab. */
    static Activity mineTab(Activity index) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) index.findViewById(R.id.tab_layout)).getChildAt(0);
        tabs.getChildAt(2).performClick();
        idle(1000);
        return index;
    }

    /** Taps the confirmation popup's ok button and waits until the popup has gone. */
    static void confirm(Activity activity) {
        click(activity, R.id.btn_ok);
        idle(500);
    }
}
