package com.drarebex.senssuncloudv3.activity.home

/**
 * How the history chart groups records: one point an hour, day, week, month or year.
 */
enum class DateType {
    Hour, Day, Week, Month, Year
}
