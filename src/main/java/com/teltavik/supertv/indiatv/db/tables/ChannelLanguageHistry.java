/*
 * Plain entity holding one saved audio track choice. id is a nullable Long, so a new object has no
 * key; programType, programId and audioTrackIndex are primitives that read 0 until set.
 */
package com.teltavik.supertv.indiatv.db.tables;

/**
 * 频道音轨记录: the audio track index last chosen for one program (programType, programId).
 */
public class ChannelLanguageHistry {
    /**
     * Stays null until the entity is given a key.
     */
    private Long id;
    private int programType;
    private long programId;
    private int audioTrackIndex;

    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public int getProgramType() {
        return this.programType;
    }
    public void setProgramType(int programType) {
        this.programType = programType;
    }
    public long getProgramId() {
        return this.programId;
    }
    public void setProgramId(long programId) {
        this.programId = programId;
    }
    public int getAudioTrackIndex() {
        return this.audioTrackIndex;
    }
    public void setAudioTrackIndex(int audioTrackIndex) {
        this.audioTrackIndex = audioTrackIndex;
    }
}
