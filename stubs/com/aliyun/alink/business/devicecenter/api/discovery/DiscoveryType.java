// Stand-in for the Aliyun device-center SDK's discovery kinds (com.aliyun.alink.business.devicecenter.api.discovery).
package com.aliyun.alink.business.devicecenter.api.discovery;

public enum DiscoveryType {
    CLOUD_ENROLLEE_DEVICE,
    BLE_ENROLLEE_DEVICE
}
