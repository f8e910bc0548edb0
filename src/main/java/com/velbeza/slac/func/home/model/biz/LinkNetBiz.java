/*
 * Wraps four server calls that tie devices to the current user, and each is built the same way. A
 * new RetrofitFactory instance supplies the request, and the user identity id is read from
 * SharedPreferences under "key_user_identityid". The request is composed through RxScheduler with
 * mBindLifecycle from BaseBiz. A BaseObserver then turns the reply into a CommonListener callback:
 * the result goes to onSuccess, and a fail message or error code goes to onFail, sometimes with a
 * long toast. No state is kept between calls, so the methods can run in any order.
 */
package com.velbeza.slac.func.home.model.biz;

import com.alibaba.fastjson.JSONArray;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseBiz;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.common.configure.DeviceInfo;
import com.velbeza.slac.common.request.BaseObserver;
import com.velbeza.slac.common.request.RetrofitFactory;
import com.velbeza.slac.common.request.RxScheduler;
import com.velbeza.slac.common.utils.JsonHandleUtil;
import com.velbeza.slac.common.utils.LogUtil;
import com.velbeza.slac.common.utils.SharedPreferencesUtil;
import com.velbeza.slac.common.utils.ToastUtil;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

/**
 *联网业务层 model 逻辑处理层
 */

public class LinkNetBiz<T> extends BaseBiz {

    /**
     * The transformer is handed to BaseBiz, and every request below composes mBindLifecycle
     * through RxScheduler.
     */
    public LinkNetBiz(LifecycleTransformer element) {
        super(element);
    }

    /**
     * 添加设备数new
     */
    public void addDevicesToUser(String iotId, String mac, String productKey, String internalAddressListStr, final CommonListener mListener) {
        LogUtil.e("首次", "111");
        // The identity id is read each time this method runs, so the request carries whatever
        // identity is stored at that moment. internalAddressListStr is sent as the string given.
        new RetrofitFactory<T>().getInstance().addDevicesToUser(SharedPreferencesUtil.getInstance().getData("key_user_identityid"), iotId, mac, productKey, internalAddressListStr)
                .compose(RxScheduler.<JSONArray>compose(mBindLifecycle))
                .subscribe(new BaseObserver<JSONArray>() {

                    @Override
                    protected void onHandleSuccess(String msg, JSONArray t) {
                        // JsonHandleUtil.arrayToList turns the JSONArray reply into DeviceInfo
                        // objects, so the listener receives a List<DeviceInfo> and not raw JSON.
                        List<DeviceInfo> deviceInfoList = JsonHandleUtil.arrayToList(t, DeviceInfo.class);
                        mListener.onSuccess(deviceInfoList);
                    }

                    @Override
                    protected void onHandleFail(String msg) {
                        // A server-reported failure and a transport error show different toasts.
                        // The listener is told in both cases, getting the message here and the
                        // code below.
                        ToastUtil.showLongToast(R.string.linknet_toast_sync_ing);
                        mListener.onFail(msg);
                    }

                    @Override
                    protected void onHandleError(String code) {
                        mListener.onFail(code);
                        ToastUtil.showLongToast(R.string.home_toast_coornetwork);
                    }
                });
    }

    /**
     * 设备昵称
     */
    public void setDeviceNickName(String deviceId, String deviceName, final CommonListener mListener) {
        // Renames one device for the current user. The reply body is untyped and passed to the
        // listener unchanged.
        new RetrofitFactory<T>().getInstance().setDeviceNickName(SharedPreferencesUtil.getInstance().getData("key_user_identityid"), deviceId, deviceName)
                .compose(RxScheduler.<Object>compose(mBindLifecycle))
                .subscribe(new BaseObserver<Object>() {

                    @Override
                    protected void onHandleSuccess(String msg, Object t) {
                        mListener.onSuccess(t);
                    }

                    @Override
                    protected void onHandleFail(String msg) {
                        mListener.onFail(msg);
                        // Both failure paths show the same edit-failed toast, so only the msg or
                        // code given to the listener tells a server refusal from an error.
                        ToastUtil.showLongToast(R.string.linknet_toast_edit_fail);
                    }

                    @Override
                    protected void onHandleError(String code) {
                        ToastUtil.showLongToast(R.string.linknet_toast_edit_fail);
                        mListener.onFail(code);
                    }
                });
    }

    /**
     * 多选 设置设备类型
     */
    public void setDevicesType(List<DeviceInfo> deviceInfos, final CommonListener mListener) {
        // The whole selection is serialized to one JSON string with fastjson, so all chosen
        // devices go in a single request and not one request per device.
        com.alibaba.fastjson.JSONArray jsonArr = JsonHandleUtil.listToArray(deviceInfos);
        String devicesJson = jsonArr.toJSONString();
        new RetrofitFactory<T>().getInstance().setDevicesType(SharedPreferencesUtil.getInstance().getData("key_user_identityid"), devicesJson)
                .compose(RxScheduler.<Boolean>compose(mBindLifecycle))
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    protected void onHandleSuccess(String msg, Boolean t) {
                        // The Boolean reply is forwarded as it is.
                        mListener.onSuccess(t);
                    }

                    @Override
                    protected void onHandleFail(String msg) {
                        ToastUtil.showLongToast(R.string.linknet_toast_sync_ing);
                        mListener.onFail(msg);
                    }

                    @Override
                    protected void onHandleError(String code) {
                        mListener.onFail(code);
                        ToastUtil.showLongToast(R.string.home_toast_coornetwork);
                    }
                });
    }

    /**
     * 历史绑定设备，添加到新用户
     */
    public void addDevicesAndRemoveHistory(String iotId, String mac, String deviceIds, final CommonListener mListener) {
        // Unlike the other three methods, neither failure path here shows a toast, so callers must
        // report onFail themselves.
        new RetrofitFactory<T>().getInstance().addDevicesAndRemoveHistory(SharedPreferencesUtil.getInstance().getData("key_user_identityid"), iotId, mac, deviceIds)
                .compose(RxScheduler.<Object>compose(mBindLifecycle))
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onHandleSuccess(String msg, Object t) {
                        mListener.onSuccess(t);
                    }

                    @Override
                    protected void onHandleFail(String msg) {
                        mListener.onFail(msg);
                    }

                    @Override
                    protected void onHandleError(String code) {
                        mListener.onFail(code);
                    }
                });
    }
}
