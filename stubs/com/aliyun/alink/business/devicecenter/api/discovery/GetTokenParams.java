// Stand-in for the Aliyun device-center SDK's bind-token request (com.aliyun.alink.business.devicecenter.api.discovery).
package com.aliyun.alink.business.devicecenter.api.discovery;

public class GetTokenParams {
    public String productKey;
    public String deviceName;
}
