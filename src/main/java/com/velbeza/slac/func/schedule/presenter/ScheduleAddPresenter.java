/*
 * Builds the timing scenes for a new schedule from the user's action groups and creates them
 * through ScheduleBiz. addSchedule makes up to two passes, one for the open cron that switches
 * devices on and one for the close cron that switches them off. Each pass groups per-device
 * actions by iotId and produces one scene per device. All scenes of one call share the given name
 * plus a random UUID suffix. After a successful batch create, a sticky changeScheduleAll event is
 * posted and the view is destroyed.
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
import com.velbeza.slac.func.home.view.impl.IScheduleAddView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class ScheduleAddPresenter extends BasePresenter<IScheduleAddView, Object> {
    /**
     * Set in bindBiz with the presenter's lifecycle transformer.
     */
    ScheduleBiz mBiz;


    @Override
    protected void bindBiz() {
        mBiz = new ScheduleBiz(mBindLifecycle);
    }

    /**
     * Each submitActionList entry must hold a deviceList of DeviceInfo, and for the open pass also
     * an actions JSONObject; either cron may be null to skip its pass.
     */
    public void addSchedule(List<Map<String, Object>> submitActionList, CronInfo openCronInfo, CronInfo closeCronInfo, String sceneName, final MyLoadingPopupView loadingPopup) {

        List<AliSceneInfo> aliSceneInfoList = new ArrayList<>();

        // Each pass pairs a list that records iotIds as they are first seen with a map that
        // collects every action for each iotId.
        List<String> openDevices = new ArrayList<>();
        Map<String,List<DeviceActionInfo>> orginOpenDeviceActionListMap = new HashMap<>();
        List<String> closeDevice = new ArrayList<>();
        Map<String,List<DeviceActionInfo>> orginCloseDeviceActionListMap = new HashMap<>();
        // One UUID per call, so the open and close scenes created together carry the identical
        // name.
        String sceneId = UUID.randomUUID()+"";
        sceneName = sceneName+"@#$%"+sceneId;
        if (openCronInfo != null) {
            for (int i = 0; i < submitActionList.size(); i++) {
                Map<String, Object> actionMap = submitActionList.get(i);
                List<DeviceInfo> deviceInfoList1 = (List<DeviceInfo>) actionMap.get("deviceList");
                JSONObject ppeJsonObj = (JSONObject) actionMap.get("actions");
                // PowerSwitch 1 is written into the group's own actions object, so the caller's
                // map is changed too, and every clone below inherits it.
                ppeJsonObj.put("PowerSwitch",1);

                for (int j = 0; j < deviceInfoList1.size(); j++) {

                    // A clone per device keeps one device's InternalAddress out of the template
                    // shared by the other devices.
                    JSONObject cloneJsonObj = (JSONObject) ppeJsonObj.clone();

                    DeviceInfo deviceInfo = deviceInfoList1.get(j);
                    // Only devices with either of these two product keys get their internal
                    // address in the payload.
                    if ("a1cffFWaOkM".equals(deviceInfo.getProductKey()) || "a1nTjcwzY9r".equals(deviceInfo.getProductKey())) {
                        cloneJsonObj.put("InternalAddress", deviceInfo.getInternalAddress());
                    }


                    DeviceActionInfo deviceActionInfo = new DeviceActionInfo();
                    deviceActionInfo.setDeviceInfo(deviceInfo);
                    deviceActionInfo.setPpeJsonObj(cloneJsonObj);


                    // A device listed in several groups gets several actions in one scene.
                    // Example: groups [d1, d2] and [d1] give d1 two actions and d2 one, so two
                    // open scenes are built.
                    if (openDevices.contains(deviceInfo.getIotId())) {
                        List<DeviceActionInfo> deviceActionList = orginOpenDeviceActionListMap.get(deviceInfo.getIotId());
                        deviceActionList.add(deviceActionInfo);
                        orginOpenDeviceActionListMap.put(deviceInfo.getIotId(),deviceActionList);

                    } else {
                        openDevices.add(deviceInfo.getIotId());
                        List<DeviceActionInfo> deviceActionList = new ArrayList<>();
                        deviceActionList.add(deviceActionInfo);
                        orginOpenDeviceActionListMap.put(deviceInfo.getIotId(),deviceActionList);
                    }
                }
            }

            // HashMap iteration order is unspecified, so the order of the built scenes does not
            // follow the input order.
            Set openSet = orginOpenDeviceActionListMap.entrySet();

            Iterator<Map.Entry<String,List<DeviceActionInfo>> > openIterator = openSet.iterator();
            while (openIterator.hasNext()) {

                Map.Entry<String,List<DeviceActionInfo>> openMap = openIterator.next();
                String mapIotId = openMap.getKey();
                List<DeviceActionInfo> deviceActionList = openMap.getValue();

                List<AliActionItem> deviceActionItemList = new ArrayList<>();
                for (int k = 0; k < deviceActionList.size(); k++) {
                    DeviceActionInfo deviceActionInfo = deviceActionList.get(k);
                    AliActionItem aliActionItem = new AliActionItem();
                    aliActionItem.setIotId(deviceActionInfo.getDeviceInfo().getIotId());
                    // Every action writes the whole JSON payload, as a string, to the property
                    // Info0 of its device.
                    aliActionItem.setPropertyName("Info0");
                    aliActionItem.setPropertyValue(((JSONObject) deviceActionInfo.getPpeJsonObj()).toJSONString());
                    deviceActionItemList.add(aliActionItem);
                }
                MySceneInfo mySceneInfo = new MySceneInfo();
                mySceneInfo.setEnable(true);
                mySceneInfo.setIotId(mapIotId);
                mySceneInfo.setActions(deviceActionItemList);
                mySceneInfo.setCronInfo(openCronInfo);
                AliSceneInfo aliSceneInfo = AliSceneInfo.toAliSceneInfo(mySceneInfo);
                // The name is set after conversion, so the shared suffixed name replaces whatever
                // name the conversion produced.
                aliSceneInfo.setName(sceneName);
                    aliSceneInfoList.add(aliSceneInfo);

            }
        }

        if (closeCronInfo != null) {
            //Build closeInfo
            for (int i = 0; i < submitActionList.size(); i++) {
                Map<String, Object> actionMap = submitActionList.get(i);
                List<DeviceInfo> deviceInfoList1 = (List<DeviceInfo>) actionMap.get("deviceList");
                // The close payload is built fresh with only PowerSwitch 0; the group's actions
                // object is not used in this pass.
                JSONObject ppeJsonObj = new JSONObject();
                ppeJsonObj.put("PowerSwitch",0);

                for (int j = 0; j < deviceInfoList1.size(); j++) {
                    JSONObject cloneJsonObj = (JSONObject) ppeJsonObj.clone();
                    DeviceInfo deviceInfo = deviceInfoList1.get(j);

                    if ("a1cffFWaOkM".equals(deviceInfo.getProductKey()) || "a1nTjcwzY9r".equals(deviceInfo.getProductKey())) {
                        cloneJsonObj.put("InternalAddress", deviceInfo.getInternalAddress());
                    }

                    DeviceActionInfo deviceActionInfo = new DeviceActionInfo();
                    deviceActionInfo.setDeviceInfo(deviceInfo);
                    deviceActionInfo.setPpeJsonObj(cloneJsonObj);

                    // Grouping by iotId works as in the open pass, giving one close scene per
                    // device.
                    if (closeDevice.contains(deviceInfo.getIotId())) {
                        List<DeviceActionInfo> deviceActionInfoList = orginCloseDeviceActionListMap.get(deviceInfo.getIotId());
                        deviceActionInfoList.add(deviceActionInfo);
                        orginCloseDeviceActionListMap.put(deviceInfo.getIotId(),deviceActionInfoList);
                    } else {
                        closeDevice.add(deviceInfo.getIotId());
                        List<DeviceActionInfo> deviceActionInfoList = new ArrayList<>();
                        deviceActionInfoList.add(deviceActionInfo);
                        orginCloseDeviceActionListMap.put(deviceInfo.getIotId(),deviceActionInfoList);
                    }
                }
            }

            Set closeSet = orginCloseDeviceActionListMap.entrySet();

            Iterator<Map.Entry<String,List<DeviceActionInfo>> > closeIterator = closeSet.iterator();
            while (closeIterator.hasNext()) {
                Map.Entry<String,List<DeviceActionInfo>> closeMap = closeIterator.next();
                String mapIotId = closeMap.getKey();
                List<DeviceActionInfo> deviceActionList = closeMap.getValue();
                List<AliActionItem> deviceActionItemList = new ArrayList<>();
                for (int k = 0; k < deviceActionList.size(); k++) {
                    DeviceActionInfo deviceActionInfo = deviceActionList.get(k);
                    AliActionItem aliActionItem = new AliActionItem();
                    aliActionItem.setIotId(deviceActionInfo.getDeviceInfo().getIotId());
                    aliActionItem.setPropertyName("Info0");
                    aliActionItem.setPropertyValue(((JSONObject) deviceActionInfo.getPpeJsonObj()).toJSONString());
                    deviceActionItemList.add(aliActionItem);
                }
                MySceneInfo mySceneInfo = new MySceneInfo();
                mySceneInfo.setEnable(true);
                mySceneInfo.setIotId(mapIotId);
                mySceneInfo.setActions(deviceActionItemList);
                mySceneInfo.setCronInfo(closeCronInfo);
                AliSceneInfo aliSceneInfo = AliSceneInfo.toAliSceneInfo(mySceneInfo);
                aliSceneInfo.setName(sceneName);
                aliSceneInfoList.add(aliSceneInfo);
            }
        }

        LogUtil.e("testScheduleAdd---",aliSceneInfoList.size()+"");
        // If no scenes were built, createScene sends nothing and calls neither callback, so the
        // popup is not shown then.
        if (aliSceneInfoList.isEmpty()) {
            return;
        }
        // The popup is shown only once at least one scene will be sent, and each callback
        // dismisses it.
        loadingPopup.show();
        mBiz.createScene(aliSceneInfoList, new CommonListener() {
            @Override
            public void onSuccess(Object result) {
                loadingPopup.dismiss();
                MyMessage myMessage = new MyMessage();
                myMessage.setType("changeScheduleAll");
                // Sticky posting keeps the changeScheduleAll message for subscribers that register
                // later, so a screen opened afterwards still receives it.
                EventBus.getDefault().postSticky(myMessage);
                ToastUtil.showShortToast(R.string.schedule_toast_add_success);
                // The view may already be detached when the reply arrives.
                if (mView != null) {
                    mView.destroy();
                }
            }

            @Override
            public void onFail(Object result) {
                loadingPopup.dismiss();
                ToastUtil.showShortToast(BaseApplication.getContext().getResources().getString(R.string.schedule_toast_add_fail));
            }
        });
    }
}
