/*
 * Checks that a phone number is 11 digits beginning with 1 and then one of 3, 4, 5, 7, 8 or 9, and
 * that a code is exactly six digits.
 */
package com.teltavik.supertv.indiatv.utlis;

import android.text.TextUtils;

/**
 * 此类用于校验手机号，验证码
 */
public class CheckStringUtils {
    public static boolean  isMobile(String phone) {

        if (TextUtils.isEmpty(phone)  )
            return false;

        return phone.matches("[1][345789]\\d{9}");
    }

    public static boolean isVerificationCode(String code){
        return code.matches("^[0-9]{6}$");
    }
}
