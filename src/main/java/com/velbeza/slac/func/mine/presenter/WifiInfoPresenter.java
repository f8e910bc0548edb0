/*
 * Backs a device detail screen. It compares the caller's firmware version with the one the IoT API
 * offers and reveals the upgrade icon when they differ. It also unbinds a device as a chain in
 * which each step runs only after the previous one succeeds. For OWNED_MANAGER devices the
 * schedule list is unbound first through ScheduleBiz; then every device is unbound through
 * MineBiz, followed by the user-device binding through the IoT API. The final success posts a
 * sticky "refreshAllDeviceInfo" event, shows a toast and destroys the view; any failure stops the
 * chain with a toast.
 */
package com.velbeza.slac.func.mine.presenter;

import android.view.View;

import com.velbeza.slac.R;
import com.velbeza.slac.base.BasePresenter;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.base.MyMessage;
import com.velbeza.slac.common.configure.DeviceInfo;
import com.velbeza.slac.common.iot.IotAPI;
import com.velbeza.slac.common.utils.ToastUtil;
import com.velbeza.slac.func.mine.model.biz.MineBiz;
import com.velbeza.slac.func.mine.view.impl.IWifiInfoView;
import com.velbeza.slac.func.schedule.model.biz.ScheduleBiz;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WifiInfoPresenter extends BasePresenter<IWifiInfoView, Object> {
    MineBiz mineBiz;
    /**
     * Used only for the schedule step that OWNED_MANAGER devices need in unbindWifi.
     */
    ScheduleBiz scheduleBiz;
    @Override
    protected void bindBiz() {
        mineBiz = new MineBiz(mBindLifecycle);
        scheduleBiz = new ScheduleBiz(mBindLifecycle);
    }

    public void getVersion(final String deviceId, final String version) {
        IotAPI.getFirmwareUpgradeInfo(deviceId, new CommonListener() {
            @Override
            public void onSuccess(Object data) {
                JSONObject object = (JSONObject) data;
                try {
                    String remoteVersion = object.getString("version");
                    // Any difference in the strings counts, not only a newer version. Example:
                    // local "1.0.1" against remote "1.0.2" shows the icon, and so would a remote
                    // version older than the local one. The icon is never hidden here.
                    if (!version.equals(remoteVersion)) {
                        if (mView != null) {
                            mView.setImgIsToUpgradeDeviceeditVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failure leaves the icon as it is.
            @Override
            public void onFail(Object data) {

            }
        });
    }

    public void unbindWifi(final DeviceInfo wifiInfo) {
        // Only OWNED_MANAGER devices get the schedule step; all others start at the MineBiz
        // unbind. The later steps in both branches are copies and must be changed together.
        if (wifiInfo.getOwned() == DeviceInfo.OWNED_MANAGER) {
            scheduleBiz.unbindWifiScheduleList(wifiInfo.getIotId(), new CommonListener() {
                @Override
                public void onSuccess(Object data) {
                    //解绑本体
                    mineBiz.unbindWifiSelf(wifiInfo.getIotId(), new CommonListener() {
                        @Override
                        public void onSuccess(Object data) {
                            //解绑iot
                            IotAPI.unbindUserAndDev(wifiInfo.getIotId(), new CommonListener() {
                                @Override
                                public void onSuccess(Object data) {
                                    MyMessage message = new MyMessage();
                                    message.setType("refreshAllDeviceInfo");
                                    // Posted as sticky, so an EventBus subscriber that registers
                                    // later still receives the latest refresh message.
                                    EventBus.getDefault().postSticky(message);
                                    ToastUtil.showShortToast(R.string.home_toast_unbind_success);
                                    if (mView != null) {
                                        // The view is closed only after every step has succeeded.
                                        mView.destroy();
                                    }
                                }

                                @Override
                                public void onFail(Object data) {
                                    // A failure here comes after the earlier steps have already
                                    // succeeded, and those steps are not undone.
                                    ToastUtil.showShortToast(R.string.home_toast_unbind_fail);
                                }
                            });
                        }

                        @Override
                        public void onFail(Object data) {
                            ToastUtil.showShortToast(R.string.home_toast_unbind_fail);
                        }
                    });
                }

                @Override
                public void onFail(Object data) {
                    ToastUtil.showShortToast(R.string.home_toast_unbind_fail);
                }
            });

        } else {
            //解绑本体
            mineBiz.unbindWifiSelf(wifiInfo.getIotId(), new CommonListener() {
                @Override
                public void onSuccess(Object data) {
                    //解绑iot
                    IotAPI.unbindUserAndDev(wifiInfo.getIotId(), new CommonListener() {
                        @Override
                        public void onSuccess(Object data) {
                            MyMessage message = new MyMessage();
                            message.setType("refreshAllDeviceInfo");
                            EventBus.getDefault().postSticky(message);
                            ToastUtil.showShortToast(R.string.home_toast_unbind_success);
                            if (mView != null) {
                                mView.destroy();
                            }
                        }

                        @Override
                        public void onFail(Object data) {
                            // As in the owner branch, the MineBiz unbind that already succeeded is
                            // not undone.
                            ToastUtil.showShortToast(R.string.home_toast_unbind_fail);
                        }
                    });
                }

                @Override
                public void onFail(Object data) {
                    ToastUtil.showShortToast(R.string.home_toast_unbind_fail);
                }
            });
        }

    }
}
