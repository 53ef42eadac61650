/*
 * Shows a daily attendance dashboard for one class as a pie chart plus a list of attendance
 * groups: present, absent, and personal or sick leave only when those counts are nonzero. onCreate
 * binds views, reads the class and an optional date from the intent, styles the chart, then calls
 * requestData, which posts the class id and date on a pool thread and applies the reply on the
 * main thread through a Handler. The reply rebuilds the shared attendanceList that feeds the
 * adapter, the chart and the rate text. The previous and next arrows step the shared year, month
 * and day fields by one day, rebuild seleteTime and request again, and a sequence counter drops
 * replies to superseded requests. Class changes arrive through a MyInstance callback and refresh
 * requests through an EventBus RetroactiveEvent; after each successful load, sendMessage posts the
 * student list of the group last opened from the list.
 */
package com.torlanex.ibabyforteacher.view.babyAttendance;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.ThreadPoolProxyFactory;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.controller.adapter.AttendanceAdapter;
import com.torlanex.ibabyforteacher.model.AttendanceCount;
import com.torlanex.ibabyforteacher.model.ClassPageInfo;
import com.torlanex.ibabyforteacher.model.MyInstance;
import com.torlanex.ibabyforteacher.model.entity.RetroactiveEvent;
import com.torlanex.ibabyforteacher.model.entity.RetroactiveEvent_2;
import com.torlanex.ibabyforteacher.model.requestVO.BabyAttendance_CS;
import com.torlanex.ibabyforteacher.model.responseVO.BabyAttendance_SC;
import com.torlanex.ibabyforteacher.model.responseVO.BabyListLeave;
import com.torlanex.ibabyforteacher.model.responseVO.BabyLookBroardDetail;
import com.torlanex.ibabyforteacher.view.schoolIntrudution.TeacherSelectClassActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 宝宝考勤 Activity
 */
public class BabyAttendanceActivity extends AppCompatActivity implements View.OnClickListener{

    //班级ID
    public static String CLASS_ID = "classId";
    /**
     * Extra key for the class name, sent with CLASS_ID to both StudentAttendanceListActivity and
     * BabyAttendanceMonthStatisticsActivity.
     */
    public static String CLASS_NAME = "className";
    private PieChart chartAttendance;
    private ListView lvAttendance;
    private AttendanceAdapter attendanceAdapter;
    /**
     * Shared by the adapter and setChartData, so list positions and pie slices line up one to one;
     * setAttendanceList always adds groups in the order present, absent, leave, sick.
     */
    private ArrayList<AttendanceCount> attendanceList = new ArrayList<>();
    private Handler mHandler;
    /**
     * Incremented by each requestData call; a reply is applied only if the seq it captured still
     * equals this value. For example, two quick next-day taps send seq 1 and seq 2, and if reply 1
     * arrives after seq 2 was issued it is dropped.
     */
    private int mRequestSeq;
    /**
     * The shown date, with month 1 to 12 (Calendar.MONTH plus one); clickNextDay and clickPreDay
     * change it in place and rebuild seleteTime from it.
     */
    private int month, year, day;
    private TextView mSelectLeaveTimeTv,mStatisticsTv,tvBoard,tvAttendance_rate,mClassNameTv;
    private Calendar calendar;
    /**
     * Date sent to the server and to the detail screen, kept in zero-padded yyyy-MM-dd form by
     * every method that builds it.
     */
    private String seleteTime;
    private ImageView mClickLeftTv,mClickRigthTv,mBack;//选择上一天，下一天，返回
    private Context context;
    private String classId = null;
    /**
     * Chooses the group titles in setAttendanceList; true only while the shown date equals the
     * device's current date.
     */
    private boolean isToday = false;
    /**
     * Cleared on an arrow tap and set back by a Handler 1000 ms later; both arrows share it.
     */
    private boolean isClick = true; // 防止连续点击切换日期
    /**
     * daynub and datelength are character positions inside seleteTime; clickLastNum is the step
     * clickNextDay adds to day.
     */
    private int daynub,datelength,clickLastNum;
    private Intent intent,mIntent;
    private ClassPageInfo classPageInfo;
    private Gson mGson = null;
    private String inputTime;
    private LinearLayout mselect_class;
    private Context mContext;

    /**
     * Class id passed in the intent; updataClassName overwrites it with the stored class id, and
     * getClassId returns it when mIsExpand is true.
     */
    private String mClassId_;
    private String gradeName_;
    private String className;//班级名称
    /**
     * From the intent extra "isExpand_"; selects the back icon and which class id field getClassId
     * returns.
     */
    private boolean mIsExpand;
    /**
     * Set only in clickPreDay when stepping back into the previous month; mIsLeapYear is true when
     * that month is February, and the leap check itself is done with MyDateUtils.isLeapYear.
     */
    private boolean mIsDoubleMonth, mIsSingleMonth, mIsLeapYear; // 标记月份切换

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_attendance);
        // Registered here and unregistered in onDestroy, so RetroactiveEvent refreshes reach this
        // screen for its whole lifetime.
        EventBus.getDefault().register(this);
        // initView must come first because initDatas writes into the bound views; setChartData(0)
        // then draws an empty chart with 0 in the center until requestData's reply replaces it.
        initView();
        initDatas();
        setChart();
        setChartData(0);
        requestData();
    }

    private void initView() {

        mGson = new Gson();
        mContext = this;
        //返回键
        mBack = (ImageView) findViewById(R.id.back);
        // 考勤统计
        mStatisticsTv = (TextView) findViewById(R.id.tv_static);
        // 返回上一天
        mClickLeftTv = (ImageView) findViewById(R.id.leave_click_left_image);
        // 进入下一天
        mClickRigthTv = (ImageView) findViewById(R.id.leave_click_right_image);
        // 选择的日期
        mSelectLeaveTimeTv = (TextView) findViewById(R.id.tv_select_leave_time);
        // 班级选择器
        mselect_class = (LinearLayout) findViewById(R.id.select_class_lly);
        // 班级名字
        mClassNameTv = (TextView) findViewById(R.id.class_name_tv);
        //考勤看板标题
        tvBoard = (TextView) findViewById(R.id.tv_board);
        //出勤率
        tvAttendance_rate = (TextView) findViewById(R.id.tv_attendance_rate);
        // 统计图视图
        chartAttendance = (PieChart) findViewById(R.id.chart_attendance);
        // 下部分统计列表
        lvAttendance = (ListView) findViewById(R.id.lv_attendance);

        // context and mContext both refer to this Activity; the list item listener uses context to
        // build its Intent.
        context = this;

        mBack.setOnClickListener(this);
        mStatisticsTv.setOnClickListener(this);
        mClickLeftTv.setOnClickListener(this);
        mClickRigthTv.setOnClickListener(this);
        mSelectLeaveTimeTv.setOnClickListener(this);
        mselect_class.setOnClickListener(this);
    }

    //初始化数据
    private void initDatas() {

        calendar = Calendar.getInstance();
        month = calendar.get(Calendar.MONTH) + 1;
        year = calendar.get(Calendar.YEAR);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // The label is set up to four times and the last matching branch wins; month 3 and day 7
        // end as "03月07日", and month 11 and day 7 end as "11月07日".
        mSelectLeaveTimeTv.setText(year + "年" + month + "月" + day + "日");
        if (month < 10) {
            mSelectLeaveTimeTv.setText(year + "年" + "0" + month + "月" + day + "日");
        }
        if (day < 10) {
            mSelectLeaveTimeTv.setText(year + "年" + month + "月" + "0" + day + "日");
        }
        if (month < 10 && day < 10) {
            mSelectLeaveTimeTv.setText(year + "年" + "0" + month + "月" + "0" + day + "日");
        }

        mIntent = new Intent();
        // Defaults the request date to today; a "selectTime" extra below replaces it.
        seleteTime = MyDateUtils.initDateFormat("yyyy-MM-dd");
        final Intent intent = getIntent();
        mClassId_ = intent.getStringExtra("classId_");
        mIsExpand = intent.getBooleanExtra("isExpand_", false);
        gradeName_ = intent.getStringExtra("gradeName_");
        className = gradeName_;
        inputTime = intent.getStringExtra("selectTime");

        // Stores the passed class as the current class in UserInfoHelper, in the slot picked by
        // authority "1120", so that updataClassName, which uses the same check, reads it back.
        if (!TextUtils.isEmpty(mClassId_) && !TextUtils.isEmpty(gradeName_)) {
            classPageInfo = new ClassPageInfo();
            classPageInfo.setClassId(mClassId_);
            classPageInfo.setClassname(gradeName_);
            mGson.toJson(classPageInfo);
            if (UserInfoHelper.getInstance().isHaveAuthority("1120")) {
                UserInfoHelper.getInstance().setSupremeAuthorityClass(classPageInfo);
            } else {
                UserInfoHelper.getInstance().setClassAuthorityClass(classPageInfo);
            }
        }
        updataClassName();
        // The extra is cut at fixed positions 0-4, 5-7 and 8-10, so it needs a four-digit year and
        // two-digit month and day with one separator between them; a shorter string throws
        // StringIndexOutOfBoundsException and non-digits throw NumberFormatException. The parts
        // are rejoined with '-' separators.
        if (!TextUtils.isEmpty(inputTime)) {
            String sub1 = inputTime.substring(0, 4);
            String sub2 = inputTime.substring(5, 7);
            String sub3 = inputTime.substring(8, 10);
            year = Integer.parseInt(sub1);
            month = Integer.parseInt(sub2);
            day = Integer.parseInt(sub3);
            inputTime = sub1 + "-" + sub2 + "-" + sub3;
            seleteTime = inputTime;
            mSelectLeaveTimeTv.setText(MyDateUtils.getData(seleteTime));
        }

        int yearInt = Calendar.getInstance().get(Calendar.YEAR);
        int monthInt = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int dayInt = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // On today's date the next-day arrow is disabled and greyed, since clickNextDay could
        // otherwise move past today.
        if(year==yearInt && month==monthInt && day==dayInt){
            mClickRigthTv.setClickable(false);
            mClickRigthTv.setImageResource(R.mipmap.ty_xyb_x);
            tvBoard.setText("今日看板");
            isToday=true;
        }else {
            tvBoard.setText("往日看板");
        }

        attendanceAdapter = new AttendanceAdapter(this, attendanceList);
        lvAttendance.setAdapter(attendanceAdapter);
        // position indexes attendanceList directly, which holds because the adapter is built on
        // that same list.
        lvAttendance.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转到详情列表界面
                AttendanceCount attendanceCount = attendanceList.get(position);
                Intent intent = new Intent(context, StudentAttendanceListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("attendanceCount", attendanceCount);
                // Remembers the tapped group title so that sendMessage, after each later reload,
                // can post that group's student list again.
                LoveBabyConfig.typeFalg = attendanceCount.getTitle();
                bundle.putString("seleteTime", seleteTime);
                bundle.putString(CLASS_ID, getClassId());
                bundle.putString(CLASS_NAME,className);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        if (mIsExpand) {
            mBack.setImageResource(R.mipmap.icon_bar_back);
        }
    }

    /**
     * One-time styling; values are hidden and entry label size is 0, so slices show only their
     * colors, and the center text is supplied per load by setChartData.
     */
    private void setChart() {
        chartAttendance.setUsePercentValues(false);//是否使用百分比
        Description description = new Description();
        description.setText("");
        chartAttendance.setDescription(description);
        chartAttendance.getDescription().setEnabled(false);
        chartAttendance.setExtraOffsets(0, 0, 0, 0);
        chartAttendance.setDragDecelerationFrictionCoef(0.95f);//设置阻尼系数，范围在[0,1]之间，越小，自动滚动持续时间越长
        chartAttendance.setDrawHoleEnabled(true);//是否绘制饼状图中间的圆
        chartAttendance.setTransparentCircleAlpha(110);//设置透明圈的透明度[0~255]
        chartAttendance.setHoleRadius(70f);//设置饼状图中间的圆的半径, 设置DrawHole()为true才可以使用
        chartAttendance.setTransparentCircleRadius(61f);//设置透明圈的半径, 设置DrawHole()为true时才可以使用
        chartAttendance.setDrawCenterText(true);//是否绘制中间的文字
        chartAttendance.setRotationAngle(0);//设置0度是的位置，逆时针增大， 0为3点钟方向，90为12点钟方向
        chartAttendance.getLegend().setEnabled(false);//获取图例并设置是否显示
        chartAttendance.setEntryLabelTextSize(0f);//设置标签字体大小
    }

    /**
     * num only feeds the center text; the slices come from attendanceList, one entry per group
     * with that group's color, and an empty list gives a chart with no slices.
     */
    private void setChartData(int num) {
        //设置数据
        ArrayList<PieEntry> entries = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        for (int i = 0; i < attendanceList.size(); i++) {
            AttendanceCount attendanceCount = attendanceList.get(i);
            entries.add(new PieEntry(attendanceCount.getNumber()));
            colors.add(attendanceCount.getColor());
        }
        PieDataSet dataSet = new PieDataSet(entries, "Election Results");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(0f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setDrawValues(false);
        chartAttendance.setData(data);
        // Clears any slice highlighted under the previous data set.
        chartAttendance.highlightValues(null);
        chartAttendance.invalidate();
        chartAttendance.setCenterText(generateCenterSpannableText(num));//设置图表中央文字
        // The 1400 ms Y animation replays on every call, that is on each successful load.
        chartAttendance.animateY(1400, Easing.EasingOption.EaseInOutQuad);
    }

    /**
     * 设置饼图中心文字颜色、字体大小
     */
    private SpannableStringBuilder generateCenterSpannableText(int num) {
        // The count is enlarged 2.8 times over a 1.2-times label line; num 25 gives "25" above
        // "班级宝贝总人数".
        SpannableStringBuilder s = new SpannableStringBuilder(num + "");
        s.setSpan(new RelativeSizeSpan(2.8f), 0, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#7cd71a")), 0, s.length(), 0);
        SpannableStringBuilder s1 = new SpannableStringBuilder("\n班级宝贝总人数");
        s1.setSpan(new RelativeSizeSpan(1.2f), 0, s1.length(), 0);
        s1.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, s1.length(), 0);
        return s.append(s1);
    }

    //http request 请求宝宝考勤数据
    private void requestData() {

        mGson = new Gson();
        // Created on the calling thread, which is the main thread in all callers here, so the
        // reply runnable posted to it runs on the UI thread.
        mHandler = new Handler();
        // Captured before the worker starts so the reply can be checked against later requests.
        final int seq = ++mRequestSeq;
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                BabyAttendance_CS babyAttendanceCs = new BabyAttendance_CS();
                babyAttendanceCs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                // classId and seleteTime are read when the worker runs, not when requestData was
                // called, so a change in between is included in this request.
                babyAttendanceCs.setClassId(classId);
                babyAttendanceCs.setDateDay(seleteTime);
                String req_data = mGson.toJson(babyAttendanceCs);
                // 请求中含有 sessionId，日志只记录班级和日期
                MyUtils.LogTrace("req_data---考勤统计日请求数据--classId=" + classId + ", dateDay=" + seleteTime);
                String url = LoveBabyConfig.babyAttendanceUrl;
                try {
                    // Blocks the pool thread; on IOException the trace is printed and nothing is
                    // posted, so the screen keeps whatever list it last showed.
                    final String resp_data = MyOkHttp.getInstance().post(url, req_data);
                    MyUtils.LogTrace("resp_data---考勤统计日返回数据--" + resp_data);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A reply to an older request is dropped once a newer one was sent.
                            if (seq != mRequestSeq) {
                                return;
                            }
                            // Only code "1" updates the screen; any other code leaves the list,
                            // chart and rate unchanged.
                            BabyAttendance_SC babyAttendanceSc = mGson.fromJson(resp_data, BabyAttendance_SC.class);
                            if (babyAttendanceSc.getCode().equals("1")) {
                                BabyLookBroardDetail details = babyAttendanceSc.getObject();
                                attendanceList.clear();
                                // The date label is refreshed from seleteTime here, after a
                                // successful reply, rather than when the arrow was tapped.
                                mSelectLeaveTimeTv.setText(MyDateUtils.getData(seleteTime));
                                setAttendanceList(details);
                                //从后台获取出勤率的小数点后的数字。
                                String probability = String.valueOf(details.getProbability());
                                probability = probability.substring(probability.indexOf(".") + 1);
                                if (details.getProbability() == 0) {
                                    tvAttendance_rate.setText("0.00%");
                                } else if (probability.length() < 2) {
                                    tvAttendance_rate.setText(details.getProbability() + "0%");
                                } else {
                                    tvAttendance_rate.setText(details.getProbability() + "%");
                                }


                                // Adapter and chart are refreshed only after setAttendanceList
                                // filled the list, so both read the same groups.
                                attendanceAdapter.notifyDataSetChanged();
                                setChartData(details.getTotalCount());
                                //传到详情那边去
                                sendMessage();
                            }

                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Present and absent are always added; leave and sick are added only when their counts are
     * nonzero, so the list holds two to four groups and each group's color is fixed regardless of
     * position.
     */
    private void setAttendanceList(BabyLookBroardDetail details) {
        AttendanceCount attendanceCount1 = new AttendanceCount();
        attendanceCount1.setNumber(details.getAttendanceCount());
        attendanceCount1.setColor(Color.parseColor("#7cd71a"));
        attendanceCount1.setStudentList(details.getListAttendance());

        AttendanceCount attendanceCount2 = new AttendanceCount();
        attendanceCount2.setNumber(details.getAbsenceCount());
        attendanceCount2.setColor(Color.parseColor("#ff6363"));
        attendanceCount2.setStudentList(details.getListAbsence());

        // The titles change with isToday, and sendMessage matches on titles, so a title stored in
        // the other mode matches no group and nothing is posted.
        if (isToday) {
            attendanceCount1.setTitle("已出勤");
            attendanceCount2.setTitle("未出勤");
        } else {
            attendanceCount1.setTitle("出勤");
            attendanceCount2.setTitle("缺勤");
        }
        attendanceList.add(attendanceCount1);
        attendanceList.add(attendanceCount2);

        if (details.getLeaveCount() != 0) {
            AttendanceCount attendanceCount3 = new AttendanceCount();
            attendanceCount3.setTitle("事假");
            attendanceCount3.setNumber(details.getLeaveCount());
            attendanceCount3.setColor(Color.parseColor("#ffbe40"));
            attendanceCount3.setStudentList(details.getListLeave());
            attendanceList.add(attendanceCount3);
        }

        if (details.getSickLeaveCount() != 0) {
            AttendanceCount acctendanceCount4 = new AttendanceCount();
            acctendanceCount4.setTitle("病假");
            acctendanceCount4.setNumber(details.getSickLeaveCount());
            acctendanceCount4.setColor(Color.parseColor("#5ba4ff"));
            acctendanceCount4.setStudentList(details.getListSickLeave());
            attendanceList.add(acctendanceCount4);
        }
    }

    /**
     * Searches by title and posts only the first matching group's student list; the list is cast
     * to ArrayList of BabyListLeave.
     */
    private void sendMessage() {
        if (attendanceList != null) {
            for (int i = 0; i < attendanceList.size(); i++) {
                if (LoveBabyConfig.typeFalg.equals(attendanceList.get(i).getTitle())) {
                    ArrayList<BabyListLeave> list_back = (ArrayList<BabyListLeave>) attendanceList.get(i).getStudentList();
                    EventBus.getDefault().post(new RetroactiveEvent_2(list_back));
                    return;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.select_class_lly:
                // The callback is registered before the selector opens and runs when it reports a
                // class id; updataClassName then reassigns classId from the class stored in
                // UserInfoHelper, so the request uses that stored id.
                MyInstance.getInstance().setCallBacker(new MyInstance.CallBacker<String>() {
                    @Override
                    public void onCallBack(String cid) {
                        classId = cid;
                        updataClassName();
                        attendanceList.clear();
                        attendanceAdapter.notifyDataSetChanged();
                        requestData();
                    }
                });
                intent = new Intent(this, TeacherSelectClassActivity.class);
                intent.putExtra("menuId", "1120");
                startActivity(intent);
                break;
            case R.id.leave_click_left_image:
                // The first tap clears isClick and starts the 1000 ms timer; taps on either arrow
                // within that second are ignored, limiting how many requests can be in flight.
                if(isClick){
                    isClick=false;
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            isClick=true;
                        }
                    },1000);
                    clickPreDay();
                }
                break;
            case R.id.leave_click_right_image:
                if(isClick){
                     isClick=false;
                     new Handler().postDelayed(new Runnable() {
                         public void run() {
                         isClick=true;
                        }
                      },1000);
                    clickNextDay();
                }
                 break;
            case R.id.tv_static:
                // 跳转到月统计
                mIntent = new Intent(this, BabyAttendanceMonthStatisticsActivity.class);
                mIntent.putExtra(CLASS_ID, getClassId());
                mIntent.putExtra(CLASS_NAME,className);
                mIntent.putExtra("year", year);
                mIntent.putExtra("month", month);
                startActivity(mIntent);
                break;
            default:
                break;
        }


    }

    //---------------------------------------------------------------------------
    // 进入下一天

    private void clickNextDay() {
        // Adds one day and rolls over with fixed month lengths, using MyDateUtils.isLeapYear for
        // February. Example: month 2, day 28 in a non-leap year becomes day 29, which equals the
        // limit, so it moves to month 3, day 1; month 12, day 31 reaches day 32 and rolls to month
        // 1 of the next year.
        tvBoard.setText("往日看板");
        isToday = false;
        clickLastNum = 1; // 单次加 1
        day+=clickLastNum; // 逐过累加
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                if(day==32){ // 大月超过31天，月份 +1，day=1。
                    month+=1;
                    day = 1;
                    if (month == 13) {
                        month = 1;
                        year += 1;
                    }
                }
                break;
            case 2:
                boolean yearFlag =MyDateUtils.isLeapYear(year); // 判断是否是闰年
                if(yearFlag){
                    if(day==30) {
                        month += 1;
                        day = 1;
                        if (month == 13) {
                            month = 1;
                            year += 1;
                        }
                    }
                }else {
                    if(day==29) {
                        month += 1;
                        day = 1;
                        if (month == 13) {
                            month = 1;
                            year += 1;
                        }
                    }
                }
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                if(day==31) { // 小月超过30天
                    month += 1;
                    day = 1;
                    if (month == 13) {
                        month = 1; // 越过一年到明年的元旦
                        year += 1;
                    }
                }
                break;
        }

        int yearInt = Calendar.getInstance().get(Calendar.YEAR);
        int monthInt = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int dayInt = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Reaching today disables the next arrow again and switches the board title back to today.
        if(year==yearInt && month==monthInt && day==dayInt){
            mClickRigthTv.setClickable(false);
            mClickRigthTv.setImageResource(R.mipmap.ty_xyb_x);
            tvBoard.setText("今日看板");
            isToday=true;
        }

        // Same last-branch-wins padding as the label in initDatas; month 3 and day 7 give
        // "-03-07".
        seleteTime = year + "-" + month + "-" + day;
        if (month < 10) {
            seleteTime = year + "-0" + month + "-" + day;
        }
        if (day < 10) {
            seleteTime = year + "-" + month + "-0" + day;
        }
        if (month < 10 && day < 10) {
            seleteTime = year + "-0" + month + "-0" + day ;
        }
        requestData();

    }

    //-----------------------------------------------------------------
    // 返回上一天

    private void clickPreDay() {
        // Subtracts one day; when day reaches 0 the previous month's length is used. Example:
        // month 3, day 1 becomes day 0, month 2, so day becomes 28 or 29; month 1, day 1 becomes
        // month 0, which is turned into month 12, day 31 of the previous year, and no month flag
        // is set for that case so day stays 31.
        tvBoard.setText("往日看板");
        isToday = false;
        if (day > 0) {
            day = --day;
        }
        if (day == 0) {
            month = --month;
            mIsSingleMonth = month == 1 || month == 3 || month == 5 || month == 7 || month == 8 ||
                    month == 10 || month == 12 ? true : false;
            mIsDoubleMonth = month == 4 || month == 6 || month == 9 || month == 11 ? true : false;
            mIsLeapYear = month == 2 ? true : false;
            if (month == 0) {
                year = --year;
                month = 12;
                day = 31;
            }
            if (mIsSingleMonth) {
                day = 31;
            }
            if (mIsDoubleMonth) {
                day = 30;
            }
            if (mIsLeapYear) {
                boolean flag = MyDateUtils.isLeapYear(year);
                if (!flag) {
                    day = 28;
                } else {
                    day = 29;
                }

            }
        }


            // Any step back leaves a past date, so the next arrow is always re-enabled with its
            // active icon.
            mClickRigthTv.setClickable(true);
            mClickRigthTv.setImageResource(R.mipmap.ty_y_b2x);

            seleteTime = year + "-" + month + "-" + day;
            if (month < 10) {
                seleteTime = year + "-" + "0" + month + "-" + day;
            }
            if (day < 10) {
                seleteTime = year + "-" + month + "-" + "0" + day;
            }
            if (month < 10 && day < 10) {
                seleteTime = year + "-" + "0" + month + "-" + "0" + day;
            }

            requestData();
        }

    private void getDateString() {
        int monthSubTime = Integer.valueOf(seleteTime.substring(5, 6));
        daynub = seleteTime.lastIndexOf("-") + 1; // 日期部分的起始索引
        datelength = seleteTime.length();
        int daySubTime = Integer.valueOf(seleteTime.substring(daynub, datelength));
        seleteTime = getFormatData(seleteTime, monthSubTime, daySubTime); // 对月份、日期补零
    }

    private String getFormatData(String time, int monthSubTime, int daySubTime) {
        if (monthSubTime < 10) { //月份补零
            int nub=daynub-1;
            if (time.substring(nub, nub + 1).equals("-")) {
                String startTime = time.substring(0, 5);
                String endTime = "0" + time.substring(5, datelength);
                time = startTime + endTime;

                if (daySubTime < 10 && daynub != datelength - 2) {
                    String startTime1 = time.substring(0, datelength);
                    String endTime1 = "0" + time.substring(datelength, datelength + 1);
                    time = startTime1 + endTime1;
                }
            }
        }
        return time;
    }

    // 更新班级名字
    private void updataClassName() {
        // Uses the same authority "1120" check as initDatas, so the class read here is the one
        // stored there or by the class selector.
        if(UserInfoHelper.getInstance().isHaveAuthority("1120")){
            classPageInfo = UserInfoHelper.getInstance().getSupremeAuthorityClass();
        }else{
            classPageInfo = UserInfoHelper.getInstance().getClassAuthorityClass();
        }
        // classId and mClassId_ are both set to the stored id, so after this call getClassId
        // returns the same value whichever way mIsExpand points.
        classId = classPageInfo.getClassId();
        mClassId_ = classId;
        className = classPageInfo.getClassname();
        mClassNameTv.setText(classPageInfo.getClassname());
    }

    private String getClassId() {
        // The id passed to the detail and month screens; requests themselves always send classId.
        return mIsExpand ? mClassId_ : classId;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onEventMainThread(RetroactiveEvent event) {
        // Only events flagged as refresh clear the list and reload the current class and date.
        if (event.isRefresh()) {
            attendanceList.clear();
            attendanceAdapter.notifyDataSetChanged();
            requestData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so a finished screen stops receiving events.
        EventBus.getDefault().unregister(this);
    }
}
