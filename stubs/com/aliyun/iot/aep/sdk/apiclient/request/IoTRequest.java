// Stand-in for the Aliyun IoT API request (com.aliyun.iot.aep.sdk:apiclient): path, API version, params and
// auth type of one cloud call, read by the in-memory cloud.
package com.aliyun.iot.aep.sdk.apiclient.request;

import java.util.Map;

public class IoTRequest {
    private final String path;
    private final String apiVersion;
    private final Map<String, Object> params;
    private final String authType;

    IoTRequest(String path, String apiVersion, Map<String, Object> params, String authType) {
        this.path = path;
        this.apiVersion = apiVersion;
        this.params = params;
        this.authType = authType;
    }

    public String getPath() {
        return path;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public String getAuthType() {
        return authType;
    }
}
