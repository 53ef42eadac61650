/*
 * Records a camera video and returns its path, a JPEG thumbnail and its length to the calling
 * activity as an OK result. A capture-button click starts recording into a timestamped file and
 * posts the ticker. The ticker polls the device every 100 ms to update the progress bar, the time
 * label and the minimum-length flag, and it finishes on its own at the maximum. A finish click is
 * refused until the minimum length is reached. Cancelling or pausing the screen drops the
 * recording and deletes the file. A video picked from the device can be returned the same way
 * through returnChosenVideo.
 */
package com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.baidu.cloud.mediaproc.sample.databinding.ActivityCaptureBinding;
import com.baidu.cloud.mediaproc.sample.ui.base.BaseModel;
import com.baidu.cloud.mediaproc.sample.util.FileUtils;
import com.baidu.cloud.mediaprocess.device.CameraCaptureDevice;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records a video with the camera and hands its path, a thumbnail and its length back to the
 * screen that started the capture. A recording counts from 3 seconds and stops at 5 minutes, the
 * same bounds as a video chosen from the device.
 */
public class CaptureViewModel extends BaseModel {

    /**
     * Both bounds are in milliseconds and match what getRecordedTime and the progress bar use.
     */
    public static final long MIN_DURATION = 3000;
    public static final long MAX_DURATION = 300000;

    public final ObservableBoolean isCapturing = new ObservableBoolean();
    /**
     * Becomes true once the recorded time reaches MIN_DURATION; onClickFinish refuses to stop
     * before then.
     */
    public final ObservableBoolean isEffectiveTime = new ObservableBoolean();
    public final ObservableBoolean isFlashOn = new ObservableBoolean();
    public final ObservableField<String> filter = new ObservableField<>();

    private final Activity activity;
    private final ActivityCaptureBinding binding;
    private final CameraCaptureDevice device = new CameraCaptureDevice();
    private final Handler handler = new Handler();
    private File videoFile;

    /**
     * Reschedules itself every 100 ms while recording. At 2900 ms the finish button is still
     * refused, at 3000 ms it is allowed, and at 300000 ms the ticker stops the capture itself
     * instead of reposting.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            long time = device.getRecordedTime();
            binding.progressBar.setProgress((int) time);
            binding.textView.setText(FileUtils.getMS(time));
            isEffectiveTime.set(time >= MIN_DURATION);
            if (time >= MAX_DURATION) {
                finishCapture();
            } else {
                handler.postDelayed(this, 100);
            }
        }
    };

    public CaptureViewModel(Activity activity, ActivityCaptureBinding binding) {
        this.activity = activity;
        this.binding = binding;
        // Sets the bar's maximum in milliseconds so that the recorded time can be used as the
        // progress directly.
        binding.progressBar.setMax((int) MAX_DURATION);
    }

    /**
     * The same button both starts and finishes a capture; a second click goes through the
     * minimum-length check in onClickFinish.
     */
    public void onClickCapture(View view) {
        if (isCapturing.get()) {
            onClickFinish(view);
            return;
        }
        // The current-millis suffix gives each recording its own file in the video folder.
        videoFile = new File(FileUtils.getVideoDir(activity), "VID_" + System.currentTimeMillis() + ".mp4");
        device.startRecording(videoFile.getAbsolutePath());
        isEffectiveTime.set(false);
        isCapturing.set(true);
        // Posting at once, rather than with a delay, resets the bar and label on the first tick.
        handler.post(ticker);
    }

    public void onClickFinish(View view) {
        if (!isCapturing.get()) {
            return;
        }
        if (!isEffectiveTime.get()) {
            Toast.makeText(activity, "视频时长不能少于3秒", Toast.LENGTH_SHORT).show();
            return;
        }
        finishCapture();
    }

    /**
     * Removes the ticker before cancelling so that no tick reads the device after the recording is
     * dropped. The partial file is deleted and the bar and label return to zero.
     */
    public void onClickCancel(View view) {
        handler.removeCallbacks(ticker);
        device.cancelRecording();
        if (videoFile != null) {
            videoFile.delete();
        }
        isCapturing.set(false);
        isEffectiveTime.set(false);
        binding.progressBar.setProgress(0);
        binding.textView.setText(FileUtils.getMS(0));
    }

    public void onClickSwitch(View view) {
        device.switchCamera();
        isFlashOn.set(device.isFlashOn());
    }

    public void onClickFlash(View view) {
        // Stores what setFlash returns rather than the requested value, so the flag follows the
        // device's real flash state.
        isFlashOn.set(device.setFlash(!isFlashOn.get()));
    }

    public void onClickClose(View view) {
        onClickCancel(view);
        activity.finish();
    }

    /**
     * Clears isCapturing before stopping, so the screen is idle again even when stopRecording
     * throws and only the failure toast is shown.
     */
    private void finishCapture() {
        handler.removeCallbacks(ticker);
        isCapturing.set(false);
        try {
            long duration = device.stopRecording();
            // The returned length comes from stopRecording, and the thumbnail is a 320x240 frame
            // taken from the camera device.
            returnVideo(videoFile.getAbsolutePath(), FileUtils.getMS(duration), device.grabFrame(320, 240));
        } catch (IOException e) {
            Toast.makeText(activity, "视频录制失败", Toast.LENGTH_SHORT).show();
        }
    }

    /** Ends the capture screen with a video chosen on the device instead of a recorded one. */
    public void returnChosenVideo(String path, String videoTime) {
        Bitmap frame = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            frame = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            // When the file cannot be read, frame stays null and a 320x240 camera frame is used as
            // the thumbnail instead.
            frame = null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        returnVideo(path, videoTime, frame != null ? frame : device.grabFrame(320, 240));
    }

    private void returnVideo(String path, String videoTime, Bitmap frame) {
        // The thumbnail is written as a JPEG at quality 90 into the video folder, named with the
        // current time.
        String thumbnailPath = new File(FileUtils.getVideoDir(activity), "THUMB_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
        try (FileOutputStream out = new FileOutputStream(thumbnailPath)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // If the thumbnail cannot be written, an empty path is returned in its place; the
            // video is still handed back.
            thumbnailPath = "";
        }
        Intent intent = new Intent();
        intent.putExtra("videoPath", path);
        intent.putExtra("thumbnailPath", thumbnailPath);
        intent.putExtra("videoTime", videoTime);
        // The caller reads the "videoPath", "thumbnailPath" and "videoTime" extras, then this
        // screen closes.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onResume() {
        device.startPreview();
    }

    @Override
    public void onPause() {
        // A recording in progress is discarded, and its file deleted, before the preview stops.
        if (isCapturing.get()) {
            onClickCancel(null);
        }
        device.stopPreview();
    }

    @Override
    public void onDestroy() {
        // Stops any pending tick so that none runs after the screen is gone.
        handler.removeCallbacks(ticker);
    }
}
