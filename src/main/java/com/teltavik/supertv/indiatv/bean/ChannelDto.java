/*
 * Extends LiveProgramDto with a poster string and a ChannelWithEpgDto detail. toString prints
 * these two fields and then appends the parent's toString.
 */
package com.teltavik.supertv.indiatv.bean;

public class ChannelDto extends LiveProgramDto {
    private String poster;
    private ChannelWithEpgDto detail;

    @Override
    public String toString() {
        return "ChannelDto{" +
                "poster='" + poster + '\'' +
                ", detail=" + detail +
                "} " + super.toString();
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public ChannelWithEpgDto getDetail() {
        return detail;
    }

    public void setDetail(ChannelWithEpgDto detail) {
        this.detail = detail;
    }
}
