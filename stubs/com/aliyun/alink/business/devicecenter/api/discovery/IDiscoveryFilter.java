// Stand-in for the Aliyun device-center SDK's discovery filter (com.aliyun.alink.business.devicecenter.api.discovery);
// the code passes none.
package com.aliyun.alink.business.devicecenter.api.discovery;

public interface IDiscoveryFilter {
}
