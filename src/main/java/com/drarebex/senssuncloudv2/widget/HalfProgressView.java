/*
 * Draws a horizontal bar whose measured width is a percentage of the width it is offered, with a
 * square left end and a rounded right end, and animates that percentage. SetInfo stores a target
 * and a color type and starts a thread. While display is true, that thread posts a message every
 * 15 ms. The handler moves Progress one step toward the target and asks for a new layout and
 * redraw, so measureWidth recomputes the width. Reaching the target clears display, which ends the
 * thread's loop.
 */
package com.drarebex.senssuncloudv2.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.drarebex.senssuncloudv2.R;
import com.util.LOG;

public class HalfProgressView extends View {
    public int viewWidth = 456;// 定义View宽度
    public int viewHeight = 456;// 定义View高度

    private static final int DEFAULT_TEXT_COLOR = 0xFFFC00D1;
    /**
     * Fallback color from the HalfProgressViewWithNumber styleable, used when type is outside 1 to
     * 6.
     */
    private final int mColor;    // 自定义属性：颜色

    private int type;// 定义颜色类型

    private Paint linePaint;// 定义画笔

    /**
     * Keeps the animation thread looping. SetInfo does not set it, so it must be true before
     * SetInfo, or the bar jumps straight to the target instead of animating.
     */
    private boolean display = false;

    public boolean isDisplay() {
        return display;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    /**
     * Current percentage used for the width; curProgress is the target it steps toward.
     */
    private int Progress = 1;
    private int curProgress = 1;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // One step per message. Going from 1 to a target of 50 takes 49 steps, about 735 ms at
            // 15 ms apart.
            if (Progress < curProgress) {
                Progress = Progress + 1;
            } else if (Progress > curProgress) {
                Progress = Progress - 1;
            } else {
                display = false;
            }

            // requestLayout is needed because the progress changes the measured width, not just
            // the drawing.
            HalfProgressView.this.requestLayout();
            HalfProgressView.this.postInvalidate();
        }
    };

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            while (display) {
                Message msg = new Message();
                handler.sendMessage(msg);
                // An interrupt is logged and the loop goes on; only display turning false ends it.
                try {
                    Thread.sleep(15); // 休眠15毫秒
                } catch (InterruptedException e) {
                    System.err.println("InterruptedException！线程关闭");
                }
            }
            if (!display) {
                // After the loop the value snaps to the target, and one more message triggers a
                // final layout and redraw.
                Progress = curProgress;
                handler.sendEmptyMessage(0);
            }
        }
    };

    public HalfProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.HalfProgressViewWithNumber);
        mColor = a.getColor(0, DEFAULT_TEXT_COLOR);
        a.recycle();

        initPaint();
    }

    public HalfProgressView(Context context) {
        this(context, null);
        initPaint();
    }

    public HalfProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initPaint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        LOG.i("onMeasure", "onMeasure");
        setMeasuredDimension(measureWidth(widthMeasureSpec),
                measureHeight(heightMeasureSpec));
    }

    /**
     * Determines the width of this view
     *
     * @param measureSpec A measureSpec packed into an int
     * @return The width of the view, scaled by the current progress
     */
    private int measureWidth(int measureSpec) {
        int specSize = MeasureSpec.getSize(measureSpec);
        // Example: an offered width of 400 at Progress 50 gives 200. The spec mode is ignored.
        specSize = specSize * Progress / 100;
        return specSize;
    }

    /**
     * Determines the height of this view
     *
     * @param measureSpec A measureSpec packed into an int
     * @return The height of the view, honoring constraints from measureSpec
     */
    private int measureHeight(int measureSpec) {
        return MeasureSpec.getSize(measureSpec);
    }

    // 初始化画笔
    private void initPaint() {
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setAntiAlias(true); // 去锯齿
        linePaint.setStrokeWidth(3);// 设置线条宽度
    }

    public void SetInfo(int progress, int t) {
        type = t;
        // The stored target is one more than the given value, so a progress of 49 aims for 50
        // percent.
        curProgress = progress + 1;
        initThread();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewWidth = this.getWidth();
        viewHeight = this.getHeight();
        switch (type) {
            case 1:
                linePaint.setColor(getResources().getColor(
                        R.color.graph_line1));// 绘制彩色图形

                break;
            case 2:
                linePaint.setColor(getResources().getColor(
                        R.color.graph_line2));// 绘制彩色图形
                break;
            case 3:
                linePaint.setColor(getResources().getColor(
                        R.color.graph_line3));// 绘制彩色图形
                break;
            case 4:
                linePaint.setColor(getResources().getColor(
                        R.color.Burn_fat_line));// 绘制彩色图形
                break;
            case 5:
                linePaint.setColor(getResources().getColor(
                        R.color.curr_bg4));// 绘制彩色图形
                break;
            case 6:
                linePaint.setColor(getResources().getColor(
                        R.color.curr_bg15));// 绘制彩色图形
                break;
            default:
                linePaint.setColor(mColor);
                break;
        }
        // 实心
        canvas.drawRect(0, 0, viewWidth - 30, viewHeight, linePaint);
        canvas.drawRoundRect(new RectF(0, 0, viewWidth, viewHeight), 30, 30, linePaint);
    }

    private void initThread() {
        new Thread(runnable).start();
    }

}
