package com.drarebex.senssuncloudv2.http.service;

import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv3.bean.BatchIdBean;
import com.drarebex.senssuncloudv3.bean.SensorTypeBean;

import java.util.List;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The cloud account: sign-in, and the account's measurements, stored as batches of data points.
 */
public interface UserService {

    /** The batches of a sensor's data points between the times ("yyyy-MM-dd HH:mm:ss", UTC), a page at a time. */
    @GET("datapoints")
    Observable<List<BatchIdBean>> sensorDatapointsUrl(@Query("sensorType") String sensorType, @Query("page") String page,
                                                      @Query("size") String size, @Query("order") String order,
                                                      @Query("start") String start, @Query("end") String end);

    /** The data points of one batch. */
    @GET("datapoints/{batchId}")
    Observable<List<SensorTypeBean>> ViewDataPointsUrl(@Path("batchId") String batchId);

    @DELETE("datapoints/{batchId}")
    Observable<Object> DelDataPointsUrl(@Path("batchId") String batchId);

    /** Signs in with a WeChat authorisation code; answers the token and its expiry. */
    @POST("user/wechat")
    Observable<Object> weChatLogin(@Query("code") String code);

    /** The account's own user. */
    @GET("user/info")
    Observable<UserVo> userInfoUrl();

    @POST("user/logout")
    Observable<Object> loginOutUrl();
}
