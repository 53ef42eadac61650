/*
 * Drives a two-tab picker screen built from a ViewPager, two tab headers and two underline views,
 * with the local page at index 0 and the drafts page at index 1. Swipes reported by the pager
 * listener and taps on the headers both go through showSelected. showSelected colours the active
 * tab's text and underline and resets the other tab. The top-right action starts ProcessActivity
 * and passes it the param object. onResume and onPause are empty, and onDestroy calls a method
 * whose body is empty.
 */
package com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.baidu.cloud.mediaproc.sample.databinding.ActivityVideoselecteBinding;
import com.baidu.cloud.mediaproc.sample.ui.base.BaseModel;
import com.baidu.cloud.mediaproc.sample.ui.shortvideo.ProcessActivity;
import com.baidu.cloud.mediaproc.sample.util.model.ProcessParam;

public class VideoSelecteViewModel extends BaseModel{

    private static final String TAG = "VideoSelecteViewModel";
    public ProcessParam param = new ProcessParam();
    /**
     * showSelected uses the TYPE_ values to pick a tab style. The ID_ values are assigned as the
     * header view ids and also serve as page indexes.
     */
    private final static int TYPE_LOCAL = 1;
    private final static int TYPE_DRAFTS = 2;
    private final static int ID_LOCAL = 0;
    private final static int ID_DRAFTS= 1;
    /**
     * Holds the page index most recently reported by the pager listener.
     */
    private int currIndex = 0;
    private View leftline;
    private View rightline;
    private TextView tvLocal;
    private TextView tvDrafts;
    ViewPager viewPager;
    //上下文
    private Context context;

    public VideoSelecteViewModel(Context context, ActivityVideoselecteBinding viewDataBinding){
        this.context=context;
        leftline = viewDataBinding.leftline;
        rightline = viewDataBinding.rightline;
        rightline = viewDataBinding.rightline;
        tvLocal = viewDataBinding.tvLocal;
        tvDrafts = viewDataBinding.tvDrafts;
        viewPager = viewDataBinding.viewpager;
        // Giving the headers ids 0 and 1 lets the click handlers pass view.getId() straight to
        // setCurrentItem as the page index.
        viewDataBinding.relativeLocal.setId(ID_LOCAL);
        viewDataBinding.relativeDrafts.setId(ID_DRAFTS);
        viewDataBinding.viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageSelected(int position) {
                currIndex  = position;
                // Only positions 0 and 1 are styled, and any other index leaves the tabs
                // unchanged.
                switch (currIndex){
                    case 0:
                        showSelected(TYPE_LOCAL);
                        break;
                    case 1:
                        showSelected(TYPE_DRAFTS);
                        break;
                }
            }

            public void onPageScrolled(int position, float percent, int positionOffsetPixels){
                // A nonzero offset means a swipe is still in progress, so the styling is left
                // alone. At offset 0 the page has come to rest: for example, position 1 with
                // offset 0 highlights the drafts tab.
                if(percent!=0) {
                } else {
                    currIndex  = position;
                    switch (currIndex){
                        case 0:
                            showSelected(TYPE_LOCAL);
                            break;
                        case 1:
                            showSelected(TYPE_DRAFTS);
                            break;
                    }
                }
            }

            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Each case sets all four views, so the other tab's highlight is cleared. An unknown type
     * changes nothing.
     */
    private void showSelected(int type) {
        switch (type){
            case TYPE_LOCAL:
                leftline.setBackgroundColor(Color.parseColor("#00CC66"));
                tvLocal.setTextColor(Color.parseColor("#00CC66"));
                rightline.setBackgroundColor(Color.parseColor("#ffffff"));
                tvDrafts.setTextColor(Color.parseColor("#999999"));
                break;
            case TYPE_DRAFTS:
                leftline.setBackgroundColor(Color.parseColor("#ffffff"));
                tvLocal.setTextColor(Color.parseColor("#999999"));
                rightline.setBackgroundColor(Color.parseColor("#00CC66"));
                tvDrafts.setTextColor(Color.parseColor("#00CC66"));
                break;
        }
    }

    public void onClickTopRight(View view){
        Intent intent = new Intent(context, ProcessActivity.class);
        intent.putExtra("param", param);
        context.startActivity(intent);
    }

    public void onClickSelectelocal(View view){
        Log.d(TAG,"onClickSelectelocal: ");
        showSelected(TYPE_LOCAL);
        // The id set in the constructor makes view.getId() 0 here, so the pager moves to the local
        // page. The tab is styled first, and the page listener then applies the same style again.
        viewPager.setCurrentItem(view.getId());
    }

    public void onClickSelecteDrafts(View view){
        Log.d(TAG,"onClickSelecteDrafts: ");
        showSelected(TYPE_DRAFTS);
        // The drafts header carries id 1, so the pager moves to the second page.
        viewPager.setCurrentItem(view.getId());
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        tryStopPreview();
    }

    private void tryStopPreview(){
    }

    }
