/*
 * Downloads stored sensor history from the server into the local record database, then notifies
 * the app that syncing has finished. For sensor types "02" and "17", the newest and oldest local
 * timestamps are read. Two paged requests are then fired: one from the newest local timestamp up
 * to now, and one from a fixed early date up to the oldest local timestamp. Each page lists batch
 * ids, and each batch is fetched in its own coroutine and its data points are written into a
 * ScaleRecord. init must run before getHistoryFromServer, and getHistoryFromServer before any
 * other entry point, because both late-initialised fields are read unchecked.
 */
package com.drarebex.senssuncloudv2.service.history

import android.annotation.SuppressLint
import android.app.Application
import android.util.Log

import com.google.gson.Gson
import com.drarebex.dbgreendao.model.ScaleRecord
import com.drarebex.dbgreendao.util.RecordControl
import com.drarebex.senssuncloudv2.base.MyApp
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository
import com.drarebex.senssuncloudv2.http.RetrofitManager
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber
import com.drarebex.senssuncloudv2.http.service.UserService
import com.drarebex.senssuncloudv2.service.BroadCast
import com.drarebex.senssuncloudv3.activity.common.GlobalV3
import com.drarebex.senssuncloudv3.bean.BatchIdBean
import com.drarebex.senssuncloudv3.bean.ResponseMessage
import com.drarebex.senssuncloudv3.bean.SensorTypeBean
import com.drarebex.senssuncloudv3.event.DataSysnCompleteEvent
import com.drarebex.senssuncloudv3.utils.CalendarToDate

import java.util.Date

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

/**
 * Singleton, so the context, service and scope are shared by every sync run.
 */
object SyncHistory {
    private const val TAG = "SyncHistory"
    private lateinit var context: Application
    private lateinit var userService: UserService


    /**
     * Receives uncaught exceptions from coroutines started with launch in scope and only prints
     * them; exceptions thrown inside async blocks are held in their Deferred, which is never
     * awaited here.
     */
    val coroutineExceptionHandler = CoroutineExceptionHandler { _, exception ->

        println("Handle $exception in CoroutineExceptionHandler")
    }

    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the other downloads; IO
     * suits the requests below, which block their thread.
     */
    private val scope =   CoroutineScope(SupervisorJob() + Dispatchers.IO + coroutineExceptionHandler)

    fun init(context: Application){
        this.context = context
    }

    @SuppressLint("CheckResult")
    fun getHistoryFromServer() {
        // A new service is created on every call and replaces the previous one for all later
        // requests.
        userService = RetrofitManager().create<UserService>(UserService::class.java)

        scope.launch {
            getHistoryBySensor("02", ScaleType.WeightType)//称+基础身体
            getHistoryBySensor("17", ScaleType.SportType)//手环
            // The requests started by getHistoryBySensor run as separate coroutines and are not
            // awaited, so refreshData runs after this fixed one-second pause whatever their
            // progress.
            delay(1000L)

            Log.i(TAG,"getHistoryFromServer refreshData")
            refreshData()
        }
    }

    /**
     * Can run several times per sync: from getHistoryFromServer and from each finished "02" paging
     * chain.
     */
    internal fun refreshData() {
        BroadCast.Update(context, "com.supra_elektronik.BodyMonitor.ACTION_HEALTH_DOWNLOAD_SYNC_COMPLET", "1")
        EventBus.getDefault().post(DataSysnCompleteEvent())

        GlobalV3.isRefresh = true
    }

    internal fun getHistoryBySensor(sensorType:String,scaleType: ScaleType ) {
        // 获取最后一条数据的时间戳

        var lastHistory = getLastHistory(sensorType,scaleType)
        // With an empty store both timestamps are the current time, so the forward window spans
        // almost nothing and the backward window covers the fixed start date up to now.
        val earliestHistory = getEarliestHistory(sensorType,scaleType)
        //用当前时间来请求新的数据

        var currentTime = CalendarToDate.utcToDataFormat(Date().time)
        var dataReq = DataReq(sensorType, 0)

        // Forward and backward each get their own DataReq, so their page indexes advance
        // independently.
        sensorDatapointForward(dataReq,lastHistory, currentTime)//下载中间的数据
        //这里先都查一遍缺失的数据
        sensorDatapointBackward(DataReq(sensorType, 0),"2014-01-01 09:41:28",earliestHistory)//下载以往的历史数据
    }

    private fun sensorDatapointForward( dataReq: DataReq,startTime: String? = null, endTime: String) {
        scope.async {
            sensorDatapoint(dataReq, startTime, endTime)
        }
    }

    private fun sensorDatapointBackward( dataReq: DataReq, startTime: String? = null,endTime: String, ) {
        scope.async {
            sensorDatapoint(dataReq,startTime, endTime)
        }
    }

    /**
     * Asks the repository for one record of this sensor and scale type and formats its timestamp
     * as the text used for request bounds.
     */
    private fun getLastHistory(sensorType: String,scaleType: ScaleType):String{
        val records = ScaleRecordRepository.getScaleRecordLast(context,sensorType,scaleType.type, 1, false)

        var lastHistory:String
        // With no stored record or no timestamp, the current time is used.
        if (records == null || records.isEmpty() || records.get(0).Timestamp == null) {
            lastHistory = CalendarToDate.utcToDataFormat(Date().time)
        } else {

            Log.i(TAG,"getLastHistory:${Gson().toJson(records)}")
            lastHistory = CalendarToDate.utcToDataFormat(records[0].Timestamp)
        }
        return lastHistory
    }

    private fun getEarliestHistory(sensorType: String,scaleType: ScaleType):String{
        val records = ScaleRecordRepository.getScaleRecordAsc(context,sensorType,scaleType.type, 1)
        var earliestHistory:String
        if (records == null || records.isEmpty() || records.get(0).Timestamp == null) {
            earliestHistory = CalendarToDate.utcToDataFormat(Date().time)
        } else {
            Log.i(TAG,"getEarliestHistory:${Gson().toJson(records)}")
            earliestHistory = CalendarToDate.utcToDataFormat(records[0].Timestamp)
        }
        return earliestHistory
    }

    @SuppressLint("CheckResult")
     internal fun sensorDatapoint(dataReq: DataReq,startTime: String? = "2014-01-01 09:41:28", endTime: String = CalendarToDate.utcToDataFormat(Date().time),) {
        // Requests page dataReq.index of up to 50 batch entries in descending order, limited to
        // the startTime..endTime window.
        val sensorDatapointsUrl = userService.sensorDatapointsUrl(dataReq.sensorType, dataReq.index.toString(), 50.toString(), "DESC",startTime, endTime)
        // toBlocking makes the subscribe below run on the calling thread until the request
        // completes, so one chain fetches pages one at a time.
        var observable = sensorDatapointsUrl.toBlocking()
        observable.subscribe(object : CustomSubscriber<List<BatchIdBean>>(context) {
            override fun onNext(bean: List<BatchIdBean>?) {
                Log.i(TAG,"${dataReq}")
                if (bean != null) {
                    bean.forEach {
                        // Each batch is fetched in its own coroutine, so batches of one page are
                        // stored concurrently and in no fixed order.
                        scope.launch {
                            getBatchIdDataPoints(it, dataReq.sensorType)
                        }
                    }
                }

                // A full page is taken to mean more may follow: 50 entries at index 0 request
                // index 1, while 37 entries end the chain.
                if (bean != null && bean.size == 50) {
                    dataReq.index += 1
                    // The next page keeps the window; index is mutated on the shared dataReq.
                    sensorDatapoint(dataReq, startTime, endTime)
                }else if(dataReq.sensorType == "02"){
                    // Only the "02" chain triggers a refresh when its paging ends.
                    refreshData()
                }
            }
            // Paging stops after an error and no refresh is sent for this chain.
            override fun onError(e: Throwable?) {
                super.onError(e)
                Log.i(TAG,"$e")
            }

            override fun onError(message: ResponseMessage?) {
                super.onError(message)
                Log.i(TAG,"$message")
            }
        })
    }

     internal fun getBatchIdDataPoints(bean: BatchIdBean, sensorType: String) {
        // One record per batch, marked finished and tagged with the batch id and host user id
        // before any data point arrives.
        val scaleRecord =ScaleRecord.ScaleRecordForSensor(sensorType,ScaleRecord.IsSendType.Finish.Value())
        scaleRecord.setBatchId(bean.batchId)
        val hostUser = MyApp.getHostUser(context)
        scaleRecord.setUserId(hostUser.getUserId())

        val viewDataPointsUrl = userService.ViewDataPointsUrl(bean.batchId)
        val observable = viewDataPointsUrl.toBlocking()
        observable.subscribe(object : CustomSubscriber<List<SensorTypeBean>>(context) {
            override fun onNext(sensorTypeBeans: List<SensorTypeBean>?) {
                if (sensorTypeBeans != null && !sensorTypeBeans.isEmpty()) {
                    if (scaleRecord != null) {
                        // The same record object is reused for every data point: device id and
                        // timestamp are overwritten each time, the point's type and value go to
                        // RecordControl.setValue, and the record is saved after each point, so the
                        // last point's device id and timestamp remain.
                        for (sensorTypeBean in sensorTypeBeans) {
                            scaleRecord.setDeviceId(sensorTypeBean?.deviceId)
                            scaleRecord.setTimestamp(sensorTypeBean?.valueCreateTime)
                            RecordControl.setValue(scaleRecord, sensorTypeBean?.dataPointType, sensorTypeBean?.value)
                            ScaleRecordRepository.insertOrUpdate(context,scaleRecord)
                        }
                    }
                }
            }
        })
    }
}
