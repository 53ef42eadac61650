/*
 * Shows a class's weekly meal plan as seven swipeable day pages, with a tab strip and a sliding
 * highlight bar. On creation it builds seven WeekFragment pages and matching tabs, and opens on
 * today's page. It then fetches the plan on a background thread and hands the JSON back to the
 * main thread through a Handler. The parsed days and the selected page index live in static fields
 * of LoveBabyCache, which each WeekFragment reads when asked to rebuild; both are reset when the
 * user leaves. Picking another class goes through a callback registered before the class picker
 * opens, which reloads the class and repeats the request.
 */
package com.torlanex.ibabyforteacher.view.foods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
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
import com.torlanex.ibabyforteacher.model.requestVO.FoodPlan_CS;
import com.torlanex.ibabyforteacher.model.responseVO.FoodPlan_SC;
import com.torlanex.ibabyforteacher.model.responseVO.FoodPlan_SC_2;
import com.torlanex.ibabyforteacher.view.myView.MyViewPager;
import com.torlanex.ibabyforteacher.view.schoolIntrudution.TeacherSelectClassActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 营养食谱
 *
 */
public class RecipesFragmentActivity extends FragmentActivity implements
        View.OnClickListener {

    private MyViewPager viewpager = null;//分页
    private List<Fragment> pages = new ArrayList<Fragment>();
    private List<TextView> texts = new ArrayList<TextView>();
    private LinearLayout tabsLinearLayout;
    private MyViewPagerAdapter adapter;
    private HorizontalScrollView hscrollview;
    private int currIndex = 0;//当前页卡编号
    private ImageView thumb;//滑块
    private Context mContext;
    private ImageView mBack;//返回
    private String[] week = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private TextView tv_title;//标题
    private TextView class_name_tv; //班级名称
    private WeekFragment pageFragment;
    private String mReq_data = null;//请求的数据
    private String mRes_data = null;//返回的数据
    private Gson mGson = null;//json解析
    /**
     * Message code that the request thread sends and handleMessage matches before it parses the
     * response.
     */
    private final int Tag = 1;
    private ClassPageInfo classPageInfo;
    private Handler mHandler = null;//消息发送和接受
    private LinearLayout select_class_lly; // 选择班级
    private String sessionId = null;
    private String classId = null;
    /**
     * Days of the parsed plan; the same list is published to LoveBabyCache.mFoodPlan_SC_2_2s so
     * the pages can read it.
     */
    private List<FoodPlan_SC_2> mFoodPlan_SC_2_2s = null;
    /**
     * Weekday id of today from MyDateUtils, used only to choose the opening page.
     */
    private int wId = 0;//当前时间是星期几

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipes_tec);
        // initView builds the pages and tabs that the response handled after setView later
        // refreshes through updateView.
        initView();
        setView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        mContext = this;
        wId = MyDateUtils.getWeekOfDateID(MyUtils.getCurrentTime());//当前时间是星期几
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        select_class_lly = (LinearLayout) findViewById(R.id.select_class_lly);
        select_class_lly.setOnClickListener(this);
        class_name_tv = (TextView) findViewById(R.id.class_name_tv);
        viewpager = (MyViewPager) findViewById(R.id.viewpager);
        hscrollview = (HorizontalScrollView) findViewById(R.id.hscrollview);
        thumb = (ImageView) findViewById(R.id.thumb);
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) thumb.getLayoutParams();
        // The highlight bar is one seventh of the screen width less 30 px, e.g. 1080 / 7 - 30 =
        // 124 px; onPageScrolled adds a 13 px margin so the bar sits inside its tab.
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();//屏幕宽度
        p.width = screenWidth / 7 - 30;
        thumb.setLayoutParams(p);
        // One page per day, index 0 for 周一 through 6 for 周日, matching the week array and the tab
        // ids.
        for (int i = 0; i <= 6; i++) {
            pageFragment = new WeekFragment();
            pages.add(pageFragment);
        }
        adapter = new MyViewPagerAdapter(getSupportFragmentManager(), pages);
        viewpager.setAdapter(adapter);
        //设置缓存页数量
        viewpager.setOffscreenPageLimit(0);
        tabsLinearLayout = (LinearLayout) findViewById(R.id.tabs);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tabView = (TextView) View.inflate(getBaseContext(),
                    R.layout.view_tab_text, null);
            // The tab's view id is its page index, so the click handler can jump straight to that
            // page.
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
            // Each tab is (screen width + 1) / 7 px wide, the same unit onPageScrolled uses to
            // move the bar and the strip.
            int width = getWindowManager().getDefaultDisplay().getWidth() + 1;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / 7, LinearLayout.LayoutParams.FILL_PARENT);
            tabsLinearLayout.addView(tabView, params);
        }
        //默认的时候 当前是那一天 就选中那一天
        if (wId == 0) {
            // Weekday id 0 lands on the last page (周日); any other id n lands on page n - 1, e.g.
            // id 3 opens page 2 (周三).
            currIndex = 6;
            LoveBabyCache.pageID = 6;
        } else {
            LoveBabyCache.pageID = currIndex = wId - 1;
        }
        // The index is also stored in LoveBabyCache.pageID because updateView and
        // WeekFragment.refresh read that field rather than currIndex.
        viewpager.setCurrentItem(currIndex);
        texts.get(currIndex).setTextColor(0xfff1ffd9);

        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                int width1 = getWindowManager().getDefaultDisplay().getWidth() + 1;
                // two is one tab's width, e.g. (1080 + 1) / 7 = 154 px.
                int two = width1 / 7;
                if (position > 1) {

                    // From the third page on, the strip scrolls so the selected tab stays two tabs
                    // in from the left, e.g. position 3 at offset 0 scrolls to 154 px.
                    hscrollview.scrollTo((int) ((position - 2 + positionOffset) * two), 0);
                }
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) thumb.getLayoutParams();
                // The bar follows the swipe fractionally, e.g. halfway from page 3 to page 4 gives
                // 3.5 * 154 + 13 = 552 px.
                p.leftMargin = (int) ((position + positionOffset) * two) + 13;
                thumb.setLayoutParams(p);
                // An offset of 0 means the pager has come to rest on position, so the enabled
                // state moves from the old tab to the new one.
                if (positionOffset == 0) {
                    texts.get(position).setEnabled(false);//背景色切换
                    texts.get(currIndex).setEnabled(true);
                    currIndex = position;
                }

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // Stored before updateView so that the newly selected page, not the previous one,
                // is rebuilt from the cached plan.
                LoveBabyCache.pageID = arg0;
                updateView();
                texts.get(arg0).setTextColor(0xfff1ffd9);
                for (int i = 0; i < texts.size(); i++) {
                    if (i != arg0) {
                        texts.get(i).setTextColor(0x80ffffff);
                    }
                }
            }
        });

    }


    /**
     * 设置代码
     */
    private void setView() {
        // Gson must exist before requestData, because its worker thread serialises the request
        // with it.
        mGson = new Gson();
        UserInfoHelper helper = UserInfoHelper.getInstance();
        sessionId = helper.getSessionId();
        // The class id must be set before requestData reads it, and mHandler must exist before the
        // worker thread posts to it, hence this order of calls.
        updataClassName();

        // 消息监听
        messageHandler();
        // 请求数据
        requestData();
    }

    /**
     * With authority "75" the supreme-authority class is used, otherwise the class-authority
     * class; its id becomes the classId sent by requestData and its name fills the header.
     */
    private void updataClassName() {
        if (UserInfoHelper.getInstance().isHaveAuthority("75")) {
            classPageInfo = UserInfoHelper.getInstance().getSupremeAuthorityClass();
        } else {
            classPageInfo = UserInfoHelper.getInstance().getClassAuthorityClass();
        }
        Log.e("TAG", "-------------isPowers=" + classPageInfo);
        classId = classPageInfo.getClassId();
        class_name_tv.setText(classPageInfo.getClassname());

    }


    /**
     * The Handler is created on the main thread, so handleMessage runs there and may touch views.
     */
    private void messageHandler() {
        // 处理消息
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case Tag:
                        // Any exception from parsing or refreshing is swallowed; if parsing fails,
                        // the cache and the shown page keep their previous content.
                        try {
                            // 解析JSON
                            FoodPlan_SC foodPlan_sc = mGson.fromJson(mRes_data,
                                    FoodPlan_SC.class);
                            mFoodPlan_SC_2_2s = foodPlan_sc.getObject();
                            // Published to the static cache because each WeekFragment reads its
                            // data from there, not from this activity.
                            LoveBabyCache.mFoodPlan_SC_2_2s = mFoodPlan_SC_2_2s;
                            updateView();
                        } catch (Exception e) {
                        }
                        break;
                }
            }
        };
    }

    /**
     * Only the page at LoveBabyCache.pageID is rebuilt; setting isCreatView forces initData to
     * redraw even a page that was already filled.
     */
    private void updateView() {
        pageFragment = (WeekFragment) pages.get(LoveBabyCache.pageID);
        if (pageFragment != null) {
            pageFragment.isCreatView = true;
            pageFragment.initData();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // The cache is static and outlives this activity, so the plan is cleared and the
                // page index reset before finishing; onBackPressed does the same.
                if (LoveBabyCache.mFoodPlan_SC_2_2s != null) {
                    LoveBabyCache.mFoodPlan_SC_2_2s = null;
                }
                LoveBabyCache.pageID = 0;
                finish();
                break;

            // 选择班级
            case R.id.select_class_lly:
                // The callback is registered before the picker opens. When a class is chosen, it
                // marks the page at LoveBabyCache.pageID for rebuild, reloads the class from
                // UserInfoHelper and requests that class's plan.
                MyInstance.getInstance().setCallBacker(new MyInstance.CallBacker<String>() {
                    @Override
                    public void onCallBack(String param) {
                        for (int i = 0; i <= pages.size(); i++) {
                            pageFragment = (WeekFragment) pages.get(LoveBabyCache.pageID);
                            pageFragment.isCreatView = true;
                        }
                        updataClassName();
                        requestData();
                    }
                });
                Intent intent = new Intent(mContext, TeacherSelectClassActivity.class);
                // menuId "75" is the same authority code that updataClassName checks.
                intent.putExtra("menuId", "75");
                startActivity(intent);
                break;
        }
    }

    /**
     * 网络获取营养食谱
     */
    private void requestData() {

        // The network call runs off the main thread. The response is stored in mRes_data and only
        // a message code is posted, so the Handler reads the field after the post arrives.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FoodPlan_CS mFoodPlan_CS = new FoodPlan_CS();
                mFoodPlan_CS.setSessionId(sessionId);
                mFoodPlan_CS.setClassId(classId);
                mReq_data = mGson.toJson(mFoodPlan_CS);

                String url = LoveBabyConfig.food_foodPlan_url;
                try {
                    mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
                    MyUtils.LogTrace("营养食谱的返回数据:" + mRes_data);
                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();


    }

    @Override
    public void onBackPressed() {
        // Same cleanup as the back button, so a later visit starts with no cached plan and page 0
        // in LoveBabyCache.
        if (LoveBabyCache.mFoodPlan_SC_2_2s != null) {
            LoveBabyCache.mFoodPlan_SC_2_2s = null;
        }
        LoveBabyCache.pageID = 0;
        super.onBackPressed();
    }
}
