/*
 * Shows one class's week of course plans as seven day pages in a swipeable pager, with a row of
 * weekday tabs and a sliding indicator under them. onCreate runs init first, which builds the
 * pages, tabs and page listener. Then setView picks the class, creates the handler and starts the
 * request. A worker thread posts the request as JSON, stores the reply in mRes_data and messages
 * the handler. On the main thread the handler parses the reply into the static courseData and asks
 * the fragment at the static pageID to redraw; CourseFragment reads both statics. Choosing another
 * class goes through a callback and repeats the request.
 */
package com.torlanex.ibabyforteacher.view.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.controller.adapter.MyViewPagerAdapter;
import com.torlanex.ibabyforteacher.model.ClassPageInfo;
import com.torlanex.ibabyforteacher.model.LoveBabyCache;
import com.torlanex.ibabyforteacher.model.MyInstance;
import com.torlanex.ibabyforteacher.model.requestVO.CoursePlan_CS;
import com.torlanex.ibabyforteacher.model.responseVO.CoursePlan_SC;
import com.torlanex.ibabyforteacher.model.responseVO.CoursePlan_SC_2;
import com.torlanex.ibabyforteacher.view.myView.MyViewPager;
import com.torlanex.ibabyforteacher.view.schoolIntrudution.TeacherSelectClassActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 班级周课程计划界面
 */
public class CoureActivity extends FragmentActivity implements View.OnClickListener {
    private MyViewPager viewpager = null;
    private MyViewPagerAdapter adapter;
    private List<TextView> texts = new ArrayList<TextView>();
    private List<Fragment> pages = new ArrayList<Fragment>();
    private int currIndex = 0;
    private String[] week = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private ImageView mBack = null;
    private String mRes_data = null;
    /**
     * Message code that the worker thread sends and the handler checks, meaning a reply is waiting
     * in mRes_data.
     */
    private final int Tag = 1;
    private Handler mHandler = null;
    private String sessionId = null;
    private String classId = null;
    private Gson mGson = null;
    /**
     * Index of the page being shown, from 0 to 6, matching the week labels. It is static so
     * CourseFragment.initData can read which weekday to draw.
     */
    public static int pageID = 0;
    /**
     * Day entries from the latest reply. The handler sets it on the main thread and each
     * CourseFragment reads it. It is null until the first reply arrives and again after the back
     * icon is used.
     */
    public static List<CoursePlan_SC_2> courseData = null;
    private Context mContext;
    private TextView class_name_tv;
    private LinearLayout select_class_lly;
    private CourseFragment pageFragment = null;
    private List<CoursePlan_SC_2> mCoursePlan_SC_2_2s;
    private ClassPageInfo classPageInfo;

    private int wId = 0;
    private HorizontalScrollView hscrollview = null;
    private ImageView thumb = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_tec);
        // init must run before setView, because it builds the pages and adapter that the handler's
        // updateView later indexes into.
        init();
        setView();
    }

    private void init() {
        mContext = this;
        // Day-of-week ID for today, used below to open the pager on today's tab.
        wId = MyDateUtils.getWeekOfDateID(MyUtils.getCurrentTime());

        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);

        select_class_lly = (LinearLayout) findViewById(R.id.select_class_lly);
        select_class_lly.setOnClickListener(this);

        class_name_tv = (TextView) findViewById(R.id.class_name_tv);

        viewpager = (MyViewPager) findViewById(R.id.viewpager);
        hscrollview = (HorizontalScrollView) findViewById(R.id.hscrollview);
        thumb = (ImageView) findViewById(R.id.thumb);

        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) thumb.getLayoutParams();
        // The indicator is a seventh of the screen width minus 30 pixels, for example 1080 / 7 -
        // 30 = 124 on a 1080-pixel-wide display.
        p.width = (getWindowManager().getDefaultDisplay().getWidth()) / 7 - 30;
        thumb.setLayoutParams(p);

        // The seven fragments must exist before the adapter is built, because the tab loop below
        // runs up to adapter.getCount().
        getViewPagerDatas();
        adapter = new MyViewPagerAdapter(getSupportFragmentManager(), pages);
        viewpager.setAdapter(adapter);
        LinearLayout tabsLinearLayout = (LinearLayout) findViewById(R.id.tabs);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tabView = (TextView) View.inflate(this.getBaseContext(), R.layout.view_tab_text, null);
            // The tab's index doubles as its view ID, so the click handler can pass it straight to
            // setCurrentItem.
            tabView.setId(i);
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewpager.setCurrentItem(v.getId());
                }
            });
            tabView.setText(week[i]);
            texts.add(tabView);
            tabView.setTextColor(0x80ffffff);
            int screenWidth = this.getWindowManager().getDefaultDisplay()
                    .getWidth() + 1;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    screenWidth / 7, LinearLayout.LayoutParams.MATCH_PARENT);
            tabsLinearLayout.addView(tabView, params);
        }
        // An ID of 0 opens the last page (周日). Any other ID v opens page v - 1, so 3 opens index 2
        // (周三).
        if (wId == 0) {
            pageID = currIndex = 6;
        } else {
            currIndex = wId - 1;
            pageID = wId - 1;
        }
        viewpager.setCurrentItem(currIndex);
        texts.get(currIndex).setTextColor(0xfff1ffd9);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int screenWidth = CoureActivity.this.getWindowManager().getDefaultDisplay().getWidth() + 1;
                int tabWidth = screenWidth / 7;
                if (position > 1) {
                    // From the third page on, the tab strip scrolls so the current tab sits two
                    // tabs from the left edge. For example, position 3 at offset 0.5 with
                    // 154-pixel tabs scrolls to (3 - 2 + 0.5) * 154 = 231.
                    hscrollview.scrollTo((int) ((position - 2 + positionOffset) * tabWidth), 0);
                }
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) thumb.getLayoutParams();
                // The indicator follows the drag by fractions of a tab plus a fixed 13-pixel
                // inset. For example, position 2 at offset 0.5 gives 2.5 * 154 + 13 = 398.
                p.leftMargin = (int) ((position + positionOffset) * tabWidth) + 13;
                thumb.setLayoutParams(p);

                // The tabs change state only once the pager settles at offset 0: the settled tab
                // is disabled and the one settled before it is enabled again.
                if (positionOffset == 0) {
                    texts.get(position).setEnabled(false);
                    texts.get(currIndex).setEnabled(true);
                    currIndex = position;
                }

            }

            @Override
            public void onPageSelected(int position) {
                pageID = position;
                // pageID must be set before updateView, which uses it to pick the fragment and
                // which the fragment reads to choose its day.
                updateView();
                texts.get(position).setTextColor(0xfff1ffd9);
                for (int i = 0; i < texts.size(); i++) {
                    if (i != position) {
                        texts.get(i).setTextColor(0x80ffffff);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setView() {
        mGson = new Gson();
        sessionId = UserInfoHelper.getInstance().getSessionId();
        updataClassName();
        messageHandler();
        requestData();
    }

    //查询老师所属班级
    private void updataClassName() {
        // Users with authority "72" get the supreme-authority class and others get their
        // class-authority class. Either way, the class ID feeds the next request.
        if (UserInfoHelper.getInstance().isHaveAuthority("72")) {
            classPageInfo = UserInfoHelper.getInstance().getSupremeAuthorityClass();
        } else {
            classPageInfo = UserInfoHelper.getInstance().getClassAuthorityClass();
        }
        classId = classPageInfo.getClassId();
        class_name_tv.setText(classPageInfo.getClassname());
    }

    @Override
    public void onBackPressed() {
        // This resets the fields in LoveBabyCache, while the back icon resets this class's static
        // courseData and pageID.
        LoveBabyCache.mCoursePlan_SC_2_2s = null;
        LoveBabyCache.pageID = 0;
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Clearing the static state before finishing keeps a later instance from drawing
                // this class's old data.
                courseData = null;
                pageID = 0;
                finish();
                break;

            case R.id.select_class_lly:
                // The callback is registered before the selection screen starts, so it is in place
                // when that screen reports a choice.
                MyInstance.getInstance().setCallBacker(new MyInstance.CallBacker<String>() {
                    @Override
                    public void onCallBack(String cid) {
                        for (int i = 0; i <= pages.size(); i++) {
                            pageFragment = (CourseFragment) pages.get(LoveBabyCache.pageID);
                            pageFragment.isCreatView = true;
                        }
                        // After a choice, the class name and ID are read again and the plan is
                        // fetched again. The flagged fragment redraws when the reply arrives.
                        updataClassName();
                        requestData();
                    }
                });
                Intent intent = new Intent(mContext, TeacherSelectClassActivity.class);
                intent.putExtra("menuId", "72");
                startActivity(intent);
                break;

        }
    }

    private void messageHandler() {
        // The handler is created on the main thread, so handleMessage runs there and can touch
        // views. It must exist before requestData runs, because the worker thread sends to it.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == Tag) {
                    // Parses the body the worker thread left in mRes_data and publishes its day
                    // list through the static courseData before redrawing.
                    CoursePlan_SC mCoursePlan_CS = mGson.fromJson(mRes_data, CoursePlan_SC.class);
                    mCoursePlan_SC_2_2s = mCoursePlan_CS.getObject();
                    courseData = mCoursePlan_SC_2_2s;
                    updateView();
                }
            }
        };
    }

    private void updateView() {
        pageFragment = null;
        // Only the fragment at pageID is refreshed here. Setting isCreatView forces initData to
        // reload even if that fragment has already drawn data.
        pageFragment = (CourseFragment) pages.get(pageID);
        adapter.notifyDataSetChanged();
        if (pageFragment != null) {
            pageFragment.isCreatView = true;
            pageFragment.initData();
        }
    }

    private void getViewPagerDatas() {
        // Always seven pages, one for each label in week.
        for (int i = 0; i < 7; i++) {
            CourseFragment mTimeTablePageFragment = new CourseFragment();
            pages.add(mTimeTablePageFragment);
        }
    }

    //请求获取课程数据
    private void requestData() {
        // The network call runs off the main thread, and its result reaches the UI only through
        // mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CoursePlan_CS mCoursePlan_CS = new CoursePlan_CS();
                mCoursePlan_CS.setSessionId(sessionId);
                mCoursePlan_CS.setClassId(classId);
                String mReq_data = mGson.toJson(mCoursePlan_CS);
                String url = LoveBabyConfig.course_coursePlan_url;
                // 只记录班级，不记录会话标识
                MyUtils.LogTrace("课程数据请求:" + classId);
                try {
                    // On an IOException no message is sent, so the pages keep what they showed
                    // before.
                    mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
                    MyUtils.LogTrace("课程数据:" + mRes_data);
                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

}
