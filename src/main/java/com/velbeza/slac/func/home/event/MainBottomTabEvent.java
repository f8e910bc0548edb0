/*
 * Serializable message holding one public tab index; the no-argument constructor leaves tabIndex
 * at zero.
 */
package com.velbeza.slac.func.home.event;

import java.io.Serializable;

/**
 * 项目主界面 事件
 */
public  class MainBottomTabEvent implements Serializable {
	public int tabIndex;
	public MainBottomTabEvent() {
	}

	public MainBottomTabEvent(int tabIndex) {
		super();
		this.tabIndex = tabIndex;
	}
}
