/*
 * Two-field holder for a room's id and display name; both stay null until their setters run.
 */
package com.velbeza.slac.common.configure;

/**
 * 房间，由 fastjson 从自有服务器 getDeviceList 返回的 roomList 填充
 */
public class RoomInfo {
    private String roomId;
    private String roomName;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
}
