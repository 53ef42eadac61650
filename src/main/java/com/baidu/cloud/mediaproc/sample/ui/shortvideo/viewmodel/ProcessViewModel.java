/*
 * Processes the video named in the ProcessParam into a timestamped file and reports progress and
 * the outcome through observable fields. start launches a MediaProcessor, whose listener updates
 * the progress, the labels and the success flag. After processing, saveToDirectory copies the
 * output into the drafts folder and upload sends it through UploadBaiduBos. upload first gets
 * certified, then uploads, and closes the activity when the upload completes. cancel and onDestroy
 * stop a running processor.
 */
package com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel;

import android.app.Activity;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.view.View;
import android.widget.Toast;

import com.baidu.cloud.mediaproc.sample.ui.base.BaseModel;
import com.baidu.cloud.mediaproc.sample.util.FileUtils;
import com.baidu.cloud.mediaproc.sample.util.model.ProcessParam;
import com.baidu.cloud.mediaprocess.process.MediaProcessor;
import com.torlanex.ibabyforteacher.common.baidu.UploadBaiduBos;

import java.io.File;
import java.io.IOException;

/**
 * Runs the media processor over the chosen video. The result can then be saved to the drafts
 * folder or uploaded to BOS.
 */
public class ProcessViewModel extends BaseModel {

    public final ObservableBoolean isProcessing = new ObservableBoolean();
    public final ObservableBoolean isMediaProcessSuccess = new ObservableBoolean();
    public final ObservableInt processProgress = new ObservableInt();
    public final ObservableField<String> processProgressTint = new ObservableField<>();
    public final ObservableField<String> processTint = new ObservableField<>();

    private final Activity activity;
    private final ProcessParam param;
    private MediaProcessor processor;
    private File output;

    public ProcessViewModel(Activity activity, ProcessParam param) {
        this.activity = activity;
        this.param = param;
    }

    public void start() {
        // A missing param, a null path or a file that does not exist only sets the status text; no
        // processor is created and output stays unset.
        String source = param == null ? null : param.getVideoPath();
        if (source == null || !new File(source).exists()) {
            processTint.set("没有要处理的视频");
            return;
        }
        // The output file goes into the video folder and is named with the current time, so
        // repeated runs do not overwrite each other.
        output = new File(FileUtils.getVideoDir(activity), "PROC_" + System.currentTimeMillis() + ".mp4");
        isProcessing.set(true);
        processTint.set("视频处理中");
        processor = new MediaProcessor(source, output.getAbsolutePath());
        // The listener is the only path that updates progress and ends the isProcessing state.
        processor.start(new MediaProcessor.OnProcessListener() {
            @Override
            public void onProgress(int percent) {
                processProgress.set(percent);
                // For example, 42 gives a progress of 42 and the label "42%".
                processProgressTint.set(percent + "%");
            }

            @Override
            public void onFinish(boolean success) {
                // Clearing isProcessing here also tells onDestroy that there is nothing left to
                // cancel.
                isProcessing.set(false);
                isMediaProcessSuccess.set(success);
                processTint.set(success ? "处理完成" : "处理失败");
            }
        });
    }

    /**
     * Stops a processor if one was created, then closes the screen either way.
     */
    public void cancel(View view) {
        if (processor != null) {
            processor.cancel();
        }
        activity.finish();
    }

    public void saveToDirectory(View view) {
        try {
            // Copies the processed file into the drafts folder under its own name; a copy error
            // gives a failure toast instead.
            FileUtils.copy(output, new File(FileUtils.getDraftsDir(activity), output.getName()));
            Toast.makeText(activity, "已保存到草稿箱", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    public void upload(View view) {
        final UploadBaiduBos uploader = new UploadBaiduBos(activity);
        // Clears the success flag for the duration of the upload; it is set again only if
        // certification fails.
        isMediaProcessSuccess.set(false);
        processTint.set("正在上传");
        uploader.getCertified(new UploadBaiduBos.GetCertifiedCallBack() {
            @Override
            public void onCallBack(boolean isSuccess) {
                if (!isSuccess) {
                    processTint.set("上传失败");
                    isMediaProcessSuccess.set(true);
                    return;
                }
                // The upload starts only after certification succeeds, and it sends the processed
                // output file.
                uploader.uploadVedio(output.getAbsolutePath(), new UploadBaiduBos.OnCompelteCallBack<String>() {
                    @Override
                    public void onCallBack(final String mediaId) {
                        // The status text, the toast and finish all run on the UI thread, whatever
                        // thread the upload callback arrives on.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                processTint.set("上传完成");
                                Toast.makeText(activity, "上传完成：" + mediaId, Toast.LENGTH_SHORT).show();
                                activity.finish();
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        // Cancels only while processing is still running; a finished or never-started processor is
        // left alone.
        if (processor != null && isProcessing.get()) {
            processor.cancel();
        }
    }
}
