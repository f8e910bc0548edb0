package com.velbeza.slac.func.schedule.view.impl;

import com.velbeza.slac.base.BaseView;
import com.velbeza.slac.common.sceneconfig.GroupSceneInfo;

import java.util.List;

public interface IScheduleListView extends BaseView {
    /**
     * Receives the grouped schedules the presenter loaded, for display.
     */
    void setScheduleList(List<GroupSceneInfo> scheduleList);

    /**
     * Redraws the list after a change made from one of its rows.
     */
    void refreshScheduleListData(List<GroupSceneInfo> groupSceneInfoList);
}
