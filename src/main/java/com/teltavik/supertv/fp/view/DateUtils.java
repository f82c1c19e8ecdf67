/*
 * Static comparisons of millisecond timestamps used to decide fingerprint time windows, plus the
 * current wall-clock time formatted as HH:mm:ss.
 */
package com.teltavik.supertv.fp.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 指纹时间比较，参数都是毫秒时间戳
 */
public class DateUtils {

    /**
     * time 是否在 [beginTime, endTime) 内; 结束时刻的闹钟到来时该指纹已不算在内
     */
    public static boolean timeBetweenTwoTime(long time, long beginTime, long endTime) {
        // The interval is half-open: with begin 1000 and end 2000, time 1000 is inside and time
        // 2000 is outside.
        return time >= beginTime && time < endTime;
    }

    /**
     * time 是否晚于 otherTime
     */
    public static boolean afterTime(long time, long otherTime) {
        return time > otherTime;
    }

    /**
     * time 是否早于 otherTime
     */
    public static boolean beforeTime(long time, long otherTime) {
        return time < otherTime;
    }

    /**
     * 当前时间 HH:mm:ss
     */
    public static String getTimeShort() {
        // A new SimpleDateFormat is built on each call so no instance is shared, because the class
        // is not thread-safe. It uses the default time zone.
        return new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
    }
}
