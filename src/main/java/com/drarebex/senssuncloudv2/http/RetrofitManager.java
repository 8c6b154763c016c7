/*
 * Builds a Retrofit client for the cloud API and hands out service interfaces through create. The
 * base address is read once, when the manager is built, so a changed BASE_URL takes effect only
 * with a new manager. The token is read again on every request by an interceptor, so a new login's
 * token applies at once. Calls return RxJava observables.
 */
package com.drarebex.senssuncloudv2.http;

import android.content.Context;

import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssunlife.R;
import com.util.LocalConfig.PreferencesUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.schedulers.Schedulers;

/**
 * Builds the cloud services. The server's address is the "member"/"BASE_URL" preference, by
 * default the base_url resource; the stored TOKEN goes with every request.
 */
public class RetrofitManager {

    private final Retrofit retrofit;

    public RetrofitManager() {
        final Context context = MyApp.getContext();
        String baseUrl = (String) PreferencesUtils.readConfig(context, "member", "BASE_URL",
                context.getString(R.string.base_url), 5);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            String token = (String) PreferencesUtils.readConfig(context, "member", "TOKEN", "", 5);
            // header() replaces any token header the service already set. A null token becomes an
            // empty string, so the header is always sent.
            Request request = chain.request().newBuilder().header("token", token == null ? "" : token).build();
            return chain.proceed(request);
        }).build();
        // createWithScheduler makes each call subscribe on Schedulers.io(), so callers need not
        // call subscribeOn and only have to move results to the main thread.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
