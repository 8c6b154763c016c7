package com.drarebex.senssuncloudv2.http.service;

import com.drarebex.dbgreendao.model.UserVo;

import java.util.List;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Path;
import rx.Observable;

/**
 * The account's other users (family members) and their measurements.
 */
public interface SubUserService {

    /** The account's other users. */
    @GET("subusers")
    Observable<List<UserVo>> subUserListUrl();

    @DELETE("subusers/{userId}/datapoints/{batchId}")
    Observable<Object> deleteSubuserDataPoints(@Path("userId") String userId, @Path("batchId") String batchId);
}
