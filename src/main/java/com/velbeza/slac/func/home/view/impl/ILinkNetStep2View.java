/*
 * View contract for a linking step that receives a MAC with its subdevice id, or a device list.
 */
package com.velbeza.slac.func.home.view.impl;

import com.velbeza.slac.base.BaseView;
import com.velbeza.slac.common.configure.DeviceInfo;

import java.util.List;

public interface ILinkNetStep2View extends BaseView {
    void setMac(String mac, String subdeviceId);

    void setSubdeviceList(List<DeviceInfo> deviceInfos);
}
