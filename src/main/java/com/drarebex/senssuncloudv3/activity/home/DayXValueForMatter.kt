/*
 * Turns chart x-axis values into date labels according to the chosen DateType. Hour mode works the
 * hour out from the value itself. Every other mode subtracts beginX to get an index into entries,
 * casts that entry to MyEntry and reads its date fields. An index outside the list, or a null or
 * empty list, yields an empty label.
 */
package com.drarebex.senssuncloudv3.activity.home

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter

import java.util.Calendar
import java.util.Date

class DayXValueForMatter(
    val days: Int = 0,
    val type: DateType = DateType.Day,
    val entries: List<Entry>?,
    val beginX: Float = 3f
) :
    ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return when (type) {
            DateType.Hour -> {
                // x holds twice the hour count, so taking it mod 48 and halving gives the hour of
                // day: value 54 gives 54 % 48 = 6, then 6 / 2 = 3.
                super.getFormattedValue(((value % 48).toInt() / 2).toFloat())
            }
            DateType.Day -> {
                // With beginX 3, value 5.0 maps to entries[2]; values below beginX give a negative
                // index and fall through to the empty label.
                val index = (value - beginX).toInt()
                if (null != entries && entries.isNotEmpty() && entries.size > index && index >= 0) {
                    // Calendar months are zero-based, hence month + 1 in the label; the cast
                    // throws ClassCastException if the list holds a plain Entry.
                    val entry = entries[index] as MyEntry
                    "${(entry.month + 1)}/${entry.day}"
                } else {
                    ""
                }
            }
            DateType.Week -> {
                val index = (value - beginX).toInt()
                if (null != entries && entries.isNotEmpty() && entries.size > index && index >= 0) {
                    val entry = entries[index] as MyEntry
                    val instance = Calendar.getInstance()
                    val value = entry.record.timestamp
                    instance.time = Date(value)
                    // 获取一周的第一天：默认的是周日开始的。
                    instance.firstDayOfWeek = Calendar.SUNDAY

                    // Setting DAY_OF_WEEK moves within the record's Sunday-to-Saturday week. from
                    // must be read before the Saturday set below, because both steps change the
                    // same calendar.
                    instance.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
                    val from =
                        "${instance[Calendar.MONTH] + 1}/${instance[Calendar.DAY_OF_MONTH]}"
                    instance.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY)
                    val to =
                        "${instance[Calendar.MONTH] + 1}/${instance[Calendar.DAY_OF_MONTH]}"
                    "$from-$to"
                } else {
                    ""
                }
            }
            DateType.Month -> {
                val index = (value - beginX).toInt()
                if (null != entries && entries.isNotEmpty() && entries.size > index && index >= 0) {
                    // Shows only the one-based month number.
                    val entry = entries[index] as MyEntry
                    "${(entry.month + 1)}"
                } else {
                    ""
                }
            }
            DateType.Year -> {
                val index = (value - beginX).toInt()
                if (null != entries && entries.isNotEmpty() && entries.size > index && index >= 0) {
                    // Shows only the four-digit year.
                    val entry = entries[index] as MyEntry
                    "${(entry.year)}"
                } else {
                    ""
                }
            }
        }
    }

}
