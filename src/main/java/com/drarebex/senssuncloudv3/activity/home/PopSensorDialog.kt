/*
 * Shows a popup calendar where the user can pick only days that have scale records of the current
 * sensor type. initData binds the views and listeners, and it must run after the content view
 * exists. setDate and onMonthChange each load that month's records into entries and mark those
 * days on the calendar. The intercept listener checks entries to decide which days can be
 * selected. The user's selection goes into currCalendar, and Confirm passes it to callback before
 * closing the popup.
 */
package com.drarebex.senssuncloudv3.activity.home

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.haibin.calendarview.R
import com.drarebex.dbgreendao.model.ScaleRecord
import com.drarebex.senssuncloudv2.base.MyApp
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository
import razerdp.basepopup.BasePopupWindow
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

class PopSensorDialog(val mContext: Context, var sensorType:String = "02") : BasePopupWindow(mContext), CalendarView.OnCalendarSelectListener,
    CalendarView.OnMonthChangeListener {
    override fun onCreateContentView(): View {
        return createPopupById(com.drarebex.senssunlife.R.layout.dialog_time_picker)
    }

    /**
     * Month names, indexed by the one-based month minus one. For example, month 3 reads weeks[2].
     */
    val weeks: Array<String> = mContext.resources.getStringArray(R.array.month_string_array2)
    var tvMonth: TextView? = null
    var tvYear: TextView? = null
    var calendarView: CalendarView? = null
    var imgLeft: ImageView? = null
    var imgRight: ImageView? = null
    var tvCancel: Button? = null
    var tvConfirm: Button? = null
    var callback: ((Calendar) -> Unit)? = null
    /**
     * Starts as an empty Calendar, so pressing Confirm before any day is set or selected hands
     * that empty value to callback.
     */
    var currCalendar = Calendar()
    fun initData() {
        calendarView = findViewById(com.drarebex.senssunlife.R.id.calendarView)
        imgLeft = findViewById(com.drarebex.senssunlife.R.id.img_left)
        imgRight = findViewById(com.drarebex.senssunlife.R.id.img_right)
        tvMonth = findViewById(com.drarebex.senssunlife.R.id.tv_month)
        tvYear = findViewById(com.drarebex.senssunlife.R.id.tv_year)
        tvCancel = findViewById(drarebex.blelib.R.id.btn_cancel)
        tvConfirm = findViewById(com.drarebex.senssunlife.R.id.btn_confirm)
        calendarView?.setOnMonthChangeListener(this@PopSensorDialog)
        calendarView?.setOnCalendarSelectListener(this@PopSensorDialog)
        imgLeft?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                calendarView?.scrollToPre();
            }
        })
        imgRight?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                calendarView?.scrollToNext();
            }
        })
        calendarView?.setSelectSingleMode()
        calendarView?.scrollToCurrent()
        // The !! throws if the layout has no calendarView. curMonth is one-based, which is why one
        // is subtracted before indexing weeks.
        tvMonth?.text = weeks[calendarView!!.curMonth - 1];
        tvYear?.text = calendarView!!.curYear.toString()
        // Until setDate or onMonthChange fills entries, entries is null, so the interceptor blocks
        // every day.
        intercept()

        tvCancel?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        tvConfirm?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                callback?.invoke(currCalendar)
                dismiss()
            }
        })
    }

    /**
     * month is zero-based, so month 0 is stored and scrolled to as library month 1. sensorType
     * replaces the constructor value for later month changes.
     */
    fun setDate(year: Int, month: Int, days: Int, sensorType: String) {
        Log.i("ChartHisFragment", "setDate $year $month $days")
        this.sensorType = sensorType
        currCalendar.year = year
        currCalendar.month = month + 1
        currCalendar.day = days

        tvMonth?.text = weeks[currCalendar.month - 1];
        tvYear?.text = currCalendar.year.toString()
        // These two timestamps bound the month that contains currCalendar. firstDayOfMonth and
        // lastDayOfMonth do the calculation, and the result is the range passed to the record
        // query.
        val startCalendar = java.util.Calendar.getInstance(Locale.ENGLISH)
            .firstDayOfMonth(currCalendar.timeInMillis).timeInMillis

        val lastCalendar = java.util.Calendar.getInstance(Locale.ENGLISH)
            .lastDayOfMonth(currCalendar.timeInMillis).timeInMillis

        // entries is replaced, not merged, so the interceptor only recognises days in the month
        // just loaded.
        entries = getAllEntries(startCalendar, lastCalendar, sensorType)
        setPoint(currCalendar.year, currCalendar.month, entries!!)
        calendarView?.scrollToCalendar(year, month + 1, days);
    }

    // Only days that have a record can be selected
    private fun intercept() {
        calendarView?.setOnCalendarInterceptListener(object : CalendarView.OnCalendarInterceptListener {
            override fun onCalendarIntercept(calendar: Calendar): Boolean {
                // Returning false lets the library select the day, and true blocks it. Entry
                // months are compared zero-based, so library month 5 matches an entry month of 4.
                entries?.forEach { entry ->
                    if (entry.year == calendar.year && entry.month == calendar.month - 1 && entry.day == calendar.day) {
                        return false
                    }
                }
                return true
            }

            override fun onCalendarInterceptClick(calendar: Calendar?, isClick: Boolean) {
            }
        })
    }

    override fun onCalendarOutOfRange(calendar: Calendar?) {
    }

    override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
        // Keeps the library's instance; Confirm returns the day last selected.
        currCalendar = calendar
    }

    override fun onMonthChange(year: Int, month: Int) {
        // Non-positive months are ignored, and the labels and marks stay as they were.
        if (month > 0) {
            tvMonth?.text = weeks[month - 1];
            tvYear?.text = year.toString()
            val monthCalendar = Calendar()
            monthCalendar.year = year
            monthCalendar.month = month
            monthCalendar.day = 1

            val startCalendar = java.util.Calendar.getInstance(Locale.ENGLISH)
                .firstDayOfMonth(monthCalendar.timeInMillis).timeInMillis

            val lastCalendar = java.util.Calendar.getInstance(Locale.ENGLISH)
                .lastDayOfMonth(monthCalendar.timeInMillis).timeInMillis

            entries = getAllEntries(startCalendar, lastCalendar, sensorType)
            setPoint(year, month, entries!!)
        }
    }

    var entries: List<MyEntry>? = null
    /**
     * Each entry's day gets one scheme, keyed by the Calendar's toString(). Records on the same
     * day collapse into a single mark. Year and month come from the arguments, not from the entry.
     */
    private fun setPoint(year: Int, month: Int, list: List<MyEntry>) {
        var map = HashMap<String, Calendar>()
        for (i in 0 until list.size) {
            var entry = list.get(i)
            var key = getSchemeCalendar(year, month, entry.day, Color.GRAY, "测试").toString()
            map[key] = getSchemeCalendar(year, month, entry.day, Color.GRAY, "测试")
        }
        // The map passed here replaces whatever marks were set for the previous month.
        calendarView!!.setSchemeDate(map)
        calendarView?.invalidate()
    }

    private fun getSchemeCalendar(year: Int, month: Int, day: Int, color: Int, text: String): Calendar {
        val calendar = Calendar()
        calendar.year = year
        calendar.month = month
        calendar.day = day
        calendar.schemeColor = ContextCompat.getColor(
            context,
            drarebex.blelib.R.color.btn_blue_main
        )//如果单独标记颜色、则会使用这个颜色
        calendar.scheme = text
        return calendar
    }

    /**
     * Walks the records from last to first, so the entries come out in reverse of the repository
     * order. Each entry is built with the current user.
     */
    private fun getAllEntries(startTime: Long, lastTime: Long, sensorType: String): List<MyEntry> {
        var recordFind = getAllRecordByTime(sensorType, startTime, lastTime)
        var entries: MutableList<MyEntry> = ArrayList()
        var size = recordFind.size
        while (--size >= 0) {
            val r = recordFind[size]
            entries.add(MyEntry(sensorType, r, MyApp.getCurrentUser(mContext)))
        }
        return entries
    }

    private fun getAllRecordByTime(sensorType: String, startTime: Long, lastTime: Long): List<ScaleRecord> {
        return ScaleRecordRepository.getScaleRecordByTime(mContext, sensorType, 1, startTime, lastTime)
    }

}
