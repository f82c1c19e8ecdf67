/*
 * Keeps HistoryDto entries in three separate lists named for today, yesterday and earlier. Each
 * list is null until its setter runs and is held by reference. The class inherits Object.toString,
 * so printing shows only the class name and hash.
 */
package com.teltavik.supertv.indiatv.bean;

import java.util.List;

public class WatchHistoryDto {
    private List<HistoryDto> todayHistories;
    private List<HistoryDto> yesterdayHistories;
    private List<HistoryDto> agoHistories;

    public List<HistoryDto> getTodayHistories() {
        return todayHistories;
    }

    public void setTodayHistories(List<HistoryDto> todayHistories) {
        this.todayHistories = todayHistories;
    }

    public List<HistoryDto> getYesterdayHistories() {
        return yesterdayHistories;
    }

    public void setYesterdayHistories(List<HistoryDto> yesterdayHistories) {
        this.yesterdayHistories = yesterdayHistories;
    }

    public List<HistoryDto> getAgoHistories() {
        return agoHistories;
    }

    public void setAgoHistories(List<HistoryDto> agoHistories) {
        this.agoHistories = agoHistories;
    }
}
