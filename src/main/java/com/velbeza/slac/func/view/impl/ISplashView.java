/*
 * View contract for the splash screen; it adds nothing beyond BaseView.
 */
package com.velbeza.slac.func.view.impl;

import com.velbeza.slac.base.BaseView;

public interface ISplashView extends BaseView{
}
