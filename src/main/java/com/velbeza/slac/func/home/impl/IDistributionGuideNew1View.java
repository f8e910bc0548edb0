/*
 * View contract that adds to BaseView one callback receiving a loaded list of ConfigDetailBean
 * items, one per entry.
 */
package com.velbeza.slac.func.home.impl;

import com.velbeza.slac.base.BaseView;
import com.velbeza.slac.func.home.model.biz.ConfigDetailBean;

import java.util.List;

public interface IDistributionGuideNew1View extends BaseView {
	public void initConfigDetailBeanList(List<ConfigDetailBean> result);
}
