package com.drarebex.senssuncloudv3.activity.home

import android.support.annotation.IdRes
import android.view.View

import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The cast is unchecked, so a view of another type fails where the result is used, not here.
 */
fun <T : View> View.find(@IdRes id: Int): T = findViewById(id) as T

/**
 * 本月第一天
 */
fun Calendar.firstDayOfMonth(time: Long): Calendar {
    // Changes and returns the receiver itself; the caller's calendar is moved to the month's first
    // day.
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
    time.also { this.time = Date(it) }
    /*获取当前年最后一天：*/
    this[Calendar.MONTH] = 11//本年最后一个月
    // Must run after the month is set to 11, so the maximum is December's 31, not the original
    // month's.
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
    // Returns a new calendar so the receiver is untouched; MyEntry relies on this to keep the week
    // start while lastDayOfWeek moves its own instance.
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
    time.also { this.time = Date(it) }
    /*当前周结束日期*/
    this.set(Calendar.DAY_OF_WEEK, this.getActualMaximum(Calendar.DAY_OF_WEEK));//获取本周最后一天
    this[Calendar.HOUR_OF_DAY] = 23
    this[Calendar.MINUTE] = 59
    this[Calendar.SECOND] = 59
    return this
}
