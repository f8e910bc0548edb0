/*
 * Holds one air conditioner's status as a Parcelable record of twelve values. It also holds the
 * fixed tables a control screen picks from: property key strings, numeric codes for power, fan
 * speed, mode, louver and control mode, and selection lists of CommonDevParamsInfo entries that
 * pair a display name with a value and two icon ids. The static lists are built once, when the
 * class loads, from string resources reached through BaseApplication.getContext(), so loading this
 * class depends on that context being available. Lookup helpers map a stored code to a list index,
 * a display name or an icon, and each falls back to a fixed result when the code is absent.
 * Parceling writes and reads the twelve fields in one fixed order, and equality and hashing cover
 * every field except Humidness.
 */
package com.velbeza.slac.common.configure;

import android.os.Parcel;
import android.os.Parcelable;

import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * des：控制界面控制空调所需要的参数
 */
public class DeviceStatusInfo_AC implements Parcelable {
    /**
     * On/off code compared with SWITCH_ON (1) and SWITCH_OFF (0); getPowerStrByValue treats only 1
     * as on.
     */
    private int PowerSwitch;
    /**
     * A double, so it can hold the half-degree entries such as 16.5 that getACTempList offers.
     */
    private double TargetTemperature;
    /**
     * Fan speed code compared with the WIND_* values 0 to 6; setWindSpeed stores any int
     * unchecked, so the lookups below must cope with codes that no list holds.
     */
    private int WindSpeed;
    /**
     * Mode code compared with WORKMODE_*; the codes run 0 to 4 and then 12 to 14, so the code is
     * not an index into any list and its position has to be found by search.
     */
    private int WorkMode;
    /**
     * Reported room temperature; it is parceled and compared in equals, but no list here offers it
     * for selection.
     */
    private double CurrentTemperature;
    /**
     * Louver code matched against LEAF_AUTO (0) through LEAF_4 (4), which sit at the same indexes
     * of LIST_LEAF.
     */
    private int Leaf;
    /**
     * Matched against CONTROLMODE_ALL (0) and CONTROLMODE_APP (1) by getControlmodeNameByValue.
     */
    private int ControllMode;
    /**
     * Compared with AE_OFF (0) and AE_ON (1).
     */
    private int AuxiliaryElectricity;
    /**
     * ERROR_NO (0) is the only error value given a name here.
     */
    private int ErrorCode;
    /**
     * Compared with the CD_* codes: CD_OFF is 0, CD_CLEANING_ON 1 and CD_DEGERMING_ON 2.
     */
    private int CleaningDegerming;
    private int FreshAir;
    /**
     * Starts at -999 rather than 0 in objects built with the no-argument constructor; a parcel
     * replaces it with whatever value was written, and equals and hashCode ignore it.
     */
    private double Humidness = -999;

    //----------------数值范围 start----------------//
    public static final int NUM_STEP_LENGHTH = 1;
    /**
     * Inclusive bounds of getACTempList; whole degrees from 16 to 30, with a half degree after
     * each one except the last, give 29 entries.
     */
    public static final int NUM_TARGETTEMP_MAX = 30;
    public static final int NUM_TARGETTEMP_MIN = 16;
    /**
     * Inclusive percent bounds of getACHengWenChuShiList.
     */
    public static final int NUM_HENGWENCHUSHI_MIN = 40;
    public static final int NUM_HENGWENCHUSHI_MAX = 75;
    /**
     * Inclusive bounds of getACTempList_24_28.
     */
    public static final int NUM_TARGETTEMP_24 = 24;
    public static final int NUM_TARGETTEMP_28 = 28;
    //----------------数值范围 end----------------//

    //----------------针对参数进行定义 start----------------//
    public static final String PPE_SWITCH = "PowerSwitch";
    public static final String PPE_TARGET_TEMP = "TargetTemperature";
    public static final String PPE_WIND = "WindSpeed";
    public static final String PPE_WORKMODE = "WorkMode";
    public static final String PPE_CUR_TEMP = "CurrentTemperature";
    /**
     * The other PPE_* keys repeat their field names exactly, but the louver key is Horizontal
     * rather than Leaf, so a name-based key-to-field mapping would not find Leaf.
     */
    public static final String PPE_LEAF = "Horizontal";
    public static final String PPE_CONTROL_MODE = "ControllMode";
    public static final String PPE_AE = "AuxiliaryElectricity";
    public static final String PPE_ERRORCODE = "ErrorCode";
    public static final String PPE_CLEANINGDEGERMING = "CleaningDegerming";
    public static final String PPE_FRESH_AIR = "FreshAir";
    public static final String PPE_HUMIDNESS = "Humidness";
    //----------------针对参数进行定义 end----------------//
    //----------------针对参数值进行定义 start----------------//
    public static final int SWITCH_OFF = 0;
    public static final int SWITCH_ON = 1;
    /**
     * The defaults pick power on here; the other *_DEFAULT constants below pick high wind, cold
     * mode, louver position 1 and control mode ALL.
     */
    public static final int SWITCH_DEFAULT = SWITCH_ON;

    /**
     * Units appended to display names: getACTempList builds 16℃ from 16, and
     * getACHengWenChuShiList builds 40% from 40.
     */
    public static final String TARGETTEMP_C = "℃";
    public static final String TARGETTEMP_PERCENTAGE = "%";

    /**
     * Lies inside the 16 to 30 range of getACTempList, just as HENGWEN_DEFAULT lies inside the 40
     * to 75 percent range.
     */
    public static final int TARGETTEMP_DEFAULT = 23;
    public static final int HENGWEN_DEFAULT= 55;

    /**
     * Fan codes run 0 to 6 with no gaps, and in LIST_WIND_SIX each code sits at the index equal to
     * its value; the UNIT and VRV lists skip codes, so there index and value differ.
     */
    public static final int WIND_AUTO = 0;
    public static final int WIND_SILENT = 1;
    public static final int WIND_SUPERLOWER = 2;
    public static final int WIND_LOW = 3;
    public static final int WIND_MIDDLE = 4;
    public static final int WIND_HIGH = 5;
    public static final int WIND_HIGH_MOST = 6;
    /**
     * getPicByWind falls back to the high-speed icon, which matches this default.
     */
    public static final int WIND_DEFAULT = WIND_HIGH;

    /**
     * Mode codes are not contiguous: 0 to 4, then 12, 13 and 14, and the last three are declared
     * out of numeric order.
     */
    public static final int WORKMODE_AUTO = 0;
    public static final int WORKMODE_COLD = 1;
    public static final int WORKMODE_HOT = 2;
    public static final int WORKMODE_AIR = 3;
    public static final int WORKMODE_DEHUMIDIFICATION = 4;
    public static final int WORKMODE_WUFEN = 13;
    public static final int WORKMODE_DINUAN = 14;
    public static final int WORKMODE_HENGWENCHUSHI = 12;
    /**
     * getPicByMode and getPicByModeAll fall back to the cold icon, which matches this default.
     */
    public static final int MODE_DEFAULT = WORKMODE_COLD;

    public static final int LEAF_AUTO = 0;
    public static final int LEAF_1 = 1;
    public static final int LEAF_2 = 2;
    public static final int LEAF_3 = 3;
    public static final int LEAF_4 = 4;
    /**
     * getPicByLeaf falls back to the position 1 icon, which matches this default.
     */
    public static final int LEAF_DEFAULT = LEAF_1;

    /**
     * getACControlMode lists APP before ALL, so a control mode's index is not its code: APP is at
     * 0 and ALL at 1.
     */
    public static final int CONTROLMODE_ALL = 0;
    public static final int CONTROLMODE_APP = 1;
    public static final int CONTROLMODE_DEFAULT = CONTROLMODE_ALL;

    public static final int AE_OFF = 0;
    public static final int AE_ON = 1;
    //----------------针对参数值进行定义 end----------------//

    //----------------模式选择列表 start----------------//
    public static final List<CommonDevParamsInfo> LIST_MODE_ALL = getACModeListAll();
    /**
     * Holds only the five basic modes 0 to 4; getPicByMode searches it, so codes 12 to 14 get its
     * fallback icon.
     */
    public static final List<CommonDevParamsInfo> LIST_MODE = getACModeList();
    //----------------模式选择列表 end----------------//
    //----------------电机风力档位选择列表 start----------------//
    public static final List<CommonDevParamsInfo> LIST_WIND_UNIT = getACWindList_UNIT();
    public static final List<CommonDevParamsInfo> LIST_WIND_VRV = getACWindList_VRV();
    public static final List<CommonDevParamsInfo> LIST_WIND_SIX = getACWindList_SIX();
    //----------------电机风力档位选择列表 end----------------//
    //----------------导风板方向选择列表 start----------------//
    public static final List<CommonDevParamsInfo> LIST_LEAF = getACLeafList();
    //----------------导风板方向选择列表 end----------------//
    public static final List<CommonDevParamsInfo> LIST_TEMP = getACTempList();
    public static final List<CommonDevParamsInfo> LIST_HENGWENCHUSHI = getACHengWenChuShiList();
    public static final List<CommonDevParamsInfo> LIST_CONTROLMODE = getACControlMode();
    /**
     * Seven modes starting with cold; getSelectWuFenDiNuanModeItem and listType 1 of
     * getSelectItemWorkModel search it.
     */
    public static final List<CommonDevParamsInfo> LIST_WUFEN_DINUAN_MODE = getWuFenDiNuanModeList();
    /**
     * Six entries, searched by listType 0 of getSelectItemWorkModel.
     */
    public static final List<CommonDevParamsInfo> LIST_MODE_8 = getACModeList_8();
    public static final List<CommonDevParamsInfo> LIST_TEMP_24_28 = getACTempList_24_28();
    /**
     * All eight mode codes starting with cold, searched by listType 2 of getSelectItemWorkModel.
     */
    public static final List<CommonDevParamsInfo> LIST_MODE_12 = getModeList_12();

    // 电的开关状态列表
    public static List<CommonDevParamsInfo> getSwitch() {
        // Builds a new two-entry list on each call, on before off; the labels are literal strings
        // rather than resources, and each entry uses the same icon for selected and unselected.
        List<CommonDevParamsInfo> list = new ArrayList<CommonDevParamsInfo>();
        list.add(new CommonDevParamsInfo("开", SWITCH_ON, R.drawable.icon_switch_on, R.drawable.icon_switch_on));
        list.add(new CommonDevParamsInfo("关", SWITCH_OFF, R.drawable.icon_switch_off, R.drawable.icon_switch_off));
        return list;
    }

    // 空调模式
    public static List<CommonDevParamsInfo> getACModeList() {
        // Builds a new list from string resources on each call; the five codes 0 to 4 sit at
        // indexes 0 to 4, so here index equals value.
        List<CommonDevParamsInfo> list = new ArrayList<CommonDevParamsInfo>();
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_workmode_auto), WORKMODE_AUTO, R.drawable.icon_mode_smart_blue, R.drawable.icon_mode_smart_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_workmode_cold), WORKMODE_COLD, R.drawable.icon_mode_cold_blue, R.drawable.icon_mode_cold_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_workmode_hot), WORKMODE_HOT, R.drawable.icon_mode_hot_blue, R.drawable.icon_mode_hot_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_workmode_air), WORKMODE_AIR, R.drawable.icon_mode_air_blue, R.drawable.icon_mode_air_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_workmode_dehumidification), WORKMODE_DEHUMIDIFICATION, R.drawable.icon_mode_dehumidification_blue, R.drawable.icon_mode_dehumidification_gray));
        return list;
    }

    // 空调模式
    public static List<CommonDevParamsInfo> getACModeListAll() {
        // The same five modes followed by codes 13, 14 and 12 in that order, so for those three
        // codes index and value differ: code 12 sits at index 7.
        List<CommonDevParamsInfo> list = new ArrayList<CommonDevParamsInfo>();
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_workmode_auto), WORKMODE_AUTO, R.drawable.icon_mode_smart_blue, R.drawable.icon_mode_smart_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_workmode_cold), WORKMODE_COLD, R.drawable.icon_mode_cold_blue, R.drawable.icon_mode_cold_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_workmode_hot), WORKMODE_HOT, R.drawable.icon_mode_hot_blue, R.drawable.icon_mode_hot_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_workmode_air), WORKMODE_AIR, R.drawable.icon_mode_air_blue, R.drawable.icon_mode_air_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_workmode_dehumidification), WORKMODE_DEHUMIDIFICATION, R.drawable.icon_mode_dehumidification_blue, R.drawable.icon_mode_dehumidification_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_workmode_wufeng), WORKMODE_WUFEN, R.drawable.icon_mode_wufen_blue, R.drawable.icon_mode_wufen_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_workmode_dinuan), WORKMODE_DINUAN, R.drawable.icon_mode_dinuan_blue, R.drawable.icon_mode_dinuan_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_workmode_hewenchushi), WORKMODE_HENGWENCHUSHI, R.drawable.icon_mode_hengwenchushi_blue, R.drawable.icon_mode_hengwenchushi_gray));
        return list;
    }

    // 空调模式
    public static List<CommonDevParamsInfo> getACModeList_8() {
        // The five basic modes plus code 12 at index 5; codes 13 and 14 are absent, so searching
        // this list for them returns index 0.
        List<CommonDevParamsInfo> list = new ArrayList<CommonDevParamsInfo>();
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_workmode_auto), WORKMODE_AUTO, R.drawable.icon_mode_smart_blue, R.drawable.icon_mode_smart_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_workmode_cold), WORKMODE_COLD, R.drawable.icon_mode_cold_blue, R.drawable.icon_mode_cold_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_workmode_hot), WORKMODE_HOT, R.drawable.icon_mode_hot_blue, R.drawable.icon_mode_hot_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_workmode_air), WORKMODE_AIR, R.drawable.icon_mode_air_blue, R.drawable.icon_mode_air_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_workmode_dehumidification), WORKMODE_DEHUMIDIFICATION, R.drawable.icon_mode_dehumidification_blue, R.drawable.icon_mode_dehumidification_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_workmode_hewenchushi), WORKMODE_HENGWENCHUSHI, R.drawable.icon_mode_hengwenchushi_blue, R.drawable.icon_mode_hengwenchushi_gray));
        return list;
    }

    // 空调模式
    public static List<CommonDevParamsInfo> getWuFenDiNuanModeList() {
        // Starts with cold, so the fallback index 0 of the search helpers points at cold here, not
        // auto; code 12 is absent.
        List<CommonDevParamsInfo> list = new ArrayList<CommonDevParamsInfo>();
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_workmode_cold), WORKMODE_COLD, R.drawable.icon_mode_cold_blue, R.drawable.icon_mode_cold_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_workmode_hot), WORKMODE_HOT, R.drawable.icon_mode_hot_blue, R.drawable.icon_mode_hot_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_workmode_wufeng), WORKMODE_WUFEN, R.drawable.icon_mode_wufen_blue, R.drawable.icon_mode_wufen_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_workmode_dinuan), WORKMODE_DINUAN, R.drawable.icon_mode_dinuan_blue, R.drawable.icon_mode_dinuan_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_workmode_dehumidification), WORKMODE_DEHUMIDIFICATION, R.drawable.icon_mode_dehumidification_blue, R.drawable.icon_mode_dehumidification_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_workmode_auto), WORKMODE_AUTO, R.drawable.icon_mode_smart_blue, R.drawable.icon_mode_smart_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_workmode_air), WORKMODE_AIR, R.drawable.icon_mode_air_blue, R.drawable.icon_mode_air_gray));
        return list;
    }

    // 空调模式
    public static List<CommonDevParamsInfo> getModeList_12() {
        // Same order as the previous list, with code 12 inserted at index 5, which pushes auto to
        // 6 and air to 7.
        List<CommonDevParamsInfo> list = new ArrayList<CommonDevParamsInfo>();
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_workmode_cold), WORKMODE_COLD, R.drawable.icon_mode_cold_blue, R.drawable.icon_mode_cold_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_workmode_hot), WORKMODE_HOT, R.drawable.icon_mode_hot_blue, R.drawable.icon_mode_hot_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_workmode_wufeng), WORKMODE_WUFEN, R.drawable.icon_mode_wufen_blue, R.drawable.icon_mode_wufen_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_workmode_dinuan), WORKMODE_DINUAN, R.drawable.icon_mode_dinuan_blue, R.drawable.icon_mode_dinuan_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_workmode_dehumidification), WORKMODE_DEHUMIDIFICATION, R.drawable.icon_mode_dehumidification_blue, R.drawable.icon_mode_dehumidification_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_workmode_hewenchushi), WORKMODE_HENGWENCHUSHI, R.drawable.icon_mode_hengwenchushi_blue, R.drawable.icon_mode_hengwenchushi_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_workmode_auto), WORKMODE_AUTO, R.drawable.icon_mode_smart_blue, R.drawable.icon_mode_smart_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_workmode_air), WORKMODE_AIR, R.drawable.icon_mode_air_blue, R.drawable.icon_mode_air_gray));
        return list;
    }

    /**
     * 根据模式数值获取 idx，未找到时返回 0
     */
    public static int getSelectWuFenDiNuanModeItem(int isSelectValue) {
        // Linear scan for the first entry whose value equals the code. A miss leaves 0, which is
        // also the real index of cold, so a miss cannot be told apart from cold. Example: 14 gives
        // 3, and 12 gives 0.
        int position = 0;
        for (int i = 0; i < LIST_WUFEN_DINUAN_MODE.size(); i++) {
            if (isSelectValue == ((Integer) LIST_WUFEN_DINUAN_MODE.get(i).getValue()).intValue()) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * 根据列表类型和数值获取 idx，未找到时返回 0
     */
    public static int getSelectItemWorkModel(int listType, int isSelectValue) {
        // listType picks the list: 0 for LIST_MODE_8, 1 for LIST_WUFEN_DINUAN_MODE and 2 for
        // LIST_MODE_12; any other type matches no case and returns 0. Example: code 12 gives 5
        // under types 0 and 2, but 0 under type 1, where it is absent.
        int position = 0;
        switch (listType) {
            case 0:
                for (int i = 0; i < LIST_MODE_8.size(); i++) {
                    if (isSelectValue == ((Integer) LIST_MODE_8.get(i).getValue()).intValue()) {
                        position = i;
                        break;
                    }
                }
                break;
            case 1:
                for (int i = 0; i < LIST_WUFEN_DINUAN_MODE.size(); i++) {
                    if (isSelectValue == ((Integer) LIST_WUFEN_DINUAN_MODE.get(i).getValue()).intValue()) {
                        position = i;
                        break;
                    }
                }
                break;
            case 2:
                for (int i = 0; i < LIST_MODE_12.size(); i++) {
                    if (isSelectValue == ((Integer) LIST_MODE_12.get(i).getValue()).intValue()) {
                        position = i;
                        break;
                    }
                }
                break;
        }
        return position;
    }

    /**
     * 根据风力列表类型和风力档位获取 idx，未找到时返回 0
     */
    public static int getSelectItemWindSpeed(int listType, int WindSpeed) {
        // Only listType 0 is handled. It searches LIST_WIND_SIX, where each code equals its index,
        // so a found code comes back unchanged (WIND_HIGH 5 gives 5); any other listType or any
        // unknown code gives 0.
        int position = 0;
        switch (listType) {
            case 0:
                for (int i = 0; i < LIST_WIND_SIX.size(); i++) {
                    if (WindSpeed == ((Integer) LIST_WIND_SIX.get(i).getValue()).intValue()) {
                        position = i;
                        break;
                    }
                }
                break;
        }
        return position;
    }

    public static List<CommonDevParamsInfo> getACLeafList() {
        // Five louver entries with codes 0 to 4 at the same indexes, rebuilt from resources on
        // each call.
        List<CommonDevParamsInfo> list = new ArrayList<CommonDevParamsInfo>();
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_leaf_auto), LEAF_AUTO, R.drawable.icon_leaf_auto_blue, R.drawable.icon_leaf_auto_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_leaf_1), LEAF_1, R.drawable.icon_leaf_1_blue, R.drawable.icon_leaf_1_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_leaf_2), LEAF_2, R.drawable.icon_leaf_2_blue, R.drawable.icon_leaf_2_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_leaf_3), LEAF_3, R.drawable.icon_leaf_3_blue, R.drawable.icon_leaf_3_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_leaf_4), LEAF_4, R.drawable.icon_leaf_4_blue, R.drawable.icon_leaf_4_gray));
        return list;
    }

    public static List<CommonDevParamsInfo> getACWindList_UNIT() {
        // Five speeds that skip codes 1 and 2, so index and code differ: WIND_LOW (3) is at index
        // 1.
        List<CommonDevParamsInfo> list = new ArrayList<CommonDevParamsInfo>();
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_wind_auto), WIND_AUTO, R.drawable.icon_wind_auto_blue, R.drawable.icon_wind_auto_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_wind_low), WIND_LOW, R.drawable.icon_wind_low_blue, R.drawable.icon_wind_low_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_wind_middle), WIND_MIDDLE, R.drawable.icon_wind_middle_blue, R.drawable.icon_wind_middle_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_wind_high), WIND_HIGH, R.drawable.icon_wind_high_blue, R.drawable.icon_wind_high_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_wind_high_most), WIND_HIGH_MOST, R.drawable.icon_wind_highmost_blue, R.drawable.icon_wind_highmost_gray));
        return list;
    }

    public static List<CommonDevParamsInfo> getACWindList_VRV() {
        // Four speeds; WIND_HIGH_MOST (6) is absent, so a device showing this list cannot offer
        // it.
        List<CommonDevParamsInfo> list = new ArrayList<CommonDevParamsInfo>();
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_wind_auto), WIND_AUTO, R.drawable.icon_wind_auto_blue, R.drawable.icon_wind_auto_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_wind_low), WIND_LOW, R.drawable.icon_wind_low_blue, R.drawable.icon_wind_low_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_wind_middle), WIND_MIDDLE, R.drawable.icon_wind_middle_blue, R.drawable.icon_wind_middle_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_wind_high), WIND_HIGH, R.drawable.icon_wind_high_blue, R.drawable.icon_wind_high_gray));
        return list;
    }

    public static List<CommonDevParamsInfo> getACWindList_SIX() {
        // All seven speeds, codes 0 to 6 at matching indexes; getWindNameByValue, getPicByWind and
        // getSelectItemWindSpeed all search this list.
        List<CommonDevParamsInfo> list = new ArrayList<CommonDevParamsInfo>();
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_wind_auto), WIND_AUTO, R.drawable.icon_wind_auto_blue, R.drawable.icon_wind_auto_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_wind_silent), WIND_SILENT, R.drawable.icon_wind_silent_blue, R.drawable.icon_wind_silent_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_wind_super_lower), WIND_SUPERLOWER, R.drawable.icon_wind_superlower_blue, R.drawable.icon_wind_superlower_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_wind_low), WIND_LOW, R.drawable.icon_wind_low_blue, R.drawable.icon_wind_low_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_wind_middle), WIND_MIDDLE, R.drawable.icon_wind_middle_blue, R.drawable.icon_wind_middle_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_wind_high), WIND_HIGH, R.drawable.icon_wind_high_blue, R.drawable.icon_wind_high_gray));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_wind_high_most), WIND_HIGH_MOST, R.drawable.icon_wind_highmost_blue, R.drawable.icon_wind_highmost_gray));
        return list;
    }

    public static List<CommonDevParamsInfo> getACControlMode() {
        // Both icon ids are 0, so these entries carry labels only.
        List<CommonDevParamsInfo> list = new ArrayList<CommonDevParamsInfo>();
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_controlmode_app), CONTROLMODE_APP, 0, 0));
        list.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_controlmode_all), CONTROLMODE_ALL, 0, 0));
        return list;
    }

    public static String getControlmodeNameByValue(int controlmodeValue) {
        // getACControlMode is called in both the loop test and the body, so each lookup builds
        // fresh lists and reads the current resource strings, not the LIST_CONTROLMODE built at
        // load; no match returns an empty string.
        for (int i = 0; i < getACControlMode().size(); i++) {
            CommonDevParamsInfo info = getACControlMode().get(i);
            if (((Integer) info.getValue()).intValue() == controlmodeValue) {
                return info.getShowName();
            }
        }
        return "";
    }

    public static String getWindNameByValue(int windValue) {
        // Searches a freshly built seven-speed list, so every code 0 to 6 has a name; any other
        // code gives an empty string.
        for (int i = 0; i < getACWindList_SIX().size(); i++) {
            CommonDevParamsInfo info = getACWindList_SIX().get(i);
            if (((Integer) info.getValue()).intValue() == windValue) {
                return info.getShowName();
            }
        }
        return "";
    }

    public static String getModeNameByValue(int modeValue) {
        // Searches only the five basic modes, so codes 12, 13 and 14 give an empty string;
        // getModeNameByValueAll covers them.
        for (int i = 0; i < getACModeList().size(); i++) {
            CommonDevParamsInfo info = getACModeList().get(i);
            if (((Integer) info.getValue()).intValue() == modeValue) {
                return info.getShowName();
            }
        }
        return "";
    }

    public static String getModeNameByValueAll(int modeValue) {
        // Covers all eight mode codes from a freshly built list; unknown codes give an empty
        // string.
        for (int i = 0; i < getACModeListAll().size(); i++) {
            CommonDevParamsInfo info = getACModeListAll().get(i);
            if (((Integer) info.getValue()).intValue() == modeValue) {
                return info.getShowName();
            }
        }
        return "";
    }

    // 根据 value 获取开关状态
    public static String getPowerStrByValue(int zic_power_switch) {
        // Only SWITCH_ON (1) gives the on label; any other int, negative and unknown codes
        // included, gives the off label.
        String power = "关";
        if (zic_power_switch == SWITCH_ON) {
            power = "开";
        }
        return power;
    }

    public static String getLeafNameByValue(int leafValue) {
        // Builds a fresh louver list on each call; unknown codes give an empty string.
        for (int i = 0; i < getACLeafList().size(); i++) {
            CommonDevParamsInfo info = getACLeafList().get(i);
            if (((Integer) info.getValue()).intValue() == leafValue) {
                return info.getShowName();
            }
        }
        return "";
    }

    // 16 - 30 每间隔 0.5 度
    public static List<CommonDevParamsInfo> getACTempList() {
        // Adds each whole degree i and then, unless i is the maximum, i + 0.5. So 16 adds 16℃ and
        // 16.5℃, 30 adds only 30℃, and the list ends with 29 entries in ascending order.
        List<CommonDevParamsInfo> list = new ArrayList<CommonDevParamsInfo>();
        double temp = 0;
        // The step only advances the whole degree, and the half-degree entries come from the fixed
        // + 0.5 below; with a step of 2 the list would still hold 16.5 but would skip 17 and 17.5.
        for (int i = NUM_TARGETTEMP_MIN; i <= NUM_TARGETTEMP_MAX; i += NUM_STEP_LENGHTH) {
            list.add(new CommonDevParamsInfo(i + TARGETTEMP_C, i, 0, 0));
            // The last whole degree gets no half step, so the list never goes above
            // NUM_TARGETTEMP_MAX.
            if (i != NUM_TARGETTEMP_MAX) {
                temp = i + 0.5;
                list.add(new CommonDevParamsInfo(temp + TARGETTEMP_C, temp, 0, 0));
            }
        }
        return list;
    }


    // 恒温除湿范围：40%~75%，步长1%
    public static List<CommonDevParamsInfo> getACHengWenChuShiList() {
        List<CommonDevParamsInfo> list = new ArrayList<CommonDevParamsInfo>();
        // Whole percents only, with no half steps: 40% through 75%, 36 entries.
        for (int i = NUM_HENGWENCHUSHI_MIN; i <= NUM_HENGWENCHUSHI_MAX; i += NUM_STEP_LENGHTH) {
            list.add(new CommonDevParamsInfo(i + TARGETTEMP_PERCENTAGE, i, 0, 0));
        }
        return list;
    }


    // 24 - 28 每间隔 0.5 度
    public static List<CommonDevParamsInfo> getACTempList_24_28() {
        List<CommonDevParamsInfo> list = new ArrayList<CommonDevParamsInfo>();
        double temp = 0;
        // Same scheme as getACTempList over 24 to 28: 24, 24.5 and so on up to 27.5, then 28, nine
        // entries in all; the test against NUM_TARGETTEMP_28 stops any half step after 28.
        for (int i = NUM_TARGETTEMP_24; i <= NUM_TARGETTEMP_28; i += NUM_STEP_LENGHTH) {
            list.add(new CommonDevParamsInfo(i + TARGETTEMP_C, i, 0, 0));
            if (i != NUM_TARGETTEMP_28) {
                temp = i + 0.5;
                list.add(new CommonDevParamsInfo(temp + TARGETTEMP_C, temp, 0, 0));
            }
        }
        return list;
    }

    public static int getPicByWind(int windValue, boolean isSelect) {
        // isSelect chooses between the matched entry's selected and unselected icon ids; an
        // unknown code returns icon_wind_high_blue whatever isSelect is.
        for (int i = 0; i < LIST_WIND_SIX.size(); i++) {
            CommonDevParamsInfo info = LIST_WIND_SIX.get(i);
            if (((Integer) info.getValue()).intValue() == windValue) {
                return isSelect ? info.getIconId_select() : info.getIconId_unselect();
            }
        }
        return R.drawable.icon_wind_high_blue;
    }

    public static int getPicByLeaf(int leafValue, boolean isSelect) {
        // Same pattern over LIST_LEAF; unknown codes return icon_leaf_1_blue whatever isSelect is.
        for (int i = 0; i < LIST_LEAF.size(); i++) {
            CommonDevParamsInfo info = LIST_LEAF.get(i);
            if (((Integer) info.getValue()).intValue() == leafValue) {
                return isSelect ? info.getIconId_select() : info.getIconId_unselect();
            }
        }
        return R.drawable.icon_leaf_1_blue;
    }

    public static int getPicByMode(int modeValue, boolean isSelect) {
        // Searches only LIST_MODE, so codes 12, 13 and 14 fall through to icon_mode_cold_blue even
        // though LIST_MODE_ALL has icons for them.
        for (int i = 0; i < LIST_MODE.size(); i++) {
            CommonDevParamsInfo info = LIST_MODE.get(i);
            if (((Integer) info.getValue()).intValue() == modeValue) {
                return isSelect ? info.getIconId_select() : info.getIconId_unselect();
            }
        }
        return R.drawable.icon_mode_cold_blue;
    }

    public static int getPicByModeAll(int modeValue, boolean isSelect) {
        // Covers all eight codes through LIST_MODE_ALL; only unknown codes reach the cold
        // fallback.
        for (int i = 0; i < LIST_MODE_ALL.size(); i++) {
            CommonDevParamsInfo info = LIST_MODE_ALL.get(i);
            if (((Integer) info.getValue()).intValue() == modeValue) {
                return isSelect ? info.getIconId_select() : info.getIconId_unselect();
            }
        }
        return R.drawable.icon_mode_cold_blue;
    }

    public static List<CommonDevParamsInfo> getWindListByDevicestype(List<DeviceInfo> deviceInfoList) {
        // Returns one of the shared static lists itself, not a new list, so a caller that modifies
        // the result changes it for every later lookup.
        List<CommonDevParamsInfo> windList;
        boolean deviceTypeIsFive = false;
        boolean deviceTypeIsThree = false;
        // deviceInfoList must not be null, since size() is called on it first. Type code 2 ends
        // the scan at once; type code 3 is noted, but the scan goes on in case a 2 follows.
        // Example: codes [3, 1, 2] give LIST_WIND_SIX, [3, 1] give LIST_WIND_UNIT, and [1] or an
        // empty list give LIST_WIND_VRV.
        for (int i = 0; i < deviceInfoList.size(); i++) {
            if (deviceInfoList.get(i).getTypeCode() == 2) {
                deviceTypeIsFive = true;
                break;
            } else if (deviceInfoList.get(i).getTypeCode() == 3) {
                deviceTypeIsThree = true;
            }
        }
        if (deviceTypeIsFive) {
            windList = DeviceStatusInfo_AC.LIST_WIND_SIX;
        } else if (deviceTypeIsThree) {
            windList = DeviceStatusInfo_AC.LIST_WIND_UNIT;
        } else {
            windList = DeviceStatusInfo_AC.LIST_WIND_VRV;
        }
        return windList;
    }

    protected DeviceStatusInfo_AC(Parcel in) {
        // Reads the twelve values in exactly the order writeToParcel writes them: int, double,
        // int, int, double, six ints, then a double. A field added or moved must change both
        // methods the same way, or every later value is read from the wrong bytes.
        PowerSwitch = in.readInt();
        TargetTemperature = in.readDouble();
        WindSpeed = in.readInt();
        WorkMode = in.readInt();
        CurrentTemperature = in.readDouble();
        Leaf = in.readInt();
        ControllMode = in.readInt();
        AuxiliaryElectricity = in.readInt();
        ErrorCode = in.readInt();
        CleaningDegerming = in.readInt();
        FreshAir = in.readInt();
        Humidness = in.readDouble();
    }

    /**
     * The Parcelable contract requires this static CREATOR so Android can rebuild instances;
     * createFromParcel hands the parcel to the constructor above.
     */
    public static final Creator<DeviceStatusInfo_AC> CREATOR = new Creator<DeviceStatusInfo_AC>() {
        @Override
        public DeviceStatusInfo_AC createFromParcel(Parcel in) {
            return new DeviceStatusInfo_AC(in);
        }

        @Override
        public DeviceStatusInfo_AC[] newArray(int size) {
            return new DeviceStatusInfo_AC[size];
        }
    };

    /**
     * Leaves every field at 0 except Humidness, which starts at -999.
     */
    public DeviceStatusInfo_AC() {

    }

    public int getPowerSwitch() {
        return PowerSwitch;
    }

    public void setPowerSwitch(int powerSwitch) {
        this.PowerSwitch = powerSwitch;
    }

    public double getTargetTemperature() {
        return TargetTemperature;
    }

    public double getHumidness() {
        return Humidness;
    }

    public void setHumidness(double humidness) {
        // This setter has no this. prefix, unlike the others; it still sets the field, because
        // Java names are case-sensitive and the parameter is lower-case humidness.
        Humidness = humidness;
    }

    public void setTargetTemperature(double targetTemperature) {
        this.TargetTemperature = targetTemperature;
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

    public double getCurrentTemperature() {
        return CurrentTemperature;
    }

    public void setCurrentTemperature(double currentTemperature) {
        this.CurrentTemperature = currentTemperature;
    }

    public int getLeaf() {
        return Leaf;
    }

    public void setLeaf(int Leaf) {
        // The parameter has the field's own name, so the this. prefix is required; without it the
        // assignment would only set the parameter to itself.
        this.Leaf = Leaf;
    }

    public int getControllMode() {
        return ControllMode;
    }

    public void setControllMode(int controllMode) {
        this.ControllMode = controllMode;
    }

    public int getAuxiliaryElectricity() {
        return AuxiliaryElectricity;
    }

    public void setAuxiliaryElectricity(int auxiliaryElectricity) {
        this.AuxiliaryElectricity = auxiliaryElectricity;
    }

    public int getCleaningDegerming() {
        return CleaningDegerming;
    }

    public void setCleaningDegerming(int cleaningDegerming) {
        this.CleaningDegerming = cleaningDegerming;
    }

    public int getFreshAir() {
        return FreshAir;
    }

    public void setFreshAir(int freshAir) {
        this.FreshAir = freshAir;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(int Error) {
        this.ErrorCode = Error;
    }

    public static final int ERROR_NO = 0;


    /**
     * Codes for CleaningDegerming: 0 for off, 1 and 2 for the two named states.
     */
    public static final int CD_OFF = 0;

    public static final int CD_CLEANING_ON = 1;
    public static final int CD_DEGERMING_ON = 2;

    public static final int CD_FRESHAIR_OFF = 0;
    public static final int CD_FRESHAIR_ON = 1;

    public static final int CD_CONFORTABLE_OFF = 0;
    /**
     * CD_CONFORTABLE_ON is 3, one past CD_DEGERMING_ON.
     */
    public static final int CD_CONFORTABLE_ON = 3;

    @Override
    public boolean equals(Object o) {
        // Compares eleven of the twelve fields and leaves out Humidness, so two statuses that
        // differ only in humidity are equal. The doubles are compared with !=, so 0.0 equals -0.0,
        // and a NaN makes two distinct objects unequal.
        if (this == o)
            return true;

        // instanceof also rejects null, so equals(null) returns false.
        if (!(o instanceof DeviceStatusInfo_AC))
            return false;

        DeviceStatusInfo_AC that = (DeviceStatusInfo_AC) o;

        if (getPowerSwitch() != that.getPowerSwitch())
            return false;

        if (getTargetTemperature() != that.getTargetTemperature())
            return false;

        if (getWindSpeed() != that.getWindSpeed())
            return false;

        if (getWorkMode() != that.getWorkMode())
            return false;

        if (getCurrentTemperature() != that.getCurrentTemperature())
            return false;

        if (getLeaf() != that.getLeaf())
            return false;

        if (getControllMode() != that.getControllMode())
            return false;

        if (getAuxiliaryElectricity() != that.getAuxiliaryElectricity())
            return false;

        if (getErrorCode() != that.getErrorCode())
            return false;

        if (getCleaningDegerming() != that.getCleaningDegerming())
            return false;

        return getFreshAir() == that.getFreshAir();
    }

    @Override
    public int hashCode() {
        // Folds the same eleven fields as equals with the usual 31 multiplier, and int arithmetic
        // wraps silently on overflow. The doubles are cast to int, which drops the fraction, so
        // 23.0 and 23.5 hash alike; equal objects still get equal hashes, because equal doubles
        // cast to equal ints.
        int result = getPowerSwitch();
        result = 31 * result + (int) getTargetTemperature();
        result = 31 * result + getWindSpeed();
        result = 31 * result + getWorkMode();
        result = 31 * result + (int) getCurrentTemperature();
        result = 31 * result + getLeaf();
        result = 31 * result + getControllMode();
        result = 31 * result + getAuxiliaryElectricity();
        result = 31 * result + getErrorCode();
        result = 31 * result + getCleaningDegerming();
        result = 31 * result + getFreshAir();
        return result;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order defines the parcel layout that the Parcel constructor reads back, with
        // Humidness last.
        dest.writeInt(PowerSwitch);
        dest.writeDouble(TargetTemperature);
        dest.writeInt(WindSpeed);
        dest.writeInt(WorkMode);
        dest.writeDouble(CurrentTemperature);
        dest.writeInt(Leaf);
        dest.writeInt(ControllMode);
        dest.writeInt(AuxiliaryElectricity);
        dest.writeInt(ErrorCode);
        dest.writeInt(CleaningDegerming);
        dest.writeInt(FreshAir);
        dest.writeDouble(Humidness);
    }

    @Override
    public String toString() {
        // Prints all twelve fields, Humidness included, although equals ignores it.
        return "DeviceStatusInfo_AC{" +
                "PowerSwitch=" + PowerSwitch +
                ", TargetTemperature=" + TargetTemperature +
                ", WindSpeed=" + WindSpeed +
                ", WorkMode=" + WorkMode +
                ", CurrentTemperature=" + CurrentTemperature +
                ", Leaf=" + Leaf +
                ", ControllMode=" + ControllMode +
                ", AuxiliaryElectricity=" + AuxiliaryElectricity +
                ", ErrorCode=" + ErrorCode +
                ", CleaningDegerming=" + CleaningDegerming +
                ", FreshAir=" + FreshAir +
                ", Humidness=" + Humidness +
                '}';
    }
}
