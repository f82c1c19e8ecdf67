/*
 * Describes one entry of viewing history: program id, title, synopsis, poster, three boolean
 * markers, series counts, creation time and viewing progress. It can be built empty, from a
 * ProgramDetailDto, or from a stored WatchHistry row. The two copying constructors fill different
 * sets of fields. Gson maps the three boolean fields to the shorter JSON keys named in their
 * annotations.
 */
package com.teltavik.supertv.indiatv.bean;

import com.google.gson.annotations.SerializedName;
import com.teltavik.supertv.indiatv.db.tables.WatchHistry;

import java.util.Date;

public class HistoryDto {
    /**
     * Primitive, so it starts at 0, and neither copying constructor sets it.
     */
    private int playCount;
    /**
     * Boxed like most numeric fields here, so it is null until set; unboxing it into a long while
     * null throws NullPointerException.
     */
    private Long timestamp;

    private Long programId;

    private String title;

    private String synopsis;

    private String poster;

    /**
     * Without the annotation Gson would use the field name isVip as the key; with it the JSON key
     * is vip, and alonePlay and hotPlay below work the same way.
     */
    @SerializedName("vip")
    private boolean isVip;

    @SerializedName("alonePlay")
    private boolean isAlonePlay;

    @SerializedName("hotPlay")
    private boolean isHotPlay;

    private Integer totalSeries;

    private Date createTime;

    private Integer updateSeries;

    private Integer updateSeriesVip;

    private Integer currentSeriesOrder;

    private Long playPercent;

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Leaves every reference field null and playCount 0, for callers or a JSON mapper that fill
     * values afterwards.
     */
    public HistoryDto() {

    }

    /**
     * Copies the program's descriptive fields and stamps createTime with the current time.
     * currentSeriesOrder, playPercent and timestamp are not copied and stay null. A null argument
     * throws NullPointerException on the first getter call.
     */
    public HistoryDto(ProgramDetailDto programDetailDto) {
        this.updateSeries = programDetailDto.getUpdateSeries();
        this.updateSeriesVip = programDetailDto.getUpdateSeriesVip();
        this.programId = programDetailDto.getProgramId();
        this.title = programDetailDto.getTitle();
        this.synopsis = programDetailDto.getSynopsis();
        this.poster = programDetailDto.getPost();
        this.isVip = programDetailDto.isVip();
        this.isAlonePlay = programDetailDto.isAlonePlay();
        this.isHotPlay = programDetailDto.isHotPlay();
        this.totalSeries = programDetailDto.getTotalSeries();
        this.updateSeries = programDetailDto.getUpdateSeries();
        this.updateSeriesVip = programDetailDto.getUpdateSeriesVip();
        this.createTime = new Date();
    }

    /**
     * Restores an entry from a stored WatchHistry, keeping its saved createTime. It also copies
     * currentSeriesOrder and playPercent, which the ProgramDetailDto constructor leaves null;
     * timestamp and playCount are still not set.
     */
    public HistoryDto(WatchHistry watchHistry) {
        this.updateSeries = watchHistry.getUpdateSeries();
        this.updateSeriesVip = watchHistry.getUpdateSeriesVip();
        this.programId = watchHistry.getProgramId();
        this.title = watchHistry.getTitle();
        this.synopsis = watchHistry.getSynopsis();
        this.poster = watchHistry.getPoster();
        this.isVip = watchHistry.getIsVip();
        this.isAlonePlay = watchHistry.getIsAlonePlay();
        this.isHotPlay = watchHistry.getIsHotPlay();
        this.totalSeries = watchHistry.getTotalSeries();
        this.updateSeries = watchHistry.getUpdateSeries();
        this.updateSeriesVip = watchHistry.getUpdateSeriesVip();
        this.createTime = watchHistry.getCreateTime();
        this.currentSeriesOrder = watchHistry.getCurrentSeriesOrder();
        this.playPercent = watchHistry.getPlayPercent();
    }

    /**
     * Returns the held Date itself; Date is mutable, so changing it from outside changes this
     * entry's time.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public Long getProgramId() {
        return programId;
    }

    public void setProgramId(Long programId) {
        this.programId = programId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public boolean isAlonePlay() {
        return isAlonePlay;
    }

    public void setAlonePlay(boolean alonePlay) {
        isAlonePlay = alonePlay;
    }

    public boolean isHotPlay() {
        return isHotPlay;
    }

    public void setHotPlay(boolean hotPlay) {
        isHotPlay = hotPlay;
    }

    public Integer getTotalSeries() {
        return totalSeries;
    }

    public void setTotalSeries(Integer totalSeries) {
        this.totalSeries = totalSeries;
    }

    public Integer getUpdateSeries() {
        return updateSeries;
    }

    public void setUpdateSeries(Integer updateSeries) {
        this.updateSeries = updateSeries;
    }

    public Integer getUpdateSeriesVip() {
        return updateSeriesVip;
    }

    public void setUpdateSeriesVip(Integer updateSeriesVip) {
        this.updateSeriesVip = updateSeriesVip;
    }

    public Integer getCurrentSeriesOrder() {
        return currentSeriesOrder;
    }

    public void setCurrentSeriesOrder(Integer currentSeriesOrder) {
        this.currentSeriesOrder = currentSeriesOrder;
    }

    public Long getPlayPercent() {
        return playPercent;
    }

    public void setPlayPercent(Long playPercent) {
        this.playPercent = playPercent;
    }

    /**
     * Leaves out playCount, timestamp and createTime, so two entries that differ only in those
     * print the same.
     */
    @Override
    public String toString() {
        return "HistoryDto{" +
                "programId=" + programId +
                ", title='" + title + '\'' +
                ", synopsis='" + synopsis + '\'' +
                ", poster='" + poster + '\'' +
                ", isVip=" + isVip +
                ", isAlonePlay=" + isAlonePlay +
                ", isHotPlay=" + isHotPlay +
                ", totalSeries=" + totalSeries +
                ", updateSeries=" + updateSeries +
                ", updateSeriesVip=" + updateSeriesVip +
                ", currentSeriesOrder=" + currentSeriesOrder +
                ", playPercent=" + playPercent +
                '}';
    }
}
