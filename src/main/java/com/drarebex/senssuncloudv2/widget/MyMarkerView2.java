/*
 * A chart marker that shows only a RoundPoint, colored by callers, centered on the highlighted
 * point; it writes no text, so refreshContent simply defers to the base class.
 */
package com.drarebex.senssuncloudv2.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv3.customview.RoundPoint;

/**
 * 该类是一个自定义的MarkerView，需要XML布局文件和指定该View的offset偏移
 */
@SuppressLint("ViewConstructor")
public class MyMarkerView2 extends MarkerView {

    private TextView tvContent;
    private String sensorType = "02";
    private RoundPoint view;

    public MyMarkerView2(Context context, int layoutResource) {
        super(context, layoutResource);

        // view is looked up in both constructors, so setColor works with either.
        view = findViewById(R.id.view);
    }

    public MyMarkerView2(Context context, int layoutResource, String sensorType) {
        super(context, layoutResource);
        this.sensorType=sensorType;
        view = findViewById(R.id.view);
    }

    /**
     * 当MarkerView被重绘的时候回调这个方法
     * @param e
     * @param highlight
     */
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        super.refreshContent(e, highlight);
    }

    /**
     * Takes a color resource id, not a color int; the id is resolved against the view's context
     * before it reaches RoundPoint.
     */
    public void setColor(int color){
        view.setColor(ContextCompat.getColor(getContext(),color));
    }
    @Override
    public MPPointF getOffset() {

        // Offsets by half the width and half the height, so the marker's center lands on the point
        // instead of its bottom edge resting on it.
        return new MPPointF(-(getWidth() / 2), -(getHeight() / 2));
    }
}
