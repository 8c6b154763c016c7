/*
 * Draws a horizontal scale of three coloured segments with a label above each, the boundary values
 * below, and a marker bitmap placed along the bar for a given reading. SetInfo stores the reading
 * and boundary array and requests a redraw; onDraw then divides the view width evenly by the
 * number of boundaries minus one and maps the reading linearly into the segment it falls in.
 * SetInfo must run before the first draw, since onDraw reads ranges unconditionally.
 */
package com.drarebex.senssuncloudv2.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.drarebex.senssuncloudv2.R;
import com.util.dip2px.DensityUtil;

import java.util.Locale;

@SuppressLint("DrawAllocation")
public class RangeView4 extends View {

    private float[] ranges;
    private Paint rectPaint;

    private float pointNum;

    private Paint textPaint;

    private Bitmap pointBitmap;
    private Paint pointPaint;

    /**
     * Label and value text size, and also the baseline of the top labels.
     */
    private int numSize = DensityUtil.sp2px(getContext(), 14);

    /**
     * Vertical offset of the marker top and of the bar below it.
     */
    private int IntervalSize = DensityUtil.sp2px(getContext(), 16);
    /**
     * Target marker width in pixels; initView scales the bitmap to it.
     */
    private int pointSize = DensityUtil.dip2px(getContext(), 16);

    public RangeView4(Context context) {
        this(context, null);
    }

    public RangeView4(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeView4(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initPoint();
    }

    private void initView() {
        pointBitmap = BitmapFactory.decodeResource(getResources(),
                R.mipmap.ic_range_point2);
        // One factor for both axes keeps the marker's aspect ratio, e.g. 44 px target over an 88
        // px source gives 0.5.
        float s = Float.valueOf(pointSize) / Float.valueOf(pointBitmap.getWidth());

        Matrix matrix = new Matrix();
        matrix.postScale(s, s);
        pointBitmap = Bitmap.createBitmap(pointBitmap, 0, 0,
                pointBitmap.getWidth(), pointBitmap.getHeight(), matrix, true);
    }

    private void initPoint() {
        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.STROKE);
        pointPaint.setColor(getResources().getColor(R.color.curr_bg1));

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(numSize);
        textPaint.setColor(getResources().getColor(R.color.normalTextColor));
    }

    public void SetInfo(float pointNum, float[] ranges) {
        this.ranges = ranges;
        this.pointNum = pointNum;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int viewWidth = getWidth();
        int viewHeight = getHeight();

        // Integer division; with viewWidth 300 and four boundaries each segment is 100 px, and
        // fewer than two boundaries makes the divisor zero.
        int width = viewWidth / (ranges.length - 1);

        int rectHeight = DensityUtil.dip2px(getContext(), 8);
        int rectRaduis = DensityUtil.dip2px(getContext(), 5);

        // Left segment: square on the right, with both left corners rounded by quadratic curves of
        // radius rectRaduis.
        Path p = new Path();
        p.moveTo(width, rectHeight / 2 + IntervalSize);
        p.lineTo(rectRaduis, rectHeight / 2 + IntervalSize);
        p.quadTo(0, rectHeight / 2 + IntervalSize, 0, rectHeight / 2 + IntervalSize + rectRaduis);
        p.lineTo(0, rectHeight / 2 + IntervalSize + rectHeight - rectRaduis);
        p.quadTo(0, rectHeight / 2 + IntervalSize + rectHeight, rectRaduis, rectHeight / 2 + IntervalSize + rectHeight);
        p.lineTo(width, rectHeight / 2 + IntervalSize + rectHeight);
        p.close();
        rectPaint.setColor(getResources().getColor(R.color.range_color8));
        canvas.drawPath(p, rectPaint);

        RectF rect = new RectF(width, rectHeight / 2 + IntervalSize, width * 2, rectHeight / 2 + rectHeight + IntervalSize);
        rectPaint.setColor(getResources().getColor(R.color.range_color9));
        canvas.drawRect(rect, rectPaint);

        // Right segment mirrors the left one, rounding the corners at width * 3.
        Path p2 = new Path();
        p2.moveTo(width * 2, rectHeight / 2 + IntervalSize);
        p2.lineTo(width * 3 - rectRaduis, rectHeight / 2 + IntervalSize);
        p2.quadTo(width * 3, rectHeight / 2 + IntervalSize, width * 3, rectHeight / 2 + IntervalSize + rectRaduis);
        p2.lineTo(width * 3, rectHeight / 2 + IntervalSize + rectHeight - rectRaduis);
        p2.quadTo(width * 3, rectHeight / 2 + IntervalSize + rectHeight, width * 3 - rectRaduis, rectHeight / 2 + IntervalSize + rectHeight);
        p2.lineTo(width * 2, rectHeight / 2 + IntervalSize + rectHeight);
        p2.close();
        rectPaint.setColor(getResources().getColor(R.color.range_color6));
        canvas.drawPath(p2, rectPaint);

        // Each value is centred on the boundary it marks by shifting left half its measured width.
        canvas.drawText(String.format(Locale.CHINA, "%.2f", ranges[1]), width - textPaint.measureText(String.format(Locale.CHINA, "%.2f", ranges[1])) / 2, pointSize * 2 + IntervalSize, textPaint);
        canvas.drawText(String.format(Locale.CHINA, "%.2f", ranges[2]), width * 2 - textPaint.measureText(String.format(Locale.CHINA, "%.2f", ranges[2])) / 2, pointSize * 2 + IntervalSize, textPaint);

        // Segment labels are centred at width / 2 within each of the three segments.
        canvas.drawText(getContext().getString(R.string.bodyParameterRange2), width / 2 - textPaint.measureText(getContext().getString(R.string.bodyParameterRange2)) / 2, numSize, textPaint);
        canvas.drawText(getContext().getString(R.string.bodyParameterRange3), width / 2 + width - textPaint.measureText(getContext().getString(R.string.bodyParameterRange3)) / 2, numSize, textPaint);
        canvas.drawText(getContext().getString(R.string.state10), width / 2 + width * 2 - textPaint.measureText(getContext().getString(R.string.state10)) / 2, numSize, textPaint);


        int width2 = viewWidth / (ranges.length - 1);

        float size1 = 0;

        if (pointNum > 0) {
            if (ranges.length >= 3) {
                if (pointNum > ranges[0] && pointNum < ranges[1]) {
                    // The first segment is scaled as if it starts at zero, e.g. ranges[1] 18.5 and
                    // pointNum 9.25 with width2 100 gives 50.
                    size1 = (width2 / (ranges[1])) * (pointNum);
                } else if (pointNum >= ranges[1] && pointNum < ranges[2]) {
                    // Interpolates inside the second segment, e.g. ranges {0, 18.5, 24, 28},
                    // width2 100, pointNum 21 gives 100 + (100 / 5.5) * 2.5 ≈ 145.5.
                    size1 = width2 + (width2 / (ranges[2] - ranges[1])) * (pointNum - ranges[1]);
                } else if (pointNum >= ranges[ranges.length - 1]) {
                    // At or above the last range value the marker is pinned 10 dp from the right edge.
                    size1 = viewWidth - DensityUtil.dip2px(getContext(), 10);
                }
            }
            // These checks run after the first block, so they set the position for values between
            // later boundaries; a reading at or below ranges[0] keeps size1 at 0.
            if (ranges.length >= 4) {
                if (pointNum >= ranges[2] && pointNum < ranges[3]) {
                    size1 = width2 * 2 + (width2 / (ranges[3] - ranges[2])) * (pointNum - ranges[2]);
                }
            }
            if (ranges.length >= 5) {
                if (pointNum >= ranges[3] && pointNum < ranges[4]) {
                    size1 = width2 * 3 + (width2 / (ranges[4] - ranges[3])) * (pointNum - ranges[3]);
                }
            }
            // Subtracting half the marker width centres the bitmap horizontally on the computed
            // position.
            canvas.drawBitmap(pointBitmap, size1 - pointSize / 2, IntervalSize, pointPaint);
        }

    }
}
