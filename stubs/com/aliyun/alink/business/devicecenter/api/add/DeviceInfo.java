// Stand-in for the Aliyun device-center SDK's device description (com.aliyun.alink.business.devicecenter.api.add):
// the device to provision, and the devices that provisioning and discovery report.
package com.aliyun.alink.business.devicecenter.api.add;

public class DeviceInfo {
    public String productKey;
    public String productId;
    public String linkType;
    public String id;
    public String deviceName;
}
