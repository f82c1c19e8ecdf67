/*
 * One channel row of the full-day programme guide: identifying and display text for the channel,
 * plus that channel's programmes for the day. Only the programme list can be replaced after the
 * row is read.
 */
package com.teltavik.supertv.indiatv.bean;

import java.util.List;

/**
 * 全天节目单中的一个频道
 */
public class EPGAllTodayChannelInfo {
    private int programId;
    private String title;
    private String customNo;
    private String poster;
    private String advertisement;
    /**
     * This field alone has a setter, so a caller can swap in a filtered or rebuilt programme list.
     */
    private List<EPGAllTodayProgramInfo> programEpgs;

    public int getProgramId() {
        return programId;
    }

    public String getTitle() {
        return title;
    }

    public String getCustomNo() {
        return customNo;
    }

    public String getPoster() {
        return poster;
    }

    public String getAdvertisement() {
        return advertisement;
    }

    /**
     * Returns null until a list has been set or read in.
     */
    public List<EPGAllTodayProgramInfo> getProgramEpgs() {
        return programEpgs;
    }

    public void setProgramEpgs(List<EPGAllTodayProgramInfo> programEpgs) {
        this.programEpgs = programEpgs;
    }
}
