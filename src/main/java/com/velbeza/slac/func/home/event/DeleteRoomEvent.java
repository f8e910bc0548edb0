/*
 * Serializable message holding one public room id; the no-argument constructor leaves roomId null.
 */
package com.velbeza.slac.func.home.event;

import java.io.Serializable;

/**
 * 项目主界面 事件
 */
public  class DeleteRoomEvent implements Serializable {
	public String roomId;
	public DeleteRoomEvent() {
	}

	public DeleteRoomEvent(String roomId) {
		super();
		this.roomId = roomId;
	}
}
