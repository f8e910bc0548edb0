/*
 * Checks, without screens, the rules that the device jobs rest on. These cover the product table's
 * lookups and how IotAPI.getDeviceStatus turns cloud properties into DeviceInfo and status objects
 * by type code. They also cover how CronInfo builds and parses cron strings and picks the next
 * timer, and how ToastUtil shows toasts asked for off the main thread. Status checks sign in to
 * IotCloud directly and go through the status helper, which hands back whatever the listener
 * received. Several fields are joined into one string so that a single assert compares them all.
 */
package com.velbeza.slac;

import static com.velbeza.slac.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.aliyun.iot.aep.sdk.standin.IotCloud;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.common.configure.DeviceInfo;
import com.velbeza.slac.common.configure.DeviceStatusInfo_AC;
import com.velbeza.slac.common.configure.DeviceStatusInfo_PAU;
import com.velbeza.slac.common.configure.DeviceStatusInfo_Water;
import com.velbeza.slac.common.configure.NetProductInfo;
import com.velbeza.slac.common.iot.IotAPI;
import com.velbeza.slac.common.sceneconfig.CronInfo;
import com.velbeza.slac.common.sceneconfig.MySceneInfo;
import com.velbeza.slac.common.utils.ToastUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The rules the device, add-device and schedule jobs rest on: the product table, status parsing by type code, crons, toasts from worker threads. */
public class DeviceRulesTest extends JobTest {
    @Test
    public void productTableFindsProductsByCodeAndGuideType() {
        // Each row is a product code followed by the product key and request code the table must
        // give for it.
        String[][] byCode = {{"MHN502A092B", "a1AbNeRLGn3", "333"}, {"2AC51I79JK5", "a1BxFVAFKSm", "444"},
                {"SCMIASW2M01", "a1cffFWaOkM", "111"}, {"SCMIASW3M01", "a1nTjcwzY9r", "222"}};
        for (String[] row : byCode) {
            NetProductInfo product = NetProductInfo.getNetProduct(row[0]);
            assertEquals(row[1] + " " + row[2], product.getProductKey() + " " + product.getRequestCode());
        }
        assertEquals("20265316", NetProductInfo.getNetProduct("SCMIASW2M01").getProductId());
        // Lookup by guide type maps 2, 0 and 3 to the keys of the first, second and fourth rows
        // above.
        assertEquals("a1AbNeRLGn3", NetProductInfo.getNetProductByDeviceType("2").getProductKey());
        assertEquals("a1BxFVAFKSm", NetProductInfo.getNetProductByDeviceType("0").getProductKey());
        assertEquals("a1nTjcwzY9r", NetProductInfo.getNetProductByDeviceType("3").getProductKey());
        // Lookups need an exact match: a code one character short and the unknown type 4 both give
        // null, and the table holds just these four products.
        assertNull(NetProductInfo.getNetProduct("SCMIASW2M0"));
        assertNull(NetProductInfo.getNetProductByDeviceType("4"));
        assertEquals(4, NetProductInfo.getNetProductList().size());
    }

    @Test
    public void singleUnitStatusIsAnAcForTypeCode3AndAFreshAirUnitFor4To7() throws Exception {
        String ac = addSingleUnit("空调", 0, acProps());
        String pau = addSingleUnit("新风", 2, pauProps());
        IotCloud.signIn(phone, PASSWORD);
        DeviceInfo acInfo = (DeviceInfo) status(SINGLE_UNIT, ac);
        DeviceStatusInfo_AC acStatus = (DeviceStatusInfo_AC) acInfo.getStatusInfo();
        // acProps' integer target 24 and current 26 come back as 24.0 and 26.0, and WindSpeed 1
        // comes back unchanged.
        assertEquals("3 24.0 26.0 1", acInfo.getTypeCode() + " " + acStatus.getTargetTemperature() + " "
                + acStatus.getCurrentTemperature() + " " + acStatus.getWindSpeed());
        // Each type code is written over the same device, and each one still parses as a fresh-air
        // status with pauProps' readings.
        for (int typeCode : new int[]{4, 6, 7}) {
            IotCloud.setProperty(pau, "TypeCode", typeCode);
            DeviceInfo pauInfo = (DeviceInfo) status(SINGLE_UNIT, pau);
            DeviceStatusInfo_PAU pauStatus = (DeviceStatusInfo_PAU) pauInfo.getStatusInfo();
            assertEquals(typeCode + " 30 600 80", pauInfo.getTypeCode() + " " + pauStatus.getPM25() + " "
                    + pauStatus.getCarbonDioxide() + " " + pauStatus.getStrainerMesh());
        }
        Map<String, Object> noErrorCode = acProps();
        noErrorCode.remove("ErrorCode");
        // Putting the device on the network again under its name but without ErrorCode makes the
        // status call end in onFail.
        IotCloud.putDeviceOnNetwork(SINGLE_UNIT, "空调", noErrorCode);
        assertEquals("onFail", status(SINGLE_UNIT, ac));
    }

    @Test
    public void multiUnitSlotsAreWaterModulesForTypeCode1And5AndAcsOtherwise() throws Exception {
        // A water slot without WaterPump is left out of the parsed list below.
        com.alibaba.fastjson.JSONObject noPump = slot(3, 1);
        noPump.remove("WaterPump");
        String module = addMultiUnit("多联机", new String[]{"水1", "水2", "空调", "水3"}, slot(0, 1), slot(1, 5), slot(2, 2), noPump);
        IotCloud.signIn(phone, PASSWORD);
        List<String> units = new ArrayList<>();
        for (DeviceInfo unit : (List<DeviceInfo>) status(MULTI_UNIT, module)) {
            Object status = unit.getStatusInfo();
            units.add(unit.getInternalAddress() + ":" + unit.getTypeCode() + ":" + status.getClass().getSimpleName() + ":"
                    + (status instanceof DeviceStatusInfo_Water ? ((DeviceStatusInfo_Water) status).getWorkMode()
                    : ((DeviceStatusInfo_AC) status).getWorkMode()));
        }
        // Three of the four slots come back: type 1 and type 5 become water statuses, and type 2
        // becomes an AC. The type 1 unit reports WorkMode 0 though its slot holds 2.
        assertEquals(Arrays.asList("0:1:DeviceStatusInfo_Water:0", "1:5:DeviceStatusInfo_Water:2", "2:2:DeviceStatusInfo_AC:1"), units);
    }

    @Test
    public void scheduleCronsRepeatWeeklyOrRunOnceAtTheNextSuchTime() {
        CronInfo weekly = new CronInfo();
        weekly.setHour(7);
        weekly.setMinute(30);
        weekly.setRepeat(true);
        weekly.setWeek(new ArrayList<>(Arrays.asList(CronInfo.sMonCode, CronInfo.sWedsCode)));
        // The Monday and Wednesday codes become 2 and 4 in the day-of-week field, with ? for the
        // day of month and * for the year.
        assertEquals("0 30 7 ? * 2,4 *", weekly.getCronInfoStr());
        CronInfo parsed = new CronInfo().parseCronInfo("0 30 7 ? * 2,4 *");
        // A repeating cron parses back with -1 for day, month and year, since none are set.
        assertEquals("7:30 [2, 4] true -1 -1 -1", parsed.getHour() + ":" + parsed.getMinute() + " " + parsed.getWeekList() + " "
                + parsed.isRepeat() + " " + parsed.getDay() + " " + parsed.getMonth() + " " + parsed.getYear());

        Calendar today = Calendar.getInstance();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // Without setRepeat, once builds a single run on a calendar day; 00:00 has always passed,
        // so it falls on tomorrow.
        assertEquals("0 0 0 " + date(tomorrow), once(0, 0));
        int hour = today.get(Calendar.HOUR_OF_DAY);
        int minute = today.get(Calendar.MINUTE);
        // The current minute counts as passed too, so a time equal to now also goes to tomorrow.
        assertEquals("0 " + minute + " " + hour + " " + date(tomorrow), once(hour, minute));
        boolean beforeLastMinute = today.get(Calendar.HOUR_OF_DAY) * 60 + today.get(Calendar.MINUTE) < 23 * 60 + 59;
        // 23:59 stays on today unless the clock already reads 23:59.
        assertEquals("0 59 23 " + date(beforeLastMinute ? today : tomorrow), once(23, 59));

        MySceneInfo lastMinute = new MySceneInfo(); // the one timer, every day at 23:59, is the next
        lastMinute.setEnable(true);
        lastMinute.setCronInfo(new CronInfo().parseCronInfo("0 59 23 ? * 1,2,3,4,5,6,7 *"));
        // With one enabled timer that runs every day, getLatestScheduleInfo returns that very
        // object.
        assertSame(lastMinute, CronInfo.getLatestScheduleInfo(Collections.singletonList(lastMinute)));
    }

    private static String once(int hour, int minute) {
        CronInfo cron = new CronInfo();
        cron.setHour(hour);
        cron.setMinute(minute);
        return cron.getCronInfoStr();
    }

    private static String date(Calendar day) {
        // Calendar months start at 0, hence the +1; the result matches the day, month and year
        // fields of a one-time cron.
        return day.get(Calendar.DAY_OF_MONTH) + " " + (day.get(Calendar.MONTH) + 1) + " ? " + day.get(Calendar.YEAR);
    }

    /** A toast asked for on a worker thread, which has no Looper, is shown from the main thread, and the worker goes on. */
    @Test
    public void toastFromAWorkerThreadReturnsAndShows() throws Exception {
        Thread worker = new Thread(() -> {
            ToastUtil.showShortToast("已发送");
            ToastUtil.showLongToast(R.string.ctrl_toast_fail);
        });
        // A daemon worker cannot keep the JVM alive if a toast call blocks it.
        worker.setDaemon(true);
        worker.start();
        worker.join(5000);
        // The worker must have returned within five seconds, so the toast calls did not wait on
        // the main thread.
        assertFalse(worker.isAlive());
        // The toasts were posted to the main looper and are counted only once it runs.
        idle(0);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ctrl_toast_fail), ShadowToast.getTextOfLatestToast());
    }

    /** What IotAPI.getDeviceStatus hands its listener for the device: its parse, or "onFail". */
    private static Object status(String productKey, String iotId) {
        // With SINGLE_UNIT the listener gets one DeviceInfo, and with MULTI_UNIT a list of them,
        // as the tests above cast.
        DeviceInfo device = new DeviceInfo();
        device.setIotId(iotId);
        device.setProductKey(productKey);
        // A one-slot array lets the anonymous listener store its result; null comes back if
        // neither callback ran.
        Object[] result = new Object[1];
        IotAPI.getDeviceStatus(device, new CommonListener() {
            @Override
            public void onSuccess(Object parsed) {
                result[0] = parsed;
            }

            @Override
            public void onFail(Object error) {
                result[0] = "onFail";
            }
        });
        // Runs the main looper so that a callback posted there is delivered before the result is
        // read.
        idle(0);
        return result[0];
    }
}
