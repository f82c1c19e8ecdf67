/*
 * Two static fields share a third-party nickname and sex process-wide.
 */
package com.teltavik.drm.user.thirdlogin;

public class LoginContact { //保存临时的登录信息

    public static String thirdNickName;
    public static int thirdSex;
}
