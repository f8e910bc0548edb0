package com.velbeza.slac;

import static com.velbeza.slac.Screens.click;
import static com.velbeza.slac.Screens.screen;
import static com.velbeza.slac.Screens.tap;
import static com.velbeza.slac.Screens.viewWithText;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** What the tests of the home's jobs share: the phone's places, the list of devices, the place picker. */
abstract class HomeTestBase extends JobTest {
    /** Phone positions: in the weather table's 东城区 and 南岗区. */
    static final double[] BEIJING = {39.9288, 116.4164};
    static final double[] HARBIN = {45.8038, 126.5350};

    /** The AC page as a list of devices (the home keeps the last choice of rooms or devices). */
    static String deviceList(Activity index) throws Exception {
        if (viewWithText(index.getWindow().getDecorView(), "切换到设备列表") != null) {
            tap(index, "切换到设备列表");
        }
        return screen(index);
    }

    /** Opens the home's place list (a first tap may only load it), picks the names column by column and confirms. */
    static void pickPlace(Activity index, String... names) throws Exception {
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
