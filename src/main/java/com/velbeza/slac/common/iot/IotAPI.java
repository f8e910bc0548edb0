/*
 * Wraps the IoT cloud API and the account SDK behind static calls that report through
 * CommonListener. Each request method puts its fields into a parameter map, turns it into a signed
 * request with buildRequest, and sends it with sendRequest. sendRequest passes the raw IoTResponse
 * to an inner listener only on code 200; that listener unpacks the data into app models or plain
 * values before calling the caller's listener. Login must finish before the account calls, because
 * it stores the user identity that getUserInfo and setUserInfo read back from SharedPreferences.
 * Several flows chain requests: gateway token then bind; permit, bind sub-device, then list
 * sub-devices; and scene lists fetched page by page until an empty page.
 */
package com.velbeza.slac.common.iot;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONException;
import com.alibaba.sdk.android.openaccount.OpenAccountSDK;
import com.alibaba.sdk.android.openaccount.callback.LoginCallback;
import com.alibaba.sdk.android.openaccount.model.OpenAccountSession;
import com.alibaba.sdk.android.openaccount.ui.OpenAccountUIService;
import com.aliyun.alink.business.devicecenter.api.discovery.GetTokenParams;
import com.aliyun.alink.business.devicecenter.api.discovery.GetTokenResult;
import com.aliyun.alink.business.devicecenter.api.discovery.IOnTokenGetListerner;
import com.aliyun.alink.business.devicecenter.api.discovery.LocalDeviceMgr;
import com.aliyun.alink.business.devicecenter.base.DCErrorCode;
import com.aliyun.alink.linksdk.tmp.api.DeviceManager;
import com.aliyun.iot.aep.component.router.Router;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClient;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTUIThreadCallback;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialListener;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManage;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManageError;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManageImpl;
import com.aliyun.iot.aep.sdk.credential.data.IoTCredentialData;
import com.aliyun.iot.aep.sdk.login.ILoginCallback;
import com.aliyun.iot.aep.sdk.login.ILogoutCallback;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.aliyun.iot.aep.sdk.login.oa.OALoginAdapter;
import com.velbeza.pickcity.utils.StringUtil;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseApplication;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.base.MyMessage;
import com.velbeza.slac.common.CommonData;
import com.velbeza.slac.common.configure.DeviceInfo;
import com.velbeza.slac.common.configure.DeviceStatusInfo_AC;
import com.velbeza.slac.common.configure.DeviceStatusInfo_PAU;
import com.velbeza.slac.common.configure.DeviceStatusInfo_Water;
import com.velbeza.slac.common.sceneconfig.AliSceneInfo;
import com.velbeza.slac.common.sceneconfig.GroupSceneInfo;
import com.velbeza.slac.common.sceneconfig.MySceneInfo;
import com.velbeza.slac.common.utils.JsonHandleUtil;
import com.velbeza.slac.common.utils.LogUtil;
import com.velbeza.slac.common.utils.ReloginPopup;
import com.velbeza.slac.common.utils.SharedPreferencesUtil;
import com.velbeza.slac.common.utils.ToastUtil;
import com.velbeza.slac.func.home.event.UpdateHomeWeatherEvent;
import com.velbeza.slac.func.home.view.HomeFragment;
import com.velbeza.slac.func.login.OALoginActivity;
import com.velbeza.slac.func.main.view.IndexActivity;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has only static members and no instance state apart from the shared client, so callers use it
 * without creating an instance.
 */
public class IotAPI {
    /**
     * One client, created when the class loads, sends every request in this class.
     */
    private static IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();

    /**
     * Compared with IoTResponse.getCode() in sendRequest: 200 is success, 401 opens the relogin
     * popup, and any other code becomes a failure carrying the localized message.
     */
    private static final int CODE_REQUEST_OK = 200;
    private static final int CODE_NO_AUTH = 401;

    /**
     * Each path is sent with one of these API version strings. modifyScene and getAllSceneList
     * pass the literal "1.0.5", which has the same value as VER_API5.
     */
    private static final String VER_API = "1.0.2";    //api版本
    private static final String VER_API2 = "1.1.3";    //api版本
    private static final String VER_API3 = "1.0.4";
    private static final String VER_API5 = "1.0.5";
    private static final String VER_API6 = "1.0.0";
    private static final String VER_API_106 = "1.0.6";

    /**
     * Paths are relative API routes set on the request builder. Most are used by exactly one
     * public method below; the property-get path is shared by both getDeviceStatus overloads.
     */
    private static final String PATH_BIND_GATEWAY = "/awss/enrollee/user/bind";    //网关相关路径
    private static final String PATH_BIND_SUBDEBICE = "/awss/subdevice/bind";
    private static final String PATH_PERMIT_SUBDEVICE = "/thing/gateway/permit";
    private static final String PATH_SET_DEVICE_STATUS = "/thing/properties/set";    //属性操作相关路径
    private static final String PATH_GET_DEVICE_STATUS = "/thing/properties/get";
    private static final String PATH_GET_DEVICE_BASEINFO = "/thing/info/get";
    private static final String PATH_GET_DEVICE_LIST = "/uc/listBindingByAccount";        //设备操作相关路径
    private static final String PATH_SET_DEVICE_NICKNAME = "/uc/setDeviceNickName";
    private static final String PATH_GET_SUBDEVICE_LIST = "/subdevices/list";    //子设备列表
    private static final String PATH_GET_UPGRADE_STATUS = "/thing/ota/progress/getByUser";    //升级中的进度信息
    private static final String PATH_GET_FIRMWARE_UPGRADE_INFO = "/thing/ota/info/queryByUser";//根据userAPI获取固件升级信息
    private static final String PATH_START_UPGRADE = "/thing/ota/upgradeByUser";//根据userAPI发起固件升级
    private static final String PATH_GET_TIMING_SCENELIST = "/scene/timing/list/get";    //定时任务相关
    private static final String PATH_GET_TIMING_SCENEDETAIL = "/scene/timing/info/get";
    private static final String PATH_DELETE_TIMING_SCENE = "/scene/timing/delete";
    private static final String PATH_MODIFY_TIMING_SCENE = "/scene/timing/update";
    private static final String PATH_CREATE_TIMING_SCENE = "/scene/timing/create";
    private static final String PATH_CREATE_SCENE = "/scene/create";
    private static final String PATH_GET_SCENELIST = "/scene/list/get";    //自定义场景相关
    private static final String PATH_DELETE_SCENE = "/scene/delete";
    private static final String PATH_MODIFY_SCENE = "/scene/update";
    private static final String PATH_FIRE_SCENE = "/scene/fire";
    private static final String PATH_GET_SCENEDETAIL = "/scene/info/get";
    private static final String PATH_SWITCH_SCENE = "/living/scene/switch";
    private static final String PATH_GET_SCENEBATCH = "/living/scene/batchget";
    private static final String PATH_CREATE_SHARE_DEVICE_CODE = "/uc/generateShareQrCode";
    private static final String PATH_SCAN_BIND_BY_SHARE_QRCOD = "/uc/scanBindByShareQrCode";
    private static final String PATH_UNBIND_USER_AND_DEV = "/uc/unbindAccountAndDev";
    private static final String PATH_UNBIND_BY_MANAGER = "/uc/unbindByManager";
    private static final String PATH_GET_DEVICE_USER_RELATIONSHIP = "/uc/listBindingByDev";
    private static final String PATH_GET_NET_PRODUCT_LIST = "/thing/productInfo/getByAppKey";
    private static final String PATH_GET_USERINFO = "/iotx/account/queryIdentityList";   //账号信息查询
    private static final String PATH_SET_USERINFO = "/iotx/account/modifyAccount"; //账号信息修改
    private static final String PATH_SET_USERUNREGISTER = "/account/unregister"; //账号注销


    /**************************************
     * 构建iot请求
     **************************************/
    private static IoTRequest buildRequest(String path, String apiVer, Map<String, Object> params) {
        // Every request here uses the same "iotAuth" auth type, so all of them rely on the session
        // set up by login. params may be null, as getNetProductList passes it.
        IoTRequest request = new IoTRequestBuilder()
                .setPath(path)
                .setApiVersion(apiVer)
                .setParams(params)
                .setAuthType("iotAuth")
                .build();

        return request;
    }

    /**************************************
     * 发送iot请求
     **************************************/
    private static void sendRequest(final IoTRequest request, final CommonListener mListener) {
        // The IoTCallback is wrapped in IoTUIThreadCallback so the outcome is delivered on the
        // main thread. That is why the 401 branch can build and show a popup directly.
        ioTAPIClient.send(request, new IoTUIThreadCallback(new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                // Transport-level failure, where no response came back. Only the exception message
                // reaches the listener, so callers get a String (possibly null), not the exception
                // itself.
                mListener.onFail(e.getMessage());
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {

                // Only exactly 200 counts as success. Every inner listener in this class casts the
                // success result back to IoTResponse, so onSuccess must always receive the
                // response object.
                int code = ioTResponse.getCode();
                if (CODE_REQUEST_OK == code) {
                    mListener.onSuccess(ioTResponse);
                } else if (CODE_NO_AUTH == code
                        && CommonData.getInstance().getReloginPopup() == null) {    //平台认证失败，提示重新登录

                    // With the screen off, a 401 is dropped: no popup, and the caller's listener
                    // gets neither onSuccess nor onFail. While a popup is already stored in
                    // CommonData, a further 401 skips this branch and reaches the final else, so
                    // that caller gets onFail with the localized message.
                    if (!HomeFragment.isScreenOn()) {
                        return;
                    }
                    // The popup is attached to the current foreground activity and cannot be
                    // closed by the back key or by tapping outside. The user has to choose one of
                    // its two buttons.
                    XPopup.Builder builder = new XPopup.Builder(BaseApplication.getNowActivity()).dismissOnBackPressed(false).dismissOnTouchOutside(false);
                    // The shown popup is stored in CommonData, which is what the null check above
                    // reads. This stops a burst of 401 responses from stacking several popups. It
                    // is cleared only after a successful relogin.
                    CommonData.getInstance().setReloginPopup(builder.asCustom(
                            new ReloginPopup(BaseApplication.getNowActivity())
                                    .setOkListener(BaseApplication.getContext().getResources().getString(R.string.hint_relogin), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {    //点击重新登录
                                            // Relogin runs the full login flow below, including
                                            // the identity refresh, before the success branch
                                            // runs.
                                            login(new CommonListener() {
                                                @Override
                                                public void onSuccess(Object result) {
                                                    // Clearing the stored popup lets a later 401 show a
                                                    // new one.
                                                    CommonData.getInstance().setReloginPopup(null);
                                                    // The display name stored locally falls back to the
                                                    // phone number when the account has no nickname.
                                                    // Both branches then restart IndexActivity and
                                                    // finish the current activity.
                                                    if (TextUtils.isEmpty(LoginBusiness.getUserInfo().userNick)) {
                                                        SharedPreferencesUtil.getInstance().putData("key_user_nickname", LoginBusiness.getUserInfo().userPhone);
                                                        Intent intent = new Intent(BaseApplication.getNowActivity(), IndexActivity.class);
                                                        BaseApplication.getNowActivity().startActivity(intent);
                                                        BaseApplication.getNowActivity().finish();
                                                    } else {
                                                        SharedPreferencesUtil.getInstance().putData("key_user_nickname", LoginBusiness.getUserInfo().userNick);
                                                        Intent intent = new Intent(BaseApplication.getNowActivity(), IndexActivity.class);
                                                        BaseApplication.getNowActivity().startActivity(intent);
                                                        BaseApplication.getNowActivity().finish();
                                                    }
                                                    // Sticky event carrying true after relogin; the
                                                    // popup path posts the same event with false. A
                                                    // subscriber that registers later still receives the
                                                    // last of the two.
                                                    EventBus.getDefault().postSticky(new UpdateHomeWeatherEvent(true));
                                                }

                                                @Override
                                                public void onFail(Object result) {
                                                    LogUtil.v("login", "错误：" + result);
                                                    ToastUtil.showLongToast(R.string.login_toast_relogin);
                                                }
                                            });
                                        }
                                    }).setBtnText(BaseApplication.getContext().getResources().getString(R.string.btn_cancel), BaseApplication.getContext().getResources().getString(R.string.btn_toLogon))
                    ).show()
                    );
                    EventBus.getDefault().postSticky(new UpdateHomeWeatherEvent(false));
                } else {
                    // Any code other than 200 or a first 401 comes here, including a 401 while the
                    // popup is up.
                    String localizedMsg = ioTResponse.getLocalizedMsg();
                    mListener.onFail(localizedMsg);
                }
            }
        }));
    }

    /**************************************
     * 登入
     **************************************/
    public static boolean isLogin() {
        // Delegates to the login SDK's own session state; no local flag is kept.
        return LoginBusiness.isLogin();  //是否已登录
    }

    public static void login(final CommonListener mListener) {
        // The stored flag under "KEY_TONGYI_YISI" is reset to false at the start of every login
        // attempt, before the login screen opens.
        SharedPreferencesUtil.getInstance().putDataBool("KEY_TONGYI_YISI", false);
        ((OALoginAdapter) LoginBusiness.getLoginAdapter()).setDefaultLoginClass(OALoginActivity.class);
        LoginBusiness.login(new ILoginCallback() {
            @Override
            public void onLoginSuccess() {
                // A successful SDK login is not reported yet. The method first makes sure an
                // identity is available and saved under "key_user_identityid", because getUserInfo
                // and setUserInfo read it from there.
                IoTCredentialManage ioTCredentialManage = IoTCredentialManageImpl.getInstance(BaseApplication.getInstance());
                // If the credential manager is null, the method ends without calling either
                // listener method.
                if (ioTCredentialManage != null) {
                    IoTCredentialData credentialData = ioTCredentialManage.getIoTCredential();
                    // Fast path: a non-empty cached identity is saved and reported at once.
                    // Otherwise the credential is refreshed asynchronously, and the listener waits
                    // for that refresh.
                    if (credentialData != null && !StringUtil.isEmpty(credentialData.identity)) {
                        LogUtil.i("testIdentity", credentialData.identity);
                        SharedPreferencesUtil.getInstance().putData("key_user_identityid", credentialData.identity);    //将identity存入本地
                        mListener.onSuccess(null);    //如果已经获取到identity则直接返回就可以登录成功了
                    } else {
                        //刷新数据
                        ioTCredentialManage.asyncRefreshIoTCredential(new IoTCredentialListener() {
                            @Override
                            public void onRefreshIoTCredentialSuccess(IoTCredentialData iotCredentialData) {
                                LogUtil.i("testIdentity", iotCredentialData.identity);
                                //和上面一样，保存到本地
                                SharedPreferencesUtil.getInstance().putData("key_user_identityid", iotCredentialData.identity);
                                // Reached only after the refreshed identity has been saved, so
                                // callers can read it as soon as onSuccess fires.
                                mListener.onSuccess(null);
                            }

                            @Override
                            public void onRefreshIoTCredentialFailed(IoTCredentialManageError error) {
                                // The listener receives null on failure, so callers cannot see the
                                // error code; the code and detail are only logged.
                                mListener.onFail(null);
                                LogUtil.e("testIdentity", "refresh IoTCredentailData failed ");
                                if (error != null) {
                                    LogUtil.e("testIdentity", "error code is:" + error.errorCode + "---detail:" + error.detail);
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onLoginFailed(int i, String s) {
                // The SDK's error code and message are only logged; the caller receives null.
                LogUtil.e("testIdentity", "fail-login---" + s);
                mListener.onFail(null);
            }
        });
    }

    /**************************************
     * 登出
     **************************************/
    public static void logout(final CommonListener mListener) {
        LoginBusiness.logout(new ILogoutCallback() {
            @Override
            public void onLogoutSuccess() {
                // clearData wipes every stored preference, so the two flags must be written after
                // it. Written in the other order they would be erased. The device manager's access
                // token cache is also cleared so the next account does not reuse it.
                SharedPreferencesUtil.getInstance().clearData();
                SharedPreferencesUtil.getInstance().putDataBool("key_is_firstopen",false);
                DeviceManager.getInstance().clearAccessTokenCache();
                SharedPreferencesUtil.getInstance().putDataBool("KEY_MAX_DEVICE",false);
                // Success is reported only after all local state has been reset.
                mListener.onSuccess(null);
            }

            @Override
            public void onLogoutFailed(int i, String s) {
                mListener.onFail(null);
            }
        });
    }


    //修改密码
    public static void editUserPassword(Activity context) {
        // Opens the account SDK's reset-password screen. The outcome is shown only as a toast and
        // nothing is returned to the caller. Exceptions thrown while opening the screen are caught
        // and show the same failure toast.
        OpenAccountUIService service = OpenAccountSDK.getService(OpenAccountUIService.class);
        try {
            service.showResetPassword(context, new LoginCallback() {
                @Override
                public void onSuccess(OpenAccountSession openAccountSession) {
                    ToastUtil.showShortToast(R.string.password_edit_success);
                }

                @Override
                public void onFailure(int code, String msg) {
                    ToastUtil.showShortToast(R.string.password_edit_fail);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortToast(R.string.password_edit_fail);
        }
    }

    //修改手机号码
    public static void editUserMobile(Activity context) {
        // Same pattern as editUserPassword, but for the change-mobile screen and its own toasts.
        OpenAccountUIService service = OpenAccountSDK.getService(OpenAccountUIService.class);
        try {
            service.showChangeMobile(context, new LoginCallback() {
                @Override
                public void onSuccess(OpenAccountSession openAccountSession) {
                    ToastUtil.showShortToast(R.string.mobile_edit_success);
                }

                @Override
                public void onFailure(int i, String s) {
                    ToastUtil.showShortToast(R.string.mobile_edit_fail);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortToast(R.string.mobile_edit_fail);
        }
    }



    /**************************************
     * 获取用户信息
     **************************************/
    public static void getUserInfo(final CommonListener mListener) {
        // Body shape is {"request": {"identityIds": [identity]}}, with the single identity saved
        // by login under "key_user_identityid".
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> request = new HashMap<>();
        List<String> identityIds = new ArrayList<>();
        identityIds.add(SharedPreferencesUtil.getInstance().getData("key_user_identityid"));
        request.put("identityIds", identityIds);
        params.put("request", request);

        IoTRequest ioTRequest = buildRequest(PATH_GET_USERINFO, VER_API3, params);

        sendRequest(ioTRequest, new CommonListener() {
            @Override
            public void onFail(Object result) {
                mListener.onFail(result);
            }

            @Override
            public void onSuccess(Object result) {
                IoTResponse response = (IoTResponse) result;
                LogUtil.e("testGetUserInfo", response.getCode() + "---" + response.getMessage() + "---" + response.getLocalizedMsg());
                // A null data array leaves the listener without any callback.
                JSONArray data = (JSONArray) response.getData();
                LogUtil.e("testGetUserInfo", data + "---------");
                if (data != null) {
                    try {
                        // Only the first element is returned. An empty array makes get(0) throw
                        // org.json.JSONException, which becomes onFail. Both the org.json and
                        // fastjson JSONException types are caught separately.
                        JSONObject userInfo = (JSONObject) data.get(0);    //json数组里就一个json对象
                        mListener.onSuccess(userInfo);
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                        mListener.onFail(e);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mListener.onFail(e);
                    }
                }
            }


        });
    }

    //用户账号注销
    public static void setWriteOff(final CommonListener mListener) {
        // Sends an empty parameter map with API version 1.0.6 and hands the raw IoTResponse
        // straight to the caller on success.
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> request = new HashMap<>();
        List<String> identityIds = new ArrayList<>();

        IoTRequest ioTRequest = buildRequest(PATH_SET_USERUNREGISTER, VER_API_106, params);
        sendRequest(ioTRequest, new CommonListener() {
            @Override
            public void onFail(Object result) {
                mListener.onFail(result);
            }

            @Override
            public void onSuccess(Object result) {
                mListener.onSuccess(result);
            }
        });
    }
//更新昵称和图像
    public static void setUserInfo(String nickName, String photoUrl, final CommonListener mListener) {
        // Body shape is {"request": {"identityId": ..., "accountMetaV2": {...}}}. Phone and appKey
        // are always sent. nickName and avatarUrl are included only when not null, so one call can
        // change just the nickname or just the avatar.
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> request = new HashMap<>();
        request.put("identityId", SharedPreferencesUtil.getInstance().getData("key_user_identityid"));

        Map<String, Object> accountMetaV2 = new HashMap<>();
        try {
            accountMetaV2.put("phone", LoginBusiness.getUserInfo().userPhone);
            accountMetaV2.put("appKey", EnvConfig.getAPPKey());
            if (nickName != null) {
                accountMetaV2.put("nickName", nickName);
            }
            if (photoUrl != null) {
                accountMetaV2.put("avatarUrl", photoUrl);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.put("accountMetaV2", accountMetaV2);
        params.put("request", request);
        IoTRequest ioTRequest = buildRequest(PATH_SET_USERINFO, VER_API5, params);
        sendRequest(ioTRequest, new CommonListener() {
            @Override
            public void onFail(Object result) {
                mListener.onFail(result);
            }

            @Override
            public void onSuccess(Object result) {
                // Caller receives the whole IoTResponse, not just its data.
                IoTResponse response = (IoTResponse) result;
                LogUtil.e("testSetUserInfo", response.getData() + "---");
                mListener.onSuccess(response);
            }
        });
    }

    /**************************************
     * 获取网关产品列表
     **************************************/
    public static void getNetProductList(final CommonListener mListener) {
        // No parameters are sent. The data array is converted to a plain list by
        // JsonHandleUtil.arrayToList.
        IoTRequest ioTRequest = buildRequest(PATH_GET_NET_PRODUCT_LIST, VER_API2, null);

        sendRequest(ioTRequest, new CommonListener() {
            @Override
            public void onFail(Object result) {
                mListener.onFail(result);
            }

            @Override
            public void onSuccess(Object result) {
                IoTResponse response = (IoTResponse) result;
                List netProductList = JsonHandleUtil.arrayToList((JSONArray) response.getData());
                mListener.onSuccess(netProductList);
            }
        });
    }


    /**************************************
     * 设备配网
     **************************************/
    public static void linkNet(Activity activity, String productKey, int REQUESTCODE) {
        // Opens the router's network-setup page for the given product key. The result comes back
        // to the activity's onActivityResult with REQUESTCODE; nothing is reported through a
        // listener.
        Bundle mBundle = new Bundle();
        mBundle.putString("productKey", productKey);
        Router.getInstance().toUrlForResult(activity, "link://router/connectConfig", REQUESTCODE, mBundle);
    }

    /**************************************
     * 网关配网：绑定网关
     **************************************/
    public static void getGatewayToken(final String productKey, final String deviceName, final CommonListener mListener) {
        // First step of gateway binding: fetch a bind token for this device from the local device
        // manager. Only when that succeeds does bindGateway send the cloud bind request with the
        // token.
        GetTokenParams params = new GetTokenParams();
        params.productKey = productKey;
        params.deviceName = deviceName;

        LocalDeviceMgr.getInstance().getDeviceToken(BaseApplication.getContext(), params, new IOnTokenGetListerner() {
            @Override
            public void onSuccess(GetTokenResult result) {
                bindGateway(productKey, deviceName, result.token, mListener);
            }

            @Override
            public void onFail(DCErrorCode e) {
                // The DCErrorCode object itself is passed to onFail, so this failure carries a
                // different type than the String failures from sendRequest.
                mListener.onFail(e);
            }
        });
    }

    /**
     * Cloud bind with product key, device name and token. The response data is returned as a
     * String, which the caller uses as the new device's iotId.
     */
    public static void bindGateway(String productKey, String deviceName, String token, final CommonListener mListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("productKey", productKey);
        params.put("deviceName", deviceName);
        params.put("token", token);

        IoTRequest ioTRequest = buildRequest(PATH_BIND_GATEWAY, VER_API, params);

        sendRequest(ioTRequest, new CommonListener() {
            @Override
            public void onFail(Object result) {
                mListener.onFail(result);
            }

            @Override
            public void onSuccess(Object result) {
                IoTResponse response = (IoTResponse) result;
                String iotId = response.getData().toString();
                mListener.onSuccess(iotId);
            }
        });
    }


    /**************************************
     * 子设备配网
     **************************************/

    public static void bindSubDevice(String gatewayIotId, final String subDeviceProductKey, final String subDeviceName, final CommonListener mListener) {
        // Sub-device binding is a three-request chain. First the gateway identified by
        // gatewayIotId is told to accept a sub-device of this product key, with "time" set to 60.
        // Then the private overload binds the sub-device, and finally the gateway's sub-device
        // list is fetched. The caller's listener receives only the list at the end, or the first
        // failure.
        Map<String, Object> params = new HashMap<>();
        params.put("iotId", gatewayIotId);
        params.put("productKey", subDeviceProductKey);
        params.put("time", 60);
        IoTRequest ioTRequest = buildRequest(PATH_PERMIT_SUBDEVICE, VER_API, params);
        sendRequest(ioTRequest, new CommonListener() {
            @Override
            public void onFail(Object result) {
                mListener.onFail(result);
            }

            @Override
            public void onSuccess(Object result) {
                IoTResponse response = (IoTResponse) result;
                // Overload resolution picks the private three-argument version, which does the
                // actual bind.
                bindSubDevice(subDeviceProductKey, subDeviceName, mListener);
            }
        });
    }

    /**
     * Private second step. Its response data is used as the iotId for the sub-device list request
     * that follows.
     */
    private static void bindSubDevice(String subDeviceProductKey, String subDeviceName, final CommonListener mListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("productKey", subDeviceProductKey);
        params.put("deviceName", subDeviceName);
        IoTRequest ioTRequest = buildRequest(PATH_BIND_SUBDEBICE, VER_API, params);
        sendRequest(ioTRequest, new CommonListener() {
            @Override
            public void onFail(Object result) {
                mListener.onFail(result);
            }

            @Override
            public void onSuccess(Object result) {
                IoTResponse response = (IoTResponse) result;
                String gatewayIotId = response.getData().toString();
                // The chain ends with page 1 of up to 1000 entries. The caller's listener
                // therefore receives a List, not a bind result.
                getSubdeviceList(gatewayIotId, 1, 1000, mListener);
            }
        });
    }


    /**************************************
     * 获取设备信息
     **************************************/
    public static void getDeviceBaseinfo(final String iotId, final CommonListener mListener) {
        // Builds a DeviceInfo from iotId plus four fields of the response: productKey, mac,
        // firmwareVersion and status. If any of the four is missing, getString or getInt throws
        // and the listener gets onFail with the exception.
        Map<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);

        IoTRequest ioTRequest = buildRequest(PATH_GET_DEVICE_BASEINFO, VER_API, params);

        sendRequest(ioTRequest, new CommonListener() {
            @Override
            public void onFail(Object result) {
                mListener.onFail(result);
            }

            @Override
            public void onSuccess(Object result) {
                IoTResponse response = (IoTResponse) result;
                JSONObject deviceInfoJson = (JSONObject) response.getData();

                DeviceInfo deviceInfo = new DeviceInfo();
                deviceInfo.setIotId(iotId);
                try {
                    deviceInfo.setProductKey(deviceInfoJson.getString("productKey"));
                    deviceInfo.setMac(deviceInfoJson.getString("mac"));
                    deviceInfo.setFirmwareVersion(deviceInfoJson.getString("firmwareVersion"));
                    deviceInfo.setStatus(deviceInfoJson.getInt("status"));
                    mListener.onSuccess(deviceInfo);
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                    mListener.onFail(e);
                }
            }
        });
    }


    /**************************************
     * 获取设备列表
     **************************************/
    public static void getDeviceList(int pageNo, int pageSize, String thingType, String nodeType, int owned, final CommonListener mListener) {
        // Optional filters: a null thingType or nodeType, or owned equal to -1, leaves that key
        // out of the request. For example, (1, 20, null, null, -1) sends only pageNo and pageSize.
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        if (thingType != null) {
            params.put("thingType", thingType);
        }
        if (nodeType != null) {
            params.put("nodeType", nodeType);
        }
        if (owned != -1) {
            params.put("owned", owned);
        }
        IoTRequest ioTRequest = buildRequest(PATH_GET_DEVICE_LIST, VER_API, params);

        sendRequest(ioTRequest, new CommonListener() {
            @Override
            public void onFail(Object result) {
                mListener.onFail(result);
            }

            @Override
            public void onSuccess(Object result) {
                IoTResponse response = (IoTResponse) result;

                JSONObject pageResponse = (JSONObject) response.getData();
                try {
                    // The page's "data" array is an org.json array. It is converted to text and
                    // re-parsed as a fastjson array because JsonHandleUtil maps fastjson arrays
                    // onto DeviceInfo beans.
                    com.alibaba.fastjson.JSONArray dataJSONArray = JsonHandleUtil.stringToJsonArray(pageResponse.getJSONArray("data").toString());
                    List<DeviceInfo> deviceList = JsonHandleUtil.arrayToList(dataJSONArray, DeviceInfo.class);

                    mListener.onSuccess(deviceList);
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                    mListener.onFail(e);
                }
            }
        });
    }


    /**************************************
     * 设置设备昵称
     **************************************/
    public static void setDeviceNickName(String iotId, String nickName, final CommonListener mListener) {
        // The caller receives null on success; only failures carry a value.
        Map<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);
        params.put("nickName", nickName);

        IoTRequest ioTRequest = buildRequest(PATH_SET_DEVICE_NICKNAME, VER_API, params);

        sendRequest(ioTRequest, new CommonListener() {
            @Override
            public void onFail(Object result) {
                mListener.onFail(result);
            }

            @Override
            public void onSuccess(Object result) {
                IoTResponse response = (IoTResponse) result;
                mListener.onSuccess(null);
            }
        });
    }


    /**************************************
     * 获取子设备列表
     **************************************/
    public static void getSubdeviceList(String iotId, int pageNo, int pageSize, final CommonListener mListener) {
        // Returns the data array converted to a plain list of entries for the given gateway page.
        Map<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);

        IoTRequest ioTRequest = buildRequest(PATH_GET_SUBDEVICE_LIST, VER_API, params);

        sendRequest(ioTRequest, new CommonListener() {
            @Override
            public void onFail(Object result) {
                mListener.onFail(result);
            }

            @Override
            public void onSuccess(Object result) {
                IoTResponse response = (IoTResponse) result;
                JSONArray subdevices = (JSONArray) response.getData();
                List<String> subdeviceList = JsonHandleUtil.arrayToList(subdevices);
                mListener.onSuccess(subdeviceList);
            }
        });
    }


    /**************************************
     * 获取设备属性信息
     **************************************/
    public static void getDeviceStatus(final String iotId, final CommonListener mListener) {
        // Returns the raw property object unchanged. The DeviceInfo overload below reads each
        // property from it as an object holding "value" and, for multi-channel slots, "time".
        Map<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);

        IoTRequest ioTRequest = buildRequest(PATH_GET_DEVICE_STATUS, VER_API, params);

        sendRequest(ioTRequest, new CommonListener() {
            @Override
            public void onFail(Object result) {
                mListener.onFail(result);
            }

            @Override
            public void onSuccess(Object result) {
                IoTResponse response = (IoTResponse) result;
                JSONObject deviceStatus = (JSONObject) response.getData();
                mListener.onSuccess(deviceStatus);        //这里返回的也是一个josn对象
            }
        });
    }

    /**
     * Writes WorkMode 255, which setDeviceStatus also checks for, to prompt the device before a
     * read. InternalAddress 254 is added for deviceType 1, and for deviceType 0 unless typeCode is
     * 3. For example, type 0 with typeCode 3 sends only WorkMode; type 0 with typeCode 4 sends
     * both; type 2 sends only WorkMode.
     */
    public static void setDeviceStatusHome(final DeviceInfo deviceInfo) {
        HashMap<String, Object> propertyMap = new HashMap<>();
        propertyMap.put("WorkMode", 255);
        if (deviceInfo.getDeviceType() == 0) {
            if (deviceInfo.getTypeCode() != 3) {
                propertyMap.put("InternalAddress", 254);
            }
        } else if (deviceInfo.getDeviceType() == 1) {
            propertyMap.put("InternalAddress", 254);
        }
        // Uses the listener-less overload: one request, outcome only logged, no refresh event and
        // no repeated sends.
        IotAPI.setDeviceStatusHome(deviceInfo.getIotId(), propertyMap);
        System.out.println("首页-----DeviceStatusHome-set属性=" + deviceInfo.getIotId());
    }

    /**
     * The read always runs 1500 ms later on the main looper, whether or not the write ran. It is
     * not chained to the write's outcome, so a slow write may not yet show in the properties read
     * back.
     */
    public static void getDeviceStatusHome(final DeviceInfo deviceInfo, final CommonListener mListener) {
        if (HomeFragment.isVisivtyHome) {    //如果在首页
            setDeviceStatusHome(deviceInfo);
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            IotAPI.getDeviceStatus(deviceInfo, mListener);
            System.out.println("首页-----DeviceStatusHome-get属性=" + deviceInfo.getIotId());
        }, 1500);    // ms，因为刚刚设定完属性之后没有马上获取属性，所以需要他延时一段时间
    }

    /**
     * Fills deviceInfo according to its product key. Two keys, commented as single-channel, are
     * read from top-level properties and return the same DeviceInfo. Two others, commented as
     * multi-channel, are read from slots Info0 to Info31 and return a new list with one DeviceInfo
     * per channel. For any other product key neither listener method is called.
     */
    public static void getDeviceStatus(final DeviceInfo deviceInfo, final CommonListener mListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("iotId", deviceInfo.getIotId());
        IoTRequest ioTRequest = buildRequest(PATH_GET_DEVICE_STATUS, VER_API, params);

        sendRequest(ioTRequest, new CommonListener() {
            @Override
            public void onFail(Object result) {
                mListener.onFail(result);
            }

            @Override
            public void onSuccess(Object result) {
                IoTResponse response = (IoTResponse) result;
                JSONObject deviceStatus = (JSONObject) response.getData();
                LogUtil.e("获取到的数据是:", deviceStatus.toString());
                if ("a1AbNeRLGn3".equals(deviceInfo.getProductKey()) || "a1BxFVAFKSm".equals(deviceInfo.getProductKey())) {    //单通道设备
                    try {
                        // TypeCode goes through toString, parseDouble and round, so the value
                        // parses whether it arrives as integer or decimal: "3" and "3.0" both give
                        // 3. The local named productKey holds this type code.
                        int productKey = (int) Math.round(Double.parseDouble(((JSONObject) deviceStatus.get("TypeCode")).get("value").toString()));    //数据类型如果返回整型，将无法正常转换
                        deviceInfo.setTypeCode(productKey);
                        // Type code 3 is read as an air conditioner; 4, 6 and 7 as fresh-air
                        // units. For any other code no status info is set, but onSuccess still
                        // returns the DeviceInfo with its type code updated.
                        if (productKey == 3) {    //空调
                            DeviceStatusInfo_AC deviceStatusInfo_AC = new DeviceStatusInfo_AC();
                            deviceStatusInfo_AC.setPowerSwitch((Integer) ((JSONObject) deviceStatus.get("PowerSwitch")).get("value"));
                            // Parsed from text so both 23 and 23.5 become a double.
                            deviceStatusInfo_AC.setTargetTemperature(Double.parseDouble(((JSONObject) deviceStatus.get("TargetTemperature")).get("value").toString()));
                            deviceStatusInfo_AC.setWindSpeed((Integer) ((JSONObject) deviceStatus.get("WindSpeed")).get("value"));
                            deviceStatusInfo_AC.setLeaf((Integer) ((JSONObject) deviceStatus.get("Horizontal")).get("value"));
                            JSONObject nowTemp = (JSONObject) deviceStatus.get("CurrentTemperature");
                            LogUtil.e("啥数据啊：", "" + nowTemp.get("value"));
                            // CurrentTemperature is optional: a missing value leaves the field at
                            // whatever DeviceStatusInfo_AC defaults to.
                            if (nowTemp.get("value") != null) {
                                deviceStatusInfo_AC.setCurrentTemperature(Double.parseDouble(nowTemp.get("value").toString()));
                            }
                            deviceStatusInfo_AC.setWorkMode((Integer) ((JSONObject) deviceStatus.get("WorkMode")).get("value"));
                            deviceStatusInfo_AC.setAuxiliaryElectricity((Integer) ((JSONObject) deviceStatus.get("AuxiliaryElectricity")).get("value"));
                            // Both fields fall back to 0 on any exception, whether the key is
                            // absent or has an unexpected type.
                            try {
                                deviceStatusInfo_AC.setCleaningDegerming((Integer) ((JSONObject) deviceStatus.get("CleaningDegerming")).get("value"));
                            } catch (Exception e) {    //新增加的参数，属性数据里不一定有，有些设备没有升级
                                deviceStatusInfo_AC.setCleaningDegerming(0);
                            }
                            try {
                                deviceStatusInfo_AC.setFreshAir((Integer) ((JSONObject) deviceStatus.get("FreshAir")).get("value"));
                            } catch (Exception e) {
                                deviceStatusInfo_AC.setFreshAir(0);
                            }
                            try {
                                // Humidness is set only when present with a value. Any parse
                                // problem is swallowed, so the field keeps its default.
                                if (deviceStatus.has("Humidness")) {
                                    JSONObject humidnessJson = (JSONObject) deviceStatus.get("Humidness");
                                    if (humidnessJson != null && humidnessJson.has("value")) {
                                        deviceStatusInfo_AC.setHumidness(Double.parseDouble("" + humidnessJson.get("value")));
                                    }
                                }
                            } catch (Exception e) {
                                //do nothing
                            }
                            deviceStatusInfo_AC.setErrorCode((Integer) ((JSONObject) deviceStatus.get("ErrorCode")).get("value"));
                            deviceStatusInfo_AC.setControllMode((Integer) ((JSONObject) deviceStatus.get("ControllMode")).get("value"));
                            deviceInfo.setStatusInfo(deviceStatusInfo_AC);
                        } else if (productKey == 4 || productKey == 6 || productKey == 7) {    //新风
                            DeviceStatusInfo_PAU deviceStatusInfo_PAU = new DeviceStatusInfo_PAU();

                            deviceStatusInfo_PAU.setPowerSwitch((Integer) ((JSONObject) deviceStatus.get("PowerSwitch")).get("value"));
                            deviceStatusInfo_PAU.setWindSpeed((Integer) ((JSONObject) deviceStatus.get("WindSpeed")).get("value"));
                            deviceStatusInfo_PAU.setWorkMode((Integer) ((JSONObject) deviceStatus.get("WorkMode")).get("value"));
                            // Rounded to an int for this model, so 22.6 becomes 23.
                            deviceStatusInfo_PAU.setCurrentTemperature((int) Math.round(Double.parseDouble(((JSONObject) deviceStatus.get("CurrentTemperature")).get("value").toString())));
                            deviceStatusInfo_PAU.setControllMode((Integer) ((JSONObject) deviceStatus.get("ControllMode")).get("value"));
                            deviceStatusInfo_PAU.setHumidity((Integer) ((JSONObject) deviceStatus.get("Humidity")).get("value"));
                            deviceStatusInfo_PAU.setPM25((Integer) ((JSONObject) deviceStatus.get("PM25")).get("value"));
                            deviceStatusInfo_PAU.setCarbonDioxide((Integer) ((JSONObject) deviceStatus.get("CarbonDioxide")).get("value"));

                            deviceStatusInfo_PAU.setStrainerMesh((Integer) ((JSONObject) deviceStatus.get("StrainerMesh")).get("value"));
                            deviceStatusInfo_PAU.setErrorCode((Integer) ((JSONObject) deviceStatus.get("ErrorCode")).get("value"));

                            //新增参数
                            if (deviceStatus.has("CleaningDegerming")) {
                                JSONObject cleanJson = (JSONObject) deviceStatus.get("CleaningDegerming");
                                if (cleanJson != null && cleanJson.has("value")) {
                                    deviceStatusInfo_PAU.setCleaningDegerming((Integer) cleanJson.get("value"));
                                }
                            }
                            if (deviceStatus.has("Humidness")) {
                                JSONObject humidnessJson = (JSONObject) deviceStatus.get("Humidness");
                                if (humidnessJson != null && humidnessJson.has("value")) {
                                    deviceStatusInfo_PAU.setHumidness(Double.parseDouble("" + humidnessJson.get("value")));
                                }
                            }
                            deviceInfo.setStatusInfo(deviceStatusInfo_PAU);
                        }
                        mListener.onSuccess(deviceInfo);
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                        mListener.onFail(null);
                    }
                }
                else if ("a1cffFWaOkM".equals(deviceInfo.getProductKey()) || "a1nTjcwzY9r".equals(deviceInfo.getProductKey())) {    //多通道设备

                    ArrayList<DeviceInfo> deviceInfoList = new ArrayList<>();
                    // Maps each InternalAddress to the newest slot time seen so far. Several slots
                    // can describe the same channel, and only the newest is kept.
                    HashMap<Integer, Long> InternalAddressMap = new HashMap<>();

                    // Exactly 32 slots, Info0 to Info31, are checked.
                    for (int i = 0; i < 32; i++) {

                        // Each channel becomes its own DeviceInfo that copies the parent's
                        // identity, room and firmware fields. All channels therefore share one
                        // iotId and differ by InternalAddress and status.
                        DeviceInfo deviceInfoTemp = new DeviceInfo();
                        deviceInfoTemp.setIotId(deviceInfo.getIotId());
                        deviceInfoTemp.setProductKey(deviceInfo.getProductKey());
                        deviceInfoTemp.setStatus(deviceInfo.getStatus());
                        deviceInfoTemp.setDeviceType(deviceInfo.getDeviceType());
                        deviceInfoTemp.setId(deviceInfo.getId());
                        deviceInfoTemp.setFirmwareVersion(deviceInfo.getFirmwareVersion());
                        deviceInfoTemp.setOwned(deviceInfo.getOwned());
                        deviceInfoTemp.setIdentityId(deviceInfo.getIdentityId());
                        deviceInfoTemp.setIdentityAlias(deviceInfo.getIdentityAlias());
                        deviceInfoTemp.setMac(deviceInfo.getMac());
                        deviceInfoTemp.setCloudAddress(deviceInfo.getCloudAddress());
                        deviceInfoTemp.setRoomId(deviceInfo.getRoomId());
                        deviceInfoTemp.setRoomName(deviceInfo.getRoomName());

                        try {
                            // An absent slot or an empty value string is skipped, so the list
                            // holds only populated channels.
                            if (!deviceStatus.has("Info" + i)) {
                                continue;
                            }
                            JSONObject infoJson = (JSONObject) deviceStatus.get("Info" + i);
                            // The slot's "value" is itself a JSON string and is parsed again to
                            // reach TypeCode, InternalAddress and the channel properties.
                            String infoValue = (String) infoJson.get("value");
                            if (StringUtil.isEmpty(infoValue)) {
                                continue;
                            }
                            JSONObject valueJson;
                            valueJson = JsonHandleUtil.strToJson(infoValue);
                            int productKey = (int) valueJson.get("TypeCode");
                            deviceInfoTemp.setTypeCode(productKey);


                            int InternalAddress = (int) valueJson.get("InternalAddress");
                            long time = (long) infoJson.get("time");
                            //数据去重，返回内容中会存在多个InternalAddress，保留最新的映射数据
                            if (InternalAddressMap.get(InternalAddress) != null) {
                                if (time < InternalAddressMap.get(InternalAddress)) {
                                    continue;
                                } else {
                                    for (int j = 0; j < deviceInfoList.size(); j++) {
                                        if (deviceInfoList.get(j).getInternalAddress() == InternalAddress) {
                                            deviceInfoList.remove(deviceInfoList.get(j));
                                            break;
                                        }
                                    }
                                    InternalAddressMap.put(InternalAddress, time);
                                }
                            } else {
                                InternalAddressMap.put(InternalAddress, time);
                            }
                            deviceInfoTemp.setInternalAddress(InternalAddress);

                            // Type codes 1 and 5 are read as floor heating
                            // (DeviceStatusInfo_Water); every other code is read as an air
                            // conditioner. For example, 3 goes to AC, and 5 goes to water with
                            // WorkMode.
                            if (productKey != 1 && productKey != 5) {    //空调
                                DeviceStatusInfo_AC deviceStatusInfo_AC = new DeviceStatusInfo_AC();
                                deviceStatusInfo_AC.setPowerSwitch((Integer) valueJson.get("PowerSwitch"));
                                try {
                                    // The direct Double cast fails when the value arrives as an
                                    // integer such as 23. The catch then parses its text, giving
                                    // 23.0.
                                    deviceStatusInfo_AC.setTargetTemperature((Double) valueJson.get("TargetTemperature"));
                                } catch (ClassCastException e) {
                                    //当小数点后有数字时，返回的是小数类型，如23.1，当小数点后为0或没有时，返回的是数字类型，如23
                                    String targetTemp = valueJson.get("TargetTemperature").toString();
                                    deviceStatusInfo_AC.setTargetTemperature(Double.parseDouble(targetTemp));
                                }
                                deviceStatusInfo_AC.setWindSpeed((Integer) valueJson.get("WindSpeed"));
                                deviceStatusInfo_AC.setLeaf((Integer) valueJson.get("Horizontal"));
                                try {
                                    deviceStatusInfo_AC.setCurrentTemperature(Double.valueOf("" + valueJson.get("CurrentTemperature")));
                                } catch (ClassCastException e) {
                                    deviceStatusInfo_AC.setCurrentTemperature(Double.valueOf("" + valueJson.get("CurrentTemperature")));
                                }
                                deviceStatusInfo_AC.setErrorCode((Integer) valueJson.get("ErrorCode"));
                                deviceStatusInfo_AC.setWorkMode((Integer) valueJson.get("WorkMode"));
                                deviceStatusInfo_AC.setControllMode((Integer) valueJson.get("ControllMode"));


                                // Both fields share one try block. If either is missing or not an
                                // Integer, both end up 0, even when AuxiliaryElectricity itself
                                // was valid.
                                try {
                                    deviceStatusInfo_AC.setAuxiliaryElectricity((Integer) valueJson.get("AuxiliaryElectricity"));
                                    deviceStatusInfo_AC.setCleaningDegerming((Integer) valueJson.get("CleaningDegerming"));
                                } catch (Exception e) {
                                    deviceStatusInfo_AC.setAuxiliaryElectricity(0);
                                    deviceStatusInfo_AC.setCleaningDegerming(0);
                                }
                                try {
                                    deviceStatusInfo_AC.setFreshAir((Integer) valueJson.get("FreshAir"));
                                } catch (Exception e) {
                                    deviceStatusInfo_AC.setFreshAir(0);
                                }


                                // Set only when the key exists and its text form is non-empty.
                                if (valueJson.has("Humidness")) {
                                    if (!TextUtils.isEmpty("" + valueJson.get("Humidness"))) {
                                        String humidness = valueJson.get("Humidness").toString();
                                        try {
                                            deviceStatusInfo_AC.setHumidness(Double.parseDouble(humidness));
                                        } catch (ClassCastException e) {
                                            if (!TextUtils.isEmpty("" + valueJson.get("Humidness"))) {
                                                deviceStatusInfo_AC.setHumidness(Double.parseDouble(valueJson.get("Humidness").toString()));
                                            }
                                        }
                                    }
                                }
                                deviceInfoTemp.setStatusInfo(deviceStatusInfo_AC);
                            } else {    //地热

                                DeviceStatusInfo_Water deviceStatusInfo_Water = new DeviceStatusInfo_Water();

                                deviceStatusInfo_Water.setPowerSwitch((Integer) valueJson.get("PowerSwitch"));
                                try {
                                    // Rounded to an int: 24.5 becomes 25 and 24.4 becomes 24.
                                    // Current temperature below is handled the same way.
                                    deviceStatusInfo_Water.setTargetTemperature((int) Math.round(Double.parseDouble(valueJson.get("TargetTemperature").toString())));
                                } catch (ClassCastException e) {
                                    deviceStatusInfo_Water.setTargetTemperature((int) Math.round(Double.parseDouble(valueJson.get("TargetTemperature").toString())));
                                }
                                deviceStatusInfo_Water.setControllMode((Integer) valueJson.get("ControllMode"));
                                try {
                                    deviceStatusInfo_Water.setCurrentTemperature((int) Math.round(Double.parseDouble(valueJson.get("CurrentTemperature").toString())));
                                } catch (ClassCastException e) {
                                    deviceStatusInfo_Water.setCurrentTemperature((int) Math.round(Double.parseDouble(valueJson.get("CurrentTemperature").toString())));
                                }
                                deviceStatusInfo_Water.setErrorCode((Integer) valueJson.get("ErrorCode"));
                                deviceStatusInfo_Water.setWaterPump((Integer) valueJson.get("WaterPump"));
                                // Only type code 5 carries a work mode; type 1 leaves it at the
                                // model default.
                                if (productKey == 5) {    //带工作模式的地热
                                    deviceStatusInfo_Water.setWorkMode((Integer) valueJson.get("WorkMode"));
                                }
                                deviceInfoTemp.setStatusInfo(deviceStatusInfo_Water);
                            }
                            // A channel is added only after it parses fully. A JSONException skips
                            // just that slot, because the catch is inside the loop.
                            deviceInfoList.add(deviceInfoTemp);
                        } catch (org.json.JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Returns the channel list, possibly empty when no slot is populated.
                    mListener.onSuccess(deviceInfoList);
                }
            }
        });
    }

    /**
     * Sends StartPost = 1 and ignores the outcome. Because WorkMode is not 255, setDeviceStatus
     * sends it three times in total.
     */
    public static void setPauStartPost(final String iotId){
        final HashMap<String, Object> propertyMap = new HashMap<>();
        propertyMap.put("StartPost", 1);
        setDeviceStatus(iotId, propertyMap, new CommonListener() {
            @Override
            public void onFail(Object result) {
            }

            @Override
            public void onSuccess(Object result) {
            }
        });
    }

    /**************************************
     * 设置设备属性
     **************************************/

    public static void setDeviceStatus(final String iotId, final HashMap<String, Object> propertyMap, final CommonListener mListener) {
        // Writes properties as {"iotId", "items": propertyMap}. On the first success it posts a
        // sticky refreshAllDeviceInfo message and calls back with true. Unless WorkMode is 255, it
        // then sends the same request twice more, whose results are only logged. For example,
        // {PowerSwitch: 1} goes out three times, {WorkMode: 255} only once. If the first send
        // fails there are no repeats.
        Map<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);
        params.put("items", propertyMap);
        LogUtil.e("testSetDeviceStatus", propertyMap.toString() + iotId);

        final IoTRequest ioTRequest = buildRequest(PATH_SET_DEVICE_STATUS, VER_API, params);

        sendRequest(ioTRequest, new CommonListener() {
            @Override
            public void onFail(Object result) {
                System.out.println("首页-----DeviceStatus-set 请求失败=" + result + "--" + iotId);
                mListener.onFail(result);
            }

            @Override
            public void onSuccess(Object result) {
                System.out.println("首页-----DeviceStatus-set 请求成功=" + result + "--" + iotId);
                IoTResponse response = (IoTResponse) result;
                MyMessage myMessage = new MyMessage();    //通知刷新所有设备信息
                myMessage.setType("refreshAllDeviceInfo");
                // Sticky, so a screen that subscribes after this still refreshes its device info.
                EventBus.getDefault().postSticky(myMessage);
                mListener.onSuccess(true);

                // Compared as text, so an Integer 255 and a String "255" both count as the
                // home-page read and skip the repeats.
                if (propertyMap.containsKey("WorkMode") && "255".equals("" + propertyMap.get("WorkMode"))) {    //判断指令为首页读取属性，则执行一次
                } else {
                    //控制类指令再重复发送两次
                    sendRequest(ioTRequest, new CommonListener() {
                        @Override
                        public void onFail(Object result) {
                            System.out.println("首页-----DeviceStatus-set 请求失败第二=" + result + "--" + iotId);
                            LogUtil.e("setDeviceStatus", "sa");

                        }

                        @Override
                        public void onSuccess(Object result) {
                            System.out.println("首页-----DeviceStatus-set 请求成第二=" + result + "--" + iotId);
                        }
                    });
                    sendRequest(ioTRequest, new CommonListener() {
                        @Override
                        public void onFail(Object result) {
                            System.out.println("首页-----DeviceStatus-set 请求失败第三=" + result + "--" + iotId);
                            LogUtil.e("setDeviceStatus", "sa");
                        }

                        @Override
                        public void onSuccess(Object result) {
                            System.out.println("首页-----DeviceStatus-set 请求成第三=" + result + "--" + iotId);
                        }
                    });
                }
            }
        });
    }

    /**
     * Plain single write for the home-page read: no listener, no refresh event, no repeats.
     */
    public static void setDeviceStatusHome(final String iotId, final HashMap<String, Object> propertyMap) {
        Map<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);
        params.put("items", propertyMap);
        LogUtil.e("testSetDeviceStatus", propertyMap.toString() + iotId);
        System.out.println("首页-----DeviceStatusHome-set 请求参数=" + propertyMap.toString() + iotId);

        final IoTRequest ioTRequest = buildRequest(PATH_SET_DEVICE_STATUS, VER_API, params);

        sendRequest(ioTRequest, new CommonListener() {
            @Override
            public void onFail(Object result) {
                System.out.println("首页-----DeviceStatusHome-set 请求失败=" + result + "--" + iotId);
            }

            @Override
            public void onSuccess(Object result) {
                System.out.println("首页-----DeviceStatusHome-set 请求成功=" + result + "--" + iotId);
            }
        });
    }

    /**************************************
     * 获取设备升级版本信息
     **************************************/
    public static void getFirmwareUpgradeInfo(String iotId, final CommonListener mListener) {
        // Returns the raw data object describing the firmware available for this device.
        Map<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);

        IoTRequest ioTRequest = buildRequest(PATH_GET_FIRMWARE_UPGRADE_INFO, VER_API, params);

        sendRequest(ioTRequest, new CommonListener() {
            @Override
            public void onFail(Object result) {
                mListener.onFail(result);
            }

            @Override
            public void onSuccess(Object result) {
                IoTResponse response = (IoTResponse) result;
                JSONObject dataJson = (JSONObject) response.getData();
                mListener.onSuccess(dataJson);
            }
        });
    }


    /**************************************
     * 获取设备升级状态信息
     **************************************/
    public static void getUpgradeStatus(String iotId, String version, final CommonListener mListener) {
        // Returns the raw progress object for upgrading this device to the given version.
        Map<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);
        params.put("version", version);

        IoTRequest ioTRequest = buildRequest(PATH_GET_UPGRADE_STATUS, VER_API, params);

        sendRequest(ioTRequest, new CommonListener() {
            @Override
            public void onFail(Object result) {
                mListener.onFail(result);
            }

            @Override
            public void onSuccess(Object result) {
                IoTResponse response = (IoTResponse) result;
                JSONObject dataJson = (JSONObject) response.getData();
                mListener.onSuccess(dataJson);
            }
        });
    }


    /**************************************
     * 发起设备升级
     **************************************/
    public static void startUpgrade(String iotId, String version, final CommonListener mListener) {
        // The caller receives null on success; progress is read with getUpgradeStatus.
        Map<String, Object> params = new HashMap<>();
        params.put("version", version);
        params.put("iotId", iotId);
        IoTRequest ioTRequest = buildRequest(PATH_START_UPGRADE, VER_API, params);
        sendRequest(ioTRequest, new CommonListener() {
            @Override
            public void onFail(Object result) {
                mListener.onFail(result);
            }

            @Override
            public void onSuccess(Object result) {
                IoTResponse response = (IoTResponse) result;
                mListener.onSuccess(null);
            }
        });
    }


    /**************************************
     * 创建定时场景
     **************************************/
    //直接使用fastjson中的JsonObject和JsonArray
    public static void createTimingScene(String iotId, boolean enable, String name, String icon, String description, com.alibaba.fastjson.JSONObject triggers, com.alibaba.fastjson.JSONObject conditions, com.alibaba.fastjson.JSONArray actions, final CommonListener mListener) {
        // fastjson objects go into params as they are. description, triggers and conditions are
        // left out when null; actions is always included. The response data, as a String, is
        // returned as the new scene id.
        Map<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);
        params.put("enable", enable);
        params.put("name", name);
        params.put("icon", icon);
        if (description != null) {
            params.put("description", description);
        }
        if (triggers != null) {
            params.put("triggers", triggers);
            LogUtil.e("testTimingScene1","" + triggers) ;
        }
        if (conditions != null) {
            params.put("conditions", conditions);
        }
        params.put("actions", actions);
        LogUtil.e("testTimingScene2", "" + actions);

        IoTRequest ioTRequest = buildRequest(PATH_CREATE_TIMING_SCENE, VER_API, params);

        sendRequest(ioTRequest, new CommonListener() {
            @Override
            public void onFail(Object result) {
                LogUtil.e("---------createTimingScene", "" + result);
                mListener.onFail(result);
            }

            @Override
            public void onSuccess(Object result) {
                IoTResponse response = (IoTResponse) result;
                String sceneId = response.getData().toString();
                mListener.onSuccess(sceneId);
            }
        });
    }


    /**************************************
     * 修改定时场景
     **************************************/
    public static void modifyTimingScene(String iotId, String sceneId, boolean enable, String name, String icon, String description, com.alibaba.fastjson.JSONObject triggers, com.alibaba.fastjson.JSONObject conditions, com.alibaba.fastjson.JSONArray actions, final CommonListener mListener) {
        // Same field rules as createTimingScene plus sceneId. The response data is returned as a
        // String.
        Map<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);
        params.put("sceneId", sceneId);
        params.put("enable", enable);
        params.put("name", name);
        params.put("icon", icon);
        if (description != null) {
            params.put("description", description);
        }
        if (triggers != null) {
            params.put("triggers", triggers);
        }
        if (conditions != null) {
            params.put("conditions", conditions);
        }
        params.put("actions", actions);

        IoTRequest ioTRequest = buildRequest(PATH_MODIFY_TIMING_SCENE, VER_API, params);

        sendRequest(ioTRequest, new CommonListener() {
            @Override
            public void onFail(Object result) {
                mListener.onFail(result);
            }

            @Override
            public void onSuccess(Object result) {
                IoTResponse response = (IoTResponse) result;
                String status = response.getData().toString();
                mListener.onSuccess(status);
            }
        });
    }


    /**************************************
     * 删除定时场景
     **************************************/
    public static void deleteTimingScene(String iotId, String sceneId, final CommonListener mListener) {
        // The response data is returned as a String status.
        Map<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);
        params.put("sceneId", sceneId);

        IoTRequest ioTRequest = buildRequest(PATH_DELETE_TIMING_SCENE, VER_API, params);

        sendRequest(ioTRequest, new CommonListener() {
            @Override
            public void onFail(Object result) {
                mListener.onFail(result);
            }

            @Override
            public void onSuccess(Object result) {
                IoTResponse response = (IoTResponse) result;
                String status = response.getData().toString();
                mListener.onSuccess(status);
            }
        });
    }

    //查询所有定时场景
    /**************************************
     * 获取定时场景列表
     **************************************/
    public static void getTimingSceneList(final String iotId, final CommonListener mListener) {
        // Starts paging at page 1 with an empty list that every page appends to.
        getAllTimingSceneList(iotId, 1, new ArrayList<AliSceneInfo>(), mListener);
    }

    /**
     * Fetches 50 scenes per page and tags each with iotId. It recurses with pageNo + 1 until a
     * page comes back empty, then returns the whole list once. For example, 120 scenes take four
     * requests (50, 50, 20, 0). A failure on any page calls onFail, and the pages already gathered
     * are not returned.
     */
    private static void getAllTimingSceneList(final String iotId, final int pageNo, final List<AliSceneInfo> sceneInfoList_final, final CommonListener mListener) {
        Map pageNoMap = new HashMap();
        pageNoMap.put("pageNo", pageNo);
        Map<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);
        params.put("pageNo", pageNo);
        params.put("pageSize", 50);    //每页50条
        IoTRequest ioTRequest = buildRequest(PATH_GET_TIMING_SCENELIST, VER_API, params);

        sendRequest(ioTRequest, new CommonListener() {
            @Override
            public void onFail(Object result) {
                mListener.onFail(result);
                LogUtil.e("我在这里", result.toString());
            }

            @Override
            public void onSuccess(Object result) {
                IoTResponse response = (IoTResponse) result;
                JSONObject pageResponse = (JSONObject) response.getData();
                try {
                    // A page without "scenes" makes get throw org.json.JSONException, which ends
                    // the paging with onFail.
                    JSONArray dataArray = (JSONArray) pageResponse.get("scenes");
                    if (dataArray != null) {
                        List<AliSceneInfo> sceneInfoList = JsonHandleUtil.arrayToList(JsonHandleUtil.stringToJsonArray(dataArray.toString()), AliSceneInfo.class);
                        for (int i = 0; i < sceneInfoList.size(); i++) {
                            sceneInfoList.get(i).setIotId(iotId);
                        }
                        sceneInfoList_final.addAll(sceneInfoList);    //先拿到第一页数据，计入特定list
                        if (sceneInfoList.size() == 0) {    //到了第几页返回的数据是0条，则不用再去请求，前面已经添加数据完毕
                            mListener.onSuccess(sceneInfoList_final);
                        } else {    //否则就继续去第二页，第n页请求数据，直到返回的条数为0
                            pageNoMap.put("pageNo", (int) pageNoMap.get("pageNo") + 1);    //更新pageNo的值
                            getAllTimingSceneList(iotId, (int) pageNoMap.get("pageNo"), sceneInfoList_final, mListener);
                        }
                    }
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                    mListener.onFail(e);
                }

            }
        });
    }


    /**************************************
     * 获取定时场景列表详情
     **************************************/
    public static void getScheduleListDetail(final List<MySceneInfo> mySceneInfoList, final CommonListener mListener, final int flag) {
        // Sends one detail request per scene without waiting between them and counts outcomes in
        // okNumMap. The final callback fires once, when ok plus fail equals the input size. An
        // empty input returns an empty list at once. If any request failed, the caller gets
        // onFail: for example, with 3 scenes, 2 ok and 1 failed, the result is onFail.
        final Map okNumMap = new HashMap();
        okNumMap.put("okNum", 0);
        okNumMap.put("failNum", 0);
        final List<AliSceneInfo> aliSceneInfoList = new ArrayList<>();
        if (mySceneInfoList.size() == 0) {
            mListener.onSuccess(new ArrayList<>());
            return;
        }
        for (int i = 0; i < mySceneInfoList.size(); i++) {
            Map<String, Object> params = new HashMap<>();
            params.put("iotId", mySceneInfoList.get(i).getIotId());
            params.put("sceneId", mySceneInfoList.get(i).getSceneId());

            IoTRequest ioTRequest = buildRequest(PATH_GET_TIMING_SCENEDETAIL, VER_API, params);

            sendRequest(ioTRequest, new CommonListener() {
                @Override
                public void onFail(Object result) {
                    okNumMap.put("failNum", (int) okNumMap.get("failNum") + 1);
                    if ((int) okNumMap.get("okNum") + (int) okNumMap.get("failNum") == mySceneInfoList.size()) {
                        mListener.onFail(result);
                        LogUtil.e("输出问题" , result.toString());
                    }
                }

                @Override
                public void onSuccess(Object result) {
                    okNumMap.put("okNum", (int) okNumMap.get("okNum") + 1);
                    IoTResponse response = (IoTResponse) result;
                    JSONObject pageResponse = (JSONObject) response.getData();

                    //--------解析数据
                    try {
                        // Parse errors are only printed. The response still counts as ok, so that
                        // scene is simply missing from the result.
                        AliSceneInfo aliSceneInfo = new AliSceneInfo();
                        aliSceneInfo = (AliSceneInfo) JsonHandleUtil.jsonToBean(pageResponse.toString(), AliSceneInfo.class);
                        JSONArray jsonArray = (JSONArray) pageResponse.get("actions");
                        aliSceneInfo.setActions(JsonHandleUtil.stringToJsonArray(jsonArray.toString()));
                        // The scene's iotId is taken from params.iotId of the first action.
                        aliSceneInfo.setIotId((String) ((JSONObject) (((JSONObject) jsonArray.get(0)).get("params"))).get("iotId"));    //设置iotId
                        // Entries are added in the order responses arrive, which need not match
                        // mySceneInfoList's order.
                        aliSceneInfoList.add(aliSceneInfo);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                    }

                    if ((int) okNumMap.get("okNum") + (int) okNumMap.get("failNum") == mySceneInfoList.size()) {    //该项数据所有返回完毕
                        if ((int) okNumMap.get("failNum") == 0) {
                            //解析成功后，可以将所有触发条件一致的day整合成一项
                            //编辑页面只需要传递解析后的MySceneInfoList即可
                            List<MySceneInfo> newMySceneInfoList = new ArrayList<>();
                            for (int i = 0; i < aliSceneInfoList.size(); i++) {
                                MySceneInfo mySceneInfo = MySceneInfo.parseAliSceneInfo(aliSceneInfoList.get(i));
                                // Flag 0 keeps scenes whose name lacks "single_device_schedule"
                                // and returns them grouped by GroupSceneInfo.getGroupSceneList.
                                // Flag 1 keeps only those containing it and returns them as
                                // MySceneInfo. Any other flag keeps nothing and returns an empty
                                // list.
                                if (flag == 0 && !mySceneInfo.getSceneName().contains("single_device_schedule")) {    //定时任务不可见
                                    newMySceneInfoList.add(mySceneInfo);
                                } else if (flag == 1 && mySceneInfo.getSceneName().contains("single_device_schedule")) {    //手动任务可见
                                    newMySceneInfoList.add(mySceneInfo);
                                }
                            }

                            if (flag == 0) {    //定时任务
                                List<GroupSceneInfo> newGroupSceneInfoList = GroupSceneInfo.getGroupSceneList(newMySceneInfoList);
                                mListener.onSuccess(newGroupSceneInfoList);    //mListener传递的是一个list类型
                            } else {
                                mListener.onSuccess(newMySceneInfoList);    //手动任务
                            }
                        } else {
                            //部分或全部未获取到
                            mListener.onFail(result);
                        }
                    }

                }
            });
        }
    }


    /**************************************
     * 获取场景列表简洁数据（主题，批量查询）
     **************************************/
    public static void getSceneBatch(final List<String> sceneIdList, final CommonListener mListener) {
        // Batch lookup with API version 1.0.0. Each item needs sceneId, icon, name and enable; a
        // missing one stops the loop, and only the items parsed before it are returned.
        Map<String, Object> params = new HashMap<>();
        params.put("sceneIdList", sceneIdList);
        IoTRequest ioTRequest = buildRequest(PATH_GET_SCENEBATCH, VER_API6, params);

        sendRequest(ioTRequest, new CommonListener() {
            @Override
            public void onFail(Object result) {
                mListener.onFail(result);
            }

            @Override
            public void onSuccess(Object result) {
                IoTResponse response = (IoTResponse) result;
                List<AliSceneInfo> aliSceneInfoList = new ArrayList<>();

                JSONArray pageResponse = (JSONArray) response.getData();
                for (int i = 0; i < pageResponse.length(); i++) {
                    AliSceneInfo aliSceneInfo = new AliSceneInfo();
                    try {
                        JSONObject origin = (JSONObject) pageResponse.get(i);
                        aliSceneInfo.setSceneId(origin.getString("sceneId"));
                        aliSceneInfo.setIcon(origin.getString("icon"));
                        aliSceneInfo.setName(origin.getString("name"));
                        aliSceneInfo.setEnable(origin.getBoolean("enable"));
                        // triggers, actions and conditions are optional. Each is read as text and
                        // parsed into fastjson, and set to null when absent or unparsable.
                        try {    //此接口的返回，不一定有三个属性
                            aliSceneInfo.setTriggers(JsonHandleUtil.stringToJson(origin.getString("triggers")));
                        } catch (Exception e) {
                            aliSceneInfo.setTriggers(null);
                        }
                        try {
                            aliSceneInfo.setActions(JsonHandleUtil.stringToJsonArray(origin.getString("actions")));
                        } catch (Exception e) {
                            aliSceneInfo.setActions(null);
                        }
                        try {
                            aliSceneInfo.setConditions(JsonHandleUtil.stringToJson(origin.getString("conditions")));
                        } catch (Exception e) {
                            aliSceneInfo.setConditions(null);
                        }
                        aliSceneInfoList.add(aliSceneInfo);
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                        break;
                    }
                }

                mListener.onSuccess(aliSceneInfoList);
            }
        });
    }


    /**************************************
     * 创建自定义场景
     **************************************/
    public static void createScene(boolean enable, String name, String icon, String description, com.alibaba.fastjson.JSONObject triggers, com.alibaba.fastjson.JSONObject conditions, com.alibaba.fastjson.JSONArray actions, final CommonListener mListener) {
        // Sends groupId "1" and iconColor white every time. description, triggers and conditions
        // are left out when null.
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", "1");     //必填
        params.put("enable", enable);
        params.put("name", name);
        params.put("icon", icon);
        params.put("iconColor", "#FFFFFF");
        if (description != null) {
            params.put("description", description);
        }
        if (triggers != null) {
            params.put("triggers", triggers);
        }
        if (conditions != null) {
            params.put("conditions", conditions);
        }
        params.put("actions", actions);

        // Sent with API version 1.0.5. The response data, as a String, is returned as the new
        // scene id.
        IoTRequest ioTRequest = buildRequest(PATH_CREATE_SCENE, VER_API5, params);

        sendRequest(ioTRequest, new CommonListener() {
            @Override
            public void onFail(Object result) {
                mListener.onFail(result);
            }

            @Override
            public void onSuccess(Object result) {
                IoTResponse response = (IoTResponse) result;
                String sceneId = response.getData().toString();
                mListener.onSuccess(sceneId);
            }
        });
    }


    /**************************************
     * 启动关闭情景联动
     **************************************/
    public static void switchScene(String sceneId, boolean enable, final CommonListener mListener) {
        // Enables or disables a scene with API version 1.0.0; the caller receives null on success.
        Map<String, Object> params = new HashMap<>();
        params.put("sceneId", sceneId);
        params.put("enable", enable);
        IoTRequest ioTRequest = buildRequest(PATH_SWITCH_SCENE, VER_API6, params);

        sendRequest(ioTRequest, new CommonListener() {
            @Override
            public void onFail(Object result) {
                mListener.onFail(result);
            }

            @Override
            public void onSuccess(Object result) {
                mListener.onSuccess(null);
            }
        });
    }


    /**************************************
     * 修改自定义场景
     **************************************/
    public static void modifyScene(String sceneId, boolean enable, String name, String icon, String description, com.alibaba.fastjson.JSONObject triggers, com.alibaba.fastjson.JSONObject conditions, com.alibaba.fastjson.JSONArray actions, final CommonListener mListener) {
        // Uses the same fixed groupId "1" and icon color as createScene and the same rules for
        // null optional fields. The response data is returned as a String.
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", "1");
        params.put("sceneId", sceneId);
        params.put("enable", enable);
        params.put("name", name);
        params.put("icon", icon);
        params.put("iconColor", "#FFFFFF");
        if (description != null) {
            params.put("description", description);
        }
        if (triggers != null) {
            params.put("triggers", triggers);
        }
        if (conditions != null) {
            params.put("conditions", conditions);
        }
        params.put("actions", actions);

        IoTRequest ioTRequest = buildRequest(PATH_MODIFY_SCENE, "1.0.5", params);

        sendRequest(ioTRequest, new CommonListener() {
            @Override
            public void onFail(Object result) {
                mListener.onFail(result);
            }

            @Override
            public void onSuccess(Object result) {
                IoTResponse response = (IoTResponse) result;
                String ownSceneId = response.getData().toString();
                mListener.onSuccess(ownSceneId);
            }
        });
    }


    /**************************************
     * 删除自定义场景
     **************************************/
    public static void deleteScene(String sceneId, final CommonListener mListener) {
        // The response data is returned as a String status.
        Map<String, Object> params = new HashMap<>();
        params.put("sceneId", sceneId);
        IoTRequest ioTRequest = buildRequest(PATH_DELETE_SCENE, VER_API, params);

        sendRequest(ioTRequest, new CommonListener() {
            @Override
            public void onFail(Object result) {
                mListener.onFail(result);
            }

            @Override
            public void onSuccess(Object result) {
                IoTResponse response = (IoTResponse) result;
                String status = response.getData().toString();
                mListener.onSuccess(status);
            }
        });
    }


    /**************************************
     * 获取自定义场景列表
     **************************************/
    public static void getSceneList(final CommonListener mListener) {
        // Starts paging at page 1 with a fresh list; see getAllSceneList.
        getAllSceneList(1, new ArrayList<AliSceneInfo>(), mListener);
    }

    /**
     * Same paging as getAllTimingSceneList: 50 per page in group "1", stopping at the first empty
     * page. Scenes here are not tagged with an iotId.
     */
    private static void getAllSceneList(int pageNo, final List<AliSceneInfo> sceneInfoList_final, final CommonListener mListener) {
        Map pageNoMap = new HashMap();
        pageNoMap.put("pageNo", pageNo);
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", "1");
        params.put("pageNo", pageNo);
        params.put("pageSize", 50);
        IoTRequest ioTRequest = buildRequest(PATH_GET_SCENELIST, "1.0.5", params);

        sendRequest(ioTRequest, new CommonListener() {
            @Override
            public void onFail(Object result) {
                mListener.onFail(result);
            }

            @Override
            public void onSuccess(Object result) {
                IoTResponse response = (IoTResponse) result;
                JSONObject pageResponse = (JSONObject) response.getData();
                JSONArray dataArray = null;
                try {
                    dataArray = (JSONArray) pageResponse.get("scenes");
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                    mListener.onFail(e);
                }
                if (dataArray != null) {
                    List<AliSceneInfo> sceneInfoList = JsonHandleUtil.arrayToList(com.alibaba.fastjson.JSONArray.parseArray(dataArray.toString()), AliSceneInfo.class);
                    sceneInfoList_final.addAll(sceneInfoList);    //先拿到第一页数据，计入特定list
                    if (sceneInfoList.size() == 0) {    //到了第几页返回的数据是0条，则不用再去请求，前面已经添加数据完毕
                        mListener.onSuccess(sceneInfoList_final);
                    } else {    //否则就继续去第二页，第n页请求数据，直到返回的条数为0
                        pageNoMap.put("pageNo", (int) pageNoMap.get("pageNo") + 1);    //更新pageNo的值
                        getAllSceneList((int) pageNoMap.get("pageNo"), sceneInfoList_final, mListener);
                    }
                }
            }
        });
    }


    /**************************************
     * 触发场景
     **************************************/
    public static void fireScene(String sceneId, final CommonListener mListener) {
        // The response data is returned as a String under the name sceneId.
        Map<String, Object> params = new HashMap<>();
        params.put("sceneId", sceneId);

        IoTRequest ioTRequest = buildRequest(PATH_FIRE_SCENE, VER_API, params);

        sendRequest(ioTRequest, new CommonListener() {
            @Override
            public void onFail(Object result) {
                mListener.onFail(result);
            }

            @Override
            public void onSuccess(Object result) {
                IoTResponse response = (IoTResponse) result;
                String sceneId = response.getData().toString();
                mListener.onSuccess(sceneId);
            }
        });
    }

    /******************************************
     * 区域：设备共享与绑定
     ******************************************/

    /**************************************
     * 生成分享的二维码
     **************************************/
    public static void createQrCode(List<String> iotIdList, final CommonListener mListener) {
        // Returns only the "qrKey" of the share code generated for the listed devices. If the key
        // is missing, the exception is printed and neither listener method is called.
        Map<String, Object> params = new HashMap<>();
        params.put("iotIdList", iotIdList);

        IoTRequest ioTRequest = buildRequest(PATH_CREATE_SHARE_DEVICE_CODE, VER_API, params);

        sendRequest(ioTRequest, new CommonListener() {
            @Override
            public void onFail(Object result) {
                mListener.onFail(result);
            }

            @Override
            public void onSuccess(Object result) {
                IoTResponse response = (IoTResponse) result;
                JSONObject pageResponse = (JSONObject) response.getData();
                try {
                    String qr_key = pageResponse.getString("qrKey");
                    mListener.onSuccess(qr_key);
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**************************************
     * 扫码绑定设备
     **************************************/
    public static void bindQrCode(String QRCode, final CommonListener mListener) {
        // Binds the devices behind a share key and returns their iotIds. If "iotIdList" is
        // missing, the caller gets onFail with the response's localized message.
        Map<String, Object> params = new HashMap<>();
        params.put("qrKey", QRCode);
        IoTRequest ioTRequest = buildRequest(PATH_SCAN_BIND_BY_SHARE_QRCOD, VER_API, params);

        sendRequest(ioTRequest, new CommonListener() {
            @Override
            public void onFail(Object result) {
                mListener.onFail(result);
            }

            @Override
            public void onSuccess(Object result) {
                IoTResponse response = (IoTResponse) result;
                JSONObject pageResponse = (JSONObject) response.getData();
                try {
                    List<String> iotIdList = JsonHandleUtil.arrayToList(pageResponse.getJSONArray("iotIdList"));
                    mListener.onSuccess(iotIdList);
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                    String err = response.getLocalizedMsg();
                    mListener.onFail(err);
                }
            }
        });
    }


    /**************************************
     * 解绑用户和设备
     **************************************/
    public static void unbindUserAndDev(String iotId, final CommonListener mListener) {
        // Returns the response message text rather than its data.
        Map<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);
        IoTRequest ioTRequest = buildRequest(PATH_UNBIND_USER_AND_DEV, VER_API, params);

        sendRequest(ioTRequest, new CommonListener() {
            @Override
            public void onFail(Object result) {
                mListener.onFail(result);
            }

            @Override
            public void onSuccess(Object result) {
                IoTResponse response = (IoTResponse) result;
                String res = response.getMessage();
                mListener.onSuccess(res);
            }
        });
    }


    /**************************************
     * 主用户解绑其他用户的设备
     **************************************/
    public static void unbindByManager(String userId, List<String> iotIdList, final CommonListener mListener) {
        // userId is sent as "targetIdentityId", removing that user's binding to each listed
        // device. The response message text is returned.
        Map<String, Object> params = new HashMap<>();
        params.put("targetIdentityId", userId);
        params.put("iotIdList", iotIdList);

        IoTRequest ioTRequest = buildRequest(PATH_UNBIND_BY_MANAGER, VER_API, params);

        sendRequest(ioTRequest, new CommonListener() {
            @Override
            public void onFail(Object result) {
                mListener.onFail(result);
            }

            @Override
            public void onSuccess(Object result) {
                IoTResponse response = (IoTResponse) result;
                String res = response.getMessage();
                mListener.onSuccess(res);
            }
        });
    }


    /**************************************
     * 查看设备被分享记录
     **************************************/
    public static void getDeviceUserRelationship(String iotId, final CommonListener mListener) {
        // The page's "data" array is re-parsed through fastjson and mapped onto DeviceInfo beans,
        // the same way getDeviceList does.
        Map<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);

        IoTRequest ioTRequest = buildRequest(PATH_GET_DEVICE_USER_RELATIONSHIP, VER_API, params);

        sendRequest(ioTRequest, new CommonListener() {
            @Override
            public void onFail(Object result) {
                mListener.onFail(result);
            }

            @Override
            public void onSuccess(Object result) {
                IoTResponse response = (IoTResponse) result;
                JSONObject pageResponse = (JSONObject) response.getData();

                try {
                    com.alibaba.fastjson.JSONArray dataJSONArray = JsonHandleUtil.stringToJsonArray(pageResponse.getJSONArray("data").toString());
                    List<DeviceInfo> userList = JsonHandleUtil.arrayToList(dataJSONArray, DeviceInfo.class);
                    mListener.onSuccess(userList);
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                    mListener.onFail(e);
                }
            }
        });
    }


}
