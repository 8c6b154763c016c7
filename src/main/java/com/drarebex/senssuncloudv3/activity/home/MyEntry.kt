/*
 * Wraps one ScaleRecord as a chart Entry whose y is the record's value for sensorType. The init
 * block splits the record timestamp into calendar fields and counts whole days since the user's
 * creation time. getUniqueIDWithType then builds a key string in unique for the chosen period, and
 * only for Hour does it also set x.
 */
package com.drarebex.senssuncloudv3.activity.home

import com.github.mikephil.charting.data.Entry
import com.drarebex.dbgreendao.model.ScaleRecord
import com.drarebex.dbgreendao.model.UserVo
import com.drarebex.dbgreendao.util.RecordControl
import com.drarebex.senssuncloudv2.base.MyApp

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

data class MyEntry(val sensorType: String, val record: ScaleRecord, val userVo: UserVo) :
    Entry() {
    private var rawX: Int = 0
    private var rawY: Int = 0
    var unique: String = ""
    var hour: Int = 0
    var day: Int = 0
    var week: Int = 0
    var week_day: Int = 0
    var month: Int = 0
    var year: Int = 0
    var createDays: Int = 0

    init {
        unique = ""
        val calendar = Calendar.getInstance(Locale.ENGLISH)
        calendar.time = Date(record.timestamp)
        hour = calendar[Calendar.HOUR_OF_DAY]
        day = calendar[Calendar.DATE]
        week = calendar[Calendar.WEEK_OF_MONTH]
        week_day = calendar[Calendar.DAY_OF_WEEK]
        month = calendar[Calendar.MONTH]
        year = calendar[Calendar.YEAR]

        // A null value becomes 0; a non-numeric string makes toFloat throw NumberFormatException.
        y = (RecordControl.getValue(record, sensorType) ?: "0").toFloat()
        // Clearing hour, minute and second measures from the start of the record's day rather than
        // its exact time.
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0

        val calendar1 = calendar.timeInMillis
        // createTime must match the pattern of MyApp.simpleDateFormat or parse throws. A record
        // day two days after creation gives 172800000 / 86400000 = 2.
        val userCreate = MyApp.simpleDateFormat.parse(userVo.createTime).time
        // 记录当天距用户创建时间的天数
        createDays = ((calendar1 - userCreate) / (1000 * 60 * 60 * 24)).toInt()
    }


    fun getUniqueIDWithType(type: DateType) {
        val createTime = record.timestamp
        when (type) {
            DateType.Hour -> {
                unique = "${year}-${month}-${week}-${day}-${hour}"
                // Example: createDays 1 and hour 3 give x = 2 * 27 = 54, which the Hour formatter
                // turns back into 3.
                x = (2 * (createDays * 24 + hour)).toFloat()

            }
            DateType.Day -> {
                // The other cases leave x unchanged.
                val s = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date(createTime))
                unique = "${s}"
            }
            DateType.Week -> {
                val instance = Calendar.getInstance(Locale.ENGLISH)
                val value = createTime
                val fC = instance.firstDayOfWeek(value)
                val eC = instance.lastDayOfWeek(value)
                // The key combines the year with the zero-based months and the days of month of
                // the two calendars returned for the record's week.
                unique =
                    "$year${fC[Calendar.MONTH]}-" + "${eC[Calendar.MONTH]} ${fC[Calendar.DAY_OF_MONTH]}-${eC[Calendar.DAY_OF_MONTH]}"

            }
            DateType.Month -> {
                // month is zero-based with no separator, so March 2021 gives "20212".
                unique = "${year}${month}"
            }
            DateType.Year -> {
                unique = "${year}"
            }
        }
    }

}
