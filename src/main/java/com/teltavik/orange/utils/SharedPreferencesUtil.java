/*
 * Reads and writes string, int and boolean values in one private preferences file, opened from the
 * given Context on every call. Each save uses apply(), which updates the in-memory values at once
 * and writes to disk in the background without reporting a result.
 */
package com.teltavik.orange.utils;

import android.content.Context;

/**
 * SP（Shared Preferences）
 */

public class SharedPreferencesUtil {
    /**
     * All methods share this file, so a key saved as one type and read through a getter for
     * another type throws ClassCastException.
     */
    public static final String PREFERENCES = "preferences";

    /**
     * 保存字符串数据
     */
    public static void saveString(Context context, String key, String value) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .edit()
                .putString(key, value)
                .apply();
    }

    /**
     * 获取字符串数据
     */
    public static String getString(Context context, String key, String defValue) {
        // defValue is returned only when the key is absent.
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, defValue);
    }

    /**
     * 保存Int数据
     */
    public static void saveInt(Context context, String key, int value) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .edit()
                .putInt(key, value)
                .apply();
    }

    /**
     * 获取Int数据
     */
    public static int getInt(Context context, String key, int defValue) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    /**
     * 保存Boolean数据
     */
    public static void saveBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(key, value)
                .apply();
    }

    /**
     * 获取Boolean数据
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }
}
