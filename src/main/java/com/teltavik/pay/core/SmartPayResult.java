/*
 * Mutable holder for one payment outcome. It is filled through setters with the channel, the raw
 * map the channel returned, a message, a numeric code and a status.
 */
package com.teltavik.pay.core;

import java.util.Map;

/**
 * 描述: 支付结果。status: 1 成功, 2 失败, 3 取消。
 */
public class SmartPayResult {

    private PayType payType;
    /**
     * The channel's key/value answer, stored as the same map reference that was passed in.
     */
    private Map<String, String> result;
    private String message;
    private int code;
    private int status;

    public void setPayType(PayType payType) {
        this.payType = payType;
    }

    public void setResult(Map<String, String> result) {
        this.result = result;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * code is the only field that has a getter.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
