/*
 * Issues the asynchronous GET that looks up a location from the caller's IP and hands the result
 * to a ResponseListener.
 */
package com.velbeza.slac.common.okhttp;

public class AllRequests {

    private static final String baseURL = "https://api.map.baidu.com/location/ip";
    private static String url_login = baseURL + "?ak=YOUR_BAIDU_AK";

    public static void getLocation(ResponseListener responseListener) {
        // Delegates to the shared OkhttpUtil instance, so this call returns at once and the result
        // arrives through the listener.
        OkhttpUtil.getInstance().doGetAsyn(url_login, responseListener);

    }
}
