/*
 * Contract a scene list screen implements so its presenter can set or refresh the scenes it shows.
 */
package com.velbeza.slac.func.scene.view.impl;

import com.velbeza.slac.base.BaseView;
import com.velbeza.slac.common.sceneconfig.MySceneInfo;

import java.util.List;

public interface ISceneListView extends BaseView {

    //刷新界面情景列表数据
    public void refreshSceneListData(List<MySceneInfo> sceneList);

    //设置情景列表
    public void setSceneList(List<MySceneInfo> sceneList);


}
