/*
 * Contract for a view that is handed a list of device entries to redraw with.
 */
package com.velbeza.slac.func.home.view.impl;

import com.velbeza.slac.base.BaseView;
import com.velbeza.slac.common.configure.DeviceInfo;

import java.util.List;

public interface IControlACView extends BaseView {
    void refreshData(List<DeviceInfo> ACList);
}
