/*
 * Sends JSON POST requests through xUtils and reports the results through the XCallBack interface.
 * sendPostRequst checks connectivity first, and when offline it only shows a toast and never calls
 * the callback. When online it turns the string map into a JSON body and posts it. A non-null
 * response goes to onResponse, and any request error goes to onFail. A parse error thrown by
 * onResponse is also turned into onFail.
 */
package com.velbeza.slac.common.utils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class NetworkCommonUtils {

    /**
     * Base address for requests; discretion below is built from it once, during class
     * initialization, so changing url later does not change discretion.
     */
    public static String url = "http://203.0.113.10:4004/zhifu";


    /**
     * onResponse may throw JSONException; sendPostRequst catches it and calls onFail with the
     * exception's toString.
     */
    public interface XCallBack {
        void onResponse(String response) throws JSONException;

        void onFail(String Exception);
    }

    /**
     * post请求
     */
    public static void sendPostRequst(String url, Map<String, String> map, final XCallBack xCallBack) {
        LogUtils.e("-------------------------------------------------", url);
        if (NetworkUtils.isConnected()) {
            JSONObject jsonObject = new JSONObject();
            try {
                // A JSONException stops the loop, and the request is still sent with the entries
                // added so far.
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            RequestParams params = new RequestParams(url);
            params.setAsJsonContent(true);
            params.setBodyContent(jsonObject.toString());
            // Both timeouts are 10 * 60 * 1000 = 600000 ms, ten minutes.
            params.setConnectTimeout(10 * 60 * 1000);
            params.setReadTimeout(10 * 60 * 1000);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // A null result calls neither callback method.
                    if (result != null) {
                        try {
                            xCallBack.onResponse(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            xCallBack.onFail(e.toString());
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    LogUtils.e("cuowu",ex);
                    // The message is used first; when it is null the code falls back to toString,
                    // so onFail is never given null.
                    if (null != ex.getMessage()) {
                        xCallBack.onFail(ex.getMessage());
                    } else {
                        xCallBack.onFail(ex.toString());
                    }
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        } else {
            ToastUtil.showShortToast("当前网络情况不佳！请切换网络！");
        }
    }

    public static String discretion = url + "/rest/discretion/page";


}
