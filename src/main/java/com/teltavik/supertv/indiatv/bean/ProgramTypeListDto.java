/*
 * Pairs an int flag with a list of ProgramTypeDto entries. flag reads 0 and the list null until
 * set, and the list is stored and returned by reference.
 */
package com.teltavik.supertv.indiatv.bean;

import java.util.List;

public class ProgramTypeListDto {
    private int flag;
    private List<ProgramTypeDto> data;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public List<ProgramTypeDto> getData() {
        return data;
    }

    public void setData(List<ProgramTypeDto> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ProgramTypeListDto{" +
                "flag=" + flag +
                ", data=" + data +
                '}';
    }
}
