/*
 * Draws a horizontal bar split into coloured segments with a label centred under each, plus a
 * marker dot placed by where a value falls among ascending threshold values. SetInfo supplies the
 * mode, the value and the thresholds, then requests a redraw. The mode decides whether three or
 * four segments are drawn. Colours and label strings come from the mode's RangeStr list, which
 * must hold at least that many entries. The marker's horizontal scale is width / (ranges.length -
 * 1), worked out separately from the segment width, and the marker is only drawn for values above
 * zero.
 */
package com.drarebex.senssuncloudv2.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv3.bean.CountMetricalData;
import com.util.dip2px.DensityUtil;

import java.util.List;

@SuppressLint("DrawAllocation")
public class RangeView extends View {
    private Paint rectPaint;
    private Paint pointPaint;
    private int mTextColor;
    /**
     * 12sp text and a 16dp marker size, converted to pixels once at construction.
     */
    private int numSize = DensityUtil.sp2px(getContext(),12);
    private int pointSize = DensityUtil.dip2px(getContext(),16);
    /**
     * Set to one segment width in onDraw so each outer segment is drawn a whole segment long; its
     * rounded inner end is then covered by the plain rectangle drawn after it.
     */
    private float rectOffset = 0;
    private float pointNum;
    /**
     * Ascending thresholds: ranges[0] maps to the left edge and the last entry to the right edge.
     */
    private float[] ranges;
    private Bitmap pointBitmap;
    private CountMetricalData.Mode ModelType = CountMetricalData.Mode.WEIGHT;
    public RangeView(Context context) {
        this(context, null);
    }

    public RangeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 获取自定义属性和默认值
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.RangeView);
        // Text colour from attribute index 0 of the RangeView styleable, black by default.
        mTextColor = mTypedArray.getColor(0,
                Color.BLACK);
        mTypedArray.recycle();
        // Five default thresholds give four equal marker segments until SetInfo replaces them.
        ranges = new float[5];
        ranges[0] = 0;
        ranges[4] = 60;
        ranges[1] = 17;
        ranges[2] = 24.1f;
        ranges[3] = 30.1f;
        initView();
        initPoint();
    }

    private void initView() {
        pointBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_range_point);
        int width = pointBitmap.getWidth();
        float scale = Float.valueOf(pointSize) / width;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        pointBitmap = Bitmap.createBitmap(pointBitmap, 0, 0, width, pointBitmap.getHeight(),
                matrix, true);
    }

    private void initPoint() {
        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(ContextCompat.getColor(getContext(), R.color.curr_bg1));
        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * The array is stored by reference, not copied; a content of zero or less hides the marker.
     */
    public void SetInfo(CountMetricalData.Mode type, float content, float[] rslt) {
        ModelType = type;
        ranges = rslt;
        pointNum = content;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int w = 0;
        // These modes draw three segments and read three colours and labels; every other mode
        // draws four.
        switch (ModelType){
            case MOISTURE:
            case BONE:
            case BONEWEIGHT:
            case MUSCLE:
            case MUSCLEWEIGHT:
            case VISCERALFAT:
            case PROTEIN:
            case SUBFAT:
            case BONEMUSCLE:
            case BMR:
            case AMR:
                // 三段范围
                w = width / 3;
                rectOffset = w;
                int height = DensityUtil.dip2px(getContext(),8);
                List<CountMetricalData.ResultStatus> statuslist = ModelType.RangeStr();
                int colors[] = new int[statuslist.size()];
                for (int i = 0; i < statuslist.size(); i++)
                    colors[i] = statuslist.get(i).ColorRes();
                // The bar is 8dp tall and starts half its height (4dp) below the top.
                int top = height / 2;
                // Left segment spans 0..2w and right segment w..3w, both with rounded corners; the
                // plain middle rectangle w..2w is drawn last so that only the outer ends look
                // rounded. E.g. width 300 gives w 100.
                RectF recta = new RectF(0, top, w + rectOffset, top + height);
                rectPaint.setColor(ContextCompat.getColor(getContext(),colors[0]));
                canvas.drawRoundRect(recta, 30, 30, rectPaint);
                RectF rectb = new RectF(w * 2- rectOffset, top, w*3 , top + height);
                rectPaint.setColor(ContextCompat.getColor(getContext(),colors[2]));
                canvas.drawRoundRect(rectb, 30, 30, rectPaint);
                RectF rect1c = new RectF(w , top, w *2, top + height);
                rectPaint.setColor(ContextCompat.getColor(getContext(),colors[1]));
                canvas.drawRect(rect1c, rectPaint);
                List<CountMetricalData.ResultStatus> statustr = ModelType.RangeStr();
                Paint paint1 = new Paint();
                //设置抗锯齿
                paint1.setAntiAlias(true);
                //设置字体大小
                paint1.setTextSize(numSize);
                //设置颜色
                paint1.setColor(mTextColor);
                // Each label is centred under its segment (segment centre minus half the measured
                // text width), with its baseline at pointSize + numSize.
                canvas.drawText(getResources().getString(statustr.get(0).Value()),w/2- paint1.measureText(getResources().getString(statustr.get(0).Value()))/2,pointSize+numSize,paint1);
                canvas.drawText(getResources().getString(statustr.get(1).Value()),w/2+w- paint1.measureText(getResources().getString(statustr.get(1).Value()))/2,pointSize+numSize,paint1);
                canvas.drawText(getResources().getString(statustr.get(2).Value()),w/2+w*2- paint1.measureText(getResources().getString(statustr.get(2).Value()))/2,pointSize+numSize,paint1);
                break;
            default:
                // 四段范围
                w = width / (ranges.length - 1);
                rectOffset = w;
                int Height = DensityUtil.dip2px(getContext(),8);
                List<CountMetricalData.ResultStatus> valuestatus = ModelType.RangeStr();
                int valcolor[] = new int[valuestatus.size()];
                for (int i = 0; i < valuestatus.size(); i++)
                    valcolor[i] = valuestatus.get(i).ColorRes();
                int top1 = Height / 2;
                // Four segments: 0..2w rounded, then plain w..2w covers its inner end, then 2w..4w
                // rounded, then plain 2w..3w covers that one's inner end; the drawing order is
                // what hides the inner corners.
                RectF recta1 = new RectF(0, top1, w + rectOffset, top1 + Height);
                rectPaint.setColor(ContextCompat.getColor(getContext(),valcolor[0]));
                canvas.drawRoundRect(recta1, 30, 30, rectPaint);
                RectF rectb2 = new RectF(w, top1, w*2 , top1 + Height);
                rectPaint.setColor(ContextCompat.getColor(getContext(),valcolor[1]));
                canvas.drawRect(rectb2, rectPaint);
                RectF rect1c1 = new RectF(w * 3- rectOffset, top1, w*4 , top1 + Height);
                rectPaint.setColor(ContextCompat.getColor(getContext(),valcolor[3]));
                canvas.drawRoundRect(rect1c1, 30, 30, rectPaint);
                RectF rectc2 = new RectF(w * 2, top1, w*3 , top1 + Height);
                rectPaint.setColor(ContextCompat.getColor(getContext(),valcolor[2]));
                canvas.drawRect(rectc2, rectPaint);
                List<CountMetricalData.ResultStatus> valuestr = ModelType.RangeStr();
                Paint paint2 = new Paint();
                //设置抗锯齿
                paint2.setAntiAlias(true);
                //设置字体大小
                paint2.setTextSize(numSize);
                //设置颜色
                paint2.setColor(mTextColor);
                canvas.drawText(getResources().getString(valuestr.get(0).Value()),w/2- paint2.measureText(getResources().getString(valuestr.get(0).Value()))/2,pointSize+numSize,paint2);
                canvas.drawText(getResources().getString(valuestr.get(1).Value()),w/2+w- paint2.measureText(getResources().getString(valuestr.get(1).Value()))/2,pointSize+numSize,paint2);
                canvas.drawText(getResources().getString(valuestr.get(2).Value()),w/2+w*2- paint2.measureText(getResources().getString(valuestr.get(2).Value()))/2,pointSize+numSize,paint2);
                canvas.drawText(getResources().getString(valuestr.get(3).Value()),w/2+w*3- paint2.measureText(getResources().getString(valuestr.get(3).Value()))/2,pointSize+numSize,paint2);
                break;
        }
        // Marker scale uses the threshold count, e.g. five thresholds on a 400 px view give w 100.
        w = width / (ranges.length - 1);
        List<CountMetricalData.ResultStatus> valuestatus = ModelType.RangeStr();

        int valcolor[] = new int[valuestatus.size()];
        for (int i = 0; i < valuestatus.size(); i++)
            valcolor[i] = valuestatus.get(i).ColorRes();
        if (pointNum > 0) {
            int colorsign = valcolor[0];
            float pointLenght = 0;
            // Position is piecewise linear: a value in [ranges[i], ranges[i+1]) maps to i*w plus w
            // times its fraction of that interval. E.g. with the defaults and w 100, 20 lies in
            // 17..24.1 and gives 100 + 100 / 7.1 * 3 ≈ 142.3, in colour 1. Values below ranges[0]
            // pin to the left edge.
            if (ranges.length >= 3) {
                if (pointNum < ranges[1]) {
                    if (pointNum < ranges[0]) {
                        pointLenght = 0;
                        colorsign = valcolor[0];
                    } else {
                        pointLenght = w / (ranges[1] - ranges[0]) * (pointNum - ranges[0]);
                        colorsign = valcolor[0];
                    }
                } else if (pointNum >= ranges[1] && pointNum < ranges[2]) {
                    pointLenght = w + w / (ranges[2] - ranges[1]) * (pointNum - ranges[1]);
                    colorsign = valcolor[1];
                }else {
                    // At or above ranges[2] the second interval's slope is extended; with exactly
                    // three thresholds this is the final position, while longer arrays overwrite
                    // it below.
                    pointLenght = w + w / (ranges[2] - ranges[1]) * (pointNum - ranges[1]);
                    colorsign = valcolor[2];
                }
            }
            // Third interval, capped at 3w; e.g. 28 gives 200 + 100 / 6 * 3.9 = 265.
            if (ranges.length >= 4 && pointNum > ranges[2]) {
                    pointLenght = Math.min(2 * w + w / (ranges[3] - ranges[2]) * (pointNum - ranges[2]), 3 * w);
                    colorsign = valcolor[2];
            }
            // At or above ranges[3] the value moves into the fourth interval, and at or above
            // ranges[4] it is pinned to the right edge, 4w.
            if (ranges.length >= 5) {
                if (pointNum >= ranges[3] && pointNum < ranges[4]) {
                    pointLenght = 3 * w + w / (ranges[4] - ranges[3]) * (pointNum - ranges[3]);
                    colorsign = valcolor[3];
                }else if(pointNum >= ranges[4]){
                    colorsign = valcolor[3];
                    pointLenght = 4* w;
                }
            }
            /* 画指示点 */
            int pointBar = 0;
            // A white 8.5dp circle under a 7dp coloured one leaves a 1.5dp white ring; the centre
            // is at half the marker size vertically.
            pointPaint.setColor(Color.WHITE);
            canvas.drawCircle(pointLenght, pointBar + pointSize / 2,
                    DensityUtil.dip2px(getContext(), 8.5f), pointPaint);
            pointPaint.setColor(ContextCompat.getColor(getContext(),colorsign));
            canvas.drawCircle(pointLenght, pointBar + pointSize / 2,
                    DensityUtil.dip2px(getContext(), 7f), pointPaint);
        }
    }
}
