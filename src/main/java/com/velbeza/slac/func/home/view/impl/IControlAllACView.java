/*
 * Marker view contract that adds no methods beyond BaseView.
 */
package com.velbeza.slac.func.home.view.impl;

import com.velbeza.slac.base.BaseView;

public interface IControlAllACView extends BaseView {
}
