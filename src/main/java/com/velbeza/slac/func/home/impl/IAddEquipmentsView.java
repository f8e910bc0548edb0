/*
 * View contract that adds to BaseView one callback receiving a loaded list of AddEquipmentsBean
 * items.
 */
package com.velbeza.slac.func.home.impl;

import com.velbeza.slac.base.BaseView;
import com.velbeza.slac.func.home.model.biz.AddEquipmentsBean;

import java.util.List;

public interface IAddEquipmentsView extends BaseView {
	public void initEquipmentsList(List<AddEquipmentsBean> result);
}
