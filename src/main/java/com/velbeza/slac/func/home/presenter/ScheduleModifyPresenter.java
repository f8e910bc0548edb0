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
import com.velbeza.slac.common.utils.LogUtil;
import com.velbeza.slac.common.utils.MyLoadingPopupView;
import com.velbeza.slac.common.utils.ToastUtil;
import com.velbeza.slac.func.home.view.impl.IScheduleModifyView;
import com.velbeza.slac.func.schedule.model.biz.ScheduleBiz;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class ScheduleModifyPresenter extends BasePresenter<IScheduleModifyView, Object> {
    ScheduleBiz mBiz;

    @Override
    protected void bindBiz() {
        mBiz = new ScheduleBiz(mBindLifecycle);
    }

    /**
     * A modify is done as create-then-delete. The old scene is deleted only after the new ones are
     * created, so a failed create leaves the old scene untouched. The loading popup stays up across
     * both calls and is dismissed by whichever callback ends the chain.
     */
    public void modifyScene(MySceneInfo oldMySceneInfo, DeviceInfo deviceInfo, CronInfo openCronInfo, CronInfo closeCronInfo, JSONObject ppeJson, MyLoadingPopupView loadingPopup) {
        loadingPopup.show();
        // 先根据cron和ppe添加场景
        addSchedule(oldMySceneInfo, deviceInfo, openCronInfo, closeCronInfo, ppeJson, loadingPopup);
    }

    /**
     * Builds up to two scenes: an open timer (PowerSwitch 1) and a close timer (PowerSwitch 0). A
     * null cron skips its half. With both null, an empty list is sent to createScene. Once they
     * are created, the old scene that they replace is deleted.
     */
    public void addSchedule(MySceneInfo oldMySceneInfo, DeviceInfo deviceInfo, CronInfo openCronInfo, CronInfo closeCronInfo, JSONObject actions_json, final MyLoadingPopupView loadingPopup) {
        List<MySceneInfo> mySceneInfos = new ArrayList<>();
        // 创建开定时器的MySceneInfo
        MySceneInfo mySceneInfo;
        // Both scenes get the same name. The random UUID makes it differ on every call.
        String scheduleName = "single_device_schedule@#$%" + UUID.randomUUID();
        if (openCronInfo != null) {
            mySceneInfo = new MySceneInfo();
            mySceneInfo.setIotId(deviceInfo.getIotId());
            mySceneInfo.setEnable(true);
            mySceneInfo.setCronInfo(openCronInfo);
            mySceneInfo.setSceneName(scheduleName);

            List<AliActionItem> alist = new ArrayList<>();
            AliActionItem aliActionItem = new AliActionItem();
            aliActionItem.setIotId(deviceInfo.getIotId());
            // actions_json is the caller's object and is changed in place. InternalAddress and
            // PowerSwitch are added to it, so it must be non-null whenever openCronInfo is set.
            if ("a1cffFWaOkM".equals(deviceInfo.getProductKey()) || "a1nTjcwzY9r".equals(deviceInfo.getProductKey())) {
                actions_json.put("InternalAddress", deviceInfo.getInternalAddress());
            }
            actions_json.put("PowerSwitch", 1);
            aliActionItem.setPropertyName("Info0");
            aliActionItem.setPropertyValue(actions_json.toJSONString());
            alist.add(aliActionItem);
            mySceneInfo.setActions(alist);
            mySceneInfos.add(mySceneInfo);
        }
        if (closeCronInfo != null) {
            Map<String, Object> PpeProperty = new HashMap<>();
            mySceneInfo = new MySceneInfo();
            mySceneInfo.setIotId(deviceInfo.getIotId());
            mySceneInfo.setEnable(true);
            mySceneInfo.setCronInfo(closeCronInfo);
            mySceneInfo.setSceneName(scheduleName);

            List<AliActionItem> alist = new ArrayList<>();
            // The close action starts from a new object. It carries only PowerSwitch and, for
            // these product keys, InternalAddress, and none of the caller's fields.
            JSONObject js = new JSONObject();
            AliActionItem aliActionItem = new AliActionItem();
            aliActionItem.setIotId(deviceInfo.getIotId());
            if ("a1cffFWaOkM".equals(deviceInfo.getProductKey()) || "a1nTjcwzY9r".equals(deviceInfo.getProductKey())) {
                js.put("InternalAddress", deviceInfo.getInternalAddress());
            }
            js.put("PowerSwitch", 0);
            aliActionItem.setPropertyName("Info0");
            aliActionItem.setPropertyValue(js.toJSONString());
            alist.add(aliActionItem);
            mySceneInfo.setActions(alist);
            mySceneInfos.add(mySceneInfo);
        }

        // 创建场景
        List<AliSceneInfo> aliSceneInfos = new ArrayList<>();
        for (int i = 0; i < mySceneInfos.size(); i++) {
            aliSceneInfos.add(AliSceneInfo.toAliSceneInfo(mySceneInfos.get(i)));
        }
        // Once the old scene is deleted too, a sticky "changeScheduleOne" message is posted so a
        // subscriber that registers later still receives it. After that the view is closed.
        mBiz.createScene(aliSceneInfos, new CommonListener() {
            @Override
            public void onSuccess(Object created) {
                // 再删除原有场景
                mBiz.deleteScene(deviceInfo.getIotId(), oldMySceneInfo.getSceneId(), new CommonListener() {
                    @Override
                    public void onSuccess(Object o) {
                        loadingPopup.dismiss();
                        MyMessage myMessage = new MyMessage();
                        myMessage.setType("changeScheduleOne");
                        EventBus.getDefault().postSticky(myMessage);
                        if (mView != null) {
                            mView.destroy();
                        }
                    }

                    @Override
                    public void onFail(Object o) {
                        loadingPopup.dismiss();
                        LogUtil.e("why Error", deviceInfo.getIotId());
                        LogUtil.e("why Error", String.valueOf(oldMySceneInfo.getSceneId()));
                        LogUtil.e("Come", o.toString());
                        ToastUtil.showShortToast(R.string.schedule_toast_modify_fail);
                    }
                });
            }

            @Override
            public void onFail(Object o) {
                loadingPopup.dismiss();
                ToastUtil.showShortToast(R.string.schedule_toast_add_fail);
            }
        });
    }
}
