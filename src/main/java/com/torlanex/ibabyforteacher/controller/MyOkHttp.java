/*
 * Sends JSON posts through one shared OkHttpClient, which getInstance builds once with a 10 s
 * connect timeout and 20 s read and write timeouts. post blocks until the whole reply is read, so
 * Android requires it to run off the main thread. UpdateAppHttpUtil reuses the same client through
 * getClient.
 */
package com.torlanex.ibabyforteacher.controller;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts a JSON body to the server and gives back the reply body. Synchronous: callers run it on
 * their own threads.
 */
public class MyOkHttp {

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static MyOkHttp instance;
    private final OkHttpClient client;

    private MyOkHttp() {
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized MyOkHttp getInstance() {
        if (instance == null) {
            instance = new MyOkHttp();
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }

    /**
     * A post that carries no fields.
     */
    public String post(String url) throws IOException {
        return post(url, "{}");
    }

    public String post(String url, String json) throws IOException {
        RequestBody body = RequestBody.create(JSON, json);
        Request request = new Request.Builder().url(url).post(body).build();
        Response response = client.newCall(request).execute();
        try {
            // Any status outside 200–299 becomes an IOException that carries the response's text,
            // so callers handle HTTP and network failures in one catch.
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected code " + response);
            }
            return response.body().string();
        } finally {
            // Closing in finally frees the connection both after the body is read and when the
            // status check throws.
            response.close();
        }
    }
}
