/*
 * Fetches the schedules for one device's iot id and keeps only those with an action addressed to
 * the device's internal address. It then gives that list to the view. mBiz is null until bindBiz
 * creates it.
 */
package com.velbeza.slac.func.home.presenter;

import com.alibaba.fastjson.JSONObject;
import com.velbeza.slac.base.BasePresenter;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.common.configure.DeviceInfo;
import com.velbeza.slac.common.sceneconfig.AliActionItem;
import com.velbeza.slac.common.sceneconfig.MySceneInfo;
import com.velbeza.slac.common.utils.JsonHandleUtil;
import com.velbeza.slac.func.home.view.impl.IControlWaterView;
import com.velbeza.slac.func.schedule.model.biz.ScheduleBiz;

import java.util.ArrayList;
import java.util.List;

public class ControlWaterPresenter extends BasePresenter<IControlWaterView, Object> {
    ScheduleBiz mBiz;

    @Override
    protected void bindBiz() {
        mBiz = new ScheduleBiz(mBindLifecycle);
    }


    public void getScheduleList(final DeviceInfo deviceInfo) {
        List<String> iotIdList = new ArrayList<>();
        iotIdList.add(deviceInfo.getIotId());
        mBiz.getScheduleList(iotIdList, new CommonListener() {
            @Override
            public void onSuccess(Object o) {
                List<MySceneInfo> mySceneList = (List<MySceneInfo>) o;
                //筛选符合条件的方案
                List<MySceneInfo> mySceneInfoList = new ArrayList<>();
                for (int i = 0; i < mySceneList.size(); i++) {
                    MySceneInfo mySceneInfo = mySceneList.get(i);
                    List<AliActionItem> aliActionItemList = mySceneInfo.getActions();
                    for (AliActionItem aliAction : aliActionItemList) {
                        // Each action's property value must be a JSON string with an integer
                        // InternalAddress. The first match adds the schedule and the break ends
                        // the check, so no schedule is added twice. For example, for a device at
                        // address 4, a schedule with actions at 3 and 4 is kept once.
                        JSONObject actionJson = JsonHandleUtil.stringToJson((String) aliAction.getPropertyValue());
                        if ((int) actionJson.get("InternalAddress") == deviceInfo.getInternalAddress()) {
                            mySceneInfoList.add(mySceneInfo);
                            break;
                        }
                    }
                }

                // A reply with no matches still reaches the view, as an empty list.
                if (mView != null) mView.setLatestSchedule(mySceneInfoList);
            }

            // Failures are ignored, and the view is not updated.
            @Override
            public void onFail(Object erro) {

            }
        });

    }


}
