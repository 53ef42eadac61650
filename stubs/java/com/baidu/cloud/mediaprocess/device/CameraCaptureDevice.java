/* Stand-in for the Baidu short-video SDK's camera recorder: no camera; it keeps the recording time and writes the recording to a file. */
package com.baidu.cloud.mediaprocess.device;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class CameraCaptureDevice {

    private boolean previewing;
    private boolean front;
    private boolean flashOn;
    private String outputPath;
    private long startedAt = -1;

    public void startPreview() {
        previewing = true;
    }

    public void stopPreview() {
        previewing = false;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    /** Changes between the back and the front camera; the front one has no torch. */
    public void switchCamera() {
        front = !front;
        flashOn = flashOn && !front;
    }

    /** Asks for the torch on or off and returns whether it is on. */
    public boolean setFlash(boolean on) {
        flashOn = on && !front;
        return flashOn;
    }

    public boolean isFlashOn() {
        return flashOn;
    }

    public void startRecording(String outputPath) {
        this.outputPath = outputPath;
        startedAt = SystemClock.elapsedRealtime();
    }

    public boolean isRecording() {
        return startedAt >= 0;
    }

    /** Milliseconds recorded so far; 0 when not recording. */
    public long getRecordedTime() {
        return startedAt < 0 ? 0 : SystemClock.elapsedRealtime() - startedAt;
    }

    /** Ends the recording, writes its file and returns its length in milliseconds. */
    public long stopRecording() throws IOException {
        long duration = getRecordedTime();
        startedAt = -1;
        try (FileOutputStream out = new FileOutputStream(outputPath)) {
            String header = "camera=" + (front ? "front" : "back") + " flash=" + flashOn + " duration=" + duration + "\n";
            out.write(header.getBytes(StandardCharsets.UTF_8));
            byte[] frame = new byte[1024];
            for (long t = 0; t < duration; t += 1000) {
                out.write(frame);
            }
        }
        return duration;
    }

    /** Drops the recording without writing it. */
    public void cancelRecording() {
        startedAt = -1;
    }

    /** The current preview frame: one colour per camera. */
    public Bitmap grabFrame(int width, int height) {
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        frame.eraseColor(front ? Color.DKGRAY : Color.GRAY);
        return frame;
    }
}
