/*
 * Holds one room: its id, room name and user id, fields for who created and last changed it and
 * when, an address store, and a list of DeviceBean. Every field is private with a getter and
 * setter, and toString prints them all, devices included. The sample in the field comment shows
 * several fields, devices among them, arriving null, so readers of getDevices should allow for
 * null.
 */
package com.velbeza.slac.func.home.model.biz;

import java.util.List;

public class Room {


    /**
     * f_Createtime : 1900-01-01T00:00:00
     * f_Lastmodifyby : null
     * f_AddressStore : null
     * devices : null
     * f_Createby : null
     * f_Roomname : 客厅
     * f_Lastmodifytime : null
     */

    private String fId;
    /**
     * Times are kept as plain strings with no parsing, so any date handling falls to the caller.
     */
    private String fCreatetime;
    private String fLastmodifyby;
    private String fAddressStore;
    /**
     * Devices are typed as DeviceBean here, while RoomWithStatus holds a List<Object>.
     */
    private List<DeviceBean> devices;
    private String fCreateby;
    private String fUserid;
    private String fRoomname;
    private String fLastmodifytime;

    public String getFId() {
        return fId;
    }

    public void setFId(String fId) {
        this.fId = fId;
    }

    public String getFCreatetime() {
        return fCreatetime;
    }

    public void setFCreatetime(String fCreatetime) {
        this.fCreatetime = fCreatetime;
    }

    public String getFLastmodifyby() {
        return fLastmodifyby;
    }

    public void setFLastmodifyby(String fLastmodifyby) {
        this.fLastmodifyby = fLastmodifyby;
    }

    public String getFAddressStore() {
        return fAddressStore;
    }

    public void setFAddressStore(String fAddressStore) {
        this.fAddressStore = fAddressStore;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes to it show in this
     * room.
     */
    public List<DeviceBean> getDevices() {
        return devices;
    }

    public void setDevices(List<DeviceBean> devices) {
        this.devices = devices;
    }

    public String getFCreateby() {
        return fCreateby;
    }

    public void setFCreateby(String fCreateby) {
        this.fCreateby = fCreateby;
    }

    public String getFUserid() {
        return fUserid;
    }

    public void setFUserid(String fUserid) {
        this.fUserid = fUserid;
    }

    public String getFRoomname() {
        return fRoomname;
    }

    public void setFRoomname(String fRoomname) {
        this.fRoomname = fRoomname;
    }

    public String getFLastmodifytime() {
        return fLastmodifytime;
    }

    public void setFLastmodifytime(String fLastmodifytime) {
        this.fLastmodifytime = fLastmodifytime;
    }

    @Override
    public String toString() {
        // fAddressStore and devices are printed without quotes, and devices uses the list's own
        // toString.
        return "Room{" +
                "fId='" + fId + '\'' +
                ", fCreatetime='" + fCreatetime + '\'' +
                ", fLastmodifyby='" + fLastmodifyby + '\'' +
                ", fAddressStore=" + fAddressStore +
                ", devices=" + devices +
                ", fCreateby='" + fCreateby + '\'' +
                ", fUserid='" + fUserid + '\'' +
                ", fRoomname='" + fRoomname + '\'' +
                ", fLastmodifytime='" + fLastmodifytime + '\'' +
                '}';
    }
}
