/*
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), which no registry serves: only the
 * members this app calls, over a plain line chart.
 */
package com.github.mikephil.charting.data;

/** A point with a high and a low. */
public class CandleEntry extends Entry {
    private float high;

    public CandleEntry(float x, float high, float low) {
        super(x, (high + low) / 2);
        this.high = high;
    }

    public float getHigh() {
        return high;
    }
}
