/*
 * Groups a list of ProgramSimpleDto entries under one int plate id and a title. The list is kept
 * by reference and is null until set, and toString includes each entry's own toString output.
 */
package com.teltavik.supertv.indiatv.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so an instance with a non-null list serializes only if the list implementation and
 * each entry can be serialized. ProgramSimpleDto declares Serializable.
 */
public class ProgramPlateDto implements Serializable {
    private int programPlateId;
    private String title;
    private List<ProgramSimpleDto> programSimpleDtos;

    public int getProgramPlateId() {
        return programPlateId;
    }

    public void setProgramPlateId(int programPlateId) {
        this.programPlateId = programPlateId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ProgramSimpleDto> getProgramSimpleDtos() {
        return programSimpleDtos;
    }

    public void setProgramSimpleDtos(List<ProgramSimpleDto> programSimpleDtos) {
        this.programSimpleDtos = programSimpleDtos;
    }

    @Override
    public String toString() {
        return "ProgramPlateDto{" +
                "programPlateId=" + programPlateId +
                ", title='" + title + '\'' +
                ", programSimpleDtos=" + programSimpleDtos +
                '}';
    }
}
