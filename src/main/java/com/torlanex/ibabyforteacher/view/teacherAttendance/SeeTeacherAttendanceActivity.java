/*
 * Shows one day's teacher attendance for a school as a pie chart and a list of categories. The
 * page starts on today and moves one day back or forward with the arrow images. Each date change
 * rebuilds the yyyy-MM-dd string in seleteTime and calls requestData, which posts the request on a
 * pool thread and hands the reply back to the main thread through a Handler. The reply refills the
 * shared attendanceList, which feeds the list adapter and the chart slices in the same order. It
 * then refreshes the rate text and posts, over EventBus, the teacher list of the category last
 * opened. A refresh event received over EventBus reloads the same day, and the subscription lasts
 * from onCreate to onDestroy.
 */
package com.torlanex.ibabyforteacher.view.teacherAttendance;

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
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.google.gson.JsonParseException;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.ThreadPoolProxyFactory;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.controller.adapter.AttendanceAdapter;
import com.torlanex.ibabyforteacher.model.AttendanceCount;
import com.torlanex.ibabyforteacher.model.entity.RetroactiveEvent;
import com.torlanex.ibabyforteacher.model.entity.RetroactiveEvent_3;
import com.torlanex.ibabyforteacher.model.requestVO.TeacherLookBord_CS;
import com.torlanex.ibabyforteacher.model.responseVO.TeacherListLeave;
import com.torlanex.ibabyforteacher.model.responseVO.TeacherLookBord_Details;
import com.torlanex.ibabyforteacher.model.responseVO.TeacherLookBord_SC;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles its own clicks through onClick for the back image, both arrow images and the statistics
 * text.
 */
public class SeeTeacherAttendanceActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView mBack, mClickLeftTv, mClickRigthTv;
    private TextView tvBoard, tvAttendance_rate;
    private TextView mSelectLeaveTimeTv, mStatisticsTv;
    private ListView lvAttendance;
    private PieChart chartAttendance;
    private AttendanceAdapter attendanceAdapter;
    private Context context;
    private Handler mHandler;
    /**
     * Shared by the adapter and setChartData, so element order sets both the list rows and the
     * slice order; it is cleared and refilled in place so the adapter keeps the same list object.
     */
    private ArrayList<AttendanceCount> attendanceList = new ArrayList<>();
    /**
     * True while the selected day equals the device's current date; it switches the category
     * titles and hides the leave-early category.
     */
    private boolean isToday = false;
    private Intent mIntent;
    private Calendar calendar;
    /**
     * The selected day, with month 1-based (1 to 12) unlike Calendar.MONTH; these three fields,
     * not the Calendar, drive the arrow arithmetic.
     */
    private int month, year, day;
    /**
     * Step added to day by clickNextDay, set to 1 just before use.
     */
    private int clickLastNum;
    /**
     * Set by clickPreDay only when stepping back into the previous month, to pick that month's
     * length: 31 days, 30 days, or February.
     */
    private boolean mIsSingleMonth;
    private boolean mIsDoubleMonth;
    private boolean mIsLeapYear;
    /**
     * Shared by both arrows; it is false during the 1000 ms after an accepted tap.
     */
    private boolean isClick = true;
    /**
     * Selected day as zero-padded yyyy-MM-dd; it is sent to the server, shown through
     * MyDateUtils.getData and passed to the detail page.
     */
    private String seleteTime;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_teacher_attendance);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initView();
        initDatas();
        setChart();
        // attendanceList is still empty here, so the chart is drawn with no slices and a centre
        // total of 0 until the first reply arrives.
        setChartData(0);
        // Loads today's figures, since initDatas has just set seleteTime to today.
        requestData();

    }

    /**
     * One-time chart styling; setChartData later supplies only the data and the centre text.
     */
    private void setChart() {
        chartAttendance.setUsePercentValues(false);
        Description description = new Description();
        description.setText("");
        chartAttendance.setDescription(description);
        chartAttendance.getDescription().setEnabled(false);
        chartAttendance.setExtraOffsets(0, 0, 0, 0);
        chartAttendance.setDragDecelerationFrictionCoef(0.95f);
        chartAttendance.setDrawHoleEnabled(true);//显示饼状图中间的空心圆
        chartAttendance.setTransparentCircleAlpha(110);//透明圆的透明度
        chartAttendance.setHoleRadius(70);//内部区域半径
        chartAttendance.setTransparentCircleRadius(61);//内透明圆大小
        chartAttendance.setDrawCenterText(true);
        chartAttendance.setRotationAngle(0);
        chartAttendance.getLegend().setEnabled(false);//隐藏图例（图例属于属性描述）
        // A text size of 0 keeps slice labels from showing, so only the colours and the centre
        // text identify the categories.
        chartAttendance.setEntryLabelTextSize(0);
    }

    /**
     * Rebuilds the whole chart from attendanceList; num is only the centre figure and is not
     * checked against the slice values.
     */
    private void setChartData(int num) {
        ArrayList<PieEntry> entries = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // Entries and colours are added at the same index, so slice i gets the colour of category
        // i.
        for (int i = 0; i < attendanceList.size(); i++) {
            AttendanceCount attendanceCount = attendanceList.get(i);
            //数据类型
            entries.add(new PieEntry(attendanceCount.getNumber()));
            //颜色
            colors.add(attendanceCount.getColor());
        }
        // apply styling
        //饼图数据集
        PieDataSet dataSet = new PieDataSet(entries, "Election Results");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(0f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        // The percent formatter is attached, but values are not drawn, so slices carry no numbers.
        data.setDrawValues(false);//不显示百分比对应的可值
        chartAttendance.setData(data);

        // undo all highlights
        chartAttendance.highlightValues(null);
        chartAttendance.invalidate();
        // The centre text is set after the data so it shows together with the new slices and the
        // animation.
        chartAttendance.setCenterText(generateCenterSpannableText(num));
        chartAttendance.animateY(1400, Easing.EasingOption.EaseInOutQuad);//设置动画
    }

    private void initView() {
        mBack = (ImageView) findViewById(R.id.back);
        mStatisticsTv = (TextView) findViewById(R.id.tv_static);
        mClickLeftTv = (ImageView) findViewById(R.id.leave_click_left_image);
        mClickRigthTv = (ImageView) findViewById(R.id.leave_click_right_image);
        tvBoard = (TextView) findViewById(R.id.tv_board);
        tvAttendance_rate = (TextView) findViewById(R.id.tv_attendance_rate);
        mSelectLeaveTimeTv = (TextView) findViewById(R.id.tv_select_leave_time);
        chartAttendance = (PieChart) findViewById(R.id.chart_attendance);
        lvAttendance = (ListView) findViewById(R.id.lv_attendance);

        // Kept for the anonymous item-click listener, which needs a Context to build its Intent.
        context = this;
        mBack.setOnClickListener(this);
        mStatisticsTv.setOnClickListener(this);
        mClickLeftTv.setOnClickListener(this);
        mClickRigthTv.setOnClickListener(this);
        mSelectLeaveTimeTv.setOnClickListener(this);
    }

    private void initDatas() {
        mIntent = new Intent();
        calendar = Calendar.getInstance();
        // Calendar.MONTH is 0-based, so 1 is added to match the 1-to-12 month the arrows work
        // with.
        month = calendar.get(Calendar.MONTH) + 1;
        year = calendar.get(Calendar.YEAR);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // The fields were just read from this same Calendar, so this holds on every start: the
        // page opens on today with the forward arrow disabled and isToday set.
        if (year == calendar.get(Calendar.YEAR) && month == calendar.get(Calendar.MONTH) + 1 && day == calendar.get(Calendar.DAY_OF_MONTH)) {
            mClickRigthTv.setClickable(false);
            mClickRigthTv.setImageResource(R.mipmap.ty_xyb_x);
            tvBoard.setText("今日看板");
            isToday = true;
        }

        // Same yyyy-MM-dd format that the arrow methods rebuild by hand.
        seleteTime = MyDateUtils.initDateFormat("yyyy-MM-dd");
        mSelectLeaveTimeTv.setText(MyDateUtils.getData(seleteTime));
        attendanceAdapter = new AttendanceAdapter(this, attendanceList);
        lvAttendance.setAdapter(attendanceAdapter);
        lvAttendance.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AttendanceCount attendanceCount = attendanceList.get(position);
                Intent intent = new Intent(context, TeacherAttendanceListActivity.class);
                Bundle bundle = new Bundle();
                // The clicked title is stored globally so that sendMessage can later find the same
                // category after a reload and post its fresh teacher list.
                LoveBabyConfig.typeFalg = attendanceCount.getTitle();
                // The detail page gets the whole category object plus the day it belongs to.
                bundle.putSerializable("attendanceCount", attendanceCount);
                bundle.putString("seleteTime", seleteTime);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds the centre label: the number in large green text, then a smaller grey label on the
     * next line; for example 12 becomes "12" over the teacher-count label.
     */
    private SpannableStringBuilder generateCenterSpannableText(int num) {
        SpannableStringBuilder s = new SpannableStringBuilder(num + "");
        s.setSpan(new RelativeSizeSpan(2.8f), 0, s.length(), 0);//调整饼状图中间生成的字体大小
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#7cd71a")), 0, s.length(), 0);//设置饼状图中间文字的颜色

        SpannableStringBuilder s1 = new SpannableStringBuilder("\n教师总人数");
        s1.setSpan(new RelativeSizeSpan(1.2f), 0, s1.length(), 0);//调整饼状图中间生成的字体大小
        s1.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, s1.length(), 0);//设置饼状图中间文字的颜色

        s.append(s1);

        return s;
    }

    /**
     * 请求统计数据
     */
    private void requestData() {
        // The static Gson on MyUtils is replaced on each call and is then used both for the
        // request here and for parsing in the posted reply.
        MyUtils.mGson = new Gson();
        // Created on the calling thread; every caller (onCreate, onClick, the MAIN-mode
        // subscriber) runs on the main thread, so the reply handling below runs there too.
        mHandler = new Handler();
        // The day is captured now so that the stale-reply check can compare it with whatever day
        // is selected when the reply lands.
        final String requestTime = seleteTime;
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                TeacherLookBord_CS teacherLookBordCs = new TeacherLookBord_CS();
                teacherLookBordCs.setDateDay(requestTime);
                teacherLookBordCs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                // The school id is sent only when one is known; otherwise the field stays unset in
                // the JSON.
                if (UserInfoHelper.getInstance().getShoolId() != null) {
                    teacherLookBordCs.setSchoolId(UserInfoHelper.getInstance().getShoolId());
                }
                final String req_data = MyUtils.mGson.toJson(teacherLookBordCs);
                MyUtils.LogTrace("统计请求参数：" + req_data);
                String url = LoveBabyConfig.teacherLookBoardUrl;
                try {
                    // Blocking call on the pool thread; on IOException nothing is posted and the
                    // screen keeps its previous data.
                    final String resp_data = MyOkHttp.getInstance().post(url, req_data);
                    MyUtils.LogTrace("统计返回参数：" + resp_data);

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A reply for a day other than the one now selected is ignored.
                            if (!requestTime.equals(seleteTime)) {
                                return;
                            }
                            TeacherLookBord_SC bord_sc;
                            try {
                                // A reply that fails to parse leaves the list, chart and rate text
                                // unchanged.
                                bord_sc = MyUtils.mGson.fromJson(resp_data, TeacherLookBord_SC.class);
                            } catch (JsonParseException e) {
                                e.printStackTrace();
                                return;
                            }

                            // Only a reply with code "1" updates the screen; any other code is
                            // dropped with no visible change.
                            if (bord_sc != null && "1".equals(bord_sc.getCode())) {
                                TeacherLookBord_Details details = bord_sc.getObject();
                                // Cleared before refilling so the categories of the previous day
                                // do not stay in the list.
                                attendanceList.clear();
                                setattendanceList(details);
                                //刷新百分比
                                String probabilityStr = String.valueOf(details.getProbability());
                                probabilityStr = probabilityStr.substring(probabilityStr.indexOf(".") + 1);
                                if (details.getProbability() == 0) {
                                    tvAttendance_rate.setText("0.00%");
                                } else {
                                    if (probabilityStr.length() < 2) {
                                        tvAttendance_rate.setText(details.getProbability() + "0%");
                                    } else {
                                        tvAttendance_rate.setText(details.getProbability() + "%");
                                    }
                                }

                                attendanceAdapter.notifyDataSetChanged();
                                // The chart is rebuilt after the adapter refresh, with the
                                // server's total as the centre figure.
                                setChartData(details.getTotalCount());
                                mSelectLeaveTimeTv.setText(MyDateUtils.getData(seleteTime));
                                MyUtils.LogTrace("数据：时间" + MyDateUtils.getData(seleteTime) + "---------总人数" + details.getTotalCount());
                                // Pushes the refreshed teacher list of the category last opened.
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
     * Appends categories in a fixed order: attendance and absence always, then late, leave-early
     * and leave only when their count is non-zero; for example counts 20, 3, 0, 0, 1 give four
     * entries, with no late entry.
     */
    private void setattendanceList(TeacherLookBord_Details details) {
        AttendanceCount attendanceCount1 = new AttendanceCount();
        attendanceCount1.setNumber(details.getAttendanceCount());
        attendanceCount1.setColor(Color.parseColor("#7cd71a"));//出勤
        attendanceCount1.setTeacherList(details.getListAttendance());

        AttendanceCount attendanceCount2 = new AttendanceCount();
        attendanceCount2.setNumber(details.getAbsenceCount());
        attendanceCount2.setColor(Color.parseColor("#ff6363"));//缺勤
        attendanceCount2.setTeacherList(details.getListAbsence());


        // Titles depend on isToday, and sendMessage matches by title, so a category opened on
        // today's board has a different title from the same category on a past day.
        if (isToday) {
            attendanceCount1.setTitle("已出勤");
            attendanceCount2.setTitle("未出勤");
        } else {
            attendanceCount1.setTitle("出勤");
            attendanceCount2.setTitle("缺勤");
        }

        attendanceList.add(attendanceCount1);
        attendanceList.add(attendanceCount2);
        //迟到
        if (details.getLateCount() != 0) {
            AttendanceCount attendanceCount3 = new AttendanceCount();
            attendanceCount3.setTitle("迟到");
            attendanceCount3.setNumber(details.getLateCount());
            attendanceCount3.setColor(Color.parseColor("#ffbe40"));
            attendanceCount3.setTeacherList(details.getListLate());
            attendanceList.add(attendanceCount3);
        }//早退
        // Leave-early is never shown for today, even with a non-zero count.
        if (!isToday && (details.getLeaveEarlyCount() != 0)) {
            AttendanceCount acctendanceCount4 = new AttendanceCount();
            acctendanceCount4.setTitle("早退");
            acctendanceCount4.setNumber(details.getLeaveEarlyCount());
            acctendanceCount4.setColor(Color.parseColor("#b054ff"));
            acctendanceCount4.setTeacherList(details.getListLeaveEarly());
            attendanceList.add(acctendanceCount4);
        }

        if (details.getIsLeaveCount() != 0) {
            AttendanceCount acctendanceCount5 = new AttendanceCount();
            acctendanceCount5.setTitle("请假");
            acctendanceCount5.setNumber(details.getIsLeaveCount());
            acctendanceCount5.setColor(Color.parseColor("#5ba4ff"));
            acctendanceCount5.setTeacherList(details.getListIsLeave());
            attendanceList.add(acctendanceCount5);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.leave_click_left_image:
                // Both arrows share one flag, so any arrow tap blocks both arrows for 1000 ms.
                // This slows rapid taps; a slower request may still overlap the next one, and
                // requestData then shows only the reply for the selected day.
                if (isClick) {
                    isClick = false;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isClick = true;
                        }
                    }, 1000);
                    clickPreDay();
                }
                break;
            case R.id.leave_click_right_image:
                if (isClick) {
                    isClick = false;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isClick = true;
                        }
                    }, 1000);
                    clickNextDay();
                }
                break;
            case R.id.tv_static://统计
                // The one Intent is reused, so each tap overwrites the same year and month extras
                // with the currently selected month.
                mIntent.setClass(this, TeacherMonthStatisticsActivity.class);
                mIntent.putExtra("year", year);
                mIntent.putExtra("month", month);
                startActivity(mIntent);
                break;
        }
    }

    /**
     * Moves the selected day forward by one, rolls over at month and year ends, then reloads.
     */
    private void clickNextDay() {
        tvBoard.setText("往日看板");
        isToday = false;
        clickLastNum = 1;
        // Day is incremented first, and each month case below checks whether it has passed that
        // month's last day.
        day += clickLastNum;

        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                // For example, month 12 day 31 becomes day 32, so month goes to 13 and then wraps
                // to month 1 of the next year.
                if (day == 32) {
                    month++;
                    day = 1;
                    if (month == 13) {
                        month = 1;
                        year++;
                    }
                }
                break;
            case 2:
                // February ends at 29 in a leap year and 28 otherwise; day 29 in a non-leap year
                // rolls over to March 1.
                boolean leapYear = MyDateUtils.isLeapYear(year);
                if (leapYear) {
                    if (day == 30) {
                        month++;
                        day = 1;
                        if (month == 13) {
                            month = 1;
                            year++;
                        }
                    }
                } else {
                    if (day == 29) {
                        month++;
                        day = 1;
                        if (month == 13) {
                            month = 1;
                            year++;
                        }
                    }
                }

                break;
            case 4:
            case 6:
            case 9:
            case 11:
                if (day == 31) {
                    month++;
                    day = 1;
                    if (month == 13) {
                        month = 1;
                        year++;
                    }
                }
                break;

        }
        int yearInt = Calendar.getInstance().get(Calendar.YEAR);
        int monthInt = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int dayInt = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Reaching the device's current date disables the forward arrow again and restores the
        // today titles.
        if (year == yearInt && month == monthInt && day == dayInt) {
            mClickRigthTv.setClickable(false);
            mClickRigthTv.setImageResource(R.mipmap.ty_xyb_x);
            tvBoard.setText("今日看板");
            isToday = true;
        }
        // Zero-pads month and day; the later checks override the earlier ones, so month 3 day 5
        // ends as "-03-05" and month 11 day 5 as "-11-05".
        seleteTime = year + "-" + month + "-" + day;
        if (month < 10) {
            seleteTime = year + "-0" + month + "-" + day;
        }
        if (day < 10) {
            seleteTime = year + "-" + month + "-0" + day;
        }
        if (month < 10 && day < 10) {
            seleteTime = year + "-0" + month + "-0" + day;
        }
        mSelectLeaveTimeTv.setText(MyDateUtils.getData(seleteTime));
        requestData();
    }

    /**
     * Moves the selected day back by one, rolling into the previous month or year, then re-enables
     * the forward arrow and reloads.
     */
    private void clickPreDay() {
        tvBoard.setText("往日看板");
        isToday = false;
        if (day > 0) {
            day = --day;
        }

        // Day 0 means the step left the month, so the month is decremented and the day is set to
        // the new month's last day.
        if (day == 0) {
            month = --month;
            mIsSingleMonth = month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || (month == 12);
            mIsDoubleMonth = (month == 4) || (month == 6) || (month == 9) || (month == 11);
            mIsLeapYear = (month == 2);

            // Stepping back from January gives month 0, which becomes December 31 of the previous
            // year; the flags above were computed for month 0, so all are false and day stays 31.
            if (month == 0) {
                year--;
                month = 12;
                day = 31;
            }

            if (mIsSingleMonth) {
                day = 31;
            }
            if (mIsDoubleMonth) {
                day = 30;
            }

            // For example, stepping back from March 1 lands on February 29 in a leap year and
            // February 28 otherwise.
            if (mIsLeapYear) {
                if (!MyDateUtils.isLeapYear(year)) {
                    day = 28;
                } else {
                    day = 29;
                }
            }
        }
        seleteTime = year + "-" + month + "-" + day;
        if (month < 10) {
            seleteTime = year + "-0" + month + "-" + day;
        }
        if (day < 10) {
            seleteTime = year + "-" + month + "-0" + day;
        }
        if (month < 10 && day < 10) {
            seleteTime = year + "-0" + month + "-0" + day;
        }

        // Any earlier day is before today, so moving forward is allowed again.
        mClickRigthTv.setClickable(true);
        mSelectLeaveTimeTv.setText(MyDateUtils.getData(seleteTime));
        mClickRigthTv.setImageResource(R.mipmap.ty_y_b2x);
        requestData();
    }

    //发送消息刷新当前选中类型的教师列表
    private void sendMessage() {
        // Finds the first category whose title equals the one last clicked and posts its teacher
        // list; if no title matches, nothing is posted.
        if (attendanceList != null) {
            for (int i = 0; i < attendanceList.size(); i++) {
                if (LoveBabyConfig.typeFalg.equals(attendanceList.get(i).getTitle())) {
                    List<TeacherListLeave> teacherList = attendanceList.get(i).getTeacherList();
                    EventBus.getDefault().post(new RetroactiveEvent_3(teacherList));
                    return;
                }
            }
        }
    }

    /**
     * Runs on the main thread, so it may touch the adapter and start requestData directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onEventMainThread(RetroactiveEvent event) {
        // Only events that ask for a refresh reload; the list is emptied first so the old rows
        // vanish until the reply for the same day arrives.
        if (event.isRefresh()) {
            attendanceList.clear();
            attendanceAdapter.notifyDataSetChanged();
            requestData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the EventBus subscription started in onCreate, so events are no longer delivered to
        // this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
