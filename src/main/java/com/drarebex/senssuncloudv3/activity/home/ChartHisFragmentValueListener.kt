/*
 * Reacts to a tapped point on the history chart. It works out the hour, day, week, month or year
 * around that point's record, following the fragment's current date type. It then loads all
 * records of the fragment's sensor type in that span on the fragment's coroutine scope and shows
 * the first page in the history list. allRecords and recordPosition are left on the fragment so
 * that loadMoreRecords can continue paging from there.
 */
package com.drarebex.senssuncloudv3.activity.home

import android.util.Log
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.drarebex.dbgreendao.model.ScaleRecord
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

class ChartHisFragmentValueListener( private val fragment: ChartHisFragment) : OnChartValueSelectedListener  {
    override fun onNothingSelected() {
    }

    override fun onValueSelected(e: Entry?, h: Highlight?) {
        // The entry is stored before the coroutine starts, and the cast expects every chart entry
        // to be a MyEntry.
        fragment.currentEntry = e as MyEntry

        // The launched job is kept on the fragment and replaces any job stored there earlier.
        fragment.job = fragment.scope.launch {
            var startTime: Long
            var endTime: Long
            Log.i(fragment.TAG, "onValueSelected")
            var calendar = Calendar.getInstance(Locale.ENGLISH)
            var curEntry = (e as MyEntry)
            var record = curEntry.record
            // The record's timestamp is read as milliseconds, as Date(Long) expects.
            when (fragment.currentDateType) {
                DateType.Hour -> {
                    calendar.time = Date(record.timestamp)
                    // Milliseconds are set as well, so both bounds cover whole seconds,
                    // e.g. 10:23:45.678 gives 10:00:00.000 to 10:59:59.999.
                    calendar.set(Calendar.MINUTE, 0)
                    calendar.set(Calendar.SECOND, 0)
                    calendar.set(Calendar.MILLISECOND, 0)
                    startTime = calendar.timeInMillis
                    calendar.set(Calendar.MINUTE, 59)
                    calendar.set(Calendar.SECOND, 59)
                    calendar.set(Calendar.MILLISECOND, 999)
                    endTime = calendar.timeInMillis
                }
                // For a record at 14:30, the span runs from 00:00:00.000 to 23:59:59.999 of that
                // same day.
                DateType.Day -> {
                    calendar.time = Date(record.timestamp)
                    calendar.set(Calendar.HOUR_OF_DAY, 0)
                    calendar.set(Calendar.MINUTE, 0)
                    calendar.set(Calendar.SECOND, 0)
                    calendar.set(Calendar.MILLISECOND, 0)
                    startTime = calendar.timeInMillis
                    calendar.set(Calendar.HOUR_OF_DAY, 23)
                    calendar.set(Calendar.MINUTE, 59)
                    calendar.set(Calendar.SECOND, 59)
                    calendar.set(Calendar.MILLISECOND, 999)
                    endTime = calendar.timeInMillis

                }
                DateType.Week -> {
                    calendar.time = Date(record.timestamp)
                    // DAY_OF_WEEK's actual minimum and maximum are Sunday and Saturday, so the
                    // span runs from Sunday midnight to Saturday's last millisecond of the
                    // record's week.
                    calendar.set(Calendar.DAY_OF_WEEK, calendar.getActualMinimum(Calendar.DAY_OF_WEEK))
                    calendar.set(Calendar.HOUR_OF_DAY, 0)
                    calendar.set(Calendar.MINUTE, 0)
                    calendar.set(Calendar.SECOND, 0)
                    calendar.set(Calendar.MILLISECOND, 0)
                    startTime = calendar.timeInMillis

                    calendar.set(Calendar.DAY_OF_WEEK, calendar.getActualMaximum(Calendar.DAY_OF_WEEK))
                    calendar.set(Calendar.HOUR_OF_DAY, 23)
                    calendar.set(Calendar.MINUTE, 59)
                    calendar.set(Calendar.SECOND, 59)
                    calendar.set(Calendar.MILLISECOND, 999)

                    endTime = calendar.timeInMillis
                }
                DateType.Month -> {
                    startTime = calendar.firstDayOfMonth(record.timestamp).timeInMillis
                    endTime = calendar.lastDayOfMonth(record.timestamp).timeInMillis
                }
                DateType.Year -> {
                    startTime = calendar.firstDayOfYear(record.timestamp).timeInMillis
                    endTime = calendar.lastDayOfYear(record.timestamp).timeInMillis
                }
                else -> {
                    // Any other date type gives a span that starts and ends at time 0.
                    startTime = 0L
                    endTime = 0L
                }
            }

            // A new list is assigned to the fragment, so later loadMoreRecords calls page through
            // this span's records only.
            fragment.allRecords = ArrayList()
            fragment.allRecords.addAll(fragment.getAllRecordByTime(fragment.sensorType, startTime, endTime))

            Log.i(fragment.TAG, "records: ${fragment.allRecords.size}")

            // The position is reset here, before the posted block runs and advances it.
            fragment.recordPosition = 0
            // The adapter is changed only inside this post, which runs on the list view's thread.
            fragment.rvList.post(Runnable {
                var newData = ArrayList<ScaleRecord>()
                // With 25 records and len 10, the first 10 are shown and recordPosition becomes
                // 10. With 7 records, all 7 are shown, load-more is ended and recordPosition
                // returns to 0.
                if (fragment.allRecords.size > fragment.recordPosition + fragment.len) {
                    newData.addAll(fragment.allRecords.subList(fragment.recordPosition, fragment.recordPosition + fragment.len))
                    fragment.weightHistoryAdapter.setNewData(newData)
                    fragment.recordPosition += fragment.len
                } else {
                    newData.addAll(fragment.allRecords.subList(fragment.recordPosition, fragment.allRecords.size))
                    fragment.weightHistoryAdapter.setNewData(newData)
                    fragment.weightHistoryAdapter.loadMoreEnd()
                    fragment.recordPosition = 0
                }
            })
        }
    }

}
