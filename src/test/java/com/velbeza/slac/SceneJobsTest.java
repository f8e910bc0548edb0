/*
 * Tests the scene tab against the cloud's scene store. Scenes are seeded with "/scene/create" and
 * read back with "/scene/list/get", both in group "1". The digit after "@#$%" in a scene's name
 * sets how the switch runs it: 0 sets the devices at once, and 1 schedules a one-shot cron half an
 * hour ahead. sceneTab taps the tab and returns SceneFragment's view, where later clicks and long
 * presses are made. sceneLine reduces the single stored scene to its name and the property values
 * it writes.
 */
package com.velbeza.slac;

import static com.velbeza.slac.Screens.click;
import static com.velbeza.slac.Screens.forgetLastTap;
import static com.velbeza.slac.Screens.idle;
import static com.velbeza.slac.Screens.next;
import static com.velbeza.slac.Screens.open;
import static com.velbeza.slac.Screens.settle;
import static com.velbeza.slac.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.aliyun.iot.aep.sdk.standin.IotCloud;
import com.velbeza.slac.func.scene.view.SceneFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;

/** Scenes: run now, run delayed and delete; add and modify with their checks. */
public class SceneJobsTest extends DeviceJobTest {
    /**
     * Running at once writes each action's properties to its device and leaves the scene disabled;
     * a long press and OK then delete it from the store.
     */
    @Test
    public void runNowSetsTheDevicesThenDeleteRemovesTheScene() throws Exception {
        String ac = addSingleUnit("客厅空调", 0, acProps());
        String pau = addSingleUnit("新风", 2, pauProps());
        Activity index = signIn();
        addScene("回家@#$%0", action(ac, "{\"PowerSwitch\":1,\"WorkMode\":2,\"TargetTemperature\":26,\"WindSpeed\":5}"),
                action(pau, "{\"PowerSwitch\":1,\"WorkMode\":5,\"WindSpeed\":3}"));
        View scenes = sceneTab(index);

        scenes.findViewById(R.id.switch_scene).performClick();
        idle(0);
        assertEquals(string(R.string.schedule_toast_opt_success), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(1, 2, 26), Arrays.asList(IotCloud.getProperty(ac, "PowerSwitch"),
                IotCloud.getProperty(ac, "WorkMode"), IotCloud.getProperty(ac, "TargetTemperature")));
        assertEquals(Arrays.asList(1, 3), Arrays.asList(IotCloud.getProperty(pau, "PowerSwitch"), IotCloud.getProperty(pau, "WindSpeed")));
        // Running does not enable the stored scene: enable stays false, as addScene stored it.
        assertFalse(scenes().getJSONObject(0).getBoolean("enable"));

        scenes.findViewById(R.id.ll_item).performLongClick();
        idle(0);
        // The delete confirmation is shown in the index activity's window, so the click goes
        // there.
        click(index, R.id.btn_ok);
        assertEquals(string(R.string.scene_toast_delete_success), ShadowToast.getTextOfLatestToast());
        assertEquals(0, scenes().length());
    }

    /**
     * A delayed run stores a one-shot cron 30 minutes on and enables the scene, and the AC's
     * PowerSwitch reads 0 afterwards.
     */
    @Test
    public void delayedRunGetsACronHalfAnHourAhead() throws Exception {
        String ac = addSingleUnit("客厅空调", 0, acProps());
        Activity index = signIn();
        addScene("离家@#$%1", action(ac, "{\"PowerSwitch\":0}"));
        View scenes = sceneTab(index);

        // The cron is computed both before and after the tap, so a minute boundary in between is
        // allowed. With the clock at 9:14:59 before and 9:15:01 after, minute 44 and minute 45
        // both pass.
        String before = inHalfAnHour();
        scenes.findViewById(R.id.switch_scene).performClick();
        idle(2000);
        String after = inHalfAnHour();
        JSONObject scene = scenes().getJSONObject(0);
        String cron = scene.getJSONObject("triggers").getJSONArray("items").getJSONObject(0).getJSONObject("params").getString("cron");
        assertTrue(cron, cron.equals(before) || cron.equals(after));
        assertTrue(scene.getBoolean("enable"));
        assertEquals(0, IotCloud.getProperty(ac, "PowerSwitch"));
    }

    /**
     * Saving checks, in order, the name, a selected device and the parameters of every device,
     * each failure with its own toast. Once all are set, the scene is stored with the AC's
     * defaults and run mode 0, and modifying renames it in place.
     */
    @Test
    public void addChecksNameAndDevicesThenModifyRenames() throws Exception {
        String ac = addSingleUnit("客厅空调", 0, acProps());
        Activity index = signIn();
        View scenes = sceneTab(index);
        // The add icon's tap goes straight to performClick and is guarded against fast taps, so
        // the last tap, made on the tab, is forgotten first.
        forgetLastTap();
        scenes.findViewById(R.id.img_opt).performClick();
        Activity add = open(next());

        tap(add, "保存");
        assertEquals("请输入场景名称", ShadowToast.getTextOfLatestToast());
        name(add, "回家");
        tap(add, "保存");
        assertEquals("请选择设备", ShadowToast.getTextOfLatestToast());
        Activity select = openFrom(add, "添加设备");
        tap(select, "客厅空调");
        click(select, R.id.tv_opt);
        tap(add, "保存");
        assertEquals("请确保为所有设备设置了功能参数", ShadowToast.getTextOfLatestToast());
        // Opening the device's parameter screen and confirming it unchanged sets its defaults:
        // power 1, temperature 23, wind 5, mode 1.
        click(openFrom(add, "客厅空调"), R.id.tv_opt);
        tap(add, "保存");
        settle(4000);
        assertEquals(string(R.string.scene_toast_add_success), ShadowToast.getTextOfLatestToast());
        assertEquals("回家@#$%0 {\"PowerSwitch\":1,\"TargetTemperature\":23,\"WindSpeed\":5,\"WorkMode\":1}", sceneLine(ac));

        Activity modify = openFrom(index, "回家");
        name(modify, "离家");
        tap(modify, "保存");
        settle(4000);
        assertEquals(string(R.string.scene_toast_modify_success), ShadowToast.getTextOfLatestToast());
        assertEquals("离家@#$%0 {\"PowerSwitch\":1,\"TargetTemperature\":23,\"WindSpeed\":5,\"WorkMode\":1}", sceneLine(ac));
    }

    /** A scene of the user as the app saves it: disabled, with its run mode after the name's marker. */
    static void addScene(String name, Object... actions) {
        // groupId "1" matches the query in scenes, so the seeded scene shows up on the tab and in
        // the read-backs.
        cloud("/scene/create", "groupId", "1", "enable", false, "name", name, "icon", "1", "iconColor", "#FFFFFF",
                "actions", Arrays.asList(actions));
    }

    /** The scene tab, its list loaded. */
    static View sceneTab(Activity index) throws Exception {
        tap(index, "场景");
        settle(4000);
        // The tab's view is taken from the first SceneFragment among the activity's fragments.
        for (Object fragment : ((FragmentActivity) index).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SceneFragment) {
                return ((SceneFragment) fragment).getView();
            }
        }
        throw new AssertionError("no scene tab");
    }

    /** Sets the scene's name on the name screen and comes back. */
    static void name(Activity form, String name) throws Exception {
        Activity nameSet = openFrom(form, "场景名称");
        ((EditText) nameSet.findViewById(R.id.et_scene_name)).setText(name);
        tap(nameSet, "完成");
    }

    /**
     * Page 1 with up to 50 scenes of group 1; optJSONArray gives null when the answer has no
     * scenes key.
     */
    static JSONArray scenes() {
        return ((JSONObject) cloud("/scene/list/get", "groupId", "1", "pageNo", 1, "pageSize", 50)).optJSONArray("scenes");
    }

    /** The user's one scene as its name and what it writes to the device. */
    static String sceneLine(String iotId) throws Exception {
        // This fails unless exactly one scene is stored, so the first action of the first scene is
        // the one checked.
        assertEquals(1, scenes().length());
        JSONObject params = scenes().getJSONObject(0).getJSONArray("actions").getJSONObject(0).getJSONObject("params");
        assertEquals(iotId, params.getString("iotId"));
        return scenes().getJSONObject(0).getString("name") + " " + params.getString("propertyValue");
    }

    /** The one-shot cron of a run 30 minutes from now. */
    static String inHalfAnHour() {
        // Calendar.add carries into hours, days, months and years: 23:45 on 31 December gives "0
        // 15 0 1 1 ?" with the next year. Calendar counts months from 0, hence the plus one.
        Calendar at = Calendar.getInstance();
        at.add(Calendar.MINUTE, 30);
        return "0 " + at.get(Calendar.MINUTE) + " " + at.get(Calendar.HOUR_OF_DAY) + " " + at.get(Calendar.DAY_OF_MONTH)
                + " " + (at.get(Calendar.MONTH) + 1) + " ? " + at.get(Calendar.YEAR);
    }
}
