/*
 * Shows a pager for choosing a video, with a local page followed by a drafts page. onCreate drops
 * the title bar before the content view is set, binds the layout, builds a view model from the
 * activity and binding, and then fills the pager in initView. The top-left action closes the
 * activity.
 */
package com.baidu.cloud.mediaproc.sample.ui.shortvideo;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.baidu.cloud.mediaproc.sample.R;
import com.baidu.cloud.mediaproc.sample.databinding.ActivityVideoselecteBinding;
import com.baidu.cloud.mediaproc.sample.ui.shortvideo.adapter.MyViewPagerAdapter;
import com.baidu.cloud.mediaproc.sample.ui.shortvideo.fragment.DraftsFragment;
import com.baidu.cloud.mediaproc.sample.ui.shortvideo.fragment.LocalFragment;
import com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.VideoSelecteViewModel;
import com.baidu.cloud.mediaproc.sample.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoSelecteActivity extends AppCompatActivity {

    private static final String TAG = "VideoSelecteActivity";
    private ActivityVideoselecteBinding binding;
    private VideoSelecteViewModel viewModel;
    private LocalFragment localFragment = null;
    private DraftsFragment draftsFragment = null;
    private MyViewPagerAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before the content view is set, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_videoselecte);
        ViewUtil.initStatusBar(this, R.color.bg_topbar);

        // The view model is given the binding, so it must be created after setContentView.
        viewModel = new VideoSelecteViewModel(this,binding);
        binding.setModel(viewModel);
        initView();
    }

    private void initView(){
        List<Fragment> pages = new ArrayList<Fragment>();
        localFragment = new LocalFragment();
        draftsFragment = new DraftsFragment();
        // Insertion order fixes the page positions: local at 0, drafts at 1.
        pages.add(localFragment);
        pages.add(draftsFragment);
        adapter = new MyViewPagerAdapter(getSupportFragmentManager(),pages);
        binding.viewpager.setAdapter(adapter);
    }

    public void onClickTopLeft(View view){
        Log.d(TAG, "onClickSelectelocal: ");
        // Closes this screen and returns to the activity that launched it.
        finish();
    }



}
