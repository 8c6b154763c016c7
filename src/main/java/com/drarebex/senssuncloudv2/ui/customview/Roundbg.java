/*
 * Draws a thin ring centred in the view, stroked with a sweep gradient in a single blue tone that
 * fades from fully opaque to faint around the circle. Each draw recomputes the radius from the
 * current size, moves the origin to the centre and rotates the canvas by an angle that the draw
 * itself then advances. Measuring falls back to a 400 px default when the parent does not fix the
 * size.
 */
package com.drarebex.senssuncloudv2.ui.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

public class Roundbg extends View {
    private static final int DEFAULT_MIN_WIDTH = 400;

    /**
     * Colour channels shared by every gradient stop, so the stops differ only in alpha.
     */
    private static int RED = 0x17;
    private static int GREEN = 0x6f;
    private static int BLUE = 0x94;

    private float width, height;

    private Paint paint = new Paint();

    // 圆的半径
    private float raduis;

    // 方向盘 当前旋转角度
    private float currentAngle = 0;

    // 水波半径所占percent
    private static final float MIDDLE_WAVE_RADUIS_PERCENT = 0.90f;
    private float firstWaveRaduis;
    private float secondWaveRaduis;

    // 方向盘 最大透明度
    private static final int MAX_ALPHA = 0xff;
    // 波纹 最小透明度
    private static final int MIN_ALPHA = 30;
    private static final float WAVE_WIDTH = 5;

    // 甜甜圈半径percent
    private static final float doughnutRaduisPercent = 0.65f;
    // 甜甜圈宽度percent
    private static final float doughnutWidthPercent = 0.02f;
    // 方向盘图案
    private static int[] doughnutColors = new int[]{
            Color.argb(0xff, RED, GREEN, BLUE),
            Color.argb(0x1e, RED, GREEN, BLUE),
            Color.argb(0x1e, RED, GREEN, BLUE)};


    public Roundbg(Context context) {
        super(context);
        init();
    }

    public Roundbg(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Roundbg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The gradient stops are rebuilt here from the same channels: the first is fully opaque
        // and the other two have alpha 0x1e.
        doughnutColors = new int[]{
                Color.argb(0xff, RED, GREEN, BLUE),
                Color.argb(0x1e, RED, GREEN, BLUE),
                Color.argb(0x1e, RED, GREEN, BLUE)};
    }

    // 计算一些基础参数
    private void resetParams() {
        width = getWidth();
        height = getHeight();

        // The ring is sized from the shorter side so it fits both ways; a 400x300 view gives a
        // radius of 150.
        raduis = Math.min(width, height) / 2;
    }


    private void initPaint() {
        // The paint is shared across draws, so reset clears the shader and style left by the
        // previous frame before new ones are set.
        paint.reset();
        paint.setAntiAlias(true);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        resetParams();
        // Moving the origin to the centre lets the ring rectangle and the gradient both be defined
        // around (0, 0).
        canvas.translate(width / 2, height / 2);

        // The rotation uses the angle before it is updated, and the minus sign turns it
        // counterclockwise. The angle grows by 2 per draw until it reaches 360; that draw resets
        // it to 0 instead of adding.
        canvas.rotate(-currentAngle, 0, 0);
        if (currentAngle >= 360) {
            currentAngle -= 360;
        } else {
            currentAngle += 2;
        }
        // With a radius of 150 the stroke is 3 px and the ring rectangle spans -97.5 to 97.5.
        float strokeWidth = raduis * doughnutWidthPercent;
        RectF rect = new RectF(
                -raduis * doughnutRaduisPercent,    // 左
                -raduis * doughnutRaduisPercent,    // 上
                raduis * doughnutRaduisPercent,    // 右
                raduis * doughnutRaduisPercent);    // 下

        initPaint();
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        // With null positions the three colours spread evenly over the sweep: opaque at 0 degrees,
        // faint by 180 degrees, and faint through 360.
        SweepGradient sweepGradient = new SweepGradient(0, 0, doughnutColors, null);
        paint.setShader(sweepGradient);
        // A full 360 degree sweep without the centre gives a closed ring rather than a wedge.
        canvas.drawArc(rect, 0, 360, false, paint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = measure(widthMeasureSpec);
        int heightSize = measure(heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);
    }

    // EXACTLY keeps the given size
    private int measure(int measureSpec) {
        // In AT_MOST mode the size is capped at 400, so a limit of 1080 yields 400 and a limit of
        // 300 yields 300. UNSPECIFIED always yields 400.
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.AT_MOST) {
            size = Math.min(DEFAULT_MIN_WIDTH, size);
        } else if (mode != MeasureSpec.EXACTLY) {
            size = DEFAULT_MIN_WIDTH;
        }
        return size;
    }

}
