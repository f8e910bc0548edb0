package com.velbeza.slac.func.home.model.biz;

import java.io.Serializable;

/**
 * 添加设备界面的产品条目（sys/device/list）。
 * The adapter shows name and img; deviceType is what a tap hands back.
 */
public class AddEquipmentsBean implements Serializable {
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
