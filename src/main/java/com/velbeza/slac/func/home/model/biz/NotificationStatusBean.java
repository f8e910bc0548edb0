/*
 * Holds a user's home-notice settings: a distance and a state as longs, leave-home and be-home
 * flags, the user id, and an exception flag.
 */
package com.velbeza.slac.func.home.model.biz;

public class NotificationStatusBean {


    /**
     * homeNoticeDistance : 50
     * homeNoticeState : 1
     * leaveHomeNotice : true
     * beHomeNotice : false
     */

    private long homeNoticeDistance;
    private long homeNoticeState;
    private boolean leaveHomeNotice;
    private boolean beHomeNotice;
    private String userId;
    /**
     * exceptionNotice is public with no getter or setter, and like the other booleans it defaults
     * to false.
     */
    public boolean exceptionNotice;

    public long getHomeNoticeDistance() {
        return homeNoticeDistance;
    }

    public void setHomeNoticeDistance(long homeNoticeDistance) {
        this.homeNoticeDistance = homeNoticeDistance;
    }

    public long getHomeNoticeState() {
        return homeNoticeState;
    }

    public void setHomeNoticeState(long homeNoticeState) {
        this.homeNoticeState = homeNoticeState;
    }

    public boolean getLeaveHomeNotice() {
        return leaveHomeNotice;
    }

    public void setLeaveHomeNotice(boolean leaveHomeNotice) {
        this.leaveHomeNotice = leaveHomeNotice;
    }

    public boolean getBeHomeNotice() {
        return beHomeNotice;
    }

    public void setBeHomeNotice(boolean beHomeNotice) {
        this.beHomeNotice = beHomeNotice;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
