/*
 * Reports network state from ConnectivityManager's active network: whether it is connected at all,
 * or connected over Wi-Fi.
 */
package com.velbeza.slac.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velbeza.slac.base.BaseApplication;

/**
 * 网络连接状态
 */
public class CheckConnectUtil {

    /**
     * Takes the context from BaseApplication, so callers pass none; no active network gives false.
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Mobile data or any other network type gives false even when it is connected.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
