/*
 * A custom view that plots each record's "301" and "311" values against the minute of the day it
 * was taken, along a 0:00 to 23:59 axis. SetInfo filters the records into Data and finds the
 * shared lowest and highest value, which YCoord uses to turn values into heights. onDraw works out
 * the layout from the current width, then draws a vertical bar per record between its two values,
 * two polylines and the axis labels, and rebuilds textPointList as horizontal hit ranges. The
 * touch listener reads those ranges to pick currData. While a finger is down, onDraw adds markers
 * and a popup showing that record's time and both values.
 */
package com.drarebex.senssuncloudv2.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.R;
import com.util.dip2px.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CurveBarGraphBloodPressureChartView extends View {

    /**
     * Defaults only; onDraw overwrites both, with the width and two thirds of the width, before
     * any use.
     */
    public int viewWidth = 456;
    public int viewHeight = 456;
    /**
     * 横轴的Y坐标
     */
    public int YPoint;
    /**
     * 横轴起点的X坐标
     */
    public int XPoint;
    /**
     * 龙骨高宽
     */
    public float XLength, XScale, YLength, XDateScale;
    /**
     * Created once in initPaint. circlePaint's colour is switched during drawing, so it ends each
     * popup set to black.
     */
    private Paint textPaint, circlePaint, framePaint, textPaintNormal, linePaint, framelinePaint, storkePaint;
    private int xInterval;
    private int yInterval;
    /**
     * Size in pixels. onDraw also uses it as the text height when offsetting labels and the popup
     * box. getContext() works in this initializer because field initializers run after super().
     */
    private int TextSize = DensityUtil.dip2px(getContext(), 12.0f);

    /**
     * -1 means unset. SetInfo keeps only values above zero, so the marker never equals real data.
     * Together they are the value range that YCoord spreads over YLength.
     */
    private float startPoint = -1f, finalPoint = -1f;
    /**
     * True from ACTION_DOWN or ACTION_MOVE until ACTION_UP. currData stays set after the finger
     * lifts, but the popup is drawn only while this is true.
     */
    private boolean isTouch = false;
    private ScaleRecord currData;
    /**
     * Hit ranges from the latest onDraw; a touch before the first draw finds the list empty.
     */
    private List<TextPoint> textPointList = new ArrayList<TextPoint>();
    /**
     * onDraw reads entries 0, 1 and 2 directly, so the array needs at least three labels.
     */
    public String[] XLabel = new String[]{"0:00", "12:00", "23:59"};
    /**
     * Holds only records that passed SetInfo's filter, kept in the order of the list passed in.
     * Each drawing loop follows this order.
     */
    public List<ScaleRecord> Data = new ArrayList<ScaleRecord>();

    public CurveBarGraphBloodPressureChartView(Context context) {
        this(context, null);
    }

    public CurveBarGraphBloodPressureChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CurveBarGraphBloodPressureChartView(Context context, AttributeSet attrs, int defStyleAttr) {

        // initPaint reads resources, so it runs after super. touchListener is a field initializer,
        // which Java runs after super() and before this body, so it is already set here.
        super(context, attrs, defStyleAttr);
        initPaint();
        setOnTouchListener(touchListener);
    }

    private void initPaint() {
        //弹出框背景画笔
        framePaint = new Paint();
        framePaint.setStyle(Paint.Style.FILL);
        framePaint.setAntiAlias(true);
        framePaint.setColor(getResources().getColor(R.color.white));
        framePaint.setPathEffect(new CornerPathEffect(10));

        //折线画笔
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setColor(getResources().getColor(R.color.white));
        linePaint.setStrokeWidth(5f);
        // Rounds the polyline joints with a 10 px radius so the lines bend smoothly instead of
        // forming sharp corners.
        linePaint.setPathEffect(new CornerPathEffect(10));

        framelinePaint = new Paint();
        framelinePaint.setStyle(Paint.Style.FILL);
        framelinePaint.setAntiAlias(true);
        framelinePaint.setColor(getResources().getColor(R.color.colorHalfWhite));
        framelinePaint.setStrokeWidth(3f);

        circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(getResources().getColor(R.color.colorHalfWhite));
        circlePaint.setStrokeWidth(3f);

        storkePaint = new Paint();
        storkePaint.setStyle(Paint.Style.STROKE);
        storkePaint.setColor(getResources().getColor(R.color.colorHalfWhite));
        storkePaint.setAntiAlias(true);
        /*虚线效果*/
        DashPathEffect pathEffect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
        // Dashes are 5 px on and 5 px off, starting 1 px into the pattern. This paint draws the
        // popup's vertical guide line.
        storkePaint.setPathEffect(pathEffect);

        //坐标尺字体画笔
        textPaintNormal = new Paint();
        textPaintNormal.setStyle(Paint.Style.FILL);
        textPaintNormal.setAntiAlias(true);
        textPaintNormal.setColor(getResources().getColor(R.color.text_black));
        textPaintNormal.setTextSize(TextSize);

        // 记录弹出框文字画笔
        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(getResources().getColor(R.color.color88Gray));
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(TextSize);

    }

    /**
     * Replaces the chart data. Only records whose "301" and "311" values are both present and
     * above zero are kept, and each kept record widens [startPoint, finalPoint] to cover both of
     * its values. Example: records 120/80 and 135/85 give startPoint 80 and finalPoint 135. Values
     * are parsed with Float.valueOf, so they must be numeric strings. Old hit ranges are dropped;
     * the redraw rebuilds them.
     */
    public void SetInfo(List<ScaleRecord> list) {
        textPointList.clear();
        Data = new ArrayList<>();
        startPoint = -1f;
        finalPoint = -1f;
        for (ScaleRecord record : list
                ) {
            if (RecordControl.getValue(record, "301") == null || RecordControl.getValue(record, "311") == null) continue;
            if (Float.valueOf(RecordControl.getValue(record, "301")) > 0 && Float.valueOf(RecordControl.getValue(record, "311")) > 0) {
                //设置起点终点值
                if (startPoint > Float.valueOf(RecordControl.getValue(record, "301")) || startPoint == -1f) {
                    startPoint = Float.valueOf(RecordControl.getValue(record, "301"));
                }
                if (finalPoint < Float.valueOf(RecordControl.getValue(record, "301")) || finalPoint == -1f) {
                    finalPoint = Float.valueOf(RecordControl.getValue(record, "301"));
                }
                if (startPoint > Float.valueOf(RecordControl.getValue(record, "311")) || startPoint == -1f) {
                    startPoint = Float.valueOf(RecordControl.getValue(record, "311"));
                }
                if (finalPoint < Float.valueOf(RecordControl.getValue(record, "311")) || finalPoint == -1f) {
                    finalPoint = Float.valueOf(RecordControl.getValue(record, "311"));
                }
                Data.add(record);
            }
        }
        // postInvalidate, unlike invalidate, may be called from a thread other than the UI thread.
        postInvalidate();
    }

    /**
     * DOWN and MOVE pick the record whose hit range contains the touch x; the y position is
     * ignored. The loop does not stop at a match, so where ranges overlap, the later entry in
     * textPointList wins. Returning true consumes every event, so MOVE and UP keep arriving after
     * DOWN.
     */
    OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isTouch = true;
                    float eventX = event.getX();//点击的位置
                    for (TextPoint textPoint : textPointList
                            ) {
                        if (textPoint.getScaleRecord() == null) continue;
                        if (eventX >= textPoint.getxPointLeft()
                                && eventX <= textPoint.getxPointRight()) {
                            currData = textPoint.getScaleRecord();
                            postInvalidate();
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    isTouch = true;
                    float eventmoveX = event.getX();//点击的位置
                    for (TextPoint textPoint : textPointList
                            ) {
                        if (textPoint.getScaleRecord() == null) continue;
                        if (eventmoveX >= textPoint.getxPointLeft()
                                && eventmoveX <= textPoint.getxPointRight()) {
                            currData = textPoint.getScaleRecord();
                            postInvalidate();
                        }
                    }
                    break;
                // Lifting the finger redraws without the popup; currData is kept.
                case MotionEvent.ACTION_UP:
                    isTouch = false;
                    postInvalidate();
                    break;
            }
            return true;
        }
    };

    /**
     * Layout depends only on the width. The chart height is two thirds of the width, and xInterval
     * is a sixth of that height, computed with integer math. For a width of 1080: height 720,
     * xInterval 120.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        xInterval = (getWidth() * 2 / 3) / 2 / 3;
        yInterval = xInterval;
        viewWidth = getWidth();
        viewHeight = getWidth() * 2 / 3;
        XPoint = DensityUtil.dip2px(getContext(), 20.0f);
        YPoint = viewHeight - yInterval - DensityUtil.dip2px(getContext(), 11.0f);
        XLength = viewWidth - DensityUtil.dip2px(getContext(), 20.0f) * 2;
        // YCoord puts startPoint at YPoint and finalPoint YLength pixels above it.
        YLength = viewHeight - yInterval * 2 - DensityUtil.dip2px(getContext(), 11.0f);
        XScale = XLabel.length == 0 ? 0 : XLength / (XLabel.length - 1);
        // Pixels per minute of the day; with XLength 1000, each minute is about 0.69 px.
        XDateScale = XLength / (60 * 24);

        // 每次重绘重新生成点击区域
        textPointList.clear();
        // The hit area spans 10 dp on each side of a bar, so a fingertip finds it. Records closer
        // than that overlap.
        int touchHalfWidth = DensityUtil.dip2px(getContext(), 10);
        for (int i = 0; i < Data.size(); i++) {
            // 取得记录
            ScaleRecord scaleRecord = Data.get(i);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(scaleRecord.getTimestamp());
            // Minute of the day in the default time zone. HOUR runs 0 to 11 and AM_PM adds 12
            // hours after noon, so 14:30 gives (2 + 12) * 60 + 30 = 870, within 0 to 1439.
            int time = calendar.get(Calendar.MINUTE) + (calendar.get(Calendar.HOUR) + calendar.get(Calendar.AM_PM) * 12) * 60;
            // Vertical bar between the record's two values, at its minute position.
            canvas.drawLine(XPoint + XDateScale * time, YCoord(RecordControl.getValue(scaleRecord, "301")),
                    XPoint + XDateScale * time, YCoord(RecordControl.getValue(scaleRecord, "311")), framelinePaint);

            textPointList.add(new TextPoint(XPoint + XDateScale * time - touchHalfWidth, XPoint + XDateScale * time + touchHalfWidth, scaleRecord));
        }

        //高压折线，相隔超过一小时的记录不相连
        long lastTimestamp = 0;
        // lastTimestamp 0 means there is no previous point, so the first record opens a subpath
        // with moveTo. The gap is a signed difference taken in Data order.
        Path path = new Path();
        for (int i = 0; i < Data.size(); i++) {
            // 取得记录
            ScaleRecord scaleRecord = Data.get(i);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(scaleRecord.getTimestamp());
            int time = calendar.get(Calendar.MINUTE) + (calendar.get(Calendar.HOUR) + calendar.get(Calendar.AM_PM) * 12) * 60;
            // 60 * 60 * 1000 is one hour in milliseconds; a larger gap starts a new subpath
            // instead of joining.
            if (lastTimestamp == 0 || scaleRecord.getTimestamp() - lastTimestamp > 60 * 60 * 1000)
                path.moveTo(XPoint + XDateScale * time, YCoord(RecordControl.getValue(scaleRecord, "301")));
            else
                path.lineTo(XPoint + XDateScale * time, YCoord(RecordControl.getValue(scaleRecord, "301")));
            lastTimestamp = scaleRecord.getTimestamp();
        }
        canvas.drawPath(path, linePaint);

        //低压折线，相隔超过一小时的记录不相连
        lastTimestamp = 0;
        // lastTimestamp was reset so the "311" line opens its own first subpath.
        Path path2 = new Path();
        for (int i = 0; i < Data.size(); i++) {
            // 取得记录
            ScaleRecord scaleRecord = Data.get(i);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(scaleRecord.getTimestamp());
            int time = calendar.get(Calendar.MINUTE) + (calendar.get(Calendar.HOUR) + calendar.get(Calendar.AM_PM) * 12) * 60;
            if (lastTimestamp == 0 || scaleRecord.getTimestamp() - lastTimestamp > 60 * 60 * 1000)
                path2.moveTo(XPoint + XDateScale * time, YCoord(RecordControl.getValue(scaleRecord, "311")));
            else
                path2.lineTo(XPoint + XDateScale * time, YCoord(RecordControl.getValue(scaleRecord, "311")));
            lastTimestamp = scaleRecord.getTimestamp();
        }
        canvas.drawPath(path2, linePaint);

        //绘制横轴
        {
            // Labels sit TextSize below the axis line. The first starts at XPoint, the second is
            // centred on the axis, and the third is placed back from the right end by the middle
            // label's measured width.
            canvas.drawText(XLabel[0], XPoint, YPoint + TextSize, textPaintNormal);
            float textWidth = textPaint.measureText(XLabel[1]);
            canvas.drawText(XLabel[1], XPoint + XLength / 2 - textWidth / 2, YPoint + TextSize, textPaintNormal);

            canvas.drawText(XLabel[2], XPoint + XLength - textWidth, YPoint + TextSize, textPaintNormal);
        }

        // The popup is drawn only while a finger is down and a record has been hit.
        if (currData != null && isTouch == true) {
            // 框的边距
            final float margin = DensityUtil.sp2px(getContext(), 5.0f);

            // 取得记录
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(currData.getTimestamp());
            int time = calendar.get(Calendar.MINUTE) + (calendar.get(Calendar.HOUR) + calendar.get(Calendar.AM_PM) * 12) * 60;
            // HH gives a 24-hour clock, matching the minute value built from HOUR and AM_PM.
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
            String textDisplay = dateFormat.format(calendar.getTime())
                    + " " + RecordControl.getValue(currData, "301") + "/" + RecordControl.getValue(currData, "311") + getResources().getString(R.string.unit_mmhg);

            // 计算线坐标和框的坐标
            float lineX = (XPoint + XDateScale * time);
            // Popup text baseline, half an xInterval from the top: 60 px for a view 1080 px wide.
            float lineY = xInterval / 2;// 直线最顶点
            // Half the text width plus the margin, so the box spans lineX ± textWidth with the
            // margin inside each edge.
            float textWidth = textPaint.measureText(textDisplay) / 2;
            textWidth += margin;

            // 画圆
            circlePaint.setColor(getResources().getColor(R.color.white));
            canvas.drawCircle(lineX, YCoord(RecordControl.getValue(currData, "301")), 8, circlePaint);
            circlePaint.setColor(getResources().getColor(android.R.color.black));
            canvas.drawCircle(lineX, YCoord(RecordControl.getValue(currData, "301")), 4, circlePaint);

            circlePaint.setColor(getResources().getColor(R.color.white));
            canvas.drawCircle(lineX, YCoord(RecordControl.getValue(currData, "311")), 8, circlePaint);
            circlePaint.setColor(getResources().getColor(android.R.color.black));
            canvas.drawCircle(lineX, YCoord(RecordControl.getValue(currData, "311")), 4, circlePaint);

            // Dashed guide from the "311" point up to the popup. It is drawn before lineX is
            // clamped, so it stays on the record while the box may shift sideways.
            Path xiaoxian = new Path();
            xiaoxian.moveTo(lineX, YCoord(RecordControl.getValue(currData, "311")));
            xiaoxian.lineTo(lineX, lineY);
            canvas.drawPath(xiaoxian, storkePaint);

            // 框超出左右边界时
            if (lineX - textWidth < 0) {
                // Keeps the box inside the view. Example: width 1080, textWidth 150, lineX 100
                // gives lineX 150 and a box from 0 to 300.
                lineX = textWidth;
            } else if (lineX + textWidth > getWidth()) {
                lineX = getWidth() - textWidth;
            }

            // The box reaches TextSize plus the margin above the baseline and the margin below it,
            // with 12 sp corners.
            canvas.drawRoundRect(new RectF(lineX - textWidth, lineY - TextSize - margin, lineX + textWidth, lineY + margin),
                    DensityUtil.sp2px(getContext(), 12.0f), DensityUtil.sp2px(getContext(), 12.0f), framePaint);

            canvas.drawText(textDisplay, lineX - textWidth + margin, lineY, textPaint);

        }
    }

    /**
     * Goes through the string version so both overloads share its parsing and range checks.
     */
    private float YCoord(float num) {
        return YCoord(String.valueOf(num));
    }

    /**
     * 计算Y坐标
     */
    private float YCoord(String strNum) {
        // Maps a value linearly onto the current range. Example: range 70 to 130, YLength 400,
        // YPoint 560: 130 gives 160 and 100 gives 560 - 30 * 400 / 60 = 360. A value below
        // startPoint, or one that fails to parse, returns -999, which is far above the top edge.
        float result = 0;
        try {
            if (Float.valueOf(strNum) < startPoint) return -999;
            else result = Float.valueOf(strNum) - startPoint;
        } catch (Exception e) {
            return -999;
        }
        try {
            float height = finalPoint - startPoint;
            // Zero range, for example a single record whose values are equal: every value goes to
            // one height, xInterval above the axis, and no division is done.
            if (height == 0) return (YPoint - xInterval);
            else return YPoint - result * YLength / height;
        } catch (Exception e) {
            return result;
        }
    }

    /**
     * x轴点击缓存类
     */
    public class TextPoint {
        boolean visible;
        /**
         * Left and right edges of one record's hit range in view pixels. onDraw sets them around
         * the bar, and the touch listener tests them inclusively.
         */
        float xPointLeft;
        float xPointRight;
        ScaleRecord scaleRecord;

        public TextPoint(float xPointLeft, float xPointRight, ScaleRecord scaleRecord) {
            this.xPointLeft = xPointLeft;
            this.xPointRight = xPointRight;
            this.scaleRecord = scaleRecord;
        }

        public float getxPointLeft() {
            return xPointLeft;
        }

        public float getxPointRight() {
            return xPointRight;
        }

        public ScaleRecord getScaleRecord() {
            return scaleRecord;
        }

        public void setScaleRecord(ScaleRecord scaleRecord) {
            this.scaleRecord = scaleRecord;
        }

        public boolean isVisible() {
            return visible;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

    }
}
