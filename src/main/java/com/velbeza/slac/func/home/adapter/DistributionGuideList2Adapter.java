/*
 * Fills the shared guide list from detail sub-entries. Each DetailListBean is converted to an
 * AddEquipmentsBean by a fastjson round trip.
 */
package com.velbeza.slac.func.home.adapter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.velbeza.slac.func.home.model.biz.AddEquipmentsBean;
import com.velbeza.slac.func.home.model.biz.ConfigDetailBean;

import java.util.List;

/**
 * 配网配置详情的子项列表：每项图片 + 名称，点击回传该项的 deviceType
 */
public class DistributionGuideList2Adapter extends AddEquipmentGuideListAdapter {
    private String mName;

    public DistributionGuideList2Adapter(List<ConfigDetailBean.DetailListBean> list, Activity activity) {
        // DetailListBean has name, img and deviceType, the same property names as
        // AddEquipmentsBean, so all three are copied by the JSON round trip.
        super(JSON.parseArray(JSON.toJSONString(list), AddEquipmentsBean.class), activity);
    }

    /**
     * 所属产品的名称（由启动页面的 name 传入）
     */
    public void setName(String name) {
        mName = name;
    }
}
