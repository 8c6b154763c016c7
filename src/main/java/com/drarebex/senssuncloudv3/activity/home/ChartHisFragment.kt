/*
 * Shows one measurement type's scale history as a line chart inside the header of a record list,
 * with period grouping by day, week, month or year and a half-hour style hour chart that pages a
 * day at a time. updateUI is the hub: it resets the chart, and chartByType or hourChart pull
 * records through getAllRecordByTime, wrap them as MyEntry points, group them by period key in
 * getEntryWithType, number their x positions, and hand them to setEntity. The fields currentTime,
 * createDays, sensorType, currentDateType and entriesData are shared by the period radio group,
 * the sensor picker, the date popup that highlights matching points, the drag gestures and the
 * EventBus user-change and sync handlers. initData relies on the views found in onViewCreated, and
 * the event handlers skip redrawing until initData has built the marker. The Calendar extensions
 * at the end give period bounds; firstDayOfWeek returns a new Calendar while the others change and
 * return their receiver.
 */
package com.drarebex.senssuncloudv3.activity.home

import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.bigkoo.pickerview.OptionsPickerView
import com.bigkoo.pickerview.listener.CustomListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.drarebex.dbgreendao.model.DeviceSensor
import com.drarebex.dbgreendao.model.ScaleRecord
import com.drarebex.movinglife.activity.home.data.WeightExtendDataManager
import com.drarebex.senssuncloudv2.base.MyApp
import com.drarebex.senssuncloudv2.common.MyLazyFragment
import com.drarebex.senssuncloudv2.db.repository.DBOrderType
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository
import com.drarebex.senssuncloudv2.service.history.ScaleType
import com.drarebex.senssuncloudv3.activity.detail.MySimpleLoadMoreView
import com.drarebex.senssuncloudv3.activity.detail.WeightReportFragment
import com.drarebex.senssuncloudv3.activity.detail.WeightReportSupBIAFragment
import com.drarebex.senssuncloudv3.activity.detail.WeightReportSupFragment
import com.drarebex.senssuncloudv3.adapter.WeightHistoryAdapter
import com.drarebex.senssuncloudv3.customview.MyLineChart
import com.drarebex.senssuncloudv3.customview.chart.MyYValueFormatter
import com.drarebex.senssuncloudv3.event.DataSysnCompleteEvent
import com.drarebex.senssuncloudv3.event.UserChangeEvent
import com.drarebex.senssunlife.R
import com.util.dip2px.DensityUtil

import android.support.annotation.IdRes
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.android.schedulers.AndroidSchedulers

/**
 * Registers itself on EventBus in onViewCreated and unregisters in onDestroy; chart styling and
 * the first draw happen in initData inside a coroutine that runs on the main dispatcher.
 */
class ChartHisFragment : MyLazyFragment() {

    lateinit var chart: MyLineChart
    lateinit var mv: MyMarKerView
    lateinit var rvList: RecyclerView
    lateinit var imgTime: ImageView
    lateinit var rgType: RadioGroup
    lateinit var yearBtn: RadioButton
    lateinit var monthBtn: RadioButton
    lateinit var weekBtn: RadioButton
    lateinit var dayBtn: RadioButton
    lateinit var llSensor:LinearLayout
    lateinit var tvSensor: TextView
    lateinit var weightHistoryAdapter: WeightHistoryAdapter
    /**
     * Backed by Dispatchers.IO, but the only launch shown switches to Dispatchers.Main, so the
     * repository reads and chart setup inside it run on the main thread.
     */
    lateinit var scope: CoroutineScope
    var job: Job? = null

    /**
     * Whole days from the user's createTime to the midnight of the latest record, plus one; sets
     * the hour chart's x range as createDays * 48 and is passed to DayXValueForMatter.
     */
    var createDays = 0

    val len = 10

    val TAG = "ChartHisFragment"

    /**
     * Chooses which builder updateUI calls and which grouping key MyEntry uses; changed only
     * through the period radio group, defaulting to Day.
     */
    var currentDateType = DateType.Day
    /**
     * Points of the one day shown by the hour chart; the drag handlers swap in the next or
     * previous day's points.
     */
    var hourData: MutableList<Entry> = ArrayList()
    /**
     * Points plotted by chartByType, in x order; getTimeDialog searches it to highlight a picked
     * date. updateUI clears it and hourChart does not refill it, so it stays empty in Hour mode.
     */
    private val entriesData: MutableList<MyEntry> = ArrayList()

    var allRecords: MutableList<ScaleRecord> = ArrayList()
    /**
     * Read by getTimeDialog to preset the popup date; when null the popup opens on today.
     */
    var currentEntry: MyEntry? = null

    private lateinit var headView: View

    /**
     * Gradient drawn under the line; loaded in initData, so it is null for any data set built
     * before that.
     */
    var drawable: Drawable? = null
    var mainColor: Int = Color.parseColor("#166E93")

    /**
     * Measurement code used for every repository query, the y formatter and the marker; showDialog
     * maps the picked row index to one of these codes.
     */
    var sensorType = "02"
    lateinit var popSensorDialog: PopSensorDialog

    private lateinit var weightExtendDataManager: WeightExtendDataManager
    var recordPosition = 0
    /**
     * x of the first grouped point; getList puts point i at i + 3, and chartByType adds the same
     * offset plus 2 to the axis maximum so the first and last points are not drawn on the chart
     * edge.
     */
    private val beginX = 3F
    /**
     * Anchor moment for the hour chart: the midnight of the latest record at setup, moved to a
     * found record's timestamp by getTime and shifted one day at a time by the drag handler.
     */
    var currentTime: Long = 0    //当前的时间

    /**
     * Index last chosen in the sensor picker; passed back to setSelectOptions so the wheel reopens
     * on it.
     */
    var position_Type: Int = 0

    /**
     * Refills extend data every time the fragment becomes visible; no callback is passed, so the
     * chart is not redrawn from here.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        //刷新延迟数据
        weightExtendDataManager.fillDbData()
    }

    /**
     * Lowest visible x captured at gesture start; onChartGestureEnd subtracts the new lowest
     * visible x from it to detect a day-sized drag.
     */
    var lastX: Float = 0F

    //监听高亮位置
    var msg_hightlighter: Int = 0

    /**
     * Host users delete through userService by BatchId, sub-users through subUserService with
     * their own userId; both chains show dialogAction on subscribe and deliver results on the main
     * thread to the matching subscriber, which receives the adapter and record.
     */
    fun deleteRecord(record: ScaleRecord, baseQuickAdapter: BaseQuickAdapter<*, *>, position: Int) {
        if (MyApp.currentIsHostUser()) {
            userService.DelDataPointsUrl(record.BatchId).doOnSubscribe(dialogAction).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(ChartHisFragmentDeleteRecordSubscriber1(this, record, baseQuickAdapter, dialogAction, context))
        } else {
            subUserService.deleteSubuserDataPoints(MyApp.getCurrentUser(activity).userId, record.BatchId).doOnSubscribe(dialogAction).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(ChartHisFragmentDeleteRecordSubscriber2(this, record, baseQuickAdapter, dialogAction, context))
        }



    }

    /**
     * Recomputes the day anchor and createDays from the new user's latest record, then redraws
     * twice: once at once from what the database holds, and again when the extend data has loaded.
     * Example: a latest record whose midnight is 2.5 days after createTime gives (2.5 days in ms)
     * / 86400000 = 2, plus 1, so createDays is 3.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserChange(event: UserChangeEvent?) {
        //更改用户,设置天数值
        val data = ScaleRecordRepository.getScaleRecordLast(activity, sensorType, 1, 1)
        if (data != null && data.isNotEmpty()) {
            val usTime = Calendar.getInstance(Locale.ENGLISH)
            usTime.time = Date(data[0].timestamp)
            usTime.set(Calendar.HOUR_OF_DAY, 0)
            usTime.set(Calendar.MINUTE, 0)
            usTime.set(Calendar.SECOND, 0)
            currentTime = usTime.timeInMillis
            val ms = MyApp.simpleDateFormat.parse(MyApp.getCurrentUser(mContext).createTime).time
            createDays = ((currentTime - ms) / (24 * 60 * 60 * 1000)).toInt() + 1
        }
        // mv is assigned only inside initData's coroutine, so an event arriving before the chart
        // is set up updates the dates and stops here.
        if (!this::mv.isInitialized) return
        hourData.clear()
        entriesData.clear()
        // Passing null empties the list below the chart before the rebuild.
        weightHistoryAdapter.setNewData(null)
        updateUI()
        // The second updateUI matters for types 1001 to 1007, since getAllRecordByTime drops
        // records whose extend values are missing or zero.
        weightExtendDataManager.fillDbData(object : WeightExtendDataManager.WeightExtendDataCallback {
            override fun fillFinish() {
                updateUI()
            }
        })
    }

    /**
     * Same steps as onUserChange except hourData is kept, so the hour chart's day is not reset by
     * a sync.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataSync(event: DataSysnCompleteEvent?) {
        val data = ScaleRecordRepository.getScaleRecordLast(activity, sensorType, 1, 1)
        if (data != null && data.isNotEmpty()) {
            val usTime = Calendar.getInstance(Locale.ENGLISH)
            usTime.time = Date(data[0].timestamp)
            usTime.set(Calendar.HOUR_OF_DAY, 0)
            usTime.set(Calendar.MINUTE, 0)
            usTime.set(Calendar.SECOND, 0)
            currentTime = usTime.timeInMillis
            val ms = MyApp.simpleDateFormat.parse(MyApp.getCurrentUser(mContext).createTime).time
            createDays = ((currentTime - ms) / (24 * 60 * 60 * 1000)).toInt() + 1
        }
        if (!this::mv.isInitialized) return
        entriesData.clear()
        weightHistoryAdapter.setNewData(null)
        updateUI()
        weightExtendDataManager.fillDbData(object : WeightExtendDataManager.WeightExtendDataCallback {
            override fun fillFinish() {
                updateUI()
            }
        })
    }

    /**
     * Pairs with the registration in onViewCreated, so a fragment whose view is recreated still
     * has only one registration.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_chart_his
    }


    override fun getTitleBarId(): Int {
        return 0
    }

    /**
     * headView is inflated without a parent because initAdapter adds it as the list header, so the
     * chart and period buttons scroll with the records.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The guard avoids registering twice when the view is recreated, since unregistering
        // happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        weightExtendDataManager = WeightExtendDataManager.getInstance(context)
        rvList = view.find(R.id.rv_list)
        imgTime = view.find(R.id.img_time)

        headView = LayoutInflater.from(mContext).inflate(R.layout.custom_header, null)
        chart = headView.find(R.id.chart)
        rgType = headView.find(R.id.rg_type)
        yearBtn = headView.find(R.id.yearBtn)
        monthBtn = headView.find(R.id.monthBtn)
        weekBtn = headView.find(R.id.weekBtn)
        dayBtn = headView.find(R.id.dayBtn)
        llSensor=headView.find(R.id.ll_sensor)
        tvSensor=headView.find(R.id.tv_sensor)


        // A new popup is built on each click, so its callback and preset date follow the current
        // sensorType, period and currentEntry.
        imgTime.setOnClickListener {
            getTimeDialog()
            popSensorDialog.setPopupGravity(Gravity.CENTER)
            popSensorDialog.showPopupWindow()
        }

        llSensor.setOnClickListener{
            showDialog()
        }

        // Any id not listed falls back to Day; every change rebuilds the chart through updateUI.
        rgType.setOnCheckedChangeListener { _, checkedId ->
            currentDateType = when (checkedId) {
                R.id.yearBtn -> {
                    DateType.Year
                }

                R.id.dayBtn -> {
                    DateType.Day
                }
                R.id.monthBtn -> {
                    DateType.Month
                }
                R.id.weekBtn -> {
                    DateType.Week
                }
                else -> {
                    DateType.Day
                }
            }
            updateUI()
        }
    }

    /**
     * Builds the adapter first because initAdapter attaches headView, then sets the day anchor and
     * styles the chart before the first updateUI.
     */
    override fun initData() {
        drawable = ContextCompat.getDrawable(mContext, R.drawable.fade_red)
        scope = CoroutineScope(Job() + Dispatchers.IO)
        Log.i(TAG, "initData")
        initAdapter()
        scope.launch(Dispatchers.Main) {
            val data = ScaleRecordRepository.getScaleRecordLast(activity, sensorType, 1, 1)
            // With no records, currentTime and createDays keep their previous values, which are 0
            // on first load.
            if (data != null && data.isNotEmpty()) {
                val usTime = Calendar.getInstance(Locale.ENGLISH)
                usTime.time = Date(data[0].timestamp)
                usTime.set(Calendar.HOUR_OF_DAY, 0)
                usTime.set(Calendar.MINUTE, 0)
                usTime.set(Calendar.SECOND, 0)
                currentTime = usTime.timeInMillis
                val ms = MyApp.simpleDateFormat.parse(MyApp.getCurrentUser(mContext).createTime).time
                createDays = ((currentTime - ms) / (24 * 60 * 60 * 1000)).toInt() + 1
            }


            chart.setDoubleTapToZoomEnabled(false)

            val legend = chart.legend
            legend.isEnabled = false

            val description = chart.description
            description.isEnabled = false

            val verticalAxis = chart.axisRight
            verticalAxis.isEnabled = false
            val axisLeft = chart.axisLeft
            axisLeft.isEnabled = true

            // Pinch zoom and vertical drag are off, so the user only slides sideways; chartByType
            // and hourChart fix how many x units are visible.
            chart.setScaleEnabled(false)
            chart.isDragXEnabled = true
            chart.isDragYEnabled = false

            chart.setNoDataText("- -")
            chart.minOffset=0F
            // Extra space around the plot keeps the marker and the outer points from being cut at
            // the edges.
            chart.setExtraOffsets(10F,20F,10F,15F)
            // create a custom MarkerView (extend MarkerView) and specify the layout
            // to use for it

            mv = MyMarKerView(mContext, R.layout.custom_marker_view_kt,sensorType)
            // The marker is built with the sensorType of this moment; updateUI copies later sensor
            // and period changes into it.
            mv.circleColor = mainColor

            mv.chartView = chart // For bounds control
            chart.marker = mv // Set the marker to the chart

            //左边Y轴
            val leftAxis = chart.axisLeft
            leftAxis.setDrawGridLines(false)
            leftAxis.setDrawTopYLabelEntry(true)
            leftAxis.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
            // updateUI resets this bound and setYMinAndMax sets it again after each rebuild.
            leftAxis.axisMinimum = 0f
            val uniform_color = Color.parseColor("#BDC1D3")
            leftAxis.axisLineColor = uniform_color
            leftAxis.textColor = uniform_color
            // Two forced labels give only the bottom and top of the y range.
            leftAxis.setLabelCount(2, true)
            leftAxis.textSize = DensityUtil.dp2sp(context, 10f).toFloat()
            //XAxis
            val xAxis = chart.xAxis
            xAxis.isEnabled = true
            // A granularity of 1 keeps one x label step per grouped period point.
            xAxis.granularity = 1f
            xAxis.enableGridDashedLine(10f, 10f, 0f)
            xAxis.setDrawGridLines(true)
            xAxis.axisLineColor = uniform_color
            xAxis.textColor = uniform_color
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.textSize = DensityUtil.dp2sp(context, 10f).toFloat()

            // The listeners are attached before the first updateUI so the highlight made with
            // callListener set to true reaches ChartHisFragmentValueListener.
            setListener()
            updateUI()
        }

    }
     /**
      * The callback compares each plotted entry with the picked day for the current period;
      * calendar.month is compared after subtracting 1, so entry.month holds the zero-based
      * Calendar.MONTH. Every match is highlighted and centered in turn, so with several matches
      * the last one in the loop stays highlighted.
      */
     private fun getTimeDialog() {
         popSensorDialog = PopSensorDialog(mContext, sensorType)
        popSensorDialog.callback = fun(calendar: com.haibin.calendarview.Calendar) { //回调
            for (entry in entriesData) {
                when (currentDateType) {
                    DateType.Year -> {
                        if (entry.year == calendar.year) {
                            // Data set index 0 is the only set setEntity creates; the true flag
                            // fires the value-selected listener as a tap would.
                            chart.highlightValue(entry.x, entry.y, 0,true)
                            chart.centerViewToAnimated(entry.x, entry.y, YAxis.AxisDependency.LEFT, 300)
                        }
                    }
                    DateType.Month -> {
                        if (entry.year == calendar.year && entry.month == calendar.month - 1) {
                            Log.i(TAG, "popSensorDialog highlightValue")
                            chart.highlightValue(entry.x, entry.y, 0,true)
                            chart.centerViewToAnimated(entry.x, entry.y, YAxis.AxisDependency.LEFT, 300)
                        }
                    }
                    // The week is bounded by firstDayOfWeek and lastDayOfWeek of the picked day;
                    // both ends use day of month, so the check splits on whether the week crosses
                    // a month end.
                    DateType.Week -> {
                        //拿到第一天和最后一天确认，是否属于一周

                        //firstCalendar ->第一天
                        val firstCalendar = Calendar.getInstance(Locale.ENGLISH).firstDayOfWeek(calendar.timeInMillis)
                        //lastCalendar ->最后一天
                        val lastCalendar = Calendar.getInstance(Locale.ENGLISH).lastDayOfWeek(calendar.timeInMillis)
                        val firstDay = firstCalendar.get(Calendar.DATE)
                        val lastDay = lastCalendar.get(Calendar.DATE)
                        // A first date above the last date means the week crosses a month end. For
                        // example, a week from the 29th to the 4th gives firstDay 29 and lastDay
                        // 4. An entry matches if it falls on 29..31 of the first month or on 0..4
                        // of the second month, each in its own year.
                        if (firstDay > lastDay) {    //跨月
                            // 第一次和最后一天在本月，则说明属于一周
                            // 第一次在上个月，并且最后一次在本月还是在一周内
                            // 最后一次在下个月，并且第一次在本月还是在一周内
                            val be2 = firstCalendar.get(Calendar.YEAR) == entry.year && firstCalendar.get(Calendar.MONTH) == entry.month && firstDay <= entry.day || lastCalendar.get(Calendar.YEAR) == entry.year && lastCalendar.get(Calendar.MONTH) == entry.month && entry.day in 0..lastDay
                            val be3 = firstCalendar.get(Calendar.MONTH) == entry.month || lastCalendar.get(Calendar.MONTH) == entry.month
                            if (be3 && be2) {
                                Log.i(TAG, "popSensorDialog highlightValue")
                                chart.highlightValue(entry.x, entry.y, 0,true)
                                chart.centerViewToAnimated(entry.x, entry.y, YAxis.AxisDependency.LEFT, 300)
                            }
                        } else {
                            // Within one month the entry must share year and zero-based month with
                            // the picked day and fall between the bounds; for a picked 12th in a
                            // week of the 10th to the 16th, entries on 10 through 16 match.
                            if (entry.year == calendar.year && entry.month == calendar.month - 1 && firstDay <= entry.day && lastDay >= entry.day) {
                                Log.i(TAG, "popSensorDialog highlightValue")
                                chart.highlightValue(entry.x, entry.y, 0,true)
                                chart.centerViewToAnimated(entry.x, entry.y, YAxis.AxisDependency.LEFT, 300)
                            }
                        }
                    }
                    DateType.Day -> {
                        if (entry.day == calendar.day && entry.year == calendar.year && entry.month == calendar.month - 1) {
                            Log.i(TAG, "popSensorDialog highlightValue")
                            chart.highlightValue(entry.x, entry.y, 0,true)
                            chart.centerViewToAnimated(entry.x, entry.y, YAxis.AxisDependency.LEFT, 300)
                        }
                    }
                    else -> {
                    }
                }
            }
        }
        // initData runs before setDate; both date sources give a zero-based month, Calendar.MONTH
        // for today and entry.month for currentEntry.
        popSensorDialog.initData()
        if (currentEntry==null){
            val calendar = Calendar.getInstance(Locale.ENGLISH)
            popSensorDialog.setDate(calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DATE],sensorType)
        }else{
            popSensorDialog.setDate(currentEntry!!.year,currentEntry!!.month,currentEntry!!.day,sensorType)
        }


    }

    /**
     * Order matters: the marker gets the new period and sensor first, the chart and y bounds are
     * cleared, a formatter for the current sensorType is installed, and setYMinAndMax runs last
     * because it reads the y range the rebuilt data produced.
     */
    override fun updateUI() {
        super.updateUI()
        mv.dateType = currentDateType
        mv.sensorType=sensorType
        chart.clear()
        chart.invalidate()
        chart.axisLeft.resetAxisMaximum()
        chart.axisLeft.resetAxisMinimum()
        // A fresh formatter each time because sensorType may have changed; hourChart reuses this
        // field.
        myYValueFormatter= MyYValueFormatter(sensorType)
        chart.axisLeft.valueFormatter=myYValueFormatter
        entriesData.clear()
        when (currentDateType) {
            DateType.Hour -> {
                hourChart()
            }
            DateType.Day -> {
                // The second argument is both the label count and the fixed visible width: 6 days,
                // 4 weeks, 12 months or 4 years.
                chartByType(DateType.Day, 6)
            }
            DateType.Week -> {
                chartByType(DateType.Week, 4)
            }
            DateType.Month -> {
                chartByType(DateType.Month, 12)
            }
            DateType.Year -> {
                chartByType(DateType.Year, 4)
            }
        }
        setYMinAndMax()
    }

    /**
     * Pads the data range by half its span on each side. Example: values 60 to 70 give a pad of 5
     * and bounds 55 to 75. A single value of 60 has no span, so min and max both start at 60, min
     * drops to 0 and max rises by 5 to 65. Negative minimums are raised to 0, and codes outside
     * the listed set are capped at 100.
     */
    private fun setYMinAndMax() {
        val onePercentage = (chart.yChartMax - chart.yChartMin) * 0.5f
        var min = chart.yChartMin - onePercentage
        var max = chart.yChartMax + onePercentage
        if (min == max) {
            min = 0f
        }
        if (max <= chart.yChartMax) {
            max += 5
        }
        if (min < 0) {
            min = 0f
        }
        when (sensorType) {
            "02", "06", "13", "1004",
            "1005", "1007" -> {
                //do nothing
            }
            else -> if (max > 100) {
                max = 100f
            }
        }
        chart.axisLeft.axisMinimum = min
        chart.axisLeft.axisMaximum = max
    }

    /**
     * Groups the records of the day chosen by getTime with day keys; entries sharing a key
     * collapse to one. x values stay as MyEntry set them, unlike chartByType, which renumbers
     * through getList.
     */
    private fun getDataByDBType(type: DBOrderType): MutableList<Entry> {
        val selectTime = getTime(type)
        val data = getEntryWithType(selectTime.startTime, selectTime.endTime, sensorType, DateType.Day)
        val dataList: MutableList<Entry> = ArrayList()
        for (entry in data.entries) {
            dataList.add(entry.value as MyEntry)
        }
        return dataList
    }

    /**
     * DESC searches from the epoch to the end of currentTime's day, ASC from that end to now. The
     * first record returned becomes currentTime and the window its whole day, 00:00:00 to
     * 23:59:59; with no record currentTime becomes now and the window has zero length.
     */
    private fun getTime(type: DBOrderType): SelectTime {
        val usTime = Calendar.getInstance(Locale.ENGLISH)
        usTime.time = Date(currentTime)
        usTime.set(Calendar.HOUR_OF_DAY, 23)
        usTime.set(Calendar.MINUTE, 59)
        usTime.set(Calendar.SECOND, 59)
        val startTime: Long
        val endTime: Long
        if (type == DBOrderType.DESC) {
            startTime = 0
            endTime = usTime.timeInMillis
        } else {
            startTime = usTime.timeInMillis
            endTime = System.currentTimeMillis()
        }
        val data = ScaleRecordRepository.getScaleRecordByTime(mContext, sensorType, ScaleType.WeightType.getType(), startTime, endTime)
        return if (data != null && data.isNotEmpty()) {
            currentTime = data[0].timestamp
            usTime.time = Date(currentTime)
            usTime.set(Calendar.HOUR_OF_DAY, 23)
            usTime.set(Calendar.MINUTE, 59)
            usTime.set(Calendar.SECOND, 59)
            val end = usTime.timeInMillis
            usTime.set(Calendar.HOUR_OF_DAY, 0)
            usTime.set(Calendar.MINUTE, 0)
            usTime.set(Calendar.SECOND, 0)
            val start = usTime.timeInMillis
            SelectTime(start, end)
        } else {
            currentTime = System.currentTimeMillis()
            SelectTime(currentTime, currentTime)
        }
    }

    //将Map转成LIst,并且重新设置X轴坐标
    private fun getList(map: Map<String, Entry>): List<MyEntry> {
        // Numbers points by map order and changes each MyEntry in place: three map values get x 3,
        // 4 and 5.
        val entryList: MutableList<MyEntry> = ArrayList()
        val list = map.toList()
        val size = map.entries.size
        for (i in 0 until size) {
            val entry = list[i].second as MyEntry
            entry.x = i + beginX
            entryList.add(entry)
        }
        return entryList
    }

    //底部列表视图的通用Adapter
    private fun initAdapter() {
        // The chart lives in the header of this adapter, so the list and chart share one
        // RecyclerView.
        rvList.layoutManager = LinearLayoutManager(activity)
        weightHistoryAdapter = WeightHistoryAdapter(mContext, R.layout.weight_history_item2)
        weightHistoryAdapter.setLoadMoreView(MySimpleLoadMoreView())
        weightHistoryAdapter.addHeaderView(headView)
        // Load-more paging is handed to ChartHisFragmentLoadMoreListener, bound to rvList.
        weightHistoryAdapter.setOnLoadMoreListener(ChartHisFragmentLoadMoreListener(this), rvList)
        rvList.adapter = weightHistoryAdapter
        weightHistoryAdapter.onItemLongClickListener = ChartHisFragmentItemLongClickListener(this) // 底栏长按删除弹框
        // Opens a report by device type of the tapped record: SS_BLE_Super_fat_Scale3 gets the BIA
        // report, SS_BLE_Super_fat_Scale2 the Sup report, and any other device the plain report.
        // The cast needs the parent fragment to be a HomeFragment.
        weightHistoryAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
                val scaleRecord = adapter.getItem(position) as ScaleRecord
                if (DeviceSensor.GetDevice(scaleRecord.deviceId) == DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale3) {
                    val reportFragment: WeightReportSupBIAFragment = WeightReportSupBIAFragment.newInstance()
                    reportFragment.scaleRecord = scaleRecord
                    (parentFragment as HomeFragment).startBrotherFragment(reportFragment)
                } else if (DeviceSensor.GetDevice(scaleRecord.deviceId) == DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale2) {
                    val reportFragment: WeightReportSupFragment = WeightReportSupFragment.newInstance()
                    reportFragment.scaleRecord = scaleRecord
                    (parentFragment as HomeFragment).startBrotherFragment(reportFragment)
                } else {
                    val reportFragment: WeightReportFragment = WeightReportFragment.newInstance()
                    reportFragment.scaleRecord = scaleRecord
                    (parentFragment as HomeFragment).startBrotherFragment(reportFragment)
                }
            }
        })

    }

    /**
     * Gesture handling only changes data in Hour mode; in every mode a translation re-highlights
     * the point under the chart center once dragging stops.
     */
    private fun setListener() {
        chart.setOnChartValueSelectedListener(ChartHisFragmentValueListener(this))
        //手势监控
        chart.onChartGestureListener = object : OnChartGestureListener {
            // Starting the counter from 0 and storing lowest visible x let the end and translate
            // handlers work from this gesture's start.
            override fun onChartGestureStart(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {
                msg_hightlighter = 0
                lastX = chart.lowestVisibleX
            }

            // In Hour mode a drag of more than 15 x units pages one day: dis above 15 means the
            // view moved toward lower x and loads the previous day, below -15 the next. Example:
            // lastX 100 and lowest visible x 80 give dis 20, so currentTime drops by 86400000 ms.
            override fun onChartGestureEnd(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {   //手势离开的时候
                // 当图表处于小时图时
                if (currentDateType == DateType.Hour) {
                    val dis = lastX - chart.lowestVisibleX
                    if (dis > 15) {
                        currentTime -= 86400000
                        // DESC searches up to the end of the shifted day, so the day shown becomes
                        // that of the first record getTime receives; an empty result keeps the
                        // current day's points.
                        val dataList = getDataByDBType(DBOrderType.DESC)
                        if (dataList!=null&&dataList.isNotEmpty()) {
                            hourData = dataList
                            refreshChartData(hourData) //刷新数据
                        }
                    }
                    if (dis < -15) {
                        currentTime += 86400000
                        val dataList = getDataByDBType(DBOrderType.ASC)
                        if (dataList!=null&&dataList.isNotEmpty()) {
                            hourData = dataList                        //更新数据
                            refreshChartData(hourData) //刷新数据
                        }
                    }
                    //过渡到H
                    if (hourData.isNotEmpty()) {
                        val xData = hourData[0].x
                        // Snaps the view to the start of the 48-unit block holding the first
                        // point, minus 2; a day spans 48 x units, as createDays * 24 * 2 sets.
                        // Example: xData 130 gives 130 % 48 = 34 and a move to 94.
                        chart.moveViewTo(xData - xData % 48 - 2, hourData[0].y, YAxis.AxisDependency.LEFT)
                    }
                    chart.invalidate()
                }
            }

            override fun onChartLongPressed(me: MotionEvent) {}
            override fun onChartDoubleTapped(me: MotionEvent) {}
            override fun onChartSingleTapped(me: MotionEvent) {
            }

            override fun onChartFling(me1: MotionEvent, me2: MotionEvent, velocityX: Float, velocityY: Float) {}
            override fun onChartScale(me: MotionEvent, scaleX: Float, scaleY: Float) {
            }

            // During a drag the center point is highlighted at once, and a delayed message carries
            // the incremented counter; the handler acts only if no later translation has raised
            // the counter within 50 ms.
            override fun onChartTranslate(me: MotionEvent, dX: Float, dY: Float) {
                // 当图表为小时图的时候刷新数据
                if (currentDateType == DateType.Hour) {
                    //过渡到H
                    if (!hourData.isNullOrEmpty()) {
                        val xData = hourData[0].x
                        chart.moveViewTo(xData - xData % 48 - 2, hourData[0].y, YAxis.AxisDependency.LEFT)
                    }
                    chart.invalidate()
                }
                //通过边缘的时候会移动两个点，后期刷新数据handler过滤掉
                val h =  chart.highlighter.getHighlight(chart.center.x, chart.center.x)
                chart.highlightValue(h)
                msg_hightlighter++
                handler.sendEmptyMessageDelayed(msg_hightlighter, 50)
            }
        }
    }

    //刷新数据
    private fun refreshChartData(data: List<Entry>) {
        // Expects chart.data to hold the data set at index 0 that setEntity created; the y bounds
        // are reset so setYMinAndMax works from the new values.
        chart.axisLeft.resetAxisMinimum()
        chart.axisLeft.resetAxisMaximum()
        val set1 = chart.data.dataSets[0] as LineDataSet
        set1.values=data
        set1.notifyDataSetChanged()
        chart.data.notifyDataChanged()
        chart.notifyDataSetChanged()
        setYMinAndMax()
    }

    //Key是XAxis的值
    private fun getEntryWithType(start: Long, end: Long, sensorType: String, dataType: DateType): Map<String, Entry> {
        // The LinkedHashMap keeps first-insertion order, and a later entry with the same key
        // replaces the value in place: keys A, B, A yield A then B, with A holding the second
        // entry.
        val entries = getAllEntries(start, end, sensorType) //Y轴的值
        val listMap: MutableMap<String, Entry> = LinkedHashMap()
        for (entry in entries) {
            // Called before unique is read, so the grouping key matches dataType.
            entry.getUniqueIDWithType(dataType)
            listMap[entry.unique] = entry
        }
        return listMap
    }

    /**
     * Walks the records from the last index down to 0, so entries come out in the reverse of the
     * repository's order.
     */
    private fun getAllEntries(
        start: Long,
        end: Long,
        sensorType: String
    ): List<MyEntry> {
        val records = getAllRecordByTime(sensorType, start, end)
        val entries: MutableList<MyEntry> = ArrayList()
        var index = records.size
        while (--index >= 0) {
            val record = records[index]

            entries.add(MyEntry(sensorType, record, MyApp.getCurrentUser(mContext)))
        }
        return entries
    }

    /**
     * Attaches each record's extend data, then for codes 1001 to 1007 removes records with no
     * extend data or a zero in that code's field; 1003 and 1006 both test visceralFat. Other codes
     * keep every record. The repository list is changed in place and returned.
     */
    fun getAllRecordByTime(sensorType: String, start: Long, end: Long): List<ScaleRecord> {
        val records: MutableList<ScaleRecord> = ScaleRecordRepository.getScaleRecordByTime(mContext, sensorType, 1, start, end)
        var record: ScaleRecord
        val destList: MutableList<ScaleRecord> = ArrayList()
        for (i in records.indices) {
            record = records[i]
            record.scaleRecordExtend = weightExtendDataManager.getScaleRecordExtend(record.id)

            when (sensorType) {
                "1001" -> {
                    if (record.scaleRecordExtend==null||record.scaleRecordExtend.boneMuscle==0F) {
                        destList.add(record)
                    }
                }
                "1002" -> {
                    if (record.scaleRecordExtend==null||record.scaleRecordExtend.protein == 0F) {
                        destList.add(record)
                    }
                }
                "1003" -> {
                    if ((record.scaleRecordExtend==null||record.scaleRecordExtend.visceralFat == 0F)) {
                        destList.add(record)
                    }
                }
                "1004" -> {
                    if (record.scaleRecordExtend==null||record.scaleRecordExtend.subFat == 0F) {
                        destList.add(record)
                    }
                }
                "1005" -> {
                    if (record.scaleRecordExtend==null ||record.scaleRecordExtend.leanBodyWeight == 0F) {
                        destList.add(record)
                    }
                }
                "1006" -> {
                    if (record.scaleRecordExtend==null ||record.scaleRecordExtend.visceralFat == 0F) {
                        destList.add(record)
                    }
                }
                "1007" -> {
                    if (record.scaleRecordExtend==null||record.scaleRecordExtend.amr == 0F) {
                        destList.add(record)
                    }
                }
            }
        }

        // Removal happens after the loop so the list being indexed is not changed during
        // iteration.
        records.removeAll(destList)
        return records
    }

    /**
     * Always loads the whole history, from 0 to now, grouped by the given period. An empty result
     * leaves the chart cleared and entriesData empty; otherwise the view is centered on, and
     * highlights, the newest point.
     */
    private fun chartByType(type: DateType, labelCount: Int) {
        // Drops pending viewport moves, such as a centerViewToAnimated started from the date
        // popup, so they cannot act on the rebuilt chart.
        chart.clearAllViewportJobs()
        chart.clear()
        chart.invalidate()
        var data = getEntryWithType(0, System.currentTimeMillis(), sensorType, type)
        val datalist = getList(data)
        entriesData.clear()
        entriesData.addAll(datalist)
        if (datalist.isEmpty()) {
            return
        }

        setEntity(chart, datalist)
        chart.setDragDecelerationEnabled(true)
        chart.setDragDecelerationFrictionCoef(0.9f)

        val xAxis = chart.xAxis
        xAxis.axisMinimum = 0f
        // Example: 10 points at x 3 to 12 give an axis maximum of 10 + 3 + 2 = 15.
        xAxis.axisMaximum = datalist.size + beginX + 2
        // The formatter gets the point list so it can label each x from its entry.
        xAxis.valueFormatter = DayXValueForMatter(createDays, type, datalist)

        xAxis.axisMinimum = 0f
        xAxis.granularity = 1f
        xAxis.setLabelCount(labelCount)
        chart.setVisibleXRangeMinimum(labelCount.toFloat())
        chart.setVisibleXRangeMaximum(labelCount.toFloat())
        chart.centerViewTo(entriesData[entriesData.size - 1].x, entriesData.last().y, YAxis.AxisDependency.LEFT)
        chart.highlightValue(entriesData.last().x, entriesData.last().y, 0,true)
    }

    /**
     * Sets the day anchor when it is still 0, then shows the 48-unit day around currentTime's
     * records; with no records the axes are set but no data is drawn.
     */
    private fun hourChart() {
        if (currentTime == 0L) {
            val data = ScaleRecordRepository.getScaleRecordLast(activity, sensorType, 1, 1)
            if (data != null && data.isNotEmpty()) {
                val usTime = Calendar.getInstance(Locale.ENGLISH)
                usTime.time = Date(data[0].timestamp)
                usTime.set(Calendar.HOUR_OF_DAY, 0)
                usTime.set(Calendar.MINUTE, 0)
                usTime.set(Calendar.SECOND, 0)
                currentTime = usTime.timeInMillis
                val ms = MyApp.simpleDateFormat.parse(MyApp.getCurrentUser(mContext).createTime).time
                createDays = ((currentTime - ms) / (24 * 60 * 60 * 1000)).toInt() + 1
            }
        }

        chart.setDragDecelerationEnabled(true)
        // Low friction makes flings stop quickly, so a drag moves about one day at a time;
        // chartByType uses 0.9.
        chart.setDragDecelerationFrictionCoef(0.1f)

        chart.axisLeft.resetAxisMaximum()
        //xAxis最小值设置
        val xAxis = chart.xAxis
        xAxis.axisMinimum = 0f
        xAxis.granularity = 12f
        xAxis.setGranularityEnabled(true)
        xAxis.setAvoidFirstLastClipping(true)
        xAxis.labelCount = 5
        // Example: createDays 11 gives an axis running to 11 * 48 = 528.
        xAxis.axisMaximum = (createDays * 24 * 2).toFloat()
        xAxis.valueFormatter = DayXValueForMatter(createDays, DateType.Hour, null)

        hourData = getDataByDBType(DBOrderType.DESC)
        if (hourData.isNullOrEmpty()) {
            return
        }
        //初始化第一次
        setEntity(chart, hourData)
        chart.axisLeft.valueFormatter =myYValueFormatter
        // A fixed visible range of 48 units shows exactly one day.
        chart.setVisibleXRangeMinimum(48F)
        chart.setVisibleXRangeMaximum(48F)
        val lastX = hourData.last().x
        val lastY = hourData.last().y
        chart.centerViewTo(lastX, lastY, YAxis.AxisDependency.LEFT)
        chart.highlightValue(hourData.last().x, hourData.last().y, 0,true)
    }

    /**
     * Built with the default sensorType when the fragment is created; updateUI replaces it before
     * each rebuild.
     */
    var myYValueFormatter: MyYValueFormatter = MyYValueFormatter(sensorType)
    //*********************************************图表配置start
    private fun setEntity(chart: MyLineChart, values: List<Entry>) {
        // After chart.clear() in updateUI the chart has no data, so rebuilds take the styled
        // branch; the first branch only swaps values into the existing set.
        if (chart.data != null && chart.data.dataSetCount > 0) {
            val set1 = chart.data.getDataSetByIndex(0) as LineDataSet
            set1.values = values
            set1.notifyDataSetChanged()
            chart.data.notifyDataChanged()
            chart.notifyDataSetChanged()
        } else {
            // create a dataset and give it a type
            val set1 = LineDataSet(values, "")
            set1.setDrawIcons(false)
            // 划线无效果
            set1.disableDashedLine()
            set1.isHighlightEnabled = true
            set1.color = mainColor
            set1.setCircleColor(mainColor)
            set1.setCircleHoleColor(Color.WHITE)
            set1.lineWidth = 2f
            set1.circleRadius = 6f
            set1.mode = LineDataSet.Mode.LINEAR
            set1.highLightColor = mainColor
            set1.highlightLineWidth = 2f
            // Only the vertical highlight line is drawn, marking the selected point's x.
            set1.setDrawHorizontalHighlightIndicator(false)
            set1.formLineWidth = 1f
            set1.formLineDashEffect = DashPathEffect(floatArrayOf(10f, 5f), 0f)
            set1.formSize = 15f
            set1.valueTextColor = Color.parseColor("#BDC1D3")
            set1.circleHoleRadius = 4f
            set1.valueTextSize = 9f
            set1.setDrawValues(false)
            set1.setDrawFilled(true)
            // The fill boundary comes from ChartHisFragmentFillFormatter, built with this chart.
            set1.fillFormatter = ChartHisFragmentFillFormatter(chart)
            set1.fillDrawable = drawable
            set1.setDrawFilled(true)
            val dataSets = ArrayList<ILineDataSet>()
            dataSets.add(set1)
            val data = LineData(dataSets)
            chart.data = data
        }
    }

    /**
     * Main-looper handler that finishes the debounce started in onChartTranslate; a message acts
     * only if its what still equals msg_hightlighter.
     */
    val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            val msgEqual = msg != null && msg_hightlighter == msg.what
            if (msgEqual) {
                val h =  chart.highlighter.getHighlight(chart.center.x, chart.center.x)
                // The true flag fires the value-selected listener for the settled highlight.
                chart.highlightValue(h,true)
            }
            super.handleMessage(msg)
        }
    }


    /**
     * The row index from his_sensorType maps to a measurement code; an index above 13 leaves
     * sensorType unchanged. After a pick the chart rebuilds and the extend data refills with no
     * callback.
     */
    private fun showDialog(){

        val optionsItems = mContext.resources.getStringArray(R.array.his_sensorType).toList()
        var btnCancel: TextView?=null
        var btnSubmit: TextView?=null
        // Finds the buttons in the picker's custom layout and colours them; btnCancel and
        // btnSubmit are set only when the picker calls this listener, and until then the calls
        // that attach click listeners do nothing.
        fun PickerCustomListener(): CustomListener {
          return  CustomListener(  fun(v:View?){   //custom view
                val tvTitle = v?.findViewById<TextView>(com.bigkoo.pickerview.R.id.tv_title)
                btnSubmit = v?.findViewById(com.bigkoo.pickerview.R.id.btnSubmit)
                btnCancel = v?.findViewById(com.bigkoo.pickerview.R.id.btnCancel)
                btnSubmit?.setTextColor(MyApp.THEME_COLOR)
                btnCancel?.setTextColor(MyApp.THEME_COLOR)
                tvTitle?.visibility=View.GONE
                })
            }

        val pvOptions: OptionsPickerView<String> = OptionsPickerView.Builder(context, OptionsPickerView.OnOptionsSelectListener { options1, option2, options3, v -> //返回的分别是三个级别的选中位置

            tvSensor?.text = optionsItems[options1]
            position_Type = options1
            when (options1) {
                0 -> sensorType = "02"
                1 -> sensorType = "06"
                2 -> sensorType = "03"
                3 -> sensorType = "04"
                4 -> sensorType = "1001"
                5 -> sensorType = "12"
                6 -> sensorType = "1002"
                7 -> sensorType = "11"
                8 -> sensorType = "1003"
                9 -> sensorType = "1004"
                10 -> sensorType = "1005"
                11 -> sensorType = "1006"
                12 -> sensorType = "13"
                13 -> sensorType = "1007"
            }
            updateUI()
            weightExtendDataManager.fillDbData()
        })
            .setLayoutRes(R.layout.dialog_his_sensor, PickerCustomListener()) //设置自定义布局
                .setLabels("", "", "")
                .isCenterLabel(true)
                .setLabelInterval(2)
                .setSelectOptions(position_Type)
                .setTypeface(MyApp.NumFontTypeFace)
                .setContentTextSize(14)
                .setTextColorCenter(mainColor)
                .setLabelSize(14)
                .setBackgroundId(0x00FFFFFF)//设置外部遮罩颜色
                .setDecorView(null)
                .isDialog(true)
                .setCyclic(false, false, false)
                .build()

        // Items are set after build, before the dialog is shown.
        pvOptions.setPicker(optionsItems)
        btnCancel?.setOnClickListener(OptionsPickerClickListener(pvOptions))
        btnSubmit?.setOnClickListener(OptionsPickerCancelListener(pvOptions))//监听确定选择按钮
        val dialog = pvOptions.getmDialog() //设置 dialog的宽高
        val window = dialog.window
        // The window is widened to the full screen width; it must not be null at this point.
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        pvOptions.showDialog()

    }

}

/**
 * The cast to T is unchecked, so a view of another type fails where the result is first used as T.
 */
fun <T : View> View.find(@IdRes id: Int): T = findViewById<View>(id) as T

/**
 * 本月第一天
 */
fun Calendar.firstDayOfMonth(time: Long): Calendar {
    // Changes and returns the receiver; getActualMinimum of DAY_OF_MONTH is 1. Milliseconds are
    // not cleared.
    time.also { this.time = Date(it) }
    /*获取当前月第一天：*/
    this[Calendar.DAY_OF_MONTH] = this.getActualMinimum(Calendar.DAY_OF_MONTH)//设置为1号,当前日期既为本月第一天
    this[Calendar.HOUR_OF_DAY] = 0
    this[Calendar.MINUTE] = 0
    this[Calendar.SECOND] = 0
    return this
}

/**
 * 本年第一天
 */
fun Calendar.firstDayOfYear(time: Long): Calendar {
    // Month is set to 0 first, the zero-based January, then day 1 and midnight.
    time.also { this.time = Date(it) }
    /*获取当前年第一天：*/
    this[Calendar.MONTH] = 0//Calendar的month是从0开始的
    this[Calendar.DAY_OF_MONTH] = this.getActualMinimum(Calendar.DAY_OF_MONTH)//设置为1号,当前日期既为本月第一天
    this[Calendar.HOUR_OF_DAY] = 0
    this[Calendar.MINUTE] = 0
    this[Calendar.SECOND] = 0
    return this
}

/**
 * 本年最后一天
 */
fun Calendar.lastDayOfYear(time: Long): Calendar {
    // Month is set to 11 before asking for the actual maximum, so the day becomes December 31.
    time.also { this.time = Date(it) }
    /*获取当前年最后一天：*/
    this[Calendar.MONTH] = 11//本年最后一个月
    this[Calendar.DAY_OF_MONTH] = this.getActualMaximum(Calendar.DAY_OF_MONTH) //获取本月最后一天
    this[Calendar.HOUR_OF_DAY] = 23
    this[Calendar.MINUTE] = 59
    this[Calendar.SECOND] = 59
    return this
}

/**
 * 本月最后一天
 */
fun Calendar.lastDayOfMonth(time: Long): Calendar {
    // The actual maximum depends on the receiver's month and year, giving 28 or 29 for February.
    time.also { this.time = Date(it) }
    /*当前月结束日期*/
    this.set(Calendar.DAY_OF_MONTH, this.getActualMaximum(Calendar.DAY_OF_MONTH))//获取本月最后一天
    this[Calendar.HOUR_OF_DAY] = 23
    this[Calendar.MINUTE] = 59
    this[Calendar.SECOND] = 59
    return this
}

/**
 * 本周第一天（返回新的Calendar）
 */
fun Calendar.firstDayOfWeek(time: Long): Calendar {
    // Unlike the other helpers, returns a new Calendar and leaves the receiver unchanged apart
    // from reading its actual minimum for DAY_OF_WEEK, which is Calendar.SUNDAY's value 1.
    val firstDate = Calendar.getInstance(Locale.ENGLISH)
    time.also { firstDate.time = Date(it) }
    /*获取当前周第一天：*/
    firstDate[Calendar.DAY_OF_WEEK] = this.getActualMinimum(Calendar.DAY_OF_WEEK);//设置为一周的第一天
    firstDate[Calendar.HOUR_OF_DAY] = 0
    firstDate[Calendar.MINUTE] = 0
    firstDate[Calendar.SECOND] = 0
    return firstDate
}

/**
 * 本周最后一天
 */
fun Calendar.lastDayOfWeek(time: Long): Calendar {
    // Changes and returns the receiver; the actual maximum of DAY_OF_WEEK is Calendar.SATURDAY's
    // value 7, so the result is that day's 23:59:59 in the same week.
    time.also { this.time = Date(it) }
    /*当前周结束日期*/
    this.set(Calendar.DAY_OF_WEEK, this.getActualMaximum(Calendar.DAY_OF_WEEK));//获取本周最后一天
    this[Calendar.HOUR_OF_DAY] = 23
    this[Calendar.MINUTE] = 59
    this[Calendar.SECOND] = 59
    return this
}
