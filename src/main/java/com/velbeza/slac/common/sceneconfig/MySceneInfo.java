/*
 * Holds one scene as read from an AliSceneInfo. parseAliSceneInfo copies the ids, name and enable
 * flag, turns the icon string into an int, and hands action and trigger parsing to
 * AliActionItem.parseActions and TriggersInfo.parseTrigger. Scenes are Parcelable, with matching
 * read and write order. Three execution modes are also defined, each with a display label and a
 * delay in minutes.
 */
package com.velbeza.slac.common.sceneconfig;

import android.os.Parcel;
import android.os.Parcelable;

import com.velbeza.slac.common.configure.CommonDevParamsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 场景信息，执行方式支持立即执行、延后30分钟、延后60分钟。
 * MySceneInfo封装的是阿里接口获取的场景信息
 */

public class MySceneInfo implements Parcelable {

    private String iotId;
    private String sceneId;
    private String sceneName;//对应名称
    private int sceneIcon;//对应图标0-n
    private List<AliActionItem> actions = new ArrayList<>();
    /**
     * parseAliSceneInfo can replace this default with null, because TriggersInfo.parseTrigger
     * returns null for a scene without triggers.
     */
    private CronInfo cronInfo = new CronInfo();//触发条件
    private boolean enable;//是否开启该场景

    public MySceneInfo() {
    }

    /**
     * enable is read before actions here, matching writeToParcel, not the field declaration order;
     * both sides must change together.
     */
    protected MySceneInfo(Parcel in) {
        iotId = in.readString();
        sceneId = in.readString();
        sceneName = in.readString();
        sceneIcon = in.readInt();
        enable = in.readByte() != 0;
        actions = in.createTypedArrayList(AliActionItem.CREATOR);
        cronInfo = in.readParcelable(CronInfo.class.getClassLoader());
    }

    public static final Creator<MySceneInfo> CREATOR = new Creator<MySceneInfo>() {
        @Override
        public MySceneInfo createFromParcel(Parcel in) {
            return new MySceneInfo(in);
        }

        @Override
        public MySceneInfo[] newArray(int size) {
            return new MySceneInfo[size];
        }
    };

    public static MySceneInfo parseAliSceneInfo(AliSceneInfo aliSceneInfo){
        MySceneInfo mySceneInfo = new MySceneInfo();
        mySceneInfo.setIotId(aliSceneInfo.getIotId());
        mySceneInfo.setSceneId(aliSceneInfo.getSceneId());
        mySceneInfo.setSceneName(aliSceneInfo.getName());
        // An empty icon string leaves sceneIcon at 0. A non-numeric one makes Integer.parseInt
        // throw NumberFormatException.
        if (!aliSceneInfo.getIcon().equals("")){
            mySceneInfo.setSceneIcon(Integer.parseInt(aliSceneInfo.getIcon()));
        }
        mySceneInfo.setEnable(aliSceneInfo.isEnable());
        // Actions and the schedule come from separate parsers; the schedule is taken from the
        // scene's triggers JSON.
        mySceneInfo.setActions(AliActionItem.parseActions(aliSceneInfo.getActions()));
        mySceneInfo.setCronInfo(TriggersInfo.parseTrigger(aliSceneInfo.getTriggers()));
        return mySceneInfo;
    }

    public String getIotId() {
        return iotId;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public int getSceneIcon() {
        return sceneIcon;
    }

    public void setSceneIcon(int sceneIcon) {
        this.sceneIcon = sceneIcon;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public List<AliActionItem> getActions() {
        return actions;
    }

    public void setActions(List<AliActionItem> actions) {
        this.actions = actions;
    }

    public CronInfo getCronInfo() {
        return cronInfo;
    }

    public void setCronInfo(CronInfo cronInfo) {
        this.cronInfo = cronInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(iotId);
        dest.writeString(sceneId);
        dest.writeString(sceneName);
        dest.writeInt(sceneIcon);
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeTypedList(actions);
        dest.writeParcelable(cronInfo, flags);
    }

    //执行方式描述
    public static final int OPT_MODE_NOW = 0;//立即执行
    /**
     * The mode values are also the keys used by getDelayMinuteNum and getOptModeStr.
     */
    public static final int OPT_MODE_DELAY_30 = 1;//延后30分钟
    public static final int OPT_MODE_DELAY_60 = 2;//延后60分钟

    public static final String OPT_MODE_NOW_STR = "立即执行";
    public static final String OPT_MODE_DELAY_30_STR = "延后30分钟";
    public static final String OPT_MODE_DELAY_60_STR = "延后60分钟";

    /**
     * Builds a fresh three-entry list on every call, pairing each mode's label with its mode
     * constant in the order now, 30, 60.
     */
    public static List<CommonDevParamsInfo> getOptModeeList(){
        List<CommonDevParamsInfo> mList = new ArrayList<>();
        CommonDevParamsInfo mInfo1 = new CommonDevParamsInfo(OPT_MODE_NOW_STR, OPT_MODE_NOW, 0, 0);
        CommonDevParamsInfo mInfo2 = new CommonDevParamsInfo(OPT_MODE_DELAY_30_STR, OPT_MODE_DELAY_30, 0, 0);
        CommonDevParamsInfo mInfo3 = new CommonDevParamsInfo(OPT_MODE_DELAY_60_STR, OPT_MODE_DELAY_60, 0, 0);
        mList.add(mInfo1);
        mList.add(mInfo2);
        mList.add(mInfo3);
        return mList;
    }

    /**
     * Looks the mode up in that list and falls back to the immediate-execution label for any
     * unknown mode. For example, getOptModeStr(1) gives 延后30分钟, and getOptModeStr(7) gives 立即执行.
     */
    public static String getOptModeStr(int mode){
        for (CommonDevParamsInfo mInfo : getOptModeeList()){
            if ((int) mInfo.getValue() == mode){
                return mInfo.getShowName();
            }
        }
        return OPT_MODE_NOW_STR;
    }

    @Override
    public String toString() {
        return "MySceneInfo{" +
                "iotId='" + iotId + '\'' +
                ", sceneId='" + sceneId + '\'' +
                ", sceneName='" + sceneName + '\'' +
                ", sceneIcon=" + sceneIcon +
                ", enable=" + enable +
                ", actions=" + actions +
                ", cronInfo=" + cronInfo +
                '}';
    }

    /**
     * Maps a mode to its delay: 1 gives 30 and 2 gives 60, while 0 and any unknown mode give 0.
     */
    public static int getDelayMinuteNum(int optModeType){
        int minutes = 0;
        switch (optModeType){
            case OPT_MODE_NOW:
                minutes = 0;
                break;
            case OPT_MODE_DELAY_30:
                minutes = 30;
                break;
            case OPT_MODE_DELAY_60:
                minutes = 60;
                break;
        }
        return minutes;
    }
}
