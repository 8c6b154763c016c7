/*
 * Holds a start and end timestamp pair as a value.
 */
package com.drarebex.senssuncloudv3.activity.home

data class SelectTime(val startTime: Long, val endTime: Long)
