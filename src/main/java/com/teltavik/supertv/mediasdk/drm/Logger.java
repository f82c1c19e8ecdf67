/*
 * Forwards info and error messages unchanged to android.util.Log under the caller's tag.
 */
package com.teltavik.supertv.mediasdk.drm;

import android.util.Log;

/**
 * Log wrapper used by DRMProcess.
 */
public class Logger {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
