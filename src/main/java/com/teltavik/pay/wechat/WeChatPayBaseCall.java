/*
 * Base class for WeChat pay calls. A subclass passes a parameter map to callPay, which builds a
 * PayReq from it and sends it through a WeChat API handle. The handle is created and registered
 * lazily on the first call and kept in a field, so later calls reuse it and only the first call's
 * app id is ever registered.
 */
package com.teltavik.pay.wechat;

import android.content.Context;

import com.teltavik.pay.core.SmartPayCall;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public abstract class WeChatPayBaseCall<R> implements SmartPayCall<R> {

    private Context mContext;
    private IWXAPI mWXApi;

    public WeChatPayBaseCall(Context context) {
        this.mContext = context;
    }

    /**
     * 调用微信支付
     *
     * @param params 支付参数
     */
    protected void callPay(Map<String, Object> params) {
        String appId = (String) params.get(WeChatPayParams.KEY_APPID);
        // The null check makes creation and registerApp happen once per instance.
        if (mWXApi == null) {
            mWXApi = WXAPIFactory.createWXAPI(mContext, null);
            mWXApi.registerApp(appId);
        }
        PayReq request = new PayReq();
        request.appId = appId;
        // Each value is cast to String, so a non-String value throws ClassCastException, while a
        // missing key leaves that request field null.
        request.partnerId = (String) params.get(WeChatPayParams.KEY_PARTNERID);
        request.prepayId = (String) params.get(WeChatPayParams.KEY_PREPAYID);
        request.nonceStr = (String) params.get(WeChatPayParams.KEY_NONCESTR);
        request.timeStamp = (String) params.get(WeChatPayParams.KEY_TIMESTAMP);
        request.packageValue = (String) params.get(WeChatPayParams.KEY_PACKAGE);
        request.sign = (String) params.get(WeChatPayParams.KEY_SIGN);

        mWXApi.sendReq(request);
    }

}
