/*
 * Models a scene schedule as a cron-style expression with seconds, minutes, hours, day, month,
 * weekday list and year, and converts between this object and the seven-field text. A non-empty
 * weekList means a weekly repeat on those day codes; an empty one means a single run on a fixed
 * date. getCronInfoStr produces the text and parseCronInfo reads it. The static helpers build
 * display labels, and getLatestScheduleInfo picks which enabled scene runs next. Labels come from
 * string resources through BaseApplication's context.
 */
package com.velbeza.slac.common.sceneconfig;

import android.os.Parcel;
import android.os.Parcelable;

import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CronInfo implements Parcelable {
    /**
     * Day codes follow the Calendar.DAY_OF_WEEK numbering, Sunday 1 through Saturday 7, so they
     * compare directly with Calendar values and go straight into the cron weekday field.
     */
    public static final int sMonCode = 2;
    public static final int sTuesCode = 3;
    public static final int sWedsCode = 4;
    public static final int sThursCode = 5;
    public static final int sFriCode = 6;
    public static final int sSaturCode = 7;
    public static final int sSunCode = 1;
    /**
     * second starts at 0. After parseCronInfo, day, month and year hold -1 where the text had a
     * wildcard.
     */
    private int second = 0;
    private int minute;
    private int hour;
    private int day;
    private int month;
    /**
     * Weekday codes for a repeating schedule; the list is empty for a one-time schedule. Reading
     * from a parcel fills this initialised list in place.
     */
    private List<Integer> weekList = new ArrayList<>();
    private int year;
    private boolean isRepeat = false;

    public CronInfo() {
    }

    /**
     * Builds the cron text from the current fields. A one-time schedule takes its date from the
     * clock: if the target hour:minute is not later than now, the date moves to tomorrow. At
     * 14:30, hour 14 and minute 30 give tomorrow's date, while hour 15 and minute 0 keep today's;
     * the output is second minute hour day month ? year. A repeating schedule ignores day, month
     * and year and emits weekdays instead: second 0, minute 30, hour 7 and weeks [2,4] give 0 30 7
     * ? * 2,4 *.
     */
    public String getCronInfoStr() {
        String cron = "";
        if (!isRepeat) {
            //只执行一次，时间已过则定在明天
            setRepeat(false);
            Calendar date = Calendar.getInstance();
            int nowHour = date.get(Calendar.HOUR_OF_DAY);
            int nowMinute = date.get(Calendar.MINUTE);
            if (nowHour > hour) {
                // Calendar.add rolls the month and year over, so a run that has passed on a
                // month's last day lands on the first of the next month.
                date.add(Calendar.DATE, 1);
            } else if (nowHour == hour) {
                if (nowMinute >= minute) {
                    date.add(Calendar.DATE, 1);
                }
            }
            int year = date.get(Calendar.YEAR);
            // Calendar months are zero-based, so one is added to get the 1 to 12 month that cron
            // expects.
            int month = date.get(Calendar.MONTH) + 1;
            int day = date.get(Calendar.DAY_OF_MONTH);
            cron = second + " " + minute + " " + hour + " " + day + " " + month + " ? " + year;
        } else {
            //每周重复
            for (int i = 0; i < weekList.size(); i++) {
                if (i == 0) {
                    setWeek(weekList);
                } else {
                    setWeek(weekList);
                }
            }
            setRepeat(true);
            cron = second + " " + minute + " " + hour + " ? * " + getWeekStr() + " *";
        }
        return cron;
    }

    /**
     * 解析cron表达式，日、月、年为"?"或"*"时记为-1
     * @param cronLine
     */
    public CronInfo parseCronInfo(String cronLine) {
        // Fields are split on any run of whitespace and read by position, so the text needs at
        // least seven fields. Fewer throw ArrayIndexOutOfBoundsException, and a non-numeric value
        // that is not a wildcard throws NumberFormatException. Parsing 0 30 7 ? * 2,4 * gives
        // second 0, minute 30, hour 7, day -1, month -1, weeks [2,4] with repeat on, and year -1.
        String[] cronSplit = cronLine.split("\\s+");
        setSecond(Integer.parseInt(cronSplit[0]));
        setMinute(Integer.parseInt(cronSplit[1]));
        setHour(Integer.parseInt(cronSplit[2]));
        // Day accepts only ? as a wildcard, and month and year accept only *; any other text in
        // these positions must parse as an integer.
        if (!cronSplit[3].equals("?")){
            setDay(Integer.parseInt(cronSplit[3]));
        }else {
            setDay(-1);
        }

        if (cronSplit[4].equals("*")){
            setMonth(-1);
        }else {
            setMonth(Integer.parseInt(cronSplit[4]));
        }
        // The weekday field also sets isRepeat: ? means a one-time schedule and anything else a
        // weekly one.
        setWeekStr(cronSplit[5]);
        if (cronSplit[6].equals("*")){
            setYear(-1);
        }else {
            setYear(Integer.parseInt(cronSplit[6]));
        }
        // Returns this same object, so a caller can write new CronInfo().parseCronInfo(text).
        return this;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    /**
     * Returns the live list, not a copy. Changes made by the caller alter this schedule, and
     * setWeekStr clears this same list when it parses a new weekday field.
     */
    public List<Integer> getWeekList() {
        return weekList;
    }

    public void setWeek(List<Integer> weekList) {
        this.weekList = weekList;
    }

    public String getWeekStr() {
        // Joins the codes with commas and no spaces, so [2,4] gives 2,4; an empty list gives an
        // empty string.
        String weekStr = "";
        for (int i = 0; i < weekList.size(); i++) {
            if (i == 0) {
                weekStr = weekStr + String.valueOf(weekList.get(i));
            } else {
                weekStr = weekStr + "," + String.valueOf(weekList.get(i));
            }
        }
        return weekStr;
    }

    public static String getWeekShowStr(List<Integer> week) {
        // An empty list shows the never label and a list of exactly seven entries shows the
        // every-day label. Otherwise each code's label is joined with commas, in list order.
        String showStr = "";
        if (week.size() == 0) {
            showStr = BaseApplication.getContext().getString(R.string.schedule_repeat_tv_never);
        } else if (week.size() == 7) {
            showStr = BaseApplication.getContext().getString(R.string.schedule_repeat_tv_everyday);
        } else {
            for (int i = 0; i < week.size(); i++) {
                if (i == 0) {
                    showStr = showStr + getShowStrByWeek(week.get(i));
                } else {
                    showStr = showStr + "," + getShowStrByWeek(week.get(i));
                }
            }
        }
        return showStr;
    }

    public static MySceneInfo getLatestScheduleInfo(List<MySceneInfo> infos) {
        // Chooses the enabled scene whose schedule comes next. It first finds the earliest
        // one-time schedule strictly after now, then lets weekly schedules on that day, or on
        // today and tomorrow, replace it if they are earlier. If no one-time schedule qualifies,
        // it scans weekly schedules from today to Saturday and then from Sunday round to today,
        // returning the earliest match on the first day that has one. Returns null for a null or
        // empty list, when no scene is enabled, or when nothing matches.
        MySceneInfo latestMysence = null;
        if (infos == null || infos.size() == 0) {
            latestMysence = null;
        } else {
            List<MySceneInfo> enableList = new ArrayList<>();
            for (int start = 0; start < infos.size(); start++) {
                MySceneInfo schedule = infos.get(start);
                if (schedule.isEnable()) {
                    //只用使能的场景进行入选。
                    enableList.add(schedule);
                }
            }
            if (enableList.size() == 0) {
                latestMysence = null;
            } else {
                Calendar date = Calendar.getInstance();
                int nowYear = date.get(Calendar.YEAR);
                int nowMonth = date.get(Calendar.MONTH) + 1;
                int nowDay = date.get(Calendar.DAY_OF_MONTH);
                int nowHour = date.get(Calendar.HOUR_OF_DAY);
                int nowMinute = date.get(Calendar.MINUTE);

                // Today's weekday code, in the same 1 to 7 numbering as the weekList codes.
                int week = date.get(Calendar.DAY_OF_WEEK);
                //先找最近的不重复任务
                int tempYear = 2100;
                // Together with tempYear these start as a sentinel far in the future, so any
                // one-time schedule that is later than now and before the sentinel replaces it.
                int tempMonth = 12;
                int tempDay = 31;
                int tempHour = 23;
                int tempMinute = 59;
                boolean isToday = false;
                for (int i = 0; i < enableList.size(); i++) {
                    MySceneInfo itemInfo = enableList.get(i);
                    CronInfo cronInfo = itemInfo.getCronInfo();
                    if (cronInfo != null) {
                        // An empty weekList marks a one-time schedule, which must be strictly
                        // later than now, compared field by field from year down to minute. A
                        // schedule parsed with year -1 is never later than now and is skipped
                        // here.
                        if (cronInfo.getWeekList().size() == 0) {
                            if ((cronInfo.getYear() > nowYear) ||
                                    ((cronInfo.getYear() == nowYear) && (cronInfo.getMonth() > nowMonth)) ||
                                    ((cronInfo.getYear() == nowYear) && (cronInfo.getMonth() == nowMonth) && cronInfo.getDay() > nowDay) ||
                                    ((cronInfo.getYear() == nowYear) && (cronInfo.getMonth() == nowMonth) && (cronInfo.getDay() == nowDay) && cronInfo.getHour() > nowHour) ||
                                    ((cronInfo.getYear() == nowYear) && (cronInfo.getMonth() == nowMonth) && (cronInfo.getDay() == nowDay) && (cronInfo.getHour() == nowHour) && (cronInfo.getMinute() > nowMinute))
                            ) {
                                // Keeps the earliest qualifying schedule, again comparing from
                                // year down to minute against the best so far.
                                if ((cronInfo.getYear() < tempYear) ||
                                        ((cronInfo.getYear() == tempYear) && (cronInfo.getMonth() < tempMonth)) ||
                                        ((cronInfo.getYear() == tempYear) && (cronInfo.getMonth() == tempMonth) && (cronInfo.getDay() < tempDay)) ||
                                        ((cronInfo.getYear() == tempYear) && (cronInfo.getMonth() == tempMonth) && (cronInfo.getDay() == tempDay) && (cronInfo.getHour() < tempHour)) ||
                                        ((cronInfo.getYear() == tempYear) && (cronInfo.getMonth() == tempMonth) && (cronInfo.getDay() == tempDay) && (cronInfo.getHour() == tempHour) && (cronInfo.getMinute() < tempMinute))
                                ) {
                                    tempYear = cronInfo.getYear();
                                    tempMonth = cronInfo.getMonth();
                                    tempDay = cronInfo.getDay();
                                    tempHour = cronInfo.getHour();
                                    tempMinute = cronInfo.getMinute();
                                    latestMysence = itemInfo;
                                    // isToday compares only the day of month with today's. When it
                                    // is true, weekly schedules on other days cannot replace this
                                    // one.
                                    if (itemInfo.getCronInfo().getDay() == nowDay) {
                                        isToday = true;
                                    } else {
                                        isToday = false;
                                    }
                                }
                            }
                        }
                    }
                }

                if (latestMysence != null) {
                    //先看当天有没有
                    int nextDay;
                    // nextDay is today's code when the chosen one-time run is today, and otherwise
                    // tomorrow's code, with Saturday 7 wrapping to Sunday 1. For example, on a
                    // Wednesday (4) with a one-time run on a later day, nextDay is 5, so Wednesday
                    // and Thursday are checked.
                    if (tempDay == nowDay) {
                        nextDay = week;
                    } else {
                        if (week != 7) {
                            nextDay = week + 1;
                        } else {
                            nextDay = 1;
                        }
                    }
                    boolean isFind = false;
                    // Runs k from today's code to nextDay, and at least once for today. It stops
                    // at 8, so when today is Saturday and nextDay is 1, only Saturday is checked
                    // here and Sunday is handled after the loop.
                    for (int k = week; (k <= nextDay) || (k == week); k++) {
                        if (k >= 8) {
                            break;
                        }
                        for (int i = 0; i < enableList.size(); i++) {
                            MySceneInfo itemInfo = enableList.get(i);
                            CronInfo cronInfo = itemInfo.getCronInfo();

                            if (cronInfo != null) {
                                if (cronInfo.getWeekList().size() != 0) {
                                    int hour = cronInfo.getHour();
                                    int minute = cronInfo.getMinute();
                                    if (cronInfo.getWeekList().contains(k)) {
                                        // Both codes are equal when the one-time run is today: a
                                        // weekly time wins only if it is after now and before the
                                        // current best time.
                                        if ((k == week) && (k == nextDay)) {
                                            //同一天
                                            if (((hour > nowHour) && (hour < tempHour)) ||
                                                    ((hour == nowHour) && (hour < tempHour) && (minute > nowMinute)) ||
                                                    ((hour > nowHour) && (hour == tempHour) && (minute < tempMinute)) ||
                                                    ((hour == nowHour) && (hour == tempHour) && (minute > nowMinute) && (minute < tempMinute))
                                            ) {
                                                tempHour = hour;
                                                tempMinute = minute;
                                                latestMysence = itemInfo;
                                                isFind = true;
                                            }
                                        } else {
                                            // Here k is tomorrow's code. Weekly times are compared
                                            // with the best so far, starting from the one-time
                                            // run's hour and minute, and the date is not compared.
                                            if (k != week) {
                                                //不是今天
                                                if (!isToday && ((hour < tempHour) ||
                                                        ((hour == tempHour) && (minute < tempMinute)))
                                                ) {
                                                    tempHour = hour;
                                                    tempMinute = minute;
                                                    latestMysence = itemInfo;
                                                    isFind = true;
                                                }
                                            } else {
                                                //是今天，今天还没有找到时可选今天之后的时间
                                                if (!isToday && ((hour > nowHour) || ((hour == nowHour) && (minute > nowMinute))) && (!isFind ||
                                                        (hour < tempHour) ||
                                                        ((hour == tempHour) && (minute < tempMinute)))
                                                ) {
                                                    // Reached for a weekly time today, when the one-time
                                                    // run is on a later day, that is after now and
                                                    // either comes before any match found today or is
                                                    // earlier than the best found.
                                                    tempHour = hour;
                                                    tempMinute = minute;
                                                    latestMysence = itemInfo;
                                                    isFind = true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Stops at the first day that yields a weekly match, so a match today
                        // keeps tomorrow from being checked.
                        if (isFind) {
                            break;
                        }
                    }
                    // Covers Sunday after a Saturday today, which the loop above skips. Weekly
                    // times on code 1 replace the best when isToday is false and they are earlier
                    // by hour and minute.
                    if (!isFind && (week == 7)) {
                        //从周日开始
                        for (int i = 0; i < enableList.size(); i++) {
                            MySceneInfo itemInfo = enableList.get(i);
                            CronInfo cronInfo = itemInfo.getCronInfo();

                            if (cronInfo != null) {
                                if (cronInfo.getWeekList().size() != 0) {
                                    int hour = cronInfo.getHour();
                                    int minute = cronInfo.getMinute();
                                    if (cronInfo.getWeekList().contains(1)) {
                                        if ((1 == week) && (1 == nextDay)) {
                                            //同一天
                                            if (((hour > nowHour) && (hour < tempHour)) ||
                                                    ((hour == nowHour) && (hour < tempHour) && (minute > nowMinute)) ||
                                                    ((hour > nowHour) && (hour == tempHour) && (minute < tempMinute)) ||
                                                    ((hour == nowHour) && (hour == tempHour) && (minute > nowMinute) && (minute < tempMinute))
                                            ) {
                                                tempHour = hour;
                                                tempMinute = minute;
                                                latestMysence = itemInfo;
                                            }
                                        } else {
                                            if (!isToday) {
                                                if (((hour < tempHour) ||
                                                        ((hour == tempHour) && (minute < tempMinute))
                                                )) {
                                                    tempHour = hour;
                                                    tempMinute = minute;
                                                    latestMysence = itemInfo;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // No one-time schedule lies ahead, so weekly schedules are scanned from today's
                // code up to Saturday. tempHour 24 is above any real hour, so on each day any time
                // beats it, and times on today's code must also be after now.
                if (latestMysence == null) {
                    //从今天开始找本周剩下的几天
                    for (int k = week; k < 8; k++) {
                        tempHour = 24;
                        tempMinute = 59;
                        for (int i = 0; i < enableList.size(); i++) {
                            MySceneInfo itemInfo = enableList.get(i);
                            CronInfo cronInfo = itemInfo.getCronInfo();
                            if (cronInfo != null) {
                                if (cronInfo.getWeekList().size() != 0) {
                                    int hour = cronInfo.getHour();
                                    int minute = cronInfo.getMinute();
                                    if (cronInfo.getWeekList().contains(k)) {
                                        if (week == k) {
                                            //同一天
                                            if (((hour > nowHour) && (hour < tempHour)) ||
                                                    ((hour == nowHour) && (hour < tempHour) && (minute > nowMinute)) ||
                                                    ((hour > nowHour) && (hour == tempHour) && (minute < tempMinute)) ||
                                                    ((hour == nowHour) && (hour == tempHour) && (minute > nowMinute) && (minute < tempMinute))
                                            ) {
                                                tempHour = cronInfo.getHour();
                                                tempMinute = cronInfo.getMinute();
                                                latestMysence = itemInfo;
                                            }
                                        } else {
                                            if (((hour < tempHour) ||
                                                    ((hour == tempHour) && (minute < tempMinute))
                                            )) {
                                                tempHour = cronInfo.getHour();
                                                tempMinute = cronInfo.getMinute();
                                                latestMysence = itemInfo;
                                            }
                                        }

                                    }
                                }
                            }
                        }
                        // The first day with any match ends the scan, so an earlier day always
                        // beats a later one. For example, at Wednesday 10:00 with A weekly on 4 at
                        // 9:00 and B weekly on 5 at 8:00, Wednesday yields nothing because 9:00
                        // has passed, and Thursday returns B.
                        if (latestMysence != null) {
                            break;
                        }
                    }
                }
                // Still nothing, so the scan wraps round from Sunday up to today, where only times
                // already past count, meaning next week's run. With only A from the example above,
                // Sunday to Tuesday have no match and Wednesday returns A because 9:00 is before
                // 10:00.
                if (latestMysence == null) {
                    //没找到，从周日开始找到今天
                    for (int k = 1; k < week + 1; k++) {
                        tempHour = 24;
                        tempMinute = 59;
                        for (int i = 0; i < enableList.size(); i++) {
                            MySceneInfo itemInfo = enableList.get(i);
                            CronInfo cronInfo = itemInfo.getCronInfo();
                            if (cronInfo != null) {
                                if (cronInfo.getWeekList().size() != 0) {
                                    int hour = cronInfo.getHour();
                                    int minute = cronInfo.getMinute();
                                    if (cronInfo.getWeekList().contains(k)) {
                                        // On today's code a weekly time must be earlier than now;
                                        // on other days the earliest time wins.
                                        if (week == k ){
                                            if (((hour < nowHour) && (hour < tempHour)) ||
                                                    ((hour == tempHour) && (hour < nowHour) && (minute < tempMinute))
                                            ) {
                                                tempHour = cronInfo.getHour();
                                                tempMinute = cronInfo.getMinute();
                                                latestMysence = itemInfo;
                                            }else if ((hour == nowHour)&&(minute < nowMinute) && ((hour < tempHour)||((hour == tempHour)&&(minute < tempMinute)))){
                                                tempHour = cronInfo.getHour();
                                                tempMinute = cronInfo.getMinute();
                                                latestMysence = itemInfo;
                                            }

                                        }else if (((hour == nowHour) && (minute < nowMinute) && ((hour < tempHour) || ((hour == tempHour) && (minute < tempMinute)))) ||
                                                ((hour < tempHour) ||
                                                ((hour == tempHour) && (minute < tempMinute))
                                        )) {
                                            tempHour = cronInfo.getHour();
                                            tempMinute = cronInfo.getMinute();
                                            latestMysence = itemInfo;
                                        }
                                    }
                                }
                            }
                        }
                        if (latestMysence != null) {
                            break;
                        }
                    }
                }

            }

        }
        return latestMysence;
    }


    /**
     * Maps a day code to its resource label; any code outside 1 to 7 yields an empty string.
     */
    private static String getShowStrByWeek(int week) {
        String showStr = "";
        switch (week) {
            case CronInfo.sMonCode:
                showStr = BaseApplication.getContext().getString(R.string.schedule_repeat_tv_mon);
                break;
            case CronInfo.sSaturCode:
                showStr = BaseApplication.getContext().getString(R.string.schedule_repeat_tv_satur);
                break;
            case CronInfo.sTuesCode:
                showStr = BaseApplication.getContext().getString(R.string.schedule_repeat_tv_tues);
                break;
            case CronInfo.sThursCode:
                showStr = BaseApplication.getContext().getString(R.string.schedule_repeat_tv_thurs);
                break;
            case CronInfo.sWedsCode:
                showStr = BaseApplication.getContext().getString(R.string.schedule_repeat_tv_wed);
                break;
            case CronInfo.sFriCode:
                showStr = BaseApplication.getContext().getString(R.string.schedule_repeat_tv_fri);
                break;
            case CronInfo.sSunCode:
                showStr = BaseApplication.getContext().getString(R.string.schedule_repeat_tv_sun);
                break;
        }
        return showStr;
    }

    /**
     * ? replaces the days with a new empty list and marks the schedule one-time. Anything else
     * must be comma-separated integers, which refill the existing list in place and mark the
     * schedule repeating; 2,4 gives [2,4], and a non-numeric part throws NumberFormatException.
     */
    private void setWeekStr(String weekStr) {
        if (weekStr.equals("?")) {
            this.weekList = new ArrayList<>();
            setRepeat(false);
        } else {
            String[] weeks = weekStr.split(",");
            this.weekList.clear();
            for (int i = 0; i < weeks.length; i++) {
                int weekInt = Integer.parseInt(weeks[i]);
                this.weekList.add(weekInt);
            }
            setRepeat(true);
        }
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public boolean isRepeat() {
        return isRepeat;
    }

    public void setRepeat(boolean repeat) {
        isRepeat = repeat;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the parcel constructor reads back exactly, with
        // the week list going through writeList.
        dest.writeInt(this.second);
        dest.writeInt(this.minute);
        dest.writeInt(this.hour);
        dest.writeInt(this.day);
        dest.writeInt(this.month);
        dest.writeList(this.weekList);
        dest.writeInt(this.year);
        dest.writeByte(this.isRepeat ? (byte) 1 : (byte) 0);
    }

    protected CronInfo(Parcel in) {
        this.second = in.readInt();
        this.minute = in.readInt();
        this.hour = in.readInt();
        this.day = in.readInt();
        this.month = in.readInt();
        // readList appends into the list created by the field initialiser, which is empty at this
        // point, so the restored list holds exactly the parcelled codes.
        in.readList(this.weekList, CronInfo.class.getClassLoader());
        this.year = in.readInt();
        this.isRepeat = in.readByte() != 0;
    }

    public static final Creator<CronInfo> CREATOR = new Creator<CronInfo>() {
        @Override
        public CronInfo createFromParcel(Parcel source) {
            return new CronInfo(source);
        }

        @Override
        public CronInfo[] newArray(int size) {
            return new CronInfo[size];
        }
    };

    @Override
    public String toString() {
        return "CronInfo{" +
                "second=" + second +
                ", minute=" + minute +
                ", hour=" + hour +
                ", day=" + day +
                ", month=" + month +
                ", weekList=" + weekList +
                ", year=" + year +
                ", isRepeat=" + isRepeat +
                '}';
    }
}
