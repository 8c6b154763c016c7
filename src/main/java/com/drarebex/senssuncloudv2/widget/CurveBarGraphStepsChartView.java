/*
 * A custom Android view that draws one day's step records as vertical bars on a 0:00–23:59 axis
 * and animates them growing from the baseline. SetInfo stores the records, finds the tallest step
 * count for scaling and starts a background thread. That thread sends a message about every 15 ms
 * to a Handler, which raises Progress by 0.05 and asks for a redraw until the bars reach full
 * height. Each onDraw recomputes the layout from the view width and rebuilds textPointList with
 * each bar's horizontal hit range. The touch listener reads that list to choose currData, which is
 * then drawn wider with a tooltip.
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
import com.util.Calendar.DateDistance;
import com.util.dip2px.DensityUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CurveBarGraphStepsChartView extends View {
    /**
     * Pixels per minute on the 1440-minute day axis; set in onDraw.
     */
    public float XDateScale;
    public float XLength;
    public int XPoint;
    public float XScale;
    public float YLength;
    public int YPoint;
    public float YScale;
    private ScaleRecord currData;
    private ScaleRecord currScaleRecord;
    private Paint dashPaint;
    private Paint framePaint;
    private Paint linePaint;
    private Paint linePaint2;
    private Paint strokePaint;
    private Paint textPaint;
    private Paint textPaintNormal;
    private String tmpString;
    private int xInterval;
    private int yInterval;
    public int viewWidth=456;
    public int viewHeight=456;
    private int TextSize = 40;
    /**
     * Lower bound of the value scale; nothing in this class assigns it after this line, so it
     * stays 0.
     */
    private float startPoint = 0.0F;
    /**
     * Largest "071" value in the current list, found by SetInfo; a bar with this value reaches the
     * top of the plot area.
     */
    private float finalPoint = 0.0F;
    /**
     * Largest value YCoord has seen; it only grows between SetInfo calls and feeds the Y labels on
     * the following draw.
     */
    private float maxLabel = 0.0F;
    public String[] XLabel = {"0:00", "12:00", "23:59"};
    public String[] YLabel = {"500", "1000", "1500", "2000"};
    public List<ScaleRecord> Data = new ArrayList();

    /**
     * Minutes in a day; onDraw divides XLength by this minus one so minute 0 maps to XPoint and
     * minute 1439 (23:59) to the right end.
     */
    private float xCalibration = 24 * 60f;

    private volatile boolean display = true;
    private volatile Thread animThread;
    private float Progress = 0.0F;
    private boolean isTouch = false;

    /**
     * Hit ranges from the latest onDraw, cleared and refilled on every draw; the touch listener
     * reads it between draws.
     */
    private List<TextPoint> textPointList = new ArrayList<>();

    View.OnTouchListener touchListener = new View.OnTouchListener() {
        // Down and move pick the record whose hit range contains the finger's x; if ranges
        // overlap, the last match in list order wins. Returning true keeps move and up events
        // coming to this listener.
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                default:
                    return true;
                case MotionEvent.ACTION_DOWN: {
                    isTouch = true;
                    float x = event.getX();
                    for (TextPoint p : textPointList) {
                        if (p.getScaleRecord() != null && x >= p.getxPointLeft() && x <= p.getxPointRight()) {
                            currData = p.getScaleRecord();
                            postInvalidate();
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE:
                    isTouch = true;
                    float x = event.getX();
                    for (TextPoint p : textPointList) {
                        if (p.getScaleRecord() != null && x >= p.getxPointLeft() && x <= p.getxPointRight()) {
                            currData = p.getScaleRecord();
                            postInvalidate();
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                // Up or cancel only clears isTouch, so the highlight disappears while currData
                // keeps the last pick.
                case MotionEvent.ACTION_CANCEL:
                    isTouch = false;
                    postInvalidate();
                    break;
            }
            return true;
        }
    };

    public CurveBarGraphStepsChartView(Context context) {
        // Chains to the three-argument constructor, so initPaint runs again here after it has
        // already built the paints.
        this(context, null);
        initPaint();

    }

    public CurveBarGraphStepsChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initPaint();

    }

    public CurveBarGraphStepsChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
        // The touch listener is only registered here, so every constructor path ends up with it
        // because the others chain to this one.
        setOnTouchListener(this.touchListener);
    }

    private void initPaint() {
        framePaint = new Paint();
        framePaint.setStyle(Paint.Style.FILL);
        framePaint.setAntiAlias(true);
        framePaint.setColor(getResources().getColor(R.color.text_gray));

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setAntiAlias(true);
        linePaint.setColor(getResources().getColor(R.color.btn_blue_main));
        linePaint.setStrokeWidth(3.0F);

        linePaint2 = new Paint();
        linePaint2.setStyle(Paint.Style.FILL);
        linePaint2.setAntiAlias(true);
        linePaint2.setColor(getResources().getColor(R.color.btn_blue_main));
        linePaint2.setStrokeWidth(3.0F);

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(getResources().getColor(R.color.btn_blue_main));
        strokePaint.setAntiAlias(true);
        //虚线的绘制
        DashPathEffect pathEffect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
        strokePaint.setPathEffect(pathEffect);

        dashPaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        // strokePaint's color is set again here after its first setup, so the dashed grid lines
        // and the tooltip marker line draw in text_gray.
        strokePaint.setColor(getResources().getColor(R.color.text_gray));
        strokePaint.setAntiAlias(true);

        strokePaint.setPathEffect(pathEffect);

        // 12 dp in pixels; it is used both as the text size and as the tooltip box's text height.
        TextSize = DensityUtil.dip2px(getContext(), 12);
        textPaintNormal = new Paint();
        textPaintNormal.setStyle(Paint.Style.FILL);
        textPaintNormal.setAntiAlias(true);
        textPaintNormal.setColor(getResources().getColor(R.color.text_black));
        textPaintNormal.setTextSize(TextSize);

        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(getResources().getColor(R.color.btn_blue_main));
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(TextSize);
    }

    /**
     * Finds finalPoint as the maximum "071" value, using -1 to mean nothing has been read yet. For
     * values 300, 800 and 500, finalPoint ends at 800. An empty list leaves it at -1. A value that
     * cannot be parsed as a float throws.
     */
    public void SetInfo(List<ScaleRecord> paramList, ScaleRecord scaleRecord) {
        this.currScaleRecord = scaleRecord;

        this.finalPoint = -1;
        this.maxLabel = 0.0F;
        for (ScaleRecord d : paramList) {
            if (this.finalPoint < Float.valueOf(RecordControl.getValue(d, "071")) || this.finalPoint == -1) {
                this.finalPoint = Float.valueOf(RecordControl.getValue(d, "071"));
            }
        }
        this.Data = paramList;
        // Restarting the thread resets the growth animation. The old thread's loop ends because
        // animThread no longer refers to it.
        display = true;
        this.Progress = 0.0F;
        initThread();
    }

    @Override
    @SuppressLint({"DrawAllocation"})
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        textPointList.clear();

        // Plot height is two thirds of the width. For a width of 900 px this gives a height of 600
        // and a label band (xInterval and yInterval) of 100.
        int requiredHeight = getWidth() * 2 / 3;
        this.xInterval = (requiredHeight) / (2 * 3);

        this.yInterval = xInterval;

        viewWidth = getWidth();
        viewHeight = requiredHeight;
        this.XPoint = DensityUtil.dip2px(getContext(), 10);
        // Baseline y for the bars. With a height of 600 it is 500 minus 11 dp, which leaves one
        // label band below for the time labels.
        this.YPoint = (this.viewHeight - this.yInterval - DensityUtil.dip2px(getContext(), 11));
        this.XLength = (this.viewWidth - 2 * DensityUtil.dip2px(getContext(), 10));
        // Plot height leaves one band above for the tooltip and one below for the axis labels.
        this.YLength = (this.viewHeight - 2 * this.yInterval - DensityUtil.dip2px(getContext(), 11));
        this.XScale = (this.XLabel.length == 0 ? 0.0F : this.XLength / (-1 + this.XLabel.length));
        // Splits the plot height into as many rows as there are Y labels; with four labels each
        // row is a quarter.
        this.YScale = (this.YLabel.length == 0 ? 0.0F : this.YLength / this.YLabel.length);
        XDateScale = XLength / (xCalibration - 1);
        this.textPaintNormal.setColor(getResources().getColor(R.color.text_black));
        // The three time labels are drawn left-aligned, centered and right-aligned. Widths are
        // measured with textPaint, which has the same text size as textPaintNormal.
        canvas.drawText(XLabel[0], (float)this.XPoint, (float)(this.TextSize + this.YPoint), this.textPaintNormal);
        float xLabel2 = this.textPaint.measureText(this.XLabel[1]);
        canvas.drawText(this.XLabel[1], (float)this.XPoint + this.XLength / 2.0F - xLabel2 / 2.0F, (float)(this.TextSize + this.YPoint), this.textPaintNormal);
        float xLabel3 = this.textPaint.measureText(this.XLabel[2]);
        canvas.drawText(this.XLabel[2], (float)this.XPoint + this.XLength - xLabel3, (float)(this.TextSize + this.YPoint), this.textPaintNormal);
        this.textPaintNormal.setColor(getResources().getColor(R.color.text_gray));
        // maxLabel is filled by YCoord while bars are drawn, which happens after this point. The
        // labels therefore show the maximum from an earlier draw, and the defaults until then.
        // With maxLabel 2000 they become "500.0", "1000.0", "1500.0" and "2000.0".
        if (this.maxLabel > 0.0F) {
            float maxLabel1 = this.maxLabel / 4.0F;
            this.YLabel[0] = "" + maxLabel1;
            this.YLabel[1] = "" + 2.0F * maxLabel1;
            this.YLabel[2] = "" + 3.0F * maxLabel1;
            this.YLabel[3] = "" + maxLabel1 * 4.0F;
        }
        //打印坐标值
        canvas.drawText(this.YLabel[0], (float)this.XPoint, (float)(-this.YScale + this.YPoint + 10.0F), this.textPaintNormal);
        canvas.drawText(this.YLabel[1], (float)this.XPoint, (float)(-this.YScale * 2.0F + this.YPoint), this.textPaintNormal);
        canvas.drawText(this.YLabel[2], (float)this.XPoint, (float)(this.YPoint - this.YScale * 3.0F), this.textPaintNormal);
        canvas.drawText(this.YLabel[3], (float)this.XPoint, (float)(this.YPoint - this.YScale * 4.0F), this.textPaintNormal);
        //绘制虚线
        //第一根
        canvas.drawLine((float)this.XPoint, (float)(-this.YScale + this.YPoint + 20.0F), (float)this.XPoint + this.XLength, (float)(-this.YScale + this.YPoint + 20.0F), this.strokePaint);
        //第二根
        canvas.drawLine((float)this.XPoint, (float)(-this.YScale * 2.0F + this.YPoint + 10.0F), (float)this.XPoint + this.XLength, (float)(-this.YScale * 2.0F + this.YPoint + 10.0F), this.strokePaint);
        //第三根
        canvas.drawLine((float)this.XPoint, (float)(-this.YScale * 3.0F + this.YPoint + 10.0F), (float)this.XPoint + this.XLength, (float)(-3.0F * this.YScale + this.YPoint + 10.0F), this.strokePaint);
       //第四根
        canvas.drawLine((float)this.XPoint, (float)(this.YPoint - this.YScale * 4.0F + 10.0F), (float)this.XPoint + this.XLength, (float)(this.YPoint - 4.0F * this.YScale + 10.0F), this.strokePaint);
        // Iterating Data assumes SetInfo has run, because currScaleRecord is read below. "071"
        // must parse as an integer or this throws.
        for (ScaleRecord mdata : this.Data) {
            //步数为0的记录不绘制
            if (Integer.valueOf(RecordControl.getValue(mdata, "071")) == 0)
                continue;

            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(mdata.getTimestamp());
            Date endTime = cal.getTime();
            // A "151" value, when present, is subtracted as minutes to get the start shown in the
            // tooltip. Without it, start equals end.
            if (RecordControl.getValue(mdata, "151") != null) {
                cal.add(Calendar.MINUTE, -Integer.valueOf(RecordControl.getValue(mdata, "151")));
            }
            Date startTime = cal.getTime();

            Calendar cal2 = Calendar.getInstance();
            cal2.setTimeInMillis(currScaleRecord.getTimestamp());
            // Midnight of the reference record's day, so every bar is placed relative to that day.
            cal2.set(Calendar.HOUR_OF_DAY, 0);
            cal2.set(Calendar.MINUTE, 0);
            cal2.set(Calendar.SECOND, 0);
            Date except2 = cal2.getTime();
            //当天零点到结束时间的距离
            long ct = DateDistance.getDistanceTimes(except2, endTime, true)[2];
            // ct is used as a minute offset on the day axis. An end time of 12:00 gives ct 720 and
            // x ≈ XPoint + XLength/2.
            if (currData == mdata && isTouch) {

                float xPointLeft = XPoint + ct * XDateScale - 5f * XDateScale;
                // Bar top moves from the baseline (Progress 0) to YCoord's full height (Progress ≥
                // 1). Progress is clamped because it can step slightly past 1.
                float yPointLeft = YPoint - (YPoint - YCoord(RecordControl.getValue(mdata, "071"))) * (Progress > 1.0F ? 1.0F : this.Progress);
                // The selected bar spans ten minutes (±5), wider than the ±3 minutes of an
                // ordinary bar.
                float xPointRight = XPoint + ct * XDateScale + 5f * XDateScale;
                float yPointRight = YPoint;

                canvas.drawRect(xPointLeft, yPointLeft, xPointRight, yPointRight, this.linePaint);

                float dp = DensityUtil.sp2px(getContext(), 5);
                DateFormat formatter = new SimpleDateFormat("HH:mm");
                String dateStr = formatter.format(startTime) + " - " + formatter.format(endTime);
                this.tmpString = dateStr + " " + RecordControl.getValue(mdata, "071") + getContext().getString(R.string.step);

                float xPointcenter = XPoint + ct * this.XDateScale;
                float xPointcenterY = this.yInterval / 2;
                float strRound = textPaint.measureText(tmpString) / 2;
                float strRoundHalf = strRound + dp;
                Path path = new Path();
                path.moveTo(xPointcenter, YPoint);
                path.lineTo(xPointcenter, xPointcenterY);
                // Vertical dashed marker from the baseline up to the middle of the top label band,
                // where the tooltip text baseline sits.
                canvas.drawPath(path, this.strokePaint);

                //提示框不超出视图左右边界
                if ((xPointcenter - strRoundHalf) < 0) {
                    // Example: if the center is 20 px and half the box is 80 px, the box is moved
                    // so its center is at 80 and its left edge at 0.
                    xPointcenter = strRoundHalf;
                } else if ((xPointcenter + strRoundHalf) > getWidth()) {
                    xPointcenter = getWidth() - strRoundHalf;
                }
                canvas.drawRoundRect(new RectF(xPointcenter - strRoundHalf, xPointcenterY - TextSize - dp, strRoundHalf + xPointcenter, dp + xPointcenterY),
                        DensityUtil.sp2px(getContext(), 12), DensityUtil.sp2px(getContext(), 12), framePaint);
                canvas.drawText(tmpString, xPointcenter - strRound, xPointcenterY, this.textPaint);
            } else {
               //画矩形
                canvas.drawRect(XPoint + (ct - 3) * XDateScale, YPoint - (YPoint - YCoord(RecordControl.getValue(mdata, "071"))) * (Progress > 1.0F ? 1.0F : this.Progress), XPoint + (ct + 3) * XDateScale, YPoint, this.linePaint2);
            }
            //设置可touch区域，支持扩大区域
            textPointList.add(new TextPoint(XPoint + (ct - 3) * XDateScale, XPoint + (ct + 3) * XDateScale, mdata));
        }
    }

    /**
     * Maps a value to a y pixel linearly, so finalPoint lands at YPoint − YLength. For example,
     * with YPoint 500, YLength 300 and finalPoint 800, a value of 400 gives 500 − 400·300/800 =
     * 350. Values below startPoint, or text that cannot be parsed, return -999. While parsing it
     * also raises maxLabel.
     */
    private float YCoord(String paramString) {
        float str;
        try {
            if (Float.valueOf(paramString) < this.startPoint) {
                return -999.0F;
            }
            //您输入点的高度比较高，超出起点高度
            str = Float.valueOf(paramString) - this.startPoint;
            if (Float.valueOf(paramString) > this.maxLabel)
                this.maxLabel = Float.valueOf(paramString);
        } catch (Exception e) {
            return -999.0F;
        }
        float dy;
        try {
            float check = this.finalPoint - this.startPoint;
            // When every value equals startPoint the scale has no range; YPoint is returned so the
            // bar has zero height.
            if (check == 0.0F)
                return YPoint;
            //纵坐标值
            dy = this.YPoint - str * this.YLength / check;
        } catch (Exception e) {
            return str;
        }
        return dy;
    }

    /**
     * Each call starts a new thread. It runs until the handler sets display to false or a newer
     * call replaces it.
     */
    private void initThread() {
        Thread thread = new Thread(this.runnable);
        animThread = thread;
        thread.start();
    }

    //Progress变化划到顶部，结束
    private Handler handler = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (Progress < 1.0f) {
                Progress = (float) (Progress + 0.05);
            } else {
                display = false;
            }
            postInvalidate();
        }
    };
    private Runnable runnable = new Runnable() {
        public void run() {
            // Each thread stops when the animation finishes or when SetInfo starts a newer thread.
            while (display && animThread == Thread.currentThread()) {
                Message message = new Message();
                handler.sendMessage(message);
                try {
                    Thread.sleep(15);
                } catch (InterruptedException e) {
                    // An interrupt only logs; the loop continues and still ends through display or
                    // animThread.
                    System.err.println("InterruptedException！线程关闭");
                }
            }
            // After completion, Progress is set to exactly 1 on the handler's thread. The second
            // check of display skips this if SetInfo has restarted the animation meanwhile.
            if (!display) {
                handler.post(new Runnable() {
                    public void run() {
                        if (!display) {
                            Progress = 1.0f;
                            postInvalidate();
                        }
                    }
                });
            }
        }
    };


    /**
     * Holds the horizontal pixel range where one bar accepts touches, together with the record it
     * shows, as measured during the latest onDraw.
     */
    public class TextPoint {
        ScaleRecord scaleRecord;
        /**
         * Nothing in this class sets or reads this flag except its own accessors.
         */
        boolean visible;
        float xPointLeft;
        float xPointRight;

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


}
