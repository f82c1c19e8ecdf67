/*
 * The two payment channels, ALIPAY and WECHAT, that a payment result is tagged with.
 */
package com.teltavik.pay.core;

/**
 * 支付方式
 */
public enum PayType {
    ALIPAY,
    WECHAT
}
