/*
 * Holds a fixed sensor type string with a mutable index starting at 1.
 */
package com.drarebex.senssuncloudv2.service.history

/**
 * Only index is var, so it can change after construction.
 */
data class DataReq(val sensorType: String, var index: Int = 1)
