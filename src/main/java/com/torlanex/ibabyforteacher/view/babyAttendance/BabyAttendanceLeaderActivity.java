/*
 * Shows a school-wide attendance summary for one selected day: a header with the attendance rate,
 * present and absent counts and a ring chart of the two, above one row per class. Tapping a class
 * row opens BabyAttendanceActivity for that class and date. The arrow buttons step the date held
 * in year, month and day, rebuild seleteTime from those fields and call requestData, which posts
 * on a pool thread. SeeTotalPersonHandler brings the reply back to the main thread, where
 * goBackMainThread drops replies for any other date and upadate refreshes the header, chart and
 * list. seleteTime is shared by the request, the reply filter, the adapter's wording and the today
 * check in updateHead.
 */
package com.torlanex.ibabyforteacher.view.babyAttendance;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.torlanex.ibabyforteacher.common.utils.ThreadPoolProxy;
import com.torlanex.ibabyforteacher.common.utils.ThreadPoolProxyFactory;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.BabyInfo;
import com.torlanex.ibabyforteacher.model.requestVO.AllStatistics_CS;
import com.torlanex.ibabyforteacher.model.responseVO.BabyAttendanceLeader_SC;
import com.torlanex.ibabyforteacher.view.BaseActivity;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;

public class BabyAttendanceLeaderActivity extends BaseActivity {
    @BindView(R.id.leave_click_left_image)
    ImageView leaveClickLeftImage;
    @BindView(R.id.tv_select_leave_time)
    TextView mSelectLeaveTimeTv;
    @BindView(R.id.leave_click_right_image)
    ImageView mClickRight;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.back)
    ImageView back;

    /**
     * Selected date parts, with month 1-based; clickPreDay and clickNextDay keep them a valid
     * calendar date before building seleteTime from them.
     */
    private int year;
    /**
     * These three flags are set only in clickPreDay when it crosses into an earlier month, to pick
     * that month's last day: 31, 30, or February's 28 or 29.
     */
    private boolean mIsDoubleMonth;
    private boolean mIsLeapYear;
    private boolean mIsSingleMonth;
    private int month;
    private int day;
    /**
     * Set to 1 just before use in clickNextDay, so each tap moves exactly one day.
     */
    private int clickLastNum;
    private String req_datas;
    private BabyInfo babyInfo;
    private String resp_datas;
    private Calendar calendar;
    /**
     * Selected day as yyyy-MM-dd; requests are sent for it, and replies tagged with any other date
     * are dropped.
     */
    private String seleteTime;
    /**
     * Last parsed reply. setChartData reads its counts directly, so it must hold the reply being
     * shown whenever updateHead draws the chart.
     */
    private BabyAttendanceLeader_SC leaderSc;
    private BabyAttendanceLeaderAdapter mAdapter;
    private View headView;
    private TextView tvAbsenceCount;
    private TextView tvAbsence;
    private TextView tvNormalCount;
    private TextView tvNormal;
    private TextView tvCount;
    private PieChart chartAttendance;
    private ThreadPoolProxy mProxy;
    /**
     * Message code for attendance replies, set by requestData and matched in goBackMainThread.
     */
    private final int TAG = 1;
    /**
     * Attendance rate string from the last applied reply; updateHead prints both "0" and "0.0" as
     * "0.00".
     */
    private String countPe = "0";
    /**
     * Cleared for one second after an arrow tap, so further arrow taps are ignored until the
     * delayed runnable sets it back.
     */
    private boolean isClick = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_attendance_leader);
        ButterKnife.bind(this);
        // initDatas must run before initView: it sets seleteTime, which the adapter and updateHead
        // read, and creates the pool and handler that requestData uses.
        initDatas();
        initView();
        requestData();
        // The chart lives inside the header inflated by initView, so it is configured only after
        // that call; setChartData(0) draws an empty ring with 0 in the center until a reply
        // arrives.
        setChart();
        setChartData(0);
        requestData();
    }

    /**
     * Builds the list with the header view as its first row. A tap on a class row passes the class
     * name and id, the selected date and isExpand_ set to true.
     */
    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new BabyAttendanceLeaderAdapter(seleteTime);
        headView = View.inflate(getContext(), R.layout.item_baby_attendance_leader_head, null);
        tvAbsenceCount = (TextView) headView.findViewById(R.id.tv_absence_count);
        tvAbsence = (TextView) headView.findViewById(R.id.tv_absence);
        tvNormalCount = (TextView) headView.findViewById(R.id.tv_normal_count);
        tvNormal = (TextView) headView.findViewById(R.id.tv_normal);
        tvCount = (TextView) headView.findViewById(R.id.tv_count);
        chartAttendance = (PieChart) headView.findViewById(R.id.chart_attendance);
        // leaderSc is still null here, so this call only sets the labels and a 0.00 rate; the
        // counts and chart wait for the first reply.
        updateHead(leaderSc);
        mAdapter.addHeaderView(headView);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BabyAttendanceLeader_SC.ObjectBean.ClassListBean bean = mAdapter.getItem(position);
                Intent intent = new Intent(getContext(), BabyAttendanceActivity.class);
                intent.putExtra("gradeName_", bean.getClassName());
                intent.putExtra("classId_", bean.getClassId());
                intent.putExtra("selectTime", seleteTime);
                intent.putExtra("isExpand_", true);
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initDatas() {
        calendar = Calendar.getInstance();
        month = calendar.get(Calendar.MONTH) + 1;
        year = calendar.get(Calendar.YEAR);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // The comparison holds because all three fields were just read from this same calendar, so
        // the screen opens on today with the forward arrow disabled and showing its other icon.
        if (year == calendar.get(Calendar.YEAR) && month == calendar.get(Calendar.MONTH) + 1 && day == calendar.get(Calendar.DAY_OF_MONTH)) {
            mClickRight.setClickable(false);
            mClickRight.setImageResource(R.mipmap.ty_xyb_x);
        }

        mGson = new Gson();
        mHandler = new SeeTotalPersonHandler(this);
        seleteTime = MyDateUtils.initDateFormat("yyyy-MM-dd");
        mSelectLeaveTimeTv.setText(MyDateUtils.getData(seleteTime));
        mProxy = ThreadPoolProxyFactory.createNormalThreadPoolProxy();
    }


    /**
     * 请求所选日期的全园考勤统计
     */
    private void requestData() {
        mSelectLeaveTimeTv.setText(MyDateUtils.getData(seleteTime));
        // The POST runs on a pool thread. The requested date and raw reply travel in the message
        // and are parsed on the main thread by the handler. On IOException the screen keeps what
        // it already shows.
        final String dateDay = seleteTime;
        mProxy.execute(new Runnable() {
            @Override
            public void run() {
                AllStatistics_CS allStatisticsCs = new AllStatistics_CS();
                allStatisticsCs.setSessionId(sessionId);
                allStatisticsCs.setSchoolId(schoolId);
                allStatisticsCs.setDateDay(dateDay);
                String req = mGson.toJson(allStatisticsCs);
                req_datas = req;
                MyUtils.LogTrace("请求列表的数据====" + req);
                String url = LoveBabyConfig.babyAttendanceLeaderUrl;
                try {
                    String resp = MyOkHttp.getInstance().post(url, req);
                    Message msg = Message.obtain();
                    msg.what = TAG;
                    msg.obj = new String[]{dateDay, resp};
                    // The message code equals TAG, which is the case matched in
                    // goBackMainThread.
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Configures the ring once: no description or legend, slice labels hidden by a text size of 0,
     * a 70% hole holding the center text, and "0" in the center until setChartData replaces it.
     */
    private void setChart() {
        chartAttendance.setUsePercentValues(false);
        Description description = new Description();
        description.setText("");
        chartAttendance.setDescription(description);
        chartAttendance.getDescription().setEnabled(false);

        chartAttendance.setExtraOffsets(0, 0, 0, 0);

        chartAttendance.setDragDecelerationFrictionCoef(0.95f);

        chartAttendance.setDrawHoleEnabled(true);

        chartAttendance.setCenterText("0");

        chartAttendance.setTransparentCircleAlpha(110);
        chartAttendance.setHoleRadius(70f);

        chartAttendance.setTransparentCircleRadius(61f);
        chartAttendance.setDrawCenterText(true);

        chartAttendance.setRotationAngle(0);

        chartAttendance.getLegend().setEnabled(false);

        chartAttendance.setEntryLabelTextSize(0);

    }

    /**
     * Builds two slices, attendance then absence, with the colors added in the same order as the
     * entries; with no parsed reply the data set is empty. num becomes the center number, so a
     * total of 120 shows "120" above the label line. Values are not drawn on the slices, and the Y
     * animation runs for 1400 ms on every call.
     */
    private void setChartData(int num) {
        ArrayList<PieEntry> entries = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        if (leaderSc != null && leaderSc.getObject() != null) {
            entries.add(new PieEntry(leaderSc.getObject().getAttendanceAllCount()));
            entries.add(new PieEntry(leaderSc.getObject().getAbsenceAllCount()));
            colors.add(Color.parseColor("#7cd71a"));
            colors.add(Color.parseColor("#ff6363"));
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

        // undo all highlights
        chartAttendance.highlightValues(null);

        chartAttendance.invalidate();

        chartAttendance.setCenterText(generateCenterSpannableText(num));
        chartAttendance.animateY(1400, Easing.EasingOption.EaseInOutQuad);
    }

    private SpannableStringBuilder generateCenterSpannableText(int num) {

        // The number is drawn 2.8 times larger in green, followed by a new line holding a smaller
        // grey label. Each span covers only its own builder, set before the two are appended.
        SpannableStringBuilder s = new SpannableStringBuilder(num + "");
        s.setSpan(new RelativeSizeSpan(2.8f), 0, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#7cd71a")), 0, s.length(), 0);

        SpannableStringBuilder s1 = new SpannableStringBuilder("\n全园宝贝总人数");
        s1.setSpan(new RelativeSizeSpan(1.2f), 0, s1.length(), 0);
        s1.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, s1.length(), 0);
        return s.append(s1);
    }

    @OnClick({R.id.back, R.id.leave_click_left_image, R.id.leave_click_right_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //返回上一级界面
            case R.id.back:
                finish();
                break;
            // Both arrows share isClick, so a tap on either one also blocks the other for one
            // second. The Handler is created on the main thread, so the reset runs there as well.
            case R.id.leave_click_left_image:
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
        }
    }

    /**
     * 点击左侧时间变化
     */
    private void clickPreDay() {
        // Steps back one day, rolling into the last day of the previous month when day reaches 0.
        // From 2024-03-01, day becomes 0 and month 2, so the February branch asks isLeapYear(2024)
        // and lands on 2024-02-29. From January 1, month becomes 0 and no flag is set, so the
        // month 0 branch moves to December 31 of the previous year.
        if (day > 0) {
            --day;
        }
        if (day == 0) {
            --month;
            mIsSingleMonth = false;
            mIsDoubleMonth = false;
            mIsLeapYear = false;
            if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
                mIsSingleMonth = true;
            }
            if (month == 4 || month == 6 || month == 9 || month == 11) {
                mIsDoubleMonth = true;
            }
            if (month == 2) {
                mIsLeapYear = true;
            }
            if (month == 0) {
                --year;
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
                if (!MyDateUtils.isLeapYear(year)) {
                    day = 28;
                } else {
                    day = 29;
                }
            }
        }

        // Any day stepped back to lies before the last date reached, so the forward arrow is
        // enabled again.
        mClickRight.setClickable(true);
        mClickRight.setImageResource(R.mipmap.ty_y_b2x);
        // Zero-pads month and day to fit yyyy-MM-dd. Later branches overwrite earlier ones, so
        // only the last matching branch counts: 2024, 3 and 5 match all three branches and end as
        // "2024-03-05".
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

    /**
     * 点击右侧时间变化
     */
    private void clickNextDay() {
        // Steps forward one day, rolling over after day 31, 30, or February's 28 or 29, and into
        // January of the next year after December 31. For example, 2023-02-28 becomes 2023-03-01
        // because isLeapYear(2023) is false.
        clickLastNum = 1;
        day += clickLastNum;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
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
        // Reaching today's date disables the forward arrow, so tapping stops at today. The check
        // reads a fresh Calendar each time.
        int yearInt = Calendar.getInstance().get(Calendar.YEAR);
        int monthInt = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int dayInt = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        if (year == yearInt && month == monthInt && day == dayInt) {
            mClickRight.setClickable(false);
            mClickRight.setImageResource(R.mipmap.ty_xyb_x);
        }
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

    private void goBackMainThread(Message msg) {
        switch (msg.what) {
            case TAG:
                String[] reply = (String[]) msg.obj;
                // A reply is dropped when the date it was requested for is no longer selected, so
                // a slow reply for an earlier tap can't overwrite a newer day.
                if (!reply[0].equals(seleteTime)) {
                    break;
                }
                resp_datas = reply[1];
                try {
                    // A parse failure leaves the screen as it was. A reply with a code other than
                    // 1 still replaces leaderSc, but it is not shown.
                    leaderSc = mGson.fromJson(resp_datas, BabyAttendanceLeader_SC.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                    break;
                }
                if (leaderSc != null && leaderSc.getCode() == 1) {
                    upadate(leaderSc);
                }
                break;
        }
    }

    /**
     * A reply is applied only when it carries an object. countPe is set first because updateHead
     * prints it; then the header and chart are redrawn and the list is emptied. The adapter
     * receives seleteTime before the rows are added, so they bind with the new date's wording; a
     * missing or empty class list leaves the list empty.
     */
    private void upadate(BabyAttendanceLeader_SC object) {
        if (object.getObject() != null) {
            countPe = object.getObject().getProbabilityAll();
            updateHead(object);
            if (mAdapter != null) {
                mAdapter.removeAll();
            }
            mAdapter.setTime(seleteTime);
            if (object.getObject().getClassList() != null && object.getObject().getClassList().size() > 0) {
                mAdapter.addData(object.getObject().getClassList());
            }
        }
    }

    private void updateHead(BabyAttendanceLeader_SC object) {
        // Chooses today's or the past wording by comparing seleteTime with getCurrentTimeYMD, so
        // both must use the same yyyy-MM-dd format.
        if (seleteTime.equals(MyDateUtils.getCurrentTimeYMD())) {
            if (countPe.equals("0") || countPe.equals("0.0")) {
                tvCount.setText("今日看板   出勤率" + "0.00" + "%");
            } else {
                tvCount.setText("今日看板   出勤率" + countPe + "%");
            }
            tvNormal.setText("已出勤");
            tvAbsence.setText("未出勤");
        } else {
            if (countPe.equals("0") || countPe.equals("0.0")) {
                tvCount.setText("往日看板   出勤率" + "0.00" + "%");
            } else {
                tvCount.setText("往日看板   出勤率" + countPe + "%");
            }
            tvNormal.setText("出勤");
            tvAbsence.setText("缺勤");
        }
        String text = tvCount.getText().toString();
        SpannableStringBuilder span = new SpannableStringBuilder(text);
        // Index 10 is the length of either label prefix (four characters, three spaces, three
        // characters), so the green span covers only the rate and percent sign, e.g. "95.5%".
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#7cd71a")), 10, text.length(), 0);
        tvCount.setText(span);
        // With no reply yet, as when called from initView, the counts and chart are left
        // unchanged. setChartData reads leaderSc rather than object; they are the same reply when
        // called from upadate.
        if (object != null && object.getObject() != null) {
            tvNormalCount.setText(object.getObject().getAttendanceAllCount() + "人");
            tvAbsenceCount.setText(object.getObject().getAbsenceAllCount() + "人");
            setChartData(object.getObject().getTotalAllCount());
        }
    }

    /**
     * 网络数据回到主线程处理
     */
    private static class SeeTotalPersonHandler extends Handler {
        /**
         * Weak reference, so a reply that arrives after the activity is gone doesn't keep it
         * alive; such messages are simply dropped.
         */
        WeakReference<BabyAttendanceLeaderActivity> act;

        public SeeTotalPersonHandler(BabyAttendanceLeaderActivity activity) {
            act = new WeakReference<BabyAttendanceLeaderActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BabyAttendanceLeaderActivity activity = act.get();
            if (activity != null) {
                activity.goBackMainThread(msg);
            }
        }
    }
}
