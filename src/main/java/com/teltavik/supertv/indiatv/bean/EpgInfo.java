/*
 * One serializable guide entry: a programme id, text fields, start and end times, and an
 * advertisement. Every field has a plain getter and setter, with no checks or conversion.
 */
package com.teltavik.supertv.indiatv.bean;

import java.io.Serializable;

/**
 * 节目单一条 (EPG)
 */
public class EpgInfo implements Serializable {
    /**
     * This id is a long, whereas EPGAllTodayChannelInfo keeps its programId as an int.
     */
    private long programId;
    private String title;
    private String description;
    /**
     * Begin and end times are kept as unparsed strings. DateUtils compares millisecond longs, so
     * these must be converted before they can be passed to it.
     */
    private String beginTime;
    private String endTime;
    private String advertisement;

    public long getProgramId() {
        return programId;
    }

    public void setProgramId(long programId) {
        this.programId = programId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getAdvertisement() {
        return advertisement;
    }

    public void setAdvertisement(String advertisement) {
        this.advertisement = advertisement;
    }
}
