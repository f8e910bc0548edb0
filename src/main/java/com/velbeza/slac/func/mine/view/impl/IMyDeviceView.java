/*
 * View contract that shows a list of DeviceInfo entries and opens a QR-code popup built from a key
 * string.
 */
package com.velbeza.slac.func.mine.view.impl;

import com.velbeza.slac.base.BaseView;
import com.velbeza.slac.common.configure.DeviceInfo;

import java.util.List;

public interface IMyDeviceView extends BaseView {
    void setWifiList(List<DeviceInfo> wifiList);
    void initQrCodePopup(String htmlKey);
}
