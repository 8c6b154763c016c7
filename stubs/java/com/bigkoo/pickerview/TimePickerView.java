/*
 * Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview) with the members this app calls,
 * which no registry serves: a date picker with a wheel for each of year, month and day.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final Builder builder;
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;

    private TimePickerView(Builder builder) {
        super(builder.context, builder.layoutRes, builder.customListener, R.id.timepicker);
        this.builder = builder;
        Calendar start = builder.start != null ? builder.start : Calendar.getInstance();
        Calendar end = builder.end != null ? builder.end : Calendar.getInstance();
        Calendar date = builder.date != null ? builder.date : Calendar.getInstance();
        if (builder.start == null) {
            start.add(Calendar.YEAR, -100);
        }
        year = addWheel(R.id.timepicker, false);
        year.setMinValue(start.get(Calendar.YEAR));
        year.setMaxValue(end.get(Calendar.YEAR));
        year.setValue(date.get(Calendar.YEAR));
        month = addWheel(R.id.timepicker, builder.cyclic);
        month.setMinValue(1);
        month.setMaxValue(12);
        month.setValue(date.get(Calendar.MONTH) + 1);
        // The day wheel always runs from 1 to 31, unlike the library, whose day wheel follows the
        // chosen month; returnData clamps the day instead, so day 31 with February 2023 gives the
        // 28th.
        day = addWheel(R.id.timepicker, builder.cyclic);
        day.setMinValue(1);
        day.setMaxValue(31);
        day.setValue(date.get(Calendar.DAY_OF_MONTH));
    }

    /** Sets the wheels; month counts from 1. */
    public void setWheels(int y, int m, int d) {
        year.setValue(y);
        month.setValue(m);
        day.setValue(d);
    }

    @Override
    public void returnData() {
        Calendar chosen = Calendar.getInstance();
        chosen.clear();
        chosen.set(year.getValue(), month.getValue() - 1, 1);
        chosen.set(Calendar.DAY_OF_MONTH, Math.min(day.getValue(), chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // The view passed is always null here, unlike the library, which passes the view that was
        // clicked.
        builder.listener.onTimeSelect(chosen.getTime(), null);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private int layoutRes;
        private CustomListener customListener;
        private Calendar date;
        private Calendar start;
        private Calendar end;
        private boolean cyclic;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setLayoutRes(int res, CustomListener customListener) {
            this.layoutRes = res;
            this.customListener = customListener;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        /**
         * The flags are ignored here and the year, month and day wheels always show, unlike the
         * library, which shows only the wheels flagged true.
         */
        public Builder setType(boolean[] type) {
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            return this;
        }

        public Builder isCenterLabel(boolean center) {
            return this;
        }

        public Builder setLabelInterval(int interval) {
            return this;
        }

        public Builder setDividerColor(int color) {
            return this;
        }

        public Builder setTypeface(Typeface typeface) {
            return this;
        }

        public Builder setContentSize(int size) {
            return this;
        }

        public Builder setTextColorCenter(int color) {
            return this;
        }

        public Builder setLabelSize(int size) {
            return this;
        }

        public Builder setBackgroundId(int color) {
            return this;
        }

        public Builder setDecorView(ViewGroup decorView) {
            return this;
        }

        public Builder isDialog(boolean dialog) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
