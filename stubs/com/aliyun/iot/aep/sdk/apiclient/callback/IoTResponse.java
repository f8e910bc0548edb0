// Stand-in for the Aliyun IoT API response (com.aliyun.iot.aep.sdk:apiclient): code, messages and data of one
// answer of the in-memory cloud. data is org.json (JSONObject, JSONArray), a String, a number or null.
package com.aliyun.iot.aep.sdk.apiclient.callback;

public class IoTResponse {
    private final int code;
    private final String message;
    private final String localizedMsg;
    private final Object data;

    public IoTResponse(int code, String message, String localizedMsg, Object data) {
        this.code = code;
        this.message = message;
        this.localizedMsg = localizedMsg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getLocalizedMsg() {
        return localizedMsg;
    }

    public Object getData() {
        return data;
    }
}
