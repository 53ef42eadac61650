/*
 * Shows the teacher works screen as two swipeable pages, images and videos, under a row of tab
 * titles built at run time with a sliding thumb beneath them. onCreate sizes the thumb and fills
 * mPages through getViewPagerDatas. It then hands the pages to MyPagerAdapter and inflates one
 * TextView per page, whose view id is its page index. Taps call setCurrentItem, and the
 * page-change listener moves the thumb and swaps the selected tab's color and enabled state,
 * tracking the selection in currIndex.
 */
package com.torlanex.ibabyforteacher.view.schoolIntrudution;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.controller.adapter.MyPagerAdapter;
import com.torlanex.ibabyforteacher.view.foods.WeekFragment;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 教师作品界面
 */
public class TeacherWorksTabsActivity extends FragmentActivity implements View.OnClickListener {

    private MyPagerAdapter  mAdapter;
    private ViewPager       mViewPager;
    private ImageView       mBackIv,mThumb;
    private RelativeLayout  mGroup_rly;
    private HorizontalScrollView mHscrollview;
    private List<Fragment>  mPages=new ArrayList<Fragment>();
    private List<TextView>  mTexts=new ArrayList<TextView>();
    /**
     * Index of the highlighted tab; it starts at 0, so the first page is marked selected, and
     * onPageScrolled updates it once a swipe settles.
     */
    private int currIndex = 0;//默认选中的位置
    //我们有几个tab,就初始化几个布局
    private LinearLayout  mTabsLinearLayout;
    /**
     * Tab titles by page index. It needs at least as many entries as mPages, because the tab loop
     * reads it by page index, and its length sets each tab's share of the width.
     */
    private String       []mStrs={"图片","视频"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_works_tabs);
        mBackIv= (ImageView) findViewById(R.id.back_iv);
        mBackIv.setOnClickListener(this);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mHscrollview= (HorizontalScrollView) findViewById(R.id.hscrollview);
        mThumb= (ImageView) findViewById(R.id.thumb);
        mGroup_rly= (RelativeLayout) findViewById(R.id.group_rly);
        //根据tab的个数动态设置移动滑块的宽度
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) mThumb.getLayoutParams();
        // For example, a group 720 px wide with two titles gives a 360 px thumb. This reads the
        // declared layout width, so it is a pixel size only when the layout fixes that width.
        p.width = mGroup_rly.getLayoutParams().width/mStrs.length;
        mThumb.setLayoutParams(p);
        getViewPagerDatas();
        mAdapter=new MyPagerAdapter(getSupportFragmentManager(),mPages);
        mViewPager.setAdapter(mAdapter);
        //动态初始化tabs
        mTabsLinearLayout = (LinearLayout) findViewById(R.id.tabs);
        for(int i=0;i<mAdapter.getCount();i++ ){
            TextView tabView=(TextView) View.inflate(this, R.layout.view_tab_text, null);
            tabView.setId(i);
            //单击切换页面
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(v.getId());
                }
            });
            tabView.setText(mStrs[i]);
            mTexts.add(tabView);
            //根据tab的个数动态设置标题的宽度
            int screenWidth = mGroup_rly.getLayoutParams().width;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth/mStrs.length, LinearLayout.LayoutParams.MATCH_PARENT);
            mTabsLinearLayout.addView(tabView, params);
        }
        // The starting tab is drawn in the selected color and disabled, so tapping it does nothing
        // until another page is chosen.
        mTexts.get(currIndex).setTextColor(getResources().getColor(R.color.myCollect_select_color));
        mTexts.get(currIndex).setEnabled(false);
        //设置ViewPager监听事件
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int screenWidth = mGroup_rly.getLayoutParams().width;
                int currentPosition = screenWidth/mStrs.length;
                // Scrolls the title strip only from the third page on, keeping it two tab widths
                // behind the current position.
                if (position>1) {
                    //标题滑动动画
                    mHscrollview.scrollTo((int) ((position-2+positionOffset)* currentPosition), 0);
                }
                //移动滑块动画
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) mThumb.getLayoutParams();
                // The thumb follows the swipe fraction: with 360 px tabs, position 0 and offset
                // 0.5 give a left margin of 180 px.
                p.leftMargin = (int) ((position+positionOffset)*currentPosition);
                mThumb.setLayoutParams(p);
                // An offset of 0 means the pager has settled on a page. The check against
                // currIndex keeps repeated settle callbacks from swapping the tabs again.
                if (positionOffset==0 && position!=currIndex) {
                    mTexts.get(position).setEnabled(false);
                    mTexts.get(position).setTextColor(getResources().getColor(R.color.myCollect_select_color));
                    //前一个标签恢复为可用状态
                    mTexts.get(currIndex).setEnabled(true);
                    mTexts.get(currIndex).setTextColor(getResources().getColor(R.color.myCollect_default_color));
                    //更新当前指示器的位置
                    currIndex=position;
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
            @Override
            public void onPageSelected(int position) {

            }
        });

    }

    /**
     * 初始化要显示的数据
     */
    private void getViewPagerDatas() {
        // Page order here sets tab order: index 0 is the image page and index 1 the video page,
        // matching mStrs.
        TeacherWorksImgFragment imgFragment=new TeacherWorksImgFragment();
        mPages.add(imgFragment);
        WeekFragment vedioFragment=new WeekFragment();
        mPages.add(vedioFragment);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;

            default:
                break;
        }
    }

}
