/*
 * A chart marker that writes the highlighted entry's value into tvContent and is drawn centered
 * above the touched point. sensorType picks the value's format; it is "02" unless the
 * three-argument constructor sets it.
 */
package com.drarebex.senssuncloudv2.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv3.utils.UnitUtilsV3;

/**
 * 该类是一个自定义的MarkerView，需要XML布局文件和指定该View的offset偏移
 */
@SuppressLint("ViewConstructor")
public class MyMarkerView extends MarkerView {

    private final TextView tvContent;
    private String sensorType = "02";

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);

        // 通过控件ID找到布局文件中的文本内容。它是显示高亮内容的地方。
        tvContent = findViewById(R.id.tvContent);
    }

    public MyMarkerView(Context context, int layoutResource, String sensorType) {
        super(context, layoutResource);
        this.sensorType=sensorType;

        // 通过控件ID找到布局文件中的文本内容。它是显示高亮内容的地方。
        tvContent = findViewById(R.id.tvContent);
    }

    /**
     * 当MarkerView被重绘的时候回调这个方法
     * @param e
     * @param highlight
     */
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        if (e instanceof CandleEntry) {

            CandleEntry ce = (CandleEntry) e;

            tvContent.setText(Utils.formatNumber(ce.getHigh(), 0, true));
        } else{

            // Candle entries show their high rounded to a whole number. For other entries, "02"
            // converts through the weight unit helper, "06" shows the raw float, and any other
            // type appends "%". sensorType must be non-null here.
            if (sensorType.equals("02"))
                tvContent.setText(UnitUtilsV3.getStrWeightByUnit(e.getY()+""));
            else if ("06".equals(sensorType)) {
                tvContent.setText(e.getY()+"");
            }else
                tvContent.setText(e.getY()+"%");
        }

        // Called after the text is set, so the base class lays out the marker with the new
        // content.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {

        // Shifts the marker left by half its width and up by its full height, so its bottom center
        // rests on the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
