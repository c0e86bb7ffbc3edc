/*
 * Builds a date-only birthday picker whose range ends at the current moment.
 */
package com.dradarel.expertclient.utils;

import android.content.Context;

import com.bigkoo.pickerview.TimePickerView;

import java.util.Calendar;

/**
 * 时间选择器
 */
public class TimePickerUtil {

    private TimePickerUtil() {
    }

    /**
     * 生日选择器：只选年月日，范围 1900-01-01 到今天，默认 1980-01-01
     */
    public static TimePickerView getBirthDayPickerView(Context context, TimePickerView.OnTimeSelectListener listener) {
        Calendar start = Calendar.getInstance();
        // set(y, m, d) changes only the date fields, so start and the default date keep the
        // current time of day from getInstance().
        start.set(1900, Calendar.JANUARY, 1);
        Calendar end = Calendar.getInstance();
        // Left as now, so future dates fall outside the range.
        Calendar selected = Calendar.getInstance();
        selected.set(1980, Calendar.JANUARY, 1);
        return new TimePickerView.Builder(context, listener)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setRangDate(start, end)
                .setDate(selected)
                .build();
    }
}
