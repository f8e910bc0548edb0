/*
 * Merges scenes that share a name into one group, and condenses a set of scheduled scenes into
 * device lists per device type, plus the first power-on parameters found for each type.
 * getGroupSceneList walks the MySceneInfo list in order and folds each scene into the group with
 * an equal name. getDevicesByScheduleInfo matches each scene's iotId against the shared
 * CommonData.mAllDeviceList and reads each action's property value as a JSON string. Groups also
 * travel through Parcels, with the constructor and writeToParcel using the same field order.
 */
package com.velbeza.slac.common.sceneconfig;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.velbeza.slac.common.CommonData;
import com.velbeza.slac.common.configure.DeviceInfo;
import com.velbeza.slac.common.utils.JsonHandleUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 组场景信息：同名的多个场景（MySceneInfo）合并为一组
 */

public class GroupSceneInfo implements Parcelable {

    private String sceneName;//对应名称
    private int icon;//对应图标
    private boolean enable;//是否开启该场景
    //组场景包含的所有阿里云场景id
    private List<String> sceneIdList = new ArrayList<>();
    //组场景包含的所有场景实例
    private List<MySceneInfo> sceneInfoList = new ArrayList<>();

    //场景名分隔符
    public static final String SCENENAME_SPLIT = "@#$%";
    //单台设备调度的基础场景名
    public static final String SCENENAME_SINGLE_BASE = "single_device_schedule";

    public GroupSceneInfo() {
    }

    /**
     * Reads fields in the order writeToParcel writes them; the two create calls build new lists
     * that replace the empty defaults.
     */
    protected GroupSceneInfo(Parcel in) {
        sceneName = in.readString();
        icon = in.readInt();
        enable = in.readByte() != 0;
        sceneIdList = in.createStringArrayList();
        sceneInfoList = in.createTypedArrayList(MySceneInfo.CREATOR);
    }

    public static final Creator<GroupSceneInfo> CREATOR = new Creator<GroupSceneInfo>() {
        @Override
        public GroupSceneInfo createFromParcel(Parcel in) {
            return new GroupSceneInfo(in);
        }

        @Override
        public GroupSceneInfo[] newArray(int size) {
            return new GroupSceneInfo[size];
        }
    };

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Returns the live list, not a copy; getGroupSceneList appends to it directly when a scene
     * joins an existing group.
     */
    public List<String> getSceneIdList() {
        return sceneIdList;
    }

    public void setSceneIdList(List<String> sceneIdList) {
        this.sceneIdList = sceneIdList;
    }

    public List<MySceneInfo> getSceneInfoList() {
        return sceneInfoList;
    }

    public void setSceneInfoList(List<MySceneInfo> sceneInfoList) {
        this.sceneInfoList = sceneInfoList;
    }

    /**
     * 通过自定义scene列表，得到场景组合列表
     */
    public static List<GroupSceneInfo> getGroupSceneList(List<MySceneInfo> mySceneInfoList){
        // Groups keep the order in which each name first appears. For example, scenes [A1 "Home",
        // B1 "Away", A2 "Home"] give Home {A1, A2} then Away {B1}.
        List<GroupSceneInfo> groupSceneList = new ArrayList<>();
        for(int i = 0; i < mySceneInfoList.size(); i++){
            MySceneInfo sceneInfo = mySceneInfoList.get(i);
            boolean isExist = false;
            for(int j = 0; j < groupSceneList.size(); j++){
                // Names must match exactly. At most one group exists per name, because a new group
                // is only made when no existing group matched.
                if (groupSceneList.get(j).getSceneName().equals(sceneInfo.getSceneName())){
                    groupSceneList.get(j).getSceneIdList().add(sceneInfo.getSceneId());
                    groupSceneList.get(j).getSceneInfoList().add(sceneInfo);
                    // A group is enabled if any member is, since this only ever turns the flag on.
                    // For example, members off, on, off leave the group enabled.
                    if (sceneInfo.isEnable()){
                        groupSceneList.get(j).setEnable(true);
                    }
                    isExist = true;
                    break;
                }
            }
            if (!isExist){//如果遍历列表后，没有找到，直接新加
                GroupSceneInfo groupSceneInfo = new GroupSceneInfo();
                groupSceneInfo.setSceneName(sceneInfo.getSceneName());
                // Icon and name come from the first scene with this name; later members' icons are
                // ignored.
                groupSceneInfo.setIcon(sceneInfo.getSceneIcon());
                groupSceneInfo.setEnable(sceneInfo.isEnable());
                List<String> sceneIdList = new ArrayList<>();
                sceneIdList.add(sceneInfo.getSceneId());
                groupSceneInfo.setSceneIdList(sceneIdList);
                List<MySceneInfo> sceneInfoList = new ArrayList<>();
                sceneInfoList.add(sceneInfo);
                groupSceneInfo.setSceneInfoList(sceneInfoList);
                groupSceneList.add(groupSceneInfo);
            }
        }
        return groupSceneList;
    }

    /**
     * 定时开启关闭动作：按设备类型汇总设备列表和开启动作参数
     * @param mySceneInfoList 场景列表
     * @return 各设备类型的设备列表与动作参数，最后一项为开启、关闭的定时信息
     */
    public static List<Map<String, Object>> getDevicesByScheduleInfo(List<MySceneInfo> mySceneInfoList){
        // Each list holds a device at most once, through contains(), which relies on
        // DeviceInfo.equals.
        List<DeviceInfo> acDevices = new ArrayList<>();//空调
        List<DeviceInfo> waterDevices = new ArrayList<>();//地暖
        List<DeviceInfo> pauDevices = new ArrayList<>();//新风

        JSONObject acActions = null;//开的动作参数
        JSONObject water1Actions = null;//开的动作参数
        JSONObject water2Actions = null;//开的动作参数
        // openCronInfo and closeCronInfo are overwritten by every matching on or off action, so
        // they end up with the cron info of the last such scene in iteration order.
        CronInfo openCronInfo = null;
        JSONObject pauActions = null;//开的动作参数
        CronInfo closeCronInfo = null;
        // Used as booleans: 0 until the first parameters for that device group are captured, then
        // 1 for the rest of the call.
        int acActionsSet = 0;//标注是否已获取开的动作参数
        int water2ActionsSet = 0;//标注是否已获取开的动作参数
        int water1ActionsSet = 0;//标注是否已获取开的动作参数
        int pauActionsSet = 0;//标注是否已获取开的动作参数
        //每类设备只取第一个开启动作的参数
        for (int i = 0; i < mySceneInfoList.size(); i++){
            MySceneInfo sceneInfo = mySceneInfoList.get(i);
            // Every device in the global list is checked for each scene, so a scene whose iotId
            // matches several devices has its actions read again for each of them.
            for (int k = 0; k < CommonData.mAllDeviceList.size(); k++){
                DeviceInfo deviceInfo = CommonData.mAllDeviceList.get(k);
                if (sceneInfo.getIotId().equals(deviceInfo.getIotId())){
                    // For these two product keys a device takes an action only when the action's
                    // InternalAddress equals its own; for any other product, every action of a
                    // matching scene applies.
                    if ("a1cffFWaOkM".equals(deviceInfo.getProductKey()) || "a1nTjcwzY9r".equals(deviceInfo.getProductKey())){
                        //这两类产品按内部地址区分具体设备
                        for(int j = 0; j < sceneInfo.getActions().size(); j++){
                            AliActionItem actionItem = sceneInfo.getActions().get(j);
                            // The property value is cast to String and parsed as JSON. PowerSwitch
                            // 1 is handled as on and 0 as off; any other value adds nothing.
                            JSONObject actionJSONObj = JsonHandleUtil.stringToJson((String) actionItem.getPropertyValue());
                            if ((Integer)actionJSONObj.get("PowerSwitch") == 1){//开
                                // Recorded before the address check, so an on-action aimed at
                                // another internal address of the same product still sets the open
                                // schedule.
                                openCronInfo = sceneInfo.getCronInfo();
                                int internalAddress = (Integer)actionJSONObj.get("InternalAddress");
                                if (deviceInfo.getInternalAddress() == internalAddress){
                                    // Only device types 0 and 1 are collected in this branch; a
                                    // type-2 device with one of these product keys adds nothing.
                                    if (deviceInfo.getDeviceType() == 0){//空调

                                        if (!acDevices.contains(deviceInfo)){
                                            acDevices.add(deviceInfo);
                                        }

                                        // Only the first on-action seen fills acActions; later
                                        // on-actions with a different temperature or mode are
                                        // dropped.
                                        if (acActionsSet == 0){
                                            acActionsSet = 1;
                                            acActions = new JSONObject();
                                            acActions.put("PowerSwitch", actionJSONObj.get("PowerSwitch"));
                                            acActions.put("TargetTemperature", actionJSONObj.get("TargetTemperature"));
                                            acActions.put("WindSpeed", actionJSONObj.get("WindSpeed"));
                                            acActions.put("WorkMode", actionJSONObj.get("WorkMode"));
                                        }

                                    }else if (deviceInfo.getDeviceType() == 1){//地暖

                                        if (!waterDevices.contains(deviceInfo)){
                                            waterDevices.add(deviceInfo);
                                        }

                                        // Floor heating splits by typeCode: 1 fills
                                        // water2Actions, 5 fills water1Actions, and any other
                                        // code fills acActions.
                                        if (deviceInfo.getTypeCode() == 1){
                                            if (water2ActionsSet == 0){
                                                water2ActionsSet = 1;
                                                water2Actions = new JSONObject();
                                                water2Actions.put("PowerSwitch", actionJSONObj.get("PowerSwitch"));
                                                water2Actions.put("TargetTemperature", actionJSONObj.get("TargetTemperature"));
                                            }
                                        }else if (deviceInfo.getTypeCode() == 5){
                                            if (water1ActionsSet == 0){
                                                water1ActionsSet = 1;
                                                water1Actions = new JSONObject();
                                                water1Actions.put("PowerSwitch", actionJSONObj.get("PowerSwitch"));
                                                water1Actions.put("WorkMode", actionJSONObj.get("WorkMode"));
                                                water1Actions.put("TargetTemperature", actionJSONObj.get("TargetTemperature"));
                                            }
                                        }else {
                                            // This shares acActionsSet with air conditioners, so
                                            // whichever device comes first decides acActions.
                                            if (acActionsSet == 0) {
                                                acActionsSet = 1;
                                                acActions = new JSONObject();
                                                acActions.put("PowerSwitch", actionJSONObj.get("PowerSwitch"));
                                                acActions.put("TargetTemperature", actionJSONObj.get("TargetTemperature"));
                                                acActions.put("WindSpeed", actionJSONObj.get("WindSpeed"));
                                                acActions.put("WorkMode", actionJSONObj.get("WorkMode"));
                                            }
                                        }

                                    }
                                }

                            }else if ((Integer)actionJSONObj.get("PowerSwitch") == 0){//关

                                // As with the open schedule, this is taken before the address
                                // check and the last off-action wins.
                                closeCronInfo = sceneInfo.getCronInfo();

                                int internalAddress = (Integer)actionJSONObj.get("InternalAddress");
                                if (deviceInfo.getInternalAddress() == internalAddress){
                                    // Off actions only register the device; no action parameters
                                    // are kept for them.
                                    if (deviceInfo.getDeviceType() == 0){//空调

                                        if (!acDevices.contains(deviceInfo)){
                                            acDevices.add(deviceInfo);
                                        }

                                    }else if (deviceInfo.getDeviceType() == 1){//地暖

                                        if (!waterDevices.contains(deviceInfo)){
                                            waterDevices.add(deviceInfo);
                                        }

                                    }
                                }

                            }
                        }
                    }else {
                        // Other products ignore InternalAddress and collect device types 0 and 2;
                        // type 1 is not handled here.
                        for (int j = 0; j < sceneInfo.getActions().size(); j++) {
                            AliActionItem actionItem = sceneInfo.getActions().get(j);
                            JSONObject actionJSONObj = JsonHandleUtil.stringToJson((String) actionItem.getPropertyValue());
                            if ((Integer) actionJSONObj.get("PowerSwitch") == 1) {//开

                                // Set for any device type, so a scene on a device of another type
                                // still moves the open schedule.
                                openCronInfo = sceneInfo.getCronInfo();

                                if (deviceInfo.getDeviceType() == 0) {//空调
                                    if (!acDevices.contains(deviceInfo)) {
                                        acDevices.add(deviceInfo);
                                    }
                                    // This shares acActionsSet with the address-matched branch, so
                                    // across both branches only the first on-action for the group
                                    // supplies acActions.
                                    if (acActionsSet == 0) {
                                        acActionsSet = 1;
                                        acActions = new JSONObject();
                                        acActions.put("PowerSwitch", actionJSONObj.get("PowerSwitch"));
                                        acActions.put("TargetTemperature", actionJSONObj.get("TargetTemperature"));
                                        acActions.put("WindSpeed", actionJSONObj.get("WindSpeed"));
                                        acActions.put("WorkMode", actionJSONObj.get("WorkMode"));
                                    }
                                }else if (deviceInfo.getDeviceType() == 2){//新风
                                    if (!pauDevices.contains(deviceInfo)) {
                                        pauDevices.add(deviceInfo);
                                    }
                                    // The fresh-air parameters keep PowerSwitch, WindSpeed and
                                    // WorkMode but no temperature, unlike the air-conditioner set.
                                    if (pauActionsSet == 0) {
                                        pauActionsSet = 1;
                                        pauActions = new JSONObject();
                                        pauActions.put("PowerSwitch", actionJSONObj.get("PowerSwitch"));
                                        pauActions.put("WindSpeed", actionJSONObj.get("WindSpeed"));
                                        pauActions.put("WorkMode", actionJSONObj.get("WorkMode"));
                                    }
                                }

                            } else if ((Integer) actionJSONObj.get("PowerSwitch") == 0) {//关

                                // Off actions here, too, only record the schedule and the device.
                                closeCronInfo = sceneInfo.getCronInfo();

                                if (deviceInfo.getDeviceType() == 0) {//空调

                                    if (!acDevices.contains(deviceInfo)) {
                                        acDevices.add(deviceInfo);
                                    }

                                } else if (deviceInfo.getDeviceType() == 2) {//新风

                                    if (!pauDevices.contains(deviceInfo)) {
                                        pauDevices.add(deviceInfo);
                                    }

                                }

                            }
                        }
                    }
                }
            }
        }
        // Holds one map for each non-empty device type, in the order 0, 1, 2, and always ends with
        // the cron map. An empty input list therefore yields a single map whose two cron values
        // are null.
        List<Map<String, Object>> results = new ArrayList<>();
        if (acDevices.size() != 0){
            Map<String, Object> acGroup = new HashMap<>();
            acGroup.put("deviceType", 0);
            acGroup.put("deviceList", acDevices);
            // Null when air conditioners appeared only in off actions, because parameters are
            // captured from on-actions only.
            acGroup.put("actions", acActions);
            results.add(acGroup);
        }
        if (waterDevices.size() != 0){
            Map<String, Object> waterGroup = new HashMap<>();
            waterGroup.put("deviceType", 1);
            waterGroup.put("deviceList", waterDevices);
            // Either entry may be null if no on-action was seen for a device with that typeCode.
            waterGroup.put("actions_water1", water1Actions);
            waterGroup.put("actions_water2", water2Actions);
            // Without air conditioners, acActions can only have come from floor heating with
            // another typeCode, and it is passed on as actions_ac.
            if (acDevices.size() == 0 && acActions != null){
                waterGroup.put("actions_ac", acActions);
            }
            results.add(waterGroup);
        }
        if (pauDevices.size() != 0){
            Map<String, Object> pauGroup = new HashMap<>();
            pauGroup.put("deviceType", 2);
            pauGroup.put("deviceList", pauDevices);
            // Null if fresh-air devices appeared only in off actions.
            pauGroup.put("actions", pauActions);
            results.add(pauGroup);
        }
        // Always present and always last, so callers can read the schedules from the final element
        // whatever device groups precede it.
        Map<String, Object> cronGroup = new HashMap<>();
        cronGroup.put("openCronInfo", openCronInfo);
        cronGroup.put("closeCronInfo", closeCronInfo);
        results.add(cronGroup);
        return results;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the Parcel constructor's read order exactly; swapping any two writes would
        // misread every later field.
        dest.writeString(sceneName);
        dest.writeInt(icon);
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeStringList(sceneIdList);
        dest.writeTypedList(sceneInfoList);
    }
}
