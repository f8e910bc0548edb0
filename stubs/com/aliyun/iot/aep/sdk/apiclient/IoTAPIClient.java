// Stand-in for the Aliyun IoT living-platform API client (com.aliyun.iot.aep.sdk:apiclient), which no reachable
// registry serves. The only client is the in-memory cloud of this machine (com.aliyun.iot.aep.sdk.standin.CloudApi).
package com.aliyun.iot.aep.sdk.apiclient;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;

public interface IoTAPIClient {
    void send(IoTRequest request, IoTCallback callback);
}
