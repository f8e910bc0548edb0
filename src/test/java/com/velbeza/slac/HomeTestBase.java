package com.velbeza.slac;

import static com.velbeza.slac.Screens.click;
import static com.velbeza.slac.Screens.idle;
import static com.velbeza.slac.Screens.texts;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** What the tests of the home's jobs share: reading the screen, waiting for it, tapping texts, the place picker. */
abstract class HomeTestBase extends JobTest {
    /** Phone positions: in the weather table's 东城区 and 南岗区. */
    static final double[] BEIJING = {39.9288, 116.4164};
    static final double[] HARBIN = {45.8038, 126.5350};

    static String screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The user's device of the given iotId as the maker's server lists it, or null. */
    JSONObject serverDevice(String iotId) throws Exception {
        for (Object device : post("devDevice/getDeviceList", "identityId", uid).getJSONObject("data").getJSONArray("deviceList")) {
            if (iotId.equals(((JSONObject) device).getString("iotId"))) {
                return (JSONObject) device;
            }
        }
        return null;
    }

    /** The AC page as a list of devices (the home keeps the last choice of rooms or devices). */
    static String deviceList(Activity index) {
        if (withText(index.getWindow().getDecorView(), "切换到设备列表") != null) {
            tap(index, "切换到设备列表");
        }
        return screen(index);
    }

    /** Runs the main looper and gives the background requests real time until the screen shows the text. */
    static String waitFor(Activity activity, String expected) throws InterruptedException {
        for (int i = 0; i < 200 && !screen(activity).contains(expected); i++) {
            idle(100);
            Thread.sleep(50);
        }
        String shown = screen(activity);
        assertTrue(shown + " (toast " + ShadowToast.getTextOfLatestToast() + ")", shown.contains(expected));
        return shown;
    }

    /** Lets the looper and the background requests run for about the given time. */
    static void settle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            idle(100);
            Thread.sleep(20);
        }
    }

    /** The shown view whose text is the given one. */
    static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text as a user does: the tap reaches the nearest view that handles it. */
    static void tap(View root, String text) {
        View view = withText(root, text);
        assertTrue("no " + text + " in" + texts(root), view != null);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle(500);
    }

    static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    static void longPress(Activity activity, String text) {
        View view = withText(activity.getWindow().getDecorView(), text);
        while (!view.isLongClickable()) {
            view = (View) view.getParent();
        }
        view.performLongClick();
        idle(500);
    }

    /** Opens the home's place list (a first tap may only load it), picks the names column by column and confirms. */
    static void pickPlace(Activity index, String... names) throws InterruptedException {
        Dialog picker = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 50 && (picker == null || !picker.isShowing()); i++) {
            click(index, R.id.tv_location);
            Thread.sleep(50);
            picker = ShadowDialog.getLatestDialog();
        }
        View root = picker.getWindow().getDecorView();
        List<ListView> wheels = new ArrayList<>();
        collectLists(root, wheels);
        for (int c = 0; c < names.length; c++) {
            ListView wheel = wheels.get(c);
            for (int p = 0; p < wheel.getAdapter().getCount(); p++) {
                if (names[c].contentEquals(((TextView) wheel.getAdapter().getView(p, null, wheel)).getText())) {
                    wheel.performItemClick(null, p, p);
                }
            }
        }
        tap(root, "确定");
    }

    private static void collectLists(View view, List<ListView> into) {
        if (view instanceof ListView) {
            into.add((ListView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectLists(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
