/*
 * Builds one ApiService and caches it. The first call to getDefault creates an OkHttp client with
 * fixed timeouts, then a Retrofit instance using Gson conversion and RxJava2 call adaptation. Each
 * later call returns that same instance.
 */
package com.torlanex.ibabyforteacher.net;

import com.torlanex.ibabyforteacher.LoveBabyConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit client of the school's server (LoveBabyConfig.server_url).
 */
public class Api {

    /**
     * Read and written only inside the synchronized getDefault, so the null check and the creation
     * cannot race.
     */
    private static ApiService apiService;

    public static synchronized ApiService getDefault() {
        if (apiService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
            // server_url is read only here, on first creation, and the cached service keeps that
            // value. Retrofit rejects a base URL whose path does not end with a slash.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(LoveBabyConfig.server_url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            apiService = retrofit.create(ApiService.class);
        }
        return apiService;
    }
}
