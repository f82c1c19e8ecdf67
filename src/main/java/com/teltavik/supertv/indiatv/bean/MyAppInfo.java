/*
 * Describes one installed application: whether it is in ROM, its name, package, icon, version text
 * and activities. The package name is the only value that can be read back.
 */
package com.teltavik.supertv.indiatv.bean;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;

/**
 * 本机已安装应用
 */
public class MyAppInfo {
    /**
     * Set by the caller and never computed in this class.
     */
    private boolean inRom;
    private String appName;
    private String packageName;
    private Drawable image;
    private String versionDes;
    /**
     * Stores the same array reference the caller passes in, so later changes to that array show
     * through here.
     */
    private ActivityInfo[] activityInfos;

    public void setInRom(boolean inRom) {
        this.inRom = inRom;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setImage(Drawable image) {
        this.image = image;
    }

    public void setVersionDes(String versionDes) {
        this.versionDes = versionDes;
    }

    public void setActivityInfos(ActivityInfo[] activityInfos) {
        this.activityInfos = activityInfos;
    }
}
