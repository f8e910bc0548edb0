/*
 * Fills the shared guide list from product guide entries. Each DistributionGuideBean is converted
 * to an AddEquipmentsBean through fastjson.
 */
package com.velbeza.slac.func.home.adapter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.velbeza.slac.func.home.model.biz.AddEquipmentsBean;
import com.velbeza.slac.func.home.model.biz.DistributionGuideBean;

import java.util.List;

/**
 * 配网指南的产品列表（data/config/list）：条目与添加设备界面相同（图片 + 名称），点击回传该产品的 deviceType
 */
public class DistributionGuideListAdapter extends AddEquipmentGuideListAdapter {
    private boolean mAddByModel;

    public DistributionGuideListAdapter(List<DistributionGuideBean> list, Activity activity) {
        // Serializing and parsing back copies name, img and deviceType, which share property names
        // in both beans. The result is a new list of new objects.
        super(JSON.parseArray(JSON.toJSONString(list), AddEquipmentsBean.class), activity);
    }

    /**
     * 是否按型号添加（由启动页面的 isAddByModel 传入）
     */
    public void setAddByModel(boolean addByModel) {
        mAddByModel = addByModel;
    }
}
