/*
 * Data holder for one fingerprint display: begin and end times, on-screen position, font size,
 * font and background colors, show and pause durations, show mode and a matrix string. Every field
 * has a plain getter and setter with no checks, so values are stored exactly as given. toString
 * prints all fields for logging.
 */
package com.teltavik.supertv.fp.bean;

public class FingerPrintBean {

    /**
     * The _T suffix carries into the accessor names getBeginTime_T and setBeginTime_T. Nothing
     * here checks that begin comes before end.
     */
    private long beginTime_T;
    private long endTime_T;
    private String charPos;
    /**
     * Following the bean naming for booleans, the accessors are isForce and setForce, so bean
     * tools see a property named force.
     */
    private boolean isForce;
    private int fontSize;
    /**
     * fontColor and bgColor are plain ints, matching the int color keys that the matrix adapter
     * looks up in Constant.colorMap.
     */
    private int fontColor;
    private int bgColor;
    private int customNo;
    /**
     * x and y take any int, including negatives, with no range check.
     */
    private int x;
    private int y;
    private int showDuration;
    private int pauseDuration;
    private int showMode;
    /**
     * Kept as a raw string; nothing in this class parses or checks it.
     */
    private String matrixByteString;

    public long getBeginTime_T() {
        return beginTime_T;
    }

    public void setBeginTime_T(long beginTime_T) {
        this.beginTime_T = beginTime_T;
    }

    public long getEndTime_T() {
        return endTime_T;
    }

    public void setEndTime_T(long endTime_T) {
        this.endTime_T = endTime_T;
    }

    /**
     * Strings are printed inside single quotes, and a null string appears as the text null because
     * of string concatenation.
     */
    @Override
    public String toString() {
        return "FingerPrintBean{" +
                "x=" + x +
                ", y=" + y +
                ", showDuration=" + showDuration +
                ", pauseDuration=" + pauseDuration +
                ", showMode=" + showMode +
                ", matrixByteString='" + matrixByteString + '\'' +
                ", fontColor=" + fontColor +
                ", fontSize=" + fontSize +
                ", bgColor=" + bgColor +
                ", beginTime_T=" + beginTime_T +
                ", endTime_T=" + endTime_T +
                ", charPos='" + charPos + '\'' +
                ", isForce=" + isForce +
                ", customNo=" + customNo +
                '}';
    }

    public int getCustomNo() {
        return customNo;
    }

    public void setCustomNo(int customNo) {
        this.customNo = customNo;
    }

    public String getCharPos() {
        return charPos;
    }

    public void setCharPos(String charPos) {
        this.charPos = charPos;
    }

    public boolean isForce() {
        return isForce;
    }

    /**
     * The parameter is named force but it writes the isForce field.
     */
    public void setForce(boolean force) {
        isForce = force;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public int getFontColor() {
        return fontColor;
    }

    public void setFontColor(int fontColor) {
        this.fontColor = fontColor;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getShowDuration() {
        return showDuration;
    }

    public void setShowDuration(int showDuration) {
        this.showDuration = showDuration;
    }

    public int getPauseDuration() {
        return pauseDuration;
    }

    public void setPauseDuration(int pauseDuration) {
        this.pauseDuration = pauseDuration;
    }

    public int getShowMode() {
        return showMode;
    }

    public void setShowMode(int showMode) {
        this.showMode = showMode;
    }

    public String getMatrixByteString() {
        return matrixByteString;
    }

    public void setMatrixByteString(String matrixByteString) {
        this.matrixByteString = matrixByteString;
    }
}
