package com.util.Calendar;

import java.util.Date;

/**
 * Distance between two dates.
 */
public class DateDistance {

    /**
     * @param total true: each slot is the whole distance in its unit; false: the remainder after the
     *              larger units
     * @return {days, hours, minutes, seconds}
     */
    public static long[] getDistanceTimes(Date from, Date to, boolean total) {
        long diff = Math.abs(to.getTime() - from.getTime()) / 1000;
        long day = diff / 86400;
        long hour = total ? diff / 3600 : diff % 86400 / 3600;
        long min = total ? diff / 60 : diff % 3600 / 60;
        long sec = total ? diff : diff % 60;
        return new long[]{day, hour, min, sec};
    }
}
