/*
 * Holds one status snapshot of a PAU device as plain fields and carries it between Android
 * components through a Parcel, writing and reading the fields in one fixed order. Static tables,
 * rebuilt from string and drawable resources on every call, map wind, work-mode and control-mode
 * codes to display names and to selected or unselected icons. The lookup helpers scan those tables
 * and fall back to an empty string or a default icon when a code is not listed. Two threshold
 * helpers grade CO2 and PM2.5 readings into three levels, and equals and hashCode compare the same
 * thirteen fields, leaving out Humidness.
 */
package com.velbeza.slac.common.configure;

import android.os.Parcel;
import android.os.Parcelable;

import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements Parcelable so a snapshot can travel in an Intent or Bundle; the static CREATOR below
 * is what the framework uses to rebuild it.
 */
public class DeviceStatusInfo_PAU implements Parcelable {
    /**
     * Inclusive upper bounds for getLevelCo2: a reading up to 600 is graded excellent and one up
     * to 1000 is graded general.
     */
    public static final int LEVEL_CO2_EXCELLENT = 600;
    public static final int LEVEL_CO2_GENERAL = 1000;
    /**
     * Inclusive upper bounds for getLevelPm25, used the same way as the CO2 bounds.
     */
    public static final int LEVEL_PM25_EXCELLENT = 75;
    public static final int LEVEL_PM25_GENERAL = 150;
    /**
     * Grades returned by the level helpers, ordered so that a larger number means worse air.
     */
    public static final int LEVEL_FLAG_EXCELLENT = 0;
    public static final int LEVEL_FLAG_GENERAL = 1;
    public static final int LEVEL_FLAG_POOR = 2;

    /**
     * Property keys; each string matches the name of a field in this class, including the spelling
     * of ControllMode.
     */
    public static final String PPE_SWITCH = "PowerSwitch";
    public static final String PPE_CUR_TEMP = "CurrentTemperature";
    public static final String PPE_WORKMODE = "WorkMode";
    public static final String PPE_WIND = "WindSpeed";
    public static final String PPE_ERRORCODE = "ErrorCode";
    public static final String PPE_STRAINERMESH = "StrainerMesh";//滤网
    public static final String PPE_PM25 = "PM25";
    public static final String PPE_TVOC = "TVOC";
    public static final String PPE_CARBONDIOXIDE = "CarbonDioxide";
    public static final String PPE_HUMIDITY = "Humidity";
    public static final String PPE_CLEANINGDEGERMING = "CleaningDegerming";
    public static final String PPE_CONTROL_MODE = "ControllMode";
    public static final String PPE_SET_STARTPOST = "StartPost";
    public static final String PPE_HUMIDNESS = "Humidness";

    /**
     * ErrorCode value that means no error is reported.
     */
    public static final int ERROR_NO = 0;

    /**
     * PowerSwitch codes; getPowerStrByValue treats only SWITCH_ON as on, so any other number reads
     * as off.
     */
    public static final int SWITCH_OFF = 0x00;
    public static final int SWITCH_ON = 0x01;
    public static final int SWITCH_DEFAULT = SWITCH_ON;

    public static final int STARTPOST = 0x01;
    public static final int CD_JIASHI_ON = 0x04;
    public static final int CD_JIASHI_OFF = 0x00;


    /**
     * Control-mode codes listed by getACControlMode; CONTROLMODE_DEFAULT also equals 0, the value
     * a fresh instance holds.
     */
    public static final int CONTROLMODE_APP = 0x01;

    public static final int CONTROLMODE_ALL = 0x00;
    public static final int CONTROLMODE_DEFAULT = CONTROLMODE_ALL;


    /**
     * Wind codes run from 0 (auto) to 6; the shorter wind tables include only some of them, so a
     * code can be valid here yet have no name or icon in a given table.
     */
    public static final int WIND_SILENT = 0x01;
    public static final int WIND_SUPERLOWER = 0x02;
    public static final int WIND_LOW = 0x03;
    public static final int WIND_MIDDLE = 0x04;
    public static final int WIND_HIGH = 0x05;
    public static final int WIND_HIGH_MOST = 0x06;
    public static final int WIND_AUTO = 0x00;

    public static final int WIND_DEFAULT = WIND_HIGH;


    /**
     * Work-mode codes start at 5, so the 0 held by a new instance matches no mode and its name
     * lookup returns an empty string.
     */
    public static final int MODE_HEAT_EXCHANGE = 0x05;
    public static final int MODE_SINGLE_EXHAUST = 0x06;
    public static final int MODE_SMART = 0x07;
    public static final int MODE_BRUTE_FORCE = 0x08;
    public static final int MODE_BYPASS = 0x09;
    public static final int MODE_INNER_LOOP = 0x0A;
    public static final int MODE_XINFENG = 0x0B;
    public static final int MODE_DEFAULT = MODE_HEAT_EXCHANGE;


    /**
     * Sent last in the Parcel and compared in equals and hashCode, unlike Humidness.
     */
    private int CleaningDegerming; //全自清或者除醛模式

    private int PowerSwitch;
    private int CurrentTemperature;
    private int WindSpeed;
    private int WorkMode;
    private int ControllMode;
    private int Humidity;
    private int ErrorCode;
    private int PM25;
    private int CarbonDioxide;
    /**
     * Stored as a boolean here but sent through the Parcel as a single byte.
     */
    private boolean StartPost;
    private int StrainerMesh; //滤网
    /**
     * Starts at -999 instead of 0, so a new instance can be told apart from one holding a humidity
     * of 0; it is the one field left out of equals and hashCode.
     */
    private double Humidness = -999; //湿度
    private int TVOC;

    /**
     * 获取除醛除菌 或者全自清
     */
    public int getCleaningDegerming() {
        return CleaningDegerming;
    }

    public void setCleaningDegerming(int cleaningDegerming) {
        CleaningDegerming = cleaningDegerming;
    }

    public double getHumidness() {
        return Humidness;
    }

    public void setHumidness(double humidness) {
        Humidness = humidness;
    }

    /**
     * Leaves every int at 0, StartPost false and Humidness at -999; with PowerSwitch 0 the power
     * string reads off.
     */
    public DeviceStatusInfo_PAU() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a Parcel is read in sequence,
     * so moving one read shifts every value after it. For example, reading Humidness before
     * ErrorCode would take the int's bytes as part of a double.
     */
    protected DeviceStatusInfo_PAU(Parcel in) {
        PowerSwitch = in.readInt();
        CurrentTemperature = in.readInt();
        WindSpeed = in.readInt();
        WorkMode = in.readInt();
        ControllMode = in.readInt();
        Humidity = in.readInt();
        PM25 = in.readInt();
        CarbonDioxide = in.readInt();
        StrainerMesh = in.readInt();
        TVOC = in.readInt();
        // Any non-zero byte counts as true, matching the 1 or 0 that writeToParcel writes.
        StartPost = in.readByte() != 0;
        ErrorCode = in.readInt();
        Humidness = in.readDouble();
        CleaningDegerming = in.readInt();
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the protected Parcel constructor, so
     * the field order is defined in one place.
     */
    public static final Parcelable.Creator<DeviceStatusInfo_PAU> CREATOR = new Parcelable.Creator<DeviceStatusInfo_PAU>() {
        @Override
        public DeviceStatusInfo_PAU createFromParcel(Parcel in) {
            return new DeviceStatusInfo_PAU(in);
        }

        @Override
        public DeviceStatusInfo_PAU[] newArray(int size) {
            // The returned array holds only nulls; callers fill it.
            return new DeviceStatusInfo_PAU[size];
        }
    };

    public int getPowerSwitch() {
        return PowerSwitch;
    }

    public void setPowerSwitch(int powerSwitch) {
        this.PowerSwitch = powerSwitch;
    }

    public int getCurrentTemperature() {
        return CurrentTemperature;
    }

    public void setCurrentTemperature(int currentTemperature) {
        this.CurrentTemperature = currentTemperature;
    }

    public int getWindSpeed() {
        return WindSpeed;
    }

    public void setWindSpeed(int windSpeed) {
        this.WindSpeed = windSpeed;
    }

    public int getWorkMode() {
        return WorkMode;
    }

    public void setWorkMode(int workMode) {
        this.WorkMode = workMode;
    }

    public int getControllMode() {
        return ControllMode;
    }

    public void setControllMode(int controllMode) {
        ControllMode = controllMode;
    }

    public int getHumidity() {
        return Humidity;
    }

    public void setHumidity(int humidity) {
        Humidity = humidity;
    }

    public int getPM25() {
        return PM25;
    }

    public void setPM25(int PM25) {
        this.PM25 = PM25;
    }

    public int getCarbonDioxide() {
        return CarbonDioxide;
    }

    public void setCarbonDioxide(int carbonDioxide) {
        CarbonDioxide = carbonDioxide;
    }

    public int getStrainerMesh() {
        return StrainerMesh;
    }

    public void setStrainerMesh(int strainerMesh) {
        StrainerMesh = strainerMesh;
    }

    public int getTVOC() {
        return TVOC;
    }

    public void setTVOC(int TVOC) {
        this.TVOC = TVOC;
    }

    public boolean isStartPost() {
        return StartPost;
    }

    public void setStartPost(boolean startPost) {
        StartPost = startPost;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(int errorCode) {
        ErrorCode = errorCode;
    }

    /**
     * Returns the on label only for exactly SWITCH_ON; 0, negative or unknown codes all return the
     * off label.
     */
    public static String getPowerStrByValue(int value) {
        if (value == SWITCH_ON) {
            return "开";
        }
        return "关";
    }

    /**
     * 根据控制方式模式值获取名称
     */
    public static String getControlmodeNameByValue(int value) {
        // Walks the two-entry control-mode table and returns the first label whose code equals
        // value, or an empty string when none does; for example, 0 returns the label for
        // CONTROLMODE_ALL.
        String str = "";
        // The table is rebuilt, with fresh resource lookups, each time the loop calls
        // getACControlMode, both for size() and for get(i).
        for (int i = 0; i < getACControlMode().size(); i++) {
            CommonDevParamsInfo info = getACControlMode().get(i);
            // The stored value is cast to int before comparing, so it is matched as a whole
            // number.
            if ((int) info.getValue() == value) {
                return info.getShowName();
            }
        }
        return str;
    }

    /**
     * 根据风力值获取名称
     */
    public static String getWindNameByValue(int value) {
        // Searches only the three-entry wind table (low, middle, high); WIND_AUTO or WIND_SILENT
        // therefore returns an empty string here but a label from getWindNameByValueAll.
        String str = "";
        for (int i = 0; i < getPAUWindList().size(); i++) {
            CommonDevParamsInfo info = getPAUWindList().get(i);
            if ((int) info.getValue() == value) {
                return info.getShowName();
            }
        }
        return str;
    }

    /**
     * Same search over the seven-entry table, so every wind code from 0 to 6 gets a label.
     */
    public static String getWindNameByValueAll(int value) {
        String str = "";
        for (int i = 0; i < getPAUWindListAll().size(); i++) {
            CommonDevParamsInfo info = getPAUWindListAll().get(i);
            if ((int) info.getValue() == value) {
                return info.getShowName();
            }
        }
        return str;
    }

    /**
     * 根据模式值获取模式名称
     */
    public static String getModeNameByValue(int value) {
        // Searches the six-mode table built with reserve entries; MODE_XINFENG is not in it and
        // returns an empty string, while getModeNameByValueAll names it.
        String str = "";
        for (int i = 0; i < getPAUModeList(true).size(); i++) {
            CommonDevParamsInfo info = getPAUModeList(true).get(i);
            if ((int) info.getValue() == value) {
                return info.getShowName();
            }
        }
        return str;
    }

    /**
     * Uses the seven-mode table, which adds MODE_XINFENG to the six modes searched by
     * getModeNameByValue.
     */
    public static String getModeNameByValueAll(int value) {
        String str = "";
        for (int i = 0; i < getPAUModeListAll(true).size(); i++) {
            CommonDevParamsInfo info = getPAUModeListAll(true).get(i);
            if ((int) info.getValue() == value) {
                return info.getShowName();
            }
        }
        return str;
    }

    public static int getPicByMode(int modeValue, boolean isSelected) {
        // Fallback when modeValue is not in the six-mode table; it is returned whatever isSelected
        // is, so an unknown mode such as MODE_XINFENG shows this icon even when unselected.
        int iconId = R.drawable.icon_pau_mode_smart_blue;
        for (int i = 0; i < getPAUModeList(true).size(); i++) {
            CommonDevParamsInfo info = getPAUModeList(true).get(i);
            if ((int) info.getValue() == modeValue) {
                // Chooses between the two drawable ids stored in the matching entry; entries are
                // built with a blue id and a gray id in that order.
                if (isSelected) {
                    iconId = info.getIconId_select();
                } else {
                    iconId = info.getIconId_unselect();
                }
                return iconId;
            }
        }
        return iconId;
    }

    public static int getPicByModeAll(int modeValue, boolean isSelected) {
        // Same fallback as getPicByMode, but it is reached less often because the seven-mode table
        // also covers MODE_XINFENG.
        int iconId = R.drawable.icon_pau_mode_smart_blue;
        for (int i = 0; i < getPAUModeListAll(true).size(); i++) {
            CommonDevParamsInfo info = getPAUModeListAll(true).get(i);
            if ((int) info.getValue() == modeValue) {
                if (isSelected) {
                    iconId = info.getIconId_select();
                } else {
                    iconId = info.getIconId_unselect();
                }
                return iconId;
            }
        }
        return iconId;
    }

    public static int getPicByWind(int windValue, boolean isSelected) {
        // Fallback for codes outside the low, middle and high table; for example, WIND_SILENT (1)
        // gets this icon for both selected states.
        int iconId = R.drawable.icon_wind_high_blue;
        for (int i = 0; i < getPAUWindList().size(); i++) {
            CommonDevParamsInfo info = getPAUWindList().get(i);
            if ((int) info.getValue() == windValue) {
                if (isSelected) {
                    iconId = info.getIconId_select();
                } else {
                    iconId = info.getIconId_unselect();
                }
                return iconId;
            }
        }
        return iconId;
    }

    public static int getPicByWindAll(int windValue, boolean isSelected) {
        // Fallback used only for codes outside 0 to 6, since the seven-entry wind table covers all
        // of them.
        int iconId = R.drawable.icon_wind_high_blue;
        for (int i = 0; i < getPAUWindListAll().size(); i++) {
            CommonDevParamsInfo info = getPAUWindListAll().get(i);
            if ((int) info.getValue() == windValue) {
                if (isSelected) {
                    iconId = info.getIconId_select();
                } else {
                    iconId = info.getIconId_unselect();
                }
                return iconId;
            }
        }
        return iconId;
    }


    /**
     * Both entries carry 0 for their icon ids, so this table supplies labels only; order is app
     * control first, then all.
     */
    public static List<CommonDevParamsInfo> getACControlMode() {
        List<CommonDevParamsInfo> list = new ArrayList<>();
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_controlmode_app), CONTROLMODE_APP, 0, 0));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_controlmode_all), CONTROLMODE_ALL, 0, 0));
        return list;
    }

    /**
     * Same three entries as the default branch of the type-coded getPAUWindList, and the table
     * used by getWindNameByValue and getPicByWind.
     */
    public static List<CommonDevParamsInfo> getPAUWindList() {
        List<CommonDevParamsInfo> list = new ArrayList<>();
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_wind_low), WIND_LOW, R.drawable.icon_wind_low_blue, R.drawable.icon_wind_low_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_wind_middle), WIND_MIDDLE, R.drawable.icon_wind_middle_blue, R.drawable.icon_wind_middle_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_wind_high), WIND_HIGH, R.drawable.icon_wind_high_blue, R.drawable.icon_wind_high_gray));
        return list;
    }

    /**
     * All seven wind codes in ascending order from WIND_AUTO (0) to WIND_HIGH_MOST (6).
     */
    public static List<CommonDevParamsInfo> getPAUWindListAll() {
        List<CommonDevParamsInfo> list = new ArrayList<>();
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_wind_auto), WIND_AUTO, R.drawable.icon_wind_auto_blue, R.drawable.icon_wind_auto_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_wind_silent), WIND_SILENT, R.drawable.icon_wind_silent_blue, R.drawable.icon_wind_silent_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_wind_super_lower), WIND_SUPERLOWER, R.drawable.icon_wind_superlower_blue, R.drawable.icon_wind_superlower_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_wind_low), WIND_LOW, R.drawable.icon_wind_low_blue, R.drawable.icon_wind_low_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_wind_middle), WIND_MIDDLE, R.drawable.icon_wind_middle_blue, R.drawable.icon_wind_middle_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_wind_high), WIND_HIGH, R.drawable.icon_wind_high_blue, R.drawable.icon_wind_high_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_wind_high_most), WIND_HIGH_MOST, R.drawable.icon_wind_highmost_blue, R.drawable.icon_wind_highmost_gray));
        return list;
    }

    /**
     * 获取风力列表 根据型号
     *
     * @param typeCode          型号代码
     * @param isIntelligentMode 型号7时是否加入自动风
     */
    public static List<CommonDevParamsInfo> getPAUWindList(int typeCode, boolean isIntelligentMode) {
        List<CommonDevParamsInfo> list = new ArrayList<>();
        // Type 6 gets four speeds, low through highest, and never auto, silent or super-low.
        if (typeCode == 6) {
            list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_wind_low), WIND_LOW, R.drawable.icon_wind_low_blue, R.drawable.icon_wind_low_gray));
            list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_wind_middle), WIND_MIDDLE, R.drawable.icon_wind_middle_blue, R.drawable.icon_wind_middle_gray));
            list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_wind_high), WIND_HIGH, R.drawable.icon_wind_high_blue, R.drawable.icon_wind_high_gray));
            list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_wind_high_most), WIND_HIGH_MOST, R.drawable.icon_wind_highmost_blue, R.drawable.icon_wind_highmost_gray));
        } else if (typeCode == 7) {
            // For type 7 the auto entry is added first only when isIntelligentMode is true, giving
            // six entries instead of five; WIND_SUPERLOWER is left out in both cases.
            if (isIntelligentMode) {
                list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_wind_auto), WIND_AUTO, R.drawable.icon_wind_auto_blue, R.drawable.icon_wind_auto_gray));
            }
            list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_wind_silent), WIND_SILENT, R.drawable.icon_wind_silent_blue, R.drawable.icon_wind_silent_gray));
            list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_wind_low), WIND_LOW, R.drawable.icon_wind_low_blue, R.drawable.icon_wind_low_gray));
            list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_wind_middle), WIND_MIDDLE, R.drawable.icon_wind_middle_blue, R.drawable.icon_wind_middle_gray));
            list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_wind_high), WIND_HIGH, R.drawable.icon_wind_high_blue, R.drawable.icon_wind_high_gray));
            list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_wind_high_most), WIND_HIGH_MOST, R.drawable.icon_wind_highmost_blue, R.drawable.icon_wind_highmost_gray));
        } else {
            // Any other typeCode, including 0 or a negative number, falls back to the three-speed
            // list.
            list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_wind_low), WIND_LOW, R.drawable.icon_wind_low_blue, R.drawable.icon_wind_low_gray));
            list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_wind_middle), WIND_MIDDLE, R.drawable.icon_wind_middle_blue, R.drawable.icon_wind_middle_gray));
            list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_wind_high), WIND_HIGH, R.drawable.icon_wind_high_blue, R.drawable.icon_wind_high_gray));
        }
        return list;
    }

    /**
     * 获取模式列表
     */
    public static List<CommonDevParamsInfo> getPAUModeList(boolean withReserve) {
        // Returns four modes, or six when withReserve is true; entries follow display order, not
        // code order, so MODE_SMART (7) comes after MODE_BRUTE_FORCE (8).
        List<CommonDevParamsInfo> list = new ArrayList<>();
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_pau_mode_heat_exchange), MODE_HEAT_EXCHANGE, R.drawable.icon_pau_mode_heat_exchange_blue, R.drawable.icon_pau_mode_heat_exchange_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_pau_mode_single_exhaust), MODE_SINGLE_EXHAUST, R.drawable.icon_pau_mode_single_exhaust_blue, R.drawable.icon_pau_mode_single_exhaust_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_pau_mode_brute_force), MODE_BRUTE_FORCE, R.drawable.icon_pau_mode_brute_force_blue, R.drawable.icon_pau_mode_brute_force_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_pau_mode_smart), MODE_SMART, R.drawable.icon_pau_mode_smart_blue, R.drawable.icon_pau_mode_smart_gray));
        // Bypass and inner loop are appended only when withReserve is true, after the four base
        // modes.
        if (withReserve) {
            list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_pau_mode_bypass), MODE_BYPASS, R.drawable.icon_pau_mode_bypass_blue, R.drawable.icon_pau_mode_bypass_gray));
            list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_pau_mode_inner_loop), MODE_INNER_LOOP, R.drawable.icon_pau_mode_inner_loop_blue, R.drawable.icon_pau_mode_inner_loop_gray));
        }
        return list;
    }

    /**
     * Fixed three-mode list with no brute-force or reserve entries; its codes are a subset of
     * every other mode table.
     */
    public static List<CommonDevParamsInfo> getPAUModeListNew() {
        List<CommonDevParamsInfo> list = new ArrayList<>();
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_pau_mode_heat_exchange), MODE_HEAT_EXCHANGE, R.drawable.icon_pau_mode_heat_exchange_blue, R.drawable.icon_pau_mode_heat_exchange_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_pau_mode_single_exhaust), MODE_SINGLE_EXHAUST, R.drawable.icon_pau_mode_single_exhaust_blue, R.drawable.icon_pau_mode_single_exhaust_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_pau_mode_smart), MODE_SMART, R.drawable.icon_pau_mode_smart_blue, R.drawable.icon_pau_mode_smart_gray));
        return list;
    }

    /**
     * Builds the same list as getPAUModeList and then always appends MODE_XINFENG last, giving
     * five entries without reserve or seven with it.
     */
    public static List<CommonDevParamsInfo> getPAUModeListAll(boolean withReserve) {
        List<CommonDevParamsInfo> list = new ArrayList<>();
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_pau_mode_heat_exchange), MODE_HEAT_EXCHANGE, R.drawable.icon_pau_mode_heat_exchange_blue, R.drawable.icon_pau_mode_heat_exchange_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_pau_mode_single_exhaust), MODE_SINGLE_EXHAUST, R.drawable.icon_pau_mode_single_exhaust_blue, R.drawable.icon_pau_mode_single_exhaust_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_pau_mode_brute_force), MODE_BRUTE_FORCE, R.drawable.icon_pau_mode_brute_force_blue, R.drawable.icon_pau_mode_brute_force_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_pau_mode_smart), MODE_SMART, R.drawable.icon_pau_mode_smart_blue, R.drawable.icon_pau_mode_smart_gray));
        if (withReserve) {
            list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_pau_mode_bypass), MODE_BYPASS, R.drawable.icon_pau_mode_bypass_blue, R.drawable.icon_pau_mode_bypass_gray));
            list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_pau_mode_inner_loop), MODE_INNER_LOOP, R.drawable.icon_pau_mode_inner_loop_blue, R.drawable.icon_pau_mode_inner_loop_gray));
        }
        // Added after the optional reserve entries, so XINFENG is the last entry whichever way
        // withReserve is set.
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_pau_mode_xinfeng), MODE_XINFENG, R.drawable.icon_pau_mode_xinfeng_blue, R.drawable.icon_pau_mode_xinfeng_gray));
        return list;
    }

    /**
     * 获取模式列表 根据型号
     *
     * @param typeCode 型号代码
     */
    public static List<CommonDevParamsInfo> getPAUModeListTypeCode(int typeCode) {
        List<CommonDevParamsInfo> list = new ArrayList<>();
        // Type 6 gets heat exchange, single exhaust, smart and XINFENG, four entries.
        if (typeCode == 6) {
            list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_pau_mode_heat_exchange), MODE_HEAT_EXCHANGE, R.drawable.icon_pau_mode_heat_exchange_blue, R.drawable.icon_pau_mode_heat_exchange_gray));
            list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_pau_mode_single_exhaust), MODE_SINGLE_EXHAUST, R.drawable.icon_pau_mode_single_exhaust_blue, R.drawable.icon_pau_mode_single_exhaust_gray));
            list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_pau_mode_smart), MODE_SMART, R.drawable.icon_pau_mode_smart_blue, R.drawable.icon_pau_mode_smart_gray));
            list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_pau_mode_xinfeng), MODE_XINFENG, R.drawable.icon_pau_mode_xinfeng_blue, R.drawable.icon_pau_mode_xinfeng_gray));
        } else if (typeCode == 7) {
            // Type 7 adds bypass to the type 6 set and keeps XINFENG last, five entries; it has no
            // brute-force or inner-loop entry.
            list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_pau_mode_heat_exchange), MODE_HEAT_EXCHANGE, R.drawable.icon_pau_mode_heat_exchange_blue, R.drawable.icon_pau_mode_heat_exchange_gray));
            list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_pau_mode_single_exhaust), MODE_SINGLE_EXHAUST, R.drawable.icon_pau_mode_single_exhaust_blue, R.drawable.icon_pau_mode_single_exhaust_gray));
            list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_pau_mode_smart), MODE_SMART, R.drawable.icon_pau_mode_smart_blue, R.drawable.icon_pau_mode_smart_gray));
            list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_pau_mode_bypass), MODE_BYPASS, R.drawable.icon_pau_mode_bypass_blue, R.drawable.icon_pau_mode_bypass_gray));
            list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_pau_mode_xinfeng), MODE_XINFENG, R.drawable.icon_pau_mode_xinfeng_blue, R.drawable.icon_pau_mode_xinfeng_gray));
        } else {
            // Any other typeCode gets brute force in place of XINFENG, four entries; this is the
            // only branch offering brute force.
            list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_pau_mode_heat_exchange), MODE_HEAT_EXCHANGE, R.drawable.icon_pau_mode_heat_exchange_blue, R.drawable.icon_pau_mode_heat_exchange_gray));
            list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_pau_mode_single_exhaust), MODE_SINGLE_EXHAUST, R.drawable.icon_pau_mode_single_exhaust_blue, R.drawable.icon_pau_mode_single_exhaust_gray));
            list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_pau_mode_smart), MODE_SMART, R.drawable.icon_pau_mode_smart_blue, R.drawable.icon_pau_mode_smart_gray));
            list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_pau_mode_brute_force), MODE_BRUTE_FORCE, R.drawable.icon_pau_mode_brute_force_blue, R.drawable.icon_pau_mode_brute_force_gray));
        }
        return list;
    }


    /**
     * Each bound is inclusive: 600 gives LEVEL_FLAG_EXCELLENT, 601 and 1000 give
     * LEVEL_FLAG_GENERAL, and 1001 gives LEVEL_FLAG_POOR; negative readings grade as excellent.
     */
    public static int getLevelCo2(int value) {
        if (value <= LEVEL_CO2_EXCELLENT) return LEVEL_FLAG_EXCELLENT;
        if (value <= LEVEL_CO2_GENERAL) return LEVEL_FLAG_GENERAL;
        return LEVEL_FLAG_POOR;
    }

    /**
     * Same grading with PM2.5 bounds: 75 is excellent, 76 to 150 is general, and 151 or more is
     * poor.
     */
    public static int getLevelPm25(int value) {
        if (value <= LEVEL_PM25_EXCELLENT) return LEVEL_FLAG_EXCELLENT;
        if (value <= LEVEL_PM25_GENERAL) return LEVEL_FLAG_GENERAL;
        return LEVEL_FLAG_POOR;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The instanceof test also returns false for null, and it accepts subclasses.
        if (!(o instanceof DeviceStatusInfo_PAU)) return false;
        DeviceStatusInfo_PAU that = (DeviceStatusInfo_PAU) o;
        if (PowerSwitch != that.PowerSwitch) return false;
        if (getCurrentTemperature() != that.getCurrentTemperature()) return false;
        if (getWindSpeed() != that.getWindSpeed()) return false;
        if (getWorkMode() != that.getWorkMode()) return false;
        if (getControllMode() != that.getControllMode()) return false;
        if (getHumidity() != that.getHumidity()) return false;
        if (getPM25() != that.getPM25()) return false;
        if (getCarbonDioxide() != that.getCarbonDioxide()) return false;
        if (getStrainerMesh() != that.getStrainerMesh()) return false;
        if (getTVOC() != that.getTVOC()) return false;
        if (isStartPost() != that.isStartPost()) return false;
        if (getErrorCode() != that.getErrorCode()) return false;
        return getCleaningDegerming() == that.getCleaningDegerming();
    }

    @Override
    public int hashCode() {
        // Folds the same thirteen fields that equals compares, multiplying by 31 at each step with
        // int overflow wrapping; Humidness is left out here too, so equal objects always share a
        // hash.
        int result = PowerSwitch;
        result = 31 * result + getCurrentTemperature();
        result = 31 * result + getWindSpeed();
        result = 31 * result + getWorkMode();
        result = 31 * result + getControllMode();
        result = 31 * result + getHumidity();
        result = 31 * result + getPM25();
        result = 31 * result + getCarbonDioxide();
        result = 31 * result + getStrainerMesh();
        result = 31 * result + getTVOC();
        result = 31 * result + (isStartPost() ? 1 : 0);
        result = 31 * result + getErrorCode();
        result = 31 * result + getCleaningDegerming();
        return result;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must stay in step with the Parcel constructor; adding a field means adding
        // it at the same position in both.
        dest.writeInt(PowerSwitch);
        dest.writeInt(CurrentTemperature);
        dest.writeInt(WindSpeed);
        dest.writeInt(WorkMode);
        dest.writeInt(ControllMode);
        dest.writeInt(Humidity);
        dest.writeInt(PM25);
        dest.writeInt(CarbonDioxide);
        dest.writeInt(StrainerMesh);
        dest.writeInt(TVOC);
        dest.writeByte((byte) (StartPost ? 1 : 0));
        dest.writeInt(ErrorCode);
        // same order as the Parcel constructor reads them
        dest.writeDouble(Humidness);
        dest.writeInt(CleaningDegerming);
    }

    @Override
    public String toString() {
        // Unlike equals and hashCode, this output includes Humidness, so two objects can be equal
        // yet print differently.
        return "DeviceStatusInfo_PAU{" +
                "PowerSwitch=" + PowerSwitch +
                ", CurrentTemperature=" + CurrentTemperature +
                ", WindSpeed=" + WindSpeed +
                ", WorkMode=" + WorkMode +
                ", ControllMode=" + ControllMode +
                ", Humidity=" + Humidity +
                ", PM25=" + PM25 +
                ", CarbonDioxide=" + CarbonDioxide +
                ", StrainerMesh=" + StrainerMesh +
                ", TVOC=" + TVOC +
                ", StartPost=" + StartPost +
                ", ErrorCode=" + ErrorCode +
                ", CleaningDegerming=" + CleaningDegerming +
                ", Humidness=" + Humidness +
                '}';
    }
}
