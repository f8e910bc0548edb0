/*
 * Checks the system location switches, answering true when either the GPS or the network provider
 * is enabled.
 */
package com.velbeza.slac.common.utils;

import android.content.Context;
import android.location.LocationManager;

/**
 * 系统定位开关
 */
public class GPSUtil {

    /**
     * GPS 或网络定位任一开启即为 true
     */
    public static boolean isOpenGPS(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only whether a provider is switched on is checked, not whether a fix exists.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
