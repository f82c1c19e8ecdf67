/*
 * Re-registers the WeChat SDK whenever a broadcast arrives, using the app id stored in the global
 * controller's extras; if no String app id is stored, it does nothing.
 */
package com.teltavik.pay.wechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.teltavik.pay.core.SmartPayGlobalController;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 描述: 微信支付注册广播接收器，收到广播时用已保存的appId重新注册微信SDK。
 */
public class WeChatPayRegisterReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SmartPayGlobalController controller = SmartPayGlobalController.getInstance();
        Object object = controller.getExtras().get(WeChatPayParams.KEY_APPID);
        if (object != null && object instanceof String){
            String appId = (String) object;
            // A new API handle is made on each broadcast and only used for this registration.
            IWXAPI api = WXAPIFactory.createWXAPI(context, null);
            api.registerApp(appId);
        }
    }
}
