package com.drarebex.senssuncloudv2.http.service;

import com.drarebex.senssuncloudv2.http.servermodel.BindInfoBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The cloud's scale bindings.
 */
public interface ScaleService {

    /** The users bound to the scale, with their pins. */
    @GET("device/{deviceId}/binds")
    Observable<List<BindInfoBean>> getBinds(@Path("deviceId") String deviceId);

    /** Binds the scale to the account; answers each of the account's users' pin, by userId. */
    @POST("device/{deviceId}/bind")
    Observable<Object> bindDevice(@Path("deviceId") String deviceId, @Query("type") String type);
}
