/*
 * Builds a list of relation entries for the devices returned by the OWNED_MANAGER filter. It first
 * fills in each device's MAC, then fetches each device's user relationships and keeps the entries
 * whose owned value is not OWNED_MANAGER, copying the matching device's MAC onto them. The two
 * stages run as chained asynchronous fan-outs, each gated by its own counter. All relation
 * callbacks append to one finalList, which goes to the view once every relation request has
 * answered. Cancelling a share runs in order: first through MineBiz, then through the IoT API.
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
import com.velbeza.slac.func.mine.view.impl.ISharedDeviceView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SharedWifiPresenter extends BasePresenter<ISharedDeviceView, Object> {
    /**
     * Built in bindBiz; unbindDeviceShared uses it for the first step of cancelling a share.
     */
    MineBiz mBiz;

    @Override
    protected void bindBiz() {
        mBiz = new MineBiz(mBindLifecycle);
    }

    /**
     * 获取共享列表
     */
    public void getSharedDevices() {
        // Created once per call and captured by every relation callback, so each call to
        // getSharedDevices starts from an empty list.
        final List<DeviceInfo> finalList = new ArrayList<>();
        IotAPI.getDeviceList(1, 1000, null, null, DeviceInfo.OWNED_MANAGER, new CommonListener() {
            @Override
            public void onSuccess(Object data) {
                LogUtil.e("走这里", "sss");
                final List<DeviceInfo> list = (List<DeviceInfo>) data;
                //根据设备的iotid获取MAC值
                final Map<String, Integer> flagNum = new HashMap<>();
                // Counts answered MAC lookups. The relation stage starts only when the count
                // equals list.size(). If the list is empty, no lookup is sent and the empty list
                // goes to the view at once.
                flagNum.put("flagNum", 0);
                if (list.isEmpty()) {
                    if (mView != null) {
                        ((ISharedDeviceView) mView).setDeviceList(finalList);
                    }
                    return;
                }
                for (int i = 0; i < list.size(); i++) {
                    // Stage one sends one MAC lookup per device. Whichever callback, success or
                    // failure, brings the counter to list.size() starts stage two.
                    IotAPI.getDeviceBaseinfo(list.get(i).getIotId(), new CommonListener() {
                        @Override
                        public void onSuccess(Object data1) {
                            DeviceInfo info = (DeviceInfo) data1;
                            for (int k = 0; k < list.size(); k++) {
                                // Matched by iotId because lookups can answer in any order.
                                if (list.get(k).getIotId().equals(info.getIotId())) {
                                    list.get(k).setMac(info.getMac());
                                }
                            }
                            flagNum.put("flagNum", flagNum.get("flagNum") + 1);
                            if (flagNum.get("flagNum") == list.size()) {
                                // Stage-two counters: okNum counts successful relation requests
                                // and failNum counts failed ones. Their sum reaching list.size()
                                // means every request has answered.
                                final Map<String, Integer> flagMap = new HashMap<>();
                                flagMap.put("okNum", 0);
                                flagMap.put("failNum", 0);
                                for (int j = 0; j < list.size(); j++) {
                                    // Sends one relationship request per device in the original
                                    // list, including devices whose MAC lookup failed.
                                    IotAPI.getDeviceUserRelationship(list.get(j).getIotId(), new CommonListener() {
                                        @Override
                                        public void onSuccess(Object data) {
                                            final List<DeviceInfo> list1 = (List<DeviceInfo>) data;
                                            for (DeviceInfo relation : list1) {
                                                // Entries with the OWNED_MANAGER value are dropped.
                                                // The relation object itself, not the device entry,
                                                // is what goes into finalList.
                                                if (relation.getOwned() != DeviceInfo.OWNED_MANAGER) {
                                                    // Takes the MAC found in stage one from the device
                                                    // with the same iotId. If that device's lookup
                                                    // failed, the relation gets whatever MAC the device
                                                    // already had.
                                                    for (int m = 0; m < list.size(); m++) {
                                                        if (list.get(m).getIotId().equals(relation.getIotId())) {
                                                            relation.setMac(list.get(m).getMac());
                                                        }
                                                    }
                                                    finalList.add(relation);
                                                }
                                            }


                                            flagMap.put("okNum", flagMap.get("okNum") + 1);
                                            // Example: 3 devices answering ok, fail, ok. The sum
                                            // reaches 3 on the last ok, and the view gets
                                            // finalList holding entries from the two successful
                                            // requests.
                                            if (flagMap.get("okNum") + flagMap.get("failNum") == list.size()) {
                                                if (mView != null) {
                                                    ((ISharedDeviceView) mView).setDeviceList(finalList);
                                                }

                                            }
                                        }

                                        @Override
                                        public void onFail(Object data) {
                                            flagMap.put("failNum", flagMap.get("failNum") + 1);
                                            // If every relation request fails, only a toast is
                                            // shown and the view is not updated. Example: 2
                                            // devices answering ok then fail gives failNum 1,
                                            // which is not 2, but the sum is 2, so the partial
                                            // list is shown.
                                            if (flagMap.get("failNum") == list.size()) {
                                                ToastUtil.showShortToast(R.string.sharedevice_toast_shareddevice_get_fail);
                                            } else if (flagMap.get("okNum") + flagMap.get("failNum") == list.size()) {
                                                if (mView != null) {
                                                    ((ISharedDeviceView) mView).setDeviceList(finalList);
                                                }
                                            }
                                        }
                                    });
                                }

                            }
                        }

                        @Override
                        public void onFail(Object data1) {
                            // A failed MAC lookup still counts. The block below repeats stage two
                            // so the relation stage starts even when the last lookup to answer is
                            // a failure.
                            flagNum.put("flagNum", flagNum.get("flagNum") + 1);

                            if (flagNum.get("flagNum") == list.size()) {
                                // This is the same stage two as in the success branch; the two
                                // copies must be changed together.
                                final Map<String, Integer> flagMap = new HashMap<>();
                                flagMap.put("okNum", 0);
                                flagMap.put("failNum", 0);
                                for (int j = 0; j < list.size(); j++) {
                                    IotAPI.getDeviceUserRelationship(list.get(j).getIotId(), new CommonListener() {
                                        @Override
                                        public void onSuccess(Object data) {
                                            final List<DeviceInfo> list1 = (List<DeviceInfo>) data;
                                            for (DeviceInfo info : list1) {
                                                if (info.getOwned() != DeviceInfo.OWNED_MANAGER) {
                                                    for (int k = 0; k < list.size(); k++) {
                                                        if (list.get(k).getIotId().equals(info.getIotId())) {
                                                            info.setMac(list.get(k).getMac());
                                                        }
                                                    }
                                                    finalList.add(info);
                                                }
                                            }

                                            flagMap.put("okNum", flagMap.get("okNum") + 1);
                                            if (flagMap.get("okNum") + flagMap.get("failNum") == list.size()) {
                                                if (mView != null) {
                                                    ((ISharedDeviceView) mView).setDeviceList(finalList);
                                                }

                                            }
                                        }

                                        @Override
                                        public void onFail(Object data) {
                                            flagMap.put("failNum", flagMap.get("failNum") + 1);
                                            if (flagMap.get("failNum") == list.size()) {
                                                ToastUtil.showShortToast(R.string.sharedevice_toast_shareddevice_get_fail);
                                            } else if (flagMap.get("okNum") + flagMap.get("failNum") == list.size()) {
                                                if (mView != null) {
                                                    ((ISharedDeviceView) mView).setDeviceList(finalList);
                                                }
                                            }
                                        }
                                    });
                                }

                            }
                        }
                    });
                }

            }

            @Override
            public void onFail(Object data) {
                // A failed device-list request only shows a toast; the view is given no list.
                ToastUtil.showShortToast(R.string.sharedevice_toast_shareddevice_get_fail);
            }
        });
    }

    /**
     * 解除分享
     */
    public void unbindDeviceShared(final String targetIdentityId, final String iotId, final CommonListener commonListener) {
        // The id is wrapped in a one-item list because unbindByManager takes a list of ids, while
        // the MineBiz call takes a single id.
        final List<String> iotIdList = new ArrayList<>();
        iotIdList.add(iotId);
        // The IoT unbind runs only after the MineBiz call succeeds. A failure at either step shows
        // a toast and calls commonListener.onFail(null), so the caller always receives null as
        // data.
        mBiz.unbindWifiShared(iotId, targetIdentityId, new CommonListener() {
            @Override
            public void onSuccess(Object data) {
                IotAPI.unbindByManager(targetIdentityId, iotIdList, new CommonListener() {
                    @Override
                    public void onSuccess(Object data) {
                        ToastUtil.showShortToast(R.string.sharedevice_toast_cancel_shared_success);
                        // The caller learns of success only after both steps have succeeded.
                        commonListener.onSuccess(null);
                    }

                    @Override
                    public void onFail(Object data) {
                        ToastUtil.showShortToast(R.string.sharedevice_toast_cancel_shared_fail);
                        commonListener.onFail(null);
                    }
                });
            }

            @Override
            public void onFail(Object data) {
                ToastUtil.showShortToast(R.string.sharedevice_toast_cancel_shared_fail);
                commonListener.onFail(null);
            }
        });
    }

    /**
     * Passes the given list straight to the view's refreshDeviceList; nothing is fetched here.
     */
    public void refreshList(List<DeviceInfo> list) {
        if (mView != null) {
            ((ISharedDeviceView) mView).refreshDeviceList(list);
        }
    }
}
