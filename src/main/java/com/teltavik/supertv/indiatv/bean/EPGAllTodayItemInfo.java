/*
 * Adds a channel name and two flags, isHead and isShow, to the inherited program info; both flags
 * start false and change only through their setters.
 */
package com.teltavik.supertv.indiatv.bean;

public class EPGAllTodayItemInfo extends EPGAllTodayProgramInfo {
    private String channelName;
    private boolean isHead;
    private boolean isShow;

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public boolean isHead() {
        return isHead;
    }

    public void setHead(boolean head) {
        isHead = head;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
