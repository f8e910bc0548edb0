/*
 * Holds one notification message. Some fields are private behind getters and setters, and the rest
 * are public fields read and written directly. isReaded starts false, so a new bean counts as
 * unread until it is set.
 */
package com.velbeza.slac.func.home.model.biz;

public class NotificationMessageBean {


    private String distance;
    public String addressStore;
    public String time;
    private String message;
    private String title;
    private String type;
    private String deviceId;
    private String userId;
    public boolean isReaded = false;
    public String createdtime;
    public String alertShow;
    public String ID;
    public String msgId;


    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }


    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    @Override
    public String toString() {
        // Only distance through isReaded are printed, so createdtime, alertShow, ID and msgId are
        // left out. addressStore and time are printed without the quotes the other strings get.
        return "NotificationMessageBean{" +
                "distance='" + distance + '\'' +
                ", addressStore=" + addressStore +
                ", time=" + time +
                ", message='" + message + '\'' +
                ", title='" + title + '\'' +
                ", type='" + type + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", userId='" + userId + '\'' +
                ", isReaded=" + isReaded +
                '}';
    }
}
