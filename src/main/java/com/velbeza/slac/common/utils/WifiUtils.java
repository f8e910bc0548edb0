/*
 * Reads Wi-Fi state from system services: the SSID of the current connection with its surrounding
 * quotes removed, and whether the Wi-Fi network is connected. Each method returns null or false
 * when a service or its info object is not available.
 */
package com.velbeza.slac.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * WIFI 帮助类
 */
public class WifiUtils {

    /**
     * 获取当前连接的wifi名称
     * @param context 上下文
     */
    public static String getCurrentWifiSSID(Context context){
        // The service is looked up through the application context, so the manager is not tied to
        // the lifetime of the caller's context.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);

        if (wifiManager == null) {
            return null;
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        if(null != wifiInfo){
            String ssid = wifiInfo.getSSID();
            // SSIDs that come back wrapped in double quotes lose them only when the value is
            // longer than two characters and both ends are quotes, e.g. "\"Home\"" becomes Home;
            // other values pass through unchanged.
            if (ssid.length() > 2 && ssid.charAt(0) == '"' && ssid.charAt(ssid.length() - 1) == '"') {
                ssid = ssid.substring(1, ssid.length() - 1);
            }
            return ssid;
        }
        return null;
    }

    /**
     * 检测目前的网络是否是wifi连接
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if(null != cm){
            // Asks only about the Wi-Fi network type; a missing manager or missing network info
            // both end in false below.
            NetworkInfo networkINfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if(null != networkINfo){
                return networkINfo.isConnected();
            }
        }

        return false;
    }
}
