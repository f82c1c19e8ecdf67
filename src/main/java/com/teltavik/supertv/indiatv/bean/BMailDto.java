/*
 * Plain holder for one mail message: title and content strings with separate length fields, an
 * importance level and a creation time stored as a long.
 */
package com.teltavik.supertv.indiatv.bean;

public class BMailDto {
    /**
     * Set independently of title. setTitle does not update it, so the two can disagree.
     */
    private int titleLen;
    private String title;
    /**
     * Same rule as titleLen: nothing ties contLen to the actual length of cont.
     */
    private int contLen;
    private String cont;
    private int importance;
    /**
     * Stored as a raw long and printed unformatted by toString.
     */
    private long createTime;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getTitleLen() {
        return titleLen;
    }

    public void setTitleLen(int titleLen) {
        this.titleLen = titleLen;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getContLen() {
        return contLen;
    }

    public void setContLen(int contLen) {
        this.contLen = contLen;
    }

    public String getCont() {
        return cont;
    }

    public void setCont(String cont) {
        this.cont = cont;
    }

    public int getImportance() {
        return importance;
    }

    public void setImportance(int importance) {
        this.importance = importance;
    }

    @Override
    public String toString() {
        return "BMailDto{" +
                "titleLen=" + titleLen +
                ", title='" + title + '\'' +
                ", contLen=" + contLen +
                ", cont='" + cont + '\'' +
                ", importance=" + importance +
                ", createTime=" + createTime +
                '}';
    }
}
