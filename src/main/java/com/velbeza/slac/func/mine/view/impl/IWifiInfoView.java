/*
 * View contract for an upgrade-indicator visibility flag plus a destroy callback.
 */
package com.velbeza.slac.func.mine.view.impl;

import com.velbeza.slac.base.BaseView;

public interface IWifiInfoView extends BaseView {
    void setImgIsToUpgradeDeviceeditVisibility(int visibilty);
    void destroy();
}
