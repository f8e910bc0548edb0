/*
 * Serializable message with no fields, so receivers can act only on its type.
 */
package com.velbeza.slac.func.home.event;

import java.io.Serializable;

/**
 * 更新control主界面room
 */
public class UpdateControlRoomEvent extends Object implements Serializable {

    public UpdateControlRoomEvent() {
        super();
    }

}
