/*
 * Flag-and-data response wrapper whose data is a CloudUserStatusUnorderDto. Unlike the Paid and
 * Unpay wrappers, getData returns that exact type, so no cast is needed.
 */
package com.teltavik.supertv.indiatv.bean;

public class CloudUserInfoRootUnorder {
    private int flag;
    private CloudUserStatusUnorderDto data;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public CloudUserStatusUnorderDto getData() {
        return data;
    }

    public void setData(CloudUserStatusUnorderDto data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CloudUserInfoRootUnorder{" +
                "data=" + data +
                ", flag=" + flag +
                '}';
    }
}
