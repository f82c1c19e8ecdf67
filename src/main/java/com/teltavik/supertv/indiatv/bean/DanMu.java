/*
 * Holds one text item (content) with its display settings: colours, font size, background area,
 * display mode, timing, repetition, lock and card numbers. The constructor fills twenty of the
 * twenty-two fields in one positional call. The two string colour fields are left null and are set
 * only through their setters. Equality and hashing look at just lcn, displayMode and type, so
 * collections treat items that share these three as the same entry whatever their text or timing.
 */
package com.teltavik.supertv.indiatv.bean;

import android.annotation.TargetApi;
import android.os.Build;

import java.util.Objects;

public class DanMu {
    private int fontColor;
    private int backgroundColor;
    /**
     * String colour kept apart from the int fontColor; nothing here converts between the two, and
     * the constructor leaves it null.
     */
    private String textColor;
    private String bgColor;
    private int displayCardNo;
    private int contentLength;
    private String content;
    private int ctrLen;
    private int fontSize;
    private int backgroundArea;
    private int displayMode;//0:不滚动 1:1s内从右到左滚动 2:3s内从右到左滚动 3：5s内从右到左滚动
    private int lcn;
    private int type;
    private int isCancel;
    private int cancelType;//0，STB接收到该命令就直接播出，1，STB从floatlayer下来后播出，2，STB退出EPGlayer后播出
    private int duration;
    private int repetition;
    private int interval;
    private int lock;
    /**
     * String cardNo is stored independently of the int displayCardNo; no method relates the two.
     */
    private String cardNo;
    /**
     * startTime and endTime are plain ints with no unit or order enforced; the constructor and
     * setters keep whatever they are given, so an end before the start is stored as is.
     */
    private int startTime;
    private int endTime;

    /**
     * Two objects are equal when lcn, displayMode and type match; content, colours and times are
     * ignored. For example, two items both with lcn 5, displayMode 1 and type 0 but different
     * content compare equal, so a HashSet keeps only the first one added.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DanMu danmu = (DanMu) o;
        return lcn == danmu.lcn
                && displayMode == danmu.displayMode
                && type == danmu.type
                ;
    }

    /**
     * Hashes the same three fields that equals compares, so equal objects always land in the same
     * bucket. java.util.Objects exists from API level 19; the annotation marks that for lint and
     * adds no runtime check.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public int hashCode() {
        return Objects.hash(lcn, displayMode, type);
    }

    /**
     * Arguments are positional and almost all int, so the compiler cannot catch two swapped
     * values. Keep call sites in this exact order, with displayMode before lcn and cardNo near the
     * end. textColor and bgColor are not parameters and start as null.
     */
    public DanMu(int fontColor, int backgroundColor, int displayCardNo,
                 int contentLength, String content, int ctrLen, int fontSize,
                 int backgroundArea, int displayMode, int lcn, int type, int isCancel, int cancelType,
                 int duration, int repetition, int interval, int lock, String cardNo, int startTime, int endTime) {
        this.fontColor = fontColor;
        this.backgroundColor = backgroundColor;
        this.displayCardNo = displayCardNo;
        this.contentLength = contentLength;
        this.content = content;
        this.ctrLen = ctrLen;
        this.fontSize = fontSize;
        this.backgroundArea = backgroundArea;
        this.displayMode = displayMode;
        this.lcn = lcn;
        this.type = type;
        this.isCancel = isCancel;
        this.cancelType = cancelType;
        this.duration = duration;
        this.repetition = repetition;
        this.interval = interval;
        this.lock = lock;
        this.cardNo = cardNo;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public int getFontColor() {
        return fontColor;
    }

    public void setFontColor(int fontColor) {
        this.fontColor = fontColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public int getCtrLen() {
        return ctrLen;
    }

    public void setCtrLen(int ctrLen) {
        this.ctrLen = ctrLen;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLcn() {
        return lcn;
    }

    /**
     * lcn, displayMode and type feed equals and hashCode. Changing any of them through setLcn,
     * setDisplayMode or setType on an object already held in a HashSet, or used as a HashMap key,
     * leaves it in the wrong bucket, and later lookups miss it.
     */
    public void setLcn(int lcn) {
        this.lcn = lcn;
    }

    public int getIsCancel() {
        return isCancel;
    }

    public void setIsCancel(int isCancel) {
        this.isCancel = isCancel;
    }

    public int getCancelType() {
        return cancelType;
    }

    public void setCancelType(int cancelType) {
        this.cancelType = cancelType;
    }

    public int getRepetition() {
        return repetition;
    }

    public void setRepetition(int repetition) {
        this.repetition = repetition;
    }

    public int getContentLength() {
        return contentLength;
    }

    public void setContentLength(int contentLength) {
        this.contentLength = contentLength;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getLock() {
        return lock;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public int getBackgroundArea() {
        return backgroundArea;
    }

    public void setBackgroundArea(int backgroundArea) {
        this.backgroundArea = backgroundArea;
    }

    public int getDisplayCardNo() {
        return displayCardNo;
    }

    public void setDisplayCardNo(int displayCardNo) {
        this.displayCardNo = displayCardNo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    /**
     * Lists all twenty-two fields, including the full content text, in declaration order.
     */
    @Override
    public String toString() {
        return "DanMu{" +
                "fontColor=" + fontColor +
                ", backgroundColor=" + backgroundColor +
                ", textColor='" + textColor + '\'' +
                ", bgColor='" + bgColor + '\'' +
                ", displayCardNo=" + displayCardNo +
                ", contentLength=" + contentLength +
                ", content='" + content + '\'' +
                ", ctrLen=" + ctrLen +
                ", fontSize=" + fontSize +
                ", backgroundArea=" + backgroundArea +
                ", displayMode=" + displayMode +
                ", lcn=" + lcn +
                ", type=" + type +
                ", isCancel=" + isCancel +
                ", cancelType=" + cancelType +
                ", duration=" + duration +
                ", repetition=" + repetition +
                ", interval=" + interval +
                ", lock=" + lock +
                ", cardNo='" + cardNo + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }
}
