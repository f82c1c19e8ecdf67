/*
 * Static helpers over two private SharedPreferences files: "VideoUtil" holds the DRM SN, URL and
 * log switch, and "VideoPlayPosition" holds one long per playback URL. Each call fetches the
 * preferences from the Context it is given. Both saves use commit(), which writes synchronously
 * before returning.
 */
package com.teltavik.supertv.indiatv.player;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 播放相关设置，保存在SharedPreferences中：DRM SN、DRM地址、DRM日志开关、播放位置
 */
public class VideoUtil {
    private static final String SP_NAME = "VideoUtil";
    // 播放位置单独存放，key为播放地址
    private static final String SP_PLAY_POSITION = "VideoPlayPosition";

    private static final String KEY_DRM_SN = "drm_sn";
    private static final String KEY_DRM_URL = "drm_url";
    private static final String KEY_DRM_SWITCH = "drm_log_switch";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 上次播放到的位置(ms)，没有则为0
     */
    public static long getSavedPlayPosition(Context context, String url) {
        // A null url returns 0 without touching preferences, the same value as a url that was
        // never saved.
        if (url == null) {
            return 0;
        }
        // Positions are keyed by the full url string, so two urls that differ only in their query
        // string are separate entries.
        return context.getSharedPreferences(SP_PLAY_POSITION, Context.MODE_PRIVATE).getLong(url, 0);
    }

    /**
     * DRM日志开关，默认关闭
     */
    public static boolean getDrmSwitch(Context context) {
        return getSp(context).getBoolean(KEY_DRM_SWITCH, false);
    }

    public static String getDrmSn(Context context) {
        // Returns "" when nothing was saved, so a missing SN and a saved empty SN look the same to
        // the caller.
        return getSp(context).getString(KEY_DRM_SN, "");
    }

    public static void saveDrmSn(Context context, String sn) {
        SharedPreferences.Editor editor = getSp(context).edit();
        editor.putString(KEY_DRM_SN, sn);
        // 注意提交
        editor.commit();
    }

    public static String getDrmUrl(Context context) {
        return getSp(context).getString(KEY_DRM_URL, "");
    }

    public static void saveDrmUrl(Context context, String url) {
        SharedPreferences.Editor editor = getSp(context).edit();
        editor.putString(KEY_DRM_URL, url);
        // 注意提交
        editor.commit();
    }
}
