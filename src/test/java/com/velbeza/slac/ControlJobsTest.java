package com.velbeza.slac;

import static com.velbeza.slac.Screens.click;
import static com.velbeza.slac.Screens.idle;
import static com.velbeza.slac.Screens.next;
import static com.velbeza.slac.Screens.open;
import static com.velbeza.slac.Screens.settle;
import static com.velbeza.slac.Screens.tap;
import static com.velbeza.slac.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.standin.IotCloud;
import com.velbeza.slac.common.configure.DeviceStatusInfo_AC;
import com.velbeza.slac.func.mine.view.RepairWebsiteActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Control jobs from the home's device cards and rooms: one AC, all units at once, fresh-air unit, water module, a room's ACs. */
public class ControlJobsTest extends DeviceJobTest {
    @Test
    public void oneAcTakesPowerTemperatureAndModeAndItsFaultLeadsToRepair() throws Exception {
        Map<String, Object> props = acProps();
        // ErrorCode 5 on an otherwise idle AC makes its page show a fault, checked after the
        // control steps as E05.
        props.put("ErrorCode", 5);
        String ac = addSingleUnit("客厅空调", 0, props);
        Activity index = signIn();
        // The home may show rooms first, so the card is reached through the device list.
        tap(index, "切换到设备列表");
        Activity screen = openFrom(index, "客厅空调");

        click(screen, R.id.btn_switch);
        // One step up from acProps' target of 24 gives the 24.5 asserted below, so a single add
        // moves the AC's target by half a degree.
        click(screen, R.id.iv_temp_add);
        tap(screen, "制热");
        assertEquals(1, IotCloud.getProperty(ac, "PowerSwitch"));
        assertEquals(24.5, IotCloud.getProperty(ac, "TargetTemperature"));
        assertEquals(2, IotCloud.getProperty(ac, "WorkMode"));
        // Only the latest toast is read, so this checks the outcome of the last of the three
        // commands.
        assertEquals(string(R.string.ctrl_toast_success), ShadowToast.getTextOfLatestToast());

        assertEquals("E05", text(screen, R.id.tv_error_code));
        click(screen, R.id.ll_error);
        click(screen, R.id.btn_ok);
        // Confirming the fault popup starts the repair page as the next activity.
        assertEquals(RepairWebsiteActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void allOnReachesTheSelectedUnitsOnly() throws Exception {
        String livingRoom = addSingleUnit("客厅", 0, acProps());
        String bedroom = addSingleUnit("卧室", 0, acProps());
        String study = addSingleUnit("书房", 0, acProps());
        Activity index = signIn();
        click(index, R.id.iv_all_on);
        Activity all = open(next());

        // With no unit picked yet, the command is refused with a toast.
        click(all, R.id.tv_opt);
        assertEquals(string(R.string.ctrlall_toast_no_device), ShadowToast.getTextOfLatestToast());
        tap(all, "客厅");
        tap(all, "卧室");
        click(all, R.id.tv_opt);
        assertEquals(string(R.string.ctrlall_toast_success), ShadowToast.getTextOfLatestToast());
        // Both picked units get the same preset whatever they held before: power on, WorkMode 1,
        // target 23.
        for (String ac : new String[]{livingRoom, bedroom}) {
            assertEquals(1, IotCloud.getProperty(ac, "PowerSwitch"));
            assertEquals(1, IotCloud.getProperty(ac, "WorkMode"));
            assertEquals(23, IotCloud.getProperty(ac, "TargetTemperature"));
        }
        assertEquals(0, IotCloud.getProperty(study, "PowerSwitch"));
    }

    @Test
    public void freshAirFilterResetShowsTheNewLife() throws Exception {
        Map<String, Object> props = pauProps();
        props.put("StrainerMesh", 8);
        String pau = addSingleUnit("新风", 2, props);
        Activity screen = openFrom(signIn(), "新风");
        // The remaining filter life is shown as the StrainerMesh value followed by a percent sign.
        assertEquals("8%", text(screen, R.id.tv_strainermesh_surplus_pau));

        click(screen, R.id.btn_strainermesh_reset);
        click(screen, R.id.btn_ok);
        // The confirmed reset writes 100 to the cloud, and the label follows without the page
        // being reopened.
        assertEquals(100, IotCloud.getProperty(pau, "StrainerMesh"));
        assertEquals(string(R.string.toast_pau_popup_strainermesh_reset_success), ShadowToast.getTextOfLatestToast());
        assertEquals("100%", text(screen, R.id.tv_strainermesh_surplus_pau));
    }

    @Test
    public void waterModuleModeChangeSetsItsRange() throws Exception {
        // A type 5 slot is a water module starting at WorkMode 2 with target 45, so the mode
        // change must move the target into the new range.
        String module = addMultiUnit("多联机", new String[]{"地暖"}, slot(1, 5));
        Activity screen = openFrom(signIn(), "地暖");

        click(screen, R.id.btn_workmode);
        assertEquals(1, unit(module, 1).getIntValue("WorkMode"));
        // After the switch the target drops from 45 to 7, the lowest value of the 7 to 20 range
        // shown below.
        assertEquals(7, unit(module, 1).getIntValue("TargetTemperature"));
        assertEquals("7℃ | 20℃", text(screen, R.id.tv_min_temp_cold) + " | " + text(screen, R.id.tv_max_temp_cold));
        click(screen, R.id.iv_temp_reduce);
        // At the lower bound a reduce leaves the target at 7; an add then raises it by one step to
        // 8.
        assertEquals(7, unit(module, 1).getIntValue("TargetTemperature"));
        click(screen, R.id.iv_temp_add);
        assertEquals(8, unit(module, 1).getIntValue("TargetTemperature"));
    }

    /** A unit of type 9 takes its mode and its wind speed from the horizontal lists, and the screen shows and goes on from them. */
    @Test
    public void horizontalListsKeepTheChosenModeAndSpeed() throws Exception {
        // Type 9 is neither 1 nor 5, so slot builds it as an AC; it is set to heating here before
        // its page opens.
        JSONObject heating = slot(1, 9);
        heating.put("WorkMode", 2);
        String module = addMultiUnit("多联机", new String[]{"书房"}, heating);
        Activity index = signIn();
        tap(index, "切换到设备列表");
        Activity screen = openFrom(index, "书房");

        tap(screen, string(R.string.ppe_workmode_cold));
        assertEquals(1, unit(module, 1).getIntValue("WorkMode"));
        click(screen, R.id.btn_comfortable_wind); // taken in cooling only
        assertEquals(3, unit(module, 1).getIntValue("CleaningDegerming"));

        click(screen, R.id.ll_wind_set);
        settle(35000); // the screen's refresh builds the page again, its wind list open
        tap(screen, string(R.string.ppe_wind_high));
        // The high entry writes WindSpeed 5, and the wind icon must be the picture
        // DeviceStatusInfo_AC gives for high wind.
        assertEquals(5, unit(module, 1).getIntValue("WindSpeed"));
        assertEquals(DeviceStatusInfo_AC.getPicByWind(DeviceStatusInfo_AC.WIND_HIGH, true),
                shadowOf(((ImageView) screen.findViewById(R.id.iv_wind_set)).getDrawable()).getCreatedFromResId());
    }

    /** In a room of two ACs, a pick of value 2 on the first one's page ends its cleaning, and that page shows it. */
    @Test
    public void pickOfTwoEndsCleaningOnItsOwnPage() throws Exception {
        Map<String, Object> cleaning = acProps();
        cleaning.put("CleaningDegerming", 1);
        String livingRoom = addSingleUnit("客厅空调", 0, cleaning);
        String bedroom = addSingleUnit("卧室空调", 0, acProps());
        // The room is created on the maker's server with both devices' server ids joined by a
        // comma, and its fId is placed in a home named 家 so that the home lists it.
        String room = post("devRoom/saveOrUpdate", "identityId", uid, "roomName", "客厅", "deviceIdStr",
                serverDevice(livingRoom).getString("id") + "," + serverDevice(bedroom).getString("id")).getJSONObject("data").getString("fId");
        post("devAddressStore/saveOrUpdate", "identityId", uid, "name", "家", "rooms", room);
        Activity screen = openFrom(signIn(), "客厅");
        // The room page holds one page per AC in a ViewPager; child 0 is taken as the living-room
        // unit's page.
        View first = ((ViewGroup) screen.findViewById(R.id.vp_device)).getChildAt(0);

        first.findViewById(R.id.ll_leaf_set).performClick();
        // Gives the leaf list time to show before its entry is tapped; settle then lets the
        // command and the refresh finish.
        idle(500);
        tap(first, string(R.string.ppe_leaf_2));
        settle(2000);
        // The pick sets Horizontal to 2 and also clears CleaningDegerming from 1 to 0, and the
        // cleaning button switches to its off icon.
        assertEquals(2, IotCloud.getProperty(livingRoom, "Horizontal"));
        assertEquals(0, IotCloud.getProperty(livingRoom, "CleaningDegerming"));
        assertEquals(R.drawable.icon_cleaning_off,
                shadowOf(((ImageView) first.findViewById(R.id.btn_cleaning)).getDrawable()).getCreatedFromResId());
    }

    /** The properties of one unit of a multi-unit module, as the cloud holds them now. */
    static JSONObject unit(String iotId, int address) {
        // Address 1 reads the property Info1, whose JSON text holds that unit's fields.
        return JSON.parseObject((String) IotCloud.getProperty(iotId, "Info" + address));
    }
}
