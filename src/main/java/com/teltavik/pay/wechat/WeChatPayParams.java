/*
 * String keys for the map of app-pay parameters. Each value equals the parameter name the pay
 * interface expects, so a map built with these keys can be passed on by name.
 */
package com.teltavik.pay.wechat;

/**
 * 描述: 微信支付参数的key(与微信APP支付接口的参数名相同)。
 */
public class WeChatPayParams {
    public static final String KEY_APPID = "appid";
    public static final String KEY_PARTNERID = "partnerid";
    public static final String KEY_PREPAYID = "prepayid";
    public static final String KEY_NONCESTR = "noncestr";
    public static final String KEY_TIMESTAMP = "timestamp";
    public static final String KEY_PACKAGE = "package";
    public static final String KEY_SIGN = "sign";
}
