/*
 * Business layer for the main screen's remote lookups, each reporting back through a
 * CommonListener. It gets the device location from the AMap location client, gets the location by
 * IP through AllRequests, and runs the weather, device-list and update-check requests as Retrofit
 * observables. Those Retrofit calls are composed with RxScheduler and the lifecycle transformer
 * passed to the constructor. Both a failed result and a request error reach onFail as a message
 * string.
 */
package com.velbeza.slac.func.model.biz;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.velbeza.slac.base.BaseApplication;
import com.velbeza.slac.base.BaseBiz;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.common.okhttp.AllRequests;
import com.velbeza.slac.common.okhttp.ResponseListener;
import com.velbeza.slac.common.request.BaseObserver;
import com.velbeza.slac.common.request.ResultInfo;
import com.velbeza.slac.common.request.RetrofitFactory;
import com.velbeza.slac.common.request.RxScheduler;
import com.velbeza.slac.common.utils.SharedPreferencesUtil;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;

import org.json.JSONObject;

public class MainBiz extends BaseBiz {

    /**
     * Passes the transformer to BaseBiz; the request methods below apply it as mBindLifecycle
     * through RxScheduler.compose.
     */
    public MainBiz(LifecycleTransformer bindLifecycle) {
        super(bindLifecycle);
    }

    /**
     * 通过wifi 反查地址
     *
     * @param mListener
     */
    public void getLocationByWifi(final CommonListener mListener) {
        //初始化定位
        AMapLocationClient mLocationClient = new AMapLocationClient(BaseApplication.getContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // A null location reports neither success nor failure, so the listener gets no
                // callback; the client is destroyed either way.
                if (amapLocation != null) {
                    // An error code of 0 means success and passes the AMapLocation object on; any
                    // other code sends its error text to onFail.
                    if (amapLocation.getErrorCode() == 0) {
                        mListener.onSuccess(amapLocation);
                    } else {
                        mListener.onFail(amapLocation.getErrorInfo());
                    }
                }
                // Destroying the client after the first callback fits the one-shot option set
                // below.
                mLocationClient.onDestroy();
            }
        });
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置返回地址信息
        mLocationOption.setNeedAddress(true);
        //只获取一次定位结果
        mLocationOption.setOnceLocation(true);
        //是否开启模拟位置，默认的false，不开启
        mLocationOption.setMockEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * 通过 ip 反查地址
     *
     * @param mListener
     */
    public void getLocationByIp(final CommonListener mListener) {
        // Success passes the raw JSON response on, while failure passes only the exception and
        // drops the response body.
        AllRequests.getLocation(new ResponseListener() {
            @Override
            public void onSuccess(JSONObject responseObject) throws Exception {
                mListener.onSuccess(responseObject);
            }

            @Override
            public void onFail(JSONObject responseObject, Exception e) {
                mListener.onFail(e);
            }
        });
    }

    /**
     * 通过地址获取天气
     *
     * @param commonListener
     */
    public void getWeahter(String province, String city, String district, final CommonListener commonListener) {
        // Builds the weather request from the three address parts; the request runs only once the
        // observable is subscribed below.
        Observable<ResultInfo<com.alibaba.fastjson.JSONObject>> observable =
                new RetrofitFactory<>().getInstance().getWeather(province, city, district)
                        .compose(RxScheduler.<ResultInfo<com.alibaba.fastjson.JSONObject>>compose(mBindLifecycle));
        // onHandleFail and onHandleError both map to onFail with the message, so callers cannot
        // tell a server-side failure from a request error.
        observable.subscribe(new BaseObserver<com.alibaba.fastjson.JSONObject>() {
            @Override
            protected void onHandleSuccess(String msg, com.alibaba.fastjson.JSONObject jsonObject) {
                commonListener.onSuccess(jsonObject);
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
     * 获取设备基本信息
     *
     * @param mListener
     */
    public void getAllDeviceInfoList(final CommonListener mListener) {
        // The user identity is read from stored preferences under the key key_user_identityid.
        Observable<ResultInfo<com.alibaba.fastjson.JSONObject>> observable =
                new RetrofitFactory<>().getInstance()
                        .getAllDeviceInfoList(SharedPreferencesUtil.getInstance().getData("key_user_identityid"))
                        .compose(RxScheduler.<ResultInfo<com.alibaba.fastjson.JSONObject>>compose(mBindLifecycle));
        observable.subscribe(new BaseObserver<com.alibaba.fastjson.JSONObject>() {
            @Override
            protected void onHandleSuccess(String msg, com.alibaba.fastjson.JSONObject jsonObject) {
                mListener.onSuccess(jsonObject);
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
     * Sends the current version string with a fixed "tv" type, and passes the success payload on
     * as a plain Object for the caller to interpret.
     */
    public void checkUpdate(String oldVersionStr, final CommonListener commonListener) {
        Observable<ResultInfo<Object>> observable =
                new RetrofitFactory<>().getInstance().checkUpdate(oldVersionStr, "tv")
                        .compose(RxScheduler.<ResultInfo<Object>>compose(mBindLifecycle));

        observable.subscribe(new BaseObserver<Object>() {
            @Override
            protected void onHandleSuccess(String msg, Object o) {
                commonListener.onSuccess(o);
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
