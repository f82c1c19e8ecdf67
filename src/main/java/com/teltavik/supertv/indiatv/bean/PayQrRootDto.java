/*
 * Same flag-plus-payload shape as PayQrErrorRootDto, but the payload is a PayQrDto. An unset flag
 * reads 0 and an unset data reads null.
 */
package com.teltavik.supertv.indiatv.bean;

public class PayQrRootDto {
    private int flag;
    private PayQrDto data;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public PayQrDto getData() {
        return data;
    }

    public void setData(PayQrDto data) {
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
