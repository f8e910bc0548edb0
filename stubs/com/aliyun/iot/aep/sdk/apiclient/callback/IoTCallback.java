// Stand-in for the Aliyun IoT API callback (com.aliyun.iot.aep.sdk:apiclient).
package com.aliyun.iot.aep.sdk.apiclient.callback;

import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;

public interface IoTCallback {
    void onFailure(IoTRequest request, Exception e);

    void onResponse(IoTRequest request, IoTResponse response);
}
