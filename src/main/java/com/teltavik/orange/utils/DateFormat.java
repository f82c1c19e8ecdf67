/*
 * Formats and parses dates with one cached SimpleDateFormat per thread. Conversions between Date,
 * millisecond longs and strings all go through dateToString and stringToDate. Both return null for
 * null input, stringToDate also for empty input, and stringToDate returns null when parsing fails.
 * Other helpers build seven-day lists, look up weekdays, turn a Modified Julian Date plus time
 * into a Date, and turn an "HHmmss" duration into milliseconds. The cache keeps only the last
 * pattern used, so alternating patterns on one thread builds a new formatter on each call.
 */
package com.teltavik.orange.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日期转换
 */
public class DateFormat {

    public static final String format_1 = "yyyy-MM-dd HH:mm:ss";
    public static final String format_2 = "yyyy年MM月dd日 HH时mm分ss秒";
    public static final String format_3 = "yyyy年MM月dd日";
    public static final String format_4 = "MM月dd日";
    public static final String format_5 = "yyyy-MM-dd HH:mm";
    public static final String format_6 = "yyyy-MM-dd";

    public static final String format_7 = "HH:mm";

    public static final String format_8 = "MM月dd日 HH:mm";

    public static final String format_9 = "MM/dd";

    public static final String format_10 = "MM 月 dd 日";

    public static final String format_11 = "MM 月 dd 日 HH:mm";

    public static final String format_12 = "yyyy/MM/dd";

    public static final String format_13 = "dd.MMM.yyyy";

    public static final String format_14 = "yyyyMMddHHmmss";

    public static final String format_15 = "HH:mm:ss";

    public static final String format_16 = "mm:ss.SSS";

    public static final String format_17 = "dd.MMM.";

    public static final String format_18 = "E.";


    /**
     * SimpleDateFormat keeps mutable state, so each thread gets its own instance, and lastFormat
     * records the pattern that instance was built with.
     */
    private static ThreadLocal<SimpleDateFormat> threadLocal = new ThreadLocal<SimpleDateFormat>();
    private static ThreadLocal<String> lastFormat = new ThreadLocal<String>();

    /**
     * The thread's formatter is reused only while the requested pattern equals the last one
     * that thread requested; any other pattern builds and stores a new formatter.
     */
    private static SimpleDateFormat getDateFormat(String format) {
        SimpleDateFormat mSimpleDateFormat = threadLocal.get();
        if (mSimpleDateFormat == null || !format.equals(lastFormat.get())) {
            // The default locale decides month and weekday names, which matters for the MMM and E
            // patterns such as format_13, format_17 and format_18.
            mSimpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
            threadLocal.set(mSimpleDateFormat);
            lastFormat.set(format);
        }
        return mSimpleDateFormat;
    }

    /**
     * 日期转字符串
     */
    public static String dateToString(Date date, String format) {
        if (date == null)
            return null;
        SimpleDateFormat sdf = getDateFormat(format);
        return sdf.format(date);
    }

    /**
     * 日期long型转字符串
     */
    public static String longToString(long millisecond, String format) {
        return dateToString(new Date(millisecond), format);
    }

    /**
     * 字符串转日期
     */
    public static Date stringToDate(String dateString, String format) {
        if (dateString == null || dateString.equals(""))
            return null;
        SimpleDateFormat simpleDateFormat = getDateFormat(format);
        Date date = null;
        try {
            // On a ParseException the trace is printed and date stays null, so callers see null
            // for unparsable text.
            date = simpleDateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 字符串转字符串
     */
    public static String stringToString(String dateString, String format) {
        if (dateString == null || dateString.equals(""))
            return null;
        String formatOld = format_1;
        // The input is always parsed with format_1 whatever format is passed, so text in any other
        // layout ends up as null from dateToString.
        return dateToString(stringToDate(dateString, formatOld), format);
    }

    /**
     * 日期long型转日期类型
     */
    public static Date longToDate(long millisecond, String format) {
        // Formatting and parsing again drops every field the pattern lacks. With format_6, for
        // example, the result is midnight of that day in the default time zone.
        return stringToDate(dateToString(new Date(millisecond), format), format);
    }

    /**
     * 字符串转毫秒
     */
    public static long stringToLong(String dateString, String format) {
        if (dateString == null || dateString.equals(""))
            return 0l;
        Date date = stringToDate(dateString, format);
        if (date == null)
            return 0l;
        return dateToLong(date);
    }

    /**
     * 日期转毫秒
     */
    public static long dateToLong(Date date) {
        if (date == null)
            return 0l;
        return date.getTime();
    }

    /**
     * 功能描述：返回当前日期当天所在的星期的日子（周日---周六）
     */
    public static List<Date> dateToWeek(Date date) {
        if (date == null)
            return null;
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Subtracting index days lands on
        // the Saturday before, so adding 1 to 7 days gives Sunday through Saturday at the same
        // time of day. For a Wednesday, index is 4: four days back is Saturday and one day on is
        // Sunday.
        int index = cal.get(Calendar.DAY_OF_WEEK);
        List<Date> week = new ArrayList<Date>();
        Long thisTime = date.getTime();
        Long thatDays = thisTime - index * 24 * 60 * 60 * 1000;

        for (int i = 1; i <= 7; i++) {
            Date fDate = new Date();
            fDate.setTime(thatDays + i * 24 * 60 * 60 * 1000);
            week.add((i - 1), fDate);
        }
        return week;

    }

    /**
     * 功能描述：返回从指定日期起的七天
     */
    public static List<Date> dateToAfterWeek(Date date) {
        if (date == null)
            return null;
        List<Date> week = new ArrayList<Date>();
        Long thatDays = date.getTime();

        // The list starts with the given date itself at i = 0 and steps forward a whole day in
        // milliseconds each time.
        for (int i = 0; i < 7; i++) {
            Date fDate = new Date();
            fDate.setTime(thatDays + i * 24 * 60 * 60 * 1000);
            week.add(i, fDate);
        }
        return week;
    }

    /**
     * 功能描述：返回指定时间是星期几
     */
    public static String getWeek(String dateStr, String format) {
        if (dateStr == null || dateStr.equals(""))
            return null;
        java.util.Date date = stringToDate(dateStr, format);
        if (date == null)
            return null;
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // "EEEE" gives the full weekday name in the default locale. It also replaces this thread's
        // cached formatter, so the next call with another pattern builds a new one.
        SimpleDateFormat simpleDateFormat = getDateFormat("EEEE");
        return simpleDateFormat.format(cal.getTime());
    }

    public static int getWeekNum(String dateStr) {
        // Empty or unparsable input makes stringToLong return 0, so the weekday returned is that
        // of millisecond 0 in the default time zone. The result runs from 1 for Sunday to 7 for
        // Saturday.
        long weekTime = stringToLong(dateStr, format_1);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(weekTime);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public static Date getNow() {
        return SystemTime.getCurrentDate();
    }

    /**
     * 通过数字0~6 换算成所在星期对应日子的日期时间
     * 0=Sunday
     * 1=Monday
     * 2=Tuesday
     * 3=Wednesday
     * 4=Thursday
     * 5=Friday
     * 6=Saturday
     */
    public static String getWeekBynum(String dateStr, String weekNum, String format) {
        if (dateStr == null || dateStr.equals(""))
            return null;
        java.util.Date date = stringToDate(dateStr, format);
        if (date == null)
            return null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Any weekNum outside "0" to "6" leaves the parsed date unchanged. The result is formatted
        // with the same pattern that parsed it.
        switch (weekNum) {
            case "1":
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);//星期一
                break;
            case "2":
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);//星期二
                break;
            case "3":
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);//星期三
                break;
            case "4":
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);//星期四
                break;
            case "5":
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);//星期五
                break;
            case "6":
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);//星期六
                break;
            case "0":
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);//星期日
                break;
            default:
                break;
        }
        return dateToString(calendar.getTime(), format);
    }

    /**
     * 修正儒略日（MJD）加时分秒转换为日期
     */
    public static Date mjd2Date(int mjd, int h, int mi, int s) {
        int y, m, d;
        // y counts years since 1900, and m is a month count in which 14 and 15 stand for January
        // and February of the next year. k moves those two into the next year: m = 14 gives k = 1,
        // y + 1 and month 14 - 1 - 12 = 1.
        y = (int) ((mjd - 15078.2) / 365.25);
        m = (int) ((mjd - 14956.1 - (int) (y * 365.25)) / 30.6001);
        d = (mjd - 14956 - (int) (y * 365.25) - (int) (m * 30.6001));

        int k = (m == 14 || m == 15) ? 1 : 0;
        y = y + k;
        m = m - 1 - k * 12;
        Calendar c = Calendar.getInstance();
        // Calendar months are 0-based, hence m - 1. set() leaves the milliseconds of the current
        // time in place, and the fields are read in the default time zone.
        c.set(1900 + y, m - 1, d, h, mi, s);
        return c.getTime();
    }

    /**
     * "HHmmss" 形式的时长转毫秒
     */
    public static Long ms(String interval) {
        // The hours are cast to long before they are summed. substring(4) takes the whole rest,
        // and input shorter than four characters throws. For "013005": 3600 + 1800 + 5 = 5405
        // seconds, which returns 5,405,000.
        return ((long) (Integer.parseInt(interval.substring(0, 2)) * 3600) +
                Integer.parseInt(interval.substring(2, 4)) * 60 +
                Integer.parseInt(interval.substring(4))) * 1000L;
    }
}
