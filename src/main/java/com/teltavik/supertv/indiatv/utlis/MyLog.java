/*
 * Forwards debug and info messages to Android Log while a static switch is on; when it is off,
 * each call returns 0 without logging.
 */
package com.teltavik.supertv.indiatv.utlis;

import android.util.Log;

public class MyLog {
    // 日志开关
    private static boolean enabled = true;

    public static int d(String tag, String msg) {
        if (enabled) {
            return Log.d(tag, msg);
        }
        return 0;
    }

    public static int i(String tag, String msg) {
        if (enabled) {
            return Log.i(tag, msg);
        }
        return 0;
    }

}
