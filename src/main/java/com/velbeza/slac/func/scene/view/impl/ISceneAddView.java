/*
 * Contract a scene-adding screen implements so its presenter can set or refresh the scene's device
 * actions and release the screen through destroy.
 */
package com.velbeza.slac.func.scene.view.impl;

import com.velbeza.slac.base.BaseView;
import com.velbeza.slac.common.sceneconfig.DeviceActionInfo;

import java.util.List;

public interface ISceneAddView extends BaseView {

    //刷新界面情景设备列表数据
    public void refreshSceneDeviceListData(List<DeviceActionInfo> deviceActionList);

    //设置情景设备列表
    public void setSceneDeviceList(List<DeviceActionInfo> deviceActionList);

    public void destroy();


}
