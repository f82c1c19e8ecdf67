/*
 * Keeps a clock tied to a web server's Date header, so the app can read network time instead of
 * the device clock. getTimeDiff fetches that header once and stores an offset in the shared static
 * time_diff. currentTimeMillis and getCurrentDate then apply the offset, or fall back to
 * System.currentTimeMillis while it is unset.
 */
package com.teltavik.orange.utils;

import android.os.SystemClock;
import android.util.Log;

import java.net.URL;
import java.net.URLConnection;
import java.util.Date;
import java.util.TimeZone;

public class SystemTime {


    /**
     * -1 is the "no offset" marker.
     */
    public static long time_diff = -1;


    public static long currentTimeMillis() {
        //防止偏移量获取失败，直接调用系统时间
        if (time_diff != -1) {
            // If the fetch happened at uptime 10000 against server time S, time_diff is 10000 - S,
            // so at uptime 25000 this returns S + 15000.
            return SystemClock.uptimeMillis() - time_diff;
        }
        return System.currentTimeMillis();
    }


    public static Date getCurrentDate() {
        // Goes through currentTimeMillis, so the Date uses the server offset whenever one is
        // stored.
        return DateFormat.longToDate(SystemTime.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }

    public static void getTimeDiff() {
        getTimeDiff("http://www.taobao.com");
    }

    public static void getTimeDiff(String webUrl) {
        try {
            // Once an offset is stored, later calls skip the network. A failed or rejected fetch
            // leaves -1, so the next call tries again.
            if (time_diff != -1) {
                return;
            }
            // Changes the process-wide default time zone before the cutoff string below is
            // converted.
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
            URL url;// 取得资源对象
            url = new URL(webUrl);
            URLConnection uc;// 生成连接对象
            uc = url.openConnection();
            uc.connect(); // 发出连接
            // getDate returns 0 when the response has no Date header, and the cutoff check below
            // rejects that.
            long serverDate = uc.getDate(); // 取得网站日期时间
            // SystemClock.uptimeMillis() 只能获取开机到目前的时间，开机之前的时间无法获取
            if (serverDate < DateFormat.stringToLong("2016-05-01 00:00:00", "yyyy-MM-dd HH:mm:ss")) { //防止serverDate错误
                time_diff = -1;
            } else {
                time_diff = SystemClock.uptimeMillis() - serverDate;
            }
            Log.d("time", " net getDate() = " + serverDate + "," + DateFormat.longToString(serverDate, "yyyy-MM-dd HH:mm:ss"));
            Log.d("time", " System.current = " + System.currentTimeMillis() + "," + DateFormat.longToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
            Log.d("time", " time_diff = " + time_diff);
        } catch (Exception ex) {
            time_diff = -1;
            Log.d("time", " time_diff Exception " + ex);
            ex.printStackTrace();
        }
    }


}
