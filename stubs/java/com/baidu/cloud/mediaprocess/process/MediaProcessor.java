/* Stand-in for the Baidu short-video SDK's media processor: no decoder or encoder; it copies the source to the output in steps, reporting progress. */
package com.baidu.cloud.mediaprocess.process;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class MediaProcessor {

    /** Told on the main thread. */
    public interface OnProcessListener {
        void onProgress(int percent);

        void onFinish(boolean success);
    }

    private final String sourcePath;
    private final String outputPath;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;

    public MediaProcessor(String sourcePath, String outputPath) {
        this.sourcePath = sourcePath;
        this.outputPath = outputPath;
    }

    public void start(final OnProcessListener listener) {
        new Thread() {
            @Override
            public void run() {
                final boolean ok = copy(listener);
                if (!ok) {
                    new File(outputPath).delete();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFinish(ok);
                    }
                });
            }
        }.start();
    }

    public void cancel() {
        cancelled = true;
    }

    private boolean copy(final OnProcessListener listener) {
        File source = new File(sourcePath);
        long total = Math.max(1, source.length());
        long done = 0;
        try (FileInputStream in = new FileInputStream(source); FileOutputStream out = new FileOutputStream(outputPath)) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                if (cancelled) {
                    return false;
                }
                out.write(buffer, 0, n);
                done += n;
                final int percent = (int) (done * 100 / total);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress(percent);
                    }
                });
            }
            return !cancelled;
        } catch (IOException e) {
            return false;
        }
    }
}
