/*
 * Draws a circular progress ring: a full background ring in roundColor, then an arc from 12
 * o'clock that sweeps clockwise by 360 * progress / max degrees, with a filled dot at each end of
 * the arc. setProgress sets the drawn value at once. setCurrProgress instead stores a target and
 * starts a thread that posts a message every TimeStep ms. The Handler moves progress toward that
 * target by Step on each message. When progress is within one Step it snaps to the target and
 * clears display, which ends the thread's loop. progress, currProgress, Step and display are
 * shared by the setters, the tick thread, the Handler and onDraw.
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
public class ProgressBar_Round_NoView extends View {

	// 圆环的颜色
	private int roundColor;
	// 圆环进度的颜色
	private int roundProgressColor;
	// 外部可添加图片
	private int roundBitmap;
	// 圆环的宽度
	private float roundWidth;
	// 圆形的直径（宽高中较小的一边）
	private int volumeValue;
	// 最大进度
	private int max;
	// 当前进度
	private float progress;
	// 缩放图片时预留的偏移
	private int Interval = DensityUtil.dip2px(getContext(), 60);
	/**
	 * Target value that the animation moves toward; progress is the value actually drawn.
	 */
	private float currProgress = 0;
	// 绘制变化的步长
	private int TimeStep = 10;
	/**
	 * Reset to max / 400 in onDraw and setMaxProgress, so a sweep across the full range takes
	 * about 400 ticks; with max 5000 each 10 ms tick moves 12.5, about four seconds for the whole
	 * ring.
	 */
	private float Step = 2;
	//是否显示，不显示代表不用绘制了
	private boolean display = true;
	 /**
	  * End point of the progress arc, written by CalcArcEndPointXY during onDraw and used there
	  * for the end dot.
	  */
	 float posX;
	 float posY;

	public static final int STROKE = 0;
	public static final int FILL = 1;

	public ProgressBar_Round_NoView(Context context) {
		this(context, null);
	}

	public ProgressBar_Round_NoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ProgressBar_Round_NoView(Context context, AttributeSet attrs,
                                    int defStyle) {
		super(context, attrs, defStyle);
		// 获取自定义属性和默认值
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.RoundProgressBar);
		// Attributes are read by index in the RoundProgressBar styleable: 2 ring colour (white), 3
		// progress colour (opaque green), 1 image resource, 4 stroke width (20 px), 0 max (5000).
		roundColor = mTypedArray.getColor(2, Color.WHITE);
		roundProgressColor = mTypedArray.getColor(3, 0xFF00FF00);
		roundBitmap = mTypedArray.getResourceId(1, R.drawable.icon_scale_white_big);
		roundWidth = mTypedArray.getDimension(4, 20);
		max = mTypedArray.getInteger(0, 5000);
		mTypedArray.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		postInvalidate();
	}
	private int unitype ;
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		/* 画圆圈 */
		int width = getWidth();
		int height = getHeight();
		int distanceValue = 0;
		// The diameter is the shorter side; when the view is wider the circle is centred
		// horizontally, e.g. 300x200 gives volumeValue 200 and distanceValue 50, and when taller
		// the circle sits at the top.
		if(width > height){
			volumeValue = height;
			distanceValue = (width-height)/2;
		}else{
			volumeValue = width;
		}
			Step = max/400f;
		int viewRadius = volumeValue / 2;
		// The path radius is inset by half the stroke so the stroke stays inside the view, e.g.
		// viewRadius 100 with roundWidth 20 gives 90.
		int progressRadius = (int) (viewRadius - roundWidth / 2);
		// These reduce to distanceValue + viewRadius and viewRadius, e.g. (150, 100), computed in
		// int before widening to float.
		float progressPaintCenterX = (distanceValue + viewRadius - progressRadius + viewRadius + progressRadius + distanceValue)/2;
		float progressPaintCenterY = (viewRadius - progressRadius + viewRadius + progressRadius)/2;
		float progressPaintRadius = progressRadius ;
		// Subtracting 90 makes zero progress point straight up; e.g. 1250 of 5000 gives 0 degrees,
		// so the end point is (cx + r, cy).
		CalcArcEndPointXY(progressPaintCenterX, progressPaintCenterY,
				progressPaintRadius, 360 * progress / max - 90);

		/* 画圆圈进度 */
		Paint progressPaint = new Paint();
		progressPaint.setStrokeWidth(roundWidth); // 设置圆环的宽度
		progressPaint.setColor(roundProgressColor); // 设置进度的颜色
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setAntiAlias(true); // 消除锯齿

		Paint paint = new Paint();
		paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
		paint.setColor(roundColor); // 设置圆环的颜色
		paint.setStyle(Paint.Style.STROKE); // 设置空心
		paint.setAntiAlias(true); // 消除锯齿

		Paint progressPaint01 = new Paint();
		progressPaint01.setStyle(Paint.Style.FILL);
		progressPaint01.setColor(roundProgressColor);
		progressPaint01.setAntiAlias(true); // 消除锯齿

		// Bounds of the ring path, e.g. (60, 10, 240, 190) for the 300x200 example.
		RectF oval = new RectF(distanceValue + viewRadius - progressRadius, viewRadius - progressRadius, distanceValue + viewRadius
				+ progressRadius, viewRadius + progressRadius); // 用于定义的圆弧的形状和大小的界限
		// The background ring is drawn first so the progress arc is painted over it.
		canvas.drawArc(oval, 0, 360, false, paint); // 画完整圆环

		Paint paintBG = new Paint();
		Bitmap pointBitmapOriginal = BitmapFactory.decodeResource(
				getResources(), roundBitmap);
		int width1 = pointBitmapOriginal.getWidth();
		int height1 = pointBitmapOriginal.getHeight();
		float newWight = getWidth() - Interval - 2 * roundWidth;

		Matrix matrix = new Matrix();
		float scaleW = newWight * 10 / width1 / 10;
		matrix.postScale(scaleW, scaleW);
		Bitmap pointBitmap = Bitmap.createBitmap(pointBitmapOriginal, 0, 0,
				width1, height1, matrix, true);
		if (progress >= 0) {
			canvas.drawArc(oval, -90, 360 * progress / max, false, progressPaint); // 上升部分
		}
		// Filled dots of diameter roundWidth at the top start point and at the computed end point
		// make the arc ends look rounded.
		if (progress > 0) {
			canvas.drawCircle(progressPaintCenterX, progressPaintCenterY - progressPaintRadius, roundWidth / 2,
					progressPaint01);
			canvas.drawCircle(posX, posY, roundWidth / 2,
					progressPaint01);
		}
	}

	// 计算圆弧扇形终点的坐标
	public void CalcArcEndPointXY(float cirX, float cirY, float radius,
								  float cirAngle) {
		// Converts an angle in degrees (0 at 3 o'clock, increasing clockwise because screen y
		// grows downward) to a point on the circle. Each branch mirrors the angle into the first
		// quadrant and flips signs. onDraw passes -90..270, and negative angles take the first
		// branch, where cos and sin apply directly; e.g. 180 gives (cx - r, cy).
		float posX = 0;
		float posY = 0;
		float arcAngle = (float) (Math.PI * cirAngle / 180.0);
		if (cirAngle < 90) {
			posX = cirX + (float) (Math.cos(arcAngle)) * radius;
			posY = cirY + (float) (Math.sin(arcAngle)) * radius;
		} else if (cirAngle == 90) {
			posX = cirX;
			posY = cirY + radius;
		} else if (cirAngle > 90 && cirAngle < 180) {
			arcAngle = (float) (Math.PI * (180 - cirAngle) / 180.0);
			posX = cirX - (float) (Math.cos(arcAngle)) * radius;
			posY = cirY + (float) (Math.sin(arcAngle)) * radius;
		} else if (cirAngle == 180) {
			posX = cirX - radius;
			posY = cirY;
		} else if (cirAngle > 180 && cirAngle < 270) {
			arcAngle = (float) (Math.PI * (cirAngle - 180) / 180.0);
			posX = cirX - (float) (Math.cos(arcAngle)) * radius;
			posY = cirY - (float) (Math.sin(arcAngle)) * radius;
		} else if (cirAngle == 270) {
			posX = cirX;
			posY = cirY - radius;
		} else {
			arcAngle = (float) (Math.PI * (360 - cirAngle) / 180.0);
			posX = cirX + (float) (Math.cos(arcAngle)) * radius;
			posY = cirY - (float) (Math.sin(arcAngle)) * radius;
		}

		// The locals shadow the fields, so the result only reaches onDraw through these
		// assignments.
		this.posX = posX;
		this.posY = posY;
	}

	public synchronized int getMax() {
		return max;
	}

	public synchronized float getProgress() {
		return progress;
	}

	/**
	 * 设置进度的最大值
	 */
	public synchronized void setMaxProgress(int max) {
		// A negative max is clamped to 0, which also makes Step 0, so the Handler snaps straight
		// to the target.
		if (max < 0) {
			max = 0;
		}
		this.max = max;
		Step = (float)max / 400;
		postInvalidate();
	}

	/**
	 * 设置进度
	 */
	public synchronized void setProgress(int progress) {
		// Clamped into 0..max and shown at once, with no stepping.
		if (progress < 0) {
			progress = 0;
		}
		if (progress > max) {
			progress = max;
		}
		if (progress <= max) {
			this.progress = progress;
			postInvalidate();
		}

	}

	public int getCricleColor() {
		return roundColor;
	}

	public void setCricleColor(int cricleColor) {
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
	 * Cycles unitype 0 -> 1 -> 2 -> 0 and requests a redraw.
	 */
	public void switchUnit(){
		switch (unitype){
			case 0 :
				unitype = 1;
				break;
			case 1 :
				unitype = 2;
				break;
			case 2 :
				unitype = 0;
				break;
		}
		postInvalidate();
	}
	/**
	 * The value is clamped into 0..max. Each call replaces the ticking thread, which stops once
	 * the handler reaches the target and clears display.
	 */
	public synchronized void setCurrProgress(float currProgress){
		if(currProgress<0){
			currProgress = 0;
		}
		if (currProgress >max){
			currProgress = max;
		}
		if (currProgress <=max){
			this.currProgress = currProgress;
			// display must be true again or the new thread's loop would exit at once; the Handler
			// clears it on reaching the target.
			display = true;
			threadStart();
		}
	}
	private Thread tickThread;
	private void threadStart(){
		// Interrupting the previous thread leaves a single thread posting ticks.
		if (tickThread != null) {
			tickThread.interrupt();
		}
		tickThread = new Thread(){
			@Override
			public void run() {
				while (!Thread.currentThread().isInterrupted() && display){//display 为 false 时停止绘制
					Message message = new Message();
					handler.sendMessage(message);
					try {
						Thread.sleep(TimeStep);
					} catch (InterruptedException e) {
						System.err.println("InterruptedException！线程关闭");
						// Catching InterruptedException clears the interrupt flag, so the thread
						// re-interrupts itself for the loop condition to see it.
						interrupt();    // 中断当前线程
					}
				}
			}
		};
		tickThread.start();
	}
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 按步长逐步逼近目标进度
			if(Step>0 && progress-currProgress>Step){
				progress = progress-Step;
			}else if(Step>0 && progress-currProgress<-(Step)){
				progress = progress + Step;
			}else{
				progress = currProgress;
				display = false;
			}
			postInvalidate();
		}
	};
}
