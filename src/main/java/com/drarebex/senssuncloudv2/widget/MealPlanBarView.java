/*
 * Draws a horizontal stacked bar of three nutrient shares over a translucent rounded background
 * that fills the whole view. Callers set carbohydrate, fat, protein and optionally max, then call
 * freshen, because the setters only store values and do not redraw. Each value becomes a pixel
 * width, getWidth()*value/max, and the segments are laid end to end from the left: blue for
 * carbohydrate, red for fat, yellow for protein. onMeasure sizes the band fields and scales the
 * marker bitmap once, but onDraw paints only the stacked bar.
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

public class MealPlanBarView extends View{

    private Context mcontext;

    private Paint paint,paintBg,paintAlpha,paintText;

    private String textHint1,textHint2,textHint3,textHint4;

    private int colorBlue,colorYellow,colorRed,colorOrange;

    private float rectWidth,rectHeight,rectOffset;

    float bitmapX,rectBmiX;

    private int bitmapHeight;
    private int bitmapWidth;

    Rect bounds = new Rect();

    private float rectStartY;


    private Bitmap bitmap;

    private Matrix matrix;

    private boolean firstLoad = true;

    private float carbohydrate=0.0f, fat =0f,protein=0f,sport=0f;

    private float rectOffset2=10;

    /**
     * The value that fills the full width; with the default 100, the shares read as percentages of
     * the bar.
     */
    private float max =100f;


    private float bmi;


    public MealPlanBarView(Context context){
        super(context);
        mcontext = context;
        initView();
    }

    public MealPlanBarView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        mcontext = context;
        initView();
    }

    public MealPlanBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        initView();
    }

    private void initView() {

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        paintBg = new Paint();
        paintBg.setAntiAlias(true);
        paintBg.setStyle(Paint.Style.FILL);
        paintBg.setColor(mcontext.getResources().getColor(R.color.black30));



        paintText = new Paint();
        paintText.setColor(ContextCompat.getColor(mcontext,R.color.white));
        paintText.setAntiAlias(true);

        paintAlpha = new Paint();
        paintAlpha.setAntiAlias(true);
        paintAlpha.setStyle(Paint.Style.FILL);
        paintAlpha.setColor(ContextCompat.getColor(mcontext,R.color.white));
        paintAlpha.setAlpha(150);


        colorBlue = ContextCompat.getColor(mcontext, R.color.skyblue);
        colorOrange = ContextCompat.getColor(mcontext,R.color.orange);
        colorYellow = ContextCompat.getColor(mcontext,R.color.yellow);
        colorRed = ContextCompat.getColor(mcontext,R.color.red);

        textHint1 = getResources().getString(R.string.bodyParameterRange1);
        textHint2 = getResources().getString(R.string.bodyParameterRange0);
        textHint3 = getResources().getString(R.string.bmiRange3);
        textHint4 =  getResources().getString(R.string.bmiRange4);

        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_bar_location);

        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        matrix = new Matrix();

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

        // Integer division floors the padded width to a multiple of four: a width of 403 gives
        // rectWidth 100 and rectHeight 25.
        rectWidth = width/4;
        rectHeight = rectWidth/4;

        // onMeasure can run several times, so the flag scales the bitmap only once, against the
        // first measured rectWidth, rather than rescaling an already scaled copy.
        if(firstLoad){
            bitmap = scaleBitmap(bitmap);
            bitmapHeight = bitmap.getHeight();
            bitmapWidth = bitmap.getWidth();
            firstLoad = false;
        }

        rectOffset = rectHeight;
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
        // Only the width is scaled, to 90% of one band: with rectWidth 100 and a 60 px source, the
        // ratio is 1.5 and the result is 90 px wide, with its height unchanged.
        Float scaleWidthRadio = Float.valueOf(rectWidth).floatValue()/Float.valueOf(width).floatValue()*0.9f;
        matrix.preScale(scaleWidthRadio,1);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        // createBitmap can return the source itself when nothing changes, and recycling it then
        // would destroy the bitmap being returned.
        if (newBM.equals(origin)) {
            return newBM;
        }
        origin.recycle();
        return newBM;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制方块
        canvasRect(canvas);
    }





    private void canvasRect(Canvas canvas) {
        // 绘制第一层背景
        canvas.drawRoundRect(new RectF(0,0,getWidth(),getHeight()),30,30,paintBg);

        paint.setColor(colorBlue);
        // The blue segment runs one view height past its share and the yellow one starts one
        // height early, so their inner rounded ends fall under the square red segment painted
        // last. With width 400, max 100, shares 50, 20 and 30 and height 40: blue spans 0–240,
        // yellow 240–400 and red 200–280.
        canvas.drawRoundRect(new RectF(0,0,getDrawWidth(carbohydrate)+getHeight(),getHeight()),30,30,paint);
        paint.setColor(colorYellow);
        canvas.drawRoundRect(new RectF(getDrawWidth(fat)+getDrawWidth(carbohydrate)-getHeight(),0,getDrawWidth(protein)+getDrawWidth(fat)+getDrawWidth(carbohydrate),getHeight()),30,30,paint);
        paint.setColor(colorRed);
        // Must stay after the yellow draw, and it hides the rounded ends only when the fat segment
        // is at least one view height wide.
        canvas.drawRect(new RectF(getDrawWidth(carbohydrate),0,getDrawWidth(fat)+getDrawWidth(carbohydrate),getHeight()),paint);

    }



    public void setCarbohydrate(float carbohydrate) {
        this.carbohydrate = carbohydrate;
    }

    public void setFat(float fat) {
        this.fat = fat;
    }

    public void setMax(float max) {
        this.max = max;
    }

    public void setProtein(float protein) {
        this.protein = protein;
    }

    /**
     * Measures against the full view width, ignoring padding; max must be nonzero or the width
     * becomes infinite or NaN.
     */
    private float getDrawWidth(float data){
        return  getWidth()*data/max;
    }
    /**
     * Places the marker on four equal bands: under 18.5 it centers on band one and over 28 on band
     * four; otherwise it moves linearly across band two or three. With rectWidth 108 and bmi 21.2,
     * ss is about 2, temp is 2.7*10*2 = 54, and the marker centers at 162, halfway along band two.
     */
    private void LocationX() {
        if (bmi < 18.5f) {
            bitmapX = rectWidth / 2 - (bitmapWidth / 2);
            rectBmiX = 0;
        } else if (bmi > 28f) {
            bitmapX = rectWidth * 3 + rectWidth / 2 - (bitmapWidth / 2);
            rectBmiX = rectWidth * 3;
        } else if (bmi >= 18.5f && bmi < 23.9f) {
            float ss = rectWidth/53.999996f;
            float temp = (bmi-18.5f)*10f*ss;
            bitmapX = rectWidth+temp - (bitmapWidth / 2);
            rectBmiX = rectWidth+temp - rectWidth / 2;
        }else if (bmi >= 23.9f && bmi < 28f) {
            float ss = rectWidth/41.000004f;
            float temp = (bmi-23.9f)*10f*ss;
            bitmapX = rectWidth*2+temp - (bitmapWidth / 2);
            rectBmiX = rectWidth*2+temp - rectWidth / 2;
        }

    }

    /**
     * Only invalidates; onDraw then reads whatever the setters last stored.
     */
    public void freshen(){
        invalidate();
    }
}
