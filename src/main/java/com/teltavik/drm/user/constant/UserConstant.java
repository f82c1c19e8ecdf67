/*
 * Groups SMS request-type codes as strings, plus a mutable static UNLOCK_TIME that starts at zero.
 */
package com.teltavik.drm.user.constant;

public class UserConstant {

    public static class SMS {
        public static final String REQUEST_CODE = "0"; // 请求短息验证码
        public static final String SEND_CODE = "1"; // 发送短信验证码
        public static final String FIND_PASSWORD = "2"; // 找回密码
    }

    public static long UNLOCK_TIME = 0;

}
