/*
 * Wraps an SnAndServerDto payload together with an int flag. Unset fields read 0 and null, and
 * toString embeds the payload's own toString output.
 */
package com.teltavik.supertv.indiatv.bean;

public class SnAndServerRootDto {
    private int flag;
    private SnAndServerDto data;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public SnAndServerDto getData() {
        return data;
    }

    public void setData(SnAndServerDto data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "SnAndServerRootDto{" +
                "flag=" + flag +
                ", data=" + data +
                '}';
    }
}
