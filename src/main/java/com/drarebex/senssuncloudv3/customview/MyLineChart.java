/*
 * A plain LineChart subclass with no added behaviour; its only constructor is the (Context,
 * AttributeSet) one that layout inflation calls.
 */
package com.drarebex.senssuncloudv3.customview;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;

/**
 * The history tab's line chart.
 */
public class MyLineChart extends LineChart {

    public MyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
