/*
 * Draws one day of records as a line over a 24-hour X axis, colouring each part of the line by
 * band. SetInfo keeps only records whose value under key "171" is positive and stores the smallest
 * and largest in startPoint and finalPoint. onDraw sets the layout fields from the view width and
 * builds a path: X comes from each record's minute of the day, and Y comes from YCoord, which
 * needs those layout fields and the min/max already set. createCircleImage then strokes that path
 * into a bitmap and recolours it with bands taken from the current user's thresholds. onDraw also
 * rebuilds textPointList, whose X ranges the touch listener searches to choose currData; the next
 * redraw shows a marker and a time/value tooltip for it.
 */
package com.drarebex.senssuncloudv2.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.util.dip2px.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CurveBarGraphHeartChartView extends View {

    //views
    public int viewWidth = 456;
    public int viewHeight = 456;


    //graph vars
    private int xInterval, yInterval;
    public int XPoint, YPoint;
    public float XLength, YLength;
    private int TextSize = DensityUtil.dip2px(getContext(),12);
    /**
     * YScale is the spacing between the four Y labels and grid lines, that is YLength / 4.
     */
    public float YScale, XScale;
    /**
     * Pixels per minute of the day, so a minute-of-day value times this gives an X offset from
     * XPoint.
     */
    public float XDateScale;
    /**
     * -1 means nothing set yet; after SetInfo these hold the minimum and maximum plotted values,
     * and YCoord maps that range onto YLength.
     */
    private float startPoint = -1;
    private float finalPoint = -1;
    /**
     * True between ACTION_DOWN and ACTION_UP; the tooltip is drawn only while it is set.
     */
    private boolean isTouch = false;

    //data
    private float maxLabel = 0;
    /**
     * One horizontal hit range per plotted record, rebuilt on every onDraw.
     */
    private List<TextPoint> textPointList = new ArrayList<>();
    /**
     * onDraw reads indexes 0 to 2, so this array needs at least three entries.
     */
    public String[] XLabel = {
            "0:00","12:00","23:59"
    };
    /**
     * onDraw reads and writes indexes 0 to 3, so exactly four slots are expected.
     */
    public String[] YLabel = {
            "38","75","112","150"
    };
    public List<ScaleRecord> Data = new ArrayList<ScaleRecord>();

    //paints
    private Paint framePaint, textPaint, linePaint, strokePaint, circlePaint,textPaintNormal;
    /**
     * Record chosen by the last touch; it is kept after ACTION_UP but is only drawn while isTouch
     * is true.
     */
    private ScaleRecord currData;

    public CurveBarGraphHeartChartView(Context context) {
        this(context,null);
    }

    public CurveBarGraphHeartChartView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CurveBarGraphHeartChartView(Context context, AttributeSet attrs, int defStyleStr) {
        super(context, attrs, defStyleStr);
        initPaint();
        // The listener returns true, so it consumes every touch on this view.
        setOnTouchListener(touchListener);
    }

    private void initPaint() {

        // White fill, used both to paint the band bitmap onto the view and as the tooltip
        // background.
        framePaint = new Paint();
        framePaint.setStyle(Paint.Style.FILL);
        framePaint.setAntiAlias(true);
        framePaint.setColor(this.getResources().getColor(R.color.white));

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setColor(getResources().getColor(R.color.curr_bg1));
        linePaint.setStrokeWidth((float) 3);
        // Rounds each joint of a stroked path with a 10-pixel radius.
        CornerPathEffect pathEffect = new CornerPathEffect(10);
        linePaint.setPathEffect(pathEffect);

        circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(getResources().getColor(R.color.white));
        circlePaint.setStrokeWidth((float) 3);

        // Dashed grey stroke shared by the horizontal grid lines and the vertical touch marker.
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(getResources().getColor(R.color.text_gray));
        strokePaint.setAntiAlias(true);
        // Dashes of 5 px on and 5 px off, with the pattern shifted by one pixel.
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{5, 5, 5, 5,}, 1);
        strokePaint.setPathEffect(dashPathEffect);

        textPaintNormal = new Paint();
        textPaintNormal.setStyle(Paint.Style.FILL);
        textPaintNormal.setAntiAlias(true);
        textPaintNormal.setColor(getResources().getColor(R.color.text_black));
        textPaintNormal.setTextSize(TextSize);

        // Grey text, used only for the tooltip label and to measure text widths.
        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(getResources().getColor(R.color.color88Gray));
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(TextSize);
    }

    /**
     * Keeps the records with a positive heart rate and tracks its min and max
     */
    public void SetInfo(List<ScaleRecord> list) {
        // Resets every derived value so that nothing from an earlier list is left over.
        textPointList.clear();
        Data = new ArrayList<>();
        startPoint = -1;
        finalPoint = -1;
        for (ScaleRecord scaleRecord : list) {

            // Zero and negative values are dropped, and the order of the kept records stays as in
            // the list. For values 72, 0 and 65, Data holds two records, startPoint is 65 and
            // finalPoint is 72.
            if (Float.valueOf(RecordControl.getValue(scaleRecord, "171")) > 0) {

                if (startPoint > Float.valueOf(RecordControl.getValue(scaleRecord, "171")) ||
                        startPoint == -1) {
                    startPoint = Float.valueOf(RecordControl.getValue(scaleRecord, "171"));
                }

                if (finalPoint < Float.valueOf(RecordControl.getValue(scaleRecord, "171")) ||
                        finalPoint == -1) {
                    finalPoint = Float.valueOf(RecordControl.getValue(scaleRecord, "171"));
                }

                Data.add(scaleRecord);
            }
        }
        // postInvalidate queues a redraw and can be called off the UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //set dimensions
        xInterval = getWidth() * 2 / 3 / 2 / 3;
        yInterval = xInterval;

        viewWidth = getWidth();
        viewHeight = getWidth() * 2 / 3;
        XPoint = DensityUtil.dip2px(getContext(), 10);
        // YPoint is the baseline of the plot, where startPoint is drawn, with a 11 dp gap above
        // the bottom margin.
        YPoint = viewHeight - yInterval -  DensityUtil.dip2px(getContext(), 11);
        XLength = viewWidth - DensityUtil.dip2px(getContext(), 10) * 2;
        YLength = viewHeight - yInterval * 2 - DensityUtil.dip2px(getContext(), 11);
        XScale = XLabel.length == 0 ? 0 : XLength / (float) (XLabel.length - 1);
        // Divides by the label count rather than the count minus one, so four labels give four
        // equal steps above YPoint.
        YScale = YLabel.length == 0 ? 0 : YLength / (float) (YLabel.length);

        // 1440 minutes across XLength; with XLength 1000 that is about 0.694 px per minute.
        XDateScale = XLength / (float) (24 * 60);

        // Draw path
        Path path = new Path();
        // Timestamp of the previous record in list order; 0 makes the first record start a new
        // sub-path.
        long begin = 0;
        textPointList.clear();
        for (int i = 0; i < Data.size(); i++) {
            ScaleRecord scaleRecord = Data.get(i);

            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(scaleRecord.getTimestamp());
            // Minute of the day in the device time zone; 13:30 becomes 810.
            int time = c.get(Calendar.MINUTE) + c.get(Calendar.HOUR_OF_DAY) * 60;

            // A gap of more than one hour (3,600,000 ms) from the previous record starts a new
            // sub-path, so separate sessions are not joined by a line.
            if (begin == 0 || scaleRecord.getTimestamp() - begin > 1 * 60 * 60 * 1000) {
                path.moveTo(XPoint + time * XDateScale, YCoord(RecordControl.getValue(scaleRecord, "171")));
            } else {
                path.lineTo(XPoint + time * XDateScale, YCoord(RecordControl.getValue(scaleRecord, "171")));
            }
            begin = scaleRecord.getTimestamp();

            // The hit range reaches one minute's width on each side of the point.
            textPointList.add(new TextPoint(
                    XPoint + time * XDateScale - XDateScale,
                    XPoint + time * XDateScale + XDateScale,
                    scaleRecord
            ));
        }

        //间隔分区
        Bitmap circleBitmap = createCircleImage(path, viewWidth, viewHeight);
        if (circleBitmap != null) {
            canvas.drawBitmap(circleBitmap, 0, 0, framePaint);
        }

        // X Label
        textPaintNormal.setColor(this.getResources().getColor(R.color.text_black));
        // The X labels sit one text size below YPoint: the first at the left edge, the second
        // centred, the third against the right edge.
        canvas.drawText(XLabel[0], XPoint, YPoint + TextSize, textPaintNormal);
        float textWidth = textPaint.measureText(XLabel[1]);
        canvas.drawText(XLabel[1], XPoint + XLength / 2 - textWidth / 2, YPoint + TextSize, textPaintNormal);
        canvas.drawText(XLabel[2], XPoint + XLength - textWidth, YPoint + TextSize, textPaintNormal);

        // Y Label
        //-----------------------------------
        textPaintNormal.setColor(this.getResources().getColor(R.color.text_gray));
        // The Y labels split the plotted range, startPoint to finalPoint, into quarters. Until
        // some drawn value has raised maxLabel above zero, the preset labels stay.
        if (maxLabel > 0) {
            // With startPoint 60 and finalPoint 120 the step is 15, which gives "75.0", "90.0",
            // "105.0" and "120.0".
            float label = (finalPoint - startPoint) / 4f;
            YLabel[0] = startPoint + label+"";
            YLabel[1] = startPoint + 2*label+"";
            YLabel[2] = startPoint + 3*label+"";
            YLabel[3] = startPoint + 4*label+"";

        }
        // Label i is drawn at YPoint - YScale*(i+1), with a small pixel shift for the lowest one.
        canvas.drawText(YLabel[0], XPoint, YPoint - YScale + 10, textPaintNormal);
        canvas.drawText(YLabel[1], XPoint, YPoint - YScale * 2, textPaintNormal);
        canvas.drawText(YLabel[2], XPoint, YPoint - YScale * 3, textPaintNormal);
        canvas.drawText(YLabel[3], XPoint, YPoint - YScale * 4, textPaintNormal);
        // 虚线
        //-----------------------------------
        canvas.drawLine(XPoint, YPoint - YScale + 20, XPoint + XLength, YPoint - YScale + 20, strokePaint);
        canvas.drawLine(XPoint, YPoint - YScale * 2 + 10, XPoint + XLength, YPoint - YScale * 2 + 10, strokePaint);
        canvas.drawLine(XPoint, YPoint - YScale * 3 + 10, XPoint + XLength, YPoint - YScale * 3 + 10, strokePaint);
        canvas.drawLine(XPoint, YPoint - YScale * 4 + 10, XPoint + XLength, YPoint - YScale * 4 + 10, strokePaint);

        // Nothing extra is drawn unless a record was hit and the finger is still down.
        if (currData != null && isTouch) {
            //画竖线、圆点、日期，
            //-----------------------------------
            int marginTextSize = DensityUtil.sp2px(getContext(), 5);

            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(currData.getTimestamp());
            int time = c.get(Calendar.MINUTE) + c.get(Calendar.HOUR_OF_DAY) * 60;
            String lable = String.valueOf(new SimpleDateFormat("HH:mm").format(c.getTime()) + " " + RecordControl.getValue(currData, "171") + getContext().getString(R.string.unit_bpm));

            float x = XPoint + time * XDateScale;
            // The tooltip baseline sits near the top, at half the margin height.
            float y = xInterval/2;
            float drawTextW_2 = textPaint.measureText(lable) / 2;
            float w = (float)drawTextW_2 + marginTextSize;
            circlePaint.setColor(getResources().getColor(R.color.white));
            // A white disc of radius 5 with a black disc of radius 3 inside it forms a ringed dot
            // on the point.
            canvas.drawCircle(x, YCoord(RecordControl.getValue(currData, "171")), 5, circlePaint);
            circlePaint.setColor(Color.BLACK);
            canvas.drawCircle(x, YCoord(RecordControl.getValue(currData, "171")), 3, circlePaint);
            //-----------------------------------

            Path pointPath = new Path();
            pointPath.moveTo(x, YCoord(RecordControl.getValue(currData, "171")));
            pointPath.lineTo(x, y);
            canvas.drawPath(pointPath, strokePaint);

            // Keeps the tooltip box inside the view: with x 20 and half-width 60, x becomes 60 and
            // the box starts at 0.
            if (x - w < 0) {
                x = w;
            }
            else if (x + w > getWidth()) {
                x = getWidth() - w;
            }

            // The box spans one text size plus the margin above the baseline, and the margin below
            // it.
            RectF rectF = new RectF(x - w, y - TextSize - marginTextSize, x + w, y + marginTextSize);
            canvas.drawRoundRect(rectF, DensityUtil.sp2px(getContext(), 12), DensityUtil.sp2px(getContext(), 12), framePaint);
            canvas.drawText(lable, (float)(x - drawTextW_2), y, textPaint);
        }

    }

    /**
     * 创建 楼梯区域的图片
     *
     * @param path    曲线路径
     * @param width   目标的宽度
     * @param height  目标的高度
     * @return        Bitmap
     */
    private Bitmap createCircleImage(Path path, int width, int height) {
        //先创建画笔，抗锯齿
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3f);
        paint.setColor(Color.rgb(184, 234, 140));//颜色

        //创建背景位图bitmap
        Bitmap target = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);//ARGB_8888预设格式
        //利用 bitmap 建立新的 canvas 画布。
        Canvas canvas = new Canvas(target);

        // 获取当前用户
        UserVo currentUser = MyApp.getCurrentUser(getContext());
        // This return comes before any drawing, so the caller gets null and not an empty bitmap.
        if (currentUser == null)
            return null;

        // These YCoord calls also update maxLabel for any threshold below 200, and that decides
        // whether the Y labels are recomputed.
        int top300 = currentUser.getLimitHeartRatePoint();
        int top170 = currentUser.getAerobicHeartRatePoint();
        int top114 = currentUser.getBurnFatHeartRatePoint();

        //canvas 开始画
        {
            canvas.drawPath(path, paint);// 折线

            // 之后只在折线已绘制的像素上填色
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // A larger value means a smaller Y, so each rectangle's top is the YCoord of its upper
            // threshold and its bottom is that of its lower one.
            paint.setStyle(Paint.Style.FILL);

            //---------------------------------------------------------------------------------------
            // 从下面开始画！
            //---------------------------------------------------------------------------------------

            //1、  低于燃脂心率   浅绿色 rgb(184, 234, 140)
            paint.setColor(Color.rgb(184, 234, 140));
            // YCoord(startPoint) is YPoint, so this band reaches the lowest plotted value.
            canvas.drawRect(XPoint, YCoord(top114), XPoint + XLength, YCoord(startPoint), paint);
            //当前 rect = 左，上，右，下

            //2、  燃脂心率 ~ 有氧心率   黄色
            paint.setColor(Color.rgb(252, 238, 33));
            canvas.drawRect(XPoint, YCoord(top170), XPoint + XLength, YCoord(top114), paint);

            //3、  有氧心率 ~ 极限心率  橙色
            paint.setColor(Color.rgb(247, 147, 30));
            canvas.drawRect(XPoint, YCoord(top300), XPoint + XLength, YCoord(top170), paint);

            //4、  高于极限心率   红色
            paint.setColor(Color.rgb(237, 28, 36));
            // 400 serves as the top of the last band; a value at or above 200 does not touch
            // maxLabel.
            canvas.drawRect(XPoint, YCoord(400), XPoint + XLength, YCoord(top300), paint);

        }

        return target;
    }

    /**
     * 根据值 计算y坐标
     * @param y 值
     * @return y坐标
     */
    private float YCoord(float y)
    {
        // The float is turned into text so that both overloads share the same parsing and maxLabel
        // logic.
        return YCoord(String.valueOf(y));
    }

    /**
     * 根据值 计算y坐标
     * @param y 值
     * @return float
     */
    private float YCoord(String y) {
        // Maps a heart rate onto the plot: startPoint sits at YPoint and finalPoint sits YLength
        // above it. With startPoint 60, finalPoint 120 and YLength 300, a value of 90 lands at
        // YPoint - 150. Values below startPoint give viewHeight, which is below the axis.
        try {
            if (Float.valueOf(y) < startPoint) return viewHeight;
            float current = Float.valueOf(y) - startPoint;
            // This is a side effect of placing a value: it raises maxLabel, which onDraw checks
            // before it rewrites the Y labels.
            if (Float.valueOf(y) > maxLabel && Float.valueOf(y) < 200) {
                maxLabel = Float.valueOf(y);
            }
            try {
                float allZong = finalPoint - startPoint;
                // When every value is the same there is no range to scale against, so the point is
                // placed one margin above the baseline.
                if (allZong == 0) {
                    return YPoint - yInterval;
                }
                return YPoint - current * (float) YLength / allZong;
            } catch (Exception ex) {

            }
            // Only reached if the inner block throws; it returns the raw offset from startPoint.
            return current;
        } catch (Exception ex) {

        }
        // Text that does not parse as a number ends up here, and -999 puts the point above the top
        // of the view.
        return -999;
    }

    //默认 触摸调用
    View.OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            // Down and move run the same search; since the loop never breaks, the last matching
            // range in the list wins when ranges overlap.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isTouch = true;
                    float x = motionEvent.getX();
                    for (TextPoint textPoint : textPointList) {

                        if (textPoint.getScaleRecord() != null) {

                            float x1 = textPoint.getxPointLeft();
                            float x2 = textPoint.getxPointRight();
                            if (x >= x1 && x <= x2) {
                                currData = textPoint.getScaleRecord();
                                postInvalidate();
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    isTouch = true;
                    float x1 = motionEvent.getX();
                    for (TextPoint textPoint : textPointList) {

                        if (textPoint.getScaleRecord() != null) {

                            float x2 = textPoint.getxPointLeft();
                            float x3 = textPoint.getxPointRight();
                            if (x1 >= x2 && x1 <= x3) {
                                currData = textPoint.getScaleRecord();
                                postInvalidate();
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Hides the tooltip and keeps currData, so the next touch replaces it.
                    isTouch = false;
                    postInvalidate();
                    break;
                default:
                    break;
            }
            // Returning true on ACTION_DOWN is what makes the later move and up events of the
            // gesture reach this listener.
            return true;
        }
    };

    /**
     * Pairs one record with the horizontal pixel range that selects it; onDraw builds these and
     * the touch listener checks them.
     */
    public class TextPoint {
        float xPointLeft;
        float xPointRight;
        boolean visible;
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
