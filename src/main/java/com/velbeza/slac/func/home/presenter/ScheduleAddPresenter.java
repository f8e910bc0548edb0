/*
 * Builds a timed on/off schedule for one device as up to two scenes, one for each non-null cron.
 * It converts them to the platform scene format and creates them through the schedule business
 * object. On success it posts a sticky change event through EventBus and closes the view; on
 * failure it shows a toast. The loading popup is shown just before the create call and dismissed
 * in both callbacks.
 */
package com.velbeza.slac.func.home.presenter;

import com.alibaba.fastjson.JSONObject;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BasePresenter;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.base.MyMessage;
import com.velbeza.slac.common.configure.DeviceInfo;
import com.velbeza.slac.common.sceneconfig.AliActionItem;
import com.velbeza.slac.common.sceneconfig.AliSceneInfo;
import com.velbeza.slac.common.sceneconfig.CronInfo;
import com.velbeza.slac.common.sceneconfig.MySceneInfo;
import com.velbeza.slac.common.utils.MyLoadingPopupView;
import com.velbeza.slac.common.utils.ToastUtil;
import com.velbeza.slac.func.home.view.impl.IScheduleAddView;
import com.velbeza.slac.func.schedule.model.biz.ScheduleBiz;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * 新增定时界面的Presenter
 */
public class ScheduleAddPresenter extends BasePresenter<IScheduleAddView, Object> {

    ScheduleBiz mBiz;

    @Override
    protected void bindBiz() {
        mBiz = new ScheduleBiz(mBindLifecycle);
    }

    /** 新增定时 */
    public void addSchedule(DeviceInfo device, CronInfo onCronInfo, CronInfo offCronInfo, JSONObject jsonObject, final MyLoadingPopupView myLoadingPopupView) {
        List<MySceneInfo> sceneInfoList = new ArrayList<>();
        // Both scenes share one name made from a fixed prefix and a random UUID, so each call
        // produces a new name while its on and off scenes carry the same one.
        String sceneName = "single_device_schedule@#$%"+ UUID.randomUUID();
        if (onCronInfo != null) {
            MySceneInfo openSceneInfo = new MySceneInfo();
            openSceneInfo.setIotId(device.getIotId());
            openSceneInfo.setEnable(true);
            openSceneInfo.setCronInfo(onCronInfo);
            openSceneInfo.setSceneName(sceneName);
            List<AliActionItem> actionsOpen = new ArrayList<>();
            AliActionItem item = new AliActionItem();
            item.setIotId(device.getIotId());
            // For these two product keys, the device's internal address is added to the payload.
            if ("a1cffFWaOkM".equals(device.getProductKey()) || "a1nTjcwzY9r".equals(device.getProductKey())) {
                // The caller's jsonObject is changed in place: it gains the internal address where
                // needed and PowerSwitch 1, and the whole object becomes the on action's value.
                jsonObject.put("InternalAddress", device.getInternalAddress());
            }
            jsonObject.put("PowerSwitch", 1);
            // The action writes the serialized JSON string to the Info0 property.
            item.setPropertyName("Info0");
            item.setPropertyValue(jsonObject.toJSONString());
            actionsOpen.add(item);
            openSceneInfo.setActions(actionsOpen);
            sceneInfoList.add(openSceneInfo);
        }
        if (offCronInfo != null) {
            Map<String, Object> actions = new HashMap<>();
            MySceneInfo closeSceneInfo = new MySceneInfo();
            closeSceneInfo.setIotId(device.getIotId());
            closeSceneInfo.setEnable(true);
            closeSceneInfo.setCronInfo(offCronInfo);
            closeSceneInfo.setSceneName(sceneName);
            List<AliActionItem> actionsClose = new ArrayList<>();
            // The off action starts from a fresh object, so it carries only the internal address
            // (where needed) and PowerSwitch 0, and none of the caller's other fields.
            JSONObject jsonObject1 = new JSONObject();
            AliActionItem item1 = new AliActionItem();
            item1.setIotId(device.getIotId());
            if ("a1cffFWaOkM".equals(device.getProductKey()) || "a1nTjcwzY9r".equals(device.getProductKey())) {
                jsonObject1.put("InternalAddress", device.getInternalAddress());
            }
            jsonObject1.put("PowerSwitch", 0);
            item1.setPropertyName("Info0");
            item1.setPropertyValue(jsonObject1.toJSONString());
            actionsClose.add(item1);
            closeSceneInfo.setActions(actionsClose);
            sceneInfoList.add(closeSceneInfo);
        }

        // If both crons are null, the list is empty and createScene is still called with it.
        List<AliSceneInfo> aliSceneInfoList = new ArrayList<>();
        for (int i = 0; i < sceneInfoList.size(); i++) {
            aliSceneInfoList.add(AliSceneInfo.toAliSceneInfo(sceneInfoList.get(i)));
        }
        myLoadingPopupView.show();
        mBiz.createScene(aliSceneInfoList, new CommonListener() {
            @Override
            public void onSuccess(Object obj) {
                myLoadingPopupView.dismiss();
                MyMessage myMessage = new MyMessage();
                myMessage.setType("changeScheduleOne");
                // A sticky post keeps the event in EventBus, so a subscriber that registers later
                // still receives it.
                EventBus.getDefault().postSticky(myMessage);
                if (mView != null) {
                    mView.destroy();
                }
            }

            @Override
            public void onFail(Object obj) {
                myLoadingPopupView.dismiss();
                ToastUtil.showShortToast(R.string.schedule_toast_add_fail);
            }
        });
    }
}
