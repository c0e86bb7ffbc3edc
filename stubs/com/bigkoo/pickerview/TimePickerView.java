/*
 * Stand-in for com.bigkoo.pickerview.TimePickerView (Android-PickerView), written from the app's
 * callers: a year-month-day date dialog (DatePickerDialog). "确定" hands the chosen date to the
 * OnTimeSelectListener.
 */
package com.bigkoo.pickerview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * Which of year, month, day, hour, minute, second are shown. The stand-in is a date
         * dialog: it always shows year, month and day, and no time.
         */
        public Builder setType(boolean[] type) {
            return this;
        }

        /** The date shown first; today when not set. */
        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /** The earliest and latest dates offered; either may be null. */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final Builder builder;
    private DatePickerDialog dialog;

    private TimePickerView(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        Calendar c = builder.date != null ? builder.date : Calendar.getInstance();
        dialog = new DatePickerDialog(builder.context, null,
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        final DatePicker picker = dialog.getDatePicker();
        if (builder.startDate != null) {
            picker.setMinDate(builder.startDate.getTimeInMillis());
        }
        if (builder.endDate != null) {
            picker.setMaxDate(builder.endDate.getTimeInMillis());
        }
        dialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, "取消", (DatePickerDialog.OnClickListener) null);
        dialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "确定", new DatePickerDialog.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface d, int which) {
                Calendar chosen = Calendar.getInstance();
                chosen.clear();
                chosen.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                builder.date = chosen;
                if (builder.listener != null) {
                    builder.listener.onTimeSelect(chosen.getTime(), picker);
                }
            }
        });
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
