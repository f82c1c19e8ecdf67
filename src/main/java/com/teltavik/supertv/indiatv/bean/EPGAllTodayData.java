/*
 * One page of the full-day guide: the page counters, the time headings and the channel rows on
 * this page.
 */
package com.teltavik.supertv.indiatv.bean;

import java.util.List;

/**
 * 全天节目单一页
 */
public class EPGAllTodayData {
    /**
     * A caller compares currPage with totalPage to tell whether more pages remain.
     */
    private int currPage;
    private int totalPage;
    private String[] timeHeadList;
    private List<EPGAllTodayChannelInfo> list;

    public int getCurrPage() {
        return currPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public String[] getTimeHeadList() {
        return timeHeadList;
    }

    public List<EPGAllTodayChannelInfo> getList() {
        return list;
    }
}
