/*
 * Formats millisecond timestamps as dates in the device's default time zone; one overload also
 * accepts text.
 */
package com.dradarel.expertclient.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化（毫秒时间戳）
 */
public class TimeUtil {

    private TimeUtil() {
    }

    /**
     * @return yyyy-MM-dd HH:mm
     */
    public static String getTime(long time) {
        // A new formatter is made per call because SimpleDateFormat instances are not safe to
        // share across threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    /**
     * @return yyyy-MM-dd
     */
    public static String getTimeNoHour(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    /**
     * 生日等文字时间：空返回""，纯数字按毫秒时间戳格式化，其他原样返回
     */
    public static String getTimeNoHour(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        // Only plain digits are parsed: "-5" and "1990-01-01" pass through unchanged, while
        // "19900101" is read as milliseconds.
        if (TextUtils.isDigitsOnly(time)) {
            try {
                return getTimeNoHour(Long.parseLong(time));
            } catch (NumberFormatException e) {
                return time;
            }
        }
        return time;
    }
}
