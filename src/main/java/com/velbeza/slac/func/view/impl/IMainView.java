/*
 * Defines what the main screen offers its presenter: setting or refreshing the device list,
 * showing location and weather data, and showing or hiding a confirm popup for a MAC address.
 */
package com.velbeza.slac.func.view.impl;

import com.alibaba.fastjson.JSONObject;
import com.velbeza.slac.base.BaseView;
import com.velbeza.slac.common.configure.DeviceInfo;

import java.util.List;

public interface IMainView extends BaseView {

    void setDeviceInfoList(List<DeviceInfo> deviceInfoList);
    void refreshDeviceInfoList(List<DeviceInfo> deviceInfoList);
    void setLocation(String province, String city, String district);
    void setWeather(JSONObject jObj);

    void initConfirmPopup(boolean isShow, String macAddress);
}
