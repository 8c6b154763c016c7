/*
 * A chart marker that labels a highlighted point with a time range and a formatted value, then
 * draws a ringed dot on that point and the marker layout near the top of the chart. refreshContent
 * sets both labels from the entry's record timestamp, using dateType and sensorType. The library
 * then calls draw. dateType and circleColor are read on every refresh and draw, so changing them
 * affects the next highlight.
 */
package com.drarebex.senssuncloudv3.activity.home

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.Log
import android.widget.TextView

import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.drarebex.senssuncloudv2.base.MyApp
import com.drarebex.senssuncloudv3.utils.UnitUtilsV3
import com.drarebex.senssunlife.R
import com.util.dip2px.DensityUtil

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@SuppressLint("ViewConstructor")
class MyMarKerView(context: Context?, layoutResource: Int, var sensorType: String) : MarkerView(context, layoutResource) {
    var tvTime: TextView = findViewById<TextView>(R.id.tv_time)!!
    var tvValue: TextView = findViewById<TextView>(R.id.tv_value)!!
    var dateType: DateType = DateType.Day
    var circleColor: Int = Color.WHITE
    override fun getOffset(): MPPointF {
        // Centers the marker horizontally over the point and lifts it by its own height less 10dp;
        // for example, a width of 200 px gives an x offset of -100.
        return MPPointF((-(width / 2)).toFloat(), (-height.toFloat() + DensityUtil.dip2px(context,10f)))
    }

    override fun draw(canvas: Canvas, posX: Float, posY: Float) {
        //绘制点
        val mpPoint = getOffsetForDrawingAtPoint(posX, posY)
        var save = canvas.save()
        canvas.translate(posX, posY)
        var circle_paint = Paint()
        circle_paint.style = Paint.Style.FILL
        circle_paint.isAntiAlias = true
        circle_paint.color = Color.WHITE
        // A 7dp white circle under a 5dp circle in circleColor leaves a 2dp white ring around the
        // dot.
        canvas.drawCircle(0f,0f, DensityUtil.dip2px(context,7f).toFloat(), circle_paint)
        circle_paint.color = circleColor
        canvas.drawCircle(0f,0f, DensityUtil.dip2px(context,5f).toFloat(), circle_paint)
        // Restoring here keeps the dot's translation from moving the layout drawn below.
        canvas.restoreToCount(save)
        //绘制头部
        save = canvas.save()
        // Only x follows the point; y is 0, so the layout sits at the top of the chart whatever
        // posY is, and getOffset's y has no effect here.
        canvas.translate(posX + mpPoint.x, 0F)
        draw(canvas)
        canvas.restoreToCount(save)
    }

    @SuppressLint("SetTextI18n")
    override fun refreshContent(e: Entry?,highlight: Highlight?) {
        // The cast throws if the entry is null or not a MyEntry, and the record!! and timestamp!!
        // checks below throw when those values are missing.
        val entry = e as MyEntry
        val record = entry.record
        Log.i("refreshContent","${entry.unique} day:${entry.day}")
        var time = ""
        when(dateType){
            DateType.Hour->{
                val mmddHHmm = SimpleDateFormat(MyApp.default4DF, Locale.ENGLISH)
                val format = mmddHHmm.format(Date(record!!.timestamp!!))
                val calendar = Calendar.getInstance(Locale.ENGLISH)
                calendar.timeInMillis = record!!.timestamp!!
                val hour1 = calendar.get(Calendar.HOUR_OF_DAY)
                val hour2 = hour1+1
                // The hour span runs from hour1 to hour1+1, so an hour of 23 reads "23-24h".
                time = "$format $hour1-${hour2}h"
            }
            DateType.Day->{
                val mmddHHmm = SimpleDateFormat(MyApp.default4DF, Locale.ENGLISH)
                val format = mmddHHmm.format(Date(record!!.timestamp!!))
                time = format
            }
            DateType.Week->{
                val instance = Calendar.getInstance(Locale.ENGLISH)
                val mmddHHmm = SimpleDateFormat(MyApp.default4DF, Locale.ENGLISH)
                val format = mmddHHmm.format(instance.firstDayOfWeek(record!!.timestamp!!).time)
                val instance2 = instance.lastDayOfWeek(record!!.timestamp!!)

                // Calendar.MONTH counts from zero, so March gives 2+1 = 3 and the range ends in
                // "-3/9" for the 9th.
                val month2 = instance2.get(Calendar.MONTH)+1
                val day = instance2.get(Calendar.DAY_OF_MONTH)
                time = "$format-${month2}/${day}"
            }
            DateType.Month->{
                val mmddHHmm = SimpleDateFormat(MyApp.default5DF, Locale.ENGLISH)
                val format = mmddHHmm.format(Date(record!!.timestamp!!))
                time = format
            }
            DateType.Year->{
                val instance = Calendar.getInstance(Locale.ENGLISH)
                instance.time = Date(record!!.timestamp!!)
                time = "${instance.get(Calendar.YEAR)}"
            }
        }
        tvTime.text = time
        when(sensorType){
            "02","1004","1005"->{
                tvValue.text =UnitUtilsV3.getStrWeightByUnit("${e.y}")
                super.refreshContent(e,highlight)
            }
            "06"->{
                tvValue.text =e.y.toString()
                super.refreshContent(e,highlight)
            }
            "1003"->{
                tvValue.text =e.y.toString()
                super.refreshContent(e,highlight)
            }
            "1006"->{
                // toInt truncates rather than rounds, so 72.9 shows as "72".
                tvValue.text =e.y.toInt().toString()
                super.refreshContent(e,highlight)
            }
            "1007","13"->{
                tvValue.text ="${e.y.toInt()}"+context.getString(R.string.unit_kcal)
                super.refreshContent(e,highlight)
            }
            else->{
                tvValue.text ="${e.y}%"
                super.refreshContent(e,highlight)
            }
        }
    }
}
