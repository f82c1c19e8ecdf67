/*
 * Response wrapper that pairs a status flag with a list of guide entries.
 */
package com.teltavik.supertv.indiatv.bean;

import java.util.List;

public class EpgRootDto {
    private int flag;
    private List<EpgInfo> data;

    public int getFlag() {
        return flag;
    }

    public List<EpgInfo> getData() {
        return data;
    }
}
