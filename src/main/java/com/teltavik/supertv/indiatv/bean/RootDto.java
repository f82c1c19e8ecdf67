/*
 * Response wrapper that carries only a status flag.
 */
package com.teltavik.supertv.indiatv.bean;

public class RootDto {
    private int flag;

    public int getFlag() {
        return flag;
    }
}
