/*
 * Places purchase orders with the backend as form POSTs through the shared OkHttp client and
 * reports the outcome to a UIHandler. cloudPayOrder sends cloud product, program and permission
 * ids and a regId with the saved cloudToken header, while payOrder sends a numeric productId and
 * reads regId from the qeimage preferences itself. Both map the payment type to 1 for ALIPAY and 2
 * for any other type and handle the reply the same way: the message's what is the reply's flag on
 * a 200, -1 on transport failure, or the HTTP status otherwise.
 */
package com.teltavik.supertv.indiatv.request;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.teltavik.drm.user.RequestManager;
import com.teltavik.pay.core.PayType;
import com.teltavik.supertv.indiatv.base.UIHandler;
import com.teltavik.supertv.indiatv.bean.PayBean;
import com.teltavik.supertv.indiatv.bean.PayError;
import com.teltavik.supertv.indiatv.bean.RootDto;
import com.teltavik.supertv.indiatv.constant.TvAppUrlFactory;
import com.teltavik.supertv.indiatv.utlis.SpUtil;
import com.teltavik.supertv.indiatv.utlis.ToastUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PayRequest {
    public static OkHttpClient mOkHttpClient = RequestManager.getInstance().getOkHttpClient();

    /**
     * @param mContext    context
     * @param uiHandler   ui
     * @param payType     支付类型
     * @param productId   商品id
     */

    public static void cloudPayOrder(final Activity mContext, final UIHandler uiHandler, PayType payType, String productId,
                                     String cloudProgramId, String cloudPermissionId, String regId) {

        final String url = TvAppUrlFactory.URL_BUY_ORDER_CLOUD;
        // Any PayType other than ALIPAY is sent as 2.
        int payTypeInt = payType == PayType.ALIPAY ? 1 : 2;

        RequestBody requestBody = new FormBody.Builder()
                .add("cloudProductId", productId)
                .add("cloudProgramId", cloudProgramId)
                .add("cloudPermissionId", cloudPermissionId)
                .add("payType", payTypeInt + "")
                .add("regId", regId)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .addHeader("cloudToken", SpUtil.getString(mContext, "cloudToken"))
                .post(requestBody)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("registerRequest", "sendSecurityCode failed");
                // -1 is also what the catch below sends, so the handler sees the same code for
                // both cases.
                uiHandler.sendEmptyMessage(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = "";
                result = response.body().string();
                Log.i("cloudPayOrder", result);
                if (response.code() == 200) {
                    try {
                        // The body is parsed twice: first as RootDto to read the flag, which
                        // becomes what, then as PayBean when the flag is 10000 or as PayError
                        // otherwise, whose data becomes obj. A flag of 10000 thus arrives as what
                        // = 10000 with a PayBean in obj.
                        Message message = new Message();
                        Gson gson = new Gson();
                        RootDto rootDto = gson.fromJson(result, RootDto.class);
                        message.what = rootDto.getFlag();
                        if (rootDto.getFlag() == 10000) {
                            PayBean payBean = gson.fromJson(result, PayBean.class);
                            message.obj = payBean;
                        } else {
                            PayError payError = gson.fromJson(result, PayError.class);
                            message.obj = payError.getData();
                        }
                        uiHandler.sendMessage(message);

                    } catch (IllegalStateException e) {
                        uiHandler.sendEmptyMessage(-1);
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext, response.message(), Toast.LENGTH_LONG).show();
                            }
                        });
                    }

                } else {
                    // A non-200 status is passed on as what, for example 500, so handlers receive
                    // HTTP codes, flags and -1 through the same field.
                    uiHandler.sendEmptyMessage(response.code());
                    ToastUtil.dataError(mContext, -1);
                }
            }
        });
    }


    public static void payOrder(final Activity mContext, final UIHandler uiHandler, PayType payType, Long productId) {
        // regId is null when nothing has been saved under regIds in the qeimage preferences.
        String regId = mContext.getSharedPreferences("qeimage", Context.MODE_PRIVATE).getString("regIds", null);
        final String url = TvAppUrlFactory.TVPAYVIDEOURI;
        int payTypeInt = payType == PayType.ALIPAY ? 1 : 2;

        RequestBody requestBody = new FormBody.Builder()
                .add("productId", productId + "")
                .add("payType", payTypeInt + "")
                .add("regId", regId)
                .build();
        // Unlike cloudPayOrder, no cloudToken header and no Activity tag are set.
        Request request = new Request.Builder().url(url).post(requestBody).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("registerRequest", "sendSecurityCode failed");
                uiHandler.sendEmptyMessage(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = "";
                result = response.body().string();
                Log.i("payOrder", result);
                if (response.code() == 200) {
                    try {
                        Message message = new Message();
                        Gson gson = new Gson();
                        RootDto rootDto = gson.fromJson(result, RootDto.class);
                        message.what = rootDto.getFlag();
                        if (rootDto.getFlag() == 10000) {
                            PayBean payBean = gson.fromJson(result, PayBean.class);
                            message.obj = payBean;
                        } else {
                            PayError payError = gson.fromJson(result, PayError.class);
                            message.obj = payError.getData();
                        }
                        uiHandler.sendMessage(message);

                    } catch (IllegalStateException e) {
                        uiHandler.sendEmptyMessage(-1);
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext, response.message(), Toast.LENGTH_LONG).show();
                            }
                        });
                    }

                } else {
                    // Same non-200 path as cloudPayOrder, but with the generic load-error toast
                    // instead of dataError.
                    uiHandler.sendEmptyMessage(response.code());
                    ToastUtil.dataLoadError(mContext);
                }
            }
        });
    }
}
