/*
 * View contract that adds to BaseView one callback receiving a loaded list of
 * DistributionGuideBean items, one per entry.
 */
package com.velbeza.slac.func.home.impl;

import com.velbeza.slac.base.BaseView;
import com.velbeza.slac.func.home.model.biz.DistributionGuideBean;

import java.util.List;

public interface IDistributionGuideView extends BaseView {
	public void initDistributionGuideList(List<DistributionGuideBean> result);
}
