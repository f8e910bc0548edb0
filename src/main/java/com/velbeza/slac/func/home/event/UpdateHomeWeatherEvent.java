/*
 * Serializable message holding one public isRefreshHomeTask flag; the constructor always
 * overwrites its false default with the argument.
 */
package com.velbeza.slac.func.home.event;

import java.io.Serializable;

public class UpdateHomeWeatherEvent implements Serializable {
    public boolean isRefreshHomeTask = false;
    public UpdateHomeWeatherEvent(boolean isRefreshHomeTask) {
        this.isRefreshHomeTask = isRefreshHomeTask;
    }
}
