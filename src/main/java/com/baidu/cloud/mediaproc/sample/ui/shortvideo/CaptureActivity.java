/*
 * Records a video or lets the user pick one, delegating recording and result handling to
 * CaptureViewModel. The picker is VideoSelecteActivity, started for a result. Its path and
 * duration extras go to returnChosenVideo. Lifecycle callbacks are forwarded to the model after
 * the superclass runs.
 */
package com.baidu.cloud.mediaproc.sample.ui.shortvideo;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.baidu.cloud.mediaproc.sample.R;
import com.baidu.cloud.mediaproc.sample.databinding.ActivityCaptureBinding;
import com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.CaptureViewModel;

/**
 * Records a video, or lets the user choose one on the device, and returns it to the caller as
 * the extras "videoPath", "thumbnailPath" and "videoTime".
 */
public class CaptureActivity extends AppCompatActivity {

    /**
     * Request code that links the picker's result back to onActivityResult.
     */
    private static final int REQUEST_LOCAL = 1;
    private CaptureViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCaptureBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_capture);
        // The model receives the binding as well as the activity. setModel follows, so the layout
        // binds to a fully built model.
        viewModel = new CaptureViewModel(this, binding);
        binding.setModel(viewModel);
    }

    /** The local-video button of the layout. */
    public void onClickLocal(View view) {
        startActivityForResult(new Intent(this, VideoSelecteActivity.class), REQUEST_LOCAL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold; a cancelled pick (RESULT_CANCELED) or a missing intent
        // is ignored.
        if (requestCode == REQUEST_LOCAL && resultCode == RESULT_OK && data != null) {
            // Forwards "video_duration" as DraftsFragment sets it, already formatted by
            // FileUtils.getMS.
            viewModel.returnChosenVideo(data.getStringExtra("videoPath"), data.getStringExtra("video_duration"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewModel.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        viewModel.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewModel.onDestroy();
    }
}
