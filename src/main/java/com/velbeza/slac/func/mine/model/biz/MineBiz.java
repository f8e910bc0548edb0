/*
 * Wraps the app server's calls for the user's own section. Each method builds a service through
 * RetrofitFactory and runs its request through RxScheduler.compose with the lifecycle transformer
 * given at construction. All methods but checkUpdate send the identity id cached under
 * key_user_identityid, and most turn the three BaseObserver outcomes into onSuccess or onFail on a
 * CommonListener. commitHeadPicture chains an upload to the server with an IotAPI profile update
 * and reports success only after both. getSpeakerCode and getHuaweiSpeakerCode build their service
 * against another base address and restore CommonData.BASE_URL before sending.
 */
package com.velbeza.slac.func.mine.model.biz;

import com.alibaba.fastjson.JSONObject;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseBiz;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.common.CommonData;
import com.velbeza.slac.common.iot.IotAPI;
import com.velbeza.slac.common.request.BaseObserver;
import com.velbeza.slac.common.request.RetrofitFactory;
import com.velbeza.slac.common.request.RetrofitService;
import com.velbeza.slac.common.request.RxScheduler;
import com.velbeza.slac.common.utils.LogUtil;
import com.velbeza.slac.common.utils.SharedPreferencesUtil;
import com.velbeza.slac.common.utils.ToastUtil;
import com.trello.rxlifecycle2.LifecycleTransformer;

import okhttp3.MultipartBody;

/**
 * T is only handed on to RetrofitFactory; MinePresenter creates this class with String.
 */
public class MineBiz<T> extends BaseBiz {

    /**
     * The transformer goes to BaseBiz, and every request here passes mBindLifecycle to
     * RxScheduler.compose, so each request is bound to the lifecycle the caller supplied.
     */
    public MineBiz(LifecycleTransformer bindLifecycle) {
        super(bindLifecycle);
    }

    /**
     * 上传头像
     *
     * @param headPictreFile
     * @param commonListener
     */
    public void commitHeadPicture(MultipartBody.Part headPictreFile, final CommonListener commonListener) {
        // The server's reply s is passed to IotAPI.setUserInfo as its second argument, and the
        // caller hears onSuccess(s) only once that second call has also succeeded.
        new RetrofitFactory<T>().getInstance().setHeadImage(SharedPreferencesUtil.getInstance().getData("key_user_identityid"), headPictreFile).compose(RxScheduler.compose(mBindLifecycle)).subscribe(new BaseObserver<String>() {
            @Override
            protected void onHandleSuccess(String msg, final String s) {
                LogUtil.e("上传头像", s);
                // null takes the slot that MinePresenter.setNick fills with the nickname, while s
                // takes the slot that setNick leaves null.
                IotAPI.setUserInfo(null, s, new CommonListener() {
                    @Override
                    public void onSuccess(Object result) {
                        commonListener.onSuccess(s);
                    }

                    @Override
                    public void onFail(Object result) {
                        // A failure in this second step is logged and forwarded but shows no
                        // toast, unlike the two upload failures below.
                        LogUtil.e("上传头像错误", "" + result);
                        commonListener.onFail(result);
                    }
                });
            }

            @Override
            protected void onHandleFail(String msg) {
                // A server-side refusal and a transport error show the same toast, and both reach
                // onFail with their message.
                commonListener.onFail(msg);
                ToastUtil.showLongToast(R.string.mine_toast_setphoto_fail);
            }

            @Override
            protected void onHandleError(String data) {
                ToastUtil.showLongToast(R.string.mine_toast_setphoto_fail);
                LogUtil.e("testData", data);
                commonListener.onFail(data);
            }
        });
    }

    /**
     * 获取消息分页
     */
    public void noticeMessagePage(final CommonListener mListener, String current) {
        // Page size is fixed at 20, and current is sent exactly as given, so the caller chooses
        // the page index.
        new RetrofitFactory<T>().getInstance().noticeMessagePage(SharedPreferencesUtil.getInstance().getData("key_user_identityid"), current, "20").compose(RxScheduler.compose(mBindLifecycle)).subscribe(new BaseObserver<Object>() {
            @Override
            protected void onHandleError(String msg) {
                mListener.onFail(msg);
            }

            @Override
            protected void onHandleFail(String msg) {
                mListener.onFail(msg);
            }

            @Override
            protected void onHandleSuccess(String msg, Object object) {
                mListener.onSuccess(object);
            }


        });
    }

    /**
     * 获取消息数量
     */
    public void noticeMessageCount(final CommonListener mListener, String type) {
        // Two empty strings are sent ahead of type, so only type varies between calls. The count
        // arrives as an Integer and is forwarded unchanged.
        new RetrofitFactory<T>().getInstance().noticeMessageCount(SharedPreferencesUtil.getInstance().getData("key_user_identityid"), "", "", type).compose(RxScheduler.compose(mBindLifecycle)).subscribe(new BaseObserver<Integer>() {

            @Override
            protected void onHandleError(String msg) {
                mListener.onFail(msg);
            }

            @Override
            protected void onHandleFail(String msg) {
                mListener.onFail(msg);
            }

            @Override
            protected void onHandleSuccess(String msg, Integer data) {
                mListener.onSuccess(data);
            }
        });
    }

    /**
     * 检查更新
     *
     * @param oldVersionStr
     * @param commonListener
     */
    public void checkUpdate(String oldVersionStr, final CommonListener commonListener) {
        // Only the installed version name and the fixed platform string android are sent. The
        // reply object goes straight to onSuccess, and MinePresenter reads a null reply as meaning
        // there is no newer version.
        new RetrofitFactory<T>().getInstance().checkUpdate(oldVersionStr, "android").compose(RxScheduler.compose(mBindLifecycle)).subscribe(new BaseObserver<Object>() {

            @Override
            protected void onHandleSuccess(String msg, Object object) {
                commonListener.onSuccess(object);
            }

            @Override
            protected void onHandleFail(String msg) {
                commonListener.onFail(msg);
            }

            @Override
            protected void onHandleError(String msg) {
                commonListener.onFail(msg);
            }
        });
    }

    /**
     * 获取用户信息
     *
     * @param commonListener
     */
    public void getUserInfo(final CommonListener commonListener) {
        // The profile is typed as a fastjson JSONObject, which is the type
        // MinePresenter.getUserInfo casts the result to.
        new RetrofitFactory<T>().getInstance().getUserInfo(SharedPreferencesUtil.getInstance().getData("key_user_identityid")).compose(RxScheduler.compose(mBindLifecycle)).subscribe(new BaseObserver<com.alibaba.fastjson.JSONObject>() {

            @Override
            protected void onHandleSuccess(String msg, com.alibaba.fastjson.JSONObject object) {
                commonListener.onSuccess(object);
            }

            @Override
            protected void onHandleFail(String msg) {
                commonListener.onFail(msg);
            }

            @Override
            protected void onHandleError(String msg) {
                commonListener.onFail(msg);
            }
        });
    }


    /**
     * 修改地址
     *
     * @param address
     * @param commonListener
     */
    public void setUserAddress(String address, final CommonListener commonListener) {
        // The listener receives the server's reply, not the address; MinePresenter displays the
        // address it sent.
        new RetrofitFactory<T>().getInstance().setUserAddress(SharedPreferencesUtil.getInstance().getData("key_user_identityid"), address).compose(RxScheduler.compose(mBindLifecycle)).subscribe(new BaseObserver<String>() {

            @Override
            protected void onHandleSuccess(String msg, String data) {
                commonListener.onSuccess(data);
            }

            @Override
            protected void onHandleFail(String msg) {
                commonListener.onFail(msg);
            }

            @Override
            protected void onHandleError(String msg) {
                commonListener.onFail(msg);
            }
        });
    }

    /**
     * 注销账户
     */
    public void setWriteOff(final CommonListener mListener) {
        // Only the stored identity id is sent with this request.
        new RetrofitFactory<T>().getInstance().setWriteOff(SharedPreferencesUtil.getInstance().getData("key_user_identityid")).compose(RxScheduler.compose(mBindLifecycle)).subscribe(new BaseObserver<Object>() {

            @Override
            protected void onHandleError(String msg) {

            }

            @Override
            protected void onHandleFail(String msg) {

            }

            @Override
            protected void onHandleSuccess(String msg, Object object) {

            }
        });
    }

    /**
     * 解绑设备
     *
     * @param iotId
     * @param commonListener
     */
    public void unbindWifiSelf(String iotId, final CommonListener commonListener) {
        // Unbinds device iotId for the stored user. Only the error path shows
        // home_toast_coornetwork; a plain refusal is just forwarded to onFail.
        new RetrofitFactory<T>().getInstance().unbindWifiSelf(SharedPreferencesUtil.getInstance().getData("key_user_identityid"), iotId).compose(RxScheduler.compose(mBindLifecycle)).subscribe(new BaseObserver<String>() {

            @Override
            protected void onHandleSuccess(String msg, String data) {
                commonListener.onSuccess(data);
            }

            @Override
            protected void onHandleFail(String msg) {
                commonListener.onFail(msg);
            }

            @Override
            protected void onHandleError(String msg) {
                ToastUtil.showLongToast(R.string.home_toast_coornetwork);
                commonListener.onFail(msg);
            }
        });
    }

    /**
     * 移除绑定关系
     *
     * @param iotId
     * @param shareIdentityId
     * @param commonListener
     */
    public void unbindWifiShared(String iotId, String shareIdentityId, final CommonListener commonListener) {
        // Sends the stored user id, the device id and shareIdentityId, in that order. Failures are
        // handled the same way as in unbindWifiSelf.
        new RetrofitFactory<T>().getInstance().unbindWifiShared(SharedPreferencesUtil.getInstance().getData("key_user_identityid"), iotId, shareIdentityId).compose(RxScheduler.compose(mBindLifecycle)).subscribe(new BaseObserver<String>() {

            @Override
            protected void onHandleSuccess(String msg, String data) {
                commonListener.onSuccess(data);
            }

            @Override
            protected void onHandleFail(String msg) {
                commonListener.onFail(msg);
            }

            @Override
            protected void onHandleError(String msg) {
                ToastUtil.showLongToast(R.string.home_toast_coornetwork);
                commonListener.onFail(msg);
            }
        });
    }

    /**
     * Asks a separate host for a code tied to the stored identity id and passes the reply through
     * unchanged.
     */
    public void getSpeakerCode(final CommonListener commonListener) {
        // The base URL is switched only while the service is built, then set back, so that a
        // request disposed before its answer, or one made meanwhile, still reaches the app's server.
        String baseUrl = CommonData.BASE_URL;
        CommonData.BASE_URL = "https://voice.example/";
        RetrofitService service = new RetrofitFactory<T>().getInstance();
        CommonData.BASE_URL = baseUrl;
        service.getSpeakerCode(SharedPreferencesUtil.getInstance().getData("key_user_identityid")).compose(RxScheduler.compose(mBindLifecycle)).subscribe(new BaseObserver<Object>() {

            @Override
            protected void onHandleSuccess(String msg, Object object) {
                commonListener.onSuccess(object);
            }

            @Override
            protected void onHandleFail(String msg) {
                commonListener.onFail(msg);
            }

            @Override
            protected void onHandleError(String msg) {
                commonListener.onFail(msg);
            }
        });
    }

    /**
     * Follows the same steps as getSpeakerCode, but uses another base address and calls the
     * getHuaweiSpeakerCode endpoint.
     */
    public void getHuaweiSpeakerCode(final CommonListener commonListener) {
        // The base URL is switched only while the service is built, then set back, so that a
        // request disposed before its answer, or one made meanwhile, still reaches the app's server.
        String baseUrl = CommonData.BASE_URL;
        CommonData.BASE_URL = "http://voicetest.example:8080/web/";
        RetrofitService service = new RetrofitFactory<T>().getInstance();
        CommonData.BASE_URL = baseUrl;
        service.getHuaweiSpeakerCode(SharedPreferencesUtil.getInstance().getData("key_user_identityid")).compose(RxScheduler.compose(mBindLifecycle)).subscribe(new BaseObserver<Object>() {

            @Override
            protected void onHandleSuccess(String msg, Object object) {
                commonListener.onSuccess(object);
            }

            @Override
            protected void onHandleFail(String msg) {
                commonListener.onFail(msg);
            }

            @Override
            protected void onHandleError(String msg) {
                commonListener.onFail(msg);
            }
        });
    }

}
