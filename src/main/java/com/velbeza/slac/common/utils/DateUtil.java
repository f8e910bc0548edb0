/*
 * Formats the current local time as a year-month-day hour:minute string followed by a localized
 * weekday name. getNowTime reads the Calendar fields and zero-pads them. It then remaps Calendar's
 * weekday into this class's Monday-to-Sunday codes 1 to 7 and asks getShowStrByWeek for the string
 * resource that matches the code.
 */
package com.velbeza.slac.common.utils;

import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseApplication;

import java.util.Calendar;

public class DateUtil {
    /**
     * Weekday codes run from Monday=1 to Sunday=7, unlike Calendar, where Sunday is 1, so
     * getNowTime converts the value before the lookup.
     */
    public final static int sMonCode = 1;
    public final static int sTuesCode = 2;
    public final static int sWedsCode = 3;
    public final static int sThursCode = 4;
    public final static int sFriCode = 5;
    public final static int sSaturCode = 6;
    public final static int sSunCode = 7;

    /**
     * Maps a code from 1 to 7 to its localized weekday string through the application context; any
     * other value yields an empty string.
     */
    private static String getShowStrByWeek(int week) {
        String weekStr = "";
        switch (week) {
            case sMonCode:
                weekStr = BaseApplication.getContext().getString(R.string.time_tv_week_mon);
                break;
            case sTuesCode:
                weekStr = BaseApplication.getContext().getString(R.string.time_tv_week_tues);
                break;
            case sWedsCode:
                weekStr = BaseApplication.getContext().getString(R.string.time_tv_week_wed);
                break;
            case sThursCode:
                weekStr = BaseApplication.getContext().getString(R.string.time_tv_week_thurs);
                break;
            case sFriCode:
                weekStr = BaseApplication.getContext().getString(R.string.time_tv_week_fri);
                break;
            case sSaturCode:
                weekStr = BaseApplication.getContext().getString(R.string.time_tv_week_satur);
                break;
            case sSunCode:
                weekStr = BaseApplication.getContext().getString(R.string.time_tv_week_sun);
                break;
        }
        return weekStr;
    }

    /**
     * 获取当前时间-》[yyyy-MM-dd HH:mm 星期]
     *
     * @return String
     */
    public static String getNowTime() {

        Calendar calendar_now = Calendar.getInstance();
        int year_now = calendar_now.get(Calendar.YEAR);
        // Calendar months are zero-based, so January (0) becomes 1.
        int month_new = calendar_now.get(Calendar.MONTH) + 1;
        int day_now = calendar_now.get(Calendar.DAY_OF_MONTH);
        int hour_now = calendar_now.get(Calendar.HOUR_OF_DAY);
        int minute_now = calendar_now.get(Calendar.MINUTE);
        // Calendar's DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so subtracting one gives
        // Monday=1 through Saturday=6 directly; for example, Wednesday (4) becomes 3.
        int week_now = calendar_now.get(Calendar.DAY_OF_WEEK) - 1;
        // Calendar 中周日为 1，减一后为 0，对应 sSunCode
        if (week_now == 0) {
            week_now = sSunCode;
        }

        // Pads single digits to two places, so month 3 becomes "03" and minute 7 becomes "07"; the
        // year is not padded.
        String monthStr = month_new < 10 ? "0" + month_new : "" + month_new;
        String dayStr = day_now < 10 ? "0" + day_now : "" + day_now;
        String hourStr = hour_now < 10 ? "0" + hour_now : "" + hour_now;
        String minuteStr = minute_now < 10 ? "0" + minute_now : "" + minute_now;


        String timeShow = year_now + "-" + monthStr + "-" + dayStr +
                " " + hourStr + ":" + minuteStr +
                " " + getShowStrByWeek(week_now);

        return timeShow;
    }
}
