/*
 * Gives the device's latest known latitude and longitude as strings, choosing the newest
 * last-known fix among the enabled providers; one shared instance keeps the LocationManager.
 */
package com.velbeza.slac.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * 当前位置：取各已开启定位源中最新的一次位置。没有位置时返回 null；没有定位权限时抛 SecurityException。
 */
public class LocationUtils {
    private static LocationUtils mInstance;
    private final LocationManager mLocationManager;

    private LocationUtils(Context context) {
        // The application context is used so that the long-lived singleton does not hold on to an
        // activity.
        mLocationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Only the first caller's context is used; any context passed later is ignored.
     */
    public static synchronized LocationUtils getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new LocationUtils(context);
        }
        return mInstance;
    }

    /**
     * Each call queries the providers again, so a latitude and a longitude read in two calls may
     * come from different fixes.
     */
    public String getLatitudeCallback() {
        Location location = getLocation();
        return location == null ? null : String.valueOf(location.getLatitude());
    }

    public String getLongitudeCallback() {
        Location location = getLocation();
        return location == null ? null : String.valueOf(location.getLongitude());
    }

    @SuppressLint("MissingPermission")
    private Location getLocation() {
        Location best = null;
        // getProviders(true) lists only enabled providers; when none is enabled, best stays null.
        for (String provider : mLocationManager.getProviders(true)) {
            Location location = mLocationManager.getLastKnownLocation(provider);
            // The newest fix by time wins: a network fix at time 5000 beats a GPS fix at 3000, and
            // on equal times the provider seen first is kept.
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }
}
