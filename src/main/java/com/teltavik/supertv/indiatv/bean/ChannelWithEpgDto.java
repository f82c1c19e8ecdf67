/*
 * Data holder for one channel's playback and guide data. It holds a play address with
 * analyzeduration, probesize and videoType values, tserver and UDP server addresses, descriptive
 * text, an EPG list, channel types and a collection flag. Every field has a plain getter and
 * setter. The collection flag also has a second getter, and both getters return the same field.
 * toString prints all seventeen fields, though not in declaration order.
 */
package com.teltavik.supertv.indiatv.bean;

import java.util.List;

public class ChannelWithEpgDto {

    /**
     * Kept as a long, like probesize. A value that is never set stays at Java's default of 0, and
     * nothing here checks its range.
     */
    private long analyzeduration;
    private long probesize;
    private int videoType;
    private String playAddress;
    private String title;
    private long programId;
    private String customNo;
    private String description;
    private String post;
    /**
     * Null until it is set. The getter returns the stored list itself, so changes made through it
     * affect this object.
     */
    private List<EpgInfo> programEpgs;
    /**
     * Both getCollection and isCollection return this field, and setCollection is the only writer.
     */
    private boolean collection;
    private String contentId;
    private String tserverUrl;
    private String udpServerAddr;
    /**
     * The port is a String, so it must be parsed before it can be used as a number.
     */
    private String udpServerPort;
    private String advertisement;
    /**
     * Same reference rules as programEpgs: the setter stores the given list and the getter hands
     * back that same list.
     */
    private List<ProgramTypeDto> channelType;

    public long getAnalyzeduration() {
        return analyzeduration;
    }

    public void setAnalyzeduration(long analyzeduration) {
        this.analyzeduration = analyzeduration;
    }

    public long getProbesize() {
        return probesize;
    }

    public void setProbesize(long probesize) {
        this.probesize = probesize;
    }
    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public String getPlayAddress() {
        return playAddress;
    }

    public void setPlayAddress(String playAddress) {
        this.playAddress = playAddress;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getProgramId() {
        return programId;
    }

    public void setProgramId(long programId) {
        this.programId = programId;
    }

    public String getCustomNo() {
        return customNo;
    }

    public void setCustomNo(String customNo) {
        this.customNo = customNo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public List<EpgInfo> getProgramEpgs() {
        return programEpgs;
    }

    public void setProgramEpgs(List<EpgInfo> programEpgs) {
        this.programEpgs = programEpgs;
    }

    /**
     * Returns the same field as isCollection below; the two can never disagree.
     */
    public boolean getCollection() {
        return collection;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public boolean isCollection() {
        return collection;
    }

    public String getTserverUrl() {
        return tserverUrl;
    }

    public void setTserverUrl(String tserverUrl) {
        this.tserverUrl = tserverUrl;
    }

    public String getUdpServerAddr() {
        return udpServerAddr;
    }

    public void setUdpServerAddr(String udpServerAddr) {
        this.udpServerAddr = udpServerAddr;
    }

    public String getUdpServerPort() {
        return udpServerPort;
    }

    public void setUdpServerPort(String udpServerPort) {
        this.udpServerPort = udpServerPort;
    }

    public String getAdvertisement() {
        return advertisement;
    }

    public void setAdvertisement(String advertisement) {
        this.advertisement = advertisement;
    }

    public List<ProgramTypeDto> getChannelType() {
        return channelType;
    }

    public void setChannelType(List<ProgramTypeDto> channelType) {
        this.channelType = channelType;
    }

    /**
     * Starts with playAddress and ends with channelType instead of following declaration order.
     * The lists print through their elements' own toString methods.
     */
    @Override
    public String toString() {
        return "ChannelWithEpgDto{" +
                "playAddress='" + playAddress + '\'' +
                ", title='" + title + '\'' +
                ", programId=" + programId +
                ", customNo='" + customNo + '\'' +
                ", description='" + description + '\'' +
                ", post='" + post + '\'' +
                ", programEpgs=" + programEpgs +
                ", collection=" + collection +
                ", contentId='" + contentId + '\'' +
                ", videoType=" + videoType +
                ", analyzeduration=" + analyzeduration +
                ", probesize=" + probesize +
                ", tserverUrl='" + tserverUrl + '\'' +
                ", udpServerAddr='" + udpServerAddr + '\'' +
                ", udpServerPort='" + udpServerPort + '\'' +
                ", advertisement='" + advertisement + '\'' +
                ", channelType=" + channelType +
                '}';
    }
}
