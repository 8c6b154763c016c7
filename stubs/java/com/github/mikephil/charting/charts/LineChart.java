/*
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), which no registry serves: only the
 * members this app calls, over a plain line chart. It keeps its data, shows a window of the x range,
 * draws the lines, the x labels and the marker at the highlighted point, highlights the point
 * nearest a tap and scrolls the window with a drag, telling its listeners.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.ChartHighlighter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;

public class LineChart extends View implements LineDataProvider {

    private LineData data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final ChartHighlighter highlighter = new ChartHighlighter(this);
    private MarkerView marker;
    private OnChartValueSelectedListener selectionListener;
    private OnChartGestureListener gestureListener;
    private Highlight highlighted;
    /**
     * Empty by default, so nothing shows without data, unlike the library, which has its own
     * default message.
     */
    private String noDataText = "";
    private float minOffset = 15f;
    private float extraLeft, extraTop, extraRight, extraBottom;
    private float visibleRange = Float.NaN;
    private float lowestX;
    private boolean dragXEnabled = true;
    private boolean dragYEnabled = true;
    private float touchStartX;
    private float touchLastX;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public void clear() {
        data = null;
        highlighted = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public ChartHighlighter getHighlighter() {
        return highlighter;
    }

    public MarkerView getMarker() {
        return marker;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public OnChartGestureListener getOnChartGestureListener() {
        return gestureListener;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        gestureListener = listener;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public float getMinOffset() {
        return minOffset;
    }

    public void setMinOffset(float offset) {
        minOffset = offset;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraLeft = left;
        extraTop = top;
        extraRight = right;
        extraBottom = bottom;
    }

    public boolean isDragXEnabled() {
        return dragXEnabled;
    }

    public void setDragXEnabled(boolean enabled) {
        dragXEnabled = enabled;
    }

    public boolean isDragYEnabled() {
        return dragYEnabled;
    }

    public void setDragYEnabled(boolean enabled) {
        dragYEnabled = enabled;
    }

    /**
     * This and the next three setters do nothing here, so there is no pinch or double-tap zoom and
     * no fling after a drag, unlike the library, where zoom and deceleration are on by default.
     */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setDragDecelerationEnabled(boolean enabled) {
    }

    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void clearAllViewportJobs() {
    }

    /**
     * The minimum and the maximum share one field here, so whichever is called last fixes the
     * window width, unlike the library, which keeps them as separate bounds.
     */
    public void setVisibleXRangeMinimum(float range) {
        visibleRange = range;
    }

    public void setVisibleXRangeMaximum(float range) {
        visibleRange = range;
    }

    /** The smallest y of the data, or the axis minimum when one is set. */
    public float getYChartMin() {
        // Only the left axis and the raw data are used here, with no extra space above or below,
        // unlike the library, which pads the range it computes.
        if (axisLeft.isAxisMinCustom()) {
            return axisLeft.getAxisMinimum();
        }
        float min = Float.MAX_VALUE;
        for (Entry e : entries()) {
            min = Math.min(min, e.getY());
        }
        return min == Float.MAX_VALUE ? 0 : min;
    }

    /** The largest y of the data, or the axis maximum when one is set. */
    public float getYChartMax() {
        if (axisLeft.isAxisMaxCustom()) {
            return axisLeft.getAxisMaximum();
        }
        float max = -Float.MAX_VALUE;
        for (Entry e : entries()) {
            max = Math.max(max, e.getY());
        }
        return max == -Float.MAX_VALUE ? 0 : max;
    }

    private java.util.List<Entry> entries() {
        java.util.List<Entry> all = new java.util.ArrayList<>();
        if (data != null) {
            for (ILineDataSet set : data.getDataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    all.add(set.getEntryForIndex(i));
                }
            }
        }
        return all;
    }

    private float range() {
        if (!Float.isNaN(visibleRange)) {
            return visibleRange;
        }
        return Math.max(1, xAxis.getAxisMaximum() - xAxis.getAxisMinimum());
    }

    /** The x value at the left edge of the window. */
    public float getLowestVisibleX() {
        return lowestX;
    }

    private void setLowestX(float x) {
        float max = xAxis.isAxisMaxCustom() ? xAxis.getAxisMaximum() - range() : x;
        lowestX = Math.max(xAxis.getAxisMinimum(), Math.min(x, Math.max(max, xAxis.getAxisMinimum())));
        invalidate();
    }

    public void moveViewTo(float xValue, float yValue, YAxis.AxisDependency axis) {
        setLowestX(xValue);
    }

    public void centerViewTo(float xValue, float yValue, YAxis.AxisDependency axis) {
        setLowestX(xValue - range() / 2);
    }

    /**
     * Jumps at once and ignores the duration, unlike the library, which animates the move.
     */
    public void centerViewToAnimated(float xValue, float yValue, YAxis.AxisDependency axis, long duration) {
        centerViewTo(xValue, yValue, axis);
    }

    public MPPointF getCenter() {
        return new MPPointF(getWidth() / 2f, getHeight() / 2f);
    }

    private float left() {
        return minOffset + extraLeft;
    }

    private float contentWidth() {
        return Math.max(1, getWidth() - left() - minOffset - extraRight);
    }

    /** The x value at a pixel. */
    public float valueForTouchX(float px) {
        return lowestX + (px - left()) / contentWidth() * range();
    }

    private float pixelX(float x) {
        return left() + (x - lowestX) / range() * contentWidth();
    }

    private float pixelY(float y) {
        float min = getYChartMin();
        float max = getYChartMax();
        float top = minOffset + extraTop;
        float height = Math.max(1, getHeight() - top - minOffset - extraBottom);
        return top + height - (max == min ? 0.5f : (y - min) / (max - min)) * height;
    }

    public Highlight[] getHighlighted() {
        return highlighted == null ? null : new Highlight[]{highlighted};
    }

    /** Highlights the point of the data set at x, telling the listener when asked. */
    public void highlightValue(float x, float y, int dataSetIndex, boolean callListener) {
        highlightValue(new Highlight(x, y, dataSetIndex), callListener);
    }

    public void highlightValue(Highlight highlight) {
        highlightValue(highlight, false);
    }

    public void highlightValue(Highlight highlight, boolean callListener) {
        Entry entry = highlight == null ? null : entryFor(highlight);
        highlighted = entry == null ? null : highlight;
        if (callListener && selectionListener != null) {
            if (entry == null) {
                selectionListener.onNothingSelected();
            } else {
                selectionListener.onValueSelected(entry, highlight);
            }
        }
        invalidate();
    }

    private Entry entryFor(Highlight highlight) {
        if (data == null || highlight.getDataSetIndex() >= data.getDataSetCount()) {
            return null;
        }
        ILineDataSet set = data.getDataSetByIndex(highlight.getDataSetIndex());
        for (int i = 0; i < set.getEntryCount(); i++) {
            if (set.getEntryForIndex(i).getX() == highlight.getX()) {
                return set.getEntryForIndex(i);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = touchLastX = event.getX();
                if (gestureListener != null) {
                    gestureListener.onChartGestureStart(event, ChartTouchListener.ChartGesture.NONE);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragXEnabled) {
                    float dx = event.getX() - touchLastX;
                    touchLastX = event.getX();
                    setLowestX(lowestX - dx / contentWidth() * range());
                    if (gestureListener != null) {
                        gestureListener.onChartTranslate(event, dx, 0);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - touchStartX) < 10) {
                    highlightValue(highlighter.getHighlight(event.getX(), event.getY()), true);
                    if (gestureListener != null) {
                        gestureListener.onChartSingleTapped(event);
                    }
                }
                if (gestureListener != null) {
                    // The end is always reported as DRAG here, even after a tap, unlike the
                    // library, which reports the gesture that took place.
                    gestureListener.onChartGestureEnd(event, ChartTouchListener.ChartGesture.DRAG);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTextSize(xAxis.getTextSize() * getResources().getDisplayMetrics().scaledDensity);
        if (data == null || entries().isEmpty()) {
            paint.setColor(xAxis.getTextColor());
            canvas.drawText(noDataText, getWidth() / 2f - paint.measureText(noDataText) / 2, getHeight() / 2f, paint);
            return;
        }
        // Only x labels, lines and circles are drawn here; axis lines, grid lines, the y axes, the
        // legend and the description are not drawn even when enabled, unlike the library. A label
        // goes at each whole x in the window, whatever the label count or granularity.
        if (xAxis.isEnabled() && xAxis.getValueFormatter() != null) {
            paint.setColor(xAxis.getTextColor());
            for (int x = (int) Math.ceil(lowestX); x <= lowestX + range(); x++) {
                String label = xAxis.getValueFormatter().getFormattedValue(x);
                canvas.drawText(label, pixelX(x) - paint.measureText(label) / 2, getHeight() - minOffset, paint);
            }
        }
        for (ILineDataSet set : data.getDataSets()) {
            LineDataSet line = (LineDataSet) set;
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getLineWidth() * getResources().getDisplayMetrics().density);
            for (int i = 1; i < set.getEntryCount(); i++) {
                Entry a = set.getEntryForIndex(i - 1);
                Entry b = set.getEntryForIndex(i);
                canvas.drawLine(pixelX(a.getX()), pixelY(a.getY()), pixelX(b.getX()), pixelY(b.getY()), paint);
            }
            paint.setColor(line.getCircleColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                canvas.drawCircle(pixelX(e.getX()), pixelY(e.getY()), line.getCircleRadius(), paint);
            }
        }
        Entry entry = highlighted == null ? null : entryFor(highlighted);
        if (marker != null && entry != null) {
            marker.refreshContent(entry, highlighted);
            marker.draw(canvas, pixelX(entry.getX()), pixelY(entry.getY()));
        }
    }
}
