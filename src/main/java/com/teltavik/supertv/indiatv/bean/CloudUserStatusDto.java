/*
 * Serializable base status with an int buy state and a cloud token string. Both fields are
 * protected, so subclasses such as CloudUserStatusPaidDto can read them directly.
 */
package com.teltavik.supertv.indiatv.bean;

import java.io.Serializable;

public class CloudUserStatusDto  implements Serializable {

    /**
     * 用户购买状态
     */
    protected int buyState;

    /**
     * 操作token
     */
    protected String cloudToken;

    /**
     * No toString is defined here, so logging this base type shows only the default class name and
     * hash.
     */
    public int getBuyState() {
        return buyState;
    }

    public void setBuyState(int buyState) {
        this.buyState = buyState;
    }

    public String getCloudToken() {
        return cloudToken;
    }

    public void setCloudToken(String cloudToken) {
        this.cloudToken = cloudToken;
    }


}
