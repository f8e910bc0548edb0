/*
 * Sends one property map to every device in a list and shows a single summary toast once all
 * replies are in. Each device gets its own copy of the map, with its internal address added for
 * two product keys. Replies are tallied in a shared map of success and failure counts. The
 * callback that brings the total up to the list size picks the toast: all failed, some failed, or
 * all succeeded.
 */
package com.velbeza.slac.func.home.presenter;

import com.velbeza.slac.R;
import com.velbeza.slac.base.BasePresenter;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.common.configure.DeviceInfo;
import com.velbeza.slac.common.iot.IotAPI;
import com.velbeza.slac.common.utils.ToastUtil;
import com.velbeza.slac.func.home.view.impl.IControlAllACView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ControlAllACPresenter extends BasePresenter<IControlAllACView, Object> {

    @Override
    protected void bindBiz() {

    }

    public void setAllACStatus(List<DeviceInfo> deviceInfoList, HashMap<String, Object> map) {
        // An empty list shows a no-device toast and sends nothing. Without this return no callback
        // would ever fire, so no toast would appear.
        if (deviceInfoList.size() == 0) {
            ToastUtil.showShortToast(R.string.ctrlall_toast_no_device);
            return;
        }
        // The counts live in a map because the anonymous listeners can only capture effectively
        // final locals. The counts are boxed Integers, read back with int casts.
        final Map flagNumMap = new HashMap();
        flagNumMap.put("okNum", 0);
        flagNumMap.put("failNum", 0);
        //这两种产品需带上内部地址
        for (int i = 0; i < deviceInfoList.size(); i++) {
            DeviceInfo deviceInfo = deviceInfoList.get(i);
            // Copying the map keeps one device's InternalAddress out of the map the next device
            // receives.
            HashMap<String, Object> deviceMap = new HashMap<>(map);
            if ("a1cffFWaOkM".equals(deviceInfo.getProductKey()) || "a1nTjcwzY9r".equals(deviceInfo.getProductKey())) {
                deviceMap.put("InternalAddress", deviceInfo.getInternalAddress());
            }
            IotAPI.setDeviceStatus(deviceInfo.getIotId(), deviceMap, new CommonListener() {
                @Override
                public void onSuccess(Object o) {
                    flagNumMap.put("okNum", (int) flagNumMap.get("okNum") + 1);
                    // For example, with 3 devices, replies of ok, fail and ok bring the counts to
                    // 2 and 1. Only the third reply makes the sum 3, and it shows the
                    // partial-failure toast.
                    if ((int) flagNumMap.get("okNum") + (int) flagNumMap.get("failNum") == deviceInfoList.size()) {
                        if ((int) flagNumMap.get("failNum") == deviceInfoList.size()) {
                            ToastUtil.showLongToast(R.string.ctrlall_toast_fail);
                        } else {
                            if ((int) flagNumMap.get("failNum") != 0) {
                                ToastUtil.showLongToast(R.string.ctrlall_toast_fail_part);
                            } else {
                                ToastUtil.showLongToast(R.string.ctrlall_toast_success);
                            }
                        }
                    }
                }

                @Override
                public void onFail(Object erro) {
                    flagNumMap.put("failNum", (int) flagNumMap.get("failNum") + 1);
                    // This is the same completion check as in onSuccess, so whichever reply
                    // arrives last shows the toast.
                    if ((int) flagNumMap.get("okNum") + (int) flagNumMap.get("failNum") == deviceInfoList.size()) {
                        if ((int) flagNumMap.get("failNum") == deviceInfoList.size()) {
                            ToastUtil.showLongToast(R.string.ctrlall_toast_fail);
                        } else {
                            if ((int) flagNumMap.get("failNum") != 0) {
                                ToastUtil.showLongToast(R.string.ctrlall_toast_fail_part);
                            } else {
                                ToastUtil.showLongToast(R.string.ctrlall_toast_success);
                            }
                        }
                    }
                }
            });
        }
    }
}
