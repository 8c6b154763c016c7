/*
 * Shows a weight value as a rotatable wheel image with the number, and optionally its unit, drawn
 * in the middle of a square area. Dragging around the centre turns the wheel: calcAngle gives the
 * finger's angle, onTouchEvent passes each change to IncreaseAngle, and IncreaseAngle maps
 * rotateAngle to a value snapped to interval steps and clamped to minTemp..maxTemp. The mapping is
 * rotateAngle = 18 * angleRate * (temperature - minTemp), which is 36 degrees per unit with the
 * default angleRate of 2. setTemp supplies the range, step and starting value. On release the
 * wheel snaps to the stepped value and the listener receives it.
 */
package com.drarebex.senssuncloudv2.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.drarebex.dbgreendao.model.UserSet;
import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.UserSetRepository;
import com.drarebex.senssuncloudv3.bean.CountWeight;
import com.util.dip2px.DensityUtil;

import java.math.BigDecimal;

public class WheelImageView extends View {

    private Paint buttonPaint;// 画笔
    private Paint tempPaint;// 画笔
    private Paint unitPaint;// 画笔
    private int width;
    private int height;

    /**
     * Value shown in the centre; IncreaseAngle keeps it within minTemp..maxTemp.
     */
    private float temperature = 15.0f;
    private int minTemp = 15;
    private int maxTemp = 2400;
    private int angleRate = 2;
    private PaintFlagsDrawFilter paintFlagsDrawFilter;
    private Bitmap buttonImage;
    private Bitmap buttonImagePoint;
    /**
     * Text sizes in pixels; setTemp can replace TextSize and then rebuilds the paints through
     * init.
     */
    private int TextSize = DensityUtil.sp2px(getContext(), 80);
    private int UnitSize = DensityUtil.sp2px(getContext(), 18);
    private boolean isDown;
    private boolean isMove;
    /**
     * Finger angle in degrees at the last touch event, used to turn each move into an increment.
     */
    private float currentAngle;
    /**
     * While dragging, this holds the raw accumulated angle; on release it is recomputed from the
     * snapped value.
     */
    private float rotateAngle;//旋转角度
    private boolean isUnit = false;
    /**
     * Step the value snaps to; only setTemp sets it.
     */
    private float interval;

    public float getTemperature() {
        return temperature;
    }


    public WheelImageView(Context context) {
        this(context, null);
    }

    public WheelImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        buttonImage = BitmapFactory.decodeResource(getResources(), R.mipmap.img_wheel);
        buttonImagePoint = BitmapFactory.decodeResource(getResources(), R.mipmap.img_wheel_point);
        init();
    }

    /**
     * Builds the paints from the current TextSize and UnitSize; number and unit share the app's
     * number typeface and colour.
     */
    private void init() {
        buttonPaint = new Paint();
        paintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        tempPaint = new Paint();
        tempPaint.setAntiAlias(true);
        tempPaint.setTextSize(TextSize);
        tempPaint.setTypeface(MyApp.NumFontTypeFace);
        tempPaint.setColor(ContextCompat.getColor(getContext(), R.color.btn_blue_main));
        tempPaint.setStyle(Paint.Style.FILL);

        unitPaint = new Paint();
        unitPaint.setAntiAlias(true);
        unitPaint.setTextSize(UnitSize);
        unitPaint.setTypeface(MyApp.NumFontTypeFace);
        unitPaint.setColor(ContextCompat.getColor(getContext(), R.color.btn_blue_main));
        unitPaint.setStyle(Paint.Style.FILL);

    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The shorter side is used for both, so the wheel is scaled to a square, and calcAngle
        // measures from (width/2, height/2).
        height = width = Math.min(h, w);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The wheel is drawn first so the text lies on top of it.
        drawButton(canvas);
        drawTemp(canvas);
    }

    private void drawButton(Canvas canvas) {

        // 获取图片宽度
        int width = buttonImage.getWidth();
        int height = buttonImage.getHeight();

        Matrix matrix1 = new Matrix();
        // Scales the bitmap to the square side, with 10.0f keeping the division in float. The
        // result replaces buttonImage, so after the first draw the factor is 1 unless the size
        // changes.
        matrix1.postScale(this.width * 10.0f / width / 10, this.height * 10.0f / height / 10); //长和宽放大缩小的比例
        buttonImage = Bitmap.createBitmap(buttonImage, 0, 0, width, height, matrix1, true);


        int width2 = buttonImage.getWidth();
        int height2 = buttonImage.getHeight();


        Matrix matrix = new Matrix();

        //重新设置图片在画布上的位置，居中
        matrix.setTranslate(width2 / 2, height2 / 2);

        // Together with the translations around it, this moves points by minus half the size,
        // rotates them, and moves them back, so the bitmap turns about its own centre.
        matrix.preRotate(rotateAngle);

        //先往左上偏移，要不然就以右下角为中心点去旋转了
        matrix.preTranslate(-width2 / 2, -height2 / 2);

        //然后再往右下平移，显示到view的中心位置
        matrix.postTranslate((this.width - width2) / 2, (this.height - height2) / 2);

        // Smooths the edges of the rotated bitmap.
        canvas.setDrawFilter(paintFlagsDrawFilter);
        canvas.drawBitmap(buttonImage, matrix, buttonPaint);
    }


    private void drawTemp(Canvas canvas) {

        canvas.save();
        // Moves the origin to the view centre so the text is laid out around (0,0); restore undoes
        // this.
        canvas.translate(getWidth() / 2, getHeight() / 2);

        // The unit setting is read on every draw; when nothing is stored, a new UserSet supplies
        // the default unit.
        UserSet userSet = UserSetRepository.getUserSetForUserId(getContext());
        if (userSet == null) {
            userSet = new UserSet();
        }

        float temp2;

        CountWeight countWeight = new CountWeight(temperature, "KG");
        // Units 1 and 2 convert kilograms to pounds at one decimal, 3 shows twice the kilogram
        // value, and any other value shows kilograms.
        switch (userSet.getWeightUnit()) {
            case 1:
                temp2 = Float.valueOf(CountWeight.getLbWeight("%.1f", temperature));
                break;
            case 2:
                temp2 = Float.valueOf(CountWeight.getLbWeight("%.1f", temperature));
                break;
            case 3:
                temp2 = countWeight.getKgWeight() * 2;
                break;
            default:
                temp2 = countWeight.getKgWeight();
                break;
        }


        // ascent is negative and descent is positive, so this half-sum is negative, and using
        // -textHeight as the baseline centres the digits vertically on the origin.
        float textHeight = (tempPaint.ascent() + tempPaint.descent()) / 2;
        float textWidth = tempPaint.measureText(String.valueOf(temp2));

        float textwidth2 = 0;

        if (isUnit) {
            String temp;
            switch (userSet.getWeightUnit()) {
                case 1:
                    temp = getContext().getString(R.string.unit_lb);
                    break;
                case 2:
                    temp = getContext().getString(R.string.unit_lb);
                    break;
                case 3:
                    temp = getContext().getString(R.string.unit_g);
                    break;
                default:
                    temp = getContext().getString(R.string.unit_kg);
                    break;
            }

            textwidth2 = unitPaint.measureText(temp);
            // The number starts at -(textWidth + textwidth2)/2 and the unit follows right after
            // it, so the pair is centred together; for example, widths 100 and 20 put the number
            // at -60 and the unit at 40.
            canvas.drawText(temp + "", textWidth + (-(textWidth + textwidth2) / 2), -textHeight, unitPaint);
        }

        // Without a unit, textwidth2 stays 0 and the number alone is centred.
        canvas.drawText(String.valueOf(temp2) + "", -(textWidth + textwidth2) / 2, -textHeight, tempPaint);


        canvas.restore();

    }


    /**
     * Returns true for every event so the view keeps receiving the move and up events of a drag.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDown = true;
                // Only the start angle is recorded here; the value changes on moves.
                currentAngle = calcAngle(event.getX(), event.getY());

                break;
            case MotionEvent.ACTION_MOVE:

                isMove = true;
                float angle = calcAngle(event.getX(), event.getY());
                float increment = angle - currentAngle;
                // 跨越0/360度时修正增量
                if (increment < -270) {
                    // For example, moving from 355 to 5 degrees gives a raw increment of -350,
                    // which becomes +10, so the wheel keeps turning the same way.
                    increment += 360;
                } else if (increment > 270) {
                    increment -= 360;
                }
                IncreaseAngle(increment);
                currentAngle = angle;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isDown) {
                    if (isMove) {
                        // Snaps the wheel to the stepped value; this runs only when a move
                        // followed a down.
                        rotateAngle = 18 * (temperature - minTemp) * angleRate;
                        invalidate();
                        if (onTempChangeListener != null) {
                            onTempChangeListener.change(temperature);
                        }
                        isDown = false;
                        isMove = false;
                    }
                }

                break;


        }
        return true;
    }

    private float calcAngle(float x, float y) {
        // Coordinates become relative to the centre. Because y grows downward, angles increase
        // clockwise on screen.
        x = x - width / 2;
        y = y - height / 2;
        double angle = 0;

        // atan of |y/x| gives the angle to the x axis from 0 to 90 degrees, and each quadrant
        // branch turns it into a value from 0 to 360.
        if (x != 0) {
            float tan = Math.abs(y / x);

            if (x > 0) {//1,4区域
                if (y >= 0) {
                    angle = Math.atan(tan);//第一象限
                } else {
                    angle = 2 * Math.PI - Math.atan(tan);//第四象限
                }
            } else {
                if (y >= 0) {
                    angle = Math.PI - Math.atan(tan);//第二
                } else {
                    angle = Math.PI + Math.atan(tan);//第三
                }
            }
        } else {
            // Directly below the centre gives 90 and directly above gives -90. The increment
            // correction absorbs this: a move from 275 to -90 gives -365, which corrects to -5.
            if (y > 0) {
                angle = Math.PI / 2;
            } else {
                angle = -Math.PI / 2;
            }

        }

        // Converts radians to degrees.
        return (float) (angle * 180 / Math.PI);
    }

    /**
     * 根据角度增加或减少温度
     *
     * @param angle
     */
    private void IncreaseAngle(float angle) {

        // The whole part of the new value is kept in temp, and the fraction is floored to a
        // multiple of interval. For example, with minTemp 15, interval 0.5, rotateAngle 0 and
        // angle 27: 27/36 + 15 = 15.75, temp is 15, 0.75/0.5 = 1.5 truncates to 1, giving 15.5.
        double temtemp = (rotateAngle + angle)  /  18 / angleRate + minTemp;

        int temp = (int) ((rotateAngle + angle) / 18 / angleRate + minTemp);
        double temp2 = (temtemp - temp) / interval;
        double temp3 = temp + new BigDecimal(temp2).intValue() * interval;
        temperature = new BigDecimal(temp3).floatValue();
        // Out of range, the value is clamped and rotateAngle is left unchanged, so the wheel stops
        // at either end instead of turning past it.
        if (temperature < minTemp) {
            temperature = minTemp;
        } else if (temperature > maxTemp) {
            temperature = maxTemp;
        } else {
            rotateAngle += angle;
        }

    }


    /**
     * After storing the settings, derives rotateAngle from the value and rebuilds the paints so a
     * new text size takes effect.
     */
    public void setTemp(int min, int max, float temp, float interval, int textsize, boolean isUnit) {
        this.minTemp = min;
        this.maxTemp = max;
        this.temperature = temp;
        this.interval = interval;
        this.TextSize = textsize;
        this.isUnit = isUnit;
        rotateAngle = 18 * (temp - minTemp) * angleRate;
        init();
        invalidate();
    }

    /**
     * Receives the snapped value when a drag ends.
     */
    public interface OnTempChangeListener {
        void change(float temp);
    }

    private OnTempChangeListener onTempChangeListener;

    /**
     * Replaces any earlier listener; with null, nothing is notified.
     */
    public void setOnTempChangeListener(OnTempChangeListener onTempChangeListener) {
        this.onTempChangeListener = onTempChangeListener;

    }
}
