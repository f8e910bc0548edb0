/*
 * Message object holding one room id; the no-argument constructor leaves roomId null.
 */
package com.velbeza.slac.func.home.event;

import java.io.Serializable;

/**
 * 项目主界面 事件
 */
public  class AddRoomEvent implements Serializable {
	public String roomId;
	public AddRoomEvent() {
	}

	public AddRoomEvent(String roomId) {
		super();
		this.roomId = roomId;
	}
}
