package com.teltavik.pay.core;

/**
 * 支付调用, R: 支付结果类型
 */
public interface SmartPayCall<R> {
}
