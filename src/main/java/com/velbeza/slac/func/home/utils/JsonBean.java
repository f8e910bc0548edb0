/*
 * Holds one province with its cities and each city's district names, as parsed from JSON, and acts
 * as a first-level entry of the pickerview picker through getPickerViewText.
 */
package com.velbeza.slac.func.home.utils;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * 省份 → 城市 → 区县，由 Gson 从 assets/province.json 读出：
 * {"name": "省", "city": [{"name": "市", "area": ["区", ...]}, ...]}
 */
public class JsonBean implements IPickerViewData {
    private String name;
    /**
     * Gson fills fields by name, so this must stay named city to match the JSON key; the getter
     * and setter names play no part in parsing.
     */
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityBean> getCityList() {
        return city;
    }

    public void setCityList(List<CityBean> city) {
        this.city = city;
    }

    // 选择器第一级显示的文字
    @Override
    public String getPickerViewText() {
        return this.name;
    }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getArea() {
            return area;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }
    }
}
