/*
 * View contract adding only destroy, which the presenter calls to close the screen.
 */
package com.velbeza.slac.func.home.view.impl;

import com.velbeza.slac.base.BaseView;

public interface IScheduleAddView extends BaseView {
    void destroy();
}
