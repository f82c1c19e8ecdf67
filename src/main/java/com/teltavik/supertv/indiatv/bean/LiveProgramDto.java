/*
 * Describes one live program entry: id, title, play address and path, content id and type, a
 * custom number, a CpInfoDto, a list of channel types, video type and an advertisement string.
 * Values pass through setters and getters unchanged, with no checks. It is marked Serializable, so
 * Java serialization also writes cpInfo and the channelType list. That needs CpInfoDto and each
 * ProgramTypeDto element to be serializable too.
 */
package com.teltavik.supertv.indiatv.bean;

import java.io.Serializable;
import java.util.List;

public class LiveProgramDto implements Serializable {
    /**
     * Primitive long, so an absent id reads as 0 rather than null, unlike the boxed Long id in
     * HistoryDto.
     */
    private long programId;
    private String title;
    private String playAddress;
    private String contentId;
    /**
     * contentType and videoType are plain ints with no listed values here; any int is stored as
     * given.
     */
    private int contentType;
    private String playPath;
    private String customNo;
    private CpInfoDto cpInfo;
    private List<ProgramTypeDto> channelType;
    private int videoType;
    private String advertisement;

    public String getAdvertisement() {
        return advertisement;
    }

    public void setAdvertisement(String advertisement) {
        this.advertisement = advertisement;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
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

    public String getPlayAddress() {
        return playAddress;
    }

    public void setPlayAddress(String playAddress) {
        this.playAddress = playAddress;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getPlayPath() {
        return playPath;
    }

    public void setPlayPath(String playPath) {
        this.playPath = playPath;
    }

    public String getCustomNo() {
        return customNo;
    }

    public void setCustomNo(String customNo) {
        this.customNo = customNo;
    }

    public CpInfoDto getCpInfo() {
        return cpInfo;
    }

    public void setCpInfo(CpInfoDto cpInfo) {
        this.cpInfo = cpInfo;
    }

    /**
     * Returns the stored list itself, so edits made by the caller change this object.
     */
    public List<ProgramTypeDto> getChannelType() {
        return channelType;
    }

    public void setChannelType(List<ProgramTypeDto> channelType) {
        this.channelType = channelType;
    }

    /**
     * Covers all eleven fields, but in a different order from their declaration, starting with
     * videoType.
     */
    @Override
    public String toString() {
        return "LiveProgramDto{" +
                "videoType=" + videoType +
                ", playAddress='" + playAddress + '\'' +
                ", title='" + title + '\'' +
                ", programId=" + programId +
                ", contentId='" + contentId + '\'' +
                ", contentType=" + contentType +
                ", playPath='" + playPath + '\'' +
                ", customNo='" + customNo + '\'' +
                ", cpInfo=" + cpInfo +
                ", channelType=" + channelType +
                ", advertisement='" + advertisement + '\'' +
                '}';
    }
}
