package com.drarebex.senssuncloudv3.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Times as the cloud writes them.
 */
public class CalendarToDate {

    /** The time as "yyyy-MM-dd HH:mm:ss" in UTC. */
    public static String utcToDataFormat(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(time));
    }
}
