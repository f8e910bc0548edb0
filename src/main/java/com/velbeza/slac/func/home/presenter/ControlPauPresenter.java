/*
 * Fetches the schedules for one device's iot id through ScheduleBiz and passes all of them to the
 * view, with no filtering by internal address. mBiz is null until bindBiz creates it.
 */
package com.velbeza.slac.func.home.presenter;

import com.velbeza.slac.base.BasePresenter;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.common.configure.DeviceInfo;
import com.velbeza.slac.common.sceneconfig.MySceneInfo;
import com.velbeza.slac.func.home.view.impl.IControlPauView;
import com.velbeza.slac.func.schedule.model.biz.ScheduleBiz;

import java.util.ArrayList;
import java.util.List;

public class ControlPauPresenter extends BasePresenter<IControlPauView, Object> {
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
                // Every returned schedule is copied unchanged into a new list.
                for (int i = 0; i < mySceneList.size(); i++) {
                    MySceneInfo mySceneInfo = mySceneList.get(i);
                    mySceneInfoList.add(mySceneInfo);
                }

                if (mView != null) mView.setLatestSchedule(mySceneInfoList);
            }

            // Failures are ignored, and the view is not updated.
            @Override
            public void onFail(Object erro) {

            }
        });

    }
}
