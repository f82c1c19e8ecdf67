/*
 * Static helpers that fetch the home screen's navigation categories, the content of one category
 * and the advertisements, post a last-viewed program record and check a series' authorization, all
 * through the shared OkHttp client from RequestManager. Each method that sends a request first
 * returns with a network toast when NetTools reports state 0, then enqueues an asynchronous call
 * whose callback runs off the UI thread. The three fetch methods parse the JSON with Gson and hand
 * a DTO to the caller's handler, with the caller's what, only when its flag equals
 * ToastUtil.ERROR_CODE_SUCCEED; other outcomes show a toast. The authorization check passes on
 * only the HTTP status.
 */
package com.teltavik.supertv.indiatv.request;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.teltavik.drm.user.RequestManager;
import com.teltavik.supertv.indiatv.base.UIHandler;
import com.teltavik.supertv.indiatv.bean.HomeAdvRootDto;
import com.teltavik.supertv.indiatv.bean.HomeProgramRootDto;
import com.teltavik.supertv.indiatv.bean.ProgramTypeListDto;
import com.teltavik.supertv.indiatv.constant.TvAppUrlFactory;
import com.teltavik.supertv.indiatv.utlis.SpUtil;
import com.teltavik.supertv.indiatv.utlis.ToastUtil;
import com.teltavik.tools.NetTools;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HomeRequest {
    /**
     * Shared by every request in this class; each request is tagged with the calling Activity.
     */
    public static OkHttpClient mOkHttpClient = RequestManager.getInstance().getOkHttpClient();

    public static final int MSG_INIT_ALL_LIVEPROGRAMS = 1;
    /**
     * Sent only by getNavigationData: on transport failure, a non-200 status, a null parse result
     * or a flag other than success.
     */
    public static final int MSG_BO_ERROR_TIP_VISIBILITY = 10010;    //请求出错，需要显示错误提示

    public static void getNavigationData(
            final Activity mContext, final UIHandler uiHandler, final int what) {
        // With no network the method returns before building a request, so the handler gets no
        // message at all, not even the error tip.
        if (NetTools.checkNetState(mContext) == 0) {
            ToastUtil.networkError(mContext);
            return;
        }
        String url = TvAppUrlFactory.getProgramTypeUri(1);

        Log.i("getNavigationData", url);
        final Request request = new Request.Builder()
                .url(url)
                .tag(mContext)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("getNavigationData", "getNavData onFailure");
                uiHandler.sendEmptyMessage(MSG_BO_ERROR_TIP_VISIBILITY);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full before the status is checked, so error bodies are
                // logged too; string() also closes the body.
                String result = response.body().string();
                Log.i("getNavigationData", response.code() + "," + result);
                if (response.code() == 200) {
                    Gson gson = new GsonBuilder().create();
                    ProgramTypeListDto programTypeListDto = gson.fromJson(result, ProgramTypeListDto.class);
                    if (programTypeListDto != null) {
                        if (programTypeListDto.getFlag() == ToastUtil.ERROR_CODE_SUCCEED) {
                            // The raw JSON is saved under CHANNELTYPES_STR only on success, so a
                            // failed refresh leaves any earlier saved copy in place.
                            SpUtil.putString(mContext, "CHANNELTYPES_STR", result);
                            Message message = uiHandler.obtainMessage();
                            message.what = what;
                            message.obj = programTypeListDto;
                            // arg1 is always 0 here; getPageData uses the same field to carry its
                            // typeId.
                            message.arg1 = 0;
                            uiHandler.sendMessage(message);
                        } else {
                            ToastUtil.dataError(mContext, programTypeListDto.getFlag());
                            uiHandler.sendEmptyMessage(MSG_BO_ERROR_TIP_VISIBILITY);
                        }
                    } else {
                        ToastUtil.dataLoadError(mContext);
                        uiHandler.sendEmptyMessage(MSG_BO_ERROR_TIP_VISIBILITY);
                    }
                } else {
                    ToastUtil.dataLoadError(mContext);
                    uiHandler.sendEmptyMessage(MSG_BO_ERROR_TIP_VISIBILITY);
                }
            }
        });
    }

    /**
     * Loads the content of one navigation category; the reply carries typeId in arg1, so a request
     * for typeId 3 reaches the handler with arg1 = 3 and results for several categories can be
     * told apart.
     */
    public static void getPageData(final Activity mContext, final int typeId, final UIHandler uiHandler, final int what) {
        if (NetTools.checkNetState(mContext) == 0) {
            ToastUtil.networkError(mContext);
            return;
        }
        String url = TvAppUrlFactory.getHomeData(typeId);

        Log.i("getPageData", url);
        final Request request = new Request.Builder()
                .url(url)
                .tag(mContext)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("getPageData", "login failed");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                Log.i("getPageData", response.code() + "," + result);
                if (response.code() == 200) {
                    Gson gson = new GsonBuilder().create();
                    HomeProgramRootDto homeProgramRootDto = gson.fromJson(result, HomeProgramRootDto.class);
                    if (homeProgramRootDto != null) {
                        if (homeProgramRootDto.getFlag() == ToastUtil.ERROR_CODE_SUCCEED) {
                            Message message = uiHandler.obtainMessage();
                            message.what = what;
                            message.obj = homeProgramRootDto;
                            message.arg1 = typeId;
                            uiHandler.sendMessage(message);
                        } else {
                            ToastUtil.dataError(mContext, homeProgramRootDto.getFlag());
                        }
                    } else {
                        ToastUtil.dataLoadError(mContext);
                    }
                } else {
                    ToastUtil.dataLoadError(mContext);
                }
            }
        });
    }

    /**
     * Posts programId and deviceSn as form fields to URL_ADD_LAST_VIEW; success is only logged and
     * no handler is involved, so callers get no result back.
     */
    public static void commitLastViewProgramRecord(final Activity mContext, String deviceSn, long programId) {
        if (NetTools.checkNetState(mContext) == 0) {
            ToastUtil.networkError(mContext);
            return;
        }
        final String url = TvAppUrlFactory.URL_ADD_LAST_VIEW;

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("programId", String.valueOf(programId));
        builder.add("deviceSn", deviceSn);

        RequestBody body = builder.build();
        Log.i("commitLastViewProgramRecord", url);
        // A POST body is attached, unlike the GET requests of the other methods.
        Request.Builder requestBuilder = new Request.Builder().url(url);
        requestBuilder.post(body);
        final Request request = requestBuilder.tag(mContext).build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("commitLastViewProgramRecord", "failed");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                Log.i("getPageData", response.code() + "," + result);
                if (response.code() == 200) {
                    Log.i("commitLastViewProgramRecord", "commitLastViewProgramRecord OK");
                } else {
                    ToastUtil.dataLoadError(mContext);
                }
            }
        });
    }

    public static void getHistoryData(final Activity activity, final UIHandler uiHandler) {
    }

    /**
     * Same flow as getPageData for the advertisement list, with arg1 fixed at 0 and no error-tip
     * message on failure.
     */
    public static void getAdvData(final Activity mContext, final UIHandler uiHandler, final int what) {
        if (NetTools.checkNetState(mContext) == 0) {
            ToastUtil.networkError(mContext);
            return;
        }
        String url = TvAppUrlFactory.URL_HOMEADV;
        Log.i("getAdvData", url);
        final Request request = new Request.Builder()
                .url(url)
                .tag(mContext)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("getAdvData", "login failed");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                Log.i("getPageData", response.code() + "," + result);
                if (response.code() == 200) {
                    Gson gson = new GsonBuilder().create();
                    HomeAdvRootDto homeAdvRootDto = gson.fromJson(result, HomeAdvRootDto.class);
                    Log.i("getAdvData", String.valueOf(homeAdvRootDto));
                    if (homeAdvRootDto != null) {
                        if (homeAdvRootDto.getFlag() == ToastUtil.ERROR_CODE_SUCCEED) {
                            Message message = uiHandler.obtainMessage();
                            message.what = what;
                            message.obj = homeAdvRootDto;
                            message.arg1 = 0;
                            uiHandler.sendMessage(message);
                        } else {
                            ToastUtil.dataError(mContext, homeAdvRootDto.getFlag());
                        }
                    } else {
                        ToastUtil.dataLoadError(mContext);
                    }
                } else {
                    ToastUtil.dataLoadError(mContext);
                }
            }
        });
    }

    /**
     * Checks access to the series with the given id; when isLogin is true the saved cloudToken
     * preference is sent as a header, otherwise the request carries no token.
     */
    public static void getVerifySeriesAuth(final Activity mContext, Long id, final Handler uiHandler, final int what, boolean isLogin) {
        if (NetTools.checkNetState(mContext) == 0) {
            ToastUtil.networkError(mContext);
            return;
        }

        String url = TvAppUrlFactory.getVerifySeriesAuth(id);
        Request request = null;

        if (isLogin) {
            request = new Request.Builder()
                    .url(url)
                    .addHeader("cloudToken", SpUtil.getString(mContext, "cloudToken"))
                    .tag(mContext)
                    .build();
        } else {
            request = new Request.Builder()
                    .url(url)
                    .tag(mContext)
                    .build();
        }

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("getVerifySeriesAuth", "getVerifySeriesAuth failed");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read and discarded; only the status code decides the outcome, and a
                // 200 sends an empty message with the caller's what.
                response.body().string();
                if (response.code() == 200) {

                    uiHandler.sendEmptyMessage(what);
                } else {

                    ToastUtil.dataLoadError(mContext);
                }
            }
        });
    }
}
