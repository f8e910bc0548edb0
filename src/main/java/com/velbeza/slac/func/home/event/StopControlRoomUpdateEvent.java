/*
 * Serializable message with no fields; its type alone is the signal it carries.
 */
package com.velbeza.slac.func.home.event;

import java.io.Serializable;

public class StopControlRoomUpdateEvent extends Object implements Serializable {

    public StopControlRoomUpdateEvent() {
        super();
    }

}
