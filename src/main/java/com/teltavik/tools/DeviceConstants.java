/*
 * Collects the device id, OS release and app version once, in the constructor, into public fields.
 * getInstance builds it lazily under a lock and hands it the application context rather than the
 * caller's, and later calls ignore their Context. If the package lookup throws, mVersion stays
 * null and mVersionCode stays 0.
 */
package com.teltavik.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.teltavik.orange.utils.DeviceTools;

/**
 * 设备与应用版本信息 (取一次)
 */
public class DeviceConstants {
    private static DeviceConstants instance;

    public String mUID;
    public String mSystemVersion;
    public String mVersion;
    public int mVersionCode;

    private DeviceConstants(Context context) {
        mUID = DeviceTools.getDeviceId(context);
        mSystemVersion = Build.VERSION.RELEASE;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            mVersion = info.versionName;
            mVersionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static synchronized DeviceConstants getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceConstants(context.getApplicationContext());
        }
        return instance;
    }
}
