/*
 * View contract that receives the list of DeviceInfo entries to show.
 */
package com.velbeza.slac.func.mine.view.impl;

import com.velbeza.slac.base.BaseView;
import com.velbeza.slac.common.configure.DeviceInfo;

import java.util.List;

public interface IWifiListView extends BaseView {
    void initWifiList(List<DeviceInfo> deviceInfoList);
}
