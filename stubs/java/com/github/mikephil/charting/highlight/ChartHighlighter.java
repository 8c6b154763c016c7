/*
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), which no registry serves: only the
 * members this app calls, over a plain line chart.
 */
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/** Finds the point nearest a place on the chart. */
public class ChartHighlighter {
    private final LineChart chart;

    public ChartHighlighter(LineChart chart) {
        this.chart = chart;
    }

    /** The point of the first line nearest to the pixel's x value, or null without data. */
    public Highlight getHighlight(float x, float y) {
        if (chart.getData() == null || chart.getData().getDataSetCount() == 0) {
            return null;
        }
        ILineDataSet set = chart.getData().getDataSetByIndex(0);
        float value = chart.valueForTouchX(x);
        Entry nearest = null;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (nearest == null || Math.abs(e.getX() - value) < Math.abs(nearest.getX() - value)) {
                nearest = e;
            }
        }
        return nearest == null ? null : new Highlight(nearest.getX(), nearest.getY(), 0);
    }
}
