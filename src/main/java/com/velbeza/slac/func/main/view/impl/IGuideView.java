package com.velbeza.slac.func.main.view.impl;

import com.velbeza.slac.base.BaseView;

/**
 * 欢迎页面接口
 */
public interface IGuideView extends BaseView {
}
