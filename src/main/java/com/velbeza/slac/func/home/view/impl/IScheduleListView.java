/*
 * View contract that receives the scene list to show as schedules.
 */
package com.velbeza.slac.func.home.view.impl;

import com.velbeza.slac.base.BaseView;
import com.velbeza.slac.common.sceneconfig.MySceneInfo;

import java.util.List;

public interface IScheduleListView extends BaseView {
    void setScheduleList(List<MySceneInfo> scheduleList);
}
