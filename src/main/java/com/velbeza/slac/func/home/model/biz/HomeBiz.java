/*
 * Wraps the home screen's server calls and a device location lookup, and passes each result to a
 * CommonListener supplied by the caller instead of returning it. Most methods build a request
 * through RetrofitFactory, apply RxScheduler.compose(mBindLifecycle) and subscribe a BaseObserver
 * whose success, fail and error hooks forward to the listener, sometimes showing a toast first.
 * Three project methods instead use Retrofit's Call.enqueue and skip that lifecycle transformer.
 * Most requests read the user id from SharedPreferencesUtil under "key_user_identityid" at call
 * time, so a changed login is picked up by the next call. Apart from newGetLocation, which answers
 * synchronously, methods return before their result arrives, and the class declares no fields of
 * its own.
 */
package com.velbeza.slac.func.home.model.biz;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseApplication;
import com.velbeza.slac.base.BaseBiz;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.common.configure.DeviceInfo;
import com.velbeza.slac.common.request.BaseObserver;
import com.velbeza.slac.common.request.ResultInfo;
import com.velbeza.slac.common.request.RetrofitFactory;
import com.velbeza.slac.common.request.RxScheduler;
import com.velbeza.slac.common.utils.JsonHandleUtil;
import com.velbeza.slac.common.utils.LocationUtils;
import com.velbeza.slac.common.utils.LogUtil;
import com.velbeza.slac.common.utils.MyStringUtil;
import com.velbeza.slac.common.utils.SharedPreferencesUtil;
import com.velbeza.slac.common.utils.ToastUtil;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Declares no fields, so one instance can serve any number of calls; each network method builds a
 * fresh RetrofitFactory and request when it is called.
 */
public class HomeBiz extends BaseBiz{
    /**
     * Only forwards the lifecycle transformer to BaseBiz; the Rx requests below apply the
     * inherited mBindLifecycle, which ties their subscriptions to the lifecycle that transformer
     * represents.
     */
    public HomeBiz(LifecycleTransformer bindLifecycle) {
        super(bindLifecycle);
    }

    //获取定位信息
    public void getLocation(CommonListener listener){
        // Requests a single high-accuracy fix with address data from the AMap client and reports
        // it asynchronously. Success carries the AMapLocation itself, while a nonzero error code
        // sends getErrorInfo() text to onFail, so listeners must accept both an AMapLocation and a
        // String from this method.
        AMapLocationClient locationClient = null;

        try {
            // The application context is used, so the client does not hold on to any screen's
            // context.
            locationClient = new AMapLocationClient(BaseApplication.getContext());
        }catch (Exception e){
            e.printStackTrace();
            // A construction failure reaches onFail as the exception and ends the call before any
            // listener, option or start call is made.
            listener.onFail(e);
            return;
        }


        // locationClient is assigned twice, so it is not effectively final and cannot be captured
        // by the anonymous listener; this final copy is what the callback and the setup calls use.
        AMapLocationClient finalLocationClient = locationClient;
            AMapLocationListener locationListener =
                    new AMapLocationListener() {

                        @Override
                        public void onLocationChanged(AMapLocation location) {
                            if(location!=null){
                                // Error code 0 marks a usable fix; any other code routes the SDK's
                                // error text, not the location, to onFail.
                                if (location.getErrorCode() == 0) {
                                    listener.onSuccess(location);
                                } else{
                                    listener.onFail(location.getErrorInfo());
                                }
                            }
                            // The client is destroyed inside its own callback, so each getLocation
                            // call creates, uses and releases a separate client and never reuses
                            // it.
                            finalLocationClient.onDestroy();
                        }
                    };
            //设置定位参数
        AMapLocationClientOption option =new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //需要地址信息，只定位一次，不允许模拟位置
        option.setNeedAddress(true);
        option.setOnceLocation(true);
        option.setMockEnable(false);

        // The listener and the options are both set before startLocation, so the one-shot result
        // is delivered to this listener under these settings.
        finalLocationClient.setLocationListener(locationListener);
            //给定位客户端对象设置定位参数
        finalLocationClient.setLocationOption(option);
            //启动定位
        finalLocationClient.startLocation();
    }

    //通过定位工具类获取经纬度
    public void newGetLocation(CommonListener listener){

        // Reads coordinates from the LocationUtils singleton synchronously, so the listener is
        // called before this method returns. The map uses the keys "lon" and "lat", and the values
        // are whatever strings the helper returns.
        try {
            String latitude = LocationUtils.getInstance(BaseApplication.getContext()).getLatitudeCallback();
            String longitude = LocationUtils.getInstance(BaseApplication.getContext()).getLongitudeCallback();
            Map<String,String> map = new HashMap<>();
            map.put("lon",longitude);
            map.put("lat",latitude);
            listener.onSuccess(map);
        }catch (Exception e){
            // The catch also covers an exception thrown by listener.onSuccess itself. In that case
            // onFail follows the success call, so one call can produce both callbacks.
            LogUtil.e("\u6570\u636e\u683c\u5f0f",e.toString());
            listener.onFail(e);
        }

    }

    //获取天气
    public void getWeahter(String province,String city, String area, CommonListener commonListener){

        // Province, city and area go straight to the weather request with no user id. Success
        // passes the raw JSONObject, and both the fail hook and the error hook pass the message
        // string, but only the fail path also logs it.
        new RetrofitFactory<>().getInstance().getWeather(province,city, area)
                .compose(RxScheduler.compose(mBindLifecycle))
                .subscribe(new BaseObserver<JSONObject>() {
                    @Override
                    protected void onHandleSuccess(String msg,JSONObject o) {
                        commonListener.onSuccess(o);
                    }
                    @Override
                    protected void onHandleFail(String msg) {
                        commonListener.onFail(msg);
                        LogUtil.e("\u83b7\u53d6\u5929\u6c14\u5931\u8d25",""+msg);
                    }
                    @Override
                    protected void onHandleError(String msg) {
                        commonListener.onFail(msg);
                    }
                });

    }

    public void unbindUserInformation(CommonListener mListener){

        // Built through getInstanceSound() rather than getInstance(), unlike every other request
        // here. On success the listener gets the server message string, not the response data.
        new RetrofitFactory<>().getInstanceSound().unbindUserInformation(SharedPreferencesUtil.getInstance().getData("key_user_identityid")).
                compose(RxScheduler.compose(mBindLifecycle)).subscribe(new BaseObserver<JSONObject>() {
            @Override
            protected void onHandleSuccess(String msg,JSONObject o) {
                mListener.onSuccess(msg);
            }
            @Override
            protected void onHandleFail(String msg) {
                mListener.onFail(msg);
            }
            @Override
            protected void onHandleError(String msg) {
                mListener.onFail(msg);

            }
        });

    }

    /**
     * 获取所有的设备信息
     * @param mListener
     */
    public void getAllDeviceInfoList(boolean isShowNetConnect,CommonListener mListener) {
        // Lists the stored user's devices. isShowNetConnect affects only the error hook, where the
        // network toast is shown after the listener is notified; a fail result never shows a
        // toast.
        new RetrofitFactory<>().getInstance().getAllDeviceInfoList(SharedPreferencesUtil.getInstance().getData("key_user_identityid"))
                .compose(RxScheduler.compose(mBindLifecycle))
                .subscribe(new BaseObserver<JSONObject>() {
                    @Override
                    protected void onHandleSuccess(String msg,JSONObject o) {
                        mListener.onSuccess(o);
                    }
                    @Override
                    protected void onHandleFail(String msg) {
                        mListener.onFail(msg);
                        LogUtil.e("\u6211\u662f\u5426\u8d70\u4e86\u8fd9\u91cc",msg);
                    }
                    @Override
                    protected void onHandleError(String msg) {
                        LogUtil.e("shuju",msg);
                        mListener.onFail(msg);
                        if(isShowNetConnect){
                            LogUtil.e("\u8fd9\u91cc\u63d0\u793a","ssss");
                            ToastUtil.showLongToast(R.string.home_toast_coornetwork);
                        }
                    }
                });
    }


    /**
     * 获取项目列表
     * @param commonListener
     */
    public void devAddressStore(CommonListener commonListener) {

        // Uses Call.enqueue instead of an Rx chain, so the request is not composed with
        // mBindLifecycle and nothing here cancels it when that lifecycle ends.
        new RetrofitFactory<>().getInstance().devAddressStore(SharedPreferencesUtil.getInstance().getData("key_user_identityid"))
                .enqueue(new Callback<ResultInfo<List<AddressListBean>>>() {
                    @Override
                    public void onResponse(Call<ResultInfo<List<AddressListBean>>> call, Response<ResultInfo<List<AddressListBean>>> response) {
                        // Retrofit leaves body() null for a non-2xx response. For example, an HTTP
                        // 500 reaches onFail with response.message(), the status reason text,
                        // while a 200 passes getData(), the List<AddressListBean>.
                        if(response.body()!=null){
                            commonListener.onSuccess(response.body().getData());
                        }else{
                            commonListener.onFail(response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultInfo<List<AddressListBean>>> call, Throwable t) {
                        // Transport errors pass the Throwable itself, so onFail from this method
                        // receives either a String or a Throwable.
                        commonListener.onFail(t);
                    }
                });
    }


    /**
     * 获取项目树
     * @param commonListener
     */
    public void devAddressStoreTree(CommonListener commonListener) {

        // Same enqueue pattern as devAddressStore, but the data delivered on success is a
        // List<AddressTreeBean>.
        new RetrofitFactory<>().getInstance().devAddressStoreTree(SharedPreferencesUtil.getInstance().getData("key_user_identityid"))
                .enqueue(new Callback<ResultInfo<List<AddressTreeBean>>>() {
                    @Override
                    public void onResponse(Call<ResultInfo<List<AddressTreeBean>>> call, Response<ResultInfo<List<AddressTreeBean>>> response) {
                        if(response.body()!=null){
                            commonListener.onSuccess(response.body().getData());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultInfo<List<AddressTreeBean>>> call, Throwable t) {
                        commonListener.onFail(t);
                    }
                });
    }

    /***
     * 获取项目详情
     * @param commonListener
     * @param addressStoreId
     */
    public void devAddressStoreDetail(CommonListener commonListener, String addressStoreId){

        // Sends only the project id, with no stored user id, and delivers the String data from
        // ResultInfo<String>. Transport failures are turned into text with toString() before
        // reaching onFail, whereas devAddressStore passes the Throwable.
        new RetrofitFactory<>().getInstance().devAddressStoreDetail(addressStoreId)
                .enqueue(new Callback<ResultInfo<String>>() {
                    @Override
                    public void onResponse(Call<ResultInfo<String>> call, Response<ResultInfo<String>> response) {
                        if(response.body()!=null){
                            commonListener.onSuccess(response.body().getData());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultInfo<String>> call, Throwable t) {
                        commonListener.onFail(t.toString());
                    }
                });

    }


    /**
     * 删除项目
     * @param mListener
     * @param addressStoreId
     */
    public void delAddressStoreDetail(CommonListener mListener,String addressStoreId) {

        // Shows the delete success or delete failure toast itself before notifying the listener,
        // so the listener should not repeat that message.
        new RetrofitFactory<>().getInstance().delAddressStoreDetail(addressStoreId)
                .compose(RxScheduler.compose(mBindLifecycle))
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onHandleSuccess(String msg, Object o) {
                        ToastUtil.showLongToast(R.string.home_toast_delete_success);
                        mListener.onSuccess(o);
                    }
                    @Override
                    protected void onHandleFail(String msg) {
                        ToastUtil.showLongToast(R.string.home_toast_delete_fail);
                        mListener.onFail(msg);
                    }
                    @Override
                    protected void onHandleError(String msg) {
                        ToastUtil.showLongToast(R.string.home_toast_delete_fail);
                        mListener.onFail(msg);
                    }
                });
    }

    /**
     * 获取所有的未绑定房间列表
     * @param mListener
     */
    public void devRoomUnboundAddressStoreList(CommonListener mListener) {
        new RetrofitFactory<>().getInstance().devRoomUnboundAddressStoreList(SharedPreferencesUtil.getInstance().getData("key_user_identityid"))
                .compose(RxScheduler.compose(mBindLifecycle))
                .subscribe(new BaseObserver<JSONArray>() {
                    @Override
                    protected void onHandleSuccess(String msg, JSONArray o) {
                        // The JSONArray is converted into a List<RoomWithStatus> by JsonHandleUtil
                        // before delivery, so the listener receives typed rooms rather than raw
                        // JSON.
                        List<RoomWithStatus> onlyRoomWithStatussList = JsonHandleUtil.arrayToList(o, RoomWithStatus.class);
                        mListener.onSuccess(onlyRoomWithStatussList);
                    }
                    @Override
                    protected void onHandleFail(String msg) {
                        mListener.onFail(msg);
                    }
                    @Override
                    protected void onHandleError(String msg) {
                        mListener.onFail(msg);
                    }
                });
    }


    /***
     * 获取通知消息
     * @param mListener
     */
    public void getNoticeMessage(int current, String type,CommonListener mListener){

        // Only current and type vary between calls. The first and third arguments are fixed empty
        // strings, the fourth is the constant 20, and the stored user id goes last. Both failure
        // hooks show the message as a short toast after calling the listener.
        new RetrofitFactory<>().getInstance().getNoticeMessage("",current,"",20,type,SharedPreferencesUtil.getInstance().getData("key_user_identityid"))
                .compose(RxScheduler.compose(mBindLifecycle))
                .subscribe(new BaseObserver<NoticeMessageBean>() {
                    @Override
                    protected void onHandleSuccess(String msg, NoticeMessageBean o) {
                        mListener.onSuccess(o);
                    }
                    @Override
                    protected void onHandleFail(String msg) {
                        mListener.onFail(msg);
                        ToastUtil.showShortToast(msg);
                    }
                    @Override
                    protected void onHandleError(String msg) {
                        mListener.onFail(msg);
                        ToastUtil.showShortToast(msg);
                    }
                });
    }


    /***
     * 添加或修改项目
     * @param mListener
     * @param rooms
     */
    public void devAddressStoreSaveOrUpdate(String city,String detail,String latitude, String longitude,String name,String province,String addressStoreId,String area,String rooms,CommonListener mListener) {
        // The stored user id is inserted between detail and latitude, so the request's argument
        // order differs from this method's parameter order. addressStoreId and the prebuilt rooms
        // string are passed through unchanged.
        new RetrofitFactory<>().getInstance().devAddressStoreSaveOrUpdate(city,detail,SharedPreferencesUtil.getInstance().getData("key_user_identityid"),latitude,longitude,name,province,addressStoreId,area,rooms)
                .compose(RxScheduler.compose(mBindLifecycle))
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onHandleSuccess(String msg, Object o) {
                       mListener.onSuccess(o);
                    }
                    @Override
                    protected void onHandleFail(String msg) {
                        mListener.onFail(msg);
                        ToastUtil.showShortToast(msg);
                    }
                    @Override
                    protected void onHandleError(String msg) {
                        mListener.onFail(msg);
                        ToastUtil.showShortToast(msg);
                    }
                });
    }

    /**
     * 修改房间
     * @param roomId
     * @param roomName
     * @param deviceInfoList
     * @param mListener
     */
    public void saveOrUpdateRoomInfo(String roomId,String roomName,List<DeviceInfo> deviceInfoList,CommonListener mListener) {
        // Collects device ids in list order, then collapses them into one request value with
        // MyStringUtil.strListToString. An empty list still sends the request with whatever that
        // helper yields for no ids, and a null list throws NullPointerException before any request
        // is made.
        List<String> deviceInfoStringList = new ArrayList<>();
        for (DeviceInfo deviceInfo:  deviceInfoList) {
            deviceInfoStringList.add(deviceInfo.getId());
        }
        String deviceInfoString = MyStringUtil.strListToString(deviceInfoStringList);

        new RetrofitFactory<>().getInstance().saveOrUpdateRoomInfo(SharedPreferencesUtil.getInstance().getData("key_user_identityid"),deviceInfoString,roomId,roomName)
                .compose(RxScheduler.compose(mBindLifecycle))
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onHandleSuccess(String msg, Object o) {
                        mListener.onSuccess(o);
                    }
                    @Override
                    protected void onHandleFail(String msg) {
                        mListener.onFail(msg);
                        ToastUtil.showLongToast(R.string.home_toast_edit_fail);
                    }
                    @Override
                    protected void onHandleError(String msg) {
                        // The error path shows the network toast and does so before notifying the
                        // listener, whereas the fail path shows the edit-failed toast after the
                        // listener call.
                        ToastUtil.showLongToast(R.string.home_toast_coornetwork);
                        mListener.onFail(msg);
                    }
                });
    }

    /**
     * 修改房间，添加项目编号
     * @param roomId
     * @param roomName
     * @param deviceInfoList
     * @param mListener
     * @param addressStoreId
     */
    public void saveOrUpdateRoomInfoNew(String roomId,String roomName,List<DeviceInfo> deviceInfoList,CommonListener mListener, String addressStoreId) {
        // Collects ids the same way as saveOrUpdateRoomInfo; the only difference is
        // addressStoreId, which is sent as the last request argument.
        List<String> deviceInfoStringList = new ArrayList<>();
        for (DeviceInfo deviceInfo:  deviceInfoList) {
            deviceInfoStringList.add(deviceInfo.getId());
        }
        String deviceInfoString = MyStringUtil.strListToString(deviceInfoStringList);

        new RetrofitFactory<>().getInstance().saveOrUpdateRoomInfoNew(SharedPreferencesUtil.getInstance().getData("key_user_identityid"),deviceInfoString,roomId,roomName,addressStoreId)
                .compose(RxScheduler.compose(mBindLifecycle))
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onHandleSuccess(String msg, Object o) {
                        mListener.onSuccess(o);
                    }
                    @Override
                    protected void onHandleFail(String msg) {
                        mListener.onFail(msg);
                        ToastUtil.showLongToast(R.string.home_toast_edit_fail);
                    }
                    @Override
                    protected void onHandleError(String msg) {
                        ToastUtil.showLongToast(R.string.home_toast_coornetwork);
                        mListener.onFail(msg);
                    }
                });
    }



    public void deleteRoom(String roomId,CommonListener mListener) {
        // Deletes by room id alone, with no user id. Both failure hooks show the delete-failed
        // toast before the listener is notified, while success shows nothing.
        new RetrofitFactory<>().getInstance().deleteRoom(roomId)
                .compose(RxScheduler.compose(mBindLifecycle))
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onHandleSuccess(String msg, Object o) {
                        mListener.onSuccess(o);
                    }
                    @Override
                    protected void onHandleFail(String msg) {
                        ToastUtil.showLongToast(R.string.home_toast_delete_fail);
                        mListener.onFail(msg);
                    }
                    @Override
                    protected void onHandleError(String msg) {
                        ToastUtil.showLongToast(R.string.home_toast_delete_fail);
                        mListener.onFail(msg);
                    }
                });
    }

    public void setDeviceNickName(String deviceId,String newName,CommonListener mListener) {
        // Sends the user id, device id and new name in that order. Both failure hooks show the
        // edit-failed toast: the fail hook after notifying the listener, the error hook before.
        new RetrofitFactory<>().getInstance().setDeviceNickName(SharedPreferencesUtil.getInstance().getData("key_user_identityid"),deviceId,newName)
                .compose(RxScheduler.compose(mBindLifecycle))
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onHandleSuccess(String msg, Object o) {
                        mListener.onSuccess(o);
                    }
                    @Override
                    protected void onHandleFail(String msg) {
                        mListener.onFail(msg);
                        ToastUtil.showLongToast(R.string.home_toast_edit_fail);
                    }
                    @Override
                    protected void onHandleError(String msg) {
                        ToastUtil.showLongToast(R.string.home_toast_edit_fail);
                        mListener.onFail(msg);
                    }
                });
    }

    public void unBindDevice(String deviceId,CommonListener mListener) {
        // Only the error hook shows a toast, the network message; a fail result reaches the
        // listener without any message to the user.
        new RetrofitFactory<>().getInstance().unBindDevice(SharedPreferencesUtil.getInstance().getData("key_user_identityid"),deviceId)
                .compose(RxScheduler.compose(mBindLifecycle))
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onHandleSuccess(String msg, Object o) {
                        mListener.onSuccess(o);
                    }
                    @Override
                    protected void onHandleFail(String msg) {
                        mListener.onFail(msg);
                    }
                    @Override
                    protected void onHandleError(String msg) {
                        mListener.onFail(msg);
                        ToastUtil.showLongToast(R.string.home_toast_coornetwork);
                    }
                });

    }
    /**
     * Overload without a listener that sends the same unbind request under the same lifecycle
     * binding. All three hooks are empty, so the caller gets no signal of the outcome.
     */
    public void unBindDevice(String deviceId) {
        new RetrofitFactory<>().getInstance().unBindDevice(SharedPreferencesUtil.getInstance().getData("key_user_identityid"),deviceId)
                .compose(RxScheduler.compose(mBindLifecycle))
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onHandleSuccess(String msg, Object o) {
                    }
                    @Override
                    protected void onHandleFail(String msg) {
                    }
                    @Override
                    protected void onHandleError(String msg) {
                    }
                });

    }



    public void bindSharedDevice(List<String> iotIdList, CommonListener mListener) {
        // The iot id list is joined into one string, logged, and sent with the stored user id.
        // Fail shows a short bind-failed toast and error shows a long network toast, each after
        // the listener call.
        String iotIdString = MyStringUtil.strListToString(iotIdList);
        LogUtil.e("testBindDevice",iotIdString);
        new RetrofitFactory<>().getInstance().bindSharedDeviceList(SharedPreferencesUtil.getInstance().getData("key_user_identityid"),iotIdString)
                .compose(RxScheduler.compose(mBindLifecycle))
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onHandleSuccess(String msg, Object o) {
                        mListener.onSuccess(o);
                    }
                    @Override
                    protected void onHandleFail(String msg) {
                        mListener.onFail(msg);
                        ToastUtil.showShortToast(R.string.home_toast_bind_fail);
                    }
                    @Override
                    protected void onHandleError(String msg) {
                        mListener.onFail(msg);
                        ToastUtil.showLongToast(R.string.home_toast_coornetwork);
                    }
                });
    }

    public void stateLocation(CommonListener mListener,String latitude,String longitude,String area,String city,String province) {
        // Sends the coordinates and region names with the stored user id. Only success reaches the
        // listener, with the String data, because the fail and error hooks do nothing.
        new RetrofitFactory<>().getInstance().stateLocation(SharedPreferencesUtil.getInstance().getData("key_user_identityid"),latitude,longitude,area,city,province)
                .compose(RxScheduler.compose(mBindLifecycle))
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onHandleSuccess(String msg, String o) {
                        mListener.onSuccess(o);
                    }
                    @Override
                    protected void onHandleFail(String msg) {

                    }
                    @Override
                    protected void onHandleError(String msg) {

                    }
                });
    }

    public void getDetail(CommonListener mListener) {
        // Loads a NotificationStatusBean for the stored user; as in stateLocation, only a
        // successful result is forwarded to the listener.
        new RetrofitFactory<>().getInstance().getDetail(SharedPreferencesUtil.getInstance().getData("key_user_identityid"))
                .compose(RxScheduler.compose(mBindLifecycle))
                .subscribe(new BaseObserver<NotificationStatusBean>() {
                    @Override
                    protected void onHandleSuccess(String msg, NotificationStatusBean o) {
                        mListener.onSuccess(o);
                    }
                    @Override
                    protected void onHandleFail(String msg) {

                    }
                    @Override
                    protected void onHandleError(String msg) {

                    }
                });
    }

    public void setexceptionNoticeOff(CommonListener mListener) {


        // The six notice toggles from here on share one shape. Each sends only the stored user id
        // to its own endpoint, forwards the String data on success and the message on either
        // failure, and shows no toast.
        new RetrofitFactory<>().getInstance().setexceptionNoticeOff(SharedPreferencesUtil.getInstance().getData("key_user_identityid"))
                .compose(RxScheduler.compose(mBindLifecycle))
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onHandleSuccess(String msg, String o) {
                        mListener.onSuccess(o);
                    }
                    @Override
                    protected void onHandleError(String msg) {
                        mListener.onFail(msg);
                    }
                    @Override
                    protected void onHandleFail(String msg) {
                        mListener.onFail(msg);
                    }
                });

    }
    public void setexceptionNoticeOn(CommonListener mListener) {


        // On counterpart of setexceptionNoticeOff. The two requests are independent, so if both
        // are issued back to back nothing here orders their results.
        new RetrofitFactory<>().getInstance().setexceptionNoticeOn(SharedPreferencesUtil.getInstance().getData("key_user_identityid"))
                .compose(RxScheduler.compose(mBindLifecycle))
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onHandleSuccess(String msg, String o) {
                        mListener.onSuccess(o);
                    }
                    @Override
                    protected void onHandleError(String msg) {
                        mListener.onFail(msg);
                    }
                    @Override
                    protected void onHandleFail(String msg) {
                        mListener.onFail(msg);
                    }
                });

    }

    public void setbeHomeNoticeOff(CommonListener mListener) {

        // Both variants of this setting follow the toggle pattern above. A listener shared between
        // calls cannot tell which toggle answered, because each forwards only the raw String data
        // or message.
        new RetrofitFactory<>().getInstance().setbeHomeNoticeOff(SharedPreferencesUtil.getInstance().getData("key_user_identityid"))
                .compose(RxScheduler.compose(mBindLifecycle))
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onHandleSuccess(String msg, String o) {
                        mListener.onSuccess(o);
                    }
                    @Override
                    protected void onHandleError(String msg) {
                        mListener.onFail(msg);
                    }
                    @Override
                    protected void onHandleFail(String msg) {
                        mListener.onFail(msg);
                    }
                });

    }

    public void setbeHomeNoticeOn(CommonListener mListener) {

        new RetrofitFactory<>().getInstance().setbeHomeNoticeOn(SharedPreferencesUtil.getInstance().getData("key_user_identityid"))
                .compose(RxScheduler.compose(mBindLifecycle))
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onHandleSuccess(String msg, String o) {
                        mListener.onSuccess(o);
                    }
                    @Override
                    protected void onHandleError(String msg) {
                        mListener.onFail(msg);
                    }
                    @Override
                    protected void onHandleFail(String msg) {
                        mListener.onFail(msg);
                    }
                });

    }

    public void setleaveHomeNoticeOff(CommonListener mListener) {

        // Last pair of toggles. As with the others, a success passes the server's String data
        // rather than the resulting on or off state, so callers track that state themselves.
        new RetrofitFactory<>().getInstance().setleaveHomeNoticeOff(SharedPreferencesUtil.getInstance().getData("key_user_identityid"))
                .compose(RxScheduler.compose(mBindLifecycle))
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onHandleSuccess(String msg, String o) {
                        mListener.onSuccess(o);
                    }
                    @Override
                    protected void onHandleError(String msg) {
                        mListener.onFail(msg);
                    }
                    @Override
                    protected void onHandleFail(String msg) {
                        mListener.onFail(msg);
                    }
                });

    }

    public void setleaveHomeNoticeOn(CommonListener mListener) {

        new RetrofitFactory<>().getInstance().setleaveHomeNoticeOn(SharedPreferencesUtil.getInstance().getData("key_user_identityid"))
                .compose(RxScheduler.compose(mBindLifecycle))
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onHandleSuccess(String msg, String o) {
                        mListener.onSuccess(o);
                    }
                    @Override
                    protected void onHandleError(String msg) {
                        mListener.onFail(msg);
                    }
                    @Override
                    protected void onHandleFail(String msg) {
                        mListener.onFail(msg);
                    }
                });

    }
}
