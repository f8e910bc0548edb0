/*
 * Finishes linking after a device joins. It reads the device's base info and status, builds
 * DeviceInfo records, registers them with the user's account, sets their device types on the back
 * end, and shows them in the view. Two product keys are handled as single devices whose TypeCode
 * comes straight from status. Any other product key has its returned records matched by internal
 * address against the Info0 to Info31 status properties. getDeviceTypeCode repeats this typing for
 * a list the caller already holds and then moves to the index page; the remaining methods wrap
 * single back-end calls. bindBiz must run first, because mBiz is created there.
 */
package com.velbeza.slac.func.home.presenter;

import com.velbeza.pickcity.utils.StringUtil;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BasePresenter;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.common.configure.DeviceInfo;
import com.velbeza.slac.common.iot.IotAPI;
import com.velbeza.slac.common.utils.JsonHandleUtil;
import com.velbeza.slac.common.utils.LogUtil;
import com.velbeza.slac.common.utils.MyLoadingPopupView;
import com.velbeza.slac.common.utils.MyStringUtil;
import com.velbeza.slac.common.utils.ToastUtil;
import com.velbeza.slac.func.home.model.biz.LinkNetBiz;
import com.velbeza.slac.func.home.view.impl.ILinkNetStep2View;
import com.velbeza.slac.func.main.view.IndexActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联网Step2的Presenter
 */
public class LinkNetStep2Presenter extends BasePresenter<ILinkNetStep2View, Object> {

    /**
     * Created in bindBiz and shared by every method below; each back-end call goes through it.
     */
    LinkNetBiz mBiz;

    @Override
    protected void bindBiz() {
        mBiz = new LinkNetBiz(mBindLifecycle);
    }

    /**
     * Chains asynchronous calls: base info, then status, then adding devices to the user, then
     * setting device types. The view receives the sub-device list only after the last call
     * succeeds, and a failure at the add or type step ends the chain silently.
     */
    public void toBindSubDevice(final String iotId, final String productKey) {
        IotAPI.getDeviceBaseinfo(iotId, new CommonListener() {
            @Override
            public void onSuccess(Object obj) {
                // The base info supplies the MAC and firmware version, which are shown at once and
                // reused when building the records below.
                final DeviceInfo deviceInfo = (DeviceInfo)obj;
                if (mView != null) {
                    mView.setMac(deviceInfo.getMac(), deviceInfo.getFirmwareVersion());
                }
                // These two product keys take the single-device branch, where the device's own
                // TypeCode status property decides its type.
                if ("a1AbNeRLGn3".equals(productKey) || "a1BxFVAFKSm".equals(productKey)) {
                    IotAPI.getDeviceStatus(iotId, new CommonListener() {
                        @Override
                        public void onSuccess(Object obj) {
                            JSONObject data = (JSONObject)obj;
                            int typeCode = 0;
                            try {
                                // Status is read as nested objects of the form {"TypeCode":
                                // {"value": n}}; a missing key makes get throw JSONException,
                                // which the catch below turns into the syncing toast with nothing
                                // registered.
                                JSONObject typeCodeJson = (JSONObject)data.get("TypeCode");
                                typeCode = (int)typeCodeJson.get("value");
                                DeviceInfo device = new DeviceInfo();
                                device.setProductKey(productKey);
                                device.setIotId(iotId);
                                device.setMac(deviceInfo.getMac());
                                device.setTypeCode(typeCode);
                                // Type code 3 gives device type 0, and 4, 6 or 7 give device type
                                // 2; any other code leaves the device type unset here.
                                if (3 == typeCode) {
                                    device.setDeviceType(0);
                                } else if (4 == typeCode || 6 == typeCode || 7 == typeCode) {
                                    device.setDeviceType(2);
                                }
                                device.setFirmwareVersion(deviceInfo.getFirmwareVersion());
                                // A one-item list holds the record so that the same object can
                                // receive the server id and later be shown in the view.
                                final List<DeviceInfo> deviceInfoList = new ArrayList<>();
                                deviceInfoList.add(device);
                                // 上传子设备到后台
                                mBiz.addDevicesToUser(device.getIotId(), device.getMac(), productKey, "", new CommonListener() {
                                    @Override
                                    public void onSuccess(Object obj) {
                                        LogUtil.e("AAAA", "AAAA");
                                        // The first entry of the server's reply carries the id
                                        // assigned to the new device; it is copied onto the local
                                        // record before types are set.
                                        List<DeviceInfo> subDeviceList = (List<DeviceInfo>) obj;
                                        deviceInfoList.get(0).setId(subDeviceList.get(0).getId());
                                        // The type request gets a copy of the list, while the view
                                        // later receives the original list holding the same
                                        // record.
                                        List<DeviceInfo> list = new ArrayList<>();
                                        list.addAll(deviceInfoList);
                                        // 设定设备类型成功后才显示到界面上
                                        mBiz.setDevicesType(list, new CommonListener() {
                                            @Override
                                            public void onSuccess(Object obj) {
                                                if (null != mView) {
                                                    mView.setSubdeviceList(deviceInfoList);
                                                }
                                            }

                                            @Override
                                            public void onFail(Object obj) {
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFail(Object obj) {
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtil.showLongToast(R.string.linknet_toast_sync_ing);
                            }
                        }

                        @Override
                        public void onFail(Object obj) {
                            // A status failure shows the same syncing toast as a parse failure, so
                            // the user sees the same message in both cases.
                            ToastUtil.showLongToast(R.string.linknet_toast_sync_ing);
                        }
                    });
                } else {
                    // For every other product key, the AllInternalAddress status value is read and
                    // passed along when adding devices. The reply is a list of DeviceInfo records,
                    // which are then matched against the status slots.
                    IotAPI.getDeviceStatus(iotId, new CommonListener() {
                        @Override
                        public void onSuccess(Object obj) {
                            String allinneraddr = null;
                            final JSONObject data = (JSONObject)obj;
                            try {
                                JSONObject allInnerAddrData = (JSONObject) data.get("AllInternalAddress");
                                // If the property is missing, the exception is only logged and
                                // allinneraddr stays null, so the check below shows the
                                // fetch-failure toast instead of registering anything.
                                allinneraddr = (String) allInnerAddrData.get("value");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (!StringUtil.isEmpty(allinneraddr)) {
                                mBiz.addDevicesToUser(deviceInfo.getIotId(), deviceInfo.getMac(), productKey, allinneraddr, new CommonListener() {
                                    @Override
                                    public void onSuccess(Object obj) {
                                        LogUtil.e("AAAA11111", "AAAA1111");
                                        // Each returned record is matched to a status slot by
                                        // internal address, and num counts how many records found
                                        // a match.
                                        final List<DeviceInfo> deviceInfoList = (List<DeviceInfo>) obj;
                                        int num = 0;
                                        // 获取ProductKey和TypeCode,遍历Info0-Info31
                                        boolean isGateway = false;
                                        for (int i = 0; i < deviceInfoList.size(); i++) {
                                            // For each record, the slots Info0 to Info31 are
                                            // scanned. Each non-empty slot holds a JSON string
                                            // with InternalAddress and TypeCode. The first slot
                                            // whose address equals the record's sets its product
                                            // key and type code and ends the inner scan. Example:
                                            // a record with internal address 2 that is found in
                                            // Info1 is matched there, and num grows by one.
                                            for (int j = 0; j < 32; j++) {
                                                try {
                                                    final JSONObject info = (JSONObject) data.get("Info" + j);
                                                    final String infoStr = (String) info.get("value");
                                                    // Empty slots are skipped here, so a gap does not
                                                    // stop the scan; a missing InfoN key throws
                                                    // JSONException, which is logged before the next
                                                    // slot is tried.
                                                    if (!StringUtil.isEmpty(infoStr)) {
                                                        com.alibaba.fastjson.JSONObject infoObj = JsonHandleUtil.stringToJson(infoStr);
                                                        int internaladdr = (int) infoObj.get("InternalAddress");
                                                        if (deviceInfoList.get(i).getInternalAddress() == internaladdr) {
                                                            deviceInfoList.get(i).setProductKey(productKey);
                                                            int typeCode = (int) infoObj.get("TypeCode");
                                                            // A type code of 1 or 5 on any matched slot flags
                                                            // the whole list, so every record then gets device
                                                            // type 1; otherwise all records get 0.
                                                            if (1 == typeCode || 5 == typeCode) {
                                                                isGateway = true;
                                                            }
                                                            deviceInfoList.get(i).setTypeCode(typeCode);
                                                            num++;
                                                            break;
                                                        }
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                        // Every record is also marked as manager-owned and given
                                        // the parent's firmware version, whether or not it matched
                                        // a slot.
                                        for (int i = 0; i < deviceInfoList.size(); i++) {
                                            if (isGateway) {
                                                deviceInfoList.get(i).setDeviceType(1);
                                            } else {
                                                deviceInfoList.get(i).setDeviceType(0);
                                            }
                                            deviceInfoList.get(i).setOwned(DeviceInfo.OWNED_MANAGER);
                                            deviceInfoList.get(i).setFirmwareVersion(deviceInfo.getFirmwareVersion());
                                        }
                                        // Types are set only when every returned record found its
                                        // slot. Example: three records with two matches leave num
                                        // at 2, so the syncing toast is shown and nothing reaches
                                        // the view.
                                        if (deviceInfoList.size() == num) {
                                            final List<DeviceInfo> infoList = new ArrayList<>();
                                            infoList.addAll(deviceInfoList);
                                            mBiz.setDevicesType(infoList, new CommonListener() {
                                                @Override
                                                public void onSuccess(Object obj) {
                                                    if (null != mView) {
                                                        mView.setSubdeviceList(deviceInfoList);
                                                    }
                                                }

                                                @Override
                                                public void onFail(Object obj) {
                                                }
                                            });
                                        } else {
                                            ToastUtil.showLongToast(R.string.linknet_toast_sync_ing);
                                        }
                                    }

                                    @Override
                                    public void onFail(Object obj) {
                                    }
                                });
                            } else {
                                ToastUtil.showShortToast(R.string.linknet_toast_get_allinneraddr_fail);
                            }
                        }

                        @Override
                        public void onFail(Object obj) {
                            ToastUtil.showLongToast(R.string.linknet_toast_addsub_fail);
                        }
                    });
                }
            }

            @Override
            public void onFail(Object obj) {
                ToastUtil.showLongToast(R.string.linknet_toast_getsub_fail);
            }
        });
    }

    /**
     * Sends device types for the given list without reporting the outcome to the caller.
     */
    public void setChoiceDevicesType(List<DeviceInfo> list) {
        mBiz.setDevicesType(list, new CommonListener() {
            @Override
            public void onSuccess(Object obj) {
            }

            @Override
            public void onFail(Object obj) {
            }
        });
    }

    /**
     * Forwards to the business call and relays its success and failure results unchanged to
     * mListener, which must not be null.
     */
    public void addDevicesAndRemoveHistory(String iotId, String mac, String deviceIds, final CommonListener mListener) {
        mBiz.addDevicesAndRemoveHistory(iotId, mac, deviceIds, new CommonListener() {
            @Override
            public void onSuccess(Object obj) {
                mListener.onSuccess(obj);
            }

            @Override
            public void onFail(Object obj) {
                mListener.onFail(obj);
            }
        });
    }

    public void setDeviceNickName(String deviceId, final String nickName, final CommonListener mListener) {
        // A blank or emoji-containing name gets a short toast and an early return without
        // mListener being called; nickName must not be null, because trim is called on it.
        if ("".equals(nickName.trim())) {
            ToastUtil.showShortToast(R.string.home_popup_edit_hint_name_noempty);
            return;
        }
        if (MyStringUtil.isContainEmoji(nickName)) {
            ToastUtil.showShortToast(R.string.edit_no_emoji);
            return;
        }
        mBiz.setDeviceNickName(deviceId, nickName, new CommonListener() {
            @Override
            public void onSuccess(Object obj) {
                ToastUtil.showLongToast(R.string.linknet_toast_edit_success);
                // On success the listener receives the new name rather than the server reply; on
                // failure it receives null.
                mListener.onSuccess(nickName);
            }

            @Override
            public void onFail(Object obj) {
                mListener.onFail(null);
            }
        });
    }

    /** 获取设备的DeviceType */
    public void getDeviceTypeCode(final String id, final String productKey, final String firmwareVersion, final List<DeviceInfo> deviceInfoList, final MyLoadingPopupView myLoadingPopupView) {
        // The popup stays up across the asynchronous calls; each callback below dismisses it, and
        // only a successful type request moves the view to the index page.
        myLoadingPopupView.show();
        // The test here is the reverse of the one in toBindSubDevice: the two single-device
        // product keys go to the else branch.
        if (!"a1AbNeRLGn3".equals(productKey) && !"a1BxFVAFKSm".equals(productKey)) {
            IotAPI.getDeviceStatus(id, new CommonListener() {
                @Override
                public void onSuccess(Object obj) {
                    // 获取ProductKey和TypeCode,遍历Info0-Info31
                    boolean isGateway = false;
                    JSONObject data = (JSONObject)obj;
                    // Here the slots drive the outer loop. Each non-empty slot is matched against
                    // the caller's list by internal address, and the first empty slot ends the
                    // scan. Example: with Info0 and Info1 filled, Info2 empty and Info3 filled,
                    // only Info0 and Info1 are used.
                    for (int i = 0; i < 32; i++) {
                        try {
                            JSONObject info = (JSONObject) data.get("Info" + i);
                            String infoStr = (String) info.get("value");
                            if (!StringUtil.isEmpty(infoStr)) {
                                com.alibaba.fastjson.JSONObject infoObj = JsonHandleUtil.stringToJson(infoStr);
                                int internaladdr = (int) infoObj.get("InternalAddress");
                                for (int j = 0; j < deviceInfoList.size(); j++) {
                                    if (deviceInfoList.get(j).getInternalAddress() == internaladdr) {
                                        deviceInfoList.get(j).setProductKey(productKey);
                                        int typeCode = (int) infoObj.get("TypeCode");
                                        if (1 == typeCode || 5 == typeCode) {
                                            isGateway = true;
                                        }
                                        deviceInfoList.get(j).setTypeCode(typeCode);
                                        break;
                                    }
                                }
                            } else {
                                break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Records with no matching slot still get a device type, ownership and
                    // firmware version, and the whole list is sent on without an all-matched
                    // check.
                    for (int i = 0; i < deviceInfoList.size(); i++) {
                        if (isGateway) {
                            deviceInfoList.get(i).setDeviceType(1);
                        } else {
                            deviceInfoList.get(i).setDeviceType(0);
                        }
                        deviceInfoList.get(i).setOwned(DeviceInfo.OWNED_MANAGER);
                        deviceInfoList.get(i).setFirmwareVersion(firmwareVersion);
                    }
                    // The caller's list is changed in place and sent directly, so the caller sees
                    // the new types and product keys.
                    mBiz.setDevicesType(deviceInfoList, new CommonListener() {
                        @Override
                        public void onSuccess(Object obj) {
                            myLoadingPopupView.dismiss();
                            if (mView != null) {
                                mView.toOtherPageAndDestroy(IndexActivity.class);
                            }
                        }

                        @Override
                        public void onFail(Object obj) {
                            myLoadingPopupView.dismiss();
                        }
                    });
                }

                @Override
                public void onFail(Object obj) {
                    myLoadingPopupView.dismiss();
                    ToastUtil.showLongToast(R.string.linknet_toast_sync_ing);
                }
            });
        } else {
            IotAPI.getDeviceStatus(id, new CommonListener() {
                @Override
                public void onSuccess(Object obj) {
                    int typeCode = 0;
                    JSONObject data = (JSONObject)obj;
                    try {
                        JSONObject typeCodeJson = (JSONObject)data.get("TypeCode");
                        typeCode = (int)typeCodeJson.get("value");
                        // This record carries no MAC, unlike the one built in toBindSubDevice, and
                        // the same type-code mapping (3 to 0; 4, 6 or 7 to 2) applies.
                        DeviceInfo device = new DeviceInfo();
                        device.setProductKey(productKey);
                        device.setIotId(id);
                        device.setTypeCode(typeCode);
                        if (3 == typeCode) {
                            device.setDeviceType(0);
                        } else if (4 == typeCode || 6 == typeCode || 7 == typeCode) {
                            device.setDeviceType(2);
                        }
                        device.setFirmwareVersion(firmwareVersion);
                        List<DeviceInfo> deviceInfoList = new ArrayList<>();
                        deviceInfoList.add(device);
                        mBiz.setDevicesType(deviceInfoList, new CommonListener() {
                            @Override
                            public void onSuccess(Object obj) {
                                myLoadingPopupView.dismiss();
                                if (mView != null) {
                                    mView.toOtherPageAndDestroy(IndexActivity.class);
                                }
                            }

                            @Override
                            public void onFail(Object obj) {
                                myLoadingPopupView.dismiss();
                            }
                        });
                    } catch (JSONException e) {
                        myLoadingPopupView.dismiss();
                        e.printStackTrace();
                        ToastUtil.showLongToast(R.string.linknet_toast_sync_ing);
                    }
                }

                @Override
                public void onFail(Object obj) {
                    myLoadingPopupView.dismiss();
                    ToastUtil.showLongToast(R.string.linknet_toast_sync_ing);
                }
            });
        }
    }
}
