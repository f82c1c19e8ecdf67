/*
 * Response wrapper that pairs a status flag with one page of full-day guide data.
 */
package com.teltavik.supertv.indiatv.bean;

public class EPGAllTodayRootDto {
    private int flag;
    private EPGAllTodayData data;

    public int getFlag() {
        return flag;
    }

    public EPGAllTodayData getData() {
        return data;
    }
}
