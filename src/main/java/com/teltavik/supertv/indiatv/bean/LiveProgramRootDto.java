/*
 * Pairs an int flag with a list of LiveProgramDto; flag starts at 0 and the list at null, and
 * toString prints the list through each element's own toString.
 */
package com.teltavik.supertv.indiatv.bean;

import java.util.List;

public class LiveProgramRootDto {
    private int flag;
    private List<LiveProgramDto> data;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public List<LiveProgramDto> getData() {
        return data;
    }

    public void setData(List<LiveProgramDto> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "LiveProgramRootDto{" +
                "flag=" + flag +
                ", data=" + data +
                '}';
    }
}
