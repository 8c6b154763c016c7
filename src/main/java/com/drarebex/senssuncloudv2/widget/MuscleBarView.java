/*
 * Draws four equal colored bands with a label centered in each, and above them a marker icon and
 * the value text, placed by where bmi falls among three thresholds. setBMI stores the value and
 * reloads the thresholds for the current user, but it does not invalidate, so callers follow it
 * with freshen. onMeasure derives the band width, band height and the top of the band row from the
 * padded width, and scales the marker once. onDraw paints the marker and value first, then the
 * bands, then the labels, so the labels sit on top of the colors.
 */
package com.drarebex.senssuncloudv2.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv3.bean.CountMetricalData;

public class MuscleBarView extends View{
    private Context mcontext;

    private Paint paint,paintAlpha,paintText;

    private String textHint1,textHint2,textHint3,textHint4;

    private int colorBlue, colorGreen,colorYellow,colorRed;

    private float rectWidth,rectHeight,rectOffset;

    float bitmapX,rectBmiX;

    private int bitmapHeight;
    private int bitmapWidth;

    Rect bounds = new Rect();

    private float rectStartY;


    private Bitmap bitmap;

    private Matrix matrix;

    private boolean firstLoad = true;

    private float bmi;

    float [] range;


    /**
     * These defaults apply until setBMI receives a non-null range, and any later call may replace
     * them.
     */
    float lowValue = 18.5f, normalValue = 23.9f, highValue = 28.0f;

    public MuscleBarView(Context context){
        super(context);
        mcontext = context;
        initView();
    }

    public MuscleBarView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        mcontext = context;
        initView();
    }

    public MuscleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        initView();
    }

    private void initView() {

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);


        paintText = new Paint();
        paintText.setColor(ContextCompat.getColor(mcontext,R.color.white));
        paintText.setAntiAlias(true);

        paintAlpha = new Paint();
        paintAlpha.setAntiAlias(true);
        paintAlpha.setStyle(Paint.Style.FILL);
        paintAlpha.setColor(ContextCompat.getColor(mcontext,R.color.white));
        paintAlpha.setAlpha(150);


        colorBlue = ContextCompat.getColor(mcontext, R.color.skyblue);
        colorGreen = ContextCompat.getColor(mcontext,R.color.green);
        colorYellow = ContextCompat.getColor(mcontext,R.color.yellow);
        colorRed = ContextCompat.getColor(mcontext,R.color.red);

        textHint1 = getResources().getString(R.string.bodyParameterRange1);
        textHint2 = getResources().getString(R.string.bodyParameterRange0);
        textHint3 = getResources().getString(R.string.bodyParameterRange3);
        textHint4 =  getResources().getString(R.string.bodyParameterRange4);

        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_bar_location);

        matrix = new Matrix();
        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        initParams();
    }

    private void initParams() {
        int width = getMeasuredWidth()-getPaddingLeft()-getPaddingRight();
        int height = getMeasuredHeight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        // Integer division floors the padded width: 403 gives bands 100 wide and 25 high. The
        // bands are still drawn from x 0, not from the left padding.
        rectWidth = width/4;
        rectHeight = rectWidth/4;

        // Scales the marker only on the first measure, against that pass's band width; later
        // passes reuse the scaled copy.
        if(firstLoad){
            bitmap = scaleBitmap(bitmap);
            bitmapHeight = bitmap.getHeight();
            bitmapWidth = bitmap.getWidth();
            firstLoad = false;
        }

        rectOffset = rectHeight;
        // The bands start below a top margin of one band height plus 1.2 marker heights, leaving
        // room for what canvasLocation draws.
        rectStartY = rectHeight+bitmapHeight*1.2f;

    }
    /**
     * 缩放Bitmap
     * @param origin
     * @return
     */
    private Bitmap scaleBitmap(Bitmap origin) {
        if (origin == null) {
            return null;
        }
        int height = origin.getHeight();
        int width = origin.getWidth();
        Matrix matrix = new Matrix();
        // Only the width changes, to 90% of one band, so the marker never spans a whole band.
        Float scaleWidthRadio = Float.valueOf(rectWidth).floatValue()/Float.valueOf(width).floatValue()*0.9f;
        matrix.preScale(scaleWidthRadio,1);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        // createBitmap may hand back the source unchanged, and recycling it then would destroy the
        // returned bitmap.
        if (newBM.equals(origin)) {
            return newBM;
        }
        origin.recycle();
        return newBM;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制文字
        canvasLocation(canvas);
        // 绘制方块
        canvasRect(canvas);

        canvasText(canvas);

    }





    private void canvasRect(Canvas canvas) {


        // 绘制方块边框1
        paint.setColor(colorBlue);
        // Bands one and four are rounded and overhang their neighbours by rectOffset, one band
        // height. The square green and yellow bands drawn later cover those overhangs, so only the
        // bar's two outer ends look rounded.
        canvas.drawRoundRect(new RectF(0,rectStartY,rectWidth+rectOffset,rectStartY+rectHeight),30,30,paint);

        // 绘制方块边框2
        paint.setColor(colorGreen);
        canvas.drawRect(new RectF(rectWidth,rectStartY,rectWidth*2,rectStartY+rectHeight),paint);

        // 绘制方块边框3
        paint.setColor(colorRed);
        canvas.drawRoundRect(new RectF(rectWidth*3-rectOffset,rectStartY,rectWidth*4,rectStartY+rectHeight),30,30,paint);

        paint.setColor(colorYellow);
        // Yellow must be drawn after red, because red's rounded rectangle reaches rectOffset into
        // the third band.
        canvas.drawRect(new RectF(rectWidth*2,rectStartY,rectWidth*3,rectStartY+rectHeight),paint);

    }

    private void canvasText(Canvas canvas) {

        paintText.setTextSize(rectHeight*0.7f);
        paintText.getTextBounds(textHint1,0,textHint1.length(),bounds);
        // The x value centers the text on its band, and the y value sets the text's measured box
        // on the band's vertical middle. The shared bounds rect is refilled before each label.
        canvas.drawText(textHint1,rectWidth/2-bounds.width()/2,rectStartY+rectHeight/2+bounds.height()/2,paintText);

        paintText.getTextBounds(textHint2,0,textHint2.length(),bounds);
        canvas.drawText(textHint2,rectWidth+rectWidth/2-bounds.width()/2,rectStartY+rectHeight/2+bounds.height()/2,paintText);

        paintText.getTextBounds(textHint3,0,textHint3.length(),bounds);
        canvas.drawText(textHint3,rectWidth*2+rectWidth/2-bounds.width()/2,rectStartY+rectHeight/2+bounds.height()/2,paintText);

        paintText.getTextBounds(textHint4,0,textHint4.length(),bounds);
        canvas.drawText(textHint4,rectWidth*3+rectWidth/2-bounds.width()/2,rectStartY+rectHeight/2+bounds.height()/2,paintText);

    }
    private void canvasLocation(Canvas canvas) {
        paintText.setTextSize(rectHeight*0.7f);
        // 绘制上面bmi的值
        LocationX();
        // A zero bmi shows only "%", while 21.5 shows "21.5%". Float concatenation prints Java's
        // shortest form, so the decimal count varies.
        String hint = bmi==0?"":bmi+"";
        hint +="%";
        paintText.getTextBounds(hint,0,hint.length(),bounds);

        // rectBmiX is the left edge of a band-wide box centered on the marker, so adding half a
        // band centers the text over the marker.
        canvas.drawText(hint,rectBmiX+rectWidth/2-bounds.width()/2,rectHeight/2+bounds.height()/2+rectHeight+bitmapHeight/3,paintText);

        matrix.reset();
        // The marker's top sits at rectHeight plus 0.15 marker heights, so its bottom ends 0.05
        // marker heights above rectStartY.
        matrix.postTranslate(bitmapX, rectHeight+ bitmapHeight*0.15f);
        canvas.drawBitmap(bitmap,matrix,paint);
    }
    /**
     * Below lowValue, the marker is centered on band one; above highValue, it is centered on band
     * four. Between thresholds, it moves linearly across band two or three. A NaN bmi matches no
     * branch and keeps the previous position.
     */
    private void LocationX() {
        if (bmi < lowValue) {
            bitmapX = rectWidth / 2 - (bitmapWidth / 2);
            rectBmiX = 0;
        } else if (bmi > highValue) {
            bitmapX = rectWidth * 3 + rectWidth / 2 - (bitmapWidth / 2);
            rectBmiX = rectWidth * 3;
        } else if (bmi >= lowValue && bmi < normalValue) {
            // With thresholds 18.5, 23.9 and 28, rectWidth 100 and bmi 21.2: ss is 100/54, temp is
            // 27*ss = 50, bitmapX is 150 minus half the marker, and rectBmiX is 100. The factor 10
            // cancels out.
            float ss = rectWidth/((normalValue-lowValue)*10f);
            float temp = (bmi-lowValue)*10f*ss;
            bitmapX = rectWidth+temp - (bitmapWidth / 2);
            rectBmiX = rectWidth+temp - rectWidth / 2;
        }else if (bmi >= normalValue && bmi <= highValue) {
            float ss = rectWidth/((highValue-normalValue)*10f);
            float temp = (bmi-normalValue)*10f*ss;
            bitmapX = rectWidth*2+temp - (bitmapWidth / 2);
            rectBmiX = rectWidth*2+temp - rectWidth / 2;
        }

    }

    /**
     * Reads entries 1 to 3 of the FAT range for the current user, so a non-null range needs at
     * least four entries; a null range keeps the previous thresholds.
     */
    public void setBMI(float bmi){
        this.bmi = bmi;
        range = CountMetricalData.GetRange(CountMetricalData.Mode.FAT, MyApp.getCurrentUser(getContext()));
        if(range != null){
            lowValue = range[1];
            normalValue = range[2];
            highValue = range[3];
        }
    }

    /**
     * Only schedules a redraw; call it after setBMI so the new value and thresholds are shown.
     */
    public void freshen(){
        invalidate();
    }
}
