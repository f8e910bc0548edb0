// Stand-in for the Aliyun IoT API main-thread callback (com.aliyun.iot.aep.sdk:apiclient): passes each outcome on
// to the wrapped callback through a post to the main looper.
package com.aliyun.iot.aep.sdk.apiclient.callback;

import android.os.Handler;
import android.os.Looper;

import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;

public class IoTUIThreadCallback implements IoTCallback {
    private final IoTCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public IoTUIThreadCallback(IoTCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(final IoTRequest request, final Exception e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(request, e);
            }
        });
    }

    @Override
    public void onResponse(final IoTRequest request, final IoTResponse response) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(request, response);
            }
        });
    }
}
