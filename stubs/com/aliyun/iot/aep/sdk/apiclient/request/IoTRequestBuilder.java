// Stand-in for the Aliyun IoT API request builder (com.aliyun.iot.aep.sdk:apiclient).
package com.aliyun.iot.aep.sdk.apiclient.request;

import java.util.Map;

public class IoTRequestBuilder {
    private String path;
    private String apiVersion;
    private Map<String, Object> params;
    private String authType;

    public IoTRequestBuilder setPath(String path) {
        this.path = path;
        return this;
    }

    public IoTRequestBuilder setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
        return this;
    }

    public IoTRequestBuilder setParams(Map<String, Object> params) {
        this.params = params;
        return this;
    }

    public IoTRequestBuilder setAuthType(String authType) {
        this.authType = authType;
        return this;
    }

    public IoTRequest build() {
        return new IoTRequest(path, apiVersion, params, authType);
    }
}
