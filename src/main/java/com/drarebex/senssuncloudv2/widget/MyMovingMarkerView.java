/*
 * Chart marker that shows the highlighted point's date and value in a text view with an arrow
 * icon, and passes taps on the marker to a registered callback. The chart calls refreshContent
 * before drawing; it keeps the entry only when it is a MyMovingEntry, otherwise null. It formats
 * the record's timestamp by the static MHistoryFragment.type and formats the value by sensorType.
 * A tap on the text view, or any touch on the marker that lasts under 500 ms, hands the kept entry
 * to cb. draw saves the top-left corner where the marker was actually painted in public fields.
 */
package com.drarebex.senssuncloudv2.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.movinglife.activity.home.MHistoryFragment;
import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv3.activity.home.MyEntry;
import com.drarebex.senssuncloudv3.customview.DrawableTextView;
import com.drarebex.senssuncloudv3.customview.MovingRoundPoint;
import com.drarebex.senssuncloudv3.customview.chart.MyMovingEntry;
import com.drarebex.senssuncloudv3.utils.UnitUtilsV3;
import com.util.dip2px.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("ViewConstructor")
public class MyMovingMarkerView extends MarkerView {
    private MovingRoundPoint view;
    private DrawableTextView tvContent;
    private long startClickTime;
    /**
     * A touch counts as a click when ACTION_UP arrives less than this many milliseconds after
     * ACTION_DOWN.
     */
    private static final int MAX_CLICK_DURATION = 500;
    /**
     * Overwritten by the constructor; it must not be null, because refreshContent calls equals on
     * it.
     */
    private String sensorType = "02";
    LinearLayout markerContainerView;
    /**
     * constructor to set the layout
     *
     * @param context
     * @param layoutResource the layout resource to use for the content view
     */
    public MyMovingMarkerView(Context context, int layoutResource, String sensorType) {
        // super inflates layoutResource, so the lookups below need that layout to contain the ids
        // point, tvContent and layout.
        super(context, layoutResource);
        this.sensorType = sensorType;
        view = findViewById(R.id.point);
        tvContent = findViewById(R.id.tvContent);
        markerContainerView = findViewById(R.id.layout);
        // The right-hand arrow drawable is sized 23 dp wide by 20 dp high.
        tvContent.setRightHeight(DensityUtil.dip2px(getContext(),20));
        tvContent.setRightWidth(DensityUtil.dip2px(getContext(),23));
        tvContent.setDrawableRight(ContextCompat.getDrawable(getContext(),R.mipmap.ic_history_arrow_mv));
        tvContent.setClickable(true);

        // Sends whatever entry the last refreshContent stored, which is null when the highlighted
        // entry was a MyEntry.
        tvContent.setOnClickListener( view -> {
                if(cb!=null){
                            cb.onMarkerViewClick(entry);
                }
        });
    }

    public void  setType(int type){
        this.type=type;
    }

    /**
     * The last highlighted MyMovingEntry; refreshContent resets it on every call.
     */
    MyMovingEntry entry;
    int type;

    public interface MarkerViewClickCB{
        void onMarkerViewClick(MyMovingEntry entry);
    }
    /**
     * Optional; while it is null, clicks are ignored.
     */
    private MarkerViewClickCB cb;
    public void  setCb( MarkerViewClickCB cb){
        this.cb=cb;
    }

    /**
     * Measures the press by wall-clock time. For example, a down at 1000 ms and an up at 1300 ms
     * gives 300, which is under 500, so the callback fires. The event still goes to super, whose
     * result is returned.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                startClickTime = Calendar.getInstance().getTimeInMillis();
                break;
            case MotionEvent.ACTION_UP:
                long clickDuration = Calendar.getInstance().getTimeInMillis() - startClickTime;
                if(clickDuration < MAX_CLICK_DURATION) {
                    if(cb!=null){
                        cb.onMarkerViewClick(entry);
                    }
                }
        }

        return super.onTouchEvent(event);
    }

    // runs every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        String date = null;
        if (e instanceof MyMovingEntry || e instanceof MyEntry) {
            // A MyEntry leaves entry null, so callbacks then receive null.
            entry = e instanceof MyMovingEntry ? (MyMovingEntry) e : null;
            // Both entry kinds carry a ScaleRecord; only its timestamp is read here.
            ScaleRecord scaleRecord = entry != null ? entry.getScaleRecord() : ((MyEntry) e).getRecord();
            if(MHistoryFragment.type==1){
                date = new SimpleDateFormat(MyApp.default4DF).format(new Date(scaleRecord.getTimestamp()));
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(scaleRecord.getTimestamp());
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                // Adds a one-hour range after the date. For example, a timestamp at 14:35 gives "
                // 14-15h", and 23:10 gives " 23-24h".
                date+=" "+hour+"-"+(hour+1)+"h";
            }else if(MHistoryFragment.type==2){
                date = new SimpleDateFormat(MyApp.default4DF).format(new Date(scaleRecord.getTimestamp()));
            }else{
                date = new SimpleDateFormat(MyApp.default5DF).format(new Date(scaleRecord.getTimestamp()));
            }

            // "02" formats the value through UnitUtilsV3, "06" shows the raw float, and any other
            // type adds a percent sign.
            if(sensorType.equals("02")){
                tvContent.setText(date + " " + UnitUtilsV3.getStrWeightByUnit(e.getY() + ""));
            } else if("06".equals(sensorType)){
                tvContent.setText(date + " " + e.getY());
            } else {
                tvContent.setText(date + " " + e.getY()+"%");
            }
            // Runs 200 ms later on the view's queue, so the same arrow size and drawable are set
            // again after the new text is in place.
            tvContent.postDelayed(()->{
                tvContent.setRightHeight(DensityUtil.dip2px(getContext(),20));
                tvContent.setRightWidth(DensityUtil.dip2px(getContext(),23));
                tvContent.setDrawableRight(ContextCompat.getDrawable(getContext(),R.mipmap.ic_history_arrow_mv));
            },200);
        } else {
            // Any other kind of entry fails the cast with ClassCastException.
            MyEntry myEntry=(MyEntry) e;
            ScaleRecord scaleRecord = myEntry.getRecord();
        }

        // MarkerView's refreshContent measures and lays out the view, so it has to run after
        // setText for the marker to take the new text's size.
        super.refreshContent(e, highlight);
    }

    /**
     * 更改颜色
     *
     * @param rid
     */
    public void setColor(int rid) {
        view.setColor(ContextCompat.getColor(getContext(),rid));
    }

    /**
     * 更改颜色
     *
     * @param color
     */
    public void setColor(String color) {
        // Color.parseColor accepts forms such as "#FF0000" and throws IllegalArgumentException for
        // strings it cannot parse.
        view.setColor(Color.parseColor(color));
    }

    @Override
    public MPPointF getOffset() {

        // Centres the marker horizontally on the point and puts its bottom 10 dp below the point.
        // For example, a 200x80 px marker with 10 dp = 30 px gets an offset of (-100, -50).
        return new MPPointF(-(getWidth() / 2), -getHeight() + DensityUtil.dip2px(getContext(),10));
    }

    public float drawingPosX,drawingPosY;
    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        super.draw(canvas, posX, posY);
        // This offset can differ from getOffset, because it is adjusted to keep the marker inside
        // the chart, so the stored coordinates are the corner where the marker was actually drawn.
        MPPointF drawOffset = getOffsetForDrawingAtPoint(posX,posY);
        this.drawingPosX= posX + drawOffset.x;
        this.drawingPosY= posY + drawOffset.y;
    }
}
