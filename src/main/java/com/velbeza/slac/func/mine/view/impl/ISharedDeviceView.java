/*
 * View contract with two entry points for a DeviceInfo list: one named for setting it and one
 * named for refreshing it.
 */
package com.velbeza.slac.func.mine.view.impl;

import com.velbeza.slac.base.BaseView;
import com.velbeza.slac.common.configure.DeviceInfo;

import java.util.List;

public interface ISharedDeviceView extends BaseView {
    void setDeviceList(List<DeviceInfo> deviceList);
    void refreshDeviceList(List<DeviceInfo> deviceList);
}
