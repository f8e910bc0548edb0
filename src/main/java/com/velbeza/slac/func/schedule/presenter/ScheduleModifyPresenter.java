/*
 * Builds timed scenes that switch a set of devices on and off, then swaps them in for a schedule's
 * existing scenes through ScheduleBiz. modifyScene shows the loading popup and hands everything to
 * addSchedule. addSchedule turns each caller-supplied device group into per-device actions and
 * makes one enabled scene per distinct device for the open cron and one for the close cron, all
 * with the same name. The whole list goes to createScene in one call, and only its success
 * callback starts deleteScene for the old scenes. The outcome is reported by toast, and a full
 * success also posts a sticky event and calls destroy on the view.
 */
package com.velbeza.slac.func.schedule.presenter;

import com.alibaba.fastjson.JSONObject;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseApplication;
import com.velbeza.slac.base.BasePresenter;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.base.MyMessage;
import com.velbeza.slac.common.configure.DeviceInfo;
import com.velbeza.slac.common.sceneconfig.AliActionItem;
import com.velbeza.slac.common.sceneconfig.AliSceneInfo;
import com.velbeza.slac.common.sceneconfig.CronInfo;
import com.velbeza.slac.common.sceneconfig.DeviceActionInfo;
import com.velbeza.slac.common.sceneconfig.MySceneInfo;
import com.velbeza.slac.common.utils.LogUtil;
import com.velbeza.slac.common.utils.MyLoadingPopupView;
import com.velbeza.slac.common.utils.ToastUtil;
import com.velbeza.slac.func.schedule.model.biz.ScheduleBiz;
import com.velbeza.slac.func.home.view.impl.IScheduleModifyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * Replaces a schedule by creating new open and close scenes from the selected devices and then
 * deleting its old scenes. The loading dialog is shown here and dismissed on every end path.
 */
public class ScheduleModifyPresenter extends BasePresenter<IScheduleModifyView,Object> {
    /**
     * Created by bindBiz from the inherited lifecycle. addSchedule calls it for both the create
     * and the delete, so it has to be set before any request is made.
     */
    ScheduleBiz mBiz;
    @Override
    protected void bindBiz() {
        mBiz = new ScheduleBiz(mBindLifecycle);
    }
    //修改情景
    public void modifyScene(List<MySceneInfo> oldMySceneInfoList,
                            List<Map<String, Object>> infoList,
                            CronInfo openCronInfo,CronInfo closeCronInfo,
                            String sceneName,MyLoadingPopupView progressDialog){
        // These logs call toString on both lists, so neither oldMySceneInfoList nor infoList may
        // be null; a null one throws here, before the popup is shown.
        LogUtil.e("为什么参数错误",oldMySceneInfoList.toString());
        LogUtil.e("为什么参数错误",infoList.toString());
        LogUtil.e("为什么参数错误",sceneName);
        // The popup opens before any building starts and stays up across both network calls;
        // addSchedule closes it on the empty result and in each callback.
        progressDialog.show();
        // The old scenes are deleted only after the new scenes are created. If the create fails,
        // the old scenes stay as they were.
        addSchedule(oldMySceneInfoList,infoList,openCronInfo,closeCronInfo,sceneName,progressDialog);
    }
    //添加情景
    public void addSchedule(List<MySceneInfo> oldMySceneInfoList,List<Map<String, Object>> infoList,
                            CronInfo openCronInfo,CronInfo closeCronInfo,
                            String sceneName,final MyLoadingPopupView progressDialog){
        List<AliSceneInfo> sceneInfoList = new ArrayList<>();
        List<String> onList = new ArrayList<>();
        Map<String, List<DeviceActionInfo>> onMapAcOpen = new HashMap<>();
        List<String> offList = new ArrayList<>();
        Map<String, List<DeviceActionInfo>> onMapAcClose = new HashMap<>();

        // Every scene from one call gets this same name: the given name, the fixed separator and a
        // fresh random UUID. For example, "Bedroom" becomes "Bedroom@#$%" followed by a
        // 36-character UUID, so the open and close scenes of one save share a name while a later
        // save gets a different one.
        final String name = sceneName + "@#$%" + UUID.randomUUID();
        // A null cron skips that half entirely. If no scenes are built, nothing is sent and the
        // popup is dismissed.
        if (openCronInfo != null){
            // Each infoList entry must hold a List<DeviceInfo> under "deviceList" and a JSONObject
            // under "actions". A missing value throws a NullPointerException, and a value of
            // another type fails at the cast or at first use.
            for (int i = 0;i<infoList.size();i++){
                Map<String,Object> infoMap = infoList.get(i);
                List<DeviceInfo> deviceInfoList = (List<DeviceInfo>) infoMap.get("deviceList");
                JSONObject CharacterInfo = (JSONObject) infoMap.get("actions");
                //所有设备的开关都是打开的
                CharacterInfo.put("PowerSwitch",1);
                for (int j = 0;j<deviceInfoList.size();j++){
                    // Each device gets its own copy, so an InternalAddress added for one device
                    // never lands in the shared template or in the next device's actions.
                    JSONObject actionsJSON = CharacterInfo.clone();
                    DeviceInfo deviceInfo = deviceInfoList.get(j);
                    // Only devices whose product key equals one of these two keys carry their
                    // internal address inside the action JSON; other devices get the template as
                    // it is.
                    if("a1cffFWaOkM".equals(deviceInfo.getProductKey())||"a1nTjcwzY9r".equals(deviceInfo.getProductKey())){
                        actionsJSON.put("InternalAddress",deviceInfo.getInternalAddress());
                    }
                    DeviceActionInfo deviceActionInfo = new DeviceActionInfo();
                    deviceActionInfo.setDeviceInfo(deviceInfo);
                    deviceActionInfo.setPpeJsonObj(actionsJSON);
                    // onList tracks which iotIds already have a list in onMapAcOpen. A device
                    // listed twice, for example in two entries with different actions, gets both
                    // actions in one list and so ends up as two action items of one scene, not as
                    // two scenes.
                    if (onList.contains(deviceInfo.getIotId())){
                        List<DeviceActionInfo> deviceActionInfoList = onMapAcOpen.get(deviceInfo.getIotId());
                        deviceActionInfoList.add(deviceActionInfo);
                        onMapAcOpen.put(deviceInfo.getIotId(),deviceActionInfoList);
                    }else {
                        onList.add(deviceInfo.getIotId());
                        List<DeviceActionInfo> infoArrayList = new ArrayList<>();
                        infoArrayList.add(deviceActionInfo);
                        onMapAcOpen.put(deviceInfo.getIotId(),infoArrayList);
                    }
                }
            }

            // One scene is built per distinct iotId, and HashMap order, not infoList order,
            // decides the order of scenes in sceneInfoList. With three distinct devices and both
            // crons set, six scenes are built.
            for (Map.Entry<String, List<DeviceActionInfo>> entry : onMapAcOpen.entrySet()){
                List<AliActionItem> actionItemList = new ArrayList<>();
                for (DeviceActionInfo deviceActionInfo : entry.getValue()){
                    AliActionItem actionItem = new AliActionItem();
                    actionItem.setIotId(deviceActionInfo.getDeviceInfo().getIotId());
                    // The whole action JSON travels as one string under the property "Info0": the
                    // JSON text of PowerSwitch 1 plus the entry's other settings.
                    actionItem.setPropertyName("Info0");
                    actionItem.setPropertyValue(((JSONObject) deviceActionInfo.getPpeJsonObj()).toJSONString());
                    actionItemList.add(actionItem);
                }
                MySceneInfo mySceneInfo = new MySceneInfo();
                mySceneInfo.setEnable(true);
                mySceneInfo.setIotId(entry.getKey());
                mySceneInfo.setActions(actionItemList);
                mySceneInfo.setCronInfo(openCronInfo);
                // The name is set on the converted scene, after toAliSceneInfo, so each scene of
                // this half carries the shared name.
                AliSceneInfo sceneInfo = AliSceneInfo.toAliSceneInfo(mySceneInfo);
                sceneInfo.setName(name);
                sceneInfoList.add(sceneInfo);
            }
        }

        if (closeCronInfo != null){
            for (int i = 0;i<infoList.size();i++) {
                Map<String, Object> infoMap = infoList.get(i);
                List<DeviceInfo> deviceInfoList = (List<DeviceInfo>) infoMap.get("deviceList");
                // Unlike the open half, the close template starts empty and ignores the entry's
                // "actions". A close action is therefore just {"PowerSwitch":0}, plus
                // InternalAddress for the two product keys.
                JSONObject CharacterInfo = new JSONObject();
                //所有设备的开关都是关闭的
                CharacterInfo.put("PowerSwitch", 0);
                for (int j = 0; j < deviceInfoList.size(); j++) {
                    // The copy is still needed here: without it, one device's InternalAddress
                    // would stay in the shared template for the devices after it.
                    JSONObject actionsJSON = CharacterInfo.clone();
                    DeviceInfo deviceInfo = deviceInfoList.get(j);
                    if("a1cffFWaOkM".equals(deviceInfo.getProductKey())||"a1nTjcwzY9r".equals(deviceInfo.getProductKey())){
                        actionsJSON.put("InternalAddress",deviceInfo.getInternalAddress());
                    }
                    DeviceActionInfo deviceActionInfo = new DeviceActionInfo();
                    deviceActionInfo.setDeviceInfo(deviceInfo);
                    deviceActionInfo.setPpeJsonObj(actionsJSON);
                    // Same grouping by iotId as in the open half, kept in offList and
                    // onMapAcClose. Open and close actions for one device therefore end up in
                    // separate scenes with different crons.
                    if (offList.contains(deviceInfo.getIotId())) {
                        List<DeviceActionInfo> deviceActionInfoList = onMapAcClose.get(deviceInfo.getIotId());
                        deviceActionInfoList.add(deviceActionInfo);
                        onMapAcClose.put(deviceInfo.getIotId(), deviceActionInfoList);
                    } else {
                        offList.add(deviceInfo.getIotId());
                        List<DeviceActionInfo> infoArrayList = new ArrayList<>();
                        infoArrayList.add(deviceActionInfo);
                        onMapAcClose.put(deviceInfo.getIotId(), infoArrayList);
                    }
                }
            }

            for (Map.Entry<String, List<DeviceActionInfo>> entry : onMapAcClose.entrySet()) {
                List<AliActionItem> actionItemList = new ArrayList<>();
                for (DeviceActionInfo deviceActionInfo : entry.getValue()) {
                    AliActionItem actionItem = new AliActionItem();
                    actionItem.setIotId(deviceActionInfo.getDeviceInfo().getIotId());
                    actionItem.setPropertyName("Info0");
                    actionItem.setPropertyValue(((JSONObject) deviceActionInfo.getPpeJsonObj()).toJSONString());
                    actionItemList.add(actionItem);
                }
                MySceneInfo mySceneInfo = new MySceneInfo();
                mySceneInfo.setEnable(true);
                mySceneInfo.setIotId(entry.getKey());
                mySceneInfo.setActions(actionItemList);
                mySceneInfo.setCronInfo(closeCronInfo);
                AliSceneInfo sceneInfo = AliSceneInfo.toAliSceneInfo(mySceneInfo);
                sceneInfo.setName(name);
                sceneInfoList.add(sceneInfo);
            }
        }
        // Reached when both crons are null, or infoList is empty, or every deviceList is empty;
        // the old scenes are then left untouched.
        if (sceneInfoList.isEmpty()) {
            progressDialog.dismiss();
            return;
        }
        // All open and close scenes go out in one createScene request, and its result object is
        // not read.
        mBiz.createScene(sceneInfoList,new CommonListener(){
            @Override
            public void onSuccess(Object created) {
                mBiz.deleteScene(oldMySceneInfoList, new CommonListener() {
                    @Override
                    public void onSuccess(Object result) {
                        progressDialog.dismiss();
                        MyMessage myMessage = new MyMessage();
                        myMessage.setType("changeScheduleAll");
                        // Posted sticky, so a subscriber that registers after this point still
                        // gets the "changeScheduleAll" message.
                        EventBus.getDefault().postSticky(myMessage);
                        // mView is checked for null before destroy, and the toast below shows
                        // either way.
                        if (mView != null){
                            mView.destroy();
                        }
                        ToastUtil.showShortToast(R.string.schedule_toast_modify_success);
                    }
                    @Override
                    public void onFail(Object result) {
                        // At this point createScene has already succeeded, so the new scenes exist
                        // and the old ones have not been removed. The toast text matches the one
                        // for a failed create.
                        progressDialog.dismiss();
                        ToastUtil.showShortToast(BaseApplication.getContext().getResources().getString(R.string.schedule_toast_modify_fail));
                    }
                });
            }
            @Override
            public void onFail(Object result) {
                // A failed create leaves nothing to delete, so only the popup is closed and the
                // failure toast shown.
                progressDialog.dismiss();
                ToastUtil.showShortToast(BaseApplication.getContext().getResources().getString(R.string.schedule_toast_modify_fail));
            }
        });
    }
}
