/*
 * Wraps one FingerPrintDto with an int flag; flag starts at 0 and data at null until set, and
 * toString embeds the nested object's own toString.
 */
package com.teltavik.supertv.indiatv.bean;

public class FingerPrintRootDto {
    private int flag;
    private FingerPrintDto data;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public FingerPrintDto getData() {
        return data;
    }

    public void setData(FingerPrintDto data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "FingerPrintRootDto{" +
                "flag=" + flag +
                ", data=" + data +
                '}';
    }
}
