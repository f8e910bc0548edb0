// Stand-in for the Aliyun device-center SDK's discovery listener (com.aliyun.alink.business.devicecenter.api.discovery).
package com.aliyun.alink.business.devicecenter.api.discovery;

import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;

import java.util.List;

public interface IDeviceDiscoveryListener {
    void onDeviceFound(DiscoveryType discoveryType, List<DeviceInfo> deviceInfoList);
}
