/*
 * Draws a horizontal BMI scale of four equal coloured segments, each with a centred label, plus a
 * marker bitmap and a "BMI:" caption above the bar that slide to the current value. onMeasure
 * keeps the width given by the parent and, through initParams, derives the segment size, bar
 * height and the view's own height from it. onDraw then uses those sizes to draw the caption and
 * marker first, then the segments, then the segment labels. Callers set the value with setBMI and
 * must call freshen to redraw.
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

public class BMIView extends View {


    private int colorBlue;
    private int colorYellow;
    private int colorRed;
    private int colorGreen;

    private float rectHeight;
    private float rectWidth;

    private Paint paint;
    private Paint paintText;
    private Paint paintAlpha;

    private Bitmap bitmap;
    private Matrix matrix;
    private int bitmapWidth;
    private int bitmapHeight;
    private boolean firstLoad = true; // 第一次进入
    /**
     * How far the two rounded end segments reach under their inner neighbour; initParams sets it
     * to the bar height.
     */
    private float rectOffset;
    /**
     * Top of the coloured bar, below the room reserved for the caption and marker.
     */
    private float rectStartY;

    private float bmi;

    private  String textHint1;
    private  String textHint2;
    private  String textHint3;
    private  String textHint4;

    /**
     * Left edge of the marker bitmap, written by LocationX on each draw and read in
     * canvasLocation.
     */
    float bitmapX ;

    /**
     * Left edge of a segment-wide box centred on the marker, used to centre the caption over it.
     */
    float rectBmiX ;

    /**
     * Scratch rectangle reused for every text measurement, so each getTextBounds call overwrites
     * the previous result.
     */
    Rect bounds = new Rect();

    private Context mcontext;

    public BMIView(Context context) {
        super(context);
        mcontext=context;
        initView();
    }

    public BMIView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext=context;
        initView();
    }

    public BMIView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mcontext=context;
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
        // (int)(100*1.5) is 150 of 255, about 59% opacity.
        paintAlpha.setAlpha((int)(100*1.5));


        colorBlue=ContextCompat.getColor(mcontext,R.color.skyblue);
        colorGreen=ContextCompat.getColor(mcontext,R.color.green);
        colorYellow=ContextCompat.getColor(mcontext,R.color.yellow);
        colorRed=ContextCompat.getColor(mcontext,R.color.red);

        // 设置文字提示
        textHint1 = getResources().getString(R.string.bodyParameterRange1);
        // One label per segment, left to right: blue, green, yellow, red.
        textHint2 = getResources().getString(R.string.bodyParameterRange0);
        textHint3 = getResources().getString(R.string.bmiRange3);
        textHint4 = getResources().getString(R.string.bmiRange4);

        // Kept at its decoded size until the first measure pass scales it to the segment width in
        // initParams.
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_bar_location);
        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        matrix = new Matrix();



    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The sizes depend on the measured width, so they are recomputed on every measure pass
        // before the height is set.
        initParams();
        // The height fits caption, marker and bar: with width 1000 and a 40-pixel marker,
        // rectHeight is 62.5, rectStartY is 110.5 and the height is ceil(173) = 173.
        setMeasuredDimension(getMeasuredWidth(), (int) Math.ceil(rectStartY + rectHeight));
    }

    /**
     * 初始化相关值
     */
    private void initParams() {
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();

        // width is an int, so width / 4 truncates before it becomes a float; a width of 1003 gives
        // 250.
        rectWidth = width / 4;
        rectHeight = rectWidth / 4.0f;

        // The marker is scaled only on the first pass, using that pass's rectWidth; later width
        // changes keep its size.
        if (firstLoad) {
            bitmap = scaleBitmap(bitmap);
            bitmapHeight = bitmap.getHeight();
            bitmapWidth = bitmap.getWidth();
            firstLoad = false;
        }

        rectOffset = rectHeight;
        // The marker is drawn at y = rectHeight + 0.2 × bitmapHeight, so its bottom lands exactly
        // on rectStartY.
        rectStartY = rectHeight + bitmapHeight * 1.2f;

    }

    /**
     * 缩放图片大小
     */
    private Bitmap scaleBitmap(Bitmap bitmap) {
        if (null == bitmap) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        //按照倍数来压缩
        float widthScale = Float.valueOf(rectWidth).floatValue() / Float.valueOf(w).floatValue(); // 宽度缩放倍数
        // Only the width shrinks, to 90% of one segment; the height stays as decoded.
        matrix.preScale(widthScale * 0.9f, 1f);
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, false);
        // createBitmap can return the source itself when nothing changes, and that instance must
        // not be recycled.
        if (newBitmap.equals(bitmap)) {
            return newBitmap;
        }
        bitmap.recycle();
        return newBitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Because of this order, the segments are painted after the marker, and the labels last,
        // on top of the segments.
        canvasLocation(canvas);

        canvasRect(canvas);

        canvasText(canvas);


    }

    /**
     * 四个矩形框
     */
    private void canvasRect(Canvas canvas) {
        // Blue reaches rectOffset into green's box and is drawn first; green then covers its right
        // end, so only the outer corners stay rounded.
        paint.setColor(colorBlue);
        RectF rectOne = new RectF(0, rectStartY, rectWidth + rectOffset, rectStartY + rectHeight);
        canvas.drawRoundRect(rectOne, 30, 30, paint);

        paint.setColor(colorGreen);
        RectF rectTwo = new RectF(rectWidth, rectStartY, rectWidth * 2, rectStartY + rectHeight);
        canvas.drawRect(rectTwo, paint);

        // Red likewise reaches rectOffset into yellow's box and is drawn before yellow, which
        // covers red's inner rounded end.
        paint.setColor(colorRed);
        RectF rectThree = new RectF(rectWidth * 3 - rectOffset, rectStartY, rectWidth * 4, rectStartY + rectHeight);
        canvas.drawRoundRect(rectThree, 30, 30, paint);

        paint.setColor(colorYellow);
        RectF rectFour = new RectF(rectWidth * 2, rectStartY, rectWidth * 3, rectStartY + rectHeight);
        canvas.drawRect(rectFour, paint);
    }

    /**
     * 框中的4个解释文字
     */
    private void canvasText(Canvas canvas) {
        // Each label is centred in its segment: x is the segment centre minus half the text width,
        // and the baseline sits half the text height below the bar's middle.
        paintText.setTextSize(rectHeight*0.7f);
        paintText.getTextBounds(textHint1, 0, textHint1.length(), bounds);
        canvas.drawText(textHint1, rectWidth / 2.0f - bounds.width() / 2, rectStartY + rectHeight / 2.0f + bounds.height() / 2, paintText);

        paintText.getTextBounds(textHint2, 0, textHint2.length(), bounds);
        canvas.drawText(textHint2, rectWidth + rectWidth / 2.0f - bounds.width() / 2, rectStartY + rectHeight / 2.0f + bounds.height() / 2, paintText);

        paintText.getTextBounds(textHint3, 0, textHint3.length(), bounds);
        canvas.drawText(textHint3, rectWidth * 2 + rectWidth / 2.0f - bounds.width() / 2, rectStartY + rectHeight / 2.0f + bounds.height() / 2, paintText);

        paintText.getTextBounds(textHint4, 0, textHint4.length(), bounds);
        canvas.drawText(textHint4, rectWidth * 3 + rectWidth / 2.0f - bounds.width() / 2, rectStartY + rectHeight / 2.0f + bounds.height() / 2, paintText);
    }

    /**
     * 色块上面的bmi文字和定位图标
     */
    private void canvasLocation(Canvas canvas) {
        paintText.setTextSize(rectHeight*0.7f);
        // Sets bitmapX and rectBmiX before they are used below.
        LocationX(); // 计算x坐标

        // bmi 值
        String bmiValue ;
        // A value of 0 shows just "BMI:" and places the marker in the first segment.
        if(bmi==0){
            bmiValue="";
        }else{
            bmiValue=""+bmi;
        }

        paintText.getTextBounds("BMI:"+bmiValue, 0,("BMI:"+bmiValue).length(), bounds);
        // The caption is centred on rectBmiX + rectWidth / 2, which is the marker centre for the
        // middle ranges; bitmapHeight / 3 is integer division.
        canvas.drawText("BMI:"+bmiValue,rectBmiX+rectWidth / 2.0f - bounds.width() / 2,rectHeight / 2.0f + bounds.height() / 2+rectHeight+bitmapHeight/3, paintText);

        // The matrix is shared across draws, so it is reset before the new translation.
        matrix.reset();
        matrix.postTranslate(bitmapX, rectHeight + bitmapHeight * 0.2f);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    /**
     * Below 18.5 the marker is pinned to the center of the first segment, and at 28 or above to the
     * center of the last. In between it moves linearly across the second or third segment. With
     * rectWidth 250, BMI 21.2 gives 250 / 54 × 27 = 125, so the marker centers at 375, mid-green.
     */
    private void LocationX() {
        if (bmi < 18.5f) {
            bitmapX = rectWidth / 2.0f - bitmapWidth / 2;
            rectBmiX = 0;
        } else if (bmi >= 28) {
            bitmapX = rectWidth * 3 + rectWidth / 2.0f - bitmapWidth / 2;
            rectBmiX = rectWidth * 3;
        } else if (bmi >= 18.5f && bmi < 23.9f) {
            // Pixels per 0.1 BMI across the green segment.
            float widthOneBMIScale = rectWidth / ((23.9f - 18.5f) * 10); // bmi 值对应的宽度
            float widthOne = (bmi - 18.5f) * 10 * widthOneBMIScale;
            bitmapX = rectWidth + widthOne - bitmapWidth / 2;
            // Half a segment left of the marker centre, so the caption box is centred on the
            // marker.
            rectBmiX = rectWidth + widthOne-rectWidth / 2.0f;
        } else if (bmi >= 23.9f && bmi < 28.0f) {
            float widthOneBMIScale = rectWidth / ((28.0f - 23.9f) * 10);
            float widthOne = (bmi - 23.9f) * 10 * widthOneBMIScale;
            bitmapX = rectWidth * 2 + widthOne - bitmapWidth / 2;
            rectBmiX = rectWidth * 2 + widthOne-rectWidth / 2.0f;
        }
    }

    /**
     * Stores the value only; call freshen to redraw.
     */
    public void setBMI(float bmi){
        this.bmi = bmi;
    }

    public void  freshen(){
        this.invalidate();
    }

}
