// Stand-in for the Aliyun device-center SDK's provisioning listener (com.aliyun.alink.business.devicecenter.api.add).
package com.aliyun.alink.business.devicecenter.api.add;

import com.aliyun.alink.business.devicecenter.base.DCErrorCode;

public interface IAddDeviceListener {
    void onPreCheck(boolean isOk, DCErrorCode error);

    void onProvisionPrepare(int type);

    void onProvisioning();

    void onProvisionStatus(ProvisionStatus status);

    void onProvisionedResult(boolean isSuccess, DeviceInfo deviceInfo, DCErrorCode error);
}
