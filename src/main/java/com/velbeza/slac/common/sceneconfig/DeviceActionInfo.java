/*
 * Pairs a DeviceInfo with an untyped action payload and carries both across Android Parcels.
 */
package com.velbeza.slac.common.sceneconfig;

import android.os.Parcel;
import android.os.Parcelable;

import com.velbeza.slac.common.configure.DeviceInfo;

/**
 * 设备的动作描述
 */

public class DeviceActionInfo implements Parcelable {

    private DeviceInfo deviceInfo;
    /**
     * Untyped payload: it goes through Parcel.writeValue and readValue, so it must hold a type
     * Parcel supports, or writing throws at run time.
     */
    private Object ppeJsonObj;

    public DeviceActionInfo(){

    }

    /**
     * Fields must be read in the same order writeToParcel writes them: the device first, then the
     * payload.
     */
    protected DeviceActionInfo(Parcel in) {
        deviceInfo = in.readParcelable(DeviceInfo.class.getClassLoader());
        ppeJsonObj = in.readValue(DeviceActionInfo.class.getClassLoader());
    }

    public static final Creator<DeviceActionInfo> CREATOR = new Creator<DeviceActionInfo>() {
        @Override
        public DeviceActionInfo createFromParcel(Parcel in) {
            return new DeviceActionInfo(in);
        }

        @Override
        public DeviceActionInfo[] newArray(int size) {
            return new DeviceActionInfo[size];
        }
    };

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public Object getPpeJsonObj() {
        return ppeJsonObj;
    }

    public void setPpeJsonObj(Object ppeJsonObj) {
        this.ppeJsonObj = ppeJsonObj;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcelable flags are passed on unchanged to the nested DeviceInfo.
        dest.writeParcelable(deviceInfo, flags);
        dest.writeValue(ppeJsonObj);
    }
}
