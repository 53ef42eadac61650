/*
 * Shows one child's attendance for a month on a calendar, plus the arrival, departure, attendance,
 * absence and leave details for one selected day, and lets a teacher record a missed arrival or
 * departure. initDatas reads the intent extras, picks the year and month, and calls requestDatas
 * on a pool thread. The reply is posted to goBackMainThread, which fills the summary, decorates
 * the calendar and then calls clickDate, which loads that day's details for showAttendMessage to
 * render. A missed sign-in goes from the sign-in text to a confirmation dialog, then a time
 * dialog, then requestRetroactiveData, whose success reloads the month. Worker threads and the
 * main thread share fields such as mDetailsSc, resp_bqDatas, mSelectTime, hourDay and minute1, so
 * each worker writes its result before posting its message.
 */
package com.torlanex.ibabyforteacher.view.babyAttendance;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.datepicker.bizs.calendars.DPCManager;
import com.torlanex.ibabyforteacher.common.datepicker.bizs.decors.DPDecor;
import com.torlanex.ibabyforteacher.common.datepicker.cons.DPMode;
import com.torlanex.ibabyforteacher.common.datepicker.views.DatePicker;
import com.torlanex.ibabyforteacher.common.datepicker.views.MonthView;
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyProgressDialog;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.ThreadPoolProxy;
import com.torlanex.ibabyforteacher.common.utils.ThreadPoolProxyFactory;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.entity.RetroactiveEvent;
import com.torlanex.ibabyforteacher.model.requestVO.StudentAttendance_CS;
import com.torlanex.ibabyforteacher.model.responseVO.AttendanceDetails_CS;
import com.torlanex.ibabyforteacher.model.responseVO.AttendanceDetails_SC;
import com.torlanex.ibabyforteacher.model.responseVO.AttendanceObject;
import com.torlanex.ibabyforteacher.model.responseVO.BabtAttdanceList;
import com.torlanex.ibabyforteacher.model.responseVO.BabyBq_SC;
import com.torlanex.ibabyforteacher.model.responseVO.ListAttendance;
import com.torlanex.ibabyforteacher.model.responseVO.Retroactive_CS;
import com.torlanex.ibabyforteacher.model.responseVO.StudentAttendance_SC;
import com.torlanex.ibabyforteacher.view.vacatebaby.BabyVacateDetailsActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The screen is a click listener for all its rows, arrows and the back button; onClick dispatches
 * on the view id.
 */
public class BabyAttendanceDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Message codes for the handler: TAG marks a month reply, TAG1 a day-details reply and TAG3 a
     * retroactive sign-in reply. The three values differ, so goBackMainThread can switch on them.
     */
    private final int TAG =1;
    private final int TAG1 =2;
    private final int TAG3 =4;

    /**
     * PHOTO_URL, BABY_NAME_ and STUDENT_ID_ are the extra keys this screen puts into the intents
     * it starts for the arrival and departure detail screens.
     */
    public static String PHOTO_URL = "baby_url";

    public static String BABY_NAME_ = "babyName";

    public static String STUDENT_ID_ = "studentId_";

    public static String SINGIN_TIME = "time";

    private ImageView mBack;
    private TextView mMonthTv;
    private TextView mYearTv;
    private CircleImageView mBabyIcon;
    private TextView mBabyNameTv;
    private TextView mBabyClassNameTv;
    private TextView mAttendanceDayTv;
    private TextView mAttendancePercentTv;
    private DatePicker mDatePicker;
    private ImageView mPreMonthIv;
    private ImageView mLastMonthIv;
    /**
     * Captured once in initDatas and never refreshed, so it serves as "now" for the month limits
     * and the initial hour in the time dialog for as long as the screen lives.
     */
    private Calendar calendar;
    /**
     * One-based month (1 to 12) of the calendar page being shown; it is kept together with mYear
     * by every month-changing path.
     */
    private int mMonth;
    private int mYear;
    private RelativeLayout mToParkRl;
    private RelativeLayout mLeaveParkRl;
    private TextView mToParkTimeTv;
    private TextView mLeaveParkTimeTv;
    /**
     * Pattern used by clickDate to parse the selected day before comparing it with the current
     * moment.
     */
    private SimpleDateFormat mFormat;
    private RelativeLayout mAttendanceRl;
    private RelativeLayout mAbsRl;
    private TextView mAttendanceTimeTv;
    private TextView mAbsTimeTv;
    private ThreadPoolProxy mProxy;
    private String  mSessionId;
    private Gson mGson;
    /**
     * Written by the month worker; the handler reads the copy carried in the message instead.
     */
    private String resp_datas;
    /**
     * Counter used by the main thread only: requestDatas increments it and tags each request with
     * the new value, so goBackMainThread can ignore older replies.
     */
    private int mRequestSeq;
    /**
     * Day entries of the loaded month; the index of each entry matches the index of its formatted
     * date in mAttendanceList.
     */
    private List<ListAttendance> mList;
    private AttendanceObject mObject;
    private BabtAttdanceList mDetails;
    /**
     * Parsed on the worker thread before the TAG1 message is posted, and read by the handler when
     * that message arrives.
     */
    private AttendanceDetails_SC mDetailsSc;
    private Intent intent;
    private String  resp_datas1;
    private RelativeLayout mLeaveRl;
    private TextView mLeaveTimeTv;
    private  String mBabyPhotoUrl;
    private String mBabyName;
    private BabyAttendanceDetailsHandler mHandler;
    private TextView mTopark;
    private TextView mLeavepark;
    /**
     * Today's date as "yyyy-MM-dd"; used wherever no day has been selected yet.
     */
    private String mDateTime;
    private String photoUrl_;
    private String babyName_;
    private Intent mIntent;
    private String mId;
    /**
     * Chooses which set of extras identifies the child: "stud_name", "_phot_url" and "id" when
     * true, otherwise the keys defined by BabyAttendanceMonthStatisticsActivity.
     */
    private boolean mIsExpand;
    private String mReq_bqDatas;
    private String mTeacherId;
    private String resp_bqDatas;
    /**
     * Currently selected day, normally "yyyy-MM-dd". It starts as today, is changed by calendar
     * picks and month reloads, and is sent as the TIME extra and as the date part of a sign-in.
     */
    private String mSelectTime;
    /**
     * hourDay and minute1 hold the sign-in time: the time picker sets them, and getTime overwrites
     * them with the clock when isClickDate is false.
     */
    private int hourDay;
    private int minute1;
    private MyProgressDialog pd;
    private String schoolId;
    /**
     * Makes the next successful month reply re-select a day so the detail panel reflects changed
     * data; the handler clears it after use.
     */
    private boolean isRefresh;
    /**
     * Leave record id from the last day-details reply; passed to the leave detail screen.
     */
    private String leaveId;
    /**
     * mIsBefore and mIsToday are set by clickDate and read by the TAG1 handler to decide whether
     * the sign-in option is offered.
     */
    private boolean mIsBefore;
    private boolean mIsToday;
    private LinearLayout LlParkMessage;

    /**
     * Month in "yyyy-MM" form, sent to the server by requestDatas.
     */
    private String mYearMonth;
    private String studentId;
    /**
     * Formatted dates of mList in the same order, so the decor can look up an entry's status by
     * index.
     */
    private List<String> mAttendanceList = new ArrayList<>();
    /**
     * Set when the screen was opened from the month list; the first month reply or row tap
     * consumes it and selects either the first day of the month or today.
     */
    private boolean mIsMonthList;
    /**
     * One-shot flag from the intent: after the first month reply, the day passed in TIME is
     * selected and the flag is cleared.
     */
    private boolean mIsExpandClick;
    private String className;
    private String classId;
    /**
     * Request code used when starting the leave detail screen; onActivityResult matches it
     * together with result code 1.
     */
    private int reqCode = 0;
    /**
     * Set when the user moves the time picker. getTime clears it and keeps the picked hour and
     * minute; when it is false, getTime takes them from the clock.
     */
    private boolean isClickDate= false;
    /**
     * daynub (the index just after the last dash) and datelength (the date's length) are written
     * by getString and read by getFormatData, so getFormatData gives sensible results only right
     * after getString.
     */
    private int daynub;
    private int datelength;

    /**
     * Delivers worker results to the main thread. It is created in initDatas on the main thread,
     * so its messages run there. The weak reference lets a finished screen be collected while
     * messages are still pending.
     */
    private static class BabyAttendanceDetailsHandler extends Handler {
        WeakReference<BabyAttendanceDetailsActivity> act;

        public BabyAttendanceDetailsHandler(BabyAttendanceDetailsActivity activity) {
            act = new WeakReference<BabyAttendanceDetailsActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Null once the screen has been collected; the message is then dropped.
            BabyAttendanceDetailsActivity feed = act.get();
            if (feed != null) {
                feed.goBackMainThread(msg);
            }
        }
    }

    /**
     * Runs on the main thread. TAG is a month reload, whose reply travels in the message with its
     * request number; TAG1 a day's details and TAG3 a retroactive sign-in, whose workers store
     * their responses in fields before posting.
     */
    private void  goBackMainThread(Message msg) {


        switch (msg.what){
            case TAG:
                // A month reply to an older request is dropped once a newer one was sent.
                if (msg.arg1 != mRequestSeq) {
                    break;
                }
                // msg.obj is the raw JSON string the worker received.
                StudentAttendance_SC ssc = mGson.fromJson((String) msg.obj,StudentAttendance_SC.class);
                // A code of "1" means success; any other code leaves the summary, calendar and
                // selection as they were.
                if (ssc.getCode().equals("1")){
                    mObject = ssc.getObject();
                    mList = mObject.getListAttendance();
                    // The summary is filled before setCalendarView rebuilds mAttendanceList, and
                    // both come before any clickDate below, so the day request sees the new month.
                    setStudentMessage(mObject);
                    setCalendarView(ssc);

                    // clickCalenderDate is unpadded ("yyyy-3-5"); getString pads it to
                    // "yyyy-03-05" so it matches the format clickDate and the server expect.
                    if (mIsExpandClick){
                        mSelectTime = getString(clickCalenderDate);
                        clickDate(mSelectTime);
                        mIsExpandClick = false;
                    }

                    // Coming from the month list: if the shown month is not the current month, the
                    // first day of that month is selected, otherwise today.
                    if (mIsMonthList){
                        if (mMonth != calendar.get(Calendar.MONTH)+1){
                            // Example: mMonth 3 gives "yyyy-03-01"; mMonth 11 keeps "yyyy-11-01".
                            mSelectTime = mYear + "-"+ mMonth +"-"+ "01";
                            if (mMonth < 10){
                                mSelectTime = mYear + "-0"+ mMonth +"-"+ "01";
                            }
                            clickDate(mSelectTime);
                        }else {
                            clickDate(mDateTime);
                        }
                        mIsMonthList = false;
                    }

                    // After a sign-in or a returned screen, the same day is re-selected (today if
                    // none), so its details are fetched again.
                    if (isRefresh){
                        clickDate(mSelectTime == null ? mDateTime:mSelectTime);
                        isRefresh = false;
                    }
                }
                break;
            case TAG1:

                // The day that was requested; showAttendMessage compares it with the dates of the
                // start and end records.
                String date = (String) msg.obj;
                if (mDetailsSc.getCode().equals("1")){
                    mDetails = mDetailsSc.getObject();
                    // A null object leaves the previous day's view in place.
                    if (mDetails != null){
                        leaveId = mDetails.getLeaveId();
                        showAttendMessage(mIsBefore,mIsToday,date);
                    }
                }else {
                    SimplexToast.show(this,mDetailsSc.getMessage());
                }

                break;
            case TAG3:

                // The worker stored the reply in resp_bqDatas before posting, so the field holds
                // this reply.
                BabyBq_SC babyBq_sc = mGson.fromJson(resp_bqDatas, BabyBq_SC.class);
                if (babyBq_sc.getCode().equals("1")){
                    // isRefresh makes the month reload re-select the current day so the new
                    // sign-in time shows.
                    isRefresh = true;
                    requestDatas(mYearMonth);
                    // Tells other subscribers that a sign-in was made; the event carries true
                    // because isRefresh was just set.
                    EventBus.getDefault().post(new RetroactiveEvent(isRefresh));
                    Toast.makeText(this, "签到成功",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Touch and selection state: lastX and lastY hold the touch-down position for the calendar's
     * swipe test; day is the day parsed from the TIME extra.
     */
    private int clickNextNum;
    private int lastX;
    private int lastY;
    private int day;
    /**
     * Days marked on the calendar through DPCManager.setAbsence; cleared whenever the user picks a
     * day or changes month.
     */
    private List<String> clickCalenderList = new ArrayList<>();
    /**
     * Unpadded "yyyy-M-d" form of the TIME extra, used for the one-shot selection after the first
     * month load.
     */
    private String clickCalenderDate;
    /**
     * Set once the user has picked a day on the calendar; the departure row's date resolution
     * depends on it.
     */
    private boolean isClick;
    private int clickLastNum;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init looks up its views.
        setContentView(R.layout.activity_attendance_details_baby);
        // init must run before initDatas, which writes to the year and month labels and the
        // calendar.
        init();
        initDatas();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Finds the views and attaches this screen as click listener. The calendar is hidden until
     * setCalendarView makes it visible after the first successful month reply.
     */
    private void init(){
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);

        pd = new MyProgressDialog(this);
        mBabyIcon = (CircleImageView) findViewById(R.id.cIv_baby_icon);
        mBabyNameTv = (TextView) findViewById(R.id.tv_baby_name);
        mBabyClassNameTv = (TextView) findViewById(R.id.teacher_class);
        mAttendanceDayTv = (TextView) findViewById(R.id.tv_attendanceDay);
        mAttendancePercentTv = (TextView) findViewById(R.id.tv_attendance_py);
        mPreMonthIv = (ImageView) findViewById(R.id.img_pre_month);
        mLastMonthIv = (ImageView) findViewById(R.id.img_last_month);

        mPreMonthIv.setOnClickListener(this);
        mLastMonthIv.setOnClickListener(this);

        mDatePicker = (DatePicker) findViewById(R.id.datepicker);
        mDatePicker.setVisibility(View.GONE);
        mToParkRl = (RelativeLayout) findViewById(R.id.toPark_rl);
        mToParkRl.setOnClickListener(this);
        mToParkTimeTv = (TextView) findViewById(R.id.tv_toPark_time);
        mToParkTimeTv.setOnClickListener(this);
        mTopark = (TextView) findViewById(R.id.tv_toPark);

        mLeaveParkRl = (RelativeLayout) findViewById(R.id.leave_Park_rl);
        mLeaveParkRl.setOnClickListener(this);
        mLeaveParkTimeTv = (TextView) findViewById(R.id.tv_leavePark_time);
        mLeaveParkTimeTv.setOnClickListener(this);
        mLeavepark = (TextView) findViewById(R.id.tv_leave_Park);

        mAttendanceRl = (RelativeLayout) findViewById(R.id.rl_attendance);
        mAttendanceRl.setOnClickListener(this);
        mAttendanceTimeTv = (TextView) findViewById(R.id.attendT);
        mAbsRl = (RelativeLayout) findViewById(R.id.abs_Rl);
        mAbsRl.setOnClickListener(this);
        mAbsTimeTv = (TextView) findViewById(R.id.t_leave_time1);
        mLeaveRl = (RelativeLayout) findViewById(R.id.leave_Rl);
        mLeaveRl.setOnClickListener(this);
        mLeaveParkRl.setOnClickListener(this);
        mLeaveTimeTv = (TextView) findViewById(R.id.tv_leave_time2);
        LlParkMessage = (LinearLayout) findViewById(R.id.LlParkMessage);
        mYearTv = (TextView) findViewById(R.id.yeartv);
        mMonthTv = (TextView) findViewById(R.id.monthtv);
        TextView shuomingTv = (TextView) findViewById(R.id.shuoming_tv);
        // The first ten characters of the current time string become the initial selected day.
        mSelectTime = MyDateUtils.getCurrentTime().substring(0,10);
        shuomingTv.setOnClickListener(this);
    }
    /**
     * Prefers the photo from the month statistics extras and falls back to the "_phot_url" extra.
     */
    private String getmBabyPhotoUrl() {
        return photoUrl_ == null ? mBabyPhotoUrl:photoUrl_;
    }
    /**
     * Reads the extras and sets the shown month. TIME opens a specific day; TIME_ opens a month.
     * Both are sliced at fixed positions (0-4 year, 5-7 month, 8-10 day), so they must have
     * "yyyy-MM-dd" layout.
     */
    private void initDatas() {
        calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH)+1;
        intent = new Intent();
        mIntent = new Intent();
        mGson = new Gson();
        mHandler = new BabyAttendanceDetailsHandler(this);
        mInflater = LayoutInflater.from(this);
        mFormat = new SimpleDateFormat("yyyy-MM-dd");
        Intent intent1 = getIntent();
        mBabyPhotoUrl = intent1.getStringExtra("_phot_url");
        mBabyName = intent1.getStringExtra("stud_name");
        babyName_ = intent1.getStringExtra(BabyAttendanceMonthStatisticsActivity.BABY_NAME);
        photoUrl_ = intent1.getStringExtra(BabyAttendanceMonthStatisticsActivity.BABY_PHOTO_URL);
        studentId = intent1.getStringExtra(BabyAttendanceMonthStatisticsActivity.STUDENT_ID);
        mIsMonthList = intent1.getBooleanExtra(BabyAttendanceMonthStatisticsActivity.IS_MONTH_LIST,false);
        mId = intent1.getStringExtra("id");
        clickTime = intent1.getStringExtra("TIME");
        selectTime = intent1.getStringExtra("TIME_");
        classId = intent1.getStringExtra("classId");
        className = intent1.getStringExtra("className");
        LoveBabyConfig.className = className;
        mIsExpand = intent1.getBooleanExtra("isExpand",false);
        mIsExpandClick = intent1.getBooleanExtra("isExpandClick",false);
        mDateTime = MyDateUtils.initDateFormat("yyyy-MM-dd");
        mSessionId = UserInfoHelper.getInstance().getSessionId();
        mTeacherId = UserInfoHelper.getInstance().getUserId();
        schoolId = UserInfoHelper.getInstance().getShoolId();
        mProxy = ThreadPoolProxyFactory.createNormalThreadPoolProxy();

        // Example: a TIME of "yyyy-03-05" gives mMonth 3, day 5 and clickCalenderDate "yyyy-3-5".
        // That day is added to clickCalenderList, which initCalenderView hands to the calendar as
        // a marked day, and then the month is requested.
        if (clickTime != null){
            String yearTime = clickTime.substring(0, 4);
            String monthTime = clickTime.substring(5, 7);
            String dayTime = clickTime.substring(8, 10);
            mYear = Integer.parseInt(yearTime);
            mMonth = Integer.parseInt(monthTime);
            day = Integer.parseInt(dayTime);
            mYearTv.setText(mYear+"年");
            mMonthTv.setText(mMonth+"月");
            mYearMonth = yearTime+"-"+monthTime;
            clickCalenderDate = mYear + "-" + mMonth +"-"+day;
            clickCalenderList.add(clickCalenderDate);
            requestDatas(mYearMonth);
            mDatePicker.setIsTodayGray(true);
        }

        // If both TIME and TIME_ are present, two requests are sent, and only the reply to the
        // later one passes the sequence check.
        if (selectTime != null ){
            String yearTime = selectTime.substring(0, 4);
            String monthTime = selectTime.substring(5, 7);

            mYear = Integer.parseInt(yearTime);
            mMonth = Integer.parseInt(monthTime);
            mYearTv.setText(mYear+"年");
            mMonthTv.setText(mMonth+"月");
            mYearMonth = yearTime+"-"+monthTime;
            isPreMonthClick();
            requestDatas(mYearMonth);
            mDatePicker.setIsTodayGray(false);
        }


        // Compares only the month number with the current month to decide whether the next-month
        // arrow starts disabled.
        if (mMonth == calendar.get(Calendar.MONTH) + 1) {
            mLastMonthIv.setClickable(false);
            mLastMonthIv.setImageResource(R.mipmap.ty_xyb_x);
        }else {
            mLastMonthIv.setClickable(true);
            mLastMonthIv.setImageResource(R.mipmap.ty_y_b2x);
        }

        // Runs after mYear and mMonth are final, because the calendar is opened on that month.
        initCalenderView();
    }

    /**
     * Marks the first day of the shown month when it lies in the current year but is not the
     * current month.
     */
    private void isPreMonthClick() {

        int yearDat = Calendar.getInstance().get(Calendar.YEAR);
        int monthDat = Calendar.getInstance().get(Calendar.MONTH) + 1;
        if (yearDat == mYear && monthDat != mMonth){
            clickCalenderList.add(mYear + "-" + mMonth +"-"+1);
        }

    }

    /**
     * Request code 1 just reloads the month and re-selects the day. The leave screen's result
     * (reqCode with result 1) returns TIME, which is requested as the month, and TIME_S, whose
     * first ten characters become the selected day before the reload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1){
            isRefresh = true;
            requestDatas(mYearMonth);
        }

        if (requestCode == reqCode && resultCode == 1){
            String date = data.getStringExtra("TIME");
            String dateTime = data.getStringExtra("TIME_S");
            MyUtils.LogTrace("dateTime==="+dateTime);

            String yearSubTime = dateTime.substring(0, 4);
            String monthSubTime = dateTime.substring(5, 7);
            String daySubTime = dateTime.substring(8, 10);
            mSelectTime = yearSubTime + "-"+monthSubTime+"-"+daySubTime;
            isRefresh = true;
            requestDatas(date);
        }

    }

    private LayoutInflater mInflater;
    /**
     * Loads a month's summary and day list on a pool thread and posts the JSON to the handler
     * under TAG.
     */
    private void requestDatas(final String mYearMonth) {
        // Incremented on the calling (main) thread before the task runs, and captured as a final
        // value so the reply carries the number of this request in arg1.
        final int seq = ++mRequestSeq;
        mProxy.execute(new Runnable() {
            @Override
            public void run() {
                StudentAttendance_CS studentAttendance_cs = new StudentAttendance_CS();
                studentAttendance_cs.setSessionId(mSessionId);
                studentAttendance_cs.setStudentId(getStudentId());
                studentAttendance_cs.setYearMonth(mYearMonth);
                String req_data = mGson.toJson(studentAttendance_cs);
                String url = LoveBabyConfig.studentAttendanceUrl;
                MyUtils.LogTrace("===========宝贝出勤请求="+req_data);
                try {
                   // On IOException nothing is posted. The counter has already advanced, so an
                   // older reply that arrives later is ignored as well.
                   resp_datas = MyOkHttp.getInstance().post(url,req_data);
                    MyUtils.LogTrace("===========宝贝出勤返回="+resp_datas);
                    // obtainMessage(what, arg1, arg2, obj): arg1 carries the sequence number and
                    // obj carries the body.
                    mHandler.sendMessage(mHandler.obtainMessage(TAG, seq, 0, resp_datas));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Fetches one day's details and parses them on the worker into mDetailsSc, then posts TAG1
     * with the date. The handler uses the mIsBefore and mIsToday fields rather than the flags
     * passed here. On an I/O or JSON error nothing is posted and the view stays unchanged.
     */
    private void requestDatailsDatas(final String date, final boolean isBeforDay, final boolean isToday) {

        mProxy.execute(new Runnable() {
            @Override
            public void run() {
                AttendanceDetails_CS attendanceDetails_sc = new AttendanceDetails_CS();
                attendanceDetails_sc.setSessionId(mSessionId);
                attendanceDetails_sc.setStudentId(getStudentId());
                attendanceDetails_sc.setDateDay(date);
                String req_datas = mGson.toJson(attendanceDetails_sc);
                String url = LoveBabyConfig.attendancedaydatails;

                try {
                    resp_datas1 = MyOkHttp.getInstance().post(url,req_datas);
                    mDetailsSc = mGson.fromJson(resp_datas1, AttendanceDetails_SC.class);

                    Message message = Message.obtain();
                    message.what = TAG1;
                    message.obj = date;
                    mHandler.sendMessage(message);

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * For today or a past day, turns the time text into a clickable sign-in button and makes its
     * row unclickable, so a tap reaches the sign-in branches in onClick. It also toggles the
     * attendance and absence rows, but showAttendMessage resets those rows right afterwards.
     */
    private void setSignInStyle(RelativeLayout mToParkRl, TextView mToParkTimeTv,boolean isBeforDay,boolean isToday) {
        if (isToday || isBeforDay){
            mToParkTimeTv.setPadding(5,5,5,5);
            mToParkTimeTv.setTextColor(Color.WHITE);
            mToParkTimeTv.setBackgroundResource(R.drawable.option_shape_bg);
            mToParkTimeTv.setText("补签");
            mToParkTimeTv.setClickable(true);
            mToParkTimeTv.setFocusable(true);
            mToParkRl.setClickable(false);
            mToParkRl.setFocusable(false);
            mToParkTimeTv.setVisibility(View.VISIBLE);
        }

        mAttendanceRl.setVisibility(View.GONE);
        mAbsRl.setVisibility(View.VISIBLE);
    }

    /**
     * Renders the day. A start or end time is shown only when its record's date (first ten
     * characters) equals the requested day and its display text is non-empty; a record with a
     * different or null date gets the sign-in style instead.
     */
    private void showAttendMessage(boolean isBeforDay, boolean isToday, String date) {
        BabtAttdanceList.MapEndBean mapEnd = mDetails.getMapEnd();
        BabtAttdanceList.MapStartBean mapStart = mDetails.getMapStart();
        String toparkTime = mapStart.getDateview();
        String leaveparkTime = mapEnd.getDateview();
        String startDate = mapStart.getDate();
        String mapEndDate = mapEnd.getDate();
        if (startDate != null){
            String subTime = startDate.substring(0, 10);
            if (subTime.equals(date)){
                if (toparkTime != null &&  !toparkTime.equals("".trim())){
                    mToParkTimeTv.setText(mapStart.getDateview());
                    // The role text is shown in the brackets after the arrival label when present;
                    // otherwise the brackets stay empty.
                    String s = TextUtils.isEmpty(mapStart.getRole()) ? "到园( 接送人:）":"到园 ( 接送人:" + mapStart.getRole() + ")";
                    mTopark.setText(s);
                    mToParkTimeTv.setTextColor(Color.parseColor("#FF666666"));
                    mToParkTimeTv.setBackgroundResource(R.drawable.white);
                    mToParkRl.setClickable(true);
                    mToParkRl.setFocusable(true);
                    mToParkTimeTv.setClickable(false);
                }
            }else {
                setSignInStyle(mToParkRl,mToParkTimeTv,isBeforDay,isToday);
            }
        }else {
            setSignInStyle(mToParkRl,mToParkTimeTv,isBeforDay,isToday);
        }

        if (mapEndDate != null){
            String subTime = mapEndDate.substring(0, 10);
            if (subTime.equals(date)){
                if (leaveparkTime != null &&!leaveparkTime.equals("".trim())){
                    mLeaveParkTimeTv.setText(mapEnd.getDateview());
                    String s = TextUtils.isEmpty(mapEnd.getRole()) ? "离园( 接送人:）":"离园 ( 接送人:" + mapEnd.getRole() + ")";
                    mLeavepark.setText(s);
                    mLeaveParkTimeTv.setBackgroundResource(R.drawable.white);
                    mLeaveParkTimeTv.setTextColor(Color.parseColor("#FF666666"));
                    mLeaveParkRl.setClickable(true);
                    mLeaveParkRl.setFocusable(true);
                    mLeaveParkTimeTv.setClickable(false);
                }
            }else {
                setSignInStyle(mLeaveParkRl,mLeaveParkTimeTv,isBeforDay,isToday);
            }
        }else {
            setSignInStyle(mLeaveParkRl,mLeaveParkTimeTv,isBeforDay,isToday);
        }


        // The attendance and absence counts arrive as decimal strings. All three rows are hidden
        // first, and the rules below decide which ones show.
        String attendanceDays = mDetails.getAttendanceDays();
        String absenceDays = mDetails.getAbsenceDays();
        String leaveStatus = mDetails.getLeaveStatus();

        mAttendanceRl.setVisibility(View.GONE);
        mAbsRl.setVisibility(View.GONE);
        mLeaveRl.setVisibility(View.GONE);

        boolean isAttendanceEmpty = TextUtils.isEmpty(attendanceDays);
        boolean isAbsenceEmpty = TextUtils.isEmpty(absenceDays);
        boolean isLeaveStatusEmpty = TextUtils.isEmpty(leaveStatus);


        // Example: "1" becomes 1.0 and shows "1.0天" while hiding the absence row. A value of 0.5
        // is skipped here and handled by the half-day rule below.
        if (!isAttendanceEmpty){
            double attDay = Double.parseDouble(attendanceDays);
            if (attDay > 0 && attDay != 0.5){
                mAttendanceTimeTv.setText(attDay+"天");
                mAttendanceRl.setVisibility(View.VISIBLE);
                mAbsRl.setVisibility(View.GONE);
            }
            if (attDay == 0){
                mAttendanceRl.setVisibility(View.GONE);
            }
        }

        // The absence row shows the parsed count, and a count of zero hides it again.
        if (!isAbsenceEmpty){
            double absDay = Double.parseDouble(absenceDays);
            if (absDay > 0 || absDay != 0.5){
                mAbsTimeTv.setText(absDay+"天");
                mAbsRl.setVisibility(View.VISIBLE);
            }
            if (absDay == 0){
                mAbsRl.setVisibility(View.GONE);
            }
        }

        // half a day present and half a day absent: show both
        if (!isAttendanceEmpty && !isAbsenceEmpty){
            double attDay = Double.parseDouble(attendanceDays);
            double absDay = Double.parseDouble(absenceDays);
            if (attDay == 0.5 && absDay == 0.5){
                mAttendanceTimeTv.setText(attDay+"天");
                mAbsTimeTv.setText(absDay+"天");
                mAttendanceRl.setVisibility(View.VISIBLE);
                mAbsRl.setVisibility(View.VISIBLE);
            }
        }

        // Any non-empty leave status is shown as text in the leave row, which onClick opens with
        // leaveId.
        if (!isLeaveStatusEmpty){
            mLeaveTimeTv.setText(leaveStatus);
            mLeaveRl.setVisibility(View.VISIBLE);
        }else {
            mLeaveRl.setVisibility(View.GONE);
        }

        // With no counts and no leave status, every row stays hidden.
        if (isAttendanceEmpty && isAbsenceEmpty && isLeaveStatusEmpty){
            mLeaveRl.setVisibility(View.GONE);
            mAbsRl.setVisibility(View.GONE);
            mAttendanceRl.setVisibility(View.GONE);
        }
    }


    /**
     * Rebuilds the calendar decor from mList; mAttendanceList is cleared first.
     */
    private void setCalendarView(StudentAttendance_SC sc){

        mAttendanceList.clear();

        // Each date is passed to MyDateUtils.getString along with one-character slices taken at
        // positions 5 and 8. The result goes to index i, so mAttendanceList stays aligned with
        // mList.
        for (int i = 0; i < mList.size(); i++) {
            String  date = mList.get(i).getDate();
            String monthSubTime = date.substring(5, 6);
            String daySubTime = date.substring(8, 9);
            date = MyDateUtils.getString(date, monthSubTime, daySubTime);
            mAttendanceList.add(date);
        }
        DPCManager.getInstance().setDecorTR(mAttendanceList);
        // For each cell the decor scans mList. A leaveStatus of "1" draws a red triangle and a
        // status of "1" draws an orange one. A day with both draws both, and the second covers the
        // first.
        mDatePicker.setDPDecor(new DPDecor(){
            @Override
            public void drawDecorTR(Canvas canvas, Rect rect, Paint paint, String data) {
                super.drawDecorTR(canvas, rect, paint, data);
                int color = Color.RED;
                int color_ = Color.parseColor("#ffb21d");
                if (mList != null && mList.size() != 0 && mList != null && mList.size() != 0){
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).getLeaveStatus().equals("1")){
                            String status_ = mAttendanceList.get(i);
                            if (status_.equals(data)){
                                MyUtils.LogTrace("请假日期："+mAttendanceList.get(i));
                                drawTriangle(canvas, rect, paint,color);
                            }
                        }
                        if (mList.get(i).getStatus().equals("1")){
                            String status_ = mAttendanceList.get(i);
                            if (status_.equals(data)){
                                MyUtils.LogTrace("缺勤日期："+mAttendanceList.get(i));
                                drawTriangle(canvas, rect, paint,color_);
                            }
                        }
                    }
                }
            }
        });



        // The picker reports type 0 for a year change and type 1 for a month change; the labels
        // are updated from its text.
        mDatePicker.setOnDateChangeListener(new DatePicker.OnDateChangeListener() {
            @Override
            public void OnDateChange(String dateText, int type) {
                switch (type) {
                    case 0: // year
                        mYearTv.setText(dateText+"年");
                        break;
                    case 1: // month
                        mMonthTv.setText(dateText+"月");
                        break;
                }
            }
        });

        // A tapped day is padded by getString, becomes the selection and is loaded. The pickup
        // labels are reset to their empty form until the reply arrives, and the initial day marks
        // are cleared.
        mDatePicker.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
            @Override
            public void onDatePicked(String date) {
                String mData = getString(date);
                mSelectTime = mData;
                clickDate(mData);
                String ss = "到园( 接送人:）";
                mTopark.setText(ss);
                String mm = "离园( 接送人:）";
                mLeavepark.setText(mm);
                isClick = true;
                clickCalenderList.clear();
                mDatePicker.setAbsenceDisplay(false);
                mDatePicker.setIsTodayGray(false);
            }

        });

        // Blocks the parent from intercepting while the gesture is mostly horizontal, and releases
        // it for vertical moves. Returning false lets the calendar still handle the touch itself.
        mDatePicker.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                mDatePicker.requestDisallowInterceptTouchEvent(true);
                int eventX = (int) event.getRawX();
                int eventY = (int) event.getRawY();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = eventX;
                        lastY = eventY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int dX = eventX - lastX;
                        int dY = eventY - lastY;
                        // keep horizontal swipes for the calendar, let vertical ones go to the parent
                        if (Math.abs(dX) > Math.abs(dY)) {
                            mDatePicker.requestDisallowInterceptTouchEvent(true);
                        } else{
                            mDatePicker.requestDisallowInterceptTouchEvent(false);
                        }
                        break;
                }
                return false;
            }
        });

        // Shown only here, after the first successful month reply.
        mDatePicker.setVisibility(View.VISIBLE);
        mDatePicker.setBackgroundResource(R.color.white);
    }

    /**
     * Fills a triangle with vertices at the cell centre, 70 px up and left of it, and 70 px
     * straight up. It is fixed in pixels, so its size does not follow screen density.
     */
    private void drawTriangle(Canvas canvas, Rect rect, Paint paint, int color) {
        Path path = new Path();
        paint.setColor(color);
        path.moveTo(rect.centerX(), rect.centerY());
        path.lineTo(rect.centerX()-70, rect.centerY()-70);
        path.lineTo(rect.centerX(), rect.centerY()-70);
        path.close();
        canvas.drawPath(path, paint);
    }


    /**
     * Sets the picker to the chosen month in single-selection mode with festival, holiday and
     * deferred marks off and forward swiping disabled. Swipes call back into monthChange with true
     * for forward and false for back, after clearing the day marks.
     */
    private void initCalenderView() {
        mDatePicker.setDate(mYear, mMonth);
        mDatePicker.setMode(DPMode.SINGLE);
        mDatePicker.setFestivalDisplay(false);
        mDatePicker.setHolidayDisplay(false);
        mDatePicker.setDeferredDisplay(false);
        mDatePicker.setMonthMoveRightEable(false);
        mDatePicker.setIsColorChange(true);
        mDatePicker.setAbsenceClick(true);
        mDatePicker.setCallBack(new MonthView.MonthViewCallBack<Boolean>() {
            @Override
            public void onCallBack(Boolean aBoolean) {
                clickCalenderList.clear();
                mDatePicker.setAbsenceDisplay(false);
                mDatePicker.setIsTodayGray(false);
                monthChange(aBoolean);
            }
        });

        // Hands over the days collected in initDatas so they appear marked on first display.
        mDatePicker.setAbsenceDisplay(true);
        DPCManager.getInstance().setAbsence(clickCalenderList);

    }


    /**
     * Steps one month and wraps the year: forward from 12 gives 1 of the next year, back from 1
     * gives 12 of the previous year. The next arrow is disabled when the result is the current
     * year and month, and the month is padded for the request, so 7 becomes "yyyy-07".
     */
    private void monthChange(boolean aBoolean) {
        if (aBoolean)
            mMonth++;
        else
            mMonth--;
        if (aBoolean) {
            if (mMonth == 13) {
                mMonth = 1;
                mYear++;
            }
        } else {
            if (mMonth == 0) {
                mMonth = 12;
                mYear--;
            }
        }

        int yearDat = calendar.get(Calendar.YEAR);
        if (yearDat == mYear && mMonth == calendar.get(Calendar.MONTH) + 1) {
            mLastMonthIv.setClickable(false);
            mLastMonthIv.setImageResource(R.mipmap.ty_xyb_iconx);
        }else {
            mLastMonthIv.setClickable(true);
            mLastMonthIv.setImageResource(R.mipmap.next);
        }
        mYearMonth = mYear + "-" + mMonth;
        if (mMonth < 10){
             mYearMonth = mYear + "-0" + mMonth ;
        }

        mYearTv.setText(mYear + "年");
        mMonthTv.setText(mMonth + "月");
        requestDatas(mYearMonth);
    }

    /**
     * Expects an unpadded "yyyy-M-d" date. The month is read between the first and last dash and
     * the day after the last dash. daynub and datelength are stored for getFormatData, which
     * returns the padded form.
     */
    private String getString(String date) {
        int lastDash = date.lastIndexOf("-");
        int firstDash = date.indexOf("-");
        int monthSubTime = Integer.valueOf(date.substring(firstDash + 1, lastDash));

        daynub = date.lastIndexOf("-");
        daynub += 1;
        datelength = date.length();
        int daySubTime = Integer.valueOf(date.substring(daynub, (date.length())));
        String format = getFormatData(date, monthSubTime, daySubTime);
        return format;
    }

    // pads single-digit month and day with a leading zero
    private String getFormatData(String format, int monthSubTime, int daySubTime) {
        if (monthSubTime < 10){
            int nub = daynub - 1;
            if (format.substring(nub,nub + 1).equals("-")){
                String substring1 = format.substring(0,5);
                String mmm = format.substring(5,datelength);
                String substring2 = "0" + mmm;
                format = substring1 +substring2;

                if (daySubTime < 10 && daynub != datelength-2){
                    String substring3 = format.substring(0, datelength);
                    String substring4 = format.substring(datelength, datelength + 1);
                    substring4 = "0"+substring4;
                    format = substring3 + substring4;
                }
            }
        }else {
            int nub = daynub - 1;
            if (format.substring(nub,nub + 1).equals("-")){
                String subStr_ = format.substring(0,5);
                String substring = format.substring(5,datelength);
                format = subStr_ + substring;
                if (daySubTime < 10 && daynub != datelength-2){
                    String substring1 = format.substring(0, datelength-1);
                    String substring2 = format.substring(datelength-1, datelength);
                    substring2 = "0" + substring2;
                    format = substring1 + substring2;
                }
            }
        }

        return format;

    }


    /**
     * Fills the summary. The rate gets a second decimal when String.valueOf gives only one: 85.5
     * shows "85.50%", 92.25 shows "92.25%", and 0 shows "0.00%". The day total is shown as a
     * decimal, for example 12.5 shows "12.5天".
     */
    private void setStudentMessage(AttendanceObject object) {


        float attendanceDaysSum = object.getAttendanceDaysSum();

        float probability = object.getProbability();
        String valueOf = String.valueOf(probability);
        String substring = valueOf.substring(valueOf.indexOf(".")+1);
        if (probability == 0.0f){
            mAttendancePercentTv.setText("0.00%");
        }else {
            if (substring.length() < 2){
                mAttendancePercentTv.setText(probability+"0%");
            }else {
                mAttendancePercentTv.setText(probability+"%");
            }
        }


        String valueOf1 = String.valueOf(attendanceDaysSum);
        if (!TextUtils.isEmpty(valueOf1)){
            if (valueOf1.contains(".")){
                mAttendanceDayTv.setText(attendanceDaysSum+"天");
            }else {
                mAttendanceDayTv.setText(attendanceDaysSum+".0天");
            }
        }else {
            mAttendanceDayTv.setText("0.0天");
        }

        mBabyClassNameTv.setText(className);
        // Name and photo come from the same extras set that mIsExpand selects in getStudentId.
        if (mIsExpand){
            MyGlide.getInstance().load(this,mBabyPhotoUrl,mBabyIcon,R.mipmap.icon_defalt_head);
            mBabyNameTv.setText(mBabyName);
        }else {
            MyGlide.getInstance().load(this,photoUrl_,mBabyIcon,R.mipmap.icon_defalt_head);
            mBabyNameTv.setText(babyName_);
        }
    }


    /**
     * Asks the teacher to confirm a sign-in for the child. Names longer than four characters are
     * cut to their first five characters plus "...". On confirm the time dialog opens, carrying
     * the target class and the arrival or departure flag.
     */
    private void showLeaveContentDailog(final Class clazz, String title,final boolean isTopark,final boolean isLeavepark) {

        String babyName = mIsExpand ? mBabyName:babyName_;
        if (babyName.length() > 4){
            babyName = babyName.substring(0,5);
            babyName = babyName + "...";
            String content1 = "对宝贝"+babyName+"进行补签"+title;
        }

        String content = "对宝贝"+babyName+"进行补签"+title;
        pd.showDialog(content,true,new MyProgressDialog.DialogListener() {
            @Override
            public void onDialogClickListener(boolean isClickSure, String content) {

                if (isClickSure){
                    showTimeDialog(clazz,isTopark,isLeavepark);
                }
            }
        });
    }
    /**
     * Shows a TimePickerDialog whose content is replaced with a custom layout after show(). The
     * dialog's own OnTimeSetListener does nothing: the custom picker reports changes into hourDay,
     * minute1 and isClickDate. The initial hour and minute come from the calendar captured in
     * initDatas.
     */
    private void showTimeDialog(final Class clazz, boolean isTopark, boolean isLeavepark) {
        final View view = mInflater.inflate(R.layout.dialog_select_time, null, false);
        TextView okTv = (TextView) view.findViewById(R.id.tv_ok);
        TextView cancelTv = (TextView) view.findViewById(R.id.tv_cancel);
        TextView textTv = (TextView) view.findViewById(R.id.tv_title);
        if (isTopark){
            textTv.setText("请选择到园时间");
        }else {
            textTv.setText("请选择离园时间");
        }

        int hour1 = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        final TimePickerDialog timeDialog = new TimePickerDialog(this,
                R.style.MyDialogTheme, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int min) {
            }
        },hour1,minute,true);
        timeDialog.show();

        TimePicker timepicker = (TimePicker) view.findViewById(R.id.timepicker);
        timepicker.setIs24HourView(true);
        timeDialog.setContentView(view);
        timeDialog.setCanceledOnTouchOutside(true);
        timepicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hour, int min) {
                hourDay = hour;
                minute1 = min;
                isClickDate = true;
            }
        });


        // mIntent is rebuilt for the target class with the selected day; the sign-in itself goes
        // through requestRetroactiveData.
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIntent = new Intent(BabyAttendanceDetailsActivity.this,clazz);
                mIntent.putExtra("TIME",mSelectTime);
                // If arrival already shows a time (its text contains ':'), this is a departure
                // sign-in. It must be at least 3 minutes after arrival, counted in whole minutes
                // between the two "HH:mm" values.
                if (mToParkTimeTv.getText().toString().contains(":")){
                    String s1 = mToParkTimeTv.getText().toString();
                    // This getTime call uses the picked time, or the clock when the picker was not
                    // moved. It clears isClickDate, so the flag is set again right after, so the
                    // worker's getTime keeps the same hour and minute.
                    String time = getTime();
                    String substring = time.substring(11, 17);
                    isClickDate = true;
                    long dateTime = MyDateUtils.getDateTime("HH:mm", substring);
                    long dateTime1 = MyDateUtils.getDateTime("HH:mm", s1);
                    long l = dateTime - dateTime1;
                    int i = (int) l / 1000 / 60;
                    if (i < 3){
                        Toast.makeText(BabyAttendanceDetailsActivity.this, "离园时间要大于等于到园时间3分钟", Toast.LENGTH_SHORT).show();
                    }else {
                        requestRetroactiveData();
                        timeDialog.dismiss();
                    }
                }else {
                    requestRetroactiveData();
                    timeDialog.dismiss();
                }

            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeDialog.dismiss();
            }
        });
    }

    /**
     * Builds "day  HH:mm:00" from mSelectTime (today if unset), padding hour and minute to two
     * digits; for example hour 8 minute 5 gives "yyyy-MM-dd  08:05:00" and hour 14 minute 30 gives
     * "yyyy-MM-dd  14:30:00". Each call consumes isClickDate, so only the first call after a
     * picker change keeps the picked time.
     */
    @NonNull
    private String getTime() {
        mSelectTime = mSelectTime == null ? mDateTime:mSelectTime;
        if (isClickDate){
            isClickDate = false;
        }else {
            // Without a picker change, hour and minute are taken from the clock: characters 0-2
            // give the hour and 3-5 the minute of "HH:mm:ss".
            String hhmmss = MyDateUtils.initDateFormat("HH:mm:ss");
            String subStr = hhmmss.substring(0,2);
            String hhmmss_ = hhmmss.substring(3,5);
            hourDay = Integer.parseInt(subStr);
            minute1 = Integer.parseInt(hhmmss_);
        }


        String mTime = mSelectTime + "  " + hourDay + ":" + minute1 + ":" + "00";
        if (hourDay < 10){
            mTime = mSelectTime + "  "+ "0"+hourDay + ":" + minute1 + ":" + "00";
        }
        if (minute1 < 10){
            mTime = mSelectTime + " " + hourDay + ":"+"0"+ minute1 + ":" + "00";
        }
        if (hourDay < 10 && minute1 < 10){
            mTime = mSelectTime + "  "+ "0"+hourDay + ":" + "0"+minute1 + ":" + "00";
        }
        return mTime;
    }

    /**
     * Sends the sign-in on a pool thread with the time from getTime, the child, class and school.
     * The reply is stored in resp_bqDatas before TAG3 is posted, and on IOException nothing is
     * posted.
     */
    private void requestRetroactiveData() {

        mProxy.execute(new Runnable() {
            @Override
            public void run() {
                Retroactive_CS retroactive_cs = new Retroactive_CS();
                retroactive_cs.setSessionId(mSessionId);
                String time = getTime();
                retroactive_cs.setDate(time);
                retroactive_cs.setStudentId(getStudentId());
                retroactive_cs.setStudentName(getBabyName());
                retroactive_cs.setClassId(classId);
                retroactive_cs.setClassName(className);
                retroactive_cs.setSchoolId(schoolId);
                mReq_bqDatas = mGson.toJson(retroactive_cs);
                String url = LoveBabyConfig.babyAttendanceBqUrl;
                try {
                    resp_bqDatas = MyOkHttp.getInstance().post(url, mReq_bqDatas);
                    Message message = Message.obtain();
                    // The earlier getTime call in this task cleared the flag, so this call takes
                    // its hour and minute from the clock; the TAG3 handler does not read
                    // message.obj.
                    String time1 = getTime();
                    message.what = TAG3;
                    message.obj = time1;
                    mHandler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Prefers the month statistics name, then "stud_name"; null if neither was passed.
     */
    private String getBabyName() {
        return babyName_ != null ? babyName_:mBabyName != null ? mBabyName : null;
    }

    /**
     * Loads details only for today or past days; for future days the detail panel is hidden and no
     * request is sent. Today parses to its midnight, which is already before now, so mIsBefore is
     * true for today as well. On ParseException nothing changes.
     */
    private void clickDate(String date) {
        try {
            mIsBefore = mFormat.parse(date).before(new Date());
            mIsToday = MyDateUtils.IsToday(date);
            if (mIsBefore || mIsToday){
                requestDatailsDatas(date,mIsBefore,mIsToday);
                LlParkMessage.setVisibility(View.VISIBLE);
            }else {
                LlParkMessage.setVisibility(View.GONE);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Back finishes the screen and the explanation text opens a dialog. The arrows change month.
     * The arrival and departure rows open their detail screens with the resolved day; the time
     * texts start a sign-in; the leave row opens the leave screen for a result. The shared intent
     * field is reused, with the same keys overwritten on each launch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.shuoming_tv:
                showSmDailog();
                break;
            case R.id.img_pre_month:
                clickPreMonth(false);
                break;
            case R.id.img_last_month:
                clickNextMonth(true);
                break;
            case R.id.toPark_rl:
                intent.setClass(this,BabyToParkDetailsActivity.class);
                intent.putExtra(BABY_NAME_,getBabyName());
                intent.putExtra(PHOTO_URL,getmBabyPhotoUrl());
                // Resolves which day the arrival detail screen opens: the one-shot TIME day
                // (padded), or for the month list the first of the month or today, else the
                // current selection or today.
                if (mIsExpandClick){
                    mSelectTime = clickCalenderDate;
                    mSelectTime = getString(mSelectTime);
                    mIsExpandClick = false;
                }

                if (mIsMonthList){
                    mSelectTime = mYear + "-"+ mMonth +"-"+ "01";

                    if (mMonth < 10){
                        mSelectTime = mYear + "-0"+ mMonth +"-"+ "01";
                    }

                    if (mMonth == calendar.get(Calendar.MONTH)+1){
                        mSelectTime = mDateTime;
                    }
                    mIsMonthList = false;
                }
                mSelectTime = mSelectTime == null ? mDateTime:mSelectTime;
                intent.putExtra("TIME",mSelectTime);
                intent.putExtra(STUDENT_ID_,getStudentId());
                startActivity(intent);
                break;
            case R.id.tv_toPark_time:
                showLeaveContentDailog(BabyToParkDetailsActivity.class,"到园",true,false);
                break;
            case R.id.leave_Park_rl:
                intent.setClass(this,BabyLeaveParkDetailsActivity.class);
                intent.putExtra(BABY_NAME_,getBabyName());
                intent.putExtra(PHOTO_URL,getmBabyPhotoUrl());

                // Same resolution as for arrival, but the one-shot branches apply only once the
                // user has picked a day on the calendar.
                if (mIsExpandClick && isClick){
                    mSelectTime = clickCalenderDate;
                    mSelectTime = getString(mSelectTime);
                    mIsExpandClick = false;
                }

                if (mIsMonthList && isClick){
                    mSelectTime = mYear + "-"+ mMonth +"-"+ "01";
                    if (mMonth < 10){
                        mSelectTime = mYear + "-0"+ mMonth +"-"+ "01";
                    }

                    if (mMonth == calendar.get(Calendar.MONTH)+1){
                        mSelectTime = mDateTime;
                    }
                    mIsMonthList = false;
                }
                mSelectTime = mSelectTime == null ? mDateTime:mSelectTime;
                intent.putExtra("TIME",mSelectTime);
                intent.putExtra(STUDENT_ID_,getStudentId());
                startActivity(intent);
                break;
            case R.id.tv_leavePark_time:

                // A departure sign-in is allowed only after the arrival shows a time; the check is
                // whether the arrival text contains ':'.
                if ( !mToParkTimeTv.getText().toString().contains(":")){
                    Toast.makeText(this, "请先补签到园时间", Toast.LENGTH_SHORT).show();
                }else {
                    showLeaveContentDailog(BabyLeaveParkDetailsActivity.class,"离园",false,true);
                }
                break;
            case R.id.leave_Rl:
                intent.setClass(this,BabyVacateDetailsActivity.class);
                intent.putExtra("stuleaveId",leaveId);
                // The month is rebuilt in padded form so the leave screen gets "yyyy-MM" together
                // with the selected day.
                mYearMonth = mYear + "-" + mMonth;
                if (mMonth < 10){
                    mYearMonth = mYear + "-0" + mMonth;
                }
                intent.putExtra("dateTime", mYearMonth);
                intent.putExtra("mSelectTime", mSelectTime);
                startActivityForResult(intent,reqCode);
                break;
        }
    }

    /**
     * Shows the explanation dialog centred at 80% of the display width and 40% of its height; OK
     * closes it.
     */
    private void showSmDailog() {
        final Dialog dialog = new Dialog(this, R.style.MyDialogTheme);//创建Dialog并设置样式主题
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = (int) (d.getWidth() * 0.8); //宽度为屏幕0.8
        wlp.height = (int) (d.getHeight() * 0.4);   //高度为屏幕0.4
        window.setAttributes(wlp);
        dialog.setContentView(R.layout.dialog_shuoming);

        TextView okTv = (TextView) dialog.findViewById(R.id.tv_ok);
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Steps one month back, wrapping from 1 to 12 of the previous year, clears the day marks,
     * moves the picker, enables the next arrow and reloads the month.
     */
    private void clickPreMonth(boolean isMonthChange) {
        clickCalenderList.clear();
        mDatePicker.setAbsenceDisplay(false);
        clickNextNum = 1;
        mMonth -= clickNextNum;
        if (mMonth == 0) {
            mYear--;
            mMonth = 12;
            clickNextNum  = 0;
        }
        mYearMonth = mYear+"-"+mMonth;
        if (mMonth < 10){
            mYearMonth = mYear+"-0"+mMonth;
        }
        mDatePicker.monthChange(isMonthChange);
        mLastMonthIv.setClickable(true);
        mLastMonthIv.setImageResource(R.mipmap.next);
        requestDatas(mYearMonth);
    }

    /**
     * Steps one month forward. In an earlier year the month wraps from 12 to 1 of the next year;
     * in the current year it stops at the current month with a toast and returns before any
     * request. On reaching the current month the arrow is disabled.
     */
    private void clickNextMonth(boolean isMonthChange) {
        clickCalenderList.clear();
        mDatePicker.setAbsenceDisplay(false);
        if (mYear < calendar.get(Calendar.YEAR) ) {
            clickLastNum = 1;
            mMonth += clickLastNum;
            if (mMonth == 13) {
                mMonth = 1;
                mYear++;
            }
        } else if (mYear == calendar.get(Calendar.YEAR)) {//这一年是本年
            if (mMonth >= calendar.get(Calendar.MONTH) + 1) { //已是本月，不能再往后翻
                SimplexToast.show(this, "下个月还没来临哦！~");
                return;
            } else {//早于本月
                clickLastNum = 1;
                mMonth += clickLastNum;
            }
        }
         mDatePicker.monthChange(isMonthChange);

        int yearInt = Calendar.getInstance().get(Calendar.YEAR);
        int monthInt = Calendar.getInstance().get(Calendar.MONTH) + 1;

        if (mYear == yearInt){
            if (mMonth == monthInt){
                mLastMonthIv.setClickable(false);
                mLastMonthIv.setImageResource(R.mipmap.ty_xyb_iconx);
            }
        }

        mYearMonth = mYear+"-"+mMonth;
        if (mMonth < 10){
            mYearMonth = mYear+"-0"+mMonth;
        }

        // Today's "yyyy-MM"; when the new month is the current one and the selection is today, the
        // day mark is shown again.
        String format = mDateTime.substring(0, 7);

        if (mYearMonth.equals(format)){
            if (mSelectTime.equals(mDateTime)){
                mDatePicker.setAbsenceDisplay(true);
            }
        }

        requestDatas(mYearMonth);
    }

    private String selectTime;
    private String clickTime;

    /**
     * Uses the "id" extra when mIsExpand is set, and otherwise the month statistics student id;
     * every request uses this value.
     */
    private String getStudentId() {
        return mIsExpand ? mId:studentId;
    }

    /**
     * Drops the handler's queued messages when the screen is destroyed. A worker that posts later
     * still passes through the weak reference check in handleMessage.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }
}
