/*
 * Wraps one private preferences file named "SpUtil", cached in a static field by the first getSp
 * call, so later calls ignore the Context they pass. putString commits synchronously, and
 * getString returns "" or the given default when the key is missing.
 */
package com.teltavik.supertv.indiatv.utlis;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences数据存储
 */
public class SpUtil {
    private static SharedPreferences sp;

    public static SharedPreferences getSp(Context context) {
        if (sp == null) {
            sp = context.getSharedPreferences("SpUtil", Context.MODE_PRIVATE);
        }
        return sp;
    }

    /**
     * 保存String类型的K：V
     */
    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getSp(context).edit();
        editor.putString(key, value);
        // 注意提交
        editor.commit();
    }

    /**
     * 取出String类型的K：V
     */
    public static String getString(Context context, String key) {
        SharedPreferences sp = getSp(context);
        // A stored empty string and a missing key both come back as "".
        String value = sp.getString(key, "");
        return value;
    }

    public static String getString(Context context, String key, String defaultValue) {
        SharedPreferences sp = getSp(context);
        return sp.getString(key, defaultValue);
    }
}
