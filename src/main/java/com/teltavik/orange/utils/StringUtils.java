/*
 * Null and zero-length strings both count as empty, as TextUtils decides.
 */
package com.teltavik.orange.utils;

import android.text.TextUtils;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }
}
