/*
 * Wraps a list of ProgramSimpleDto under a single data field; the getter returns that list itself,
 * and toString prints it through the elements' own toString.
 */
package com.teltavik.supertv.indiatv.bean;

import java.util.List;

public class HomeProgramContentDto {

    private List<ProgramSimpleDto> data;

    public List<ProgramSimpleDto> getData() {
        return data;
    }

    public void setData(List<ProgramSimpleDto> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "HomeProgramContentDto{" +
                "data=" + data +
                '}';
    }
}
