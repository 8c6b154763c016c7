/*
 * Turns chart x positions into date labels counted in whole days from a base instant. getMaxCount
 * must run first, because it sets beginTime by parsing a fixed literal timestamp with
 * MyApp.default1DFTIME and returns how many days separate that instant from now. getFormattedValue
 * then maps each x index to beginTime plus (index + 1) days and formats it with MyApp.default3DF.
 */
package com.drarebex.senssuncloudv3.customview.chart;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.base.MyApp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyAllValueFormatter extends ValueFormatter {
    private static final String TAG = "MyAllValueFormatter";
    List<Entry> entries;
    /**
     * Base instant in epoch milliseconds; it stays 0 until getMaxCount parses successfully.
     */
    long beginTime;

    @Override
    public String getFormattedValue(float value) {
        int pos = (int) value;
        return getDayStr(pos);
    }

    @Override
    public String getPointLabel(Entry entry) {
        return super.getPointLabel(entry);
    }

    public void setEntries(List<Entry> entries) {
        this.entries = entries;
    }

    String getDayStr(int value) {
        int pos = (int) value;
        long currentTimeMillis = beginTime;
        // Worked: x 0 is labelled beginTime plus one day, and x 9 is labelled beginTime plus ten
        // days.
        currentTimeMillis += 24 * 60 * 60 * 1000L * (pos + 1);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(MyApp.default3DF);
        Date date = new Date(currentTimeMillis);
        return simpleDateFormat.format(date);

    }

    public int getMaxCount(UserVo userVo) {
        SimpleDateFormat simpleDateFormat1D = new SimpleDateFormat(MyApp.default1DFTIME);
        Date date = new Date();

        try {
            date = simpleDateFormat1D.parse("2014-01-01 09:41:28");
            beginTime = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If parsing failed, date is still the current time, so d1 is about zero and the method
        // returns -1.
        float d1 = System.currentTimeMillis() - date.getTime();

        // Rounds elapsed days to the nearest whole day and subtracts one; for example, 100.6 days
        // rounds to 101 and returns 100.
        return Math.round(d1 / (float) (24 * 3600 * 1000)) - 1;
    }
}
