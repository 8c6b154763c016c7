/*
 * Draws a circular score gauge: a faint full ring, a solid arc for the current progress, and a
 * title with the score text centred inside. setProgress sets the displayed text at once and
 * animates progress upward on a background thread. After each step that thread calls
 * postInvalidate, so onDraw redraws the arc on the UI thread. progress is volatile so the UI
 * thread reads the latest step.
 */
package com.drarebex.senssuncloudv2.common.Relative;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.drarebex.senssuncloudv2.R;

public class HealthScoreView extends View {

    private int width;

    private int height;

    private Paint paint;

    private int paintWidth = 10;

    /**
     * Animated percentage of the ring that is filled; the setProgress thread writes it and onDraw
     * reads it.
     */
    private volatile int progress = 0;

    /**
     * Held for a whole animation, so two setProgress calls run their loops one after the other
     * instead of both stepping progress at once.
     */
    private final Object animationLock = new Object();

    private String textData = "";

    private String title = "";

    private Rect bounds = new Rect();


    public HealthScoreView(Context context) {
        super(context);
        init();
    }

    public HealthScoreView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HealthScoreView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setStrokeWidth(paintWidth);
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.skyle_blue));
        title = getResources().getString(R.string.bodyHealth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        /**
         * 画圆
         */
        RectF rectF = new RectF();
        // The arc bounds are inset by twice the stroke width (20 px) on each side so the 10 px
        // stroke stays inside; a view that isn't square gives an oval.
        rectF.left = paintWidth * 2;
        rectF.top = paintWidth * 2;
        rectF.right = (width - paintWidth * 2);
        rectF.bottom = (height - paintWidth * 2);

        /**
         * 底下的灰圈
         */
        paint.setAlpha(50);
        //STROKE : Geometry(点、线)and text being using will have their outlines stroked;
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawArc(rectF, //进度条的形状
                0f, 360f,  //从哪开始多大的角度
                false,
                paint);
        /**
         * 上面的进度条
         */
        paint.setAlpha(255);
        // Starts at -90 degrees, the top, and sweeps clockwise; with integer math, progress 75
        // gives 75 * 360 / 100 = 270 degrees.
        canvas.drawArc(rectF,
                -90f, progress * 360 / 100, false, paint);
        /**
         * 画字
         */
        paint.setAlpha(150);
        // The title is one tenth of the width and half transparent, centred on its measured width
        // with its baseline at 30 % of the height; the score below is one third of the width at 70
        // %.
        paint.setTextSize((int) (width / 10));
        paint.setStyle(Paint.Style.FILL);
        paint.getTextBounds(title, 0, title.length(), bounds);
        canvas.drawText(title,
                (width / 2) - (bounds.width() / 2),
                height * 0.3f,
                paint);
        //画数值
        paint.setAlpha(255);
        paint.setTextSize(width / 3);
        paint.getTextBounds(textData, 0, textData.length(), bounds);
        canvas.drawText
                (textData,
                        (width / 2) - (bounds.width() / 2),
                        height * 0.7f,
                        paint);


    }

    /**
     * The text changes at once: -1 shows "--" and any other value its digits. The loop only counts
     * upward from the current progress, one step every 20 ms (0 to 80 takes about 1.6 s), so a
     * value below the current progress, including -1, leaves the arc where it is.
     */
    public void setProgress(final int value) {
        // -1 表示无数据
        if (value == -1) {
            textData = "--";
        } else {
            textData = String.valueOf(value);
        }
        new Thread(() -> {
            synchronized (animationLock) {
                while (progress <= value) {
                    progress++;
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    postInvalidate();
                }
            }
        }).start();
    }

}
