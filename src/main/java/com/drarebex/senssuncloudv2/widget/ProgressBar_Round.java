/*
 * Circular progress view that draws a background ring, a clockwise arc from twelve o'clock
 * proportional to progress/max, dots at both ends of the arc, and a scaled centre bitmap. Colours,
 * width, icon and max come from the RoundProgressBar styled attributes, with defaults. setProgress
 * jumps straight to a value. setCurrProgress sets a target and starts a thread that sends the
 * handler a message every TimeStep ms; the handler moves progress toward the target by Step and
 * redraws. The worker thread and the handler share progress, currProgress and display.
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
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.drarebex.senssuncloudv2.R;
import com.util.dip2px.DensityUtil;

@SuppressLint("DrawAllocation")
public class ProgressBar_Round extends View {
    private int unitype;
    /**
     * Horizontal margin, in px, subtracted from the view width when the centre icon is scaled.
     */
    private int Interval = DensityUtil.dip2px(getContext(), 60);

    /**
     * Value currently drawn; currProgress below is the target the animation moves toward.
     */
    private float progress = 0;
    private float currProgress = 0;
    private int TimeStep = 10;
    /**
     * Recomputed as max/400, so with max 5000 each 10 ms tick moves 12.5 and a full sweep takes
     * 400 ticks, about 4 s.
     */
    private float Step = 2;

    /**
     * Keeps the animation thread looping; the handler clears it once the target is reached.
     */
    private boolean display = true;
    private int volumeValue = 0;
    private int distanceValue = 0;
    public static  final int STROKE = 0;
    public static  final int FILL = 1;


    /**
     * Bound to the looper of the thread that creates the view, so progress changes and redraws run
     * there. Example: progress 100, target 130, Step 12.5 gives 112.5, then 125; the gap of 5 is
     * now within Step, so progress snaps to 130 and the loop stops.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (progress - currProgress > Step) {
                progress = progress - Step;
            } else if (progress - currProgress < -Step) {
                progress = progress + Step;
            } else {
                progress = currProgress;
                display = false;
            }
            ProgressBar_Round.this.postInvalidate();
        }
    };


    private int max;
    private int roundColor;// 底环颜色
    private int roundProgressColor;// 进度条颜色

    private int roundBitmap;// 中间图标
    private float roundWidth;

    public ProgressBar_Round(Context context) {
        this(context, null);
    }

    public ProgressBar_Round(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressBar_Round(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        //获取自定义属性和默认值
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        roundColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundColor, Color.WHITE);
        roundProgressColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.GREEN);
        roundBitmap = mTypedArray.getResourceId(R.styleable.RoundProgressBar_roundBitmap, R.drawable.icon_scale_white_big);
        roundWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar_roundWidth, 20);
        max = mTypedArray.getInteger(R.styleable.RoundProgressBar_max, 5000);

        mTypedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = this.getWidth();
        int height = this.getHeight();
        // The ring fits in a square as wide as the smaller side. A 400x300 view gives volumeValue
        // 300 and distanceValue 50, which centres it horizontally; a view taller than it is wide
        // draws the ring at the top.
        if (width > height) {
            volumeValue = height;
            distanceValue = (width - height) / 2;
        } else {
            volumeValue = width;
            distanceValue = 0;
        }

        Step = max  / 400f;

        // 圆心
        int centre = volumeValue / 2;

        // Pulled in by half the stroke width so the stroke stays inside the square. For example,
        // 300 with stroke 20 gives centre 150 and radius 140.
        int radius = (int) ((centre) - roundWidth / 2); // 圆弧半径
        // 圆心坐标
        float mRectTemp = (distanceValue + centre - radius + centre + radius + distanceValue) / 2;
        float mRectTemp2 = (centre - radius + centre + radius) / 2;

        // A progress of 0 maps to -90 degrees, the top; a quarter of max maps to 0, the right.
        // Since screen y grows downward, angles run clockwise.
        CalcArcEndPointXY(mRectTemp, mRectTemp2, radius, 360 * progress / max - 90);

        //画进度
        Paint roundProgressPaint = new Paint();
        roundProgressPaint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        roundProgressPaint.setColor(roundProgressColor); // 设置进度的颜色
        roundProgressPaint.setStyle(Paint.Style.STROKE);
        //防抖动
        roundProgressPaint.setAntiAlias(true);

        //画圈
        Paint progressCircle = new Paint();
        progressCircle.setStrokeWidth(roundWidth);
        progressCircle.setColor(roundColor);
        progressCircle.setStyle(Paint.Style.STROKE);
        progressCircle.setAntiAlias(true);

        //画点
        Paint progressDot = new Paint();
        progressDot.setStyle(Paint.Style.FILL);
        progressDot.setColor(roundProgressColor);
        progressDot.setAntiAlias(true);

        RectF oval = new RectF(distanceValue + centre - radius, centre - radius, distanceValue + centre + radius, centre + radius);
        canvas.drawArc(oval, 0, 360, false, progressCircle);
        //画中间的图标
        Paint centerPaint = new Paint();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), roundBitmap);

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // 根据空间大小实现图片缩放
        int height_now=this.getHeight();

        //原图的大小
        int width_b= bitmap.getWidth();
        // The icon's scale factor is width_now divided by the bitmap width. For example, width
        // 400, Interval 180 px and stroke 20 give 180; with a 90 px bitmap the factor is 2.
        float width_now = this.getWidth() - Interval-this.roundWidth*2;

        float scale_m=width_now;
        float scale_m_b =scale_m*10/width_b;

        //要显示的图片的大小
        Matrix matrix = new Matrix();
        matrix.postScale(scale_m_b/10, scale_m_b/10);//宽和高的倍数
        //生成新的图片
        Bitmap newbit = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);

        // Centred on the whole view, not on the ring's square, using integer division.
        float imageX = getWidth() / 2 - newbit.getWidth() / 2;
        float imageY = getHeight() / 2 - newbit.getHeight() / 2 ;

        canvas.drawBitmap(newbit, imageX, imageY, centerPaint);
        if (progress >= 0) {
            canvas.drawArc(oval, -90, 360 * progress / max, false, roundProgressPaint);
        }

        // Dots mark the arc's fixed start at the top of the ring and its moving end, and are drawn
        // only once progress is above zero.
        if (progress > 0) {
            canvas.drawCircle(mRectTemp, mRectTemp2 - radius, roundWidth / 2, progressDot);
            canvas.drawCircle(posX, posY, roundWidth / 2, progressDot);
        }


    }

    float posX;
    float posY;
    /**
     * Gives the point at cirAngle degrees on the circle, handled one quadrant at a time; each
     * branch works out to cirX + cos·r and cirY + sin·r. Angles below 90, including the negatives
     * onDraw passes, use cos and sin directly, so -90 gives (cirX, cirY - radius). The result goes
     * into posX and posY for onDraw.
     */
    public void CalcArcEndPointXY(float cirX, float cirY, float radius, float cirAngle) {
        //弧度
        double radian;
        radian = (float) (cirAngle * Math.PI / 180);
        if (cirAngle < 90) {
            posX = cirX + (float) Math.cos(radian) * radius;
            posY = cirY + (float) Math.sin(radian) * radius;
        } else if (cirAngle == 90) {
            posX = cirX;
            posY = cirY + radius;
        } else if (cirAngle > 90 && cirAngle < 180) {
            radian = (float) (Math.PI * (180 - cirAngle) / 180);
            posX = cirX - (float) Math.cos(radian) * radius;
            posY = cirY + (float) Math.sin(radian) * radius;
        } else if (cirAngle == 180) {
            posX = cirX - radius;
            posY = cirY;
        } else if (cirAngle > 180 && cirAngle < 270) {
            radian = (float) (Math.PI * (cirAngle - 180) / 180);
            posX = cirX - (float) Math.cos(radian) * radius;
            posY = cirY - (float) Math.sin(radian) * radius;
        } else if (cirAngle == 270) {
            posX = cirX;
            posY = cirY - radius;
        } else {
            radian = (float) (Math.PI * (360 - cirAngle) / 180);
            posX = cirX + (float) Math.cos(radian) * radius;
            posY = cirY - (float) Math.sin(radian) * radius;
        }

    }


    public synchronized int getMax() {
        return max;
    }

    public synchronized float getProgress() {
        return progress;
    }

    /**
     * Negative values become 0. Step is recomputed here, and progress is left as it is.
     */
    public synchronized void setMaxProgress(int maxProgress) {
        if (maxProgress < 0) {//不能小于0
            maxProgress = 0;
        }
        max = maxProgress;
        Step = max / 400f;
        postInvalidate();
    }

    /**
     * Clamped to [0, max] and shown without animation. currProgress does not change, so a running
     * animation goes on moving toward its old target.
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {// 线程安全的设置进度,不能小于0
            progress = 0;
        }
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {// 直接设置进度
            this.progress = progress;
            postInvalidate();
        }
    }

    public int getCricleColor() {
        return roundColor;
    }

    public void setCricleColor(int cricleColor) {
        // Setters like this one do not invalidate; the change shows on the next draw.
        this.roundColor = cricleColor;
    }

    public int getCricleProgressColor() {
        return roundProgressColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.roundProgressColor = cricleProgressColor;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }


    /**
     * Cycles 0 → 1 → 2 → 0 and redraws; any other value stays as it is.
     */
    public void switchUnit(){
        switch (unitype) {
            case 0:
                unitype = 1;
                break;
            case 1:
                unitype = 2;
                break;
            case 2:
                unitype = 0;
                break;
        }
        postInvalidate();
    }



    /**
     * Clamped to [0, max]. Each call starts a new thread; while earlier threads are still looping,
     * each one sends ticks, so the ring moves more than one Step per TimeStep.
     */
    public synchronized void setCurrProgress(float currProgress) {
        if (currProgress < 0) {//线程安全的设置进度,不能小于0
            currProgress = 0;
        }
        if (currProgress > max) {
            currProgress = max;
        }
        if (currProgress <= max) {
            this.currProgress = currProgress;
            display = true;

            threadStart();
        }
    }


    private void threadStart() {
        new Thread() {
            @Override
            public void run() {
                // Stops when the handler clears display or when the thread is interrupted.
                while (!Thread.currentThread().isInterrupted() && display) {
                    Message msg = new Message();
                    handler.sendMessage(msg);
                    try {
                        Thread.sleep(TimeStep);
                    } catch (InterruptedException e) {
                        System.err.println("InterruptedException！线程关闭");
                        // Sets the interrupt flag again, because catching the exception clears it,
                        // so the loop condition ends the thread.
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }.start();
    }



}
