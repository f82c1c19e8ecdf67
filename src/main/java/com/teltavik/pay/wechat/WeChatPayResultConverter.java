/*
 * Turns a WeChat pay callback map into a SmartPayResult, setting type, raw map, message and code,
 * then picking a status from the code.
 */
package com.teltavik.pay.wechat;

import com.teltavik.pay.core.PayType;
import com.teltavik.pay.core.SmartPayResult;
import com.teltavik.pay.core.SmartPayResultConverter;

import java.util.Map;

/**
 * 描述: 微信支付结果格式适配转换器。
 */
public class WeChatPayResultConverter implements SmartPayResultConverter<SmartPayResult> {

    /**
     * 将Map转换成SmartPayResult
     *
     * @param map 将map转换为 SmartPayResult
     */
    @Override
    public SmartPayResult convert(Map<String, String> map) {
        SmartPayResult result = new SmartPayResult();
        try {
            result.setPayType(PayType.WECHAT);
            result.setResult(map);
            result.setMessage(map.get("err_str"));
            // parseInt throws on a missing or non-numeric err_code. The catch then returns the
            // result with type, map and message set, but with code and status never set.
            result.setCode(Integer.parseInt(map.get("err_code")));
            // 0: 成功, -2: 用户取消, 其他: 失败
            if (result.getCode() == 0) {
                // For example, err_code "-2" gives code -2 and status 3, and "-1" falls to the
                // else branch and gives status 2.
                result.setStatus(1);
            } else if (result.getCode() == -2) {
                result.setStatus(3);
            } else {
                result.setStatus(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
