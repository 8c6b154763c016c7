/*
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), which no registry serves: only the
 * members this app calls, over a plain line chart.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

/** Turns values into label text. */
public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }

    public String getPointLabel(Entry entry) {
        return getFormattedValue(entry.getY());
    }
}
