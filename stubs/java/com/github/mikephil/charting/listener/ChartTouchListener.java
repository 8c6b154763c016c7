/*
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), which no registry serves: only the
 * members this app calls, over a plain line chart.
 */
package com.github.mikephil.charting.listener;

/** The gestures a chart knows. */
public class ChartTouchListener {

    public enum ChartGesture {
        NONE, DRAG, X_ZOOM, Y_ZOOM, PINCH_ZOOM, ROTATE, SINGLE_TAP, DOUBLE_TAP, LONG_PRESS, FLING
    }
}
