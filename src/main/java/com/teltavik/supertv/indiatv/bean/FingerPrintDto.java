/*
 * Holds one set of on-screen fingerprint settings: the on/off switch, when it is shown, font size
 * and colours, x and y position, show mode with its duration and pause, a style string and lcn.
 * Each field is a plain value set by a setter and read by its getter. Nothing here checks ranges
 * or links one field to another. There is no explicit constructor, so a new object has every int
 * at 0 and charPos null until set.
 */
package com.teltavik.supertv.indiatv.bean;

/**
 * Ints left unset read as 0, and 0 is itself a listed choice for enable, cancelType, encryptNum
 * and forcedDisplay. A missing value therefore cannot be told apart from an explicit 0.
 */
public class FingerPrintDto {
    private int enable;//0：关闭指纹模式显示1：打开指纹模式显示
    private int cancelType;//0：STB 接收到该命令就直接播出 1：STB 从 floatlayer 下来后播出 2：STB退出 EPG layer 后播出
    private int encryptNum;//0:指纹数字不加密 1:指纹数字加密
    private int forcedDisplay;//0：指纹数字不强制发送 1：指纹数字强制发送
    private int startTime;//修改收视指纹显示时间
    private int endTime;//修改收视指纹显示时间
    private int fontSize;//设置收视指纹的大小1-63
    private int fontColor;//设置收视指纹的颜色 RGB
    private int backgroundColor;//设置收视指纹边框的颜色 RGB
    private int positionx;//设置收视指纹在屏幕中的位置 x，y
    private int positiony;//设置收视指纹在屏幕中的位置 x，y
    private int showMode;//设置收视指纹展示方式 1：表示机顶盒端指纹播放 Time 后停止一段时间 pauseTime 再播放 Time 2：表示机顶盒端一直播放，一直不停止 .
    private int duration;//设置收视指纹显示时间
    private int pauseTime;//设置停止时间
    private String charPos;//水印的样式
    private int lcn;


    /**
     * Prints all sixteen fields, with charPos quoted; a null charPos prints as null.
     */
    @Override
    public String toString() {
        return "FingerPrintDto{" +
                "enable=" + enable +
                ", cancelType=" + cancelType +
                ", encryptNum=" + encryptNum +
                ", forcedDisplay=" + forcedDisplay +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", fontSize=" + fontSize +
                ", fontColor=" + fontColor +
                ", backgroundColor=" + backgroundColor +
                ", positionx=" + positionx +
                ", positiony=" + positiony +
                ", showMode=" + showMode +
                ", duration=" + duration +
                ", pauseTime=" + pauseTime +
                ", charPos='" + charPos + '\'' +
                ", lcn=" + lcn +
                '}';
    }

    public int getLcn() {
        return lcn;
    }

    public void setLcn(int lcn) {
        this.lcn = lcn;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getCancelType() {
        return cancelType;
    }

    public void setCancelType(int cancelType) {
        this.cancelType = cancelType;
    }

    public int getEncryptNum() {
        return encryptNum;
    }

    public void setEncryptNum(int encryptNum) {
        this.encryptNum = encryptNum;
    }

    public int getForcedDisplay() {
        return forcedDisplay;
    }

    public void setForcedDisplay(int forcedDisplay) {
        this.forcedDisplay = forcedDisplay;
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

    public int getFontSize() {
        return fontSize;
    }

    /**
     * Stores any int; the 1 to 63 range noted on the field is not enforced, so 0 or 100 is kept as
     * is.
     */
    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public int getFontColor() {
        return fontColor;
    }

    /**
     * Colour values are kept as raw ints with no masking, so any bits above the low 24 stay in
     * place.
     */
    public void setFontColor(int fontColor) {
        this.fontColor = fontColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getPositionx() {
        return positionx;
    }

    public void setPositionx(int positionx) {
        this.positionx = positionx;
    }

    public int getPositiony() {
        return positiony;
    }

    public void setPositiony(int positiony) {
        this.positiony = positiony;
    }

    public int getShowMode() {
        return showMode;
    }

    /**
     * Any int is accepted; values other than 1 and 2 are stored unchanged.
     */
    public void setShowMode(int showMode) {
        this.showMode = showMode;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getPauseTime() {
        return pauseTime;
    }

    public void setPauseTime(int pauseTime) {
        this.pauseTime = pauseTime;
    }

    public String getCharPos() {
        return charPos;
    }

    public void setCharPos(String charPos) {
        this.charPos = charPos;
    }
}
