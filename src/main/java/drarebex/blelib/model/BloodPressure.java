/*
 * Collects one day's heart readings; the date is fixed at construction, and readings are added
 * through the list that getList returns.
 */
package drarebex.blelib.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One day's heart readings: the resting heart rate, the pressures (0 when the band measures
 * none) and each reading.
 */
public class BloodPressure {
    private final int year;
    private final int month;
    private final int day;
    /**
     * Stays 0 until setSilentHeart is called.
     */
    private int silentHeart;
    /**
     * Never null and starts empty; getList hands out this same list, so whatever callers add to it
     * is kept here.
     */
    private final List<BloodPressureItem> list = new ArrayList<>();

    public BloodPressure(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getSilentHeart() {
        return silentHeart;
    }

    public void setSilentHeart(int silentHeart) {
        this.silentHeart = silentHeart;
    }

    public int getSystolicValue() {
        return 0;
    }

    public int getDiatolicValue() {
        return 0;
    }

    public List<BloodPressureItem> getList() {
        return list;
    }
}
