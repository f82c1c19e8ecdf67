/*
 * Turns the string map a payment channel returns into a typed result object T.
 */
package com.teltavik.pay.core;

import java.util.Map;

/**
 * 描述: 支付结果转换器, 把支付渠道返回的Map转换成结果对象。
 */
public interface SmartPayResultConverter<T> {

    T convert(Map<String, String> map);
}
