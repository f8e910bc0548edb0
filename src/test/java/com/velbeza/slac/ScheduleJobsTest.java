/*
 * Tests a device's schedule list and its add and modify screens. Timers are stored per iotId as
 * timing scenes with "/scene/timing/create" and read back with "/scene/timing/list/get". The first
 * trigger of each timer holds a quartz cron, and its first action holds the property JSON it
 * writes. timerLines joins the two for each timer, in the order the store returns them. schedules
 * reaches the list from the home through the device list and the AC's screen, and repeatOn sets
 * the weekdays in the repeat popup.
 */
package com.velbeza.slac;

import static com.velbeza.slac.Screens.click;
import static com.velbeza.slac.Screens.idle;
import static com.velbeza.slac.Screens.next;
import static com.velbeza.slac.Screens.open;
import static com.velbeza.slac.Screens.settle;
import static com.velbeza.slac.Screens.tap;
import static com.velbeza.slac.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSON;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Per-device schedules: the list, its switch and delete; add and modify. */
public class ScheduleJobsTest extends DeviceJobTest {
    @Test
    public void listSwitchesOffAndDeletesATimer() throws Exception {
        String ac = addSingleUnit("客厅空调", 0, acProps());
        Activity index = signIn();
        // The seeded timer fires at 7:30 on quartz days 2 and 3, which the list shows as Monday
        // and Tuesday, and switches the AC off.
        cloud("/scene/timing/create", "iotId", ac, "enable", true, "name", "single_device_schedule@#$%t1", "icon", "0",
                "triggers", JSON.parseObject("{'uri':'logical/or','params':{},'items':[{'uri':'trigger/timer',"
                        + "'params':{'cron':'0 30 7 ? * 2,3 *','cronType':'quartz_cron','timezoneID':'Asia/Shanghai'}}]}"),
                "actions", Collections.singletonList(action(ac, "{\"PowerSwitch\":0}")));
        Activity list = schedules(index);
        // The row reads time, power state and weekdays, each text preceded by the separator that
        // texts adds.
        assertEquals(" | 07:30 | 关 | 周一 | 周二", texts(list.findViewById(R.id.rv_schedule_list)));

        // Tapping the switch turns the timer off in the store, with the success toast.
        click(list, R.id.switch_timer);
        assertFalse(timers(ac).getJSONObject(0).getBoolean("enable"));
        assertEquals(string(R.string.schedule_toast_opt_success), ShadowToast.getTextOfLatestToast());
        // A long press opens the delete confirmation; OK deletes the timer in the store and
        // empties the list.
        list.findViewById(R.id.ll_item).performLongClick();
        idle(0);
        click(list, R.id.btn_ok);
        assertEquals(0, timers(ac).length());
        assertEquals("", texts(list.findViewById(R.id.rv_schedule_list)));
        assertEquals(string(R.string.schedule_toast_delete_success), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Saving with neither time switched on is refused with a toast. With the on and off times both
     * switched on and Monday and Wednesday ticked, two timers are stored: 8:00 with the AC's
     * defaults and 18:00 switching it off, both on quartz days 2 and 4.
     */
    @Test
    public void addNeedsATimeThenModifyReplacesTheTimer() throws Exception {
        String ac = addSingleUnit("客厅空调", 0, acProps());
        Activity list = schedules(signIn());
        click(list, R.id.img_opt);
        Activity add = open(next());
        click(add, R.id.tv_opt);
        assertEquals(string(R.string.schedule_toast_must_one_time), ShadowToast.getTextOfLatestToast());

        click(add, R.id.switch_open_time);
        click(add, R.id.switch_close_time);
        repeatOn(add, R.id.cb_mon_repeat, R.id.cb_wed_repeat);
        click(add, R.id.tv_opt);
        settle(4000);
        assertTrue(add.isFinishing());
        assertEquals("[0 0 8 ? * 2,4 * {\"PowerSwitch\":1,\"TargetTemperature\":23,\"WindSpeed\":5,\"WorkMode\":1}, "
                + "0 0 18 ? * 2,4 * {\"PowerSwitch\":0}]", timerLines(ac).toString());

        // Unticking Monday on the 8:00 timer leaves only Wednesday, day 4, and the changed timer
        // is then listed after the 18:00 one.
        Activity modify = openFrom(list, "08:00");
        repeatOn(modify, R.id.cb_mon_repeat);
        click(modify, R.id.tv_opt);
        settle(4000);
        assertEquals("[0 0 18 ? * 2,4 * {\"PowerSwitch\":0}, "
                + "0 0 8 ? * 4 * {\"PowerSwitch\":1,\"TargetTemperature\":23,\"WindSpeed\":5,\"WorkMode\":1}]", timerLines(ac).toString());
    }

    /** From the home, the AC's screen and its schedule list. */
    static Activity schedules(Activity index) throws Exception {
        tap(index, "切换到设备列表");
        Activity screen = openFrom(index, "客厅空调");
        click(screen, R.id.ll_schedule);
        Activity list = open(next());
        settle(4000);
        return list;
    }

    /** Ticks (or unticks) the weekdays in the repeat popup and confirms. */
    static void repeatOn(Activity form, int... days) {
        click(form, R.id.rl_set_repeat);
        for (int day : days) {
            ((CheckBox) form.findViewById(day)).toggle();
        }
        click(form, R.id.btn_ok);
    }

    static JSONArray timers(String iotId) {
        // Page 1 with up to 50 timers of the device; optJSONArray gives null when the answer has
        // no scenes key.
        return ((JSONObject) cloud("/scene/timing/list/get", "iotId", iotId, "pageNo", 1, "pageSize", 50)).optJSONArray("scenes");
    }

    /** Each timer of the device as its cron and the properties it writes. */
    static List<String> timerLines(String iotId) throws Exception {
        List<String> lines = new ArrayList<>();
        JSONArray all = timers(iotId);
        for (int i = 0; i < all.length(); i++) {
            JSONObject timer = all.getJSONObject(i);
            lines.add(timer.getJSONObject("triggers").getJSONArray("items").getJSONObject(0).getJSONObject("params").getString("cron")
                    + " " + timer.getJSONArray("actions").getJSONObject(0).getJSONObject("params").getString("propertyValue"));
        }
        return lines;
    }
}
