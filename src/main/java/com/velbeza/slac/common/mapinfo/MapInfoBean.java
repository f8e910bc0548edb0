/*
 * Maps only the address part of a reverse-geocoding reply; keys without a matching field here are
 * not kept.
 */
package com.velbeza.slac.common.mapinfo;

/**
 * 天地图逆地理编码返回的 result，只取 addressComponent
 */
public class MapInfoBean {
    private AddressComponent addressComponent;

    public AddressComponent getAddressComponent() {
        return addressComponent;
    }

    public void setAddressComponent(AddressComponent addressComponent) {
        this.addressComponent = addressComponent;
    }

    /**
     * A static nested class, so a JSON parser can create it without an outer instance; each name
     * stays null when the reply omits it.
     */
    public static class AddressComponent {
        private String province;
        private String city;
        private String county;

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
        }
    }
}
