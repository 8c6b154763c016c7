/*
 * Labels x positions of a one-month chart with "month/day" strings. setDate selects a month (1–12)
 * and year. getMonthStr builds one label per day of that month, with 29 days for a leap-year
 * February, and getFormattedValue indexes that list by x, falling back to the bare number.
 */
package com.drarebex.senssuncloudv3.customview.chart;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MyXValueFormatter extends ValueFormatter {
    private static final String TAG = "MyXValueFormatter";
    List<Entry> entries;
    /**
     * Calendar months are zero-based, so the default here is 12.
     */
    int month = Calendar.NOVEMBER + 1;
    int year = 2019;

    public void setEntries(List<Entry> entries) {
        this.entries = entries;
    }
    /**
     * month is 1-based; a value outside 1–12 yields an empty list, so every label becomes the raw
     * number.
     */
    public void setDate(int year,int month) {
        this.month = month;
        this.year = year;
    }

    @Override
    public String getFormattedValue(float value) {
        int pos = (int) value;
        // Worked: February in a leap year has 29 labels, so x 28 shows "2/29" and x 29 shows "29".
        if (pos  < getMonthStr().size()  && pos >= 0) {
            return getMonthStr().get((int) pos);
        } else {
            return pos + "";
        }
    }

    public List<String> getMonthStr() {
        List<String> monthList = new ArrayList<>();
        int dayCount = 0;
        switch (month) {
            case 1:


            case 3:

            case 5:

            case 7:

            case 8:

            case 10:

            case 12:
                dayCount = 31;
                break;

            case 4:

            case 6:

            case 9:

            case 11:
                dayCount = 30;
                break;

            case 2:
                dayCount = ((year % 400 == 0) || ((year % 4 == 0) && (year % 100 != 0))) ? 29 : 28;//判断是否为闰年
                break;

        }
        for (int i = 1; i <= dayCount; i++) {
            monthList.add(month + "/" + i);
        }
        return monthList;
    }



    @Override
    public String getPointLabel(Entry entry) {
        // Returns the same fixed literal for every point, whatever the entry.
        return "awsl";
    }
}
