/*
 * Serializable data holder for one configuration detail: a name and an image, plus a nested list
 * of entries that each carry a name, an image and a device type. Both levels implement
 * Serializable so the whole tree can be passed as an Intent extra. The List instance stored in
 * detailList must itself be serializable, as ArrayList is.
 */
package com.velbeza.slac.func.home.model.biz;

import java.io.Serializable;
import java.util.List;

/**
 * 配网配置详情（sys/device/queryConfigDetailById/{id}）。
 * Passed between the guide screens as a Serializable extra "bean".
 */
public class ConfigDetailBean implements Serializable {
    private String name;
    private String img;
    /**
     * Null until it is set or parsed, so code that iterates it has to handle a missing list.
     */
    private List<DetailListBean> detailList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public List<DetailListBean> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<DetailListBean> detailList) {
        this.detailList = detailList;
    }

    /**
     * Static, so a parser can create instances by reflection without an enclosing
     * ConfigDetailBean.
     */
    public static class DetailListBean implements Serializable {
        private String name;
        private String img;
        private String deviceType;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }
    }
}
