/*
 * Formats millisecond timestamps as date, date-time, or date-time-without-seconds strings in the
 * device's default time zone.
 */
package com.leo.afbaselibrary.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化，参数为毫秒时间戳
 */
public class TimeUtil {

    public static String getYMdTime(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    public static String getAllTime(long millis) {
        return format("yyyy-MM-dd HH:mm:ss", millis);
    }

    public static String getAllTimeNoSecond(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    private static String format(String pattern, long millis) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. HH is
        // the 24-hour clock.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
