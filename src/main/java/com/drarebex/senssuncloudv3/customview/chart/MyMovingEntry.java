/*
 * Chart point for the moving charts: y is a measured value from a stored scale record, and x is a
 * slot index on MyMovingAllValueFormatter's axis. The three-argument constructor places x at two
 * slots per day from a base derived from the user's creation time, using the same Sunday snap and
 * eight-day step back as the formatter. Callers can then re-place the point with setDay for the
 * day view (48 slots per day) or with setYear for the year view (12 slots per year). Comparators
 * and the key methods sort entries and group them by month, day or hour.
 */
package com.drarebex.senssuncloudv3.customview.chart;

import com.github.mikephil.charting.data.Entry;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv3.bean.CountWeightV2;
import com.util.LOG;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;

public class MyMovingEntry extends Entry implements Cloneable {
    private static final String TAG = "MyEntry";
    /**
     * Record behind this point; the first two constructors accept null and place the point at (0,
     * 0).
     */
    ScaleRecord scaleRecord;
    /**
     * Unclamped slot index; setX replaces negatives with 0, but getRawX returns this value as
     * computed.
     */
    private int rawX;
    String sensorType = "02";
    /**
     * Anchors the axis; only the three-argument constructor stores it, and setYear reads it.
     */
    UserVo userVo;

    public ScaleRecord getScaleRecord() {
        return scaleRecord;
    }

    @Override
    public MyMovingEntry clone() throws CloneNotSupportedException {
        return (MyMovingEntry) super.clone();
    }

    public MyMovingEntry(ScaleRecord scaleRecord) {
        this.scaleRecord = scaleRecord;
        if (this.scaleRecord == null) {
            this.setX(0);
            this.setY(0);
            return;
        } else {
            // Day of month 1–31 becomes x 0–30.
            rawX = dayOf();
            if (rawX - 1 < 0) {
                this.setX(0);
            } else {
                this.setX(rawX - 1);
            }

            this.setY(value());
        }

    }

    public MyMovingEntry(ScaleRecord scaleRecord, UserVo userVo) {
        this.scaleRecord = scaleRecord;
        SimpleDateFormat simpleDateFormat1D = new SimpleDateFormat(MyApp.default1DFTIME);
        if (this.scaleRecord == null) {
            this.setX(0);
            this.setY(0);
            return;
        } else {

            Date date = new Date();
            long tempTime = 0;
            long tempTime2 = 0;
            try {
                // Counts from the unsnapped creation time, unlike the three-argument constructor.
                tempTime = simpleDateFormat1D.parse(userVo.getCreateTime()).getTime();

                tempTime2 = this.scaleRecord.getTimestamp();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            float d1 = tempTime2 - tempTime;
            // Worked: 5.3 days rounds up to 6, minus one gives 5, times two gives rawX 10.
            rawX = (int) (Math.ceil(d1 / (float) (24 * 3600 * 1000)) - 1) * 2;
            if (rawX - 1 < 0) {
                this.setX(0);
            } else {
                this.setX(rawX);
            }
            this.setY(value());
        }

    }

    /**
     * The record and userVo must both be non-null; their fields are read with no null check.
     */
    public MyMovingEntry(ScaleRecord scaleRecord, UserVo userVo, String sensorType) {
        this.sensorType = sensorType;
        this.scaleRecord = scaleRecord;
        this.userVo = userVo;
        SimpleDateFormat simpleDateFormat1D = new SimpleDateFormat(MyApp.default1DFTIME);

        Date date = new Date();
        long tempTime = 0;
        long tempTime2 = 0;
        try {
            date = simpleDateFormat1D.parse(userVo.getCreateTime());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            calendar.add(Calendar.DAY_OF_MONTH, -8);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            tempTime = calendar.getTimeInMillis();
            tempTime2 = this.scaleRecord.getTimestamp();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long d1 = tempTime2 - tempTime;
        LOG.e(TAG, "MyEntry: " + d1);
        // Worked: a record 10.2 days after the base rounds up to 11, minus two gives 9, times two
        // gives slot 18.
        rawX = (int) (Math.ceil(d1 / (float) (24 * 3600 * 1000)) - 2) * 2;
        LOG.e(TAG, "MyEntry: " + rawX);
        // rawX 0 and any negative value both end at x 0.
        if (rawX - 1 < 0) {
            this.setX(0);
        } else {
            this.setX(rawX);
        }
        this.setY(value());


    }

    /**
     * Orders entries by year, then zero-based month, then x; entries with the same year, month and
     * x compare as equal.
     */
    public static Comparator Comparator = new Comparator<MyMovingEntry>() {

        @Override
        public int compare(MyMovingEntry entry1, MyMovingEntry entry2) {

            if (entry1.yearOf() < entry2.yearOf()) {
                return -1;
            } else if (entry1.yearOf() == entry2.yearOf()) {
                if (entry1.monthOf() < entry2.monthOf()) {
                    return -1;
                } else if (entry1.monthOf() == entry2.monthOf()) {
                    if (entry1.getX() < entry2.getX()) {
                        return -1;
                    } else if (entry1.getX() > entry2.getX()) {
                        return 1;
                    }
                }
                if (entry1.monthOf() > entry2.monthOf()) {
                    return 1;
                }
            }
            if (entry1.yearOf() > entry2.yearOf()) {
                return 1;
            } else {
                return 0;
            }
        }

    };

    /**
     * Re-places the point for the day view and leaves y unchanged: month × 48 plus two slots per
     * hour. For example, month 2 and hour 9 give 96 + 18 = 114.
     */
    public void setDay(int month) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(MyApp.default1DFTIME);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(scaleRecord.Timestamp);
        this.rawX = month * 24 * 2+ calendar.get(Calendar.HOUR_OF_DAY)*2;
        if (rawX<0){
            this.setX(0);
        }else {
            this.setX(rawX);
        }
    }


    /**
     * Re-places the point for the year view: 12 slots per year since beginYear plus the zero-based
     * month. For example, one year after beginYear in month index 4 gives 16; if parsing fails, x
     * is left unchanged.
     */
    public void setYear() {
        SimpleDateFormat simpleDateFormat1D = new SimpleDateFormat(MyApp.default1DFTIME);

        Date date = new Date();

        try {
            date = simpleDateFormat1D.parse(userVo.getCreateTime());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            calendar.add(Calendar.DAY_OF_MONTH, -8);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            int beginYear = calendar.get(Calendar.YEAR);
            calendar.setTimeInMillis(scaleRecord.Timestamp);
            int currentYearOffset = (calendar.get(Calendar.YEAR) - beginYear) * 12;
            this.rawX = currentYearOffset + calendar.get(Calendar.MONTH);
        if (rawX-1<0){
            this.setX(0);
        }else {
            this.setX(rawX);
        }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }


    public int getRawX() {
        return rawX;
    }

    /**
     * Day of month (1–31) in the default time zone; needs a non-null record.
     */
    int dayOf() {
        int day;
        Date date = new Date(scaleRecord.getTimestamp());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        day = calendar.get(Calendar.DAY_OF_MONTH);
        return day;

    }
    /**
     * Hour of day (0–23) in the default time zone.
     */
    public int HourOf() {
        int day;
        Date date = new Date(scaleRecord.getTimestamp());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        day = calendar.get(Calendar.HOUR_OF_DAY);
        return day;

    }

    /**
     * Sorts by raw timestamp; both arguments must be MyMovingEntry objects with non-null records,
     * or the cast throws ClassCastException.
     */
    public static Comparator Comparator2 = new Comparator<Entry>() {
        @Override
        public int compare(Entry entry1, Entry entry2) {
            MyMovingEntry entry11 = (MyMovingEntry) entry1;
            MyMovingEntry entry22 = (MyMovingEntry) entry2;
            long v1 = entry11.scaleRecord.Timestamp;
            long v2 = entry22.scaleRecord.Timestamp;
            if (v1 < v2) {
                return -1;
            } else if (v1 > v2) {
                return 1;
            }
            return 0;
        }
    };

    /**
     * Zero-based month; a null record yields 0.
     */
    public int monthOf() {
        int month;
        if (scaleRecord == null) {
            return 0;
        }
        Date date = new Date(scaleRecord.getTimestamp());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        month = calendar.get(Calendar.MONTH);

        return month;
    }

    /**
     * A null record yields year 0, which sorts before any dated entry.
     */
    public int yearOf() {
        int year;
        if (scaleRecord == null) {
            return 0;
        }
        Date date = new Date(scaleRecord.getTimestamp());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        year = calendar.get(Calendar.YEAR);

        return year;
    }

    /**
     * For codes other than "02", y is rounded to one decimal: 72.46 becomes 72.5.
     */
    float value() {
        if ("02".equals(sensorType)) {
            CountWeightV2 weightV2 = new CountWeightV2(RecordControl.getValue(scaleRecord, "02"), "KG", RecordControl.getValue(scaleRecord, "45"));
            return Float.valueOf(weightV2.getKgWeight());
        } else {
            return Math.round(Float.valueOf(RecordControl.getValue(scaleRecord, sensorType)) * 10) / 10f;
        }
    }

    /**
     * Groups by calendar day: year, zero-based month and day.
     */
    public String getKey() {
        return yearOf() + ":" + (monthOf()) + ":" + dayOf() ;
    }
    /**
     * Groups by hour by adding HourOf to the day key.
     */
    public String getDayKey() {
        return yearOf() + ":" + (monthOf()) + ":" + dayOf() + ":" + HourOf() ;
    }

    /**
     * Groups by month: year and zero-based month.
     */
    public String getYearKey() {
        return yearOf() + ":" + (monthOf());
    }

    /**
     * A yyyy-MM-dd date plus the raw slot, for logging; needs a non-null record.
     */
    @Override
    public String toString() {
        Date date = new Date(scaleRecord.getTimestamp());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");


        return simpleDateFormat.format(date)+"  xRaw:"+getRawX();
    }
}
