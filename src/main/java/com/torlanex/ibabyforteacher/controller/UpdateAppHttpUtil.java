/*
 * Carries out the update library's requests with MyOkHttp's shared client. asyncGet and asyncPost
 * build a request and hand it to request, which runs it on a new thread; download streams a file
 * to disk on another new thread. Every result, progress and error callback is posted to a
 * main-looper Handler, so callbacks can touch views. Any IOException, including a non-2xx status,
 * ends in onError with its message.
 */
package com.torlanex.ibabyforteacher.controller;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.vector.update_app.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The HttpManager of the version check: asks the server on a worker thread and answers the
 * callbacks on the main thread.
 */
public class UpdateAppHttpUtil implements HttpManager {

    /**
     * Bound to the main looper, so posted callbacks run on the UI thread whichever thread posts
     * them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void asyncGet(final String url, final Map<String, String> params, final Callback callBack) {
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        // Each parameter becomes a query pair encoded by HttpUrl, e.g. {v=3} on .../check gives
        // .../check?v=3.
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.addQueryParameter(e.getKey(), e.getValue());
        }
        request(new Request.Builder().url(builder.build()).get().build(), callBack);
    }

    @Override
    public void asyncPost(String url, Map<String, String> params, Callback callBack) {
        // Parameters go as one JSON object body, e.g. {"v":"3"}, not as form fields.
        RequestBody body = RequestBody.create(MyOkHttp.JSON, new Gson().toJson(params));
        request(new Request.Builder().url(url).post(body).build(), callBack);
    }

    @Override
    public void download(final String url, final String path, final String fileName, final FileCallback callback) {
        // onBefore is posted before the worker starts, and both go through the same main-thread
        // queue, so it runs before any progress callback.
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onBefore();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (Response response = MyOkHttp.getInstance().getClient()
                        .newCall(new Request.Builder().url(url).build()).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response);
                    }
                    ResponseBody body = response.body();
                    // -1 when the server sends no length.
                    final long total = body.contentLength();
                    File dir = new File(path);
                    dir.mkdirs();
                    final File file = new File(dir, fileName);
                    long done = 0;
                    // Both streams close here before onResponse is posted, so the file is complete
                    // when the callback gets it.
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            done += n;
                            // Progress is a fraction of total, e.g. 8192 of 16384 bytes gives 0.5;
                            // with an unknown length it stays 0.
                            final float progress = total > 0 ? (float) done / total : 0;
                            // One callback is posted per chunk read, each with its own final copy
                            // of progress, because the loop variables keep changing.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onProgress(progress, total);
                                }
                            });
                        }
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(file);
                        }
                    });
                } catch (final IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Shared by asyncGet and asyncPost: one new thread per request reads the whole body as a
     * string before onResponse is posted.
     */
    private void request(final Request request, final Callback callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (Response response = MyOkHttp.getInstance().getClient().newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response);
                    }
                    final String result = response.body().string();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onResponse(result);
                        }
                    });
                } catch (final IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onError(e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }
}
