// Stand-in for the Aliyun device-center SDK's provisioning status (com.aliyun.alink.business.devicecenter.api.add);
// the stand-in reports no intermediate statuses.
package com.aliyun.alink.business.devicecenter.api.add;

public class ProvisionStatus {
}
