/*
 * Holds one night's sleep as the band reports it: the day it is filed under, the minutes of each
 * kind, the begin and end times and its phases. The fields are plain values with getters and
 * setters. Two helpers read the end hour and minute out of endDate.
 */
package drarebex.blelib.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One night's sleep, filed under the day it ends: begin and end ("yyyyMMddHHmm"), the minutes
 * of deep, light and all sleep, and its phases.
 */
public class Sleep {
    private int year;
    private int month;
    private int day;
    private int deepSleepMinutes;
    private int lightSleepMinutes;
    private int totalSleepMinutes;
    private String beginDate;
    private String endDate;
    /**
     * Starts as an empty list, so a caller can loop over it before setList is called.
     */
    private List<SleepItem> list = new ArrayList<>();

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getDeepSleepMinutes() {
        return deepSleepMinutes;
    }

    public void setDeepSleepMinutes(int deepSleepMinutes) {
        this.deepSleepMinutes = deepSleepMinutes;
    }

    public int getLightSleepMinutes() {
        return lightSleepMinutes;
    }

    public void setLightSleepMinutes(int lightSleepMinutes) {
        this.lightSleepMinutes = lightSleepMinutes;
    }

    public int getTotalSleepMinutes() {
        return totalSleepMinutes;
    }

    public void setTotalSleepMinutes(int totalSleepMinutes) {
        this.totalSleepMinutes = totalSleepMinutes;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public List<SleepItem> getList() {
        return list;
    }

    public void setList(List<SleepItem> list) {
        this.list = list;
    }

    /** The hour the night ends. */
    public String getSleepEndedTimeH() {
        // endDate reads "yyyyMMddHHmm", so characters 8 to 9 are the hour: "yyyyMMdd0715" gives
        // "07". Returns "" while the end is unset.
        return endDate == null ? "" : endDate.substring(8, 10);
    }

    /** The minute the night ends. */
    public String getSleepEndedTimeM() {
        // Characters 10 to 11 are the minute: "yyyyMMdd0715" gives "15".
        return endDate == null ? "" : endDate.substring(10, 12);
    }
}
