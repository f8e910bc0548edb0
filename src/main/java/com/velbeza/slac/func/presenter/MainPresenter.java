/*
 * Drives the main screen: it finds the phone's region (by Wi-Fi through the biz layer, otherwise
 * by IP on a worker thread), fetches weather for it, loads the account's devices, checks for an
 * app update and handles logout followed by a fresh login. Device loading is a three-step chain:
 * the biz list is filtered to entries with the first product key and type code 4, those are
 * matched by iotId against the IoT platform's device list, and each match's status is fetched.
 * When every status call has answered, the result goes into CommonData.mAllPauDeviceList and to
 * the view. reGetAllDeviceInfoList repeats the chain for refreshes and uses equalList to skip
 * results that change nothing.
 */
package com.velbeza.slac.func.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.velbeza.pickcity.utils.StringUtil;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.amap.api.location.AMapLocation;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseApplication;
import com.velbeza.slac.base.BasePresenter;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.base.MyMessage;
import com.velbeza.slac.common.CommonData;
import com.velbeza.slac.common.configure.DeviceInfo;
import com.velbeza.slac.common.iot.IotAPI;
import com.velbeza.slac.common.utils.CheckConnectUtil;
import com.velbeza.slac.common.utils.JsonHandleUtil;
import com.velbeza.slac.common.utils.LogUtil;
import com.velbeza.slac.common.utils.SharedPreferencesUtil;
import com.velbeza.slac.common.utils.ToastUtil;
import com.velbeza.slac.common.utils.VersionCheckUtil;
import com.velbeza.slac.func.model.biz.MainBiz;
import com.velbeza.slac.func.view.MainActivity;
import com.velbeza.slac.func.view.impl.IMainView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MainPresenter extends BasePresenter<IMainView,Object> {
    private MainBiz mBiz;

    @Override
    protected void bindBiz() {
        // mBiz is only assigned here, so every method below that uses it needs bindBiz to have run
        // first; MainBiz receives mBindLifecycle.
        mBiz = new MainBiz(mBindLifecycle);
    }
    /**
     * Filled by checkUpdate with the installed version name just before it is sent to the biz
     * update check.
     */
    private String oldVersionStr = "";
    /**
     * Allows one automatic retry of startLocation after a failure and is reset to false on any
     * success, so a later failure may retry again. Example: the Wi-Fi lookup fails, the flag
     * becomes true and startLocation reruns; if that run fails too, no further retry happens.
     */
    private boolean locationRetried = false;


	/**
	 * Picks the lookup by connection type: with Wi-Fi connected the biz layer returns an
	 * AMapLocation, otherwise the IP lookup returns a JSONObject; both paths report through
	 * setLocation on the view.
	 */
	public void startLocation() {
        if (CheckConnectUtil.isWifiConnected(BaseApplication.getContext())) {
            mBiz.getLocationByWifi(new CommonListener() {
                @Override
                public void onSuccess(Object resultbean) {
                    locationRetried = false;
                    AMapLocation amapLocation = (AMapLocation) resultbean;
                    //当前省
                    String province = amapLocation.getProvince();
                    //当前城市
                    String city = amapLocation.getCity();
                    LogUtil.i("定位城市", city);
                    //当前区
                    String district = amapLocation.getDistrict();

                    if(mView!=null){
                        mView.setLocation(province,city,district);
                    }
                }

                @Override
                public void onFail(Object resultbean) {
                    LogUtil.e("定位错误", "" + resultbean);
                    // Retry once; the rerun checks Wi-Fi again, so it can switch to the IP path if
                    // Wi-Fi dropped in the meantime.
                    if (!locationRetried) {
                        locationRetried = true;
                        startLocation();
                    }
                }
            });
        } else {
            // The IP lookup is started on a new thread rather than on the caller's thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mBiz.getLocationByIp(new CommonListener() {
                        @Override
                        public void onSuccess(Object resultbean) {
                            JSONObject obj = (JSONObject) resultbean;

                            try {
                                // The IP result must hold province and city keys; a missing key
                                // makes org.json's get throw JSONException, which leads into the
                                // single retry below.
                                String province = (String) obj.get("province");
                                String city = (String) obj.get("city");
                                locationRetried = false;

                                if(mView!=null){
                                    // The IP lookup gives no district, so a fixed placeholder text
                                    // is sent in its place.
                                    mView.setLocation(province,city,"无");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();

                                if (!locationRetried) {
                                    locationRetried = true;
                                    startLocation();
                                }
                            }
                        }

                        @Override
                        public void onFail(Object resultbean) {
                            LogUtil.e("定位错误", "" + resultbean);
                            if (!locationRetried) {
                                locationRetried = true;
                                startLocation();
                            }
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Passes the location parts to the biz weather request and hands the fastjson JSONObject
     * result to the view; a failure is only logged.
     */
    public void getWeather(String province, String city, String district) {
        mBiz.getWeahter(province, city, district, new CommonListener() {
            @Override
            public void onSuccess(Object resultbean) {
                if(mView!=null){
                    mView.setWeather((com.alibaba.fastjson.JSONObject) resultbean);
                }

                LogUtil.e("获取天气成功", "" + resultbean);
            }

            @Override
            public void onFail(Object resultbean) {
                LogUtil.e("获取天气错误", "" + resultbean);
            }
        });

    }

    /**
     * First load of the device list; without a network it only shows a toast and makes no request.
     */
    public void getAllDeviceInfoList() {

        if (!CheckConnectUtil.isNetworkConnected()) {
            ToastUtil.showShortToast(R.string.toast_no_net);
            if(mView!=null){

            }
        } else {

            mBiz.getAllDeviceInfoList(new CommonListener() {
                @Override
                public void onSuccess(Object resultbean) {
                    // The biz result is a fastjson object whose deviceList array is converted into
                    // DeviceInfo objects.
                    List<DeviceInfo> deviceInfoList = JsonHandleUtil.arrayToList((JSONArray) ((com.alibaba.fastjson.JSONObject) resultbean).get("deviceList"), DeviceInfo.class);
                    List<DeviceInfo> mPauList = new ArrayList<>();
                    for (int i = 0; i < deviceInfoList.size(); i++) {
                        DeviceInfo deviceInfo_this = deviceInfoList.get(i);
                        // Only entries without a nickname get a default one, built from product
                        // key and type code. Example: an entry with the second product key, type
                        // code 1 and internal address 5 becomes 水模块5; with type code 2 it becomes
                        // 空调5.
                        if (StringUtil.isEmpty(deviceInfo_this.getNickName())) {
                            if ("a1AbNeRLGn3".equals(deviceInfo_this.getProductKey())) {
                                if (deviceInfo_this.getTypeCode() == 3) {
                                    deviceInfoList.get(i).setNickName("新增空调");//PAU 空调
                                } else if (deviceInfo_this.getTypeCode() == 4) {
                                    deviceInfoList.get(i).setNickName("新增全热交换器");//PAU 全热
                                }
                            } else if ("a1cffFWaOkM".equals(deviceInfo_this.getProductKey())) {
                                if (deviceInfo_this.getTypeCode() == 1) {
                                    deviceInfoList.get(i).setNickName("水模块" + deviceInfo_this.getInternalAddress());
                                } else {
                                    deviceInfoList.get(i).setNickName("空调" + deviceInfo_this.getInternalAddress());
                                }

                            }
                        }
                        // Checked after naming, so kept devices already carry their default
                        // nickname; only the first product key with type code 4 enters mPauList.
                        if ("a1AbNeRLGn3".equals(deviceInfo_this.getProductKey()) && deviceInfo_this.getTypeCode() == 4)//全热
                        {
                            mPauList.add(deviceInfo_this);
                        }
                    }

                    // Published before the platform query because the nested callback reads the
                    // list from CommonData; it is replaced by the status-bearing list once all
                    // status calls finish.
                    CommonData.mAllPauDeviceList = mPauList;

                    if(mView!=null){

                    }

                    // With no qualifying devices the platform query is skipped and CommonData
                    // holds the empty list.
                    if (mPauList.size() == 0) {

                        if(mView!=null){

                        }
                    } else {
                        //再得到真实有效的Pau设备
                        IotAPI.getDeviceList(1, 1000, null, null, DeviceInfo.OWNED_ALL, new CommonListener() {
                            @Override
                            public void onSuccess(Object resultbean) {
                                // Platform devices are matched by iotId against the stored list,
                                // and each match takes the stored device type, nickname and MAC.
                                // Devices on only one side are dropped. Example: stored ids A and
                                // B and platform ids B and C give one device, B.
                                List<DeviceInfo> wifiDeviceInfoList = (List<DeviceInfo>) resultbean;
                                List<DeviceInfo> mRealPauDeviceInfoList_nostatus = new ArrayList<DeviceInfo>();//实际添加的Pau设备
                                List<DeviceInfo> mRealPauDeviceInfoList_withstatus = new ArrayList<DeviceInfo>();//带状态的Pau设备
                                for (int i = 0; i < wifiDeviceInfoList.size(); i++) {
                                    //进行过滤比较
                                    for (DeviceInfo dev : CommonData.mAllPauDeviceList) {
                                        if (wifiDeviceInfoList.get(i).getIotId().equals(dev.getIotId())) {
                                            //将dev覆盖
                                            wifiDeviceInfoList.get(i).setDeviceType(dev.getDeviceType());
                                            wifiDeviceInfoList.get(i).setNickName(dev.getNickName());
                                            wifiDeviceInfoList.get(i).setMac(dev.getMac());
                                            mRealPauDeviceInfoList_nostatus.add(wifiDeviceInfoList.get(i));
                                            break;
                                        }
                                    }
                                }

                                // Counts answers from the asynchronous status calls, shared by
                                // every callback; the outcome is decided only when okNum plus
                                // failNum equals the matched count. Example: with 3 devices where
                                // 2 succeed, the view gets the 2-device list if a success arrives
                                // last, but only the failure toast if the failure arrives last.
                                // With zero matches no callback runs and nothing further happens.
                                Map<String, Integer> flagNumMap = new HashMap<String, Integer>();
                                flagNumMap.put("okNum", 0);
                                flagNumMap.put("failNum", 0);
                                for (int i = 0; i < mRealPauDeviceInfoList_nostatus.size(); i++) {
                                    final DeviceInfo pauDeviceInfo = mRealPauDeviceInfoList_nostatus.get(i);
                                    if ("a1AbNeRLGn3".equals(pauDeviceInfo.getProductKey())) {
                                        // Each device gets a setPauStartPost call for its iotId
                                        // right before its status request.
                                        IotAPI.setPauStartPost(pauDeviceInfo.getIotId());
                                        IotAPI.getDeviceStatus(pauDeviceInfo, new CommonListener() {
                                            @Override
                                            public void onSuccess(Object resultbean) {
                                                DeviceInfo realDevice = (DeviceInfo) resultbean;
                                                // Status results are added in the order they arrive,
                                                // not in matched-list order.
                                                mRealPauDeviceInfoList_withstatus.add(realDevice);
                                                flagNumMap.put("okNum", flagNumMap.get("okNum") + 1);
                                                int flag = flagNumMap.get("okNum") + flagNumMap.get("failNum");
                                                if (flag == mRealPauDeviceInfoList_nostatus.size()) {
                                                    //表示足够了 那么存储到本地
                                                    CommonData.mAllPauDeviceList = mRealPauDeviceInfoList_withstatus;

                                                    if(mView!=null){
                                                        mView.setDeviceInfoList(mRealPauDeviceInfoList_withstatus);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onFail(Object resultbean) {
                                                flagNumMap.put("failNum", flagNumMap.get("failNum") + 1);
                                                int flag = flagNumMap.get("okNum") + flagNumMap.get("failNum");
                                                if (flag == mRealPauDeviceInfoList_nostatus.size()) {
                                                    // Shown only when the last answer is a failure, even
                                                    // if earlier ones succeeded; CommonData then still
                                                    // holds the filtered biz list.
                                                    ToastUtil.showLongToast(R.string.home_toast_getdevicestatus_fail);

                                                    if(mView!=null){

                                                    }
                                                }
                                            }
                                        });
                                    }
                                }
                            }

                            @Override
                            public void onFail(Object resultbean) {
                                // If the platform list cannot be fetched, only a toast appears and
                                // CommonData keeps the filtered biz list.
                                ToastUtil.showLongToast(R.string.home_toast_getdevicestatus_fail);

                                if(mView!=null){

                                }
                            }
                        });

                    }
                }

                @Override
                public void onFail(Object resultbean) {
                    // If the biz device list fails, only a toast appears and CommonData is left
                    // unchanged.
                    ToastUtil.showLongToast(R.string.home_toast_getdevicelist_fail);

                    if(mView!=null){

                    }
                }
            });
        }
    }

    /**
     * Calls setPauStartPost for each device's iotId in the given list; an empty list does nothing.
     */
    public void startPost(final List<DeviceInfo> pauList) {
        for (int i = 0; i < pauList.size(); i++) {
            IotAPI.setPauStartPost(pauList.get(i).getIotId());
        }
    }

    /**
     * Refresh variant of the load: same naming, filtering, matching and status steps, but it shows
     * no failure toasts, matches against its local list instead of CommonData, calls no
     * setPauStartPost, and publishes a result only when it differs from
     * CommonData.mAllPauDeviceList.
     */
    public void reGetAllDeviceInfoList() {
        if (!CheckConnectUtil.isNetworkConnected()) {
            ToastUtil.showShortToast(R.string.toast_no_net);
        } else {
            mBiz.getAllDeviceInfoList(new CommonListener() {
                @Override
                public void onSuccess(Object resultbean) {
                    List<DeviceInfo> deviceInfoList = JsonHandleUtil.arrayToList((JSONArray) ((com.alibaba.fastjson.JSONObject) resultbean).get("deviceList"), DeviceInfo.class);
                    final List<DeviceInfo> mPauList = new ArrayList<>();
                    for (int i = 0; i < deviceInfoList.size(); i++) {
                        DeviceInfo deviceInfo_this = deviceInfoList.get(i);
                        if (StringUtil.isEmpty(deviceInfo_this.getNickName())) {
                            if ("a1AbNeRLGn3".equals(deviceInfo_this.getProductKey())) {
                                if (deviceInfo_this.getTypeCode() == 3) {
                                    deviceInfoList.get(i).setNickName("新增空调");//PAU 空调
                                } else if (deviceInfo_this.getTypeCode() == 4) {
                                    deviceInfoList.get(i).setNickName("新增全热交换器");//PAU 全热
                                }
                            } else if ("a1cffFWaOkM".equals(deviceInfo_this.getProductKey())) {
                                if (deviceInfo_this.getTypeCode() == 1) {
                                    deviceInfoList.get(i).setNickName("水模块" + deviceInfo_this.getInternalAddress());
                                } else {
                                    deviceInfoList.get(i).setNickName("空调" + deviceInfo_this.getInternalAddress());
                                }
                            }
                        }
                        if ("a1AbNeRLGn3".equals(deviceInfo_this.getProductKey()) && deviceInfo_this.getTypeCode() == 4)//全热
                        {
                            mPauList.add(deviceInfo_this);
                        }
                    }

                    if (mPauList.size() == 0) {
                        // Clears the shared list in place, so any holder of that same list object
                        // sees it empty, and then refreshes the view with it.
                        CommonData.mAllPauDeviceList.clear();
                            mView.refreshDeviceInfoList(CommonData.mAllPauDeviceList);

                    } else {
                        //再得到真实有效的Pau设备
                        IotAPI.getDeviceList(1, 1000, null, null, DeviceInfo.OWNED_ALL, new CommonListener() {
                            @Override
                            public void onSuccess(Object resultbean) {
                                List<DeviceInfo> wifiDeviceInfoList = (List<DeviceInfo>) resultbean;
                                List<DeviceInfo> mRealPauDeviceInfoList_nostatus = new ArrayList<DeviceInfo>();//实际添加的Pau设备
                                final List<DeviceInfo> mRealPauDeviceInfoList_withstatus = new ArrayList<DeviceInfo>();//带状态的Pau设备
                                for (int i = 0; i < wifiDeviceInfoList.size(); i++) {
                                    //进行过滤比较
                                    for (DeviceInfo dev : mPauList) {
                                        if (wifiDeviceInfoList.get(i).getIotId().equals(dev.getIotId())) {
                                            //将dev覆盖
                                            wifiDeviceInfoList.get(i).setDeviceType(dev.getDeviceType());
                                            wifiDeviceInfoList.get(i).setNickName(dev.getNickName());
                                            wifiDeviceInfoList.get(i).setMac(dev.getMac());
                                            mRealPauDeviceInfoList_nostatus.add(wifiDeviceInfoList.get(i));
                                            break;
                                        }

                                    }
                                }

                                Map<String, Integer> flagNumMap = new HashMap<String, Integer>();
                                flagNumMap.put("okNum", 0);
                                flagNumMap.put("failNum", 0);
                                for (int i = 0; i < mRealPauDeviceInfoList_nostatus.size(); i++) {
                                    final DeviceInfo deviceInfo = mRealPauDeviceInfoList_nostatus.get(i);
                                    if ("a1AbNeRLGn3".equals(deviceInfo.getProductKey())) {
                                        IotAPI.getDeviceStatus(deviceInfo, new CommonListener() {
                                            @Override
                                            public void onSuccess(Object resultbean) {
                                                DeviceInfo realDevice = (DeviceInfo) resultbean;
                                                mRealPauDeviceInfoList_withstatus.add(realDevice);
                                                flagNumMap.put("okNum", flagNumMap.get("okNum") + 1);
                                                int flag = flagNumMap.get("okNum") + flagNumMap.get("failNum");
                                                if (flag == mRealPauDeviceInfoList_nostatus.size()) {
                                                    //表示足够了 那么存储到本地
                                                    //先比较 避免同样操作
                                                    if (!equalList(CommonData.mAllPauDeviceList, mRealPauDeviceInfoList_withstatus)) {
                                                        CommonData.mAllPauDeviceList = mRealPauDeviceInfoList_withstatus;

                                                        MyMessage myMessage = new MyMessage();
                                                        myMessage.setType("changeDeviceInfo");
                                                        EventBus.getDefault().post(myMessage);
                                                        ((IMainView) mView).refreshDeviceInfoList(mRealPauDeviceInfoList_withstatus);
                                                    }

                                                }
                                            }

                                            @Override
                                            public void onFail(Object resultbean) {
                                                // Failures count toward the total too, so when the
                                                // last answer is a failure a partial list of the
                                                // successful devices can still be published here.
                                                flagNumMap.put("failNum", flagNumMap.get("failNum") + 1);
                                                int flag = flagNumMap.get("okNum") + flagNumMap.get("failNum");
                                                if (flag == mRealPauDeviceInfoList_nostatus.size()) {
                                                    if (!equalList(CommonData.mAllPauDeviceList, mRealPauDeviceInfoList_withstatus)) {
                                                        CommonData.mAllPauDeviceList = mRealPauDeviceInfoList_withstatus;

                                                        MyMessage myMessage = new MyMessage();
                                                        myMessage.setType("changeDeviceInfo");
                                                        EventBus.getDefault().post(myMessage);
                                                        ((IMainView) mView).refreshDeviceInfoList(mRealPauDeviceInfoList_withstatus);
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }
                            }

                            @Override
                            public void onFail(Object resultbean) {
                            }
                        });

                    }
                }

                @Override
                public void onFail(Object resultbean) {
                }
            });
        }
    }

    /**
     * Order-insensitive comparison: two nulls are equal, a single null is not, sizes must match,
     * and each list must contain all elements of the other by equals. Example: [A,B] and [B,A] are
     * equal; [A,A,B] and [A,B,B] also count as equal because both containsAll checks pass.
     */
    public boolean equalList(List listA, List listB) {
        boolean flag = true;
        if (listA == null && listB == null) {
            return flag;
        } else if (listA == null && listB != null) {
            return !flag;
        } else if (listB == null && listA != null) {
            return !flag;
        } else if (listA.size() != listB.size()) {
            return !flag;
        } else {
            boolean containsA = listA.containsAll(listB);
            boolean containsB = listB.containsAll(listA);

            if (!containsA || !containsB) {
                return !flag;
            }
        }
        return flag;
    }

    public void logout() {

        // Logs out and then logs straight back in; the saved nickname falls back to the phone
        // number when the account has none, and MainActivity is opened again. A failure at either
        // step shows the relogin toast.
        IotAPI.logout(new CommonListener() {
            @Override
            public void onSuccess(Object resultbean) {
                IotAPI.login(new CommonListener() {
                    @Override
                    public void onSuccess(Object resultbean) {
                        if (TextUtils.isEmpty(LoginBusiness.getUserInfo().userNick)) {
                            SharedPreferencesUtil.getInstance().putData("key_user_nickname", LoginBusiness.getUserInfo().userPhone);
                        } else {
                            SharedPreferencesUtil.getInstance().putData("key_user_nickname", LoginBusiness.getUserInfo().userNick);
                        }

                        mView.toOtherPage(MainActivity.class);
                    }

                    @Override
                    public void onFail(Object resultbean) {

                        LogUtil.v("login", "错误：" + resultbean);
                        ToastUtil.showLongToast(R.string.login_toast_relogin);
                    }
                });
            }

            @Override
            public void onFail(Object resultbean) {
                LogUtil.e("logout", "错误：" + resultbean);
                ToastUtil.showLongToast(R.string.login_toast_relogin);
            }
        });
    }

    /**
     * Set by checkUpdate from the path field of the update result.
     */
    String url_upgrade = "";
    /**
     * Becomes true once a non-null update result arrives and is never set back to false here.
     */
    boolean isToUpgrade = false;
    /**
     * Sends the installed version name to the biz check; a non-null result means an update exists,
     * and its path is appended to a fixed server URL for the confirm popup. A null result changes
     * nothing.
     */
    public void checkUpdate() {
        oldVersionStr = VersionCheckUtil.getAppVersionName();
        mBiz.checkUpdate(oldVersionStr, new CommonListener() {
            @Override
            public void onSuccess(Object resultbean) {
                if(resultbean!=null){
                    com.alibaba.fastjson.JSONObject object = (com.alibaba.fastjson.JSONObject) resultbean;

                    isToUpgrade = true;
                    url_upgrade = (String) object.get("path");

                    if(mView!=null){
                        mView.initConfirmPopup(isToUpgrade,"http://203.0.113.10:8080/slzgweb/weather/getImage?filePath=" + url_upgrade);
                }
                }else{
                    if(mView!=null){
                    }
                }
            }

            @Override
            public void onFail(Object resultbean) {
                LogUtil.e("获取更新失败",""+resultbean);
            }
        });
    }
}
