package com.drarebex.senssuncloudv2.http.service;

import retrofit2.http.DELETE;
import retrofit2.http.Path;
import rx.Observable;

/**
 * The account's other users (family members) and their measurements.
 */
public interface SubUserService {

    @DELETE("subusers/{userId}/datapoints/{batchId}")
    Observable<Object> deleteSubuserDataPoints(@Path("userId") String userId, @Path("batchId") String batchId);
}
