/*
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), which no registry serves: only the
 * members this app calls, over a plain line chart.
 */
package com.github.mikephil.charting.utils;

/** A point on the chart. */
public class MPPointF {
    public float x;
    public float y;

    public MPPointF() {
    }

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
