/*
 * Custom view holding one float value, clamped to 10–200 and snapped to 0.5 steps. It draws ticks
 * around that value so the current value always sits under the fixed centre mark. A drag changes
 * the value by how far the finger has moved since touch-down. setValue is the one path that
 * changes the value, redraws and notifies the listener.
 */
package com.drarebex.senssuncloudv2.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.drarebex.senssuncloudv2.R;
import com.util.dip2px.DensityUtil;

/**
 * A horizontal cm ruler: dragging it moves the scale under the centre mark, in 0.5 cm steps from
 * 10 to 200 cm, and reports each new value.
 */
public class RulerView extends View {

    public interface OnValueChangeListener {
        void onValueChange(float value);
    }

    private static final float MIN = 10f;
    private static final float MAX = 200f;
    private static final float STEP = 0.5f;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels per 0.5 cm step: 8 dp converted to pixels.
     */
    private final float stepWidth;
    /**
     * The starting 70 is never reported to the listener. Only later changes are.
     */
    private float value = 70f;
    private float downX;
    private float downValue;
    private OnValueChangeListener listener;

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stepWidth = DensityUtil.dip2px(context, 8);
        linePaint.setColor(getResources().getColor(R.color.normalTextColor));
        linePaint.setStrokeWidth(DensityUtil.dip2px(context, 1));
        linePaint.setTextSize(DensityUtil.sp2px(context, 11));
        linePaint.setTextAlign(Paint.Align.CENTER);
        markPaint.setColor(getResources().getColor(R.color.curr_bg1));
        markPaint.setStrokeWidth(DensityUtil.dip2px(context, 3));
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        // Clamp first, then round to the nearest step. For 73.3: 73.3 / 0.5 = 146.6, which rounds
        // to 147, and 147 × 0.5 = 73.5. An input of 250 clamps to 200.
        float stepped = Math.round(Math.max(MIN, Math.min(MAX, value)) / STEP) * STEP;
        // Notifies only on a real change, so move events that stay within one step don't repeat
        // the callback.
        if (stepped != this.value) {
            this.value = stepped;
            invalidate();
            if (listener != null) {
                listener.onValueChange(stepped);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downValue = value;
                // Keeps a scrolling parent from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Moving the finger left raises the value. With a stepWidth of 24 px, a 48 px move
                // left from 70 gives 70 + 48 / 24 × 0.5 = 71.
                setValue(downValue + (downX - event.getX()) / stepWidth * STEP);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centre = getWidth() / 2f;
        int height = getHeight();
        // Enough ticks to cover half the width, plus one more on each side.
        int steps = (int) (centre / stepWidth) + 1;
        for (int i = -steps; i <= steps; i++) {
            float tick = value + i * STEP;
            if (tick < MIN || tick > MAX) {
                continue;
            }
            float x = centre + i * stepWidth;
            // Multiples of 5 get a taller tick and a label. Every tick is a multiple of 0.5, which
            // a float holds exactly, so this modulo test is exact.
            boolean whole = tick % 5 == 0;
            canvas.drawLine(x, 0, x, height * (whole ? 0.5f : 0.25f), linePaint);
            if (whole) {
                canvas.drawText(String.valueOf((int) tick), x, height * 0.85f, linePaint);
            }
        }
        canvas.drawLine(centre, 0, centre, height * 0.6f, markPaint);
    }
}
