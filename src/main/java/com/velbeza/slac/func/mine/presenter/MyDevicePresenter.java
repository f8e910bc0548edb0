/*
 * Loads the devices returned for the OWNED_MANAGER filter and fills in each device's MAC through a
 * separate base-info lookup per device. The list goes to the view only after every lookup has
 * answered. The file also asks the IoT API for a share QR code covering a chosen set of device
 * ids. Both flows are asynchronous: results arrive through CommonListener callbacks and reach the
 * view only while mView is set.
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
import com.velbeza.slac.func.mine.view.impl.IMyDeviceView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyDevicePresenter extends BasePresenter<IMyDeviceView, Object> {
    private MineBiz mineBiz;

    @Override
    protected void bindBiz() {
        this.mineBiz = new MineBiz(mBindLifecycle);
    }

    public void getOwnedDeviceList() {
        // The paging arguments are fixed at 1 and 1000, and the list is filtered by OWNED_MANAGER.
        IotAPI.getDeviceList(1, 1000, null, null, DeviceInfo.OWNED_MANAGER, new CommonListener() {
            @Override
            public void onSuccess(final Object data) {
                LogUtil.e("走这里", "sss");
                final List<DeviceInfo> list = (List<DeviceInfo>) data;
                // An empty result skips the lookups and shows an empty list at once. Without this
                // return nothing would call setWifiList, because the counter below only acts after
                // a lookup answers.
                if (list.size() == 0) {
                    if (mView != null) {
                        mView.setWifiList(new ArrayList<DeviceInfo>());
                    }
                    return;
                }

                // The counter is held in a map because the anonymous callbacks can only capture
                // effectively final locals. Its single entry counts answered lookups, successes
                // and failures alike.
                final Map<String, Integer> flagNum = new HashMap<>();
                flagNum.put("flagNum", 0);
                for (int i = 0; i < list.size(); i++) {
                    // Sends one base-info request per device. Answers may come in any order, so
                    // each result is matched back by iotId rather than by the index i.
                    IotAPI.getDeviceBaseinfo(list.get(i).getIotId(), new CommonListener() {
                        @Override
                        public void onSuccess(Object data1) {
                            DeviceInfo info = (DeviceInfo) data1;
                            // Copies the MAC onto every entry with the same iotId, so duplicate
                            // ids all receive it.
                            for (int k = 0; k < list.size(); k++) {
                                if (list.get(k).getIotId().equals(info.getIotId())) {
                                    list.get(k).setMac(info.getMac());
                                }
                            }
                            flagNum.put("flagNum", flagNum.get("flagNum") + 1);
                            // Example: with 3 devices the view is updated only when the third
                            // answer arrives, in whatever order the answers come.
                            if (flagNum.get("flagNum") == list.size()) {
                                if (mView != null) {
                                    mView.setWifiList(list);
                                }
                            }
                        }

                        @Override
                        public void onFail(Object data1) {
                            // A failed lookup still counts, so one failing device does not hold
                            // the list back. That device keeps whatever MAC it already had.
                            flagNum.put("flagNum", flagNum.get("flagNum") + 1);
                            if (flagNum.get("flagNum") == list.size()) {
                                if (mView != null) {
                                    mView.setWifiList(list);
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onFail(Object data) {
                // When the list request fails, the view gets an empty list and a toast is shown.
                if (mView != null) {
                    mView.setWifiList(new ArrayList<DeviceInfo>());
                }
                LogUtil.e("AAAA", data.toString());
                ToastUtil.showShortToast(R.string.sharedevice_toast_getlist_fail);
            }
        });
    }

    /**
     * An empty id list only shows a "no device" toast and skips the API call. On success the
     * returned data is cast to a String and handed to the view as the QR code content. On failure
     * only a toast is shown.
     */
    public void createQrCode(final List<String> iotIds) {
        if (iotIds.size() == 0) {
            ToastUtil.showShortToast(R.string.sharedevice_toast_no_device);
        } else {
            IotAPI.createQrCode(iotIds, new CommonListener() {
                @Override
                public void onSuccess(Object data) {
                    if (mView != null) {
                        mView.initQrCodePopup(((String) data));
                    }
                }

                @Override
                public void onFail(Object data) {
                    ToastUtil.showShortToast(R.string.sharedevice_toast_create_qrcode_fail);
                }
            });
        }
    }

}
