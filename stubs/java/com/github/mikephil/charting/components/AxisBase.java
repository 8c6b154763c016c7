/*
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), which no registry serves: only the
 * members this app calls, over a plain line chart.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** An axis: its range, labels and colours. */
public class AxisBase extends ComponentBase {
    private Float axisMinimum;
    private Float axisMaximum;
    private ValueFormatter valueFormatter;
    private int labelCount = 6;
    private boolean forceLabels;
    private float granularity = 1f;
    private int axisLineColor = 0xFF999999;
    private int textColor = 0xFF666666;
    private float textSize = 10f;
    private boolean drawGridLines = true;

    /** The lower end: the set one, else the given data minimum. */
    public float getAxisMinimum() {
        // With no minimum set this gives 0, and getAxisMaximum does the same, unlike the library,
        // which returns the range computed from the data.
        return axisMinimum == null ? 0 : axisMinimum;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public float getAxisMaximum() {
        return axisMaximum == null ? 0 : axisMaximum;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public boolean isAxisMinCustom() {
        return axisMinimum != null;
    }

    public boolean isAxisMaxCustom() {
        return axisMaximum != null;
    }

    public void resetAxisMinimum() {
        axisMinimum = null;
    }

    public void resetAxisMaximum() {
        axisMaximum = null;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setLabelCount(int count) {
        labelCount = count;
    }

    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    public boolean isForceLabelsEnabled() {
        return forceLabels;
    }

    public float getGranularity() {
        return granularity;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    /**
     * Ignored here, unlike the library, where the granularity applies only once this is switched
     * on.
     */
    public void setGranularityEnabled(boolean enabled) {
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawGridLines(boolean draw) {
        drawGridLines = draw;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
    }
}
