/*
 * Stores one on-screen display message for the local database, built from a DanMu. The constructor
 * copies each display setting, text, card number and time field across one to one, and getters and
 * setters expose each field unchanged. The id is the only field not taken from the DanMu. The
 * no-argument constructor leaves every field at its Java default, for code that fills the record
 * through setters.
 */
package com.teltavik.supertv.indiatv.db.tables;

import com.teltavik.supertv.indiatv.bean.DanMu;

public class OsdHistory {
    /**
     * id is boxed, so null can stand for a record that has no key yet, which a primitive long
     * could not express.
     */
    private Long id;

    private int displayMode;// 显示方式
    private int fontColor;// 前景色
    private int backgroundColor;// 背景色
    /**
     * displayCardNo is an int and cardNo a String; both are copied separately from the DanMu and
     * are never derived from each other.
     */
    private int displayCardNo;// 显示卡号
    /**
     * contentLength is kept independently of content; nothing here checks that it equals the
     * length of the text.
     */
    private int contentLength;// 显示内容长度
    private String content;// 显示内容
    private int ctrLen;// 控制内容长度
    private int fontSize;// 字体大小
    private int backgroundArea;// 背景区域
    private int lcn;// 频道逻辑号
    private int type;
    private int isCancel;
    private int cancelType;
    private int duration;//显示时长
    private int repetition;//重复次数
    private int interval;//提示间隔
    private int lock;
    private String cardNo;//卡号
    /**
     * startTime and endTime are plain ints with no check that endTime comes after startTime.
     */
    private int startTime;
    private int endTime;

    /**
     * Each field is taken straight from the DanMu getter of the same name, so a null content or
     * cardNo is stored as null, and a null danMu throws NullPointerException at the first call.
     */
    public OsdHistory(DanMu danMu) {
        displayMode = danMu.getDisplayMode();
        fontColor = danMu.getFontColor();
        backgroundColor = danMu.getBackgroundColor();
        displayCardNo = danMu.getDisplayCardNo();
        contentLength = danMu.getContentLength();
        content = danMu.getContent();
        ctrLen = danMu.getCtrLen();
        fontSize = danMu.getFontSize();
        backgroundArea = danMu.getBackgroundArea();
        lcn = danMu.getLcn();
        type = danMu.getType();
        isCancel = danMu.getIsCancel();
        cancelType = danMu.getCancelType();
        duration = danMu.getDuration();
        repetition = danMu.getRepetition();
        interval = danMu.getInterval();
        lock = danMu.getLock();
        cardNo = danMu.getCardNo();
        startTime = danMu.getStartTime();
        endTime = danMu.getEndTime();

    }
    /**
     * This leaves id, content and cardNo null and every int field 0.
     */
    public OsdHistory() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public int getDisplayMode() {
        return this.displayMode;
    }
    /**
     * Every setter assigns its argument with no range check, so values such as fontSize or
     * duration are stored exactly as given.
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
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
    public int getDisplayCardNo() {
        return this.displayCardNo;
    }
    public void setDisplayCardNo(int displayCardNo) {
        this.displayCardNo = displayCardNo;
    }
    public int getContentLength() {
        return this.contentLength;
    }
    public void setContentLength(int contentLength) {
        this.contentLength = contentLength;
    }
    public String getContent() {
        return this.content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public int getCtrLen() {
        return this.ctrLen;
    }
    public void setCtrLen(int ctrLen) {
        this.ctrLen = ctrLen;
    }
    public int getFontSize() {
        return this.fontSize;
    }
    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }
    public int getBackgroundArea() {
        return this.backgroundArea;
    }
    public void setBackgroundArea(int backgroundArea) {
        this.backgroundArea = backgroundArea;
    }
    public int getLcn() {
        return this.lcn;
    }
    public void setLcn(int lcn) {
        this.lcn = lcn;
    }
    public int getType() {
        return this.type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public int getIsCancel() {
        return this.isCancel;
    }
    public void setIsCancel(int isCancel) {
        this.isCancel = isCancel;
    }
    public int getCancelType() {
        return this.cancelType;
    }
    public void setCancelType(int cancelType) {
        this.cancelType = cancelType;
    }
    public int getDuration() {
        return this.duration;
    }
    public void setDuration(int duration) {
        this.duration = duration;
    }
    public int getRepetition() {
        return this.repetition;
    }
    public void setRepetition(int repetition) {
        this.repetition = repetition;
    }
    public int getInterval() {
        return this.interval;
    }
    public void setInterval(int interval) {
        this.interval = interval;
    }
    public int getLock() {
        return this.lock;
    }
    public void setLock(int lock) {
        this.lock = lock;
    }
    public String getCardNo() {
        return this.cardNo;
    }
    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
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
}
