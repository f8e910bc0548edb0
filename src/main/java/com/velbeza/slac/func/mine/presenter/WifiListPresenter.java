/*
 * Loads every device under the OWNED_ALL filter and enriches each entry with its MAC and firmware
 * version from a per-device base-info lookup. The list goes to the view once all lookups have
 * answered. A shared counter counts answers, successes and failures alike. A failed lookup leaves
 * that device's fields as they were but does not hold the list back.
 */
package com.velbeza.slac.func.mine.presenter;

import com.velbeza.slac.R;
import com.velbeza.slac.base.BasePresenter;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.common.configure.DeviceInfo;
import com.velbeza.slac.common.iot.IotAPI;
import com.velbeza.slac.common.utils.LogUtil;
import com.velbeza.slac.common.utils.ToastUtil;
import com.velbeza.slac.func.mine.model.biz.MineBiz;
import com.velbeza.slac.func.mine.view.impl.IWifiListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WifiListPresenter extends BasePresenter<IWifiListView, Object> {
    private MineBiz mineBiz;

    @Override
    protected void bindBiz() {
        this.mineBiz = new MineBiz(mBindLifecycle);
    }

    public void getWifiList() {
        IotAPI.getDeviceList(1, 1000, null, null, DeviceInfo.OWNED_ALL, new CommonListener() {
            @Override
            public void onSuccess(Object data) {
                LogUtil.e("走这里", data.toString());
                final List<DeviceInfo> list = (List<DeviceInfo>) data;
                // A null or empty result shows an empty list at once. Without the return no lookup
                // would fire and the view would never get a list.
                if (list == null || list.size() == 0) {
                    if (mView != null) {
                        mView.initWifiList(new ArrayList<DeviceInfo>());
                    }
                    return;
                }

                // The counter is held in a map so the anonymous callbacks can update it.
                final Map<String, Integer> flagNum = new HashMap<>();
                flagNum.put("flagNum", 0);
                for (int i = 0; i < list.size(); i++) {
                    IotAPI.getDeviceBaseinfo(list.get(i).getIotId(), new CommonListener() {
                        @Override
                        public void onSuccess(Object data1) {
                            DeviceInfo info = (DeviceInfo) data1;
                            for (int k = 0; k < list.size(); k++) {
                                // Matched by iotId because answers may come in any order. Every
                                // entry with that id gets both the MAC and the firmware version.
                                if (list.get(k).getIotId().equals(info.getIotId())) {
                                    list.get(k).setMac(info.getMac());
                                    list.get(k).setFirmwareVersion(info.getFirmwareVersion());
                                }
                            }
                            flagNum.put("flagNum", flagNum.get("flagNum") + 1);
                            // Example: with 4 devices, the fourth answer, whichever device it
                            // belongs to, calls initWifiList once.
                            if (flagNum.get("flagNum") == list.size()) {
                                if (mView != null) {
                                    mView.initWifiList(list);
                                }

                            }
                        }

                        @Override
                        public void onFail(Object data1) {
                            // Failed lookups count too, so the list still appears when some
                            // devices cannot be read.
                            flagNum.put("flagNum", flagNum.get("flagNum") + 1);
                            if (flagNum.get("flagNum") == list.size()) {
                                if (mView != null) {
                                    mView.initWifiList(list);
                                }

                            }
                        }
                    });
                }

            }

            @Override
            public void onFail(Object data) {
                LogUtil.e("我是否走了这里", data.toString());
                // On failure only a toast is shown; the view is not given an empty list, as it is
                // in MyDevicePresenter.
                ToastUtil.showShortToast(R.string.sharedevice_toast_getlist_fail);
            }
        });
    }
}
