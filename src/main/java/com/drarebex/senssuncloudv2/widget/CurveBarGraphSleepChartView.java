/*
 * Draws a sleep-stage chart with a legend, a time axis labelled with its start and end times, and
 * one bar per record. A bar's horizontal span comes from the record's offset from the first label
 * and its duration, and its height comes from its stage. SetInfo supplies the labels, records and
 * axis span, resets Progress and starts a background thread that posts messages to a Handler. Each
 * message raises Progress and requests a redraw, so the bars grow upward over about fifty frames.
 * onDraw rebuilds textPointList with each bar's pixel range, the touch listener hit-tests against
 * that list to choose currData, and the next draw shows that record's time range in a bubble above
 * its bar.
 */
package com.drarebex.senssuncloudv2.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.util.Calendar.DateDistance;
import com.util.LOG;
import com.util.dip2px.DensityUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 曲线加柱状的图表
 *
 */
public class CurveBarGraphSleepChartView extends View {
    /**
     * Filled gray paint for the rounded tooltip background.
     */
    private Paint framePaint;
    /**
     * Gray dashed stroke for the vertical line from the baseline up to the tooltip.
     */
    private Paint storkePaint;
    /**
     * Bar fill; its color is reset to the stage color before every bar.
     */
    private Paint linePaint;
    private Paint textPaint;
    private Paint textPaintNormal;
    private Paint titlePaint;
    /**
     * Legend dot paint; onDraw switches its color before each of the three dots.
     */
    private Paint pointPaint;



    //X标题（坐标）
    public Date[] XLabel = new Date[0];

    //数据

    public List<ScaleRecord> Data = new ArrayList<>();


    /**
     * Pixel origin of the chart: XPoint is the left end of the axis and YPoint the baseline every
     * bar grows up from; both are recomputed in each onDraw.
     */
    public int XPoint = 0;
    public int YPoint = 0;
    public float XLength = 0;                     //X坐标轴的长度
    public float YLength = 0;                     //Y坐标轴的长度

    public float XScale = 0;                      //每一等分占有的空间


    /**
     * Pixels per unit of a record's offset and duration, from XLength over xCalibration.
     */
    public float XDateScale = 0;                      //每一等分占有的空间

    /**
     * Text size shared by all text paints, 12dp in pixels; also used as the text height when
     * placing the axis labels and the tooltip box.
     */
    private int TextSize = DensityUtil.dip2px(getContext(), 12);


    /**
     * True while the animation thread should keep posting frames; the handler clears it once
     * Progress reaches 1.
     */
    private boolean display = false;//是否画表
    /**
     * Animation fraction from 0 to 1 that bar heights are multiplied by; it is clamped at 1 where
     * used, since the last increment can pass 1.
     */
    private float Progress = 0;//曲线绘图的百分比
    /**
     * One ninth of the view width, used as the top and bottom margin; the tooltip is centred
     * vertically at half of it.
     */
    private int xInterval;
    private int yInterval;

    /**
     * Left and right pixel edges of each bar from the last draw; the touch listener hit-tests
     * against it, so it only holds ranges after a draw.
     */
    private List<TextPoint> textPointList = new ArrayList<TextPoint>();

    /**
     * Record whose tooltip is shown while isTouch is true; onDraw compares it with each record by
     * identity.
     */
    private ScaleRecord currData; //当前显示的数据
    private boolean isTouch = false;//是否正被触摸


    /**
     * Chains to the three-argument constructor, which already calls initPaint, so the paints are
     * built again here.
     */
    public CurveBarGraphSleepChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initPaint();
    }

    /**
     * Chains through the two-argument constructor, so initPaint runs three times in all and the
     * last set of paints replaces the earlier ones.
     */
    public CurveBarGraphSleepChartView(Context context) {
        this(context, null);
        initPaint();
    }

    /**
     * touchListener is already assigned when this line runs, because field initializers run right
     * after the superclass constructor returns.
     */
    public CurveBarGraphSleepChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
        setOnTouchListener(touchListener);
    }

    private void initPaint() {
        //设置区域背景相关区域
        framePaint = new Paint();
        framePaint.setStyle(Paint.Style.FILL);
        framePaint.setAntiAlias(true);//去锯齿
        framePaint.setColor(getResources().getColor(R.color.text_gray));

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setAntiAlias(true);//去锯齿
        linePaint.setColor(getResources().getColor(R.color.btn_blue_main));
        linePaint.setStrokeWidth(3);

        //设置虚线
        storkePaint = new Paint();
        storkePaint.setStyle(Paint.Style.STROKE);
        storkePaint.setColor(getResources().getColor(R.color.text_gray));
        storkePaint.setAntiAlias(true);//去锯齿
        DashPathEffect effects = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
        storkePaint.setPathEffect(effects);

        textPaintNormal = new Paint();
        textPaintNormal.setStyle(Paint.Style.FILL);
        textPaintNormal.setAntiAlias(true);//去锯齿
        textPaintNormal.setColor(getResources().getColor(R.color.text_black));
        textPaintNormal.setTextSize(TextSize);

        // 设置写字的画笔
        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(getResources().getColor(R.color.text_black));
        // 去锯齿
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(TextSize);

        //图例
        titlePaint = new Paint();
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setTextSize(TextSize);
        titlePaint.setColor(getResources().getColor(R.color.text_gray));
        titlePaint.setAntiAlias(true);

        pointPaint = new Paint();
        pointPaint.setStrokeWidth(10);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(getResources().getColor(R.color.halfProgress5));
        pointPaint.setAntiAlias(true);
    }



    /**
     * onDraw overwrites both from getWidth() before they are read.
     */
    public int viewWidth = 456;
    public int viewHeight = 456;

    /**
     * Span of the x axis in the same units as a record's offset and duration; onDraw divides
     * XLength by it, so it is expected to be positive, as zero gives an infinite scale.
     */
    private float xCalibration = 7;


    /**
     * Replaces the chart data, restarts the growth animation from zero and starts a new frame
     * thread. XLabel holds the axis start at index 0 and the end at index 1, and every record's
     * offset is measured from the start.
     */
    public void SetInfo(Date[] XLabel, List<ScaleRecord> Data, long xCalibration) {
        this.XLabel = XLabel;
        this.xCalibration = xCalibration;
        this.Data = Data;
        this.Progress = 0;
        this.display = true;
        initThread();
    }


    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Cleared so the hit-test list holds only the bars of this frame.
        textPointList.clear();
        // Integer arithmetic: for a 900px wide view, 900*2/3=600, /2=300, /3=100, so both
        // intervals are 100.
        xInterval = (getWidth() * 2 / 3) / 2 / 3;
        yInterval = xInterval;
        viewWidth = getWidth();
        // Height is derived from the width rather than getHeight(), giving a 3:2 chart; for width
        // 900 it is 600.
        viewHeight = getWidth() * 2 / 3;  //重新设置为自己想要的长宽

        XPoint = DensityUtil.dip2px(getContext(), 20);
        // The baseline sits one margin plus 11dp above the chart bottom, leaving room for the axis
        // labels drawn at YPoint + TextSize.
        YPoint = viewHeight - yInterval - DensityUtil.dip2px(getContext(), 11);
        XLength = (viewWidth - DensityUtil.dip2px(getContext(), 20) * 2);
        // Vertical room between the top margin and the baseline; a stage 1 bar at full progress
        // reaches exactly this height.
        YLength = (viewHeight - yInterval * 2 - DensityUtil.dip2px(getContext(), 11));
        XScale = (XLabel.length == 0) ? 0 : (XLength / XLabel.length);


        XDateScale = (XLength / xCalibration);

        // Legend row at y=40: light, deep and wake labels, with the second and third offset by one
        // and two widths of the light label plus 40dp and 80dp.
        canvas.drawText(getContext().getString(R.string.sleepLight), XPoint, 40, titlePaint);
        canvas.drawText(getContext().getString(R.string.sleepDeep), XPoint + titlePaint.measureText(getContext().getString(R.string.sleepLight)) + DensityUtil.dip2px(getContext(), 40), 40, titlePaint);
        canvas.drawText(getContext().getString(R.string.sleepWake), XPoint + titlePaint.measureText(getContext().getString(R.string.sleepLight)) * 2 + DensityUtil.dip2px(getContext(), 80), 40, titlePaint);
        pointPaint.setColor(getResources().getColor(R.color.halfProgress5));
        // Each legend dot sits 20px left of its label, with radius 10 and the color of that
        // stage's bars.
        canvas.drawCircle(XPoint - 20, 25, 10, pointPaint);
        pointPaint.setColor(getResources().getColor(R.color.halfProgress4));
        canvas.drawCircle(XPoint + titlePaint.measureText(getContext().getString(R.string.sleepLight)) + DensityUtil.dip2px(getContext(), 40) - 20, 25, 10, pointPaint);
        pointPaint.setColor(getResources().getColor(R.color.halfProgress6));
        canvas.drawCircle(XPoint + titlePaint.measureText(getContext().getString(R.string.sleepLight)) * 2 + DensityUtil.dip2px(getContext(), 80) - 20, 25, 10, pointPaint);
        /**
         * 绘制X轴下面的标题和数值
         */
        if (XLabel.length > 0) {
            // The start time goes at the left end of the axis and the end time is right-aligned so
            // it finishes at XPoint + XLength.
            DateFormat dateFormat = new SimpleDateFormat("HH:mm");
            if (XLabel[0] != null) {
                canvas.drawText(dateFormat.format(XLabel[0]), XPoint, YPoint + TextSize, textPaintNormal);
            }
            if (XLabel[1] != null) {
                float firstDateLength = textPaint.measureText(dateFormat.format(XLabel[1]));
                canvas.drawText(dateFormat.format(XLabel[1]), XPoint + XLength - firstDateLength, YPoint + TextSize, textPaintNormal);
            }
        }
        /**
         * 绘制实际的表格
         */
        for (ScaleRecord record : Data) {
            // Records without a 231 value have no duration, so they get neither a bar nor a hit
            // range.
            if (RecordControl.getValue(record, "231") == null)
                continue;
            // value[0] is the duration and value[1] the stage; a missing stage becomes -1, which
            // matches no case below, so that record gets a hit range but no bar.
            String[] value = {RecordControl.getValue(record, "231") == null ? "0" : RecordControl.getValue(record, "231"), RecordControl.getValue(record, "232") == null ? "-1" : RecordControl.getValue(record, "232")};
            // time[2] is the record start measured from XLabel[0]; the bar's left edge is XPoint +
            // time[2] * XDateScale.
            long[] time = DateDistance.getDistanceTimes(XLabel[0], new Date(record.getTimestamp()), true);
            if (currData == record && isTouch) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(record.getTimestamp());
                Date startTime = calendar.getTime();
                // The end time is the start plus the 231 value in minutes, so a 23:50 start with
                // 30 shows "23:50 - 00:20".
                if (RecordControl.getValue(record, "231") != null)
                    calendar.add(Calendar.MINUTE, Integer.valueOf(RecordControl.getValue(record, "231")));
                Date endTime = calendar.getTime();
                float radius = DensityUtil.sp2px(getContext(), 5);
                DateFormat dateFormat = new SimpleDateFormat("HH:mm");
                String text = dateFormat.format(startTime) + " - " + dateFormat.format(endTime);

                // Midpoint of the bar, which reduces to XPoint + (time[2] + duration / 2) *
                // XDateScale; with time[2]=60, duration 30, scale 2 and XPoint 40 it is 40 + 75 *
                // 2 = 190.
                float centerX = (XPoint + time[2] * XDateScale) + (XPoint + (time[2] + Integer.valueOf(value[0])) * XDateScale - (XPoint + time[2] * XDateScale)) / 2;
                float centerY = xInterval / 2;
                float length = textPaint.measureText(text) / 2;
                float textRadius = length + radius;
                //画虚线
                Path path = new Path();
                // The dashed line is drawn before centerX is clamped, so it stays on the bar's
                // midpoint while the bubble may shift sideways.
                path.moveTo(centerX, YPoint);
                path.lineTo(centerX, centerY);
                canvas.drawPath(path, storkePaint);


                // Keeps the bubble inside the view: at the left edge it is pushed right until its
                // left side is at 0, and at the right edge it is pushed left in the same way.
                if ((centerX - textRadius < 0)) {
                    centerX = textRadius;
                } else if ((centerX + textRadius > getWidth())) {
                    centerX = getWidth() - textRadius;
                }

                // The box extends textRadius to each side and runs from one text height plus
                // padding above centerY to the padding below it, with the text baseline at
                // centerY.
                RectF rect = new RectF(centerX - textRadius, centerY - TextSize - radius, centerX + textRadius, centerY + radius);// 设置矩形
                canvas.drawRoundRect(rect, DensityUtil.sp2px(getContext(), 12), DensityUtil.sp2px(getContext(), 12), framePaint);
                canvas.drawText(text, centerX - length, centerY, textPaint);
            }

            // The stage must be numeric, since Integer.valueOf throws otherwise. Stage 1 uses the
            // full height in the wake color, stage 2 two thirds in the light color and stage 3 one
            // third in the deep color, each scaled by Progress.
            switch (Integer.valueOf(value[1])) {
                case 1:
                    linePaint.setColor(getResources().getColor(R.color.halfProgress6));
                    canvas.drawRect(
                            XPoint + time[2] * XDateScale,
                            YPoint - YLength * (Progress > 1 ? 1 : Progress),
                            XPoint + (time[2] + Integer.valueOf(value[0])) * XDateScale,
                            YPoint, linePaint);

                    break;
                case 2:
                    linePaint.setColor(getResources().getColor(R.color.halfProgress5));

                    canvas.drawRect(
                            XPoint + time[2] * XDateScale,
                            YPoint - YLength * 2 / 3 * (Progress > 1 ? 1 : Progress),
                            XPoint + (time[2] + Integer.valueOf(value[0])) * XDateScale,
                            YPoint, linePaint);
                    break;
                case 3:
                    linePaint.setColor(getResources().getColor(R.color.halfProgress4));

                    canvas.drawRect(
                            XPoint + time[2] * XDateScale,
                            YPoint - YLength / 3 * (Progress > 1 ? 1 : Progress),
                            XPoint + (time[2] + Integer.valueOf(value[0])) * XDateScale,
                            YPoint, linePaint);
                    break;

            }
            // The hit range uses the same left and right edges as the bar, whatever the stage.
            textPointList.add(new TextPoint(XPoint + time[2] * XDateScale, XPoint + (time[2] + Integer.valueOf(value[0])) * XDateScale, record));

            LOG.e("curveSize", XDateScale + "x " + time[2] + " x :" + ((time[2] + Integer.valueOf(value[0])) * XDateScale) + " xLength:" + XLength + " 231:" + RecordControl.getValue(record, "231") + " 232:" + RecordControl.getValue(record, "232") + " YYMMDD" + new SimpleDateFormat(MyApp.default1DFTIME).format(new Date(record.getTimestamp())));
        }

    }

    /**
     * Each call starts another thread, which runs until display becomes false.
     */
    private void initThread() {
        new Thread(runnable).start();
    }


    /**
     * 核心机制，用于更新Progress的数据，
     */
    private Handler handler = new Handler() {
        // Runs on the looper of the thread that created the view; each message adds 0.02, so about
        // fifty messages take Progress from 0 to 1, and the next one clears display to end the
        // loop.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (Progress < 1) {
                Progress += 0.02;
            } else {
                display = false;
            }
            postInvalidate();//刷新画面
        }
    };

    /**
     * Frame pump that sends an empty message about every 10ms while display is true; an interrupt
     * only prints a line and the loop continues.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            while (display) {
                Message message = new Message();
                handler.sendMessage(message);
                try {
                    // 休眠10ms，才发消息会引起画面更新
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    System.err.println("InterruptedException！线程关闭");
                }
            }
            // Sets Progress to exactly 1 and redraws once more, so the final frame shows full
            // heights.
            if (!display) {
                Progress = 1;
                postInvalidate();//最终刷新画面
            }
        }
    };


    /**
     * Pixel span of one drawn bar and the record it belongs to, used for touch hit-testing.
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

        public void setxPointLeft(float xPointLeft) {
            this.xPointLeft = xPointLeft;
        }

        public float getxPointRight() {
            return xPointRight;
        }

        public void setxPointRight(float xPointRight) {
            this.xPointRight = xPointRight;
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

    /**
     * Down and move both select the bar under the finger and request a redraw, while up hides the
     * tooltip.
     */
    View.OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isTouch = true;

                    float xDown = motionEvent.getX();
                    // Every range is checked, so where ranges overlap the later record in the list
                    // wins.
                    for (TextPoint point : textPointList) {
                        if (point.getScaleRecord() == null)
                            continue;
                        if (xDown >= point.getxPointLeft() && xDown <= point.getxPointRight()) {
                            currData = point.getScaleRecord();
                            postInvalidate();

                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    isTouch = true;

                    float move = motionEvent.getX();
                    for (TextPoint point : textPointList) {
                        if (point.getScaleRecord() == null)
                            continue;
                        if (move >= point.getxPointLeft() && move <= point.getxPointRight()) {
                            currData = point.getScaleRecord();
                            postInvalidate();

                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    isTouch = false;
                    postInvalidate();
                    break;
            }
            // Returns true for every event so the view keeps receiving the move and up events of
            // the gesture.
            return true;
        }
    };


}
