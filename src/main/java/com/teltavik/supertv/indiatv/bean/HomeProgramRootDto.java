/*
 * Response wrapper that pairs a status flag with a list of ProgramSimpleDto items.
 */
package com.teltavik.supertv.indiatv.bean;

import java.util.List;

public class HomeProgramRootDto {
    private int flag;
    private List<ProgramSimpleDto> data;

    public int getFlag() {
        return flag;
    }

    public List<ProgramSimpleDto> getData() {
        return data;
    }
}
