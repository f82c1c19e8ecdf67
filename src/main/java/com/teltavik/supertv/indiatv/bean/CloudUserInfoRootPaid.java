/*
 * Same flag-and-data shape as CloudUserInfoRoot. However, the setter takes the paid subtype
 * CloudUserStatusPaidDto while getData returns it as the base CloudUserStatusDto, so callers must
 * cast to reach the paid fields.
 */
package com.teltavik.supertv.indiatv.bean;

public class CloudUserInfoRootPaid {
    private int flag;
    private CloudUserStatusPaidDto data;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public CloudUserStatusDto getData() {
        return data;
    }

    public void setData(CloudUserStatusPaidDto data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CloudUserInfoRootPaid{" +
                "data=" + data +
                ", flag=" + flag +
                '}';
    }
}
