/*
 * Holds one picked location. Province, city and area are public fields; the two address strings
 * and the coordinates are private with accessors.
 */
package com.velbeza.slac.func.home.model.biz;

/**
 * 地图选点结果：AddressMapActivity 选中后以 sticky 事件发给 AddressManagerActivity。
 */
public class LocationInfo {
    public String province;
    public String city;
    public String area;
    private String address;
    private String address2;
    /**
     * Boxed Double, so an unset coordinate reads as null. The setters take a primitive double, so
     * once set, a coordinate can't be set back to null through them.
     */
    private Double latitude;
    private Double lonTitude;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public Double getLonTitude() {
        return lonTitude;
    }

    public void setLonTitude(double lonTitude) {
        this.lonTitude = lonTitude;
    }
}
