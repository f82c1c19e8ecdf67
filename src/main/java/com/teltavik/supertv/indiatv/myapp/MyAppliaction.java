/*
 * Application subclass that, at process start, caches the device serial from DeviceTools and
 * points the shared AppUrlFactory host fields at the backend and message-queue addresses saved in
 * SpUtil preferences, then has TvAppUrlFactory reset its request URLs. updateBoSets is public and
 * can be called again after those preferences change; setLogin copies the login flag into
 * UserManager.
 */
package com.teltavik.supertv.indiatv.myapp;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.teltavik.drm.user.UserManager;
import com.teltavik.orange.app.constant.AppUrlFactory;
import com.teltavik.orange.utils.DeviceTools;
import com.teltavik.supertv.indiatv.constant.TvAppUrlFactory;
import com.teltavik.supertv.indiatv.utlis.SpUtil;

public class MyAppliaction extends Application {

    private String sn;

    //攔截狀態
    private int drmState = -1;
    private String session = "";

    private String mSerial;

    private boolean isLoging;
    private boolean isLogin;

    private String serverUrl;

    /**
     * 获取序列号
     */
    public String getSerial() {
        return mSerial;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Read once here; getSerial returns this cached value, and null before onCreate has run.
        mSerial = DeviceTools.getStbDeviceId(this);
        updateBoSets();
    }


    public void updateBoSets() {
        AppUrlFactory.SERVER_HOST = SpUtil.getString(this, "BO_URL", "http://203.0.113.10:8025") + "/orange";
        AppUrlFactory.MQ_HOST = SpUtil.getString(this, "MQ_URL", "203.0.113.10");
        if (!AppUrlFactory.SERVER_HOST.contains("http://") && !AppUrlFactory.SERVER_HOST.contains("https://")) {
            AppUrlFactory.SERVER_HOST = "http://" + AppUrlFactory.SERVER_HOST;
        }
        TvAppUrlFactory.resetRequestUrls();

    }


    public void setLogin(boolean isLogin) {
        this.isLogin = isLogin;
        UserManager.getInstance().setLogin(isLogin);
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed in attachBaseContext, before onCreate, so classes in
        // secondary dex files can load on platforms without native multidex.
        MultiDex.install(this);
    }
}
