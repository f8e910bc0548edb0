// Stand-in for the Aliyun IoT API client factory (com.aliyun.iot.aep.sdk:apiclient): hands out the client of the
// in-memory cloud that stands in for the vendor's IoT cloud on this machine.
package com.aliyun.iot.aep.sdk.apiclient;

import com.aliyun.iot.aep.sdk.standin.CloudApi;

public class IoTAPIClientFactory {
    public IoTAPIClient getClient() {
        return CloudApi.INSTANCE;
    }
}
