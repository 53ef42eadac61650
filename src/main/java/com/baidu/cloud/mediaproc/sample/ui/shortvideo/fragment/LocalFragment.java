/*
 * Shows the device-video page by inflating its binding and handing it, with the activity, to a
 * LocalFragmentModel. The fragment then forwards its resume, pause and destroy callbacks to that
 * model.
 */
package com.baidu.cloud.mediaproc.sample.ui.shortvideo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.cloud.mediaproc.sample.databinding.FragmentLocalBinding;
import com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.LocalFragmentModel;

/**
 * The page of the device's videos; its model lists them and hands the chosen one back.
 */
public class LocalFragment extends Fragment {

    private LocalFragmentModel model;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentLocalBinding binding = FragmentLocalBinding.inflate(inflater, container, false);
        // The model exists only after onCreateView has run, so onResume and onPause depend on the
        // view having been created first.
        model = new LocalFragmentModel(getActivity(), binding);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        model.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        model.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards the case where onCreateView never ran, which leaves model null.
        if (model != null) {
            model.onDestroy();
        }
    }
}
