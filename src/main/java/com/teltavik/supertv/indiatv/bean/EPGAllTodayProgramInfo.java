/*
 * Adds a column span, a list of further EpgInfo entries and two string fields to EpgInfo; all are
 * stored as given without checks.
 */
package com.teltavik.supertv.indiatv.bean;

import java.util.List;

public class EPGAllTodayProgramInfo extends EpgInfo {
    private int colspan;
    /**
     * Held by reference: the getter hands back this same list, so changes made by a caller show up
     * here.
     */
    private List<EpgInfo> moreEpgs;
    private String stopTimeLocation;
    private String skipTime;

    public List<EpgInfo> getMoreEpgs() {
        return moreEpgs;
    }

    public void setMoreEpgs(List<EpgInfo> moreEpgs) {
        this.moreEpgs = moreEpgs;
    }

    public int getColspan() {
        return colspan;
    }

    public void setColspan(int colspan) {
        this.colspan = colspan;
    }

    public String getStopTimeLocation() {
        return stopTimeLocation;
    }

    public void setStopTimeLocation(String stopTimeLocation) {
        this.stopTimeLocation = stopTimeLocation;
    }

    public String getSkipTime() {
        return skipTime;
    }

    public void setSkipTime(String skipTime) {
        this.skipTime = skipTime;
    }

    /**
     * Prints only colspan, stopTimeLocation and skipTime; moreEpgs and every inherited EpgInfo
     * field are left out.
     */
    @Override
    public String toString() {
        return "EPGAllTodayProgramInfo{" +
                "colspan=" + colspan +
                ", stopTimeLocation='" + stopTimeLocation + '\'' +
                ", skipTime='" + skipTime + '\'' +
                '}';
    }
}
