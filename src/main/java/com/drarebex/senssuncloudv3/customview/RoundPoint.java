/*
 * Draws an anti-aliased filled circle centred in the view and sized to its shorter side. The
 * colour starts black, and setColor changes it and redraws.
 */
package com.drarebex.senssuncloudv3.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A chart marker's dot: a filled circle in its colour.
 */
public class RoundPoint extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
    }

    public void setColor(int color) {
        paint.setColor(color);
        // Without invalidate, the new colour would show only at the next unrelated redraw.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the shorter side, so a 20x10 px view gets a circle of radius 5
        // centred at (10, 5).
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}
