/*
 * Fetches schedules for a set of air conditioners and attaches to each device the schedules that
 * target it. getScheduleList collects distinct iot ids and asks ScheduleBiz for all their
 * schedules in one call. It then filters the reply for each device, stores the matches on that
 * device, and refreshes the view with the same list. getDeviceStatus passes straight through to
 * IotAPI.
 */
package com.velbeza.slac.func.home.presenter;

import com.alibaba.fastjson.JSONObject;
import com.velbeza.slac.base.BasePresenter;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.common.configure.DeviceInfo;
import com.velbeza.slac.common.iot.IotAPI;
import com.velbeza.slac.common.sceneconfig.AliActionItem;
import com.velbeza.slac.common.sceneconfig.MySceneInfo;
import com.velbeza.slac.common.utils.JsonHandleUtil;
import com.velbeza.slac.common.utils.LogUtil;
import com.velbeza.slac.func.home.view.impl.IControlACView;
import com.velbeza.slac.func.schedule.model.biz.ScheduleBiz;

import java.util.ArrayList;
import java.util.List;

public class ControlACPresenter extends BasePresenter<IControlACView, Object> {
    ScheduleBiz mBiz;

    @Override
    protected void bindBiz() {
        mBiz = new ScheduleBiz(mBindLifecycle);
    }

    public void getScheduleList(final List<DeviceInfo> deviceInfoList) {
        LogUtil.e("我走这里", "这里");
        // Null entries are skipped and each iot id is added once, so several devices sharing one
        // iot id produce a single id in the request.
        List<String> iotIdList = new ArrayList<>();
        for (int i = 0; i < deviceInfoList.size(); i++) {
            if (deviceInfoList.get(i) != null) {
                if (!iotIdList.contains(deviceInfoList.get(i).getIotId())) {
                    iotIdList.add(deviceInfoList.get(i).getIotId());
                }
            }
        }
        mBiz.getScheduleList(iotIdList, new CommonListener() {
            @Override
            public void onSuccess(Object o) {
                LogUtil.e("我走这里", "这里");
                List<MySceneInfo> mySceneList = (List<MySceneInfo>) o;
                //筛选符合条件的方案
                for (int i = 0; i < deviceInfoList.size(); i++) {
                    // A null device gets no schedule list and stays null in the list handed to the
                    // view.
                    if (deviceInfoList.get(i) == null) continue;
                    List<MySceneInfo> mySceneInfoList = new ArrayList<>();
                    for (int j = 0; j < mySceneList.size(); j++) {
                        MySceneInfo mySceneInfo = mySceneList.get(j);
                        List<AliActionItem> aliActionItemList = mySceneInfo.getActions();
                        // A schedule is a candidate only when its iot id equals the device's, so a
                        // device with a null iot id matches nothing and ends with an empty list.
                        if (deviceInfoList.get(i).getIotId() != null && deviceInfoList.get(i).getIotId().equals(mySceneInfo.getIotId())) {
                            for (AliActionItem aliAction : aliActionItemList) {
                                JSONObject actionJson = JsonHandleUtil.stringToJson((String) aliAction.getPropertyValue());
                                // 类型 3 的设备不按内部地址筛选
                                if (deviceInfoList.get(i).getTypeCode() != 3) {
                                    // For other types, each action's property value is parsed as
                                    // JSON and its InternalAddress, expected to be an integer,
                                    // must equal the device's. For example, with two units on one
                                    // iot id at addresses 1 and 2, a schedule whose action holds
                                    // InternalAddress 2 is attached only to the second unit.
                                    if ((int) actionJson.get("InternalAddress") == deviceInfoList.get(i).getInternalAddress()) {
                                        mySceneInfoList.add(mySceneInfo);
                                        // The break stops at the first matching action, so a
                                        // schedule is added to a device at most once.
                                        break;
                                    }
                                } else {
                                    mySceneInfoList.add(mySceneInfo);
                                    break;
                                }
                            }
                        }
                    }
                    // The list is set on every non-null device, even when it is empty, and
                    // replaces any earlier one.
                    deviceInfoList.get(i).setMySceneInfoList(mySceneInfoList);
                }
                if (mView != null) mView.refreshData(deviceInfoList);
            }

            @Override
            public void onFail(Object erro) {
                // On failure only a log line is written, and the view is not refreshed.
                LogUtil.e("我走这里", erro.toString());
            }
        });

    }

    /***
     * 获取设备状态
     */
    public void getDeviceStatus(DeviceInfo deviceInfo, CommonListener listener) {
        // Status is requested by iot id alone, and the listener gets whatever IotAPI reports.
        IotAPI.getDeviceStatus(deviceInfo.getIotId(), listener);
    }
}
