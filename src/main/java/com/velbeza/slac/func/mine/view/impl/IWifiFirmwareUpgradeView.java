/*
 * View contract for firmware upgrade: old and new version strings, an integer progress value, and
 * a popup trigger.
 */
package com.velbeza.slac.func.mine.view.impl;

import com.velbeza.slac.base.BaseView;

public interface IWifiFirmwareUpgradeView extends BaseView {
    void initFirmwareInfo(String oldVersion, String newVersion);
    void setUpgradeStatus(int progress);
    void initPopup();
}
