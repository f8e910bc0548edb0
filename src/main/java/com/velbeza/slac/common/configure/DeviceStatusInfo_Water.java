/*
 * Holds one snapshot of a water unit's state as seven int fields and passes it between components
 * as a Parcelable. Static helpers turn raw values into labels and icons. They build fresh
 * CommonDevParamsInfo lists from BaseApplication resources on every call, so the application
 * context must be ready. The PPE_ constants name the same seven properties as keys. equals,
 * hashCode and the parcel code all cover exactly these seven fields.
 */
package com.velbeza.slac.common.configure;

import android.os.Parcel;
import android.os.Parcelable;

import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The no-argument constructor leaves every field at 0, so a new instance reads as switched off
 * with WorkMode 0, which matches neither WORKMODE_COLD nor WORKMODE_HOT; the DEFAULT constants are
 * not applied here.
 */
public class DeviceStatusInfo_Water implements Parcelable {
    private int PowerSwitch; // 开关  0--关，1--开
    public final static int SWITCH_OFF = 0;
    public final static int SWITCH_ON = 1;
    public final static int SWITCH_DEFAULT = SWITCH_ON;

    private int TargetTemperature;  //目标温度
    private int CurrentTemperature;//当前温度
    //温度列表步长
    public final static int NUM_STEP_LENGHTH = 1;

    //当制冷模式时：7℃--20℃，默认7℃
    public  final static int NUM_TARGETTEMP_MIN_COLD = 7;
    /**
     * The bounds are inclusive, giving 20 - 7 + 1 = 14 cold options.
     */
    public  final static int NUM_TARGETTEMP_MAX_COLD = 20;
    //当制热模式时：25℃--57℃，默认45℃
    public  final static int NUM_TARGETTEMP_MIN_HOT = 25;
    /**
     * The bounds are inclusive, giving 57 - 25 + 1 = 33 hot options, and the hot default of 45
     * lies inside them.
     */
    public  final static int NUM_TARGETTEMP_MAX_HOT = 57;
    private int WaterPump; // 水泵状态0x00=OFF，0x01=ON
    public  final static int WATERPUMP_OFF = 0;
    public  final static int WATERPUMP_ON = 1;
    private int WorkMode; //取值1~2（1--制冷，2--制热）
    public final static int WORKMODE_COLD = 1;
    public final static int WORKMODE_HOT = 2;
    public final static int WORKMODE_DEFAULT = WORKMODE_HOT;

    public  final static int TARGETTEMP_DEFAULT_COLD = NUM_TARGETTEMP_MIN_COLD;// 默认目标温度为7
    public  final static int TARGETTEMP_DEFAULT_HOT = 45;// 默认目标温度为45
    private int ControllMode;// 1--APP控制，0--全部控制

    public final static int CONTROLMODE_APP = 1;
    public final static int CONTROLMODE_ALL = 0;
    private int ErrorCode; //0--无错误代码
    public final static int ERROR_NO = 0;

    /**
     * Rebuilds instances through the Parcel constructor, which reads the fields in the order
     * writeToParcel writes them.
     */
    public static final Parcelable.Creator<DeviceStatusInfo_Water> CREATOR = new Parcelable.Creator<DeviceStatusInfo_Water>() {
        @Override
        public DeviceStatusInfo_Water createFromParcel(Parcel in) {
            return new DeviceStatusInfo_Water(in);
        }

        @Override
        public DeviceStatusInfo_Water[] newArray(int size) {
            return new DeviceStatusInfo_Water[size];
        }
    };

    public int getPowerSwitch() {
        return PowerSwitch;
    }

    public void setPowerSwitch(int powerSwitch) {
        PowerSwitch = powerSwitch;
    }

    public int getTargetTemperature() {
        return TargetTemperature;
    }

    public void setTargetTemperature(int targetTemperature) {
        TargetTemperature = targetTemperature;
    }

    public int getCurrentTemperature() {
        return CurrentTemperature;
    }

    public void setCurrentTemperature(int currentTemperature) {
        CurrentTemperature = currentTemperature;
    }

    public int getWaterPump() {
        return WaterPump;
    }

    public void setWaterPump(int waterPump) {
        WaterPump = waterPump;
    }

    public int getWorkMode() {
        return WorkMode;
    }

    public void setWorkMode(int workMode) {
        WorkMode = workMode;
    }

    public int getControllMode() {
        return ControllMode;
    }

    public void setControllMode(int controllMode) {
        ControllMode = controllMode;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(int errorCode) {
        ErrorCode = errorCode;
    }

    public DeviceStatusInfo_Water() {
    }

    /**
     * The read order must stay identical to writeToParcel; swapping two reads would put, for
     * example, the target temperature into the current temperature.
     */
    protected DeviceStatusInfo_Water(Parcel in) {
        PowerSwitch = in.readInt();
        TargetTemperature = in.readInt();
        CurrentTemperature = in.readInt();
        WaterPump = in.readInt();
        WorkMode = in.readInt();
        ControllMode = in.readInt();
        ErrorCode = in.readInt();
    }

    /**
     * Each key string equals the name of its matching field.
     */
    public static final String PPE_SWITCH = "PowerSwitch";
    public static final String PPE_TARGET_TEMP = "TargetTemperature";
    public static final String PPE_CUR_TEMP = "CurrentTemperature";
    public static final String PPE_PUMP = "WaterPump";
    public static final String PPE_WORKMODE = "WorkMode";
    public static final String PPE_CONTROL_MODE = "ControllMode";
    public static final String PPE_ERRORCODE = "ErrorCode";



    /**
     * Only WORKMODE_COLD gets the cold label; every other value, including 0 from a fresh
     * instance, falls through to the hot label.
     */
    public static String getModeNameByValue(int temp){
        if (temp == WORKMODE_COLD){
            return BaseApplication.getContext().getResources().getString(R.string.ppe_workmode_cold);
        }else
            return  BaseApplication.getContext().getResources().getString(R.string.ppe_workmode_hot);
    }
    //根据状态查询对应的图片
    public static int getPicByMode(int modeValue, boolean select) {
        //States list of running modes
        for (int i = 0; i < getWaterModeList().size(); i++) {
            CommonDevParamsInfo invItem = getWaterModeList().get(i);
            int value = (int)invItem.getValue();
            if (value == modeValue) {
                // Example: modeValue 2 with select true matches the hot entry and returns
                // icon_mode_hot_orange; with select false it returns icon_mode_hot_gray.
                return select?invItem.getIconId_select(): invItem.getIconId_unselect();
            }
        }
        // This is reached for any mode not in the list, and this blue icon belongs to neither list
        // entry.
        return R.drawable.icon_mode_cold_blue;
    }

    public static String getControlmodeNameByValue(int value) {
        //States list of control modes
        for (int i = 0; i < getACControlMode().size(); i++) {
            CommonDevParamsInfo invItem = getACControlMode().get(i);
            int invValue = (int)invItem.getValue();
            if (invValue == value) {
                // CONTROLMODE_APP (1) and CONTROLMODE_ALL (0) map to their resource labels; any
                // other value falls through to an empty string.
                return invItem.getShowName();
            }
        }
        return "";
    }
    public static String getPowerStrByValue(int value){
        // Only SWITCH_ON gives the on label; 0 and any unexpected value give the off label, and
        // both labels are fixed text rather than resources.
        if(value==SWITCH_ON)
            return "开";
        else
            return "关";
    }

    public static List<CommonDevParamsInfo> getACControlMode(){
        List<CommonDevParamsInfo> ACControlModeList = new ArrayList<>();
        // Entry 0 is app control and entry 1 is all control; the icon ids are 0 because no
        // pictures are attached.
        ACControlModeList.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_controlmode_app), CONTROLMODE_APP, 0,0 ));
        ACControlModeList.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_controlmode_all), CONTROLMODE_ALL, 0,0 ));
        return ACControlModeList;
    }
    public static List<CommonDevParamsInfo> getWaterTempList_cold(){
        List<CommonDevParamsInfo> tempList = new ArrayList<>();;
        for (int i = NUM_TARGETTEMP_MIN_COLD;i<= NUM_TARGETTEMP_MAX_COLD;i = i+NUM_STEP_LENGHTH){
            // Each label is the number plus the degree sign, for example 7℃, and the value is
            // autoboxed to Integer so the (int) casts in the lookups work.
            tempList.add( new CommonDevParamsInfo(i+"℃",i, 0,0));
        }
        return tempList;
    }
    public static List<CommonDevParamsInfo> getWaterTempList_hot(){
        List<CommonDevParamsInfo> tempList = new ArrayList<>();;
        for (int i = NUM_TARGETTEMP_MIN_HOT;i<= NUM_TARGETTEMP_MAX_HOT;i = i+ NUM_STEP_LENGHTH){
            tempList.add( new CommonDevParamsInfo(i+"℃",i, 0,0));
        }
        return tempList;
    }
    public static List<CommonDevParamsInfo> getWaterModeList(){
        List<CommonDevParamsInfo> mList = new ArrayList<>();;
        // Cold is entry 0 and hot is entry 1; getPicByMode reads the orange drawable as the
        // selected icon and the gray one as the unselected icon.
        mList.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_workmode_cold), WORKMODE_COLD, R.drawable.icon_mode_cold_orange,R.drawable.icon_mode_cold_gray ));
        mList.add(new CommonDevParamsInfo(BaseApplication.getContext().getResources().getString(R.string.ppe_workmode_hot), WORKMODE_HOT, R.drawable.icon_mode_hot_orange,R.drawable.icon_mode_hot_gray ));
        return mList;
    }
    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof admits subclasses, and a null argument fails the check and returns false.
        if (!(o instanceof DeviceStatusInfo_Water)) return false;

        DeviceStatusInfo_Water that = (DeviceStatusInfo_Water) o;

        if (getPowerSwitch() != that.getPowerSwitch()) return false;
        if (getTargetTemperature() != that.getTargetTemperature()) return false;
        if (getCurrentTemperature() != that.getCurrentTemperature()) return false;
        if (getWaterPump() != that.getWaterPump()) return false;
        if (getWorkMode() != that.getWorkMode()) return false;
        if (getControllMode() != that.getControllMode()) return false;
        return getErrorCode() == that.getErrorCode();
    }

    @Override
    public int hashCode() {
        // Uses the 31-multiplier hash over the same seven fields that equals compares, so equal
        // instances hash equal; for example, PowerSwitch 1 with every other field 0 gives 31^6 =
        // 887503681.
        int result = getPowerSwitch();
        result = 31 * result + getTargetTemperature();
        result = 31 * result + getCurrentTemperature();
        result = 31 * result + getWaterPump();
        result = 31 * result + getWorkMode();
        result = 31 * result + getControllMode();
        result = 31 * result + getErrorCode();
        return result;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order is the layout the Parcel constructor reads back, so any added field
        // must go at the same position in both.
        parcel.writeInt(PowerSwitch);
        parcel.writeInt(TargetTemperature);
        parcel.writeInt(CurrentTemperature);
        parcel.writeInt(WaterPump);
        parcel.writeInt(WorkMode);
        parcel.writeInt(ControllMode);
        parcel.writeInt(ErrorCode);
    }
}
