/*
 * Marker view contract that declares nothing beyond BaseView.
 */
package com.velbeza.slac.func.mine.view.impl;

import com.velbeza.slac.base.BaseView;

public interface ISharedWifiListView extends BaseView {

}
