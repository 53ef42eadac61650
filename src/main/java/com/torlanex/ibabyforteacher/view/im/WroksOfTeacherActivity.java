/*
 * Hosts a two-page ViewPager of a teacher's picture and video works, with a tab row and a sliding
 * thumb above it. The teacher id arrives as the intent extra "userId" and is passed to both
 * fragments. Tabs are added to the row only after the tab container has been laid out, so each can
 * take half of its measured width. Page callbacks move the thumb, recolour and enable the tabs,
 * and tell the video fragment to load when its page is selected.
 */
package com.torlanex.ibabyforteacher.view.im;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.controller.adapter.MyViewPagerAdapter;
import com.torlanex.ibabyforteacher.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面：教师作品界面
 */

public class WroksOfTeacherActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager viewpager = null;
    private MyViewPagerAdapter adapter = null;
    private List<TextView> texts = new ArrayList<>();
    private int currIndex = 0;  //当前页卡编号
    private int mTabsNum = 0;   //总的页卡数
    private String[] tabName = new String[]{"图片", "视频"}; //页卡标题
    private TeacherPictureFragment fragmentPicture = null;  //作品图片信息
    private TeacherVideoFragment fragmentVideo = null; //作品视频信息
    /**
     * Measured width of the tab container. It is known only after the first layout pass, so it
     * stays 0 until then.
     */
    private int tabContainer_width = 0;
    private ImageView mBack = null;
    private String teacherID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bady_production);


        initView();
        setUpView();
    }

    protected void initView() {
        teacherID = getIntent().getStringExtra("userId");
        MyUtils.LogTrace("收到参数教师用户ID:"+teacherID);
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        // Two titles give two tabs; onPageScrolled divides the bar width by this count.
        mTabsNum = tabName.length;
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        final List<Fragment> list = new ArrayList<Fragment>();

        fragmentPicture = new TeacherPictureFragment(teacherID,pd);
        fragmentVideo = new TeacherVideoFragment(teacherID,pd);

        list.add(fragmentPicture);
        list.add(fragmentVideo);

        final ImageView thumb = (ImageView) findViewById(R.id.thumb);
        final RelativeLayout tabContainer = (RelativeLayout) findViewById(R.id.tabContainer);
        final LinearLayout tabs_LinearLayout = (LinearLayout) findViewById(R.id.tabs);

        adapter = new MyViewPagerAdapter(getSupportFragmentManager(), list);
        viewpager.setAdapter(adapter);

        for (int i = 0; i < adapter.getCount(); i++) {

            final TextView tab_item = (TextView) View.inflate(this.getBaseContext(),
                    R.layout.notice_fragment_tab, null);
            // The tab's id is its page index, so the click handler passes v.getId() straight to
            // setCurrentItem.
            tab_item.setId(i);
            tab_item.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    viewpager.setCurrentItem(v.getId());
                }
            });
            tab_item.setText(tabName[i]);

            // Each tab registers its own layout listener. The listener removes itself after its
            // first call and then adds the tab at half the container width, so a 720 px container
            // gives two 360 px tabs.
            ViewTreeObserver vto = tabContainer.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    tabContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    tabContainer_width = tabContainer.getWidth();
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tabContainer_width / 2, LinearLayout.LayoutParams.MATCH_PARENT);
                    params.gravity = Gravity.CENTER_VERTICAL;
                    tabs_LinearLayout.addView(tab_item, params);
                }
            });
            texts.add(tab_item);
            // 标题栏字体颜色
            tab_item.setTextColor(0xff292929);
        }
        // The current tab starts disabled; onPageScrolled later enables every tab except the
        // settled page.
        texts.get(currIndex).setEnabled(false);
        // 默认选中第一个TAB标签字体颜色
        texts.get(0).setTextColor(0xff80C200);

        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                int tab_bar_width = tabs_LinearLayout.getWidth();
                int tabWidth = tab_bar_width / mTabsNum;
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) thumb
                        .getLayoutParams();
                // The thumb follows the swipe. With a 720 px bar each tab is 360 px, so position 0
                // at offset 0.5 gives a margin of 180 + 9 = 189 px.
                p.leftMargin = (int) ((position + positionOffset) * tabWidth) + 9;
                thumb.setLayoutParams(p);
                // Offset 0 means the page has settled, so the enabled states and currIndex change
                // only then and not during the drag.
                if (positionOffset == 0) {
                    for (int i = 0; i < texts.size(); i++) {
                        texts.get(i).setEnabled(i != position);
                    }
                    currIndex = position;
                }
            }

            public void onPageSelected(int position) {
                currIndex = position;
                for (int i = 0; i < texts.size(); i++) {
                    if (i == position) {
                        texts.get(i).setTextColor(0xff80C200);
                    } else {
                        texts.get(i).setTextColor(0xff666666);
                    }
                }
                MyUtils.LogTrace("教师作品页面："+currIndex);
                // Index 1 is the video page; setView fetches its data only the first time it is
                // called.
                if (currIndex == 1){
                    fragmentVideo.setView();
                }

            }

            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    protected void setUpView() {

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back arrow closes this screen.
            case R.id.back:
                finish();
                break;
        }
    }
}
