/*
 * Draws each cell of a month grid for the calendar view base class, which calls back into it with
 * a canvas and the cell's top-left corner. A selected cell gets an inset filled square, a cell
 * with a scheme gets a lock icon stretched over the same inset area, and the day number is painted
 * over either with a paint chosen from selection, scheme, today, current month and range. The
 * constructor sizes its paints and switches the view to a software layer before use.
 */
package com.drarebex.senssuncloudv2.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.drarebex.senssuncloudv2.R;

public class DrarebexMonthView extends MonthView {


    /**
     * Text paint sized to 8 dp; only getTextWidth measures with it.
     */
    private Paint mTextPaint = new Paint();

    /**
     * 标记的文本
     */
    private Paint mSchemeBasicPaint = new Paint();
    private float mRadio;
    private int mPadding;
    private float mSchemeBaseLine;

    public DrarebexMonthView(Context context) {
        super(context);

        mTextPaint.setTextSize(dipToPx(context, 8));
        mTextPaint.setColor(context.getResources().getColor(R.color.white));
        mTextPaint.setAntiAlias(true);
        mTextPaint.setFakeBoldText(true);

        mSchemeBasicPaint.setAntiAlias(true);
        mSchemeBasicPaint.setStyle(Paint.Style.FILL);
        mSchemeBasicPaint.setTextAlign(Paint.Align.CENTER);
        mSchemeBasicPaint.setFakeBoldText(true);

        // Pixel sizes are fixed once here from display density, so cell drawing never recomputes
        // them.
        mRadio = dipToPx(getContext(), 7);
        mPadding = dipToPx(getContext(), 4);
        Paint.FontMetrics metrics = mSchemeBasicPaint.getFontMetrics();
        mSchemeBaseLine = mRadio - metrics.descent + (metrics.bottom - metrics.top) / 2 + dipToPx(getContext(), 1);


        // software layer so the blur mask filter is applied
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, mSchemeBasicPaint);
        BlurMaskFilter filter = new BlurMaskFilter(25, BlurMaskFilter.Blur.SOLID);
        mSchemeBasicPaint.setMaskFilter(filter);

    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // The paint comes from the base class, so forcing FILL here affects every later use of it.
        mSelectedPaint.setStyle(Paint.Style.FILL);
        // Insets the square by mPadding on all four sides of the cell, leaving a gap between
        // neighbouring selected cells.
        canvas.drawRect(mPadding + x, mPadding + y, x + mItemWidth - mPadding,
                y + mItemHeight - mPadding, mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        final int cx = mItemWidth / 2;
        final int cy = mItemHeight / 2;

        mSchemeBasicPaint.setColor(calendar.getSchemeColor());
        // The icon is decoded again on every scheme cell drawn.
        Bitmap rateIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_lock_in_start);


        Matrix m = new Matrix();
        Paint paint = new Paint();
        Float a = Float.valueOf(mItemWidth - mPadding);
        Float b = Float.valueOf(mItemHeight - mPadding);
        float size;
        // Picks the smaller inset side so the icon fits the cell, e.g. a 100x80 cell with 4 px
        // padding gives a=96, b=76, so size=76.
        if (a > b) {
            size = (mItemHeight) - mPadding;
        } else {
            size = (mItemWidth) - mPadding;
        }
        float d = Float.valueOf(size);
        // Separate x and y factors stretch the icon to exactly size by size; a 38x38 icon with
        // size 76 gives s=s2=2.
        float s = d / Float.valueOf(rateIcon.getWidth());
        float s2 = d / Float.valueOf(rateIcon.getHeight());
        m.postScale(s, s2);

        // Translation follows scaling so the offset is not itself scaled, putting the icon's
        // corner at the padded cell corner.
        m.postTranslate(x + mPadding, y + mPadding);
        canvas.drawBitmap(rateIcon, m, paint);

    }

    private float getTextWidth(String str) {

        return mTextPaint.measureText(str);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        final int cx = x + mItemWidth / 2;
        final int top = mItemHeight / 6;

        boolean isInRange = isInRange(calendar);
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    mTextBaseLine + y,
                    mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx,
                    mTextBaseLine + y,
                    calendar.isCurrentMonth() && isInRange ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            // Today takes precedence over the month and range checks, so it keeps its own paint
            // even when out of range.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + y,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() && isInRange ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

    private static int dipToPx(Context context, float dip) {
        // Adding 0.5 before truncating rounds to nearest, e.g. 7 dp at density 2.75 is 19.25 + 0.5
        // = 19.75, which gives 19 px.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

}
