/*
 * Shows one class's appointment affairs as three fragment tabs (unfinished, finished, cancelled)
 * above a month calendar. The first start, each month change and each class change call
 * requestData. requestData numbers the request, posts it on a pool thread and hands the JSON reply
 * back through InnerHander to goBackMainThread on the main thread. Only the newest numbered reply
 * is applied: it marks that month's execution dates on the DatePicker and, on the first reply or
 * after class selection, posts a date through EventBus and reloads the visible fragment. init must
 * run before initData, whose first request needs the handler, thread pool, session and class id
 * set there.
 */
package com.torlanex.ibabyforteacher.view.babyorderaffairs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.datepicker.bizs.calendars.DPCManager;
import com.torlanex.ibabyforteacher.common.datepicker.bizs.decors.DPDecor;
import com.torlanex.ibabyforteacher.common.datepicker.cons.DPMode;
import com.torlanex.ibabyforteacher.common.datepicker.views.DatePicker;
import com.torlanex.ibabyforteacher.common.datepicker.views.MonthView;
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.ThreadPoolProxy;
import com.torlanex.ibabyforteacher.common.utils.ThreadPoolProxyFactory;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.controller.adapter.MyVPAdapter;
import com.torlanex.ibabyforteacher.model.LoveBabyCache;
import com.torlanex.ibabyforteacher.model.MyInstance;
import com.torlanex.ibabyforteacher.model.requestVO.BabyOrder_CS;
import com.torlanex.ibabyforteacher.model.responseVO.BabyOrder_SC;
import com.torlanex.ibabyforteacher.model.responseVO.OrderTime;
import com.torlanex.ibabyforteacher.view.schoolIntrudution.TeacherSelectClassActivity;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 预约事务
 */
public class BabyOrderAffairsActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mBack;
    private Context mContext;
    private Gson mGson = null;
    private String mReq_data, mRes_data;
    /**
     * Number of the newest request; a reply tagged with any other number is dropped in
     * goBackMainThread.
     */
    private int mRequestSeq;
    private String sessionId = null;
    private String classId = null;
    // 未完成 已完成 已撤销
    private String[] tabNames = new String[]{"未完成", "已完成", "已撤销"};

    private ViewPager mViewpager;
    private MyVPAdapter adapter;

    // 班级名称
    private TextView mClassNameTv;
    private LinearLayout mselect_class_lly;
    private NoFinishAffairsFragment noFinishFragment = null;
    private FinishAffairsFragment finishFragment = null;
    private CancelAffairsFragment cancelFragment = null;

    private int tabContainer_width = 0;
    private List<TextView> texts = new ArrayList<>();
    private int currIndex = 0;
    private Intent intent;
    private InnerHander mHander;
    private String values = "0";
    private ImageView mClickLeftTv;
    private ImageView mClickRightTv;
    private TextView mYearTv;
    private TextView mMonthTv;
    /**
     * mMonth is 1-based (1..12), unlike Calendar.MONTH; the wrap checks against 0 and 13 in the
     * month handlers rely on this range.
     */
    private int mYear, mMonth, mDay;
    private String mDate;
    private DatePicker mDatePicker;
    private Calendar calendar;
    private final int TAG = 0;
    private ThreadPoolProxy mProxy;
    /**
     * Last date chosen on the picker; it stays null until the user picks one, and it is posted
     * again after a class change.
     */
    private String mSelectTime = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_order);
        // init sets the handler, pool, session and class id that the first request in initData
        // reads, so the order of these calls matters.
        init();
        initViewpager();
        initData();

    }

    private void init() {
        mContext = this;
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mselect_class_lly = (LinearLayout) findViewById(R.id.select_class_lly);
        mselect_class_lly.setOnClickListener(this);
        mClickLeftTv = (ImageView) findViewById(R.id.img_pre_month);
        mClickLeftTv.setOnClickListener(this);
        mClickRightTv = (ImageView) findViewById(R.id.img_last_month);
        mClickRightTv.setOnClickListener(this);
        mYearTv = (TextView) findViewById(R.id.yeartv);
        mMonthTv = (TextView) findViewById(R.id.monthtv);

        mDatePicker = (DatePicker) findViewById(R.id.datepicker);
        // Kept hidden until setCadenlerView has applied the marks from the first successful reply.
        mDatePicker.setVisibility(View.INVISIBLE);

        mClassNameTv = (TextView) findViewById(R.id.tv_class);
        mGson = new Gson();
        sessionId = UserInfoHelper.getInstance().getSessionId();

        // Created on the main thread, so its messages are handled there; it holds the activity
        // only through a weak reference.
        mHander = new InnerHander(BabyOrderAffairsActivity.this);

        initTime();// 得到时间
        mProxy = ThreadPoolProxyFactory.createNormalThreadPoolProxy();

        // Chooses the class before the first request so that request carries its id.
        updataClassName();
        initCaldarView();
    }

    private void initCaldarView() {
        mYearTv.setText(mYear + "年");
        mMonthTv.setText(mMonth + "月");
        mDatePicker.setDate(mYear, mMonth);
        mDatePicker.setMode(DPMode.SINGLE);
        mDatePicker.setFestivalDisplay(false);
        mDatePicker.setHolidayDisplay(false);
        mDatePicker.setDeferredDisplay(false);

        mDatePicker.setMonthMoveRightEable(false);
        mDatePicker.setIsColorChange(true);
        // Fired when the picker itself moves a month; monthChange then updates the counters and
        // labels without moving the picker again.
        mDatePicker.setCallBack(new MonthView.MonthViewCallBack<Boolean>() {
            @Override
            public void onCallBack(Boolean isNextMonth) {
                monthChange(isNextMonth);
            }
        });
    }

    private void updataClassName() {
        // With authority "118" the class comes from getSupremeAuthorityClass, otherwise from
        // getClassAuthorityClass; either way the shared MyUtils.classPageInfo is overwritten, and
        // classId and the label follow it.
        if (UserInfoHelper.getInstance().isHaveAuthority("118")) {
            MyUtils.classPageInfo = UserInfoHelper.getInstance().getSupremeAuthorityClass();
        } else {
            MyUtils.classPageInfo = UserInfoHelper.getInstance().getClassAuthorityClass();
        }
        classId = MyUtils.classPageInfo.getClassId();
        mClassNameTv.setText(MyUtils.classPageInfo.getClassname());
    } // 初始化viewpage

    private void initViewpager() {
        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        // Must be set before any page scroll, because onPageScrolled divides the tab bar width by
        // it.
        mTabsNum = tabNames.length;
        // 如果是all则访问全部事务，否则访问auth事务

        String permiss = "all";
        List<Fragment> pages = new ArrayList<Fragment>();
        noFinishFragment = new NoFinishAffairsFragment();
        finishFragment = new FinishAffairsFragment();
        cancelFragment = new CancelAffairsFragment();
        pages.add(noFinishFragment);
        pages.add(finishFragment);
        pages.add(cancelFragment);
        // All three fragments get the same permission string; "all" is the only value used here.
        noFinishFragment.permiss = permiss;
        finishFragment.permiss = permiss;
        cancelFragment.permiss = permiss;
        final ImageView thumb = (ImageView) findViewById(R.id.thumb);
        final RelativeLayout tabContainer = (RelativeLayout) findViewById(R.id.tabContainer);
        final LinearLayout tabs_LinearLayout = (LinearLayout) findViewById(R.id.tabs);
        adapter = new MyVPAdapter(getSupportFragmentManager(), pages);
        // With three pages, a limit of 3 keeps every created fragment alive when off screen, so
        // requsetFragmentDatas can reach any of them.
        mViewpager.setOffscreenPageLimit(3);
        mViewpager.setAdapter(adapter);

        for (int i = 0; i < adapter.getCount(); i++) {

            final TextView tab_item = (TextView) View.inflate(getBaseContext(), R.layout.view_tab_text1, null);
            // The view id equals the page index, so the click listener can pass it straight to
            // setCurrentItem.
            tab_item.setId(i);
            tab_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewpager.setCurrentItem(v.getId());
                    requsetFragmentDatas(currIndex);
                }
            });
            tab_item.setText(tabNames[i]);
            ViewTreeObserver vto = tabContainer.getViewTreeObserver();
            // The container has no width before layout, so each tab joins the bar only on the
            // first layout pass, at one third of the container width. The listener removes itself
            // so a tab is never added twice. Example: a 900 px container gives 300 px tabs.
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    tabContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    tabContainer_width = tabContainer.getWidth();
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tabContainer_width / 3,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    params.gravity = Gravity.CENTER_VERTICAL;
                    tabs_LinearLayout.addView(tab_item, params);
                }
            });
            // texts is filled at once in page order, even though the views join the bar later, so
            // indexes into texts match page positions.
            texts.add(tab_item);

        }
        // The disabled state marks the current tab; onPageScrolled moves it to the settled page
        // and onPageSelected releases the old one.
        texts.get(currIndex).setEnabled(false);
        // 设置位初始显示样式
        texts.get(0).setTextColor(0xff80c40e);

        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int tab_bar_width = tabs_LinearLayout.getWidth();
                // Example: a 900 px bar gives 300 px tabs; at position 1 scrolled halfway (offset
                // 0.5) the thumb's left margin is (1 + 0.5) * 300 + 13 = 463 px, so it slides
                // continuously between tabs.
                int tabWidth = tab_bar_width / mTabsNum;
                // mTabsNum其实就是位数
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) thumb.getLayoutParams();
                params.leftMargin = (int) (((float) position + positionOffset) * tabWidth) + 13;
                thumb.setLayoutParams(params);

                // An offset of 0 means the page has settled; only then is the disabled marker
                // moved and currIndex updated.
                if (positionOffset == 0) {
                    // 移动结束后获得textview状态

                    texts.get(currIndex).setEnabled(true);
                    texts.get(position).setEnabled(false);
                    currIndex = position;

                }
            }

            @Override
            public void onPageSelected(int position) {
                // 点击viewpager改变颜色
                texts.get(currIndex).setEnabled(true);
                currIndex = position;
                // The index is also kept in the shared static LoveBabyCache.pageID.
                LoveBabyCache.pageID = currIndex;
                // Every page selection reloads the newly shown fragment.
                requsetFragmentDatas(currIndex);
                for (int i = 0; i < texts.size(); i++) {
                    if (i == position) {
                        texts.get(i).setTextColor(0xff80c40e);
                    } else {
                        texts.get(i).setTextColor(0xff292929);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * Sets the chosen fragment class's static flag, then calls its onCallForActivity. Indexes
     * follow the pages order (0 unfinished, 1 finished, 2 cancelled), and any other index does
     * nothing.
     */
    private void requsetFragmentDatas(int currIndex) {
        switch (currIndex) {
            case 0:
                NoFinishAffairsFragment.flag = true;
                noFinishFragment.onCallForActivity();
                break;
            case 1:
                FinishAffairsFragment.flag = true;
                finishFragment.onCallForActivity();
                break;
            case 2:
                CancelAffairsFragment.flag = true;
                cancelFragment.onCallForActivity();
                break;
        }
    }

    /**
     * Rebuilds the calendar marks from one reply and reattaches the picker's decor and listeners.
     * It runs for every successful reply, so the listeners are replaced each time.
     */
    private void setCadenlerView(List<OrderTime> timeList) { // 设置标记
        // mTmp is reused across replies; clearing it drops the previous month's marks before the
        // new list is built.
        mTmp.clear();
        for (int i = 0; i < timeList.size(); i++) {
            OrderTime orderTime = timeList.get(i);
            String time = orderTime.getExecutionTime();
            // Each execution time must be at least 9 characters long or substring throws; the
            // single characters at positions 5 and 8 go, with the full time, to
            // MyDateUtils.getString.
            String monthSubTime = time.substring(5, 6);
            String daySubTime = time.substring(8, 9);
            time = MyDateUtils.getString(time, monthSubTime, daySubTime);
            mTmp.add(time);
        }
        // The converted strings become the dates that get the top-right decor.
        DPCManager.getInstance().setDecorTR(mTmp);
        mDatePicker.setDPDecor(new DPDecor() {
            @Override
            public void drawDecorTR(Canvas canvas, Rect rect, Paint paint, String data) {
                super.drawDecorTR(canvas, rect, paint, data);
                int color = Color.parseColor("#ff82c50e");
                paint.setColor(color);
                Path path = new Path();
                // Fills a triangle with corners at the cell centre, 70 px up and to the left of
                // it, and 70 px straight up, in a fixed colour.
                path.moveTo(rect.centerX(), rect.centerY());
                path.lineTo(rect.centerX() - 70, rect.centerY() - 70);
                path.lineTo(rect.centerX(), rect.centerY() - 70);
                path.close();
                canvas.drawPath(path, paint);
            }
        });
        mDatePicker.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
            @Override
            public void onDatePicked(String date) {
                mSelectTime = date;
                // The picked date is broadcast as an AnyEventType, then the current tab's fragment
                // is reloaded.
                EventBus.getDefault().post(new AnyEventType(date));
                clickDate();
            }
        });
        mDatePicker.setOnDateChangeListener(new DatePicker.OnDateChangeListener() {
            @Override
            public void OnDateChange(String date, int type) {
                // Type 0 carries the year and type 1 the month; other types leave both labels
                // unchanged.
                switch (type) {
                    case 0:
                        mYearTv.setText(date + "年");
                        break;
                    case 1:
                        mMonthTv.setText(date + "月");
                        break;
                }
            }
        });
        mDatePicker.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // By default the picker keeps the gesture from its parent views until the drag
                // direction is known.
                mDatePicker.requestDisallowInterceptTouchEvent(true);
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = x;
                        lastY = y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int deltaX = x - lastX;
                        int deltaY = y - lastY;
                        // Mostly vertical drags (|dx| <= |dy|) let ancestors intercept, so the
                        // page can scroll; mostly horizontal drags stay with the picker. Example:
                        // 10 px right and 30 px down gives 10 <= 30, so interception is allowed.
                        if (Math.abs(deltaX) <= Math.abs(deltaY)) {
                            mDatePicker.requestDisallowInterceptTouchEvent(false);
                        } else {
                            mDatePicker.requestDisallowInterceptTouchEvent(true);
                        }
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event to the picker's own handling.
                return false;
            }
        });
        mDatePicker.setVisibility(View.VISIBLE);
        mDatePicker.setBackgroundResource(R.color.white);

    }

    private int mTabsNum;
    private boolean isInit = false;
    private boolean isRefresh = false;
    private int lastX;
    private int lastY;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.select_class_lly:
                // The callback is registered before the class picker starts; when a class id comes
                // back it updates the label and reloads the shown month.
                MyInstance.getInstance().setCallBacker(new MyInstance.CallBacker<String>() {
                    @Override
                    public void onCallBack(String cid) {
                        classId = cid;
                        updataClassName();
                        // Uses the same zero-padded form as initTime: month 3 becomes "-03", month
                        // 11 stays "-11".
                        requestData(mMonth < 10 ? mYear + "-0" + mMonth : mYear + "-" + mMonth);
                    }
                });
                intent = new Intent(BabyOrderAffairsActivity.this, TeacherSelectClassActivity.class);
                intent.putExtra("menuId", "118");
                // onActivityResult checks request code 0 to refresh after the class picker closes.
                startActivityForResult(intent, 0);
                break;
            case R.id.img_pre_month:
                clickPreMonth(false);
                break;
            case R.id.img_last_month:
                clickNextMonth(true);
                break;
        }
    }

    /**
     * Moves the shown month forward with year wrap: month 12 becomes 13, which resets to 1 and
     * adds one to the year. The labels and picker are updated before the request is sent.
     */
    private void clickNextMonth(boolean isMonthChange) {// 点击下一月
        mMonth++;
        if (mMonth == 13) {
            mMonth = 1;
            mYear = mYear + 1;
        }
        String clickYearMonth = mYear + "-" + mMonth;
        if (mMonth < 10) {
            clickYearMonth = mYear + "-0" + mMonth;
        }
        // Moves the picker itself, since this step came from a button and not from the picker's
        // callback.
        mDatePicker.monthChange(isMonthChange);
        mYearTv.setText(mYear + "年");
        mMonthTv.setText(mMonth + "月");
        // 请求数据
        requestData(clickYearMonth);
    }

    /**
     * Mirrors clickNextMonth: month 1 becomes 0, which wraps to 12 of the previous year.
     */
    private void clickPreMonth(boolean isMonthChange) {// 点击上一月
        mMonth--;
        if (mMonth == 0) {
            mMonth = 12;
            mYear = mYear - 1;
        }
        String clickYearMonth = mYear + "-" + mMonth;
        if (mMonth < 10) {
            clickYearMonth = mYear + "-0" + mMonth;
        }
        mYearTv.setText(mYear + "年");
        mMonthTv.setText(mMonth + "月");
        mDatePicker.monthChange(isMonthChange);

        // 请求数据
        requestData(clickYearMonth);

    }

    /**
     * Handles a month move started by the picker, so unlike the button handlers it does not call
     * mDatePicker.monthChange. Both directions wrap the year the same way as the buttons.
     */
    private void monthChange(Boolean isNextMonth) {
        if (isNextMonth) {
            mMonth++;
            if (mMonth == 13) {
                mMonth = 1;
                mYear = mYear + 1;
            }
        } else {
            mMonth--;
            if (mMonth == 0) {
                mMonth = 12;
                mYear = mYear - 1;
            }
        }
        String clickYearMonth = mYear + "-" + mMonth;
        if (mMonth < 10) {
            clickYearMonth = mYear + "-0" + mMonth;
        }
        mYearTv.setText(mYear + "年");
        mMonthTv.setText(mMonth + "月");
        // 请求数据
        requestData(clickYearMonth);
    }

    /**
     * Starts on the current month; mDate becomes the yyyy-MM string for the first request, with
     * months below 10 zero-padded.
     */
    private void initTime() {
        calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        // 0~11,应该加1
        mMonth = calendar.get(Calendar.MONTH) + 1;
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        // 主要月份月，要加上0
        if (mMonth < 10) {
            mDate = mYear + "-0" + mMonth;
        } else {
            mDate = mYear + "-" + mMonth;
        }
    }

    /**
     * Reloads the fragment of the tab now shown.
     */
    private void clickDate() {
        requsetFragmentDatas(currIndex);
    }

    /**
     * Sends the first request; its reply takes the isInit branch in goBackMainThread.
     */
    private void initData() {
        // 初始化显示框，请求数据
        requestData(mDate);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued replies so none reach goBackMainThread after the activity is destroyed.
        mHander.removeCallbacksAndMessages(null);
    }

    /**
     * Decor date strings built from the latest applied reply.
     */
    private List<String> mTmp = new ArrayList<>();

    /**
     * Static, so it holds no implicit reference to the activity. The weak reference lets a
     * destroyed activity be collected while messages are pending, and such messages are then
     * skipped.
     */
    private static class InnerHander extends Handler {
        WeakReference<BabyOrderAffairsActivity> act;

        public InnerHander(BabyOrderAffairsActivity activity) {
            this.act = new WeakReference<BabyOrderAffairsActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BabyOrderAffairsActivity activity = act.get();
            if (activity != null) {
                activity.goBackMainThread(msg);
            }
        }
    }

    /**
     * Runs on the main thread and reads the reply carried in the message. Only what 0 is handled,
     * and only for the latest request.
     */
    public void goBackMainThread(Message msg) {
        switch (msg.what) {
            case 0:
                // Example: stepping forward twice quickly issues requests 5 and 6. If reply 5
                // arrives after 6 was issued, 5 differs from 6 and it is ignored, so the calendar
                // never shows an older month's marks.
                if (msg.arg1 != mRequestSeq) {
                    break;
                }
                mRes_data = (String) msg.obj;
                BabyOrder_SC babyOrderSc = mGson.fromJson(mRes_data, BabyOrder_SC.class);
                // Any code other than "1" leaves the calendar and the fragments unchanged.
                if (babyOrderSc.getCode().equals("1")) {
                    List<OrderTime> labelList = babyOrderSc.getObject();
                    setCadenlerView(labelList);

                    // Only the first successful reply announces today's date, formatted
                    // yyyy-MM-dd, and loads the current tab.
                    if (!isInit) {
                        String date = MyDateUtils.initDateFormat("yyyy-MM-dd");
                        EventBus.getDefault().post(new AnyEventType(date));
                        clickDate();
                        isInit = true;
                    }

                    // Set by onActivityResult after class selection. It reposts the last picked
                    // date, which is still null if none was picked, then reloads the tab and
                    // clears the flag.
                    if (isRefresh) {
                        EventBus.getDefault().post(new AnyEventType(mSelectTime));
                        clickDate();
                        isRefresh = false;
                    }
                }
                break;

        }
    }

    /**
     * Runs on the pool thread. The request and its reply stay with the call; the reply travels in
     * the message with its request number. On IOException no message is sent, and the calendar
     * keeps its previous state.
     */
    private void requestData(final String mDate) {
        // The number is taken on the calling thread before the task is queued, so each later call
        // gets a higher number than any earlier one.
        final int seq = ++mRequestSeq;
        mProxy.execute(new Runnable() {
            @Override
            public void run() {
                BabyOrder_CS babyOrderCs = new BabyOrder_CS();
                babyOrderCs.setSessionId(sessionId);
                babyOrderCs.setClassId(classId);
                // The parameter shadows the mDate field; the month sent is the argument, in
                // yyyy-MM form.
                babyOrderCs.setExecutionDate(mDate);
                String req = mGson.toJson(babyOrderCs);
                mReq_data = req;
                String url = LoveBabyConfig.babyOrderUrl;
                MyUtils.LogTrace("日历请求数据=====" + req);
                try {
                    String res = MyOkHttp.getInstance().post(url, req);
                    MyUtils.LogTrace("日历返回数据=====" + res);
                    // The reply string and its request number travel as obj and arg1 of a message
                    // with what 0.
                    mHander.sendMessage(mHander.obtainMessage(0, seq, 0, res));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 comes from the class picker started in onClick.
        if (requestCode == 0) {
            isRefresh = true;
            // If the class callback has also sent a request, only the reply with the later number
            // is applied.
            requestData(mMonth < 10 ? mYear + "-0" + mMonth : mYear + "-" + mMonth);
        }
    }
}
