/*
 * Serializable message carrying one public isEnable flag, given at construction and writable
 * afterwards.
 */
package com.velbeza.slac.func.home.event;

import java.io.Serializable;

public class SeekBarMoveEvent implements Serializable {
    public boolean isEnable;
    public SeekBarMoveEvent(boolean isEnable) {
        this.isEnable = isEnable;
    }
}
