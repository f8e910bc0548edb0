// Stand-in for the Aliyun device-center SDK's local device manager (com.aliyun.alink.business.devicecenter.api.discovery):
// bind tokens of provisioned devices and discovery of the devices on the stand-in network of this machine
// (com.aliyun.iot.aep.sdk.standin.IotCloud). Results are posted to the main looper.
package com.aliyun.alink.business.devicecenter.api.discovery;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.alink.business.devicecenter.base.DCErrorCode;
import com.aliyun.iot.aep.sdk.standin.IotCloud;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class LocalDeviceMgr {
    private static final LocalDeviceMgr instance = new LocalDeviceMgr();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable discoveryReport;

    public static LocalDeviceMgr getInstance() {
        return instance;
    }

    /** A fresh token for a device that provisioning has joined to the Wi-Fi; the cloud's bind path accepts it once. */
    public void getDeviceToken(Context context, final GetTokenParams params, final IOnTokenGetListerner listener) {
        final String token = IotCloud.issueToken(params.productKey, params.deviceName);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (token != null) {
                    GetTokenResult result = new GetTokenResult();
                    result.token = token;
                    listener.onSuccess(result);
                } else {
                    listener.onFail(new DCErrorCode("GET_TOKEN_FAIL",
                            "device " + params.productKey + "/" + params.deviceName + " is not on the network"));
                }
            }
        });
    }

    /** Reports every device on the stand-in network, one batch per kind, under the kind it was put there as. */
    public void startDiscovery(Context context, Set<DiscoveryType> discoveryTypes, IDiscoveryFilter filter,
                               final IDeviceDiscoveryListener listener) {
        final Map<DiscoveryType, List<DeviceInfo>> found = IotCloud.discover();
        discoveryReport = new Runnable() {
            @Override
            public void run() {
                for (Map.Entry<DiscoveryType, List<DeviceInfo>> e : found.entrySet()) {
                    listener.onDeviceFound(e.getKey(), e.getValue());
                }
            }
        };
        handler.post(discoveryReport);
    }

    /** Drops a discovery report not yet delivered, and with it the listener. */
    public void stopDiscovery() {
        handler.removeCallbacks(discoveryReport);
        discoveryReport = null;
    }
}
