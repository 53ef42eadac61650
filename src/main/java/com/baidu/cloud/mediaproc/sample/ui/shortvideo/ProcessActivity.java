/*
 * Shows processing for the video described by the ProcessParam extra. Work goes to
 * ProcessViewModel, which is bound to the layout and started once in onCreate. Resume, pause and
 * destroy are forwarded to the model after the superclass runs.
 */
package com.baidu.cloud.mediaproc.sample.ui.shortvideo;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.baidu.cloud.mediaproc.sample.R;
import com.baidu.cloud.mediaproc.sample.databinding.ActivityProcessBinding;
import com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.ProcessViewModel;
import com.baidu.cloud.mediaproc.sample.util.model.ProcessParam;

/**
 * Processes the video named by the "param" extra, then saves it as a draft or uploads it.
 */
public class ProcessActivity extends AppCompatActivity {

    private ProcessViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityProcessBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_process);
        // getSerializableExtra returns null if "param" is absent, and the cast passes that null on
        // to the model.
        viewModel = new ProcessViewModel(this, (ProcessParam) getIntent().getSerializableExtra("param"));
        binding.setModel(viewModel);
        // Starts only after setModel, so the layout is already bound when processing begins.
        viewModel.start();
    }

    /** The back button of the layout. */
    public void onClickTopLeft(View view) {
        // Ends the screen. The model's onDestroy then runs through the forwarded callback.
        finish();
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
