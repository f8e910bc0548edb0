/*
 * Contract a device-picking screen implements to receive devices for its expandable list and the
 * image id for its select-all button.
 */
package com.velbeza.slac.func.scene.view.impl;

import com.velbeza.slac.base.BaseView;
import com.velbeza.slac.common.configure.DeviceInfo;

import java.util.List;

public interface ISelectDeviceView extends BaseView{
    public void upgradeExpandableList(List<DeviceInfo> deviceInfoList);
    public void setSelectAllBtnImg(int imgId);

}
