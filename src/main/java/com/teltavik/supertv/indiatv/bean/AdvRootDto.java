/*
 * Response wrapper that pairs an integer flag with an AdvDto payload. toString prints both, flag
 * first, for logging.
 */
package com.teltavik.supertv.indiatv.bean;

public class AdvRootDto {

    private int flag;
    private AdvDto data;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public AdvDto getData() {
        return data;
    }

    public void setData(AdvDto data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "AdvRootDto{" +
                "flag=" + flag +
                ", data=" + data +
                '}';
    }
}
