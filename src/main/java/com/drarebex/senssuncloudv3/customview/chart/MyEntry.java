/*
 * Wraps a stored scale record as a chart point whose y is a measured value and whose x is a day
 * position. The one-argument constructor takes x from the day of the month. The other two
 * constructors count whole days since the same fixed literal timestamp, using the same rounding as
 * MyAllValueFormatter.getMaxCount. value() reads the record through RecordControl and routes the
 * "02" reading through CountWeightV2. Static comparators sort entries by date and x or by y, and
 * getKey groups them by calendar day.
 */
package com.drarebex.senssuncloudv3.customview.chart;

import com.github.mikephil.charting.data.Entry;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv3.bean.CountWeightV2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;

public class MyEntry extends Entry implements Cloneable{
    private static final String TAG = "MyEntry";
    /**
     * Record behind this point; the first two constructors accept null and place the point at (0,
     * 0).
     */
    ScaleRecord scaleRecord;
    /**
     * Position before clamping; setX never receives a negative, but getRawX still exposes this
     * value.
     */
    private int rawX;
    /**
     * Sensor code read by value(); the default "02" selects the CountWeightV2 conversion.
     */
    String sensorType = "02";

    public ScaleRecord getScaleRecord() {
        return scaleRecord;
    }

    @Override
    public MyEntry clone() throws CloneNotSupportedException {
        return (MyEntry) super.clone();
    }

    public MyEntry(ScaleRecord scaleRecord) {
        this.scaleRecord = scaleRecord;
        if (this.scaleRecord == null) {
            this.setX(0);
            this.setY(0);
            return;
        } else {
            // Day of month 1–31 becomes x 0–30; for example, a record on the 15th lands at x 14.
            rawX = dayOf();
            if (rawX - 1 < 0) {
                this.setX(0);
            } else {
                this.setX(rawX - 1);
            }

            this.setY(value());
        }

    }

    public MyEntry(ScaleRecord scaleRecord, UserVo userVo) {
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
                tempTime = simpleDateFormat1D.parse("2014-01-01 09:41:28").getTime();

                tempTime2 = this.scaleRecord.getTimestamp();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Worked: a record 10.4 days after the base rounds to 10, minus one gives rawX 9.
            float d1 = tempTime2 - tempTime;
            rawX = Math.round(d1 / (float) (24 * 3600 * 1000)) - 1;
            // Records at or before the base day collapse onto x 0.
            if (rawX - 1 < 0) {
                this.setX(0);
            } else {
                this.setX(rawX);
            }
            this.setY(value());
        }

    }
    /**
     * The record must be non-null here, because its timestamp is read with no null check.
     */
    public MyEntry(ScaleRecord scaleRecord, UserVo userVo, String sensorType) {
        // Set first so that value() at the end reads this sensor rather than the default.
        this.sensorType = sensorType;
        this.scaleRecord = scaleRecord;
        SimpleDateFormat simpleDateFormat1D = new SimpleDateFormat(MyApp.default1DFTIME);

            Date date = new Date();
            long tempTime = 0;
            long tempTime2 = 0;
            try {
                tempTime = simpleDateFormat1D.parse("2014-01-01 09:41:28").getTime();

                tempTime2 = this.scaleRecord.getTimestamp();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            float d1 = tempTime2 - tempTime;
            rawX = Math.round(d1 / (float) (24 * 3600 * 1000)) - 1;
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
    public static Comparator Comparator = new Comparator<MyEntry>() {

        @Override
        public int compare(MyEntry entry1, MyEntry entry2) {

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
     * Ascending by y alone, so it accepts any Entry, not only MyEntry.
     */
    public static Comparator Comparator2 = new Comparator<Entry>() {
        @Override
        public int compare(Entry entry1, Entry entry2) {
            float v1 = entry1.getY();
            float v2 = entry2.getY();
            if (v1 < v2) {
                return -1;
            } else if (v1 > v2) {
                return 1;
            }
            return 0;
        }
    };
    /**
     * Zero-based month (January is 0); a null record yields 0.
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
     * A null record yields year 0, so under Comparator such entries sort before any dated one.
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
     * For codes other than "02", y is rounded to one decimal: 72.46 × 10 = 724.6, which rounds to
     * 725, giving 72.5.
     */
    float value() {
        if ("02".equals(sensorType)) {
            // Builds CountWeightV2 from the "02" reading, the unit "KG" and the "45" reading, then
            // converts its getKgWeight result with Float.valueOf.
            CountWeightV2 weightV2 = new CountWeightV2(RecordControl.getValue(scaleRecord, "02"), "KG", RecordControl.getValue(scaleRecord, "45"));
            return Float.valueOf(weightV2.getKgWeight());
        } else {
            return Math.round(Float.valueOf(RecordControl.getValue(scaleRecord, sensorType))*10)/10f;
        }
    }

    /**
     * Year, zero-based month and day joined by colons, so every record from the 15th of January
     * shares the key <year>:0:15.
     */
    public String getKey() {
        return yearOf() + ":" + monthOf() + ":" + dayOf();
    }
}
