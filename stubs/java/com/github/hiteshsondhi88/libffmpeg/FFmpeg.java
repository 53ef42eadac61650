/* Stand-in for libffmpeg (Android ffmpeg binary wrapper): runs commands. */
// No ffmpeg binary is here: execute() copies the "-i" input to the output path (last argument)
// instead of re-encoding, then reports through the handler on the main thread.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FFmpeg {
    private static FFmpeg instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) instance = new FFmpeg();
        return instance;
    }

    /**
     * This never throws and always succeeds, while the library installs a binary for the device's
     * CPU and throws FFmpegNotSupportedException where none fits.
     */
    public void loadBinary(final LoadBinaryResponseHandler responseHandler) throws FFmpegNotSupportedException {
        handler.post(new Runnable() {
            @Override
            public void run() {
                responseHandler.onStart();
                responseHandler.onSuccess();
                responseHandler.onFinish();
            }
        });
    }

    public synchronized void execute(String[] command, final ExecuteBinaryResponseHandler responseHandler)
            throws FFmpegCommandAlreadyRunningException {
        if (running) throw new FFmpegCommandAlreadyRunningException("ffmpeg command is already running");
        running = true;
        String input = null;
        for (int i = 0; i + 1 < command.length; i++) {
            if ("-i".equals(command[i])) input = command[i + 1];
        }
        String error = null;
        if (input == null || command.length < 3) {
            error = "no input or output given";
        } else {
            try {
                // The copy runs on the calling thread before execute returns and onProgress is
                // never called, while the library runs in the background and reports each output
                // line.
                Files.copy(new File(input).toPath(), new File(command[command.length - 1]).toPath(),
                        StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                error = e.toString();
            }
        }
        final String failure = error;
        handler.post(new Runnable() {
            @Override
            public void run() {
                responseHandler.onStart();
                if (failure == null) responseHandler.onSuccess("copied");
                else responseHandler.onFailure(failure);
                synchronized (FFmpeg.this) {
                    running = false;
                }
                responseHandler.onFinish();
            }
        });
    }
}
