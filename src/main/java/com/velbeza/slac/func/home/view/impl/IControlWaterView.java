/*
 * View contract that receives a list of scene entries through setLatestSchedule.
 */
package com.velbeza.slac.func.home.view.impl;

import com.velbeza.slac.base.BaseView;
import com.velbeza.slac.common.sceneconfig.MySceneInfo;

import java.util.List;

public interface IControlWaterView extends BaseView {
    void setLatestSchedule(List<MySceneInfo> sceneList);
}
