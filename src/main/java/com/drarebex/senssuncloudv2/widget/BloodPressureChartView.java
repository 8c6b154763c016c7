/*
 * Plots readings over one day: x is the minute of the day taken from each record's timestamp, and
 * y maps the values stored under keys "301" and "311" into the view height. SetInfo filters the
 * records, finds the smallest and largest of both values together and requests a redraw. onDraw
 * then draws a vertical bar joining each record's two values and one polyline per key. YCoord
 * turns every value into a pixel row using that shared range. Both polylines use the same paint.
 */
package com.drarebex.senssuncloudv2.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BloodPressureChartView extends View {


    /**
     * x轴长度
     */
    public float        XLength;
    /**
     * y轴长度
     */
    public float        YLength;

    /**
     * X点
     */
    public int          XPoint;
    /**
     * Y点
     */
    public int          YPoint;
    /**
     * x坐标间隔
     */
    private int          xInterval;

    /**
     * 最小值
     */
    private float startPoint = -1;
    /**
     * 最大值
     */
    private float finalPoint = -1;

    public float XDateScale;

    /**
     * Overwritten with the real size on each onDraw.
     */
    public int        viewWidth  = 456;
    public int        viewHeight = 456;
    private int        lineColor;

    /**
     * 数据
     */
    public List<ScaleRecord>             Data         = new ArrayList<ScaleRecord>();
    private Paint       linePaint;

    private Paint       framelinePaint;

    public BloodPressureChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // lineColor comes from index 2 of the LineChart styleable, or white if unset.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LineChart);
        // 得到自定义线的颜色
        lineColor = typedArray.getColor(2, getResources().getColor(R.color.white));
        typedArray.recycle();
        init();

    }

    public BloodPressureChartView(Context context) {
        this(context, null);
        init();
    }

    public BloodPressureChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }




    //    加入数据
    public void SetInfo(List<ScaleRecord>    result) {
        // Replacing the list and resetting both limits to the -1 sentinel means each call starts
        // over; the sentinel cannot clash with real data because only positive values are kept.
        this.Data =new ArrayList<ScaleRecord>();
        startPoint=-1;
        finalPoint=-1;

        for (ScaleRecord record : result) {
            // Records missing either value, or with either value zero or negative, are skipped; a
            // value Float.valueOf cannot parse throws NumberFormatException out of this method.
            if(RecordControl.getValue(record,"301")==null||RecordControl.getValue(record,"311")==null)
                continue;
            if(Float.valueOf(RecordControl.getValue(record,"301"))<=0||Float.valueOf(RecordControl.getValue(record,"311"))<=0)
                continue;
            // Both keys feed one range: records (120, 80) and (135, 85) give startPoint 80 and
            // finalPoint 135.
            if(startPoint > Float.valueOf(RecordControl.getValue(record,"301")) || startPoint == -1) startPoint = Float.valueOf(RecordControl.getValue(record,"301"));
            if(finalPoint < Float.valueOf(RecordControl.getValue(record,"301")) || finalPoint == -1) finalPoint = Float.valueOf(RecordControl.getValue(record,"301"));
            if(startPoint > Float.valueOf(RecordControl.getValue(record,"311")) || startPoint == -1) startPoint = Float.valueOf(RecordControl.getValue(record,"311"));
            if(finalPoint < Float.valueOf(RecordControl.getValue(record,"311")) || finalPoint == -1) finalPoint = Float.valueOf(RecordControl.getValue(record,"311"));
            Data.add( record);
        }
        // postInvalidate lets this be called from a thread other than the UI thread.
        postInvalidate();
    }

    private void init() {
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setColor(getResources().getColor(R.color.curr_bg6));
        linePaint.setStrokeWidth(3);
        CornerPathEffect cornerPathEffect = new CornerPathEffect(10);
        linePaint.setPathEffect(cornerPathEffect);
        framelinePaint = new Paint();
        framelinePaint.setStyle(Paint.Style.FILL);
        framelinePaint.setAntiAlias(true);
        framelinePaint.setColor(getResources().getColor(R.color.curr_7Fbg17));
        framelinePaint.setStrokeWidth(3);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Integer arithmetic: width 900 gives 600, then 300, then 100; the result is used only as
        // the y offset when all values are equal.
        xInterval=getWidth()*2/3/2/3;

        viewWidth = this.getWidth();
        viewHeight =this.getHeight();
        XPoint=0;
        // The origin is at the bottom-left, so larger values get smaller y.
        YPoint=viewHeight;

        XLength=viewWidth;
        YLength=viewHeight;

        // Pixels per minute over 1440 minutes; at width 1440 a reading at 13:30 lands at x = 810.
        XDateScale=(float) (XLength)/(float) (24*60);

        for (int j = 0; j < Data.size(); j++){
            ScaleRecord userdatapoint = Data.get(j);
            // Calendar.getInstance uses the default time zone, so the minute of day follows the
            // device's zone and the date is ignored.
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(userdatapoint.getTimestamp());
            int Minutes=0;
            Minutes+=cal.get(Calendar.MINUTE);
            Minutes+=cal.get(Calendar.HOUR_OF_DAY)*60;
            float framestartX=XPoint+Minutes*XDateScale;
            float framestartY=YCoord(RecordControl.getValue(userdatapoint,"301"));
            float framefinalX=XPoint+Minutes*XDateScale;
            float framefinalY=YCoord(RecordControl.getValue(userdatapoint,"311"));
            // A line with no horizontal extent from one value to the other; the fill paint's
            // 3-pixel stroke width gives it its thickness.
            canvas.drawLine(framestartX, framestartY, framefinalX, framefinalY, framelinePaint);
        }

        // 画收缩压
        Path pathA = new Path();
        long lastA = 0;
        for (int j = 0; j < Data.size(); j++)
        {
            ScaleRecord userdatapoint = Data.get(j);

            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(userdatapoint.getTimestamp());
            int Minutes=0;
            Minutes+=cal.get(Calendar.MINUTE);
            Minutes+=cal.get(Calendar.HOUR_OF_DAY)*60;


            // A point is joined only when the previous record in list order is at most 3,600,000
            // ms (one hour) earlier; otherwise moveTo starts a new segment. A lastA of 0 marks the
            // first point.
            if(lastA!=0&&((userdatapoint.getTimestamp()-lastA)<=60*60*1000))
                pathA.lineTo(XPoint+Minutes*XDateScale,YCoord(RecordControl.getValue(userdatapoint,"301")));
            else
                pathA.moveTo(XPoint+Minutes*XDateScale,YCoord(RecordControl.getValue(userdatapoint,"301")));
            lastA =userdatapoint.getTimestamp();
        }
        canvas.drawPath(pathA, linePaint);


        //画舒张压
        Path pathV = new Path();
        long lastV = 0;
        for (int j = 0; j < Data.size(); j++)
        {
            ScaleRecord userdatapoint = Data.get(j);

            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(userdatapoint.getTimestamp());
            int Minutes=0;
            Minutes+=cal.get(Calendar.MINUTE);
            Minutes+=cal.get(Calendar.HOUR_OF_DAY)*60;


            // Same one-hour joining rule as the first polyline, applied to the "311" value.
            if(lastV!=0&&((userdatapoint.getTimestamp()-lastV)<=60*60*1000))
                pathV.lineTo(XPoint+Minutes*XDateScale,YCoord(RecordControl.getValue(userdatapoint,"311")));
            else
                pathV.moveTo(XPoint+Minutes*XDateScale,YCoord(RecordControl.getValue(userdatapoint,"311")));
            lastV =userdatapoint.getTimestamp();
        }
        canvas.drawPath(pathV, linePaint);

    }
    /**
     * y轴坐标，无法解析或低于最小值时返回 -999
     */
    private float YCoord(String yNum) {
        try{
            // -999 lies above the top edge, so such points are drawn off-screen.
            if(Float.valueOf(yNum) < startPoint) return -999;
        }catch (Exception ex){
            return -999;
        }
        float yrange = finalPoint-startPoint;// y轴的范围


        // When every value is equal the range is zero, so all points sit xInterval pixels above
        // the bottom instead of dividing by zero.
        if(yrange==0)
            return   YPoint-  xInterval;
        else
            return  YPoint -(Float.valueOf(yNum)- startPoint)*YLength/ yrange;

    }
    /**
     * Float overload that routes through the string version, so both share the same checks.
     */
    private float YCoord(float yNum) {
        return YCoord(String.valueOf(yNum));
    }
}
