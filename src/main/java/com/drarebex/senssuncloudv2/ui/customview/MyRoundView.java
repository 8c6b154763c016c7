/*
 * Draws a weight reading as one horizontally centred line of text: a large whole part, then a
 * smaller separator, fractional part and unit. Callers push kg and lb values through setWeight,
 * which also fixes the decimal precision, and the weight and over setters each request a redraw.
 * onDraw reads GlobalV3.sysUnit at draw time to pick lb, stone plus pounds, a doubled-kg mode or
 * kg. It builds the four strings, measures them, and places them from one start x. Paints and the
 * baseline are created on the first draw, once the view has a size.
 */
package com.drarebex.senssuncloudv2.ui.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.util.LOG;
import com.util.dip2px.DensityUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * onDraw creates BigDecimal and DecimalFormat objects on every pass; this annotation silences the
 * lint warning about allocating during drawing.
 */
@SuppressLint("DrawAllocation")
public class MyRoundView extends View {
    private static final String TAG = "RoundView";

    private int max = 3600;
    private int progress = 1350;
    /**
     * Stays 0 until the first onDraw; once it is non-zero, onDraw treats the paints and
     * roundCenter as ready and skips initPaint.
     */
    private int screenW;
    private int screenH;

    private int offset;
    private Paint roundPaint;  //圆形绘制
    private Paint intTextPaint;  //数值绘制
    private float intTextSize;
    private Paint decimalTextPaint;  //小数点值绘制
    private float decimalTextSize;
    /**
     * Horizontal shift added to the start x of every text piece; at 0 the whole reading is centred
     * on screenW / 2.
     */
    private int distanceValue = 0;
    private Paint differPaint;
    private float differTextSize;
    private int unitType = 0;
    private BigDecimal bmi = new BigDecimal(0);
    /**
     * Vertical reference for the text, set by initPaint to 55% of the view height; the reading's
     * baseline is this plus half the smaller text size.
     */
    private float roundCenter;
    private Paint bmiPaint;
    private float bmiTextSize;
    private Paint targetPaint;
    private float targetTextSize;
    /**
     * Kilograms, used by the kg mode and, doubled, by mode 3; lbWeight is used by the lb and stone
     * modes.
     */
    private BigDecimal kgWeight = new BigDecimal(0.00f);
    private BigDecimal lbWeight = new BigDecimal(0.00f);
    /**
     * Decimal precision for the kg and mode 3 readings: -1 or 0 gives one fractional digit, any
     * other value gives two.
     */
    private int division = 0;
    /**
     * When true, onDraw shows an error text instead of the weight.
     */
    private boolean  isOver = false;
    private boolean isDisplayTarget = true;



    public MyRoundView(Context context) {
        this(context, null);
    }

    public MyRoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    public void SetInfo() {
        getResources().getConfiguration();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getWidth and getHeight are 0 before layout, so the size is read here on the first draw
        // and the paints are built from it. Later size changes are not picked up, because this
        // block runs only while screenW is 0.
        if (screenW == 0) {
            screenW = getWidth();
            screenH = getHeight();
            initPaint();
        }
        float intValueW;
        float decimalValueW;
        float poorW;
        float dotW;
        float unitW;
        String intValue;
        String decimalValue;
        String unitValue;
        String dotValue;
        // Horizontal centre of the view; every piece of text is positioned relative to it.
        int left = screenW / 2;

        // Centres the error text by subtracting half its measured width and draws it 50 px below
        // roundCenter, using the large paint.
        if(isOver){
            intValue = "Err";
            canvas.drawText(intValue, left - intTextPaint.measureText(intValue) / 2, (roundCenter + 50), intTextPaint);
        } else {
                // 1: lb, 2: st + lb, 3: 斤, otherwise kg
                switch (GlobalV3.sysUnit) {
                    case 1:  //lb
                        // Rounds to one decimal before truncating to int, so 154.36 lb becomes
                        // 154.4 and the whole part is 154.
                        int intValuelb = lbWeight.setScale(1, BigDecimal.ROUND_HALF_UP).intValue();
                        intValue = String.valueOf(intValuelb);
                        intValueW = intTextPaint.measureText(intValue);
                        // Takes the remaining tenth as a digit: 154.4 - 154 = 0.4, and moving the
                        // point right gives 4, so the reading is "154" "." "4" plus the lb unit.
                        BigDecimal bigDecimallbvalue = lbWeight.setScale(1, BigDecimal.ROUND_HALF_UP).subtract(new BigDecimal(intValuelb)).movePointRight(1);
                        bigDecimallbvalue = bigDecimallbvalue.setScale(0,BigDecimal.ROUND_HALF_UP);
                        decimalValue = String.valueOf(bigDecimallbvalue.intValue());
                        decimalValueW = decimalTextPaint.measureText(decimalValue);
                        dotValue = ".";
                        dotW = decimalTextPaint.measureText(dotValue);
                        unitValue = getContext().getString(R.string.unit_lb);
                        unitW = decimalTextPaint.measureText(unitValue);
                        poorW = (intValueW + dotW + decimalValueW + unitW)/2;

                        break;
                    case 2:   //st
                        // Integer division by 14 gives whole stones: 167.6 lb rounds to 167.6, and
                        // 167 / 14 = 11.
                        int stweight = lbWeight.setScale(1, BigDecimal.ROUND_HALF_UP).intValue()/14;
                        // Subtracts the pounds covered by whole stones: 167.6 - 154 = 13.6, so the
                        // pieces are "11", the stone unit, "13.6" and the lb unit.
                        BigDecimal bigDecimallbs = lbWeight.setScale(1, BigDecimal.ROUND_HALF_UP).subtract(new BigDecimal(14*stweight));
                        float lb = bigDecimallbs.floatValue();
                        intValue = String.valueOf(stweight);
                        intValueW = intTextPaint.measureText(intValue);
                        decimalValue = String.valueOf(lb);
                        decimalValueW = decimalTextPaint.measureText(decimalValue);
                        dotValue = getContext().getString(R.string.unit_st);
                        dotW = decimalTextPaint.measureText(dotValue);
                        unitValue = getContext().getString(R.string.unit_lb);
                        unitW = decimalTextPaint.measureText(unitValue);
                        poorW = (intValueW + dotW + decimalValueW + unitW)/2;

                        break;
                    case 3:
                        // Shows twice the kg value, so 70.25 kg is drawn as 140.5 or 140.50.
                        float weight = 2*kgWeight.floatValue();
                        DecimalFormat decimalFormatjin = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.ENGLISH));
                        // Same precision rule as the kg case, driven by the shared division field.
                        if(division == -1||division == 0){
                            decimalFormatjin = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));
                        }
                        String strjin = decimalFormatjin.format(weight);
                        // Locale.ENGLISH keeps the separator a '.', so indexOf finds it; a locale
                        // that formats with a comma would make indexOf return -1 and substring
                        // throw.
                        intValue = strjin.substring(0, strjin.indexOf("."));
                        intValueW = intTextPaint.measureText(intValue);
                        decimalValue = strjin.substring(strjin.indexOf(".") + 1, strjin.length());
                        decimalValueW = decimalTextPaint.measureText(decimalValue);
                        dotValue = ".";
                        dotW = decimalTextPaint.measureText(dotValue);
                        unitValue = "\u65a4";
                        unitW = decimalTextPaint.measureText(unitValue);
                        poorW = (intValueW + dotW + decimalValueW + unitW)/2;
                        break;
                    default:
                        float weightkg = kgWeight.floatValue();
                        // DecimalFormat rounds half-even: with division 0, 70.25 kg is formatted
                        // as "70.2"; with division 1 it is "70.25".
                        DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.ENGLISH));
                        if(division == -1 ||division == 0){
                            decimalFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));
                        }
                        String str = decimalFormat.format(weightkg);
                        LOG.d(TAG, "onDraw: "+str);
                        // Splits at the decimal point: "70.25" gives "70" for the large paint and
                        // "25" for the small one.
                        intValue = str.substring(0, str.indexOf("."));
                        intValueW = intTextPaint.measureText(intValue);
                        decimalValue = str.substring(str.indexOf(".") + 1, str.length());
                        decimalValueW = decimalTextPaint.measureText(decimalValue);
                        dotValue = ".";
                        dotW = decimalTextPaint.measureText(dotValue);
                        unitValue = getContext().getString(R.string.unit_kg);
                        unitW = decimalTextPaint.measureText(unitValue);
                        // Half the combined width of the four pieces. The drawing below starts at
                        // left + distanceValue - poorW so the group is centred. With widths 60,
                        // 10, 20 and 30, poorW is 60 and the whole part starts 60 px left of
                        // centre. Each later piece starts after the widths already drawn, all on
                        // the baseline roundCenter + decimalTextSize / 2.
                        poorW = (intValueW + dotW + decimalValueW + unitW)/2;
                        break;
                }

                //绘制整数部分
                canvas.drawText(intValue, left + distanceValue - poorW, (roundCenter + (decimalTextSize / 2)), intTextPaint);
                //绘制分隔部分
                canvas.drawText(dotValue, left + distanceValue - poorW + intValueW, (roundCenter + (decimalTextSize / 2)), decimalTextPaint);
                //绘制小数部分
                canvas.drawText(decimalValue, left + distanceValue - poorW + intValueW + dotW, (roundCenter + (decimalTextSize / 2)), decimalTextPaint);
                //绘制单位
                canvas.drawText(unitValue, left + distanceValue - poorW + intValueW + dotW + decimalValueW, (roundCenter + (decimalTextSize / 2)), decimalTextPaint);
        }
    }

    /**
     * Builds the two text paints, black at 30 sp for the whole part and 25 sp for separator,
     * fraction and unit, and derives roundCenter from the height captured in onDraw.
     */
    private void initPaint() {
        //圆环
        roundPaint = new Paint();
        roundPaint.setAntiAlias(true);

        //整数位数值
        intTextPaint = new Paint();
        intTextPaint.setAntiAlias(true);
        intTextPaint.setStrokeWidth(0);
        intTextPaint.setColor(getResources().getColor(R.color.black));
        intTextSize = DensityUtil.sp2px(getContext(), 30);
        intTextPaint.setTextSize(intTextSize);
        //小数位
        decimalTextPaint = new Paint();
        decimalTextPaint.setAntiAlias(true);
        decimalTextPaint.setStrokeWidth(0);
        decimalTextPaint.setColor(getResources().getColor(R.color.black));
        decimalTextSize = DensityUtil.sp2px(getContext(), 25);
        decimalTextPaint.setTextSize(decimalTextSize);
        // roundCenter = 0.1 h + 0.45 h = 0.55 h; for a 400 px tall view that is 40 + 180 = 220 px.
        float del = screenH*0.9f/2;
        roundCenter = screenH*0.1f+del;
    }

    /**
     * Takes the precision from the global GlobalV3.sysDivision as it is at call time; later
     * changes to that global take effect only on the next setWeight call.
     */
    public void setWeight(BigDecimal kgWeight, BigDecimal lbWeight) {
        this.kgWeight = kgWeight;
        this.lbWeight = lbWeight;
        division = GlobalV3.sysDivision;
        // postInvalidate may be called off the UI thread; the redraw happens later on it.
        postInvalidate();
    }
    /**
     * Takes the scale's raw weights, kg and lb in tenths.
     */
    public void setWeight(float kgWeight, float lbWeight) {
        // movePointLeft(1) divides by ten: a raw 705 becomes 70.50, shown as 70.5 or 70.50
        // depending on division.
        setWeight(BigDecimal.valueOf(kgWeight).movePointLeft(1), BigDecimal.valueOf(lbWeight).movePointLeft(1));
    }

    /**
     * Same as the two-argument BigDecimal form, but the caller supplies the precision instead of
     * the global setting.
     */
    public void setWeight(BigDecimal kgWeight, BigDecimal lbWeight,int division) {
        this.kgWeight = kgWeight;
        this.lbWeight = lbWeight;
        this.division = division;
        postInvalidate();
    }

    public void setUnitType(int type) {
        this.unitType = type;
        postInvalidate();
    }

    /**
     * Switches between the error text and the normal reading, then requests a redraw.
     */
    public void setOver(boolean isOver){
        this.isOver = isOver;
        postInvalidate();
    }

    public void setIsDisplayTarget(boolean isDisplayTarget) {
        this.isDisplayTarget = isDisplayTarget;
    }
}
