// Stand-in for the AMap search SDK (com.amap.api.services), whose served jar speaks only https on this
// Android level: one place of a search answer (an entry of the web service's "pois" array).
package com.amap.api.services.core;

import org.json.JSONObject;

public class PoiItem {
    private final JSONObject poi;

    public PoiItem(JSONObject poi) {
        this.poi = poi;
    }

    private String text(String name) {
        return poi.optString(name, "");
    }

    private static LatLonPoint point(String lonLat) {
        String[] parts = lonLat == null ? new String[0] : lonLat.split(",");
        return parts.length == 2 ? new LatLonPoint(Double.parseDouble(parts[1]), Double.parseDouble(parts[0])) : null;
    }

    public String getPoiId() {
        return text("id");
    }

    public String getTitle() {
        return text("name");
    }

    public String getSnippet() {
        return text("address");
    }

    public LatLonPoint getLatLonPoint() {
        return point(poi.optString("location", null));
    }

    public String getProvinceName() {
        return text("pname");
    }

    public String getProvinceCode() {
        return text("pcode");
    }

    public String getCityName() {
        return text("cityname");
    }

    public String getCityCode() {
        return text("citycode");
    }

    public String getAdName() {
        return text("adname");
    }

    public String getAdCode() {
        return text("adcode");
    }

    public String getBusinessArea() {
        return text("business_area");
    }

    public String getTypeDes() {
        return text("type");
    }

    public String getTypeCode() {
        return text("typecode");
    }

    public String getTel() {
        return text("tel");
    }

    public String getPostcode() {
        return text("postcode");
    }

    public String getWebsite() {
        return text("website");
    }

    public String getEmail() {
        return text("email");
    }

    public String getDirection() {
        return text("direction");
    }

    public String getParkingType() {
        return text("parking_type");
    }

    public String getShopID() {
        return text("shopid");
    }

    public int getDistance() {
        return poi.optInt("distance", -1);
    }

    public LatLonPoint getEnter() {
        return point(poi.optString("entr_location", null));
    }

    public LatLonPoint getExit() {
        return point(poi.optString("exit_location", null));
    }

    public Object getIndoorData() {
        return poi.opt("indoor_data");
    }

    public Object getPoiExtension() {
        return poi.opt("biz_ext");
    }

    public Object getPhotos() {
        return poi.opt("photos");
    }

    public Object getSubPois() {
        return poi.opt("children");
    }
}
