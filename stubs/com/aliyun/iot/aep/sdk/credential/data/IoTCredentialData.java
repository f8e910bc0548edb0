// Stand-in for the Aliyun IoT credential SDK (com.aliyun.iot.aep.sdk.credential): the signed-in account's identity.
package com.aliyun.iot.aep.sdk.credential.data;

public class IoTCredentialData {
    public String identity;
}
