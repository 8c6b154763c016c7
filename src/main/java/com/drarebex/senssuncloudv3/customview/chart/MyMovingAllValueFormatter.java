/*
 * Labels x positions of a chart that shows a day, month or year view, selected by type.
 * getMaxCount must run before any labelling: it parses the user's creation time, moves it to the
 * Sunday of its Monday-first week at midnight and then back eight days, sets beginTime and
 * beginYear, and returns the number of x slots the view needs. getFormattedValue first reports
 * each position to an optional Callback, then formats it as an hour, a week's Sunday date or a
 * month number. The day view uses two positions per hour and the month view two per day, the same
 * spacing MyMovingEntry uses.
 */
package com.drarebex.senssuncloudv3.customview.chart;

import android.util.Log;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.util.LOG;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyMovingAllValueFormatter extends ValueFormatter {
    private static final String TAG = "MyAllValueFormatter";
    List<Entry> entries;
    /**
     * Base instant set by getMaxCount; month-view labels count half-days from it.
     */
    long beginTime;
    /**
     * Year of beginTime; getMaxCount sizes the year view from it.
     */
    int beginYear;
    /**
     * Days covered by the day view; set it before getMaxCount, which returns dayCount × 48 slots.
     */
    int dayCount;
    int type;

    @Override
    public String getFormattedValue(float value) {
        int pos = (int) value;
        // The callback receives the integer position of every label requested, before that label
        // is formatted.
        if (callback != null) {
            callback.onValue(pos);
        }
        if (type == 3) {

            return getYearStr(pos);
        } else if (type == 2) {
            return getMonthStr(pos);
        } else {
            return getDayStr(pos);
        }

    }

    /**
     * 1 日视图,2 月视图，3 年视图
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Receives each x position as it is labelled.
     */
    public interface Callback {
        void onValue(float x);
    }

    Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public String getPointLabel(Entry entry) {
        return super.getPointLabel(entry);
    }

    public void setEntries(List<Entry> entries) {
        this.entries = entries;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    String getDayStr(int value) {
        int pos = (int) value;
        // two x positions per hour
        int hour = pos / 2 % 24;
        Log.e(TAG, "" + hour);
        // Worked: pos 27 gives hour 13, and pos 50 gives 25 % 24 = 1, wrapping into the next day;
        // the base ValueFormatter formats the hour.
        return super.getFormattedValue(hour);
    }

    String getMonthStr(int value) {

        int pos = (int) value;
        long currentTimeMillis = beginTime;
        // Each position is half a day; for example, pos 3 gives beginTime plus (3 + 1) × 12 hours,
        // which is two days.
        currentTimeMillis += 24 * 60 * 60 * 1000L / 2 * (pos + 1);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTimeMillis);

        // Snaps to the Sunday of the Monday-first week containing that instant, at midnight, so
        // every position in one week gets the same label.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        Date date = calendar.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(MyApp.default4DF);

        return simpleDateFormat.format(date);

    }

    String getYearStr(int value) {
        Log.d(TAG, "getFormattedValue: " + value);
        // Month index within a year; only odd month numbers get a label. For example, value 14
        // gives pos 2 and shows "3", while value 13 gives pos 1 and shows nothing.
        int pos = (int) value % 12;
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, beginYear + pos);
        calendar.set(Calendar.MONTH, (int) value - pos);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(MyApp.default5DF);
        int i = pos + 1;
        if (i % 2 != 0) {
            return "" + i;
        } else {
            return "";
        }
    }

    /**
     * type, and dayCount for the day view, must be set first; an unparsable creation time returns
     * 0 and leaves beginTime unchanged.
     */
    public int getMaxCount(UserVo userVo) {
        SimpleDateFormat simpleDateFormat1D = new SimpleDateFormat(MyApp.default1DFTIME);
        Date date = new Date();
        int result;
        try {
            date = simpleDateFormat1D.parse(userVo.getCreateTime());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            // Steps back eight days after snapping to Sunday, so the axis begins before the
            // creation week.
            calendar.add(Calendar.DAY_OF_MONTH,-8);
            beginYear = calendar.get(Calendar.YEAR);
            beginTime = calendar.getTimeInMillis();

            LOG.e(TAG, "getMaxCount: "+simpleDateFormat1D.format(calendar.getTime()));
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            int currentYear = calendar.get(Calendar.YEAR);
            long currentTimeMillis = calendar.getTimeInMillis();
            float d1 = currentTimeMillis - date.getTime();
            if (type == 3) {
                // Worked: if beginYear is one year before the current year, (1 + 1) × 12 gives 24
                // monthly slots.
                return ((currentYear - beginYear) + 1) * 12;
            } else if (type == 2) {
                // Two slots per day since the creation time; 30.2 days rounds up to 31, minus one
                // gives 30, so 60 slots.
                return (int) (Math.ceil(d1 / (float) (24 * 3600 * 1000)) - 1) * 2;
            } else {
                return dayCount * 24 * 2;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;

    }
}
