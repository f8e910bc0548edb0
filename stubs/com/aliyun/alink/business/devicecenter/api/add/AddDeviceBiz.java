// Stand-in for the Aliyun device-center SDK's Wi-Fi provisioning (com.aliyun.alink.business.devicecenter.api.add):
// provisioning joins a device of the set product key, waiting on the stand-in network of this machine
// (com.aliyun.iot.aep.sdk.standin.IotCloud), to the given Wi-Fi and reports it with its deviceName.
package com.aliyun.alink.business.devicecenter.api.add;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.alink.business.devicecenter.base.DCErrorCode;
import com.aliyun.iot.aep.sdk.standin.IotCloud;

public class AddDeviceBiz {
    private static final AddDeviceBiz instance = new AddDeviceBiz();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DeviceInfo device;
    private IAddDeviceListener listener;

    public static AddDeviceBiz getInstance() {
        return instance;
    }

    public void setDevice(DeviceInfo deviceInfo) {
        device = deviceInfo;
    }

    public void startAddDevice(Context context, IAddDeviceListener addDeviceListener) {
        listener = addDeviceListener;
    }

    /**
     * Provisions with the given Wi-Fi. The result is posted to the main looper: at once when a device of the set
     * product key is on the network, otherwise (no such device, or no SSID) as a failure after timeoutSec seconds.
     */
    public void toggleProvision(String ssid, String password, int timeoutSec) {
        final IAddDeviceListener l = listener;
        final DeviceInfo wanted = device;
        if (l == null || wanted == null) {
            return;
        }
        l.onProvisioning();
        final String deviceName = (ssid == null || ssid.isEmpty())
                ? null : IotCloud.provision(wanted.productKey, wanted.id, ssid, password);
        if (deviceName != null) {
            final DeviceInfo found = new DeviceInfo();
            found.productKey = wanted.productKey;
            found.productId = wanted.productId;
            found.linkType = wanted.linkType;
            found.id = wanted.id;
            found.deviceName = deviceName;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    l.onProvisionedResult(true, found, null);
                }
            });
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    l.onProvisionedResult(false, null, new DCErrorCode("PROVISION_TIMEOUT",
                            "no device of product " + wanted.productKey + " joined the network"));
                }
            }, timeoutSec * 1000L);
        }
    }

    /** Forgets the listener and drops a provisioning result not yet delivered. */
    public void stopAddDevice() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
