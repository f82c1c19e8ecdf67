/*
 * Response wrapper that pairs an integer flag with a CloudUserStatusDto payload holding buy state
 * and token. toString prints the flag before the data.
 */
package com.teltavik.supertv.indiatv.bean;

public class CloudUserInfoRoot {
    private int flag;
    private CloudUserStatusDto data;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public CloudUserStatusDto getData() {
        return data;
    }

    public void setData(CloudUserStatusDto data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CloudUserInfoRoot{" +
                "flag=" + flag +
                ", data=" + data +
                '}';
    }
}
