package com.velbeza.slac.func.main.view.impl;

import com.velbeza.slac.base.BaseView;

/**
 * 启动页面接口
 */
public interface ISplashView extends BaseView {

}
