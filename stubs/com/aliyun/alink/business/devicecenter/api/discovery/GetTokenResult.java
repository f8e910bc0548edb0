// Stand-in for the Aliyun device-center SDK's bind-token result (com.aliyun.alink.business.devicecenter.api.discovery).
package com.aliyun.alink.business.devicecenter.api.discovery;

public class GetTokenResult {
    public String token;
}
