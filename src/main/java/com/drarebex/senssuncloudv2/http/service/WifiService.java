package com.drarebex.senssuncloudv2.http.service;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The data points a Wi-Fi scale uploads to the account, as loose JSON.
 */
public interface WifiService {

    /** The points of a sensor between the times ("yyyy-MM-dd HH:mm:ss", local), a page at a time. */
    @GET("wifi/datapoints")
    Observable<Object> sensorDatapointsUrl(@Query("sensorType") String sensorType, @Query("page") String page,
                                           @Query("size") String size, @Query("order") String order,
                                           @Query("start") String start, @Query("end") String end);

    @GET("datapoints/{batchId}")
    Observable<Object> ViewDataPointsUrl(@Path("batchId") String batchId);
}
