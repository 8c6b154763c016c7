/*
 * Draws a body-composition diagram: a body image at half scale, centred horizontally, with dashed
 * leader lines running from five body regions out to the left and right edges. Above each line
 * sits a stack of region name, muscle-mass label and value, and fat label and value. Colors come
 * from XML attributes and the image is decoded once in init. onMeasure records the content width
 * that every x coordinate in onDraw is derived from, so drawing depends on a prior measure pass.
 * Callers pass the ten value strings to setBodyAnlysisData, which stores them and requests a
 * redraw.
 */
package com.drarebex.senssuncloudv2.common.Relative;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.drarebex.senssuncloudv2.R;
import com.util.dip2px.DensityUtil;

import java.io.IOException;
import java.io.InputStream;

public class BodyAnalysisView extends View {
    /**
     * Measured width minus horizontal padding, set in onMeasure; onDraw centres the image at width
     * / 2 and runs the right-hand leader lines out to this value.
     */
    private int width;
    private int titleColor;
    private int textColor;
    private Paint paint;
    private Paint titlePaint;
    private Paint textPaint;
    private String LHand;
    private String RHand;
    private String Trunk;
    private String LLeg;
    private String RLeg;
    /**
     * Body image decoded once in init from a drawable resource and drawn at half scale in each
     * onDraw.
     */
    private Bitmap bitmap;
    /**
     * Half of the bitmap's pixel height and width, which is its on-screen size after the 0.5
     * scale; every line, text and dot position is a fraction of these two values.
     */
    private int bitmapHeight;
    private int bitmapWidth;
    /**
     * Reused on every draw and reset first, so the scale and translate don't pile up across
     * frames.
     */
    private Matrix matrix;
    /**
     * Radius in pixels of the dots drawn where each diagonal leader line ends on the body.
     */
    private float radius = 5;

    /**
     * Label prefixes built in init from string resources; titlePaint measures them so each value
     * can be drawn just to the right of its label.
     */
    private String Muscle;
    private String Fat;

    /**
     * The region each pair belongs to follows from where onDraw draws it: L beside left hand, R
     * right hand, T trunk, LL left leg, RL right leg. They start empty, so before data arrives
     * only the labels show.
     */
    private String LMuscle = "";
    private String LFat = "";
    private String RMuscle = "";
    private String RFat = "";
    private String TMuscle = "";
    private String TFat = "";
    private String LLMuscle = "";
    private String LLFat = "";
    private String RLMuscle = "";
    private String RLFat = "";
    /**
     * Scratch rectangle filled by getTextBounds before each label row; it is shared by the whole
     * draw rather than allocated per call.
     */
    Rect bounds = new Rect();

    /**
     * Every constructor forwards to init, so paints, colors, image and labels are ready before the
     * first measure or draw; creating the view in code passes null attrs, which leaves both colors
     * at their defaults.
     */
    public BodyAnalysisView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public BodyAnalysisView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public BodyAnalysisView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    @SuppressLint("ResourceType")
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Reads the two colors by raw styleable index: index 1 is the title color (default opaque
        // white) and index 0 the value color (default the skyle_blue resource). The TypedArray is
        // recycled straight after reading.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BodyAnalysisView, defStyleAttr, 0);
        //获取xml中的颜色值
        titleColor = a.getColor(1, 0xffffffff);
        textColor = a.getColor(0, getResources().getColor(R.color.skyle_blue));
        a.recycle();

        // Stroke paint for the image, the leader lines and the dots; the {1, 10} intervals give 1
        // px dashes with 10 px gaps, so the 2 dp lines come out dotted.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtil.dip2px(context, 2));
        paint.setColor(getResources().getColor(R.color.text_black));
        paint.setPathEffect(new DashPathEffect(new float[]{1, 10}, 0));
        // Fill paint in the XML value color for the numbers, while titlePaint below uses the title
        // color for labels and region names; both text sizes are set in onDraw.
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        //塞满
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        //塞满
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setColor(titleColor);

        /**
         *拿到bitmap对象
         */
        bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.body_bg);
        //图片的1/2
        bitmapHeight = bitmap.getHeight() / 2;
        bitmapWidth = bitmap.getWidth() / 2;
        matrix = new Matrix();

        // Hand and leg names are fixed English text, while the trunk name and both label prefixes
        // come from string resources; the fat prefix starts with a percent sign.
        LHand = "left hand";
        RHand = "right hand";
        Trunk = getResources().getString(R.string.bodyTrunk);
        LLeg = "left leg";
        RLeg = "right leg";
        Muscle = getResources().getString(R.string.bodyMuscleMass) + ":";
        Fat = "%" + getResources().getString(R.string.bodyFat) + ":";

    }

    /**
     * Decodes a raw resource as RGB_565 (2 bytes per pixel, no alpha) at full size, since
     * inSampleSize is 1. The stream is closed in finally whether or not decoding succeeds, and an
     * error while closing is ignored.
     */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inSampleSize = 1;
        opt.inInputShareable = true;
        // 获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the horizontal padding is removed and only the width is kept; vertical placement
        // depends on the bitmap size alone, so the view's height doesn't scale the drawing.
        width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        {
            /**
             * 画图片
             */
            matrix.reset();
            //缩放50%
            matrix.postScale(0.5f, 0.5f);
            // Centres the scaled image. With a content width of 1000 and a 600×800 bitmap
            // (bitmapWidth 300, bitmapHeight 400), the image starts at x = 500 - 150 = 350 and
            // ends at 650; the integer divisions drop odd halves.
            matrix.postTranslate(width / 2 - bitmapWidth / 2, 0);
            canvas.drawBitmap(bitmap, matrix, paint);

            /**
             * 画辅助线
             */
            //左手
            //直线
            canvas.drawLine(0, bitmapHeight * 0.35f, width / 2 - bitmapWidth / 2 - bitmapWidth * 0.1f, bitmapHeight * 0.35f, paint);
            //斜线
            canvas.drawLine(width / 2 - bitmapWidth / 2 - bitmapWidth * 0.1f, bitmapHeight * 0.35f, width / 2 - bitmapWidth / 2 - bitmapWidth * 0.1f + bitmapWidth * 0.2f, bitmapHeight * 0.46f, paint);

            //躯干
            canvas.drawLine(0, bitmapHeight * 0.65f, width / 2 - bitmapWidth / 2 + bitmapWidth * 0.1f, bitmapHeight * 0.65f, paint);
            // Each region gets a horizontal line from the view edge at a fixed fraction of
            // bitmapHeight (0.35 hands, 0.65 trunk, 0.95 legs) and a diagonal to a point on the
            // body. The trunk's bend sits 0.1 bitmapWidth inside the image, and its diagonal
            // climbs to 0.4 bitmapHeight instead of falling.
            canvas.drawLine(width / 2 - bitmapWidth / 2 + bitmapWidth * 0.1f, bitmapHeight * 0.65f, width / 2 - bitmapWidth / 2 + bitmapWidth * 0.1f + bitmapWidth * 0.3f, bitmapHeight * 0.4f, paint);

            //左腿
            canvas.drawLine(0, bitmapHeight * 0.95f, width / 2 - bitmapWidth / 2 - bitmapWidth * 0.1f, bitmapHeight * 0.95f, paint);
            // Left leg in the example: horizontal at y 380 from 0 to 350 - 30 = 320, then a
            // diagonal up to (320 + 105, 320) = (425, 320).
            canvas.drawLine(width / 2 - bitmapWidth / 2 - bitmapWidth * 0.1f, bitmapHeight * 0.95f, width / 2 - bitmapWidth / 2 - bitmapWidth * 0.1f + bitmapWidth * 0.35f, bitmapHeight * 0.8f, paint);

            //右手
            canvas.drawLine(width / 2 + bitmapWidth / 2 + bitmapWidth * 0.1f, bitmapHeight * 0.35f, width, bitmapHeight * 0.35f, paint);
            // Right-side lines mirror the left: the bend sits 0.1 bitmapWidth past the image's
            // right edge (680 in the example), the horizontal runs on to width, and the diagonal
            // runs back toward the body.
            canvas.drawLine(width / 2 + bitmapWidth / 2 + bitmapWidth * 0.1f - bitmapWidth * 0.2f, bitmapHeight * 0.46f, width / 2 + bitmapWidth / 2 + bitmapWidth * 0.1f, bitmapHeight * 0.35f, paint);

            //右腿
            canvas.drawLine(width / 2 + bitmapWidth / 2 + bitmapWidth * 0.1f, bitmapHeight * 0.95f, width, bitmapHeight * 0.95f, paint);
            // The right-leg diagonal ends at 680 - 105 = 575, the mirror of the left leg's 425
            // about the centre 500; the dots drawn last sit on these diagonal ends, shifted by
            // radius / 2.
            canvas.drawLine(width / 2 + bitmapWidth / 2 + bitmapWidth * 0.1f - bitmapWidth * 0.35f, bitmapHeight * 0.8f, width / 2 + bitmapWidth / 2 + bitmapWidth * 0.1f, bitmapHeight * 0.95f, paint);

            /**
             * 显示文字
             */
            //先设置好字体的大小
            titlePaint.setTextSize(bitmapWidth / 8);
            // Both paints get a size of one eighth of bitmapWidth (300 / 8 = 37 px, integer
            // division), so text scales with the image; this is the only place the size is set.
            textPaint.setTextSize(bitmapWidth / 8);
            {
                //左手
                {
                    //脂肪
                    titlePaint.getTextBounds(Fat, 0, Fat.length(), bounds);
                    // Each block sits above its leader line: the fat row baseline is one text
                    // height above the line, the muscle row 2.5 heights and the region name 4
                    // heights. Each value starts 5 px after its label's measured width, so
                    // getTextBounds must run before each row.
                    canvas.drawText(Fat,
                            0,
                            bitmapHeight * 0.35f - bounds.height(),
                            titlePaint);
                    canvas.drawText(LFat,
                            bounds.width() + 5,
                            bitmapHeight * 0.35f - bounds.height(),
                            textPaint);
                    //肌肉量
                    titlePaint.getTextBounds(Muscle, 0, Muscle.length(), bounds);
                    canvas.drawText(Muscle,
                            0,
                            bitmapHeight * 0.35f - bounds.height() * 2.5f,
                            titlePaint);
                    canvas.drawText(LMuscle,
                            bounds.width() + 5,
                            bitmapHeight * 0.35f - bounds.height() * 2.5f,
                            textPaint);
                    //Left Hand
                    canvas.drawText(LHand,
                            0,
                            bitmapHeight * 0.35f - bounds.height() * 4,
                            titlePaint);
                }
                //躯干
                {
                    //脂肪
                    titlePaint.getTextBounds(Fat, 0, Fat.length(), bounds);
                    canvas.drawText(Fat,
                            0,
                            bitmapHeight * 0.65f - bounds.height(),
                            titlePaint);
                    canvas.drawText(TFat,
                            bounds.width() + 5,
                            bitmapHeight * 0.65f - bounds.height(),
                            textPaint);
                    //肌肉量
                    titlePaint.getTextBounds(Muscle, 0, Muscle.length(), bounds);
                    canvas.drawText(Muscle,
                            0,
                            bitmapHeight * 0.65f - bounds.height() * 2.5f,
                            titlePaint);
                    canvas.drawText(TMuscle,
                            bounds.width() + 5,
                            bitmapHeight * 0.65f - bounds.height() * 2.5f,
                            textPaint);
                    //Trunk
                    canvas.drawText(Trunk,
                            0,
                            bitmapHeight * 0.65f - bounds.height() * 4,
                            titlePaint);
                }
                //左腿
                {
                    //脂肪
                    titlePaint.getTextBounds(Fat, 0, Fat.length(), bounds);
                    canvas.drawText(Fat,
                            0,
                            bitmapHeight * 0.95f - bounds.height(),
                            titlePaint);
                    canvas.drawText(LLFat,
                            bounds.width() + 5,
                            bitmapHeight * 0.95f - bounds.height(),
                            textPaint);
                    //肌肉量
                    titlePaint.getTextBounds(Muscle, 0, Muscle.length(), bounds);
                    canvas.drawText(Muscle,
                            0,
                            bitmapHeight * 0.95f - bounds.height() * 2.5f,
                            titlePaint);
                    canvas.drawText(LLMuscle,
                            bounds.width() + 5, bitmapHeight * 0.95f - bounds.height() * 2.5f,
                            textPaint);
                    //Left leg
                    canvas.drawText(LLeg,
                            0,
                            bitmapHeight * 0.95f - bounds.height() * 4,
                            titlePaint);
                }
                //右手
                {
                    //脂肪
                    titlePaint.getTextBounds(Fat, 0, Fat.length(), bounds);
                    // Right-hand blocks start at the same x as the right horizontal lines (680 in
                    // the example), with each value again placed 5 px after its label's width.
                    canvas.drawText(Fat,
                            width / 2 + bitmapWidth / 2 + bitmapWidth * 0.1f,
                            bitmapHeight * 0.35f - bounds.height(),
                            titlePaint);
                    canvas.drawText(RFat,
                            width / 2 + bitmapWidth / 2 + bitmapWidth * 0.1f + bounds.width() + 5,
                            bitmapHeight * 0.35f - bounds.height(),
                            textPaint);
                    //肌肉量
                    titlePaint.getTextBounds(Muscle, 0, Muscle.length(), bounds);
                    canvas.drawText(Muscle,
                            width / 2 + bitmapWidth / 2 + bitmapWidth * 0.1f, bitmapHeight * 0.35f - bounds.height() * 2.5f,
                            titlePaint);
                    canvas.drawText(RMuscle,
                            width / 2 + bitmapWidth / 2 + bitmapWidth * 0.1f + bounds.width() + 5, bitmapHeight * 0.35f - bounds.height() * 2.5f,
                            textPaint);
                    //Right Hand
                    canvas.drawText(RHand,
                            width / 2 + bitmapWidth / 2 + bitmapWidth * 0.1f,
                            bitmapHeight * 0.35f - bounds.height() * 4,
                            titlePaint);
                }
                //右腿
                {
                    //脂肪
                    titlePaint.getTextBounds(Fat, 0, Fat.length(), bounds);
                    canvas.drawText(Fat,
                            width / 2 + bitmapWidth / 2 + bitmapWidth * 0.1f,
                            bitmapHeight * 0.95f - bounds.height(),
                            titlePaint);
                    canvas.drawText(RLFat,
                            width / 2 + bitmapWidth / 2 + bitmapWidth * 0.1f + bounds.width() + 5,
                            bitmapHeight * 0.95f - bounds.height(),
                            textPaint);
                    //肌肉量
                    titlePaint.getTextBounds(Muscle, 0, Muscle.length(), bounds);
                    canvas.drawText(Muscle,
                            width / 2 + bitmapWidth / 2 + bitmapWidth * 0.1f, bitmapHeight * 0.95f - bounds.height() * 2.5f,
                            titlePaint);
                    canvas.drawText(RLMuscle,
                            width / 2 + bitmapWidth / 2 + bitmapWidth * 0.1f + bounds.width() + 5,
                            bitmapHeight * 0.95f - bounds.height() * 2.5f,
                            textPaint);
                    //Right leg
                    canvas.drawText(RLeg,
                            width / 2 + bitmapWidth / 2 + bitmapWidth * 0.1f,
                            bitmapHeight * 0.95f - bounds.height() * 4,
                            titlePaint);
                }
            }

            /**
             * 绘制分割点
             */
            {
                //左手
                canvas.drawCircle(width / 2 - bitmapWidth / 2 - bitmapWidth * 0.1f + bitmapWidth * 0.2f + radius / 2, bitmapHeight * 0.46f + radius / 2, radius, paint);
                //躯干
                canvas.drawCircle(width / 2 - bitmapWidth / 2 + bitmapWidth * 0.1f + bitmapWidth * 0.3f - radius / 2, bitmapHeight * 0.4f + radius / 2, radius, paint);
                //左腿
                canvas.drawCircle(width / 2 - bitmapWidth / 2 - bitmapWidth * 0.1f + bitmapWidth * 0.35f - radius / 2, bitmapHeight * 0.8f + radius / 2, radius, paint);
                //右手
                canvas.drawCircle(width / 2 + bitmapWidth / 2 + bitmapWidth * 0.1f - bitmapWidth * 0.2f - radius / 2, bitmapHeight * 0.46f + radius / 2, radius, paint);
                //右腿
                canvas.drawCircle(width / 2 + bitmapWidth / 2 + bitmapWidth * 0.1f - bitmapWidth * 0.35f + radius / 2, bitmapHeight * 0.8f + radius / 2, radius, paint);
            }
        }
    }

    /**
     * Stores the ten strings in order: left hand, right hand, trunk, left leg, right leg, with
     * muscle before fat for each. invalidate then makes onDraw repaint them as given, with no
     * formatting. Because it uses invalidate rather than postInvalidate, it is meant to be called
     * on the UI thread.
     */
    public void setBodyAnlysisData(String LMuscle, String LFat, String RMuscle, String RFat, String TMuscle
            , String TFat, String LLMuscle, String LLFat, String RLMuscle, String RLFat
    ) {
        this.LMuscle = LMuscle;
        this.LFat = LFat;
        this.RMuscle = RMuscle;
        this.RFat = RFat;
        this.TMuscle = TMuscle;
        this.TFat = TFat;
        this.LLMuscle = LLMuscle;
        this.LLFat = LLFat;
        this.RLMuscle = RLMuscle;
        this.RLFat = RLFat;
        invalidate();
    }
}
