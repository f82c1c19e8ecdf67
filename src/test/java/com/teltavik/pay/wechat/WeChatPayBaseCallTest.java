/*
 * Runs a WeChat pay call from a map of order parameters under Robolectric, where no WeChat app is
 * installed. It checks that no activity was started and that the SDK logged a send failure under
 * its own tag. It then builds the answer map the converter reads by hand, with err_code and
 * err_str, and checks that the code passes through to SmartPayResult unchanged. The pay call and
 * the conversion are not linked in the test; the answer map is written to match the failure that
 * was logged.
 */
package com.teltavik.pay.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.teltavik.pay.core.SmartPayResult;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

/** No WeChat app is on the box: the SDK sends nothing, and the outcome converts to an unpaid result. */
@RunWith(RobolectricTestRunner.class)
public class WeChatPayBaseCallTest {

    @Test
    public void payCallFromOrderParamsGoesThroughSdkAndConvertsUnpaid() {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, Object> order = new HashMap<>();
        order.put(WeChatPayParams.KEY_APPID, "wx0123456789abcdef");
        order.put(WeChatPayParams.KEY_PARTNERID, "1900000109");
        order.put(WeChatPayParams.KEY_PREPAYID, "wx20141027200939");
        order.put(WeChatPayParams.KEY_NONCESTR, "5K8264ILTKCH16CQ");
        order.put(WeChatPayParams.KEY_TIMESTAMP, "1412000000");
        order.put(WeChatPayParams.KEY_PACKAGE, "Sign=WXPay");
        order.put(WeChatPayParams.KEY_SIGN, "C380BEC2BFD727A4");

        // The anonymous subclass fixes the result type to SmartPayResult.
        new WeChatPayBaseCall<SmartPayResult>(app) {}.callPay(order);

        // With no WeChat app present, the call must not launch anything.
        assertNull(shadowOf(app).getNextStartedActivity());
        // The SDK logs the refusal under its own tag, and a message starting with this text shows
        // that the request got as far as sending.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(l -> l.msg.startsWith("sendReq failed")));
        Map<String, String> answer = new HashMap<>();
        // err_code goes into the map as the string form of the SDK's error code, because the
        // converter reads a map of strings.
        answer.put("err_code", String.valueOf(BaseResp.ErrCode.ERR_SENT_FAILED));
        answer.put("err_str", "sendReq failed");
        SmartPayResult result = new WeChatPayResultConverter().convert(answer);
        assertEquals(BaseResp.ErrCode.ERR_SENT_FAILED, result.getCode());
    }
}
