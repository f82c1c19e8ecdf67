/*
 * Holds the summary fields for one program and also serves as a banner entry. Through
 * BaseBannerInfo, getXBannerUrl returns the poster string and getXBannerTitle returns the title,
 * so one object can fill both a listing and an XBanner slide. The other members plainly store and
 * return their fields, with primitives defaulting to 0 or false and objects to null. The same type
 * is nested in ProgramDetailDto and ProgramPlateDto lists.
 */
package com.teltavik.supertv.indiatv.bean;

import com.stx.xhb.xbanner.entity.BaseBannerInfo;

import java.io.Serializable;

/**
 * Being Serializable, an instance whose detail is non-null serializes only if ChannelWithEpgDto is
 * serializable as well.
 */
public class ProgramSimpleDto implements Serializable, BaseBannerInfo {
    private long programId;
    private String title;
    private String synopsis;
    private String poster;
    /**
     * vip, alonePlay and hotPlay default to false until their setters run.
     */
    private boolean vip;
    private boolean alonePlay;//独播
    private boolean hotPlay;//热播
    private int totalSeries;//总集数
    private int updateSeries;//更新多少集
    private int updateSeriesVip;//付费VIP更新多少集
    /**
     * Spelled with a lower-case d, so the accessors are getIsdirect and setIsdirect.
     * ProgramDetailDto uses getIsDirect, so code copying between the two types must use each name
     * as it stands.
     */
    private int isdirect;
    private String programCloudId;
    private String customNo;
    private String types;
    private ChannelWithEpgDto detail;
    private String advertisement;
    /**
     * Boxed, so it stays null until set. Assigning a null playPercent to a primitive long throws
     * NullPointerException on unboxing.
     */
    private Long playPercent;//播放进度

    public ChannelWithEpgDto getDetail() {
        return detail;
    }

    public void setDetail(ChannelWithEpgDto detail) {
        this.detail = detail;
    }

    public String getAdvertisement() {
        return advertisement;
    }

    public void setAdvertisement(String advertisement) {
        this.advertisement = advertisement;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public String getCustomNo() {
        return customNo;
    }

    public void setCustomNo(String customNo) {
        this.customNo = customNo;
    }

    @Override
    public Object getXBannerUrl() {
        return poster;
    }

    @Override
    public String getXBannerTitle() {
        return title;
    }

    /**
     * May return null when no progress was set; check before unboxing.
     */
    public Long getPlayPercent() {
        return playPercent;
    }

    public void setPlayPercent(Long playPercent) {
        this.playPercent = playPercent;
    }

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
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public boolean isAlonePlay() {
        return alonePlay;
    }

    public void setAlonePlay(boolean alonePlay) {
        this.alonePlay = alonePlay;
    }

    public boolean isHotPlay() {
        return hotPlay;
    }

    public void setHotPlay(boolean hotPlay) {
        this.hotPlay = hotPlay;
    }

    public int getTotalSeries() {
        return totalSeries;
    }

    public void setTotalSeries(int totalSeries) {
        this.totalSeries = totalSeries;
    }

    public int getUpdateSeries() {
        return updateSeries;
    }

    public void setUpdateSeries(int updateSeries) {
        this.updateSeries = updateSeries;
    }

    public int getUpdateSeriesVip() { return updateSeriesVip; }

    public void setUpdateSeriesVip(int updateSeriesVip) { this.updateSeriesVip = updateSeriesVip; }

    public int getIsdirect() {
        return isdirect;
    }

    public void setIsdirect(int isdirect) {
        this.isdirect = isdirect;
    }

    public String getProgramCloudId() {
        return programCloudId;
    }

    public void setProgramCloudId(String programCloudId) {
        this.programCloudId = programCloudId;
    }

    @Override
    public String toString() {
        // String fields are quoted, detail prints through its own toString, and a null playPercent
        // prints as bare null.
        return "ProgramSimpleDto{" +
                "programId=" + programId +
                ", title='" + title + '\'' +
                ", synopsis='" + synopsis + '\'' +
                ", poster='" + poster + '\'' +
                ", vip=" + vip +
                ", alonePlay=" + alonePlay +
                ", hotPlay=" + hotPlay +
                ", totalSeries=" + totalSeries +
                ", updateSeries=" + updateSeries +
                ", updateSeriesVip=" + updateSeriesVip +
                ", isdirect=" + isdirect +
                ", programCloudId='" + programCloudId + '\'' +
                ", customNo='" + customNo + '\'' +
                ", types='" + types + '\'' +
                ", detail=" + detail +
                ", advertisement='" + advertisement + '\'' +
                ", playPercent=" + playPercent +
                '}';
    }
}
