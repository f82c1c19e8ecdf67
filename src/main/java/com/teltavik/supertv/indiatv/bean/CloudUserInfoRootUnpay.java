/*
 * Flag-and-data wrapper that stores a CloudUserStatusUnpayDto but returns it from getData as
 * CloudUserStatusDto. That return compiles only because the stored type is a subtype, so a cast
 * recovers its own fields.
 */
package com.teltavik.supertv.indiatv.bean;

public class CloudUserInfoRootUnpay {
    private int flag;
    private CloudUserStatusUnpayDto data;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public CloudUserStatusDto getData() {
        return data;
    }

    public void setData(CloudUserStatusUnpayDto data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CloudUserInfoRootUnpay{" +
                "data=" + data +
                ", flag=" + flag +
                '}';
    }

}
