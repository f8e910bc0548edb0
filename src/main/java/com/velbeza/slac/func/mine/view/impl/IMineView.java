/*
 * View contract for a profile screen: it takes a nickname, an address, a version string, a
 * visibility flag for the upgrade badge, a head picture, and a confirmation popup that can be
 * marked as forced.
 */
package com.velbeza.slac.func.mine.view.impl;

import com.velbeza.slac.base.BaseView;

public interface IMineView extends BaseView {
    void setNick(String title);
    void setAddress(String title);
    void getAPPVersionName(String title);
    void setImgIsToUpgradeDeviceeditVisibility(int visibility);
    void setHeadPicture(String headPicture);
    void initConfirmPopup(boolean isForce,String content);
}
