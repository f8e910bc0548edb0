package com.velbeza.slac;

import static com.velbeza.slac.Screens.next;
import static com.velbeza.slac.Screens.open;
import static com.velbeza.slac.Screens.settle;
import static com.velbeza.slac.Screens.tap;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.aliyun.iot.aep.sdk.standin.CloudApi;

import com.velbeza.slac.func.home.view.HomeFragment;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

/** Base of the device, schedule and scene job tests: the home's list choice, screens opened by a tap, the cloud's API. */
abstract class DeviceJobTest extends JobTest {
    /** A fresh install shows the ACs by room (the list choice is kept in a static field). */
    @Before
    public void roomsFirst() {
        HomeFragment.mListFlag_ac = 0;
    }

    /** Taps what shows the text and opens the screen that the tap starts, its data loaded. */
    static Activity openFrom(Activity activity, String text) throws Exception {
        tap(activity, text);
        Activity screen = open(next());
        settle(4000);
        return screen;
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Calls the cloud's API as the signed-in user, as the app's client does (timers and scenes have no seeding
     * call), and returns its answer's data.
     */
    static Object cloud(String path, Object... namesAndValues) {
        Map<String, Object> params = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            params.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        Object[] data = new Object[1];
        CloudApi.INSTANCE.send(new IoTRequestBuilder().setPath(path).setParams(params).build(), new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                throw new AssertionError(e);
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                if (response.getCode() != 200) {
                    throw new AssertionError(path + ": " + response.getMessage());
                }
                data[0] = response.getData();
            }
        });
        return data[0];
    }

    /** A scene's or timer's action as the app writes it: the device's properties as JSON text in "Info0". */
    static JSONObject action(String iotId, String properties) {
        JSONObject params = new JSONObject().fluentPut("iotId", iotId).fluentPut("propertyName", "Info0").fluentPut("propertyValue", properties);
        return new JSONObject().fluentPut("uri", "action/device/setProperty").fluentPut("params", params);
    }
}
