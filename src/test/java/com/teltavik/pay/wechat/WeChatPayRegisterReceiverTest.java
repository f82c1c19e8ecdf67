/*
 * Sends WeChat's refresh broadcast with a PayResp packed into its extras, then checks two things.
 * First, the receiver asks the SDK to register the appId saved in SmartPayGlobalController's
 * extras, and the SDK refuses and logs that refusal. Second, the pay answer read back from the
 * same intent converts to a SmartPayResult carrying the cancel code. The appId has to be saved
 * before the broadcast is sent. The log is cleared just before sending, so only lines logged
 * during this broadcast are matched.
 */
package com.teltavik.pay.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.teltavik.pay.core.SmartPayGlobalController;
import com.teltavik.pay.core.SmartPayResult;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

/** WeChat's broadcast re-registers the saved appId through the SDK; the pay answer it carries is converted. */
@RunWith(RobolectricTestRunner.class)
public class WeChatPayRegisterReceiverTest {

    @Test
    public void resultBroadcastReachesReceiverAndConverts() {
        Application app = RuntimeEnvironment.getApplication();
        SmartPayGlobalController.getInstance().getExtras().put(WeChatPayParams.KEY_APPID, "wx0123456789abcdef");
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle extras = new Bundle();
        // toBundle writes the response fields into the extras in the SDK's bundle form, which the
        // PayResp(Bundle) constructor reads back further down.
        resp.toBundle(extras);
        ShadowLog.clear();

        Intent refresh = new Intent(ConstantsAPI.ACTION_REFRESH_WXAPP).putExtras(extras);
        app.sendBroadcast(refresh);
        // The broadcast is delivered on the main looper, so the looper is idled before the log is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        // the receiver that the manifest registers asked the SDK to register the saved appId (refused: no WeChat app here)
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(l -> l.msg.startsWith("register app failed")));
        // The answer is read from the intent the test sent, in the same way a receiver would read
        // it.
        PayResp answer = new PayResp(refresh.getExtras());
        Map<String, String> map = new HashMap<>();
        map.put("err_code", String.valueOf(answer.errCode));
        map.put("err_str", answer.errStr);
        SmartPayResult result = new WeChatPayResultConverter().convert(map);
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, result.getCode());
    }
}
