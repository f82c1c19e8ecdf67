/*
 * Plain data holder with one private field per fingerprint setting and a getter and setter for
 * each. No setter checks or converts its value, so every getter returns exactly what was last set.
 * Only id and charPos can be null; the other thirteen fields are ints that read 0 on a new object.
 * For example, forcedDisplay is 0 until setForcedDisplay(1) is called.
 */
package com.teltavik.supertv.indiatv.db.tables;

/**
 * Stored fingerprint: one row of FINGER_PRINT, written by FingerPrintDao. Times are seconds.
 */
public class FingerPrint {
    /**
     * Null on a new object until a key is assigned.
     */
    private Long id;
    private int encryptNum;
    private int forcedDisplay;// 1 = 强制显示
    private int startTime;// 开始时间（秒）
    private int endTime;// 结束时间（秒）
    private int fontSize;
    private int fontColor;
    private int backgroundColor;
    /**
     * positionx and positiony are separate ints that are set and read independently; no method
     * links them.
     */
    private int positionx;
    private int positiony;
    private int showMode;
    private int duration;
    private int pauseTime;
    /**
     * The only String field besides the Long id, so it is the only setting that can come back
     * null.
     */
    private String charPos;// 指纹显示位置
    private int customNo;// 频道逻辑号 (lcn)

    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public int getEncryptNum() {
        return this.encryptNum;
    }
    public void setEncryptNum(int encryptNum) {
        this.encryptNum = encryptNum;
    }
    public int getForcedDisplay() {
        return this.forcedDisplay;
    }
    public void setForcedDisplay(int forcedDisplay) {
        this.forcedDisplay = forcedDisplay;
    }
    public int getStartTime() {
        return this.startTime;
    }
    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }
    public int getEndTime() {
        return this.endTime;
    }
    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }
    public int getFontSize() {
        return this.fontSize;
    }
    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }
    public int getFontColor() {
        return this.fontColor;
    }
    public void setFontColor(int fontColor) {
        this.fontColor = fontColor;
    }
    public int getBackgroundColor() {
        return this.backgroundColor;
    }
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
    public int getPositionx() {
        return this.positionx;
    }
    public void setPositionx(int positionx) {
        this.positionx = positionx;
    }
    public int getPositiony() {
        return this.positiony;
    }
    public void setPositiony(int positiony) {
        this.positiony = positiony;
    }
    public int getShowMode() {
        return this.showMode;
    }
    public void setShowMode(int showMode) {
        this.showMode = showMode;
    }
    public int getDuration() {
        return this.duration;
    }
    public void setDuration(int duration) {
        this.duration = duration;
    }
    public int getPauseTime() {
        return this.pauseTime;
    }
    public void setPauseTime(int pauseTime) {
        this.pauseTime = pauseTime;
    }
    public String getCharPos() {
        return this.charPos;
    }
    public void setCharPos(String charPos) {
        this.charPos = charPos;
    }
    public int getCustomNo() {
        return this.customNo;
    }
    public void setCustomNo(int customNo) {
        this.customNo = customNo;
    }
}
