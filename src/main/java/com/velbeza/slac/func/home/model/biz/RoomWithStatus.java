/*
 * Holds a room record with the same string fields as Room but an untyped device list. It adds a
 * Long id in a public field and an isSelected flag for list selection. It implements Serializable,
 * so for serialization to succeed every element put in devices must also be serializable.
 */
package com.velbeza.slac.func.home.model.biz;

import java.io.Serializable;
import java.util.List;

public class RoomWithStatus implements Serializable {

    /**
     * f_Createtime : 1900-01-01T00:00:00
     * f_Lastmodifyby : null
     * f_AddressStore : null
     * devices : []
     * f_Createby : null
     * f_Roomname : 二的
     * f_Lastmodifytime : null
     */

    private String fCreatetime;
    private String fLastmodifyby;
    private String fAddressStore;
    /**
     * Elements are plain Object, so callers cast each entry themselves.
     */
    private List<Object> devices;
    private String fCreateby;
    private String fUserid;
    private String fRoomname;
    private String fLastmodifytime;
    /**
     * fId is a boxed Long with no accessors, so it reads as null until set, unlike a primitive
     * long.
     */
    public Long fId;
    /**
     * isSelected starts false and is public with no accessor.
     */
    public boolean isSelected = false;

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

    public List<Object> getDevices() {
        return devices;
    }

    public void setDevices(List<Object> devices) {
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
}
