package com.velbeza.slac;

import static com.velbeza.slac.Screens.click;
import static com.velbeza.slac.Screens.idle;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.Callable;

/** The Mine tab's job tests: the tab reached through the sign-in, its popups, rows tapped by the text they show. */
abstract class MineTest extends JobTest {
    /** Signs in and taps the Mine tab (the third tab of the tab host); an earlier test's tap no longer counts as recent. */
    static Activity mine() throws Exception {
        waitOutFastClickGuard();
        Activity index = signIn();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) index.findViewById(R.id.tab_layout)).getChildAt(0);
        tabs.getChildAt(2).performClick();
        idle(1000);
        return index;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.getWindow().getDecorView().findViewById(id)).getText().toString();
    }

    /** Taps the confirmation popup's ok button and waits until the popup has gone. */
    static void confirm(Activity activity) {
        click(activity, R.id.btn_ok);
        idle(500);
    }

    /** Taps what shows the text: the nearest clickable view that holds it. Fails if the screen does not show it. */
    static void tapText(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("not on the screen: " + text);
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle(500);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Idles the main looper until the condition holds, or 5 s of real time have passed: the answers of the
     * maker's server come on other threads and are then posted to the main looper.
     */
    static void idleUntil(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 5000; !done.call() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            idle(20);
        }
    }

    /** FastClickUtil reads the real clock: a second guarded tap within a second of real time is dropped. */
    static void waitOutFastClickGuard() throws InterruptedException {
        Thread.sleep(1100);
    }
}
