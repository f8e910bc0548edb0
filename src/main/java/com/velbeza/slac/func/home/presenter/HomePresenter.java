/*
 * Drives the home screen. It loads rooms and devices from the backend through HomeBiz and checks
 * them against the IoT platform's own device list. It then asks the platform for the status of
 * each device whose product key belongs to one of two fixed key pairs. Those statuses are merged
 * into the backend entries, and the result is published to the static lists in CommonData and to
 * the IHomeView. Several loaders follow that path and differ in whether they show the loading
 * popup, honour CommonData.isToRefresh and post a sticky changeDeviceInfo message. The remaining
 * methods forward location, weather, upgrade checks, address stores, rooms, schedules, notice
 * switches and unbinding to the biz objects, which exist only after bindBiz runs.
 */
package com.velbeza.slac.func.home.presenter;

import android.Manifest;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alibaba.ailabs.tg.utils.LogUtils;
import com.alibaba.fastjson.JSONArray;
import com.velbeza.pickcity.utils.StringUtil;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseApplication;
import com.velbeza.slac.base.BasePresenter;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.base.MyMessage;
import com.velbeza.slac.common.CommonData;
import com.velbeza.slac.common.configure.DeviceInfo;
import com.velbeza.slac.common.configure.DeviceStatusInfo_Water;
import com.velbeza.slac.common.configure.RoomInfo;
import com.velbeza.slac.common.iot.IotAPI;
import com.velbeza.slac.common.mapinfo.MapInfoBean;
import com.velbeza.slac.common.sceneconfig.GroupSceneInfo;
import com.velbeza.slac.common.sceneconfig.MySceneInfo;
import com.velbeza.slac.common.utils.AntifreezePopup;
import com.velbeza.slac.common.utils.CheckConnectUtil;
import com.velbeza.slac.common.utils.Json2ModelUtil;
import com.velbeza.slac.common.utils.JsonHandleUtil;
import com.velbeza.slac.common.utils.LogUtil;
import com.velbeza.slac.common.utils.MyLoadingPopupView;
import com.velbeza.slac.common.utils.MyStringUtil;
import com.velbeza.slac.common.utils.NetworkCommonUtils;
import com.velbeza.slac.common.utils.SharedPreferencesUtil;
import com.velbeza.slac.common.utils.ToastUtil;
import com.velbeza.slac.func.home.event.DeleteRoomEvent;
import com.velbeza.slac.func.home.model.biz.AddressListBean;
import com.velbeza.slac.func.home.model.biz.HomeBiz;
import com.velbeza.slac.func.home.model.biz.NoticeMessageBean;
import com.velbeza.slac.func.home.model.biz.RoomWithStatus;
import com.velbeza.slac.func.home.view.HomeFragment;
import com.velbeza.slac.func.home.view.impl.IHomeView;
import com.velbeza.slac.func.mine.model.biz.MineBiz;
import com.velbeza.slac.common.utils.VersionCheckUtil;
import com.velbeza.slac.func.schedule.model.biz.ScheduleBiz;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter with IHomeView as its view type; mView and mBindLifecycle come from BasePresenter.
 * Most callbacks check mView for null before touching it, and several chained requests share the
 * fields below.
 */
public class HomePresenter extends BasePresenter<IHomeView, Object> {
    /**
     * Handles device and room lists, location, weather, address stores, notices and notice
     * switches. It is created in bindBiz, so every method that calls it depends on bindBiz having
     * run first.
     */
    private HomeBiz mBiz;
    /**
     * Used by the upgrade checks and by the unbind chains. unbindWifiSelf returns early while it
     * is null; the other callers assume bindBiz has already assigned it.
     */
    private MineBiz mineBiz;
    private Context context;
    private SharedPreferences settings;
    /**
     * Shared loading popup handed in by the constructor. It may be null, so each use checks it
     * first. The device loaders show it before their first request and close it on many paths,
     * including the first status reply, so it can close before every status has arrived.
     */
    MyLoadingPopupView mLoadingPopup;
    private ScheduleBiz scheduleBiz;
    /**
     * Version name read once in bindBiz and sent with both upgrade requests.
     */
    private String oldVersionStr = "";
    /**
     * Set true by either upgrade check when the server returns update data. update() passes it to
     * the view's confirm popup together with the path and note.
     */
    boolean isToUpgrade = false;
    /**
     * Latch for the anti-freeze prompt: 0 until isExistWatermodule has shown the prompt or
     * markClicked is called, then 1. The prompt opens only while it is 0, and isExistWatermodule
     * turns it into its return value, 1 or 2.
     */
    private int isClick = 0;
    /**
     * Static, so every instance shares it. It starts true and is set false when a weather request
     * fails; nothing in this class sets it back to true.
     */
    public static boolean state = true;
    /**
     * Value of the "path" field from the update reply. update() prefixes it with
     * CommonData.BASE_URL_IMG before it reaches the view.
     */
    String url_upgrade = "";
    /**
     * Value of the "updateNote" field, filled only by update() and shown in the confirm popup.
     */
    String text = "";
    public HomeFragment homeFragment;

    /**
     * Only stores the popup. The biz objects and the version name are set up later in bindBiz, so
     * a freshly built presenter cannot make requests yet.
     */
    public HomePresenter(MyLoadingPopupView loadingPopup) {
        this.mLoadingPopup = loadingPopup;
    }


    @Override
    protected void bindBiz() {
        // All three biz objects receive mBindLifecycle from the base class. Before this line runs,
        // mBiz, mineBiz and scheduleBiz are null and any request method would fail.
        mBiz = new HomeBiz(mBindLifecycle);
        mineBiz = new MineBiz(mBindLifecycle);
        scheduleBiz = new ScheduleBiz(mBindLifecycle);
        // Cached here and reused unchanged by checkUpdate and update.
        oldVersionStr = VersionCheckUtil.getAppVersionName();
        if (mView != null) {
        }

    }

    /**
     * This gets a position from mBiz, reverse-geocodes it with the Tianditu geocoder, hands
     * province, city and county to the view and reports the position to the server
     * (stateLocation). Nothing more happens when the position carries no "lon".
     */
    public void startLocation() {
        // The position arrives as a map of strings keyed "lon" and "lat". Only "lon" is tested
        // before the lookup is built.
        mBiz.newGetLocation(new CommonListener() {
            @Override
            public void onSuccess(Object object) {

                Map<String, String> objmap = (Map) object;
                String lon = objmap.get("lon");
                String lat = objmap.get("lat");

                if (lon != null) {
                    HashMap<String, String> params = new HashMap<>();
                    // The query is carried in the URL. postStr holds lon, lat and ver 1 as a
                    // JSON-like object, and type=geocode requests a reverse lookup. For lon 116.4
                    // and lat 39.9, postStr reads {'lon':116.4,'lat':39.9,'ver':1}.
                    String url = "http://api.tianditu.gov.cn/geocoder?postStr={'lon':"+lon+",'lat':"+lat+",'ver':1}&type=geocode&tk=YOUR_TIANDITU_TOKEN&=";
                    LogUtils.e("数据格式", url);
                    // The parameter map stays empty, so everything the geocoder needs travels in
                    // the URL and not in the POST body.
                    NetworkCommonUtils.sendPostRequst(url, params, new NetworkCommonUtils.XCallBack() {
                        @Override
                        public void onResponse(String content) throws JSONException {

                            JSONObject jsonObject = new JSONObject(content);
                            // getString throws JSONException when the reply has no "result"
                            // member. onResponse declares that exception, so it propagates to
                            // NetworkCommonUtils and the view is not updated.
                            MapInfoBean mapInfoBean = Json2ModelUtil.jsonToBean(jsonObject.getString("result"), MapInfoBean.class);

                            LogUtils.e("数据格式", mapInfoBean.getAddressComponent().getCity());
                            if (mView != null) {
                                // The view receives province, city and county in that order. The
                                // same three values go to the server below in the opposite order:
                                // county, city, province.
                                mView.setLocation(mapInfoBean.getAddressComponent().getProvince(), mapInfoBean.getAddressComponent().getCity(), mapInfoBean.getAddressComponent().getCounty());
                            }
                            // Reports the geocoded position through stateLocation. The listener
                            // ignores both outcomes, so neither the view nor the user learns
                            // whether the report was stored.
                            stateLocation(new CommonListener() {
                                @Override
                                public void onSuccess(Object obj) {
                                }

                                @Override
                                public void onFail(Object obj) {
                                }
                            }, lat, lon, mapInfoBean.getAddressComponent().getCounty(), mapInfoBean.getAddressComponent().getCity(), mapInfoBean.getAddressComponent().getProvince());
                        }

                        @Override
                        public void onFail(String errMsg) {
                            LogUtils.e("error---", errMsg);
                            // A failed geocode is only logged. The next startLocation call looks
                            // the position up again.
                        }
                    });
                }
            }

            @Override
            public void onFail(Object errorMessage) {
                // A failed position lookup is only logged. The view keeps its previous location,
                // and no geocode or server report takes place.
                LogUtil.e("定位错误", errorMessage + "");
            }
        });
    }

    //获取天气
    public void getWeather(String status, String city, String district) {
        LogUtil.e("是否定位", "ssss");
        // Status, city and district are passed through unchanged. A successful reply reaches the
        // view as a fastjson JSONObject, not the org.json type used in startLocation.
        mBiz.getWeahter(status, city, district, new CommonListener() {
            @Override
            public void onSuccess(Object object) {
                if (mView != null) {
                    mView.setWeather((com.alibaba.fastjson.JSONObject) object);
                }
            }

            @Override
            public void onFail(Object errorMessage) {
                // Only a failure touches the flag; success leaves it as it was. One failed request
                // therefore keeps it false for the rest of the process.
                state = false;
            }
        });
    }

    //检查升级
    public void checkUpdate() {
        // A non-null reply means the server offered an update, and null means it did not. This
        // request only detects an update; update() then asks the server again, reads the note and
        // opens the popup.
        mineBiz.checkUpdate(oldVersionStr, new CommonListener() {
            @Override
            public void onSuccess(Object object) {

                if (object != null) {
                    com.alibaba.fastjson.JSONObject jsonObject = (com.alibaba.fastjson.JSONObject) object;
                    isToUpgrade = true;
                    url_upgrade = (String) jsonObject.get("path");
                    if (mView != null) {
                        // Sends a second request to the same endpoint, and only while a view is
                        // attached. A reply of null logs a message and changes nothing.
                        update();
                    }
                } else {
                    if (mView != null) {
                        LogUtil.i("我这里不需要更新", "不更新");
                    }
                }
            }

            @Override
            public void onFail(Object errorMessage) {

            }
        });
    }

    public void update() {
        // Repeats the upgrade request and then opens the confirm popup on every successful reply
        // while a view is attached. A null reply leaves isToUpgrade, url_upgrade and text at the
        // values an earlier call left, which may still be the initial false and empty strings.
        mineBiz.checkUpdate(oldVersionStr, new CommonListener() {
            @Override
            public void onSuccess(Object object) {
                if (object != null) {
                    com.alibaba.fastjson.JSONObject jsonObject = (com.alibaba.fastjson.JSONObject) object;
                    isToUpgrade = true;
                    url_upgrade = (String) jsonObject.get("path");
                    text = (String) jsonObject.get("updateNote");
                    if (mView != null) {
                    }
                } else {
                    if (mView != null) {
                    }
                }
                if (mView != null) {
                    // The address is the base image URL followed by the relative path. If
                    // url_upgrade is still empty, the view gets BASE_URL_IMG alone.
                    mView.initConfirmPopup(isToUpgrade, CommonData.BASE_URL_IMG + url_upgrade, text);
                }
            }

            @Override
            public void onFail(Object errorMessage) {
                // A failed request is only logged, and no popup opens.
                LogUtil.i("获取更新失败", "" + errorMessage);
            }
        });
    }

    //账号解绑
    public void unbindUserInformation() {
        // Both outcomes are ignored, so the caller learns nothing about the result.
        mBiz.unbindUserInformation(new CommonListener() {
            @Override
            public void onFail(Object errorMessage) {
            }

            @Override
            public void onSuccess(Object object) {
            }
        });

    }

    /**
     * 检测是否已获得所有指定权限
     */
    public boolean hasPermission(String... permissions) {
        // android 6.0以上需要动态获取权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below Android 6.0 permissions are granted at install, so the method returns true
            // without checking. Otherwise it returns false at the first permission not granted,
            // and no arguments gives true. Checks go through the application context.
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(BaseApplication.getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };

    /**
     * Starts a device load only when the argument is 1; any other value skips every request. The
     * load follows the first steps of getAllDeviceInfoList but requests status only for
     * second-pair devices, and it may open the anti-freeze prompt. The return value is computed
     * from isClick before any reply arrives, so a prompt opened by this call affects only later
     * calls.
     */
    public int isExistWatermodule(int isExistWaterModule) {

        if (isExistWaterModule == 1) {
            mBiz.getAllDeviceInfoList(true, new CommonListener() {
                @Override
                public void onSuccess(Object object) {
                    com.alibaba.fastjson.JSONObject jsonObject = (com.alibaba.fastjson.JSONObject) object;
                    // The backend reply carries the arrays deviceList and roomList, and both
                    // become typed lists here. The room list reaches the view unchanged.
                    List<DeviceInfo> deviceInfo = JsonHandleUtil.arrayToList((JSONArray) jsonObject.get("deviceList"), DeviceInfo.class);
                    List<RoomInfo> roomList = JsonHandleUtil.arrayToList((JSONArray) jsonObject.get("roomList"), RoomInfo.class);

                    // Gives unnamed devices a default name. First-pair devices get one fixed name
                    // for typeCode 3 and another for 4, 6 or 7; any other code keeps the empty
                    // name. Second-pair devices get a prefix plus their internal address, with one
                    // prefix for typeCode 1 or 5 and another for the rest; typeCode 1 with address
                    // 2 gives the first prefix followed by 2. Named devices and other product keys
                    // are left alone.
                    for (int i = 0; i < deviceInfo.size(); i++) {
                        DeviceInfo item = deviceInfo.get(i);
                        if (StringUtil.isEmpty(item.getNickName())) {
                            if ("a1AbNeRLGn3".equals(item.getProductKey()) || "a1BxFVAFKSm".equals(item.getProductKey())) {
                                if (item.getTypeCode() == 3) {
                                    deviceInfo.get(i).setNickName("新增空调");
                                } else if (item.getTypeCode() == 4 || item.getTypeCode() == 6 || item.getTypeCode() == 7) {
                                    deviceInfo.get(i).setNickName("新增恒温新风机");
                                }
                            } else if ("a1cffFWaOkM".equals(item.getProductKey()) || "a1nTjcwzY9r".equals(item.getProductKey())) {
                                if (item.getTypeCode() == 1 || item.getTypeCode() == 5) {
                                    deviceInfo.get(i).setNickName("水模块" + item.getInternalAddress());
                                } else {
                                    deviceInfo.get(i).setNickName("空调" + item.getInternalAddress());
                                }
                            }
                        }
                    }


                    // Fetches the IoT platform's device list, with the same arguments that each
                    // loader in this class uses.
                    IotAPI.getDeviceList(1, 1000, null, null, DeviceInfo.OWNED_ALL, new CommonListener() {
                        @Override
                        public void onSuccess(Object result) {
                            List<DeviceInfo> deviceList = (List<DeviceInfo>) result;
                            // With an empty platform list, backend entries whose statusInfo is
                            // null are dropped, and the rest are published and shown. The loops
                            // below then have no devices to visit.
                            if (deviceList.size() == 0) {
                                for (int k = deviceInfo.size() - 1; k >= 0; k--) {
                                    if (deviceInfo.get(k).getStatusInfo() == null) {
                                        deviceInfo.remove(k);
                                    }
                                }

                                CommonData.mAllDeviceList = deviceInfo;
                                if (mView != null) {
                                    mView.setDeviceInfoList(roomList, CommonData.getInstance().getDeviceMapList(deviceInfo));
                                    mView.setNoDevicesHint(false);
                                }
                                if (mLoadingPopup != null) {
                                    mLoadingPopup.dismiss();
                                }
                            }

                            // Copies deviceType onto each platform entry from the backend entry
                            // with the same iotId, and for the first pair also typeCode; break
                            // stops at the first match. It reads CommonData.mAllDeviceList, which
                            // holds the new backend list only if the empty-list branch above ran,
                            // and otherwise whatever the last load published.
                            for (int j = 0; j < deviceList.size(); j++) {
                                for (DeviceInfo deviceInfo : CommonData.mAllDeviceList) {
                                    if (deviceList.get(j).getIotId().equals(deviceInfo.getIotId())) {
                                        deviceList.get(j).setDeviceType(deviceInfo.getDeviceType());
                                        if ("a1AbNeRLGn3".equals(deviceInfo.getProductKey()) || "a1BxFVAFKSm".equals(deviceInfo.getProductKey())) {
                                            deviceList.get(j).setTypeCode(deviceInfo.getTypeCode());
                                        }
                                        break;
                                    }
                                }
                            }
                            // The enriched platform list replaces the shared one before any status
                            // request below has been sent.
                            CommonData.mAllWifiList = deviceList;

                            final List<DeviceInfo> realDeviceInfo = new ArrayList<>();
                            // The counters live in a final map because the anonymous callbacks
                            // below cannot reassign captured local variables, though they can
                            // change values in a map.
                            final Map<String, Integer> flagNumMap = new HashMap<>();
                            flagNumMap.put("okNum", 0);
                            flagNumMap.put("failNum", 0);
                            for (int i = 0; i < deviceList.size(); i++) {
                                DeviceInfo item = deviceList.get(i);

                                // Only second-pair devices are queried here; first-pair devices
                                // get no status request in this method.
                                if ("a1cffFWaOkM".equals(item.getProductKey()) || "a1nTjcwzY9r".equals(item.getProductKey())) {
                                    IotAPI.getDeviceStatusHome(item, new CommonListener() {
                                        @Override
                                        public void onSuccess(Object object1) {
                                            // The status reply for a second-pair device is a list
                                            // of DeviceInfo, and all of its entries are appended.
                                            // realDeviceInfo is shared by every callback of this
                                            // round, so it grows with each reply.
                                            List<DeviceInfo> statusList = (List<DeviceInfo>) object1;
                                            realDeviceInfo.addAll(statusList);
                                            if (mLoadingPopup != null) {
                                                mLoadingPopup.dismiss();
                                            }
                                            // 水模块开启且关机时弹出防冻提示，只弹一次
                                            for (int j = 0; j < deviceInfo.size(); j++) {
                                                // Checks every reply collected so far: status 1,
                                                // water-type status info and a power switch other
                                                // than 1 open the prompt. The first match sets
                                                // isClick, so later matches, and later callbacks
                                                // that walk the same list again, skip it.
                                                for (DeviceInfo waterInfo : realDeviceInfo) {
                                                    int status = waterInfo.getStatus();
                                                    Object statusInfo = waterInfo.getStatusInfo();
                                                    if (status == 1 && statusInfo instanceof DeviceStatusInfo_Water) {
                                                        int powerSwitch = ((DeviceStatusInfo_Water) statusInfo).getPowerSwitch();
                                                        if (powerSwitch != 1 && isClick == 0) {
                                                            // The prompt is built on the current activity and
                                                            // cannot be closed with Back or by touching outside.
                                                            // It is stored through CommonData.setReloginPopup,
                                                            // and its confirm button calls the view's setValue
                                                            // with "true".
                                                            CommonData.getInstance().setReloginPopup(new XPopup.Builder(BaseApplication.getNowActivity())
                                                                    .dismissOnBackPressed(false)
                                                                    .dismissOnTouchOutside(false)
                                                                    .asCustom(new AntifreezePopup(BaseApplication.getNowActivity())
                                                                            .setOkListener(BaseApplication.getContext().getResources().getString(R.string.hint_antifreeze)
                                                                                    , new View.OnClickListener() {
                                                                                        @Override
                                                                                        public void onClick(View v) {
                                                                                            if (mView != null) {
                                                                                                mView.setValue("true");
                                                                                            }

                                                                                        }
                                                                            }).setBtnText(BaseApplication.getContext().getResources().getString(R.string.btn_know), BaseApplication.getContext().getResources().getString(R.string.btn_notips)))

                                                                    .show());
                                                            // Set right after show(), so the next match in the
                                                            // same loop finds isClick at 1 and opens nothing.
                                                            isClick = 1;
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFail(Object errorMessage) {
                                            // Every failure closes the popup, whatever the count.
                                            if (mLoadingPopup != null) {
                                                mLoadingPopup.dismiss();
                                            }
                                            // No success raises okNum in this method, so the check
                                            // below compares the failure count alone with the size
                                            // of the whole platform list. With 4 platform devices,
                                            // the toast and the no-device hint appear on the
                                            // fourth failure.
                                            flagNumMap.put("failNum", flagNumMap.get("failNum") + 1);
                                            if (flagNumMap.get("failNum") + flagNumMap.get("okNum") == deviceList.size()) {
                                                if (mLoadingPopup != null) {
                                                    mLoadingPopup.dismiss();
                                                }
                                                ToastUtil.showLongToast(R.string.home_toast_getdevicestatus_fail);
                                                if (mView != null) {
                                                    LogUtil.i("数据", errorMessage + "");
                                                    mView.setNoDevicesHint(true);
                                                }

                                            }
                                        }
                                    });
                                }

                            }
                        }

                        @Override
                        public void onFail(Object errorMessage) {
                            if (mLoadingPopup != null) {
                                mLoadingPopup.dismiss();
                            }
                            // If the platform list fails, the popup closes and a toast is shown.
                            // The view keeps whatever it showed before, and neither shared list
                            // changes.
                            ToastUtil.showLongToast(R.string.home_toast_getdevicestatus_fail);
                            if (mView != null) {

                            }
                        }
                    });
                }

                @Override
                public void onFail(Object errorMessage) {
                    // If the backend list fails, the chain stops here: a toast is shown, the
                    // failure is logged, and the shared lists stay as they were.
                    if (mLoadingPopup != null) {
                        mLoadingPopup.dismiss();
                    }
                    LogUtil.i("设备信息获取失败", errorMessage + "");
                    ToastUtil.showLongToast(R.string.home_toast_getdevicelist_fail);
                    if (mView != null) {
                        LogUtil.i("数据", errorMessage + "");
                    }

                }
            });

        }
        // Returns 1 once the prompt has been shown or markClicked was called, and 2 otherwise. The
        // same holds when the argument skipped every request.
        return isClick == 1 ? 1 : 2;
    }

    /**
     * Returns true when KeyguardManager reports that input is not restricted by the keyguard, and
     * false while it is.
     */
    public static final boolean isScreenLocked(Context c) {
        KeyguardManager km = (KeyguardManager) c.getSystemService(Context.KEYGUARD_SERVICE);
        return !km.inKeyguardRestrictedInputMode();
    }

    /**
     * Looks for a running process named after this app's package with importance
     * IMPORTANCE_FOREGROUND. A null process list gives false, and so does a match at any lower
     * importance.
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = am.getRunningAppProcesses();
        if (runningAppProcessInfoList == null) {
            Log.d("后台", "runningAppProcessInfoList is null!");
            return false;
        }

        for (ActivityManager.RunningAppProcessInfo appProcessInfo : runningAppProcessInfoList) {
            if (appProcessInfo.processName.equals(context.getPackageName()) && appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                Log.d("前台", "runningAppProcessInfoList is null!");
                return true;
            }
        }

        return false;
    }

    /**
     * A null context gives false, and so does having no active network. Otherwise the active
     * network's isAvailable() decides. The loaders use CheckConnectUtil.isNetworkConnected
     * instead, which takes no context.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }


    public void markClicked() {
        // 标记防冻提示已处理，之后不再弹出
        LogUtil.e("AAAA", "SSS");
        // Lets the view dismiss the prompt for good. isExistWatermodule then returns 1 and never
        // opens it again for this presenter.
        isClick = 1;
    }

    /**
     * Main loader, and the one most actions in this class call to reload. It requests the backend
     * list, then the platform list, then one status per device of either pair. The merged, pruned
     * list replaces CommonData.mAllDeviceList and is shown through setDeviceInfoList.
     */
    public void getAllDeviceInfoList() {
        LogUtil.e("我这里是否只走一次", "sss");
        // When offline, the popup and hint are touched only while a view is attached; without a
        // view the method just returns without any request.
        if (!CheckConnectUtil.isNetworkConnected()) {
            if (mView != null) {
                if (mLoadingPopup != null) {
                    mLoadingPopup.dismiss();
                }
                mView.setNoDevicesHint(true);
            }
            return;
        }
        if (mLoadingPopup != null) {
            mLoadingPopup.show();
        }
        mBiz.getAllDeviceInfoList(true, new CommonListener() {
            @Override
            public void onSuccess(Object object) {
                LogUtil.e("ZZZZ", "ZZZZ");
                com.alibaba.fastjson.JSONObject jsonObject = (com.alibaba.fastjson.JSONObject) object;
                List<DeviceInfo> deviceInfo = JsonHandleUtil.arrayToList((JSONArray) jsonObject.get("deviceList"), DeviceInfo.class);
                List<RoomInfo> roomList = JsonHandleUtil.arrayToList((JSONArray) jsonObject.get("roomList"), RoomInfo.class);
                // Stores the flag from the raw backend count: 129 devices store true and 128 store
                // false. It is written before any filtering, so devices later dropped for missing
                // status still count.
                SharedPreferencesUtil.getInstance().putDataBool("KEY_MAX_DEVICE", deviceInfo.size() > 128);
                // Applies the same default-name rule as isExistWatermodule before the list is
                // first shown. Covered devices therefore never reach the view with an empty name.
                for (int i = 0; i < deviceInfo.size(); i++) {
                    DeviceInfo item = deviceInfo.get(i);
                    if (StringUtil.isEmpty(item.getNickName())) {
                        if ("a1AbNeRLGn3".equals(item.getProductKey()) || "a1BxFVAFKSm".equals(item.getProductKey())) {
                            if (item.getTypeCode() == 3) {
                                deviceInfo.get(i).setNickName("新增空调");
                            } else if (item.getTypeCode() == 4 || item.getTypeCode() == 6 || item.getTypeCode() == 7) {
                                deviceInfo.get(i).setNickName("新增恒温新风机");
                            }
                        } else if ("a1cffFWaOkM".equals(item.getProductKey()) || "a1nTjcwzY9r".equals(item.getProductKey())) {
                            if (item.getTypeCode() == 1 || item.getTypeCode() == 5) {
                                deviceInfo.get(i).setNickName("水模块" + item.getInternalAddress());
                            } else {
                                deviceInfo.get(i).setNickName("空调" + item.getInternalAddress());
                            }
                        }
                    }
                }

                // Publishes and shows the unmerged backend list at once, so the view has rooms and
                // devices before any status arrives. The merge at the end of the round replaces
                // both.
                CommonData.mAllDeviceList = deviceInfo;
                if (mView != null) {
                    mView.setDeviceInfoList(roomList, CommonData.getInstance().getDeviceMapList(deviceInfo));
                    mView.setNoDevicesHint(false);
                }
                // With an empty backend list, the hint is shown and the popup closes, and no
                // platform request is made. The view has already received the empty device list
                // above.
                if (CommonData.mAllDeviceList.size() == 0) {
                    if (mView != null) {
                        mView.setNoDevicesHint(true);
                        LogUtil.i("数据", "" + object);
                    }
                    if (mLoadingPopup != null) {
                        mLoadingPopup.dismiss();
                    }
                    return;
                }

                IotAPI.getDeviceList(1, 1000, null, null, DeviceInfo.OWNED_ALL, new CommonListener() {
                    @Override
                    public void onSuccess(Object result) {
                        List<DeviceInfo> deviceList = (List<DeviceInfo>) result;
                        // With an empty platform list, this branch is the only place the popup
                        // closes. Entries whose statusInfo is null are dropped before the list is
                        // shown again.
                        if (deviceList.size() == 0) {
                            if (mLoadingPopup != null) {
                                mLoadingPopup.dismiss();
                            }
                            for (int k = deviceInfo.size() - 1; k >= 0; k--) {
                                if (deviceInfo.get(k).getStatusInfo() == null) {
                                    deviceInfo.remove(k);
                                }
                            }

                            CommonData.mAllDeviceList = deviceInfo;
                            if (mView != null) {
                                mView.setDeviceInfoList(roomList, CommonData.getInstance().getDeviceMapList(deviceInfo));
                                mView.setNoDevicesHint(false);
                            }
                        }

                        // Here CommonData.mAllDeviceList is the backend list just published, so
                        // each platform entry takes deviceType from its matching backend entry,
                        // and for the first pair also typeCode.
                        for (int j = 0; j < deviceList.size(); j++) {
                            for (DeviceInfo deviceInfo : CommonData.mAllDeviceList) {
                                if (deviceList.get(j).getIotId().equals(deviceInfo.getIotId())) {
                                    deviceList.get(j).setDeviceType(deviceInfo.getDeviceType());
                                    if ("a1AbNeRLGn3".equals(deviceInfo.getProductKey()) || "a1BxFVAFKSm".equals(deviceInfo.getProductKey())) {
                                        deviceList.get(j).setTypeCode(deviceInfo.getTypeCode());
                                    }
                                    break;
                                }
                            }
                        }
                        CommonData.mAllWifiList = deviceList;

                        // 逐个查询设备状态，全部返回后再合并到设备列表
                        final List<DeviceInfo> realDeviceInfo = new ArrayList<>();
                        // okNum, failNum and totalNum are shared by every callback of this round.
                        // A new map for each call keeps concurrent rounds from mixing their
                        // counts.
                        final Map<String, Integer> flagNumMap = new HashMap<>();
                        flagNumMap.put("okNum", 0);
                        flagNumMap.put("failNum", 0);
                        // totalNum counts exactly the devices the loop below sends a request for:
                        // each device of either pair. With 2 first-pair, 1 second-pair and 1 other
                        // device, totalNum is 3 and the round ends on the third reply.
                        int totalNum = 0;
                        for (DeviceInfo statusItem : deviceList) {
                            if ("a1AbNeRLGn3".equals(statusItem.getProductKey()) || "a1BxFVAFKSm".equals(statusItem.getProductKey())
                                    || "a1cffFWaOkM".equals(statusItem.getProductKey()) || "a1nTjcwzY9r".equals(statusItem.getProductKey())) {
                                totalNum++;
                            }
                        }
                        flagNumMap.put("totalNum", totalNum);
                        for (int i = 0; i < deviceList.size(); i++) {
                            DeviceInfo item = deviceList.get(i);

                            if ("a1AbNeRLGn3".equals(item.getProductKey()) || "a1BxFVAFKSm".equals(item.getProductKey())) {
                                if (item.getTypeCode() != 4 && item.getTypeCode() != 6) {
                                    item.getTypeCode();
                                }
                                // The first-pair status reply is a single DeviceInfo. It goes into
                                // the same realDeviceInfo list that second-pair replies fill.
                                IotAPI.getDeviceStatusHome(item, new CommonListener() {
                                    @Override
                                    public void onSuccess(Object result) {
                                        DeviceInfo statusDevice = (DeviceInfo) result;
                                        realDeviceInfo.add(statusDevice);
                                        flagNumMap.put("okNum", flagNumMap.get("okNum") + 1);
                                        // The merge waits for the last reply. It runs only on the
                                        // callback that makes okNum plus failNum reach the number
                                        // of status requests sent. With 3 requests, it runs on whichever
                                        // of the three replies arrives last, provided that reply
                                        // is a success. If the last reply is a failure, the onFail
                                        // branch finishes the round instead and no merge happens.
                                        if (flagNumMap.get("failNum") + flagNumMap.get("okNum") == flagNumMap.get("totalNum")) {
                                            // Merge: each backend entry is checked against every
                                            // collected reply with the same iotId. First-pair
                                            // entries take statusInfo and status directly.
                                            // Second-pair entries take them only from a reply
                                            // whose internal address also matches, so one reply
                                            // list can fill several entries that share an iotId.
                                            // When two replies match, the later one in
                                            // realDeviceInfo wins.
                                            for (int j = 0; j < deviceInfo.size(); j++) {
                                                DeviceInfo item = deviceInfo.get(j);
                                                for (DeviceInfo deviceInfo1 : realDeviceInfo) {
                                                    if (item.getIotId().equals(deviceInfo1.getIotId())) {
                                                        if ("a1AbNeRLGn3".equals(item.getProductKey()) || "a1BxFVAFKSm".equals(item.getProductKey())) {
                                                            deviceInfo.get(j).setStatusInfo(deviceInfo1.getStatusInfo());
                                                            deviceInfo.get(j).setStatus(deviceInfo1.getStatus());
                                                        } else if ("a1cffFWaOkM".equals(item.getProductKey()) || "a1nTjcwzY9r".equals(item.getProductKey())) {
                                                            if (item.getInternalAddress() == deviceInfo1.getInternalAddress()) {
                                                                deviceInfo.get(j).setStatusInfo(deviceInfo1.getStatusInfo());
                                                                deviceInfo.get(j).setStatus(deviceInfo1.getStatus());
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            LogUtil.e("isgo", deviceInfo.toString());
                                            // Removal runs backwards so that removing index k
                                            // leaves indexes 0 to k-1, which are still to be
                                            // visited, unchanged. With entries A, B and C where
                                            // only B lacks status, k visits 2, then 1 (removing
                                            // B), then 0.
                                            for (int k = deviceInfo.size() - 1; k >= 0; k--) {
                                                if (deviceInfo.get(k).getStatusInfo() == null) {
                                                    deviceInfo.remove(k);
                                                }
                                            }

                                            // The merged list replaces the shared one, and the
                                            // view receives it through setDeviceInfoList. The
                                            // no-device hint keeps the state set earlier.
                                            CommonData.mAllDeviceList = deviceInfo;
                                            if (mView != null) {
                                                mView.setDeviceInfoList(roomList, CommonData.getInstance().getDeviceMapList(deviceInfo));
                                            }
                                        }
                                        // Runs on every success, not only the last, so the popup
                                        // closes as soon as the first status reply arrives.
                                        if (mLoadingPopup != null) {
                                            mLoadingPopup.dismiss();
                                        }
                                    }

                                    @Override
                                    public void onFail(Object errorMessage) {
                                        LogUtil.e("isgo", deviceInfo.toString());
                                        // If this failure is the last reply,
                                        // CommonData.mAllDeviceList stays the unmerged list
                                        // published earlier, and the statuses in realDeviceInfo
                                        // are never used.
                                        flagNumMap.put("failNum", flagNumMap.get("failNum") + 1);
                                        if (flagNumMap.get("failNum") + flagNumMap.get("okNum") == flagNumMap.get("totalNum")) {
                                            if (mLoadingPopup != null) {
                                                mLoadingPopup.dismiss();
                                            }
                                            ToastUtil.showLongToast(R.string.home_toast_getdevicestatus_fail);
                                            if (mView != null) {
                                                LogUtil.i("数据", errorMessage + "");
                                                mView.setNoDevicesHint(true);
                                            }

                                        }
                                    }
                                });
                            } else if ("a1cffFWaOkM".equals(item.getProductKey()) || "a1nTjcwzY9r".equals(item.getProductKey())) {
                                // For second-pair devices the reply is a list, merged below by
                                // iotId plus internal address.
                                IotAPI.getDeviceStatusHome(item, new CommonListener() {
                                    @Override
                                    public void onSuccess(Object object) {
                                        List<DeviceInfo> statusList = (List<DeviceInfo>) object;
                                        realDeviceInfo.addAll(statusList);
                                        flagNumMap.put("okNum", flagNumMap.get("okNum") + 1);
                                        if (flagNumMap.get("failNum") + flagNumMap.get("okNum") == flagNumMap.get("totalNum")) {
                                            // This is the same merge as in the first-pair
                                            // callback, and whichever callback counts the last
                                            // reply runs it. If the two copies ever differ, the
                                            // result depends on which kind of device answers last.
                                            for (int j = 0; j < deviceInfo.size(); j++) {
                                                DeviceInfo item = deviceInfo.get(j);
                                                for (DeviceInfo deviceInfo1 : realDeviceInfo) {
                                                    if (item.getIotId().equals(deviceInfo1.getIotId())) {
                                                        if ("a1AbNeRLGn3".equals(item.getProductKey()) || "a1BxFVAFKSm".equals(item.getProductKey())) {
                                                            deviceInfo.get(j).setStatusInfo(deviceInfo1.getStatusInfo());
                                                            deviceInfo.get(j).setStatus(deviceInfo1.getStatus());
                                                        } else if ("a1cffFWaOkM".equals(item.getProductKey()) || "a1nTjcwzY9r".equals(item.getProductKey())) {
                                                            if (item.getInternalAddress() == deviceInfo1.getInternalAddress()) {
                                                                deviceInfo.get(j).setStatusInfo(deviceInfo1.getStatusInfo());
                                                                deviceInfo.get(j).setStatus(deviceInfo1.getStatus());
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            // 查询不到状态的设备移出列表
                                            for (int k = deviceInfo.size() - 1; k >= 0; k--) {
                                                if (deviceInfo.get(k).getStatusInfo() == null) {
                                                    // Entries without status leave only the local
                                                    // list; their server binding is kept.
                                                    deviceInfo.remove(k);
                                                }
                                            }

                                            CommonData.mAllDeviceList = deviceInfo;
                                            if (mView != null) {
                                                mView.setDeviceInfoList(roomList, CommonData.getInstance().getDeviceMapList(deviceInfo));
                                            }
                                        }

                                        if (mLoadingPopup != null) {
                                            if (mLoadingPopup != null) {
                                                mLoadingPopup.dismiss();
                                            }
                                        }

                                    }

                                    @Override
                                    public void onFail(Object errorMessage) {
                                        // Unlike the first-pair failure callback, this one closes
                                        // the popup before counting.
                                        if (mLoadingPopup != null) {
                                            mLoadingPopup.dismiss();
                                        }
                                        flagNumMap.put("failNum", flagNumMap.get("failNum") + 1);
                                        if (flagNumMap.get("failNum") + flagNumMap.get("okNum") == flagNumMap.get("totalNum")) {
                                            if (mLoadingPopup != null) {

                                                mLoadingPopup.dismiss();
                                            }
                                            ToastUtil.showLongToast(R.string.home_toast_getdevicestatus_fail);
                                            if (mView != null) {
                                                LogUtil.i("数据", errorMessage + "");
                                                mView.setNoDevicesHint(true);
                                            }

                                        }

                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onFail(Object errorMessage) {
                        if (mLoadingPopup != null) {
                            mLoadingPopup.dismiss();
                        }
                        ToastUtil.showLongToast(R.string.home_toast_getdevicestatus_fail);
                        if (mView != null) {

                        }
                    }
                });
            }

            @Override
            public void onFail(Object errorMessage) {
                if (mLoadingPopup != null) {
                    mLoadingPopup.dismiss();
                }
                LogUtil.i("设备信息获取失败", errorMessage + "");
                ToastUtil.showLongToast(R.string.home_toast_getdevicelist_fail);
                if (mView != null) {
                    LogUtil.i("数据", errorMessage + "");
                }

            }
        });


    }


    /**
     * Refresh variant. It shows the popup only when isNeedCheckLoading is true, and it passes
     * false to mBiz.getAllDeviceInfoList where the main loader passes true. The backend list is
     * not published before statuses arrive. At the end of the round, the merged list is published,
     * announced by a sticky changeDeviceInfo message and shown through refreshDeviceInfoList,
     * unless CommonData.isToRefresh is false at that moment.
     */
    public void reGetAllDeviceInfoList(boolean isNeedCheckLoading) {
        // When offline, the popup closes and the hint shows only while a view is attached; the
        // method then returns without any request.
        if (!CheckConnectUtil.isNetworkConnected()) {
            if (mView != null) {
                if (mLoadingPopup != null) {

                    mLoadingPopup.dismiss();
                }
                mView.setNoDevicesHint(true);
            }
            return;
        }
        if (mLoadingPopup != null && isNeedCheckLoading) {
            mLoadingPopup.show();
        }
        mBiz.getAllDeviceInfoList(false, new CommonListener() {
            @Override
            public void onSuccess(Object object) {
                com.alibaba.fastjson.JSONObject jsonObject = (com.alibaba.fastjson.JSONObject) object;
                List<DeviceInfo> deviceInfo = JsonHandleUtil.arrayToList((JSONArray) jsonObject.get("deviceList"), DeviceInfo.class);
                List<RoomInfo> roomList = JsonHandleUtil.arrayToList((JSONArray) jsonObject.get("roomList"), RoomInfo.class);
                // Applies the same default names as the other loaders, so entries compare the same
                // way in each of them.
                for (int i = 0; i < deviceInfo.size(); i++) {
                    DeviceInfo item = deviceInfo.get(i);
                    if (StringUtil.isEmpty(item.getNickName())) {
                        if ("a1AbNeRLGn3".equals(item.getProductKey()) || "a1BxFVAFKSm".equals(item.getProductKey())) {
                            if (item.getTypeCode() == 3) {
                                deviceInfo.get(i).setNickName("新增空调");
                            } else if (item.getTypeCode() == 4 || item.getTypeCode() == 6 || item.getTypeCode() == 7) {
                                deviceInfo.get(i).setNickName("新增恒温新风机");
                            }
                        } else if ("a1cffFWaOkM".equals(item.getProductKey()) || "a1nTjcwzY9r".equals(item.getProductKey())) {
                            if (item.getTypeCode() == 1 || item.getTypeCode() == 5) {
                                deviceInfo.get(i).setNickName("水模块" + item.getInternalAddress());
                            } else {
                                deviceInfo.get(i).setNickName("空调" + item.getInternalAddress());
                            }
                        }
                    }
                }

                // With an empty backend list, both shared lists are cleared in place, so any code
                // holding those list objects also sees them empty. The view gets the rooms with no
                // devices and the hint switched off.
                if (deviceInfo.size() == 0) {
                    if (mLoadingPopup != null) {
                        mLoadingPopup.dismiss();
                    }
                    CommonData.mAllDeviceList.clear();
                    CommonData.mAllWifiList.clear();
                    if (mView != null) {
                        LogUtil.i("AAAAA", "AAAAA");
                        mView.setDeviceInfoList(roomList, CommonData.getInstance().getDeviceMapList(deviceInfo));
                        mView.setNoDevicesHint(false);
                    }
                    return;
                }

                IotAPI.getDeviceList(1, 1000, null, null, DeviceInfo.OWNED_ALL, new CommonListener() {
                    @Override
                    public void onSuccess(Object result) {
                        List<DeviceInfo> deviceList = (List<DeviceInfo>) result;
                        // Unlike the main loader, CommonData.mAllDeviceList still holds the
                        // previous load here. deviceType and typeCode therefore come from that
                        // list, and a device new to the backend gets neither.
                        for (int j = 0; j < deviceList.size(); j++) {
                            for (DeviceInfo deviceInfo : CommonData.mAllDeviceList) {
                                if (deviceList.get(j).getIotId().equals(deviceInfo.getIotId())) {
                                    deviceList.get(j).setDeviceType(deviceInfo.getDeviceType());
                                    if ("a1AbNeRLGn3".equals(deviceInfo.getProductKey()) || "a1BxFVAFKSm".equals(deviceInfo.getProductKey())) {
                                        deviceList.get(j).setTypeCode(deviceInfo.getTypeCode());
                                    }
                                    break;
                                }
                            }
                        }
                        CommonData.mAllWifiList = deviceList;
                        final List<DeviceInfo> realDeviceInfo = new ArrayList<>();
                        final Map<String, Integer> flagNumMap = new HashMap<>();
                        flagNumMap.put("okNum", 0);
                        flagNumMap.put("failNum", 0);
                        // totalNum is counted as in the main loader: one for each device of either
                        // pair, which is exactly the number of callbacks the round waits for.
                        int totalNum = 0;
                        for (DeviceInfo statusItem : deviceList) {
                            if ("a1AbNeRLGn3".equals(statusItem.getProductKey()) || "a1BxFVAFKSm".equals(statusItem.getProductKey())
                                    || "a1cffFWaOkM".equals(statusItem.getProductKey()) || "a1nTjcwzY9r".equals(statusItem.getProductKey())) {
                                totalNum++;
                            }
                        }
                        flagNumMap.put("totalNum", totalNum);
                        for (int i = 0; i < deviceList.size(); i++) {
                            DeviceInfo item = deviceList.get(i);
                            if ("a1AbNeRLGn3".equals(item.getProductKey()) || "a1BxFVAFKSm".equals(item.getProductKey())) {
                                IotAPI.getDeviceStatusHome(item, new CommonListener() {
                                    @Override
                                    public void onSuccess(Object result) {
                                        DeviceInfo statusDevice = (DeviceInfo) result;
                                        realDeviceInfo.add(statusDevice);
                                        flagNumMap.put("okNum", flagNumMap.get("okNum") + 1);
                                        if (flagNumMap.get("failNum") + flagNumMap.get("okNum") == flagNumMap.get("totalNum")) {
                                            // Merges in the first-pair callbacks copy only
                                            // statusInfo and status. Those in the second-pair
                                            // callbacks also copy typeCode for second-pair
                                            // entries, so that update happens only when a
                                            // second-pair reply is the last to arrive.
                                            for (int j = 0; j < deviceInfo.size(); j++) {
                                                DeviceInfo item = deviceInfo.get(j);
                                                for (DeviceInfo deviceInfo1 : realDeviceInfo) {
                                                    if (item.getIotId().equals(deviceInfo1.getIotId())) {
                                                        if ("a1AbNeRLGn3".equals(item.getProductKey()) || "a1BxFVAFKSm".equals(item.getProductKey())) {
                                                            deviceInfo.get(j).setStatusInfo(deviceInfo1.getStatusInfo());
                                                            deviceInfo.get(j).setStatus(deviceInfo1.getStatus());
                                                        } else if ("a1cffFWaOkM".equals(item.getProductKey()) || "a1nTjcwzY9r".equals(item.getProductKey())) {
                                                            if (item.getInternalAddress() == deviceInfo1.getInternalAddress()) {
                                                                deviceInfo.get(j).setStatusInfo(deviceInfo1.getStatusInfo());
                                                                deviceInfo.get(j).setStatus(deviceInfo1.getStatus());
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            // Entries still without status after the merge are
                                            // dropped, iterating backwards for the same index
                                            // reason as in the main loader.
                                            for (int k = deviceInfo.size() - 1; k >= 0; k--) {
                                                if (deviceInfo.get(k).getStatusInfo() == null) {
                                                    deviceInfo.remove(k);
                                                }
                                            }
                                            LogUtil.i("这里单元WIFI数据", CommonData.mAllDeviceList.toString());
                                            LogUtil.i("这里单元WIFI数据", deviceInfo.toString());
                                            // If CommonData.isToRefresh is false, the merged list
                                            // is discarded: the shared device list, the sticky
                                            // message and the view stay untouched, although
                                            // mAllWifiList was already replaced.
                                            if (!CommonData.isToRefresh) {
                                                if (mLoadingPopup != null) {
                                                    mLoadingPopup.dismiss();
                                                }
                                                return;
                                            }
                                            CommonData.mAllDeviceList = deviceInfo;
                                            MyMessage myMessage = new MyMessage();
                                            myMessage.setType("changeDeviceInfo");
                                            // EventBus keeps this MyMessage as the last sticky
                                            // event of its type, and hands it to current
                                            // subscribers and to those that register later for
                                            // sticky delivery.
                                            EventBus.getDefault().postSticky(myMessage);
                                            if (mView != null) {
                                                // Any exception from the view refresh is swallowed,
                                                // so a failing view cannot stop the popup from
                                                // closing below.
                                                try {
                                                    mView.refreshDeviceInfoList(roomList, CommonData.getInstance().getDeviceMapList(deviceInfo));
                                                } catch (Exception e) {
                                                }
                                            }
                                        }

                                        if (mLoadingPopup != null) {
                                            mLoadingPopup.dismiss();
                                        }

                                    }

                                    @Override
                                    public void onFail(Object errorMessage) {
                                        // Here a failure still completes the round. If it is the
                                        // last reply, the statuses gathered so far are merged and
                                        // published as on success. With 3 requests, 2 successes
                                        // and a final failure, the two answering devices keep
                                        // their status, and the failed one is pruned unless its
                                        // entry already carried status info.
                                        if (mLoadingPopup != null) {
                                            mLoadingPopup.dismiss();
                                        }
                                        flagNumMap.put("failNum", flagNumMap.get("failNum") + 1);
                                        if (flagNumMap.get("failNum") + flagNumMap.get("okNum") == flagNumMap.get("totalNum")) {
                                            for (int j = 0; j < deviceInfo.size(); j++) {
                                                DeviceInfo item = deviceInfo.get(j);
                                                for (DeviceInfo deviceInfo1 : realDeviceInfo) {
                                                    if (item.getIotId().equals(deviceInfo1.getIotId())) {
                                                        if ("a1AbNeRLGn3".equals(item.getProductKey()) || "a1BxFVAFKSm".equals(item.getProductKey())) {
                                                            deviceInfo.get(j).setStatusInfo(deviceInfo1.getStatusInfo());
                                                            deviceInfo.get(j).setStatus(deviceInfo1.getStatus());
                                                        } else if ("a1cffFWaOkM".equals(item.getProductKey()) || "a1nTjcwzY9r".equals(item.getProductKey())) {
                                                            if (item.getInternalAddress() == deviceInfo1.getInternalAddress()) {
                                                                deviceInfo.get(j).setStatusInfo(deviceInfo1.getStatusInfo());
                                                                deviceInfo.get(j).setStatus(deviceInfo1.getStatus());
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            for (int k = deviceInfo.size() - 1; k >= 0; k--) {
                                                if (deviceInfo.get(k).getStatusInfo() == null) {
                                                    deviceInfo.remove(k);
                                                }
                                            }
                                            // Returns without closing the popup again, because it
                                            // was already closed at the top of this callback.
                                            if (!CommonData.isToRefresh) {
                                                return;
                                            }
                                            CommonData.mAllDeviceList = deviceInfo;
                                            MyMessage myMessage = new MyMessage();
                                            myMessage.setType("changeDeviceInfo");
                                            EventBus.getDefault().postSticky(myMessage);
                                            if (mView != null) {
                                                try {
                                                    mView.refreshDeviceInfoList(roomList, CommonData.getInstance().getDeviceMapList(deviceInfo));
                                                } catch (Exception e) {
                                                }
                                            }
                                        }
                                    }
                                });
                            } else if ("a1cffFWaOkM".equals(item.getProductKey()) || "a1nTjcwzY9r".equals(item.getProductKey())) {
                                IotAPI.getDeviceStatusHome(item, new CommonListener() {
                                    @Override
                                    public void onSuccess(Object object) {
                                        List<DeviceInfo> statusList = (List<DeviceInfo>) object;
                                        realDeviceInfo.addAll(statusList);
                                        flagNumMap.put("okNum", flagNumMap.get("okNum") + 1);
                                        if (flagNumMap.get("failNum") + flagNumMap.get("okNum") == flagNumMap.get("totalNum")) {
                                            for (int j = 0; j < deviceInfo.size(); j++) {
                                                DeviceInfo item = deviceInfo.get(j);
                                                for (DeviceInfo deviceInfo1 : realDeviceInfo) {
                                                    if (item.getIotId().equals(deviceInfo1.getIotId())) {
                                                        if ("a1AbNeRLGn3".equals(item.getProductKey()) || "a1BxFVAFKSm".equals(item.getProductKey())) {
                                                            deviceInfo.get(j).setStatusInfo(deviceInfo1.getStatusInfo());
                                                            deviceInfo.get(j).setStatus(deviceInfo1.getStatus());
                                                        } else if ("a1cffFWaOkM".equals(item.getProductKey()) || "a1nTjcwzY9r".equals(item.getProductKey())) {
                                                            if (item.getInternalAddress() == deviceInfo1.getInternalAddress()) {
                                                                deviceInfo.get(j).setStatusInfo(deviceInfo1.getStatusInfo());
                                                                deviceInfo.get(j).setStatus(deviceInfo1.getStatus());
                                                                // Merges in the second-pair callbacks of this method
                                                                // also copy typeCode from the matching reply.
                                                                deviceInfo.get(j).setTypeCode(deviceInfo1.getTypeCode());
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            for (int k = deviceInfo.size() - 1; k >= 0; k--) {
                                                if (deviceInfo.get(k).getStatusInfo() == null) {
                                                    deviceInfo.remove(k);
                                                }
                                            }
                                            LogUtil.i("whatquwetion", CommonData.mAllDeviceList.toString());
                                            LogUtil.i("whatquwetionss", deviceInfo.toString());
                                            if (!CommonData.isToRefresh) {
                                                if (mLoadingPopup != null) {
                                                    mLoadingPopup.dismiss();
                                                }
                                                return;
                                            }
                                            CommonData.mAllDeviceList = deviceInfo;
                                            MyMessage myMessage = new MyMessage();
                                            myMessage.setType("changeDeviceInfo");
                                            EventBus.getDefault().postSticky(myMessage);
                                            LogUtil.e("isFresh", "isFresh");
                                            if (mView != null) {
                                                try {
                                                    mView.refreshDeviceInfoList(roomList, CommonData.getInstance().getDeviceMapList(deviceInfo));
                                                } catch (Exception e) {
                                                }
                                            }
                                        }
                                        // Runs on every success, as in the main loader, so the
                                        // first reply of the round closes the popup.
                                        if (mLoadingPopup != null) {
                                            mLoadingPopup.dismiss();
                                        }
                                    }

                                    @Override
                                    public void onFail(Object errorMessage) {
                                        if (mLoadingPopup != null) {
                                            mLoadingPopup.dismiss();
                                        }
                                        flagNumMap.put("failNum", flagNumMap.get("failNum") + 1);
                                        if (flagNumMap.get("failNum") + flagNumMap.get("okNum") == flagNumMap.get("totalNum")) {
                                            for (int j = 0; j < deviceInfo.size(); j++) {
                                                DeviceInfo item = deviceInfo.get(j);
                                                for (DeviceInfo deviceInfo1 : realDeviceInfo) {
                                                    if (item.getIotId().equals(deviceInfo1.getIotId())) {
                                                        if ("a1AbNeRLGn3".equals(item.getProductKey()) || "a1BxFVAFKSm".equals(item.getProductKey())) {
                                                            deviceInfo.get(j).setStatusInfo(deviceInfo1.getStatusInfo());
                                                            deviceInfo.get(j).setStatus(deviceInfo1.getStatus());
                                                        } else if ("a1cffFWaOkM".equals(item.getProductKey()) || "a1nTjcwzY9r".equals(item.getProductKey())) {
                                                            if (item.getInternalAddress() == deviceInfo1.getInternalAddress()) {
                                                                deviceInfo.get(j).setStatusInfo(deviceInfo1.getStatusInfo());
                                                                deviceInfo.get(j).setStatus(deviceInfo1.getStatus());
                                                                deviceInfo.get(j).setTypeCode(deviceInfo1.getTypeCode());
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            for (int k = deviceInfo.size() - 1; k >= 0; k--) {
                                                if (deviceInfo.get(k).getStatusInfo() == null) {
                                                    deviceInfo.remove(k);
                                                }
                                            }
                                            LogUtil.i("whatquwetion", CommonData.mAllDeviceList.toString());
                                            LogUtil.i("whatquwetionss", deviceInfo.toString());
                                            if (!CommonData.isToRefresh) {
                                                if (mLoadingPopup != null) {
                                                    mLoadingPopup.dismiss();
                                                }
                                                return;
                                            }
                                            CommonData.mAllDeviceList = deviceInfo;
                                            MyMessage myMessage = new MyMessage();
                                            myMessage.setType("changeDeviceInfo");
                                            EventBus.getDefault().postSticky(myMessage);
                                            LogUtil.e("isFresh", "isFresh");
                                            if (mView != null) {
                                                try {
                                                    mView.refreshDeviceInfoList(roomList, CommonData.getInstance().getDeviceMapList(deviceInfo));
                                                } catch (Exception e) {
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }

                    // If the platform list fails, only the popup closes: no toast, and the shared
                    // device list is unchanged.
                    @Override
                    public void onFail(Object errorMessage) {
                        if (mLoadingPopup != null) {
                            mLoadingPopup.dismiss();
                        }
                    }
                });
            }

            @Override

            public void onFail(Object errorMessage) {

                // If the backend request fails, only the popup closes, and the view and shared
                // lists keep their previous data.
                if (mLoadingPopup != null) {
                    mLoadingPopup.dismiss();
                }
            }
        });

    }

    /**
     * Walks the same path as reGetAllDeviceInfoList, including publishing, the sticky message and
     * refreshDeviceInfoList. The difference is that its status requests go through
     * IotAPI.getDeviceStatus instead of getDeviceStatusHome.
     */
    public void reGetAllDeviceInfoListNoSet(boolean isNeedCheckLoading) {
        if (!CheckConnectUtil.isNetworkConnected()) {
            if (mView != null) {
                if (mLoadingPopup != null) {

                    mLoadingPopup.dismiss();
                }
                mView.setNoDevicesHint(true);
            }
            return;
        }
        if (mLoadingPopup != null && isNeedCheckLoading) {
            mLoadingPopup.show();
        }
        mBiz.getAllDeviceInfoList(false, new CommonListener() {
            @Override
            public void onSuccess(Object object) {
                com.alibaba.fastjson.JSONObject jsonObject = (com.alibaba.fastjson.JSONObject) object;
                List<DeviceInfo> deviceInfo = JsonHandleUtil.arrayToList((JSONArray) jsonObject.get("deviceList"), DeviceInfo.class);
                List<RoomInfo> roomList = JsonHandleUtil.arrayToList((JSONArray) jsonObject.get("roomList"), RoomInfo.class);
                for (int i = 0; i < deviceInfo.size(); i++) {
                    DeviceInfo item = deviceInfo.get(i);
                    if (StringUtil.isEmpty(item.getNickName())) {
                        if ("a1AbNeRLGn3".equals(item.getProductKey()) || "a1BxFVAFKSm".equals(item.getProductKey())) {
                            if (item.getTypeCode() == 3) {
                                deviceInfo.get(i).setNickName("新增空调");
                            } else if (item.getTypeCode() == 4 || item.getTypeCode() == 6 || item.getTypeCode() == 7) {
                                deviceInfo.get(i).setNickName("新增恒温新风机");
                            }
                        } else if ("a1cffFWaOkM".equals(item.getProductKey()) || "a1nTjcwzY9r".equals(item.getProductKey())) {
                            if (item.getTypeCode() == 1 || item.getTypeCode() == 5) {
                                deviceInfo.get(i).setNickName("水模块" + item.getInternalAddress());
                            } else {
                                deviceInfo.get(i).setNickName("空调" + item.getInternalAddress());
                            }
                        }
                    }
                }

                // Handles an empty backend list as reGetAllDeviceInfoList does: both shared lists
                // are cleared in place, the popup closes and the hint is switched off.
                if (deviceInfo.size() == 0) {
                    if (mLoadingPopup != null) {
                        mLoadingPopup.dismiss();
                    }
                    CommonData.mAllDeviceList.clear();
                    CommonData.mAllWifiList.clear();
                    if (mView != null) {
                        LogUtil.i("AAAAA", "AAAAA");
                        mView.setDeviceInfoList(roomList, CommonData.getInstance().getDeviceMapList(deviceInfo));
                        mView.setNoDevicesHint(false);
                    }
                    return;
                }

                IotAPI.getDeviceList(1, 1000, null, null, DeviceInfo.OWNED_ALL, new CommonListener() {
                    @Override
                    public void onSuccess(Object result) {
                        List<DeviceInfo> deviceList = (List<DeviceInfo>) result;
                        // As in the other refresh loaders, deviceType and typeCode come from the
                        // previous CommonData.mAllDeviceList.
                        for (int j = 0; j < deviceList.size(); j++) {
                            for (DeviceInfo deviceInfo : CommonData.mAllDeviceList) {
                                if (deviceList.get(j).getIotId().equals(deviceInfo.getIotId())) {
                                    deviceList.get(j).setDeviceType(deviceInfo.getDeviceType());
                                    if ("a1AbNeRLGn3".equals(deviceInfo.getProductKey()) || "a1BxFVAFKSm".equals(deviceInfo.getProductKey())) {
                                        deviceList.get(j).setTypeCode(deviceInfo.getTypeCode());
                                    }
                                    break;
                                }
                            }
                        }
                        CommonData.mAllWifiList = deviceList;
                        final List<DeviceInfo> realDeviceInfo = new ArrayList<>();
                        final Map<String, Integer> flagNumMap = new HashMap<>();
                        flagNumMap.put("okNum", 0);
                        flagNumMap.put("failNum", 0);
                        // The count covers both product-key pairs, matching the requests sent by
                        // the loop below.
                        int totalNum = 0;
                        for (DeviceInfo statusItem : deviceList) {
                            if ("a1AbNeRLGn3".equals(statusItem.getProductKey()) || "a1BxFVAFKSm".equals(statusItem.getProductKey())
                                    || "a1cffFWaOkM".equals(statusItem.getProductKey()) || "a1nTjcwzY9r".equals(statusItem.getProductKey())) {
                                totalNum++;
                            }
                        }
                        flagNumMap.put("totalNum", totalNum);
                        for (int i = 0; i < deviceList.size(); i++) {
                            DeviceInfo item = deviceList.get(i);
                            if ("a1AbNeRLGn3".equals(item.getProductKey()) || "a1BxFVAFKSm".equals(item.getProductKey())) {
                                // First-pair devices are queried through IotAPI.getDeviceStatus,
                                // and the reply is still cast to a single DeviceInfo.
                                IotAPI.getDeviceStatus(item, new CommonListener() {
                                    @Override
                                    public void onSuccess(Object result) {
                                        DeviceInfo statusDevice = (DeviceInfo) result;
                                        realDeviceInfo.add(statusDevice);
                                        flagNumMap.put("okNum", flagNumMap.get("okNum") + 1);
                                        if (flagNumMap.get("failNum") + flagNumMap.get("okNum") == flagNumMap.get("totalNum")) {
                                            for (int j = 0; j < deviceInfo.size(); j++) {
                                                DeviceInfo item = deviceInfo.get(j);
                                                for (DeviceInfo deviceInfo1 : realDeviceInfo) {
                                                    if (item.getIotId().equals(deviceInfo1.getIotId())) {
                                                        if ("a1AbNeRLGn3".equals(item.getProductKey()) || "a1BxFVAFKSm".equals(item.getProductKey())) {
                                                            deviceInfo.get(j).setStatusInfo(deviceInfo1.getStatusInfo());
                                                            deviceInfo.get(j).setStatus(deviceInfo1.getStatus());
                                                        } else if ("a1cffFWaOkM".equals(item.getProductKey()) || "a1nTjcwzY9r".equals(item.getProductKey())) {
                                                            if (item.getInternalAddress() == deviceInfo1.getInternalAddress()) {
                                                                deviceInfo.get(j).setStatusInfo(deviceInfo1.getStatusInfo());
                                                                deviceInfo.get(j).setStatus(deviceInfo1.getStatus());
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            for (int k = deviceInfo.size() - 1; k >= 0; k--) {
                                                if (deviceInfo.get(k).getStatusInfo() == null) {
                                                    deviceInfo.remove(k);
                                                }
                                            }
                                            LogUtil.i("这里单元WIFI数据", CommonData.mAllDeviceList.toString());
                                            LogUtil.i("这里单元WIFI数据", deviceInfo.toString());
                                            // A false CommonData.isToRefresh drops the merged
                                            // result and only closes the popup.
                                            if (!CommonData.isToRefresh) {
                                                if (mLoadingPopup != null) {
                                                    mLoadingPopup.dismiss();
                                                }
                                                return;
                                            }
                                            CommonData.mAllDeviceList = deviceInfo;
                                            MyMessage myMessage = new MyMessage();
                                            myMessage.setType("changeDeviceInfo");
                                            EventBus.getDefault().postSticky(myMessage);
                                            if (mView != null) {
                                                try {
                                                    mView.refreshDeviceInfoList(roomList, CommonData.getInstance().getDeviceMapList(deviceInfo));
                                                } catch (Exception e) {
                                                }
                                            }
                                        }

                                        if (mLoadingPopup != null) {
                                            mLoadingPopup.dismiss();
                                        }

                                    }

                                    @Override
                                    public void onFail(Object errorMessage) {
                                        if (mLoadingPopup != null) {
                                            mLoadingPopup.dismiss();
                                        }
                                        // A failure counts toward the round and, if it is last,
                                        // merges whatever statuses were collected.
                                        flagNumMap.put("failNum", flagNumMap.get("failNum") + 1);
                                        if (flagNumMap.get("failNum") + flagNumMap.get("okNum") == flagNumMap.get("totalNum")) {
                                            for (int j = 0; j < deviceInfo.size(); j++) {
                                                DeviceInfo item = deviceInfo.get(j);
                                                for (DeviceInfo deviceInfo1 : realDeviceInfo) {
                                                    if (item.getIotId().equals(deviceInfo1.getIotId())) {
                                                        if ("a1AbNeRLGn3".equals(item.getProductKey()) || "a1BxFVAFKSm".equals(item.getProductKey())) {
                                                            deviceInfo.get(j).setStatusInfo(deviceInfo1.getStatusInfo());
                                                            deviceInfo.get(j).setStatus(deviceInfo1.getStatus());
                                                        } else if ("a1cffFWaOkM".equals(item.getProductKey()) || "a1nTjcwzY9r".equals(item.getProductKey())) {
                                                            if (item.getInternalAddress() == deviceInfo1.getInternalAddress()) {
                                                                deviceInfo.get(j).setStatusInfo(deviceInfo1.getStatusInfo());
                                                                deviceInfo.get(j).setStatus(deviceInfo1.getStatus());
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            for (int k = deviceInfo.size() - 1; k >= 0; k--) {
                                                if (deviceInfo.get(k).getStatusInfo() == null) {
                                                    deviceInfo.remove(k);
                                                }
                                            }
                                            LogUtil.i("这里单元WIFI数据", CommonData.mAllDeviceList.toString());
                                            LogUtil.i("这里单元WIFI数据", deviceInfo.toString());
                                            // Unlike the matching branch of
                                            // reGetAllDeviceInfoList, this path closes the popup
                                            // again before returning, though it was already closed
                                            // at the top of the callback.
                                            if (!CommonData.isToRefresh) {
                                                if (mLoadingPopup != null) {
                                                    mLoadingPopup.dismiss();
                                                }
                                                return;
                                            }
                                            CommonData.mAllDeviceList = deviceInfo;
                                            MyMessage myMessage = new MyMessage();
                                            myMessage.setType("changeDeviceInfo");
                                            EventBus.getDefault().postSticky(myMessage);
                                            if (mView != null) {
                                                try {
                                                    mView.refreshDeviceInfoList(roomList, CommonData.getInstance().getDeviceMapList(deviceInfo));
                                                } catch (Exception e) {
                                                }
                                            }
                                        }
                                    }
                                });
                            } else if ("a1cffFWaOkM".equals(item.getProductKey()) || "a1nTjcwzY9r".equals(item.getProductKey())) {
                                // Second-pair devices also go through IotAPI.getDeviceStatus here,
                                // with a list reply merged by iotId plus internal address.
                                IotAPI.getDeviceStatus(item, new CommonListener() {
                                    @Override
                                    public void onSuccess(Object object) {
                                        List<DeviceInfo> statusList = (List<DeviceInfo>) object;
                                        realDeviceInfo.addAll(statusList);
                                        flagNumMap.put("okNum", flagNumMap.get("okNum") + 1);
                                        if (flagNumMap.get("failNum") + flagNumMap.get("okNum") == flagNumMap.get("totalNum")) {
                                            for (int j = 0; j < deviceInfo.size(); j++) {
                                                DeviceInfo item = deviceInfo.get(j);
                                                for (DeviceInfo deviceInfo1 : realDeviceInfo) {
                                                    if (item.getIotId().equals(deviceInfo1.getIotId())) {
                                                        if ("a1AbNeRLGn3".equals(item.getProductKey()) || "a1BxFVAFKSm".equals(item.getProductKey())) {
                                                            deviceInfo.get(j).setStatusInfo(deviceInfo1.getStatusInfo());
                                                            deviceInfo.get(j).setStatus(deviceInfo1.getStatus());
                                                        } else if ("a1cffFWaOkM".equals(item.getProductKey()) || "a1nTjcwzY9r".equals(item.getProductKey())) {
                                                            if (item.getInternalAddress() == deviceInfo1.getInternalAddress()) {
                                                                deviceInfo.get(j).setStatusInfo(deviceInfo1.getStatusInfo());
                                                                deviceInfo.get(j).setStatus(deviceInfo1.getStatus());
                                                                // In this method, second-pair merges also take
                                                                // typeCode from the reply.
                                                                deviceInfo.get(j).setTypeCode(deviceInfo1.getTypeCode());
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            for (int k = deviceInfo.size() - 1; k >= 0; k--) {
                                                if (deviceInfo.get(k).getStatusInfo() == null) {
                                                    deviceInfo.remove(k);
                                                }
                                            }
                                            LogUtil.i("whatquwetion", CommonData.mAllDeviceList.toString());
                                            LogUtil.i("whatquwetionss", deviceInfo.toString());
                                            if (!CommonData.isToRefresh) {
                                                if (mLoadingPopup != null) {
                                                    mLoadingPopup.dismiss();
                                                }
                                                return;
                                            }
                                            CommonData.mAllDeviceList = deviceInfo;
                                            MyMessage myMessage = new MyMessage();
                                            myMessage.setType("changeDeviceInfo");
                                            EventBus.getDefault().postSticky(myMessage);
                                            LogUtil.e("isFresh", "isFresh");
                                            if (mView != null) {
                                                try {
                                                    mView.refreshDeviceInfoList(roomList, CommonData.getInstance().getDeviceMapList(deviceInfo));
                                                } catch (Exception e) {
                                                }
                                            }
                                        }
                                        // Each success closes the popup, whether or not the round
                                        // has ended.
                                        if (mLoadingPopup != null) {
                                            mLoadingPopup.dismiss();
                                        }
                                    }

                                    @Override
                                    public void onFail(Object errorMessage) {
                                        if (mLoadingPopup != null) {
                                            mLoadingPopup.dismiss();
                                        }
                                        flagNumMap.put("failNum", flagNumMap.get("failNum") + 1);
                                        if (flagNumMap.get("failNum") + flagNumMap.get("okNum") == flagNumMap.get("totalNum")) {
                                            for (int j = 0; j < deviceInfo.size(); j++) {
                                                DeviceInfo item = deviceInfo.get(j);
                                                for (DeviceInfo deviceInfo1 : realDeviceInfo) {
                                                    if (item.getIotId().equals(deviceInfo1.getIotId())) {
                                                        if ("a1AbNeRLGn3".equals(item.getProductKey()) || "a1BxFVAFKSm".equals(item.getProductKey())) {
                                                            deviceInfo.get(j).setStatusInfo(deviceInfo1.getStatusInfo());
                                                            deviceInfo.get(j).setStatus(deviceInfo1.getStatus());
                                                        } else if ("a1cffFWaOkM".equals(item.getProductKey()) || "a1nTjcwzY9r".equals(item.getProductKey())) {
                                                            if (item.getInternalAddress() == deviceInfo1.getInternalAddress()) {
                                                                deviceInfo.get(j).setStatusInfo(deviceInfo1.getStatusInfo());
                                                                deviceInfo.get(j).setStatus(deviceInfo1.getStatus());
                                                                deviceInfo.get(j).setTypeCode(deviceInfo1.getTypeCode());
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            for (int k = deviceInfo.size() - 1; k >= 0; k--) {
                                                if (deviceInfo.get(k).getStatusInfo() == null) {
                                                    deviceInfo.remove(k);
                                                }
                                            }
                                            LogUtil.i("whatquwetion", CommonData.mAllDeviceList.toString());
                                            LogUtil.i("whatquwetionss", deviceInfo.toString());
                                            if (!CommonData.isToRefresh) {
                                                if (mLoadingPopup != null) {
                                                    mLoadingPopup.dismiss();
                                                }
                                                return;
                                            }
                                            CommonData.mAllDeviceList = deviceInfo;
                                            MyMessage myMessage = new MyMessage();
                                            myMessage.setType("changeDeviceInfo");
                                            EventBus.getDefault().postSticky(myMessage);
                                            LogUtil.e("isFresh", "isFresh");
                                            if (mView != null) {
                                                try {
                                                    mView.refreshDeviceInfoList(roomList, CommonData.getInstance().getDeviceMapList(deviceInfo));
                                                } catch (Exception e) {
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onFail(Object errorMessage) {
                        // A failed platform list only closes the popup.
                        if (mLoadingPopup != null) {
                            mLoadingPopup.dismiss();
                        }
                    }
                });
            }

            @Override

            public void onFail(Object errorMessage) {

                if (mLoadingPopup != null) {
                    mLoadingPopup.dismiss();
                }
            }
        });

    }

    /**
     * This variant never shows or closes the loading popup and ignores CommonData.isToRefresh. It
     * replaces mAllDeviceList once every status request has answered. Failures show nothing.
     */
    public void reGetAllDeviceInfoListBack() {
        // When offline, only the hint is shown; this variant leaves the popup alone.
        if (!CheckConnectUtil.isNetworkConnected()) {
            if (mView != null) {
                mView.setNoDevicesHint(true);
            }
            return;
        }
        mBiz.getAllDeviceInfoList(false, new CommonListener() {
            @Override
            public void onSuccess(Object object) {

                com.alibaba.fastjson.JSONObject jsonObject = (com.alibaba.fastjson.JSONObject) object;
                List<DeviceInfo> deviceInfo = JsonHandleUtil.arrayToList((JSONArray) jsonObject.get("deviceList"), DeviceInfo.class);
                List<RoomInfo> roomList = JsonHandleUtil.arrayToList((JSONArray) jsonObject.get("roomList"), RoomInfo.class);

                for (int i = 0; i < deviceInfo.size(); i++) {
                    DeviceInfo item = deviceInfo.get(i);
                    if (StringUtil.isEmpty(item.getNickName())) {
                        if ("a1AbNeRLGn3".equals(item.getProductKey()) || "a1BxFVAFKSm".equals(item.getProductKey())) {
                            if (item.getTypeCode() == 3) {
                                deviceInfo.get(i).setNickName("新增空调");
                            } else if (item.getTypeCode() == 4 || item.getTypeCode() == 6 || item.getTypeCode() == 7) {
                                deviceInfo.get(i).setNickName("新增恒温新风机");
                            }
                        } else if ("a1cffFWaOkM".equals(item.getProductKey()) || "a1nTjcwzY9r".equals(item.getProductKey())) {
                            if (item.getTypeCode() == 1 || item.getTypeCode() == 5) {
                                deviceInfo.get(i).setNickName("水模块" + item.getInternalAddress());
                            } else {
                                deviceInfo.get(i).setNickName("空调" + item.getInternalAddress());
                            }
                        }
                    }
                }

                // With an empty backend list, both shared lists are cleared in place and the view
                // shows no devices with the hint off. There is no popup to close.
                if (deviceInfo.size() == 0) {
                    CommonData.mAllDeviceList.clear();
                    CommonData.mAllWifiList.clear();

                    if (mView != null) {
                        LogUtil.i("AAAAA", "AAAAA");
                        mView.setDeviceInfoList(roomList, CommonData.getInstance().getDeviceMapList(deviceInfo));//设置房间 设备列表
                        mView.setNoDevicesHint(false);
                    }
                    return;
                }


                IotAPI.getDeviceList(1, 1000, null, null, DeviceInfo.OWNED_ALL, new CommonListener() {
                    @Override
                    public void onSuccess(Object result) {

                        List<DeviceInfo> deviceList = (List<DeviceInfo>) result;
                        for (int j = 0; j < deviceList.size(); j++) {
                            // The previous CommonData.mAllDeviceList supplies deviceType and
                            // typeCode here as well.
                            for (DeviceInfo deviceInfo : CommonData.mAllDeviceList) {
                                if (deviceList.get(j).getIotId().equals(deviceInfo.getIotId())) {
                                    deviceList.get(j).setDeviceType(deviceInfo.getDeviceType());
                                    if ("a1AbNeRLGn3".equals(deviceInfo.getProductKey()) || "a1BxFVAFKSm".equals(deviceInfo.getProductKey())) {
                                        deviceList.get(j).setTypeCode(deviceInfo.getTypeCode());
                                    }
                                    break;
                                }
                            }
                        }

                        CommonData.mAllWifiList = deviceList;
                        final List<DeviceInfo> realDeviceInfo = new ArrayList<>();
                        final Map<String, Integer> flagNumMap = new HashMap<>();
                        flagNumMap.put("okNum", 0);
                        flagNumMap.put("failNum", 0);
                        // totalNum counts the devices of either pair, so the round ends after that
                        // many replies, whichever ones fail.
                        int totalNum = 0;
                        for (DeviceInfo statusItem : deviceList) {
                            if ("a1AbNeRLGn3".equals(statusItem.getProductKey()) || "a1BxFVAFKSm".equals(statusItem.getProductKey())
                                    || "a1cffFWaOkM".equals(statusItem.getProductKey()) || "a1nTjcwzY9r".equals(statusItem.getProductKey())) {
                                totalNum++;
                            }
                        }
                        flagNumMap.put("totalNum", totalNum);
                        for (int i = 0; i < deviceList.size(); i++) {
                            DeviceInfo item = deviceList.get(i);
                            if ("a1AbNeRLGn3".equals(item.getProductKey()) || "a1BxFVAFKSm".equals(item.getProductKey())) {
                                IotAPI.getDeviceStatusHome(item, new CommonListener() {
                                    @Override
                                    public void onSuccess(Object result) {
                                        DeviceInfo statusDevice = (DeviceInfo) result;
                                        realDeviceInfo.add(statusDevice);
                                        flagNumMap.put("okNum", flagNumMap.get("okNum") + 1);
                                        if (flagNumMap.get("failNum") + flagNumMap.get("okNum") == flagNumMap.get("totalNum")) {
                                            for (int j = 0; j < deviceInfo.size(); j++) {
                                                DeviceInfo item = deviceInfo.get(j);
                                                for (DeviceInfo deviceInfo1 : realDeviceInfo) {
                                                    if (item.getIotId().equals(deviceInfo1.getIotId())) {
                                                        if ("a1AbNeRLGn3".equals(item.getProductKey()) || "a1BxFVAFKSm".equals(item.getProductKey())) {
                                                            deviceInfo.get(j).setStatusInfo(deviceInfo1.getStatusInfo());
                                                            deviceInfo.get(j).setStatus(deviceInfo1.getStatus());
                                                        } else if ("a1cffFWaOkM".equals(item.getProductKey()) || "a1nTjcwzY9r".equals(item.getProductKey())) {
                                                            if (item.getInternalAddress() == deviceInfo1.getInternalAddress()) {
                                                                deviceInfo.get(j).setStatusInfo(deviceInfo1.getStatusInfo());
                                                                deviceInfo.get(j).setStatus(deviceInfo1.getStatus());
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            for (int k = deviceInfo.size() - 1; k >= 0; k--) {
                                                if (deviceInfo.get(k).getStatusInfo() == null) {
                                                    deviceInfo.remove(k);
                                                }
                                            }
                                            LogUtil.i("这里单元WIFI数据", CommonData.mAllDeviceList.toString());
                                            LogUtil.i("这里单元WIFI数据", deviceInfo.toString());
                                            CommonData.mAllDeviceList = deviceInfo;
                                            MyMessage myMessage = new MyMessage();
                                            myMessage.setType("changeDeviceInfo");
                                            EventBus.getDefault().postSticky(myMessage);
                                            if (mView != null) {
                                                try {
                                                    mView.refreshDeviceInfoList(roomList, CommonData.getInstance().getDeviceMapList(deviceInfo));
                                                } catch (Exception e) {

                                                }
                                            }
                                        }

                                    }

                                    @Override
                                    public void onFail(Object errorMessage) {

                                        // When the final reply is a failure, the statuses gathered
                                        // so far are merged as on success.
                                        flagNumMap.put("failNum", flagNumMap.get("failNum") + 1);
                                        if (flagNumMap.get("failNum") + flagNumMap.get("okNum") == flagNumMap.get("totalNum")) {
                                            for (int j = 0; j < deviceInfo.size(); j++) {
                                                DeviceInfo item = deviceInfo.get(j);
                                                for (DeviceInfo deviceInfo1 : realDeviceInfo) {
                                                    if (item.getIotId().equals(deviceInfo1.getIotId())) {
                                                        if ("a1AbNeRLGn3".equals(item.getProductKey()) || "a1BxFVAFKSm".equals(item.getProductKey())) {
                                                            deviceInfo.get(j).setStatusInfo(deviceInfo1.getStatusInfo());
                                                            deviceInfo.get(j).setStatus(deviceInfo1.getStatus());
                                                        } else if ("a1cffFWaOkM".equals(item.getProductKey()) || "a1nTjcwzY9r".equals(item.getProductKey())) {
                                                            if (item.getInternalAddress() == deviceInfo1.getInternalAddress()) {
                                                                deviceInfo.get(j).setStatusInfo(deviceInfo1.getStatusInfo());
                                                                deviceInfo.get(j).setStatus(deviceInfo1.getStatus());
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            for (int k = deviceInfo.size() - 1; k >= 0; k--) {
                                                if (deviceInfo.get(k).getStatusInfo() == null) {
                                                    deviceInfo.remove(k);
                                                }
                                            }
                                            LogUtil.i("这里单元WIFI数据", CommonData.mAllDeviceList.toString());
                                            LogUtil.i("这里单元WIFI数据", deviceInfo.toString());
                                            CommonData.mAllDeviceList = deviceInfo;
                                            MyMessage myMessage = new MyMessage();
                                            myMessage.setType("changeDeviceInfo");
                                            EventBus.getDefault().postSticky(myMessage);
                                            if (mView != null) {
                                                try {
                                                    mView.refreshDeviceInfoList(roomList, CommonData.getInstance().getDeviceMapList(deviceInfo));
                                                } catch (Exception e) {

                                                }
                                            }
                                        }
                                    }
                                });
                            } else if ("a1cffFWaOkM".equals(item.getProductKey()) || "a1nTjcwzY9r".equals(item.getProductKey())) {
                                IotAPI.getDeviceStatusHome(item, new CommonListener() {
                                    @Override
                                    public void onSuccess(Object object) {
                                        List<DeviceInfo> statusList = (List<DeviceInfo>) object;
                                        realDeviceInfo.addAll(statusList);

                                        flagNumMap.put("okNum", flagNumMap.get("okNum") + 1);
                                        if (flagNumMap.get("failNum") + flagNumMap.get("okNum") == flagNumMap.get("totalNum")) {
                                            for (int j = 0; j < deviceInfo.size(); j++) {
                                                DeviceInfo item = deviceInfo.get(j);
                                                for (DeviceInfo deviceInfo1 : realDeviceInfo) {
                                                    if (item.getIotId().equals(deviceInfo1.getIotId())) {
                                                        if ("a1AbNeRLGn3".equals(item.getProductKey()) || "a1BxFVAFKSm".equals(item.getProductKey())) {
                                                            deviceInfo.get(j).setStatusInfo(deviceInfo1.getStatusInfo());
                                                            deviceInfo.get(j).setStatus(deviceInfo1.getStatus());
                                                        } else if ("a1cffFWaOkM".equals(item.getProductKey()) || "a1nTjcwzY9r".equals(item.getProductKey())) {
                                                            if (item.getInternalAddress() == deviceInfo1.getInternalAddress()) {
                                                                deviceInfo.get(j).setStatusInfo(deviceInfo1.getStatusInfo());
                                                                deviceInfo.get(j).setStatus(deviceInfo1.getStatus());
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            for (int k = deviceInfo.size() - 1; k >= 0; k--) {
                                                if (deviceInfo.get(k).getStatusInfo() == null) {
                                                    deviceInfo.remove(k);
                                                }
                                            }
                                            LogUtil.i("whatquwetion", CommonData.mAllDeviceList.toString());
                                            LogUtil.i("whatquwetionss", deviceInfo.toString());
                                            // Replaces the shared list with no
                                            // CommonData.isToRefresh check, so a round finished in
                                            // the background can overwrite a list published
                                            // meanwhile by another loader.
                                            CommonData.mAllDeviceList = deviceInfo;
                                            MyMessage myMessage = new MyMessage();
                                            myMessage.setType("changeDeviceInfo");
                                            EventBus.getDefault().postSticky(myMessage);
                                            LogUtil.e("isFresh", "isFresh");
                                            if (mView != null) {
                                                try {
                                                    mView.refreshDeviceInfoList(roomList, CommonData.getInstance().getDeviceMapList(deviceInfo));
                                                } catch (Exception e) {

                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFail(Object errorMessage) {

                                        flagNumMap.put("failNum", flagNumMap.get("failNum") + 1);
                                        if (flagNumMap.get("failNum") + flagNumMap.get("okNum") == flagNumMap.get("totalNum")) {
                                            for (int j = 0; j < deviceInfo.size(); j++) {
                                                DeviceInfo item = deviceInfo.get(j);
                                                for (DeviceInfo deviceInfo1 : realDeviceInfo) {
                                                    if (item.getIotId().equals(deviceInfo1.getIotId())) {
                                                        if ("a1AbNeRLGn3".equals(item.getProductKey()) || "a1BxFVAFKSm".equals(item.getProductKey())) {
                                                            deviceInfo.get(j).setStatusInfo(deviceInfo1.getStatusInfo());
                                                            deviceInfo.get(j).setStatus(deviceInfo1.getStatus());
                                                        } else if ("a1cffFWaOkM".equals(item.getProductKey()) || "a1nTjcwzY9r".equals(item.getProductKey())) {
                                                            if (item.getInternalAddress() == deviceInfo1.getInternalAddress()) {
                                                                deviceInfo.get(j).setStatusInfo(deviceInfo1.getStatusInfo());
                                                                deviceInfo.get(j).setStatus(deviceInfo1.getStatus());
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            for (int k = deviceInfo.size() - 1; k >= 0; k--) {
                                                if (deviceInfo.get(k).getStatusInfo() == null) {
                                                    deviceInfo.remove(k);
                                                }
                                            }
                                            LogUtil.i("whatquwetion", CommonData.mAllDeviceList.toString());
                                            LogUtil.i("whatquwetionss", deviceInfo.toString());
                                            CommonData.mAllDeviceList = deviceInfo;
                                            MyMessage myMessage = new MyMessage();
                                            myMessage.setType("changeDeviceInfo");
                                            EventBus.getDefault().postSticky(myMessage);
                                            LogUtil.e("isFresh", "isFresh");
                                            if (mView != null) {
                                                try {
                                                    mView.refreshDeviceInfoList(roomList, CommonData.getInstance().getDeviceMapList(deviceInfo));
                                                } catch (Exception e) {

                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }

                    // A failed platform list is ignored: mAllWifiList and the view keep their
                    // earlier data.
                    @Override
                    public void onFail(Object errorMessage) {

                    }
                });
            }

            // A failed backend request is ignored too; the view is not updated.
            @Override
            public void onFail(Object errorMessage) {
            }
        });

    }

    /**
     * Returns silently while bindBiz has not run. Both outcomes of the request are ignored.
     */
    public void unbindWifiSelf(String iotId) {
        if (mineBiz == null) {
            return;
        }
        mineBiz.unbindWifiSelf(iotId, new CommonListener() {
            @Override
            public void onFail(Object errorMessage) {

            }

            @Override
            public void onSuccess(Object object) {

            }
        });
    }

    /**
     * 比较两个list中的元素是否相等,避免set自动排序
     */
    public boolean equalList(List listA, List listB) {
        // Two null lists count as equal, and exactly one null gives false. Lists of different size
        // give false before any element is compared.
        if (listA == null && listB == null) {
            return true;
        }
        if (listA == null && listB != null || listB == null && listA != null) {
            return false;
        }
        if (listA.size() != listB.size()) {
            return false;
        }

        // Membership is checked both ways, so order and how often an element repeats are ignored.
        // [a, a, b] and [a, b, b] have the same size and contain each other, so they give true;
        // [a, b] and [a, c] give false.
        return listA.containsAll(listB) && listB.containsAll(listA);
    }

    /**
     * 获取地址管理列表
     */
    public void devAddressStore() {
        // The reply is cast to a raw List. A reply of another type throws ClassCastException,
        // which the catch prints instead of passing on.
        mBiz.devAddressStore(new CommonListener() {
            @Override
            public void onSuccess(Object object) {
                try {
                    List mList = (List) object;
                    if (mView != null) {
                        mView.getDevAddressStoreList(mList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Object errorMessage) {
                // A failure is only logged; the view keeps its earlier list. errorMessage must not
                // be null, because toString() is called on it.
                LogUtil.e("", "失败了：" + errorMessage.toString());
            }
        });
    }

    /**
     * An empty tree from a successful reply is not passed on, while a failure hands the view an
     * empty list. The view therefore receives an empty tree only on failure.
     */
    public void devAddressStoreTree() {
        mBiz.devAddressStoreTree(new CommonListener() {
            @Override
            public void onSuccess(Object object) {
                try {
                    List mList = (List) object;
                    if (mList.size() > 0 && mView != null) {
                        mView.getDevAddressStoreTree(mList);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Object errorMessage) {
                if (mView != null) {
                    mView.getDevAddressStoreTree(new ArrayList<>());
                }
            }
        });
    }

    /**
     * The reply text is parsed into AddressListBean. The two reflection exceptions from jsonToBean
     * are printed and the view is not called. A null reply and a failure are both ignored. mBiz
     * takes the listener before the id.
     */
    public void devAddressStoreDetail(String addressStoreId) {
        mBiz.devAddressStoreDetail(new CommonListener() {
            @Override
            public void onSuccess(Object object) {
                if (null != object) {
                    try {
                        AddressListBean mBean = (AddressListBean) JsonHandleUtil.jsonToBean(object.toString(), AddressListBean.class);
                        mView.getAddressDetail(mBean);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(Object errorMessage) {

            }
        }, addressStoreId);
    }

    /**
     * Only success is forwarded, and only to a non-null mListener. A failure never reaches the
     * caller.
     */
    public void delAddressStoreDetail(String addressStoreId, CommonListener mListener) {
        mBiz.delAddressStoreDetail(new CommonListener() {
            @Override
            public void onSuccess(Object object) {
                if (null != mListener) {
                    mListener.onSuccess(object);
                }
            }

            @Override
            public void onFail(Object errorMessage) {
            }
        }, addressStoreId);
    }

    /**
     * The reply goes to the view as a raw List; a failure is ignored.
     */
    public void devRoomUnboundAddressStoreList() {
        mBiz.devRoomUnboundAddressStoreList(new CommonListener() {
            @Override
            public void onSuccess(Object object) {
                List mList = (List) object;
                mView.getUnboundAddressStoreList(mList);
            }

            @Override
            public void onFail(Object errorMessage) {

            }
        });
    }


    /**
     * The nine values go through in the same order. On success the view's buildAddress is called
     * without data; a failure is ignored.
     */
    public void devAddressStoreSaveOrUpdate(String city, String detailedAddress, String lat, String lon, String name, String provinceName, String storeId, String countyName, String rooms) {
        mBiz.devAddressStoreSaveOrUpdate(city, detailedAddress, lat, lon, name, provinceName, storeId, countyName, rooms, new CommonListener() {
            @Override
            public void onSuccess(Object object) {
                mView.buildAddress();
            }

            @Override
            public void onFail(Object errorMessage) {

            }
        });
    }

    /**
     * page and type pass through unchanged, and the reply is cast to NoticeMessageBean for the
     * view. A failure is ignored.
     */
    public void getNoticeMessage(int page, String type) {
        mBiz.getNoticeMessage(page, type, new CommonListener() {
            @Override
            public void onSuccess(Object object) {
                NoticeMessageBean mBean = (NoticeMessageBean) object;
                mView.getNoticeMessage(mBean);
            }

            @Override
            public void onFail(Object errorMessage) {

            }
        });
    }


    /**
     * Validation runs before any request. A name that is empty after trimming, such as two spaces,
     * or one containing emoji shows a toast and returns without calling mListener. roomName must
     * not be null, since trim() is called on it. Failures reach mListener through onFail.
     */
    public void saveOrUpdateRoomInfo(String roomId, String roomName, List<DeviceInfo> deviceList, CommonListener mListener) {
        if ("".equals(roomName.trim())) {
            ToastUtil.showShortToast(R.string.home_popup_edit_hint_room_name_noempty);
            return;
        }
        if (MyStringUtil.isContainEmoji(roomName)) {
            ToastUtil.showShortToast(R.string.edit_no_emoji);
            return;
        }
        mBiz.saveOrUpdateRoomInfo(roomId, roomName, deviceList, new CommonListener() {
            @Override
            public void onSuccess(Object object) {
                // The reload starts its own requests, so mListener is called before they finish
                // and before the new list reaches the view.
                getAllDeviceInfoList();//房间排序或名称编辑成功后重新获取房间及设备信息
                ToastUtil.showLongToast(R.string.home_toast_edit_success);
                mListener.onSuccess(object);
            }

            @Override
            public void onFail(Object errorMessage) {
                mListener.onFail(errorMessage);
            }
        });
    }

    /**
     * Applies the same checks as saveOrUpdateRoomInfo. On success the reply is parsed into
     * RoomWithStatus and given to buildNewRoom before the reload. A parse failure is printed, and
     * the reload, toast and mListener still run.
     */
    public void saveOrUpdateRoomInfoNew(String roomId, String roomName, List<DeviceInfo> deviceList, CommonListener mListener, String addressStoreId) {
        if ("".equals(roomName.trim())) {
            ToastUtil.showShortToast(R.string.home_popup_edit_hint_room_name_noempty);
            return;
        }
        if (MyStringUtil.isContainEmoji(roomName)) {
            ToastUtil.showShortToast(R.string.edit_no_emoji);
            return;
        }
        mBiz.saveOrUpdateRoomInfoNew(roomId, roomName, deviceList, new CommonListener() {
            @Override
            public void onSuccess(Object object) {
                try {
                    RoomWithStatus mRoom = (RoomWithStatus) JsonHandleUtil.jsonToBean(object.toString(), RoomWithStatus.class);
                    mView.buildNewRoom(mRoom);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
                getAllDeviceInfoList();//房间排序或名称编辑成功后重新获取房间及设备信息
                ToastUtil.showLongToast(R.string.home_toast_edit_success);
                mListener.onSuccess(object);
            }

            @Override
            public void onFail(Object errorMessage) {
                mListener.onFail(errorMessage);
            }
        }, addressStoreId);
    }

    /**
     * Forwards the position to the server; mBiz.stateLocation takes the listener first and then
     * lat, lon, county, city and province. Success reaches mListener, but failure does not, so
     * callers cannot rely on onFail.
     */
    public void stateLocation(CommonListener mListener, String lat, String lon,
                              String countyName, String city, String provinceName) {
        mBiz.stateLocation(new CommonListener() {
            @Override
            public void onSuccess(Object object) {
                mListener.onSuccess(object);
            }

            @Override
            public void onFail(Object errorMessage) {

            }
        }, lat, lon, countyName, city, provinceName);
    }


    /**
     * On success the full device load runs, then the toast, then a sticky DeleteRoomEvent carrying
     * the room id, which subscribers that register later still receive. A failure is ignored.
     */
    public void deleteRoom(String roomId) {
        mBiz.deleteRoom(roomId, new CommonListener() {
            @Override
            public void onSuccess(Object object) {
                getAllDeviceInfoList();//删除房间成功后重新获取房间及设备信息
                ToastUtil.showLongToast(R.string.home_toast_delete_success);
                EventBus.getDefault().postSticky(new DeleteRoomEvent(roomId));
            }

            @Override
            public void onFail(Object errorMessage) {

            }
        });
    }

    /**
     * Unbind chain for devices of either product-key pair; any other product key does nothing and
     * shows nothing. After a first unbindWifiSelf succeeds, a device owned as OWNED_MANAGER
     * continues in unbindUnitDevice. Any other device sends unbindWifiSelf twice more and then
     * unbindUserAndDev. Each step runs only after the previous one succeeded; a failure shows the
     * fail toast and ends the chain.
     */
    public void unBindDevice(DeviceInfo deviceInfo) {

        if ("a1AbNeRLGn3".equals(deviceInfo.getProductKey()) || "a1BxFVAFKSm".equals(deviceInfo.getProductKey())) {
            mineBiz.unbindWifiSelf(deviceInfo.getIotId(), new CommonListener() {
                @Override
                public void onSuccess(Object object) {
                    if (deviceInfo.getOwned() == DeviceInfo.OWNED_MANAGER) {
                        unbindUnitDevice(deviceInfo.getIotId());
                    } else {
                        mineBiz.unbindWifiSelf(deviceInfo.getIotId(), new CommonListener() {
                            @Override
                            public void onSuccess(Object object) {
                                mineBiz.unbindWifiSelf(deviceInfo.getIotId(), new CommonListener() {
                                    @Override
                                    public void onSuccess(Object object) {
                                        IotAPI.unbindUserAndDev(deviceInfo.getIotId(), new CommonListener() {
                                            @Override
                                            public void onSuccess(Object object) {
                                                // The success toast and the full reload happen only
                                                // after the platform unbind has succeeded.
                                                ToastUtil.showShortToast(R.string.home_toast_unbind_success);
                                                getAllDeviceInfoList();
                                            }

                                            @Override
                                            public void onFail(Object errorMessage) {
                                                ToastUtil.showShortToast(R.string.home_toast_unbind_fail);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFail(Object errorMessage) {
                                        ToastUtil.showShortToast(R.string.home_toast_unbind_fail);
                                    }
                                });
                            }

                            @Override
                            public void onFail(Object errorMessage) {
                                ToastUtil.showShortToast(R.string.home_toast_unbind_fail);
                            }
                        });

                    }

                }

                @Override
                public void onFail(Object errorMessage) {
                    ToastUtil.showShortToast(R.string.home_toast_unbind_fail);
                }
            });
        } else if ("a1cffFWaOkM".equals(deviceInfo.getProductKey()) || "a1nTjcwzY9r".equals(deviceInfo.getProductKey())) {
            // Second-pair devices go through the same chain, step for step, as the first pair.
            mineBiz.unbindWifiSelf(deviceInfo.getIotId(), new CommonListener() {
                @Override
                public void onSuccess(Object object) {
                    if (deviceInfo.getOwned() == DeviceInfo.OWNED_MANAGER) {
                        unbindUnitDevice(deviceInfo.getIotId());
                    } else {
                        mineBiz.unbindWifiSelf(deviceInfo.getIotId(), new CommonListener() {
                            @Override
                            public void onSuccess(Object object) {
                                mineBiz.unbindWifiSelf(deviceInfo.getIotId(), new CommonListener() {
                                    @Override
                                    public void onSuccess(Object object) {
                                        IotAPI.unbindUserAndDev(deviceInfo.getIotId(), new CommonListener() {
                                            @Override
                                            public void onSuccess(Object object) {
                                                ToastUtil.showShortToast(R.string.home_toast_unbind_success);
                                                getAllDeviceInfoList();
                                            }

                                            @Override
                                            public void onFail(Object errorMessage) {
                                                ToastUtil.showShortToast(R.string.home_toast_unbind_fail);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFail(Object errorMessage) {
                                        ToastUtil.showShortToast(R.string.home_toast_unbind_fail);
                                    }
                                });
                            }

                            @Override
                            public void onFail(Object errorMessage) {
                                ToastUtil.showShortToast(R.string.home_toast_unbind_fail);
                            }
                        });

                    }

                }

                @Override
                public void onFail(Object errorMessage) {
                    ToastUtil.showShortToast(R.string.home_toast_unbind_fail);
                }
            });
        }


    }

    /**
     * The order is: schedules of the device, then two unbindWifiSelf requests, then the platform
     * unbind, then a toast and a reload. A failure at any step shows the fail toast and stops, and
     * the code does not undo earlier steps.
     */
    public void unbindUnitDevice(String iotId) {

        scheduleBiz.unbindWifiScheduleList(iotId, new CommonListener() {
            @Override
            public void onSuccess(Object object) {
                mineBiz.unbindWifiSelf(iotId, new CommonListener() {
                    @Override
                    public void onSuccess(Object object) {
                        mineBiz.unbindWifiSelf(iotId, new CommonListener() {
                            @Override
                            public void onSuccess(Object object) {
                                IotAPI.unbindUserAndDev(iotId, new CommonListener() {
                                    @Override
                                    public void onSuccess(Object object) {
                                        ToastUtil.showShortToast(R.string.home_toast_unbind_success);
                                        getAllDeviceInfoList();
                                    }

                                    @Override
                                    public void onFail(Object errorMessage) {
                                        ToastUtil.showShortToast(R.string.home_toast_unbind_fail);
                                    }
                                });
                            }

                            @Override
                            public void onFail(Object errorMessage) {
                                ToastUtil.showShortToast(R.string.home_toast_unbind_fail);
                            }
                        });
                    }

                    @Override
                    public void onFail(Object errorMessage) {
                        ToastUtil.showShortToast(R.string.home_toast_unbind_fail);
                    }
                });
            }

            @Override
            public void onFail(Object errorMessage) {
                ToastUtil.showShortToast(R.string.home_toast_unbind_fail);
            }
        });
    }


    /**
     * A null reply is dropped; otherwise the GroupSceneInfo list goes to the view while one is
     * attached. A failure is ignored.
     */
    public void getScheduleList() {
        scheduleBiz.getSceneList(new CommonListener() {
            @Override
            public void onSuccess(Object object) {
                if (object == null) return;
                List<GroupSceneInfo> sceneList = (List<GroupSceneInfo>) object;
                if (mView != null) {
                    mView.setScheduleList(sceneList);
                }
            }

            @Override
            public void onFail(Object errorMessage) {

            }
        });
    }

    /**
     * Both outcomes are ignored, and the view is not refreshed here.
     */
    public void deleteSchedule(List<MySceneInfo> mySceneInfoList) {
        scheduleBiz.deleteScene(mySceneInfoList, new CommonListener() {
            @Override
            public void onSuccess(Object object) {

            }

            @Override
            public void onFail(Object errorMessage) {

            }
        });
    }

    /**
     * Applies the same empty and emoji checks as for room names, with a device-name toast; newName
     * must not be null. Only success reaches mListener.
     */
    public void setDevcieNickName(String iotId, String newName, CommonListener mListener) {
        if ("".equals(newName.trim())) {
            ToastUtil.showShortToast(R.string.home_popup_edit_hint_name_noempty);
            return;
        }
        if (MyStringUtil.isContainEmoji(newName)) {
            ToastUtil.showShortToast(R.string.edit_no_emoji);
            return;
        }
        mBiz.setDeviceNickName(iotId, newName, new CommonListener() {
            @Override
            public void onSuccess(Object object) {
                mListener.onSuccess(object);
            }

            @Override
            public void onFail(Object errorMessage) {
            }
        });
    }


    public void bindSharedDevice(String qrKey) {

        // Works in two steps: the platform turns the QR key into a list of device ids, and the
        // backend then binds them. A null or empty list stops with a toast before the backend is
        // asked.
        IotAPI.bindQrCode(qrKey, new CommonListener() {
            @Override
            public void onSuccess(Object object) {
                List<String> deviceList = (List<String>) object;
                if (deviceList == null || deviceList.size() == 0) {
                    ToastUtil.showShortToast(R.string.home_toast_bind_scan_no_device);
                    return;
                }
                mBiz.bindSharedDevice(deviceList, new CommonListener() {
                    @Override
                    public void onSuccess(Object object) {
                        ToastUtil.showShortToast(R.string.home_toast_bind_success);
                        // After a bind, the full device load runs so that the new devices appear.
                        // A backend failure is ignored.
                        getAllDeviceInfoList();
                    }

                    @Override
                    public void onFail(Object errorMessage) {
                    }
                });
            }

            @Override
            public void onFail(Object errorMessage) {
                // The platform failure is cast to String. An empty or null message falls back to
                // the generic fail text; otherwise the message itself is shown.
                String msg = (String) errorMessage;
                if (StringUtil.isEmpty(msg)) {
                    ToastUtil.showShortToast(R.string.home_toast_bind_fail);
                } else {
                    ToastUtil.showShortToast(msg);
                }
            }
        });
    }

    /**
     * Like the other switch setters below, this forwards only success to mListener and drops
     * failure, so callers never see onFail.
     */
    public void setexceptionNoticeOff(CommonListener mListener) {
        mBiz.setexceptionNoticeOff(new CommonListener() {
            @Override
            public void onSuccess(Object object) {
                mListener.onSuccess(object);
            }

            @Override
            public void onFail(Object errorMessage) {

            }
        });

    }

    /**
     * Forwards success only, as the other switch setters do.
     */
    public void setexceptionNoticeOn(CommonListener mListener) {
        mBiz.setexceptionNoticeOn(new CommonListener() {
            @Override
            public void onSuccess(Object object) {
                mListener.onSuccess(object);
            }

            @Override
            public void onFail(Object errorMessage) {

            }
        });
    }

    /**
     * Forwards success only; mListener must not be null when a reply arrives.
     */
    public void setbeHomeNoticeOff(CommonListener mListener) {
        mBiz.setbeHomeNoticeOff(new CommonListener() {
            @Override
            public void onSuccess(Object object) {
                mListener.onSuccess(object);
            }

            @Override
            public void onFail(Object errorMessage) {

            }
        });
    }

    /**
     * Forwards success only; a failure leaves the caller waiting with no callback.
     */
    public void setbeHomeNoticeOn(CommonListener mListener) {
        mBiz.setbeHomeNoticeOn(new CommonListener() {
            @Override
            public void onSuccess(Object object) {
                mListener.onSuccess(object);
            }

            @Override
            public void onFail(Object errorMessage) {

            }
        });
    }

    /**
     * Forwards success only, with no view update of its own.
     */
    public void setleaveHomeNoticeOff(CommonListener mListener) {
        mBiz.setleaveHomeNoticeOff(new CommonListener() {
            @Override
            public void onSuccess(Object object) {
                mListener.onSuccess(object);
            }

            @Override
            public void onFail(Object errorMessage) {

            }
        });

    }

    /**
     * Forwards success only, like its sibling setters.
     */
    public void setleaveHomeNoticeOn(CommonListener mListener) {
        mBiz.setleaveHomeNoticeOn(new CommonListener() {
            @Override
            public void onSuccess(Object object) {
                mListener.onSuccess(object);
            }

            @Override
            public void onFail(Object errorMessage) {

            }
        });
    }

    /**
     * Forwards only success of the detail request, in the same way as the switch setters.
     */
    public void getDetail(CommonListener mListener) {
        mBiz.getDetail(new CommonListener() {
            @Override
            public void onSuccess(Object object) {
                mListener.onSuccess(object);
            }

            @Override
            public void onFail(Object errorMessage) {

            }
        });
    }


    /**
     * Passes the flag to the view when one is attached; no request is made.
     */
    public void setListFlagAc(int listFlag_ac) {
        if (mView != null) {
            mView.setListFlagAc(listFlag_ac);
        }
    }

}
