/*
 * View contract that is told which room id to record or remove.
 */
package com.velbeza.slac.func.home.view.impl;

import com.velbeza.slac.base.BaseView;

public interface ILinkNetRoomSetView extends BaseView {
    void setRoomId(String roomId);

    void removeRoomId(String roomId);
}
