/*
 * Eager singleton that holds one shared map of payment settings for each channel. getExtras
 * returns the live map, so a write by one caller is seen by every reader.
 */
package com.teltavik.pay.core;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述: 支付全局配置, extras里保存各支付渠道的参数(如微信appId)。
 */
public class SmartPayGlobalController {

    private static SmartPayGlobalController instance = new SmartPayGlobalController();

    private final Map<String, Object> mExtras = new HashMap<>();

    public static SmartPayGlobalController getInstance() {
        return instance;
    }

    public Map<String, Object> getExtras() {
        return mExtras;
    }
}
