/*
 * Pairs an int flag with a PayQrErrorDto payload. flag reads 0 and data reads null until set, and
 * toString nests the payload's own toString output.
 */
package com.teltavik.supertv.indiatv.bean;

public class PayQrErrorRootDto {
    private int flag;
    private PayQrErrorDto data;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public PayQrErrorDto getData() {
        return data;
    }

    public void setData(PayQrErrorDto data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "PayQrRootDto{" +
                "flag=" + flag +
                ", data=" + data +
                '}';
    }
}
