/*
 * Shows one teacher's attendance for a month as a decorated calendar, plus the arrival and
 * departure times of a chosen day, and lets the user make up a missing arrival or departure.
 * onCreate builds the views, then initDatas reads the intent extras and initCalendarView requests
 * the month. Each request runs on a thread pool and posts its JSON back through a weakly held
 * Handler to goBackMainThread, which updates the header and calendar and may request one day's
 * details. Sequence counters drop month and day responses that a newer request has superseded. A
 * make-up goes through a confirm dialog, a time dialog, a sign-location request and then the
 * make-up post, whose success reloads the month and posts a RetroactiveEvent; mSeceleTime, mYear,
 * mMonth, hourDay and minute1 carry the selection between these steps.
 */
package com.torlanex.ibabyforteacher.view.teacherAttendance;

import android.app.Activity;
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
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.datepicker.bizs.calendars.DPCManager;
import com.torlanex.ibabyforteacher.common.datepicker.bizs.decors.DPDecor;
import com.torlanex.ibabyforteacher.common.datepicker.cons.DPMode;
import com.torlanex.ibabyforteacher.common.datepicker.views.DatePicker;
import com.torlanex.ibabyforteacher.common.datepicker.views.MonthView;
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyScrollView;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.ThreadPoolProxy;
import com.torlanex.ibabyforteacher.common.utils.ThreadPoolProxyFactory;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.entity.RetroactiveEvent;
import com.torlanex.ibabyforteacher.model.requestVO.ClickSingin_CS;
import com.torlanex.ibabyforteacher.model.requestVO.TeacherAttendanceDetails_CS;
import com.torlanex.ibabyforteacher.model.requestVO.TeacherAttendance_CS;
import com.torlanex.ibabyforteacher.model.requestVO.TeacherSingin_CS;
import com.torlanex.ibabyforteacher.model.responseVO.MapEnd;
import com.torlanex.ibabyforteacher.model.responseVO.MapStart;
import com.torlanex.ibabyforteacher.model.responseVO.TeacherAttendanceDetails;
import com.torlanex.ibabyforteacher.model.responseVO.TeacherAttendanceDetails_SC;
import com.torlanex.ibabyforteacher.model.responseVO.TeacherAttendance_SC;
import com.torlanex.ibabyforteacher.model.responseVO.TeacherAttendance_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.TeacherClickSing_SC;
import com.torlanex.ibabyforteacher.model.responseVO.TeacherLeaveDetails;
import com.torlanex.ibabyforteacher.model.responseVO.TeacherSingin_SC;
import com.torlanex.ibabyforteacher.view.vacate.TeacherVacateDetailsActivity;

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
 * Handles clicks for every registered view itself, through onClick, which switches on the view id.
 */
public class TeacherAttendanceDetailsActivity extends Activity implements View.OnClickListener{

    //基础控件
    private LayoutInflater mInflater;
    private CircleImageView babyIcon;
    private TextView mBabyNameTv, mAttendanceDayTv, mAttendancePyTv, mToParkTime, mLeaveParkTimeTv,absTimeTv
            ,leaveParkTv,toParkTv, attenTv,attendT,absTv,isLeaveTv,isLeaveDayTv;
    /**
     * mLastClick is the next-month arrow; it is made unclickable and given a grey icon whenever
     * the displayed month is the current one.
     */
    private ImageView teacherSexIv,mBack,mPreClick,mLastClick;
    /**
     * The three day-summary rows mAttendanceRl, abs_Rl and leave_Rl are shown or hidden by
     * showAttendMessage from the day's attendance, absence and leave values.
     */
    private RelativeLayout mToParkRl, mLeaveParkRl,leave_Rl,abs_Rl,mAttendanceRl;
    private TextView mYearTv, mMonthTv,mStisticsTv;
    /**
     * LlParkMessage holds the arrival and departure rows; clickDate hides it for days after today.
     */
    private LinearLayout mAttendanceMessageLl,LlParkMessage;
    private View mStyleLineTv;
    /**
     * Kept INVISIBLE by initView until setCalendarView has installed the decorations from the
     * first month response.
     */
    private DatePicker mDatePicker;
    //其他
    private TeacherAttendanceDetailHandler mHandler = null;
    /**
     * Last successful month response; onClick reads the teacher's name from it when opening a
     * make-up dialog, so it is set only after the first TAG message.
     */
    private TeacherAttendance_SC_2 mSc2;
    private Gson mGson = null;
    private boolean mIsInit = false;
    /**
     * Day details from the latest accepted TAG1 response, read by showAttendMessage right after it
     * is assigned.
     */
    private TeacherAttendanceDetails mDetails;
    private TeacherAttendanceDetails_SC mDetailsSc;
    /**
     * Month records in server order; mAttendanceList holds their converted dates at the same
     * indexes.
     */
    private List<TeacherLeaveDetails> mList;
    /**
     * Captured once in initDatas, so every "current month" check that goes through this field uses
     * the moment the activity was created.
     */
    private Calendar calendar;
    /**
     * Reused to start the arrival and departure detail screens; showTimeDialog replaces it with a
     * new Intent.
     */
    private Intent mIntent;
    /**
     * Pattern yyyy-MM-dd, used both to produce mDateTime and to parse dates in clickDate.
     */
    private SimpleDateFormat mFormat;
    /**
     * Today's date in yyyy-MM-dd, the fallback day whenever nothing else is selected.
     */
    private String mDateTime;
    /**
     * mSeceleTime is the selected day; it starts as the first ten characters of
     * MyDateUtils.getCurrentTime and becomes the date part of each make-up time.
     */
    private String mTeacherId, mTeacherName,mSeceleTime,mSex,schoolId;
    /**
     * Written on worker threads; the TAG2 and TAG3 handlers read resp_Singin_datas and
     * resp_click_datas from these fields, not from the message.
     */
    private String mSessionId, req_data, resp_datas, req_Singin_data, req_click_data, resp_Singin_datas,resp_click_datas;
    //静态常量
    public static String PARK_TIME_HOUR = "hour";
    public static String PARK_TIME_MINUTE = "minute";
    public static String _PHOTO_URL = "photo_url";
    public static String TEACHER_NAME_ = "teacherName";
    public static String TEACHER_ID_ = "teacher_id_";
    public static String _SEX = "_sex";
    public static String IS_DETAILS = "isDetails";
    /**
     * Hour and minute of the make-up time, set by the time picker or, in getTime, from the clock.
     */
    public int hourDay;
    public int minute1;
    /**
     * mYear and mMonth are the displayed month, with mMonth counted 1 to 12.
     */
    private int mYear,mDay,day;
    private int mMonth;
    /**
     * Results of the last clickDate, passed on to showAttendMessage to decide whether a missing
     * time becomes a make-up button.
     */
    private boolean mIsToday,mIsBefore;
    /**
     * Message codes: TAG for month data, TAG1 for day details, TAG2 for the sign location, TAG3
     * for the make-up result.
     */
    private static final int TAG = 0x1;
    private static final int TAG1 = 0x2;
    private static final int TAG2 = 0x3;
    private static final int TAG3 = 0x4;
    /**
     * Request code that makes onActivityResult reload the displayed month.
     */
    private static final int reqCode = 0x0;
    /**
     * When true, the next accepted month response also reloads the selected day and then clears
     * the flag.
     */
    private boolean isRefresh = false;
    /**
     * Incremented for each month or day request; the handler compares a message's arg1 with these
     * to keep only the newest response.
     */
    private int mMonthRequestSeq = 0;
    private int mDayRequestSeq = 0;
    /**
     * Dates of mList converted by MyDateUtils.getString, matched against cell dates in the
     * calendar decor callback.
     */
    private List<String> mAttendanceList = new ArrayList<>();
    private List<String> leaveList = new ArrayList<>();
    private String mPhotoUrl, mId, className_;
    private ThreadPoolProxy mProxy;
    /**
     * mYearMonth is the zero-padded month sent to the server; leaveId comes from the day details
     * and is passed to the leave details screen.
     */
    private String mYearMonth,leaveId;
    /**
     * Chooses between the two teacher ids read from the intent; see getTeacherId.
     */
    private boolean mIsExpand;
    /**
     * Set when the time picker has supplied hourDay and minute1, so the next getTime keeps them
     * instead of reading the clock, then clears the flag.
     */
    private boolean isClickDate = false;
    private String selecetTime;
    /**
     * Set from the intent; the first month response then loads the day in clickCalenderDate and
     * clears it.
     */
    private boolean isExpandClick;
    private int clickNextNum,clickLastNum;
    /**
     * Dates given to DPCManager.setAbsence for highlighting; cleared whenever the user picks a
     * date or changes month.
     */
    private List<String> clickCalenderList = new ArrayList<>();
    private String clickCalenderDate;
    private MyScrollView myScrollView;
    /**
     * Set from the intent; the first month response then loads today if the current month is
     * shown, or otherwise the first day of the month.
     */
    private boolean isMonthList;
    private String time,clickMonthDate;
    private boolean isLeaveParkHaveData;
    private boolean isHaveData;
    private boolean isClick;
    private TextView mSelectLeaveTimeTv;
    /**
     * daynub and datelength are shared by getString and getFormatData; getFormatData relies on
     * getString having set them for the same string.
     */
    private int lastX,lastY,datelength,daynub;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initView must run before initDatas, because initDatas ends in initCalendarView, which
        // uses the date picker and header views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_details);
        //初始化控件
        initView();
        //初始化数据
        initDatas();
    }

    /**
     * Binds the views and registers this activity as click listener; it sets no data beyond the
     * default selected day.
     */
    private void initView() {
        mInflater = LayoutInflater.from(this);
        babyIcon = (CircleImageView) findViewById(R.id.cIv_baby_icon);
        mBabyNameTv = (TextView) findViewById(R.id.tv_baby_name);
        mAttendanceDayTv = (TextView) findViewById(R.id.tv_attendanceDay);
        mAttendancePyTv = (TextView) findViewById(R.id.tv_attendance_py);
        mToParkTime = (TextView) findViewById(R.id.tv_toPark_time);
         mLeaveParkTimeTv = (TextView) findViewById(R.id.tv_leavePark_time);
        attenTv = (TextView) findViewById(R.id.tv_leave);
        attendT = (TextView) findViewById(R.id.attendT);
        absTv = (TextView) findViewById(R.id.tv_leave1);
        absTimeTv = (TextView) findViewById(R.id.t_leave_time1);
        isLeaveTv = (TextView) findViewById(R.id.tv_leave2);
        isLeaveDayTv = (TextView) findViewById(R.id.tv_leave_time2);


        teacherSexIv = (ImageView) findViewById(R.id.teacher_sex);
        mSelectLeaveTimeTv = (TextView) findViewById(R.id.tv_select_leave_time);
        mToParkRl = (RelativeLayout) findViewById(R.id.toPark_rl);
        mLeaveParkRl = (RelativeLayout) findViewById(R.id.leave_Park_rl);
        mBack = (ImageView) findViewById(R.id.back);
        mPreClick = (ImageView) findViewById(R.id.img_pre_month);
        mLastClick = (ImageView) findViewById(R.id.img_last_month);
        mYearTv = (TextView) findViewById(R.id.yeartv);
        mMonthTv = (TextView) findViewById(R.id.monthtv);
        mAttendanceMessageLl = (LinearLayout) findViewById(R.id.ll_attendanceMessae);
        LlParkMessage = (LinearLayout) findViewById(R.id.ll_toPark_leavePark);
        mStyleLineTv = findViewById(R.id.style_line);
         toParkTv = (TextView) findViewById(R.id.tv_toPark1);
        leaveParkTv = (TextView) findViewById(R.id.tv_leave_Park1);
        mAttendanceRl = (RelativeLayout) findViewById(R.id.rl_attendance);
        abs_Rl = (RelativeLayout) findViewById(R.id.abs_Rl);
        leave_Rl = (RelativeLayout) findViewById(R.id.leave_Rl);
        leave_Rl.setOnClickListener(this);
        TextView shuomTv = (TextView) findViewById(R.id.shuoming_tv);
        shuomTv.setOnClickListener(this);
        mDatePicker = (DatePicker) findViewById(R.id.datepicker);
        // Hidden so the calendar only appears once setCalendarView has decorated it.
        mDatePicker.setVisibility(View.INVISIBLE);
        mToParkRl.setOnClickListener(this);
        mLeaveParkRl.setOnClickListener(this);
        mToParkTime.setOnClickListener(this);
        mLeaveParkTimeTv.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mPreClick.setOnClickListener(this);
        mLastClick.setOnClickListener(this);

        mSeceleTime  = MyDateUtils.getCurrentTime().substring(0,10);
    }

    /**
     * Rebuilds the calendar decorations from mList after each accepted month response, then
     * installs the listeners for header text and date taps.
     */
    private void setCalendarView() {
        mAttendanceList.clear();
        for (int j = 0; j < mList.size(); j++) {
            String s1 = mList.get(j).getDate();
            // For a date laid out as yyyy-MM-dd, index 5 is the first digit of the month and index
            // 8 the first digit of the day; both go to MyDateUtils.getString along with the date.
            String mYear5 = s1.substring(5, 6);
            String monthStr = s1.substring(8, 9);
            s1 = MyDateUtils.getString(s1,mYear5, monthStr);
            mAttendanceList.add(s1);
        }
        // Gives the picker the dates whose cells receive a top-right decoration, the cells that
        // drawDecorTR below is called for.
        DPCManager.getInstance().setDecorTR(mAttendanceList);
        // drawDecorTR runs per decorated cell; it scans mList and mAttendanceList by the same
        // index and draws red for records with isLeave "1" and colour ffb21d for records with
        // status "1", the logs naming these leave and absence days.
        mDatePicker.setDPDecor(new DPDecor() {
            @Override
            public void drawDecorTR(Canvas canvas, Rect rect, Paint paint, String data) {
                super.drawDecorTR(canvas, rect, paint, data);
                int currentMsg = Color.parseColor("#ffb21d");
                if (mList != null && mList.size() != 0) {
                    if (mList != null && mList.size() != 0) {
                        for (int k = 0; k < mList.size(); k++) {
                            if (mList.get(k).getIsLeave().equals("1") && mAttendanceList.get(k).equals(data)) {
                                MyUtils.LogTrace("请假日期：" + mAttendanceList.get(k));
                                drawTriangle(canvas, rect, paint, Color.RED);
                            }
                            if (mList.get(k).getStatus().equals("1") && mAttendanceList.get(k).equals(data)) {
                                MyUtils.LogTrace("缺勤日期：" + mAttendanceList.get(k));
                                drawTriangle(canvas, rect, paint, currentMsg);
                            }
                        }
                    }
                }
            }
        });

        // Style 0 delivers the year and style 1 the month, keeping the header text in step with
        // the picker.
        mDatePicker.setOnDateChangeListener(new DatePicker.OnDateChangeListener() {
            @Override
            public void OnDateChange(String date, int style) {
                switch (style) {
                    case 0:
                        mYearTv.setText(date+"年");
                        break;
                    case 1:
                        mMonthTv.setText(date+"月");
                        break;
                }
            }
        });
        // A tapped date is normalised by getString, its details are loaded through clickDate, and
        // the initial highlight is cleared.
        mDatePicker.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
            @Override
            public void onDatePicked(String date) {
                //点击日期后加载当日考勤
                mSeceleTime = getString(date);

                clickDate(mSeceleTime);
                mDatePicker.setAbsenceDisplay(false);
                clickCalenderList.clear();
                mDatePicker.setIsTodayGray(false);
            }
        });
        // Made visible only now that decorations and listeners are in place.
        mDatePicker.setVisibility(View.VISIBLE);
        mDatePicker.setBackgroundResource(R.color.white);
    }
    //画三角形反馈考勤情况
    private void drawTriangle(Canvas canvas, Rect rect, Paint paint, int color) {
        // Builds a right triangle with one corner at the cell centre and legs of 70 px going up
        // and left; with centre (100,100) the corners are (100,100), (30,30) and (100,30). The
        // paint passed in keeps the new colour afterwards.
        Path path=new Path();
        paint.setColor(color);
        path.moveTo(rect.centerX(),rect.centerY());
        path.lineTo(rect.centerX()-70, rect.centerY()-70);
        path.lineTo(rect.centerX(), rect.centerY()-70);
        path.close();
        canvas.drawPath(path,paint);
    }

    /**
     * Sets the displayed month from the intent and requests its data, then configures the picker;
     * when both TIME and TIME_ are present the second block wins and both months are requested.
     */
    private void initCalendarView() {
        if(time != null) {
            // TIME is read as yyyy-MM-dd; the day to highlight is rebuilt without zero padding, so
            // yyyy-03-05 gives yyyy-3-5, the form getString expects.
            String yearStr = time.substring(0, 4);
            String monthStr = time.substring(5, 7);
            String dayStr = time.substring(8, 10);
            mYear = Integer.parseInt(yearStr);
            mMonth = Integer.parseInt(monthStr);
            day = Integer.parseInt(dayStr);
            clickCalenderDate = mYear+"-"+mMonth+"-"+day;
            clickCalenderList.add(clickCalenderDate);
            mYearTv.setText(mYear+"年");
            mMonthTv.setText(mMonth+"月");
            // Unlike clickCalenderDate, this keeps the two-character month from TIME, as the
            // server request needs.
            mYearMonth = yearStr+"-"+monthStr;
            mDatePicker.setIsTodayGray(true);
            requestDatas(mYearMonth);
        }
        if(selecetTime != null) {
            String yearStr = selecetTime.substring(0, 4);
            String monthStr = selecetTime.substring(5, 7);
            mYear = Integer.parseInt(yearStr);
            mMonth = Integer.parseInt(monthStr);
            mYearTv.setText(mYear+"年");
            mMonthTv.setText(mMonth+"月");
            mYearMonth = yearStr+"-"+monthStr;
            // May add the first day of this month to the highlight list before the request goes
            // out.
            isPreMonthClick();
            requestDatas(mYearMonth);
            mDatePicker.setIsTodayGray(false);
        }
        // Month changes reported by the month view go through monthChange, which updates mYear,
        // mMonth and the header and requests the new month.
        mDatePicker.setCallBack(new MonthView.MonthViewCallBack<Boolean>() {
            @Override
            public void onCallBack(Boolean param) {
                monthChange(param);
                mDatePicker.setAbsenceDisplay(false);
                clickCalenderList.clear();
                mDatePicker.setIsTodayGray(false);
            }
        });

        // The next-month arrow is disabled when mMonth equals the current calendar month.
        if(mMonth ==Calendar.getInstance().get(Calendar.MONTH)+1) {
            mLastClick.setClickable(false);
            mLastClick.setImageResource(R.mipmap.ty_xyb_x);
        } else {
            mLastClick.setClickable(true);
            mLastClick.setImageResource(R.mipmap.ty_y_b2x);
        }

        // setDate needs mYear and mMonth already set from the intent or, by default, from
        // initDatas.
        mDatePicker.setDate(mYear,mMonth);
        mDatePicker.setMode(DPMode.SINGLE);
        mDatePicker.setFestivalDisplay(false);
        mDatePicker.setHolidayDisplay(false);
        mDatePicker.setDeferredDisplay(false);
        mDatePicker.setIsColorChange(true);
        mDatePicker.setAbsenceClick(true);
        mDatePicker.setAbsenceDisplay(true);
        // With rightward month movement off in the picker, forward navigation is left to
        // clickNextMonth, which refuses months after the current one.
        mDatePicker.setMonthMoveRightEable(false);
        // Highlights whatever the branches above put in clickCalenderList; the list is empty when
        // neither extra was given.
        DPCManager.getInstance().setAbsence(clickCalenderList);
    }
    /**
     * Adds the unpadded first day of the displayed month, such as yyyy-3-1, to the highlight list
     * when that month is in the current year but is not the current month.
     */
    private void isPreMonthClick() {
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH)+1;
        if(currentYear == mYear &&currentMonth != mMonth) {
            clickCalenderList.add(mYear+"-"+mMonth+"-"+1);
        }
    }
    /**
     * true moves one month forward and false one back, wrapping 13 to 1 with the year plus one and
     * 0 to 12 with the year minus one.
     */
    private void monthChange(boolean b) {
        if (b) {
            mMonth++;
            if (mMonth == 13) {
                mMonth = 1;
                mYear++;
            }
        } else {
            mMonth--;
            if (mMonth == 0) {
                mMonth = 12;
                mYear--;
            }
        }
        // Compared with the calendar captured in initDatas, not with a fresh clock reading.
        int currentYear = calendar.get(Calendar.YEAR);

        if (currentYear ==mYear && mMonth == calendar.get(Calendar.MONTH)+1) {
            mLastClick.setClickable(false);
            mLastClick.setImageResource(R.mipmap.ty_xyb_iconx);
        } else {
            mLastClick.setClickable(true);
            mLastClick.setImageResource(R.mipmap.next);
        }

        // Pads single-digit months for the request: month 7 gives Y-07, month 11 gives Y-11.
        mYearMonth = mYear+"-"+mMonth;
        if(mMonth < 10) {
            mYearMonth = mYear+"-0"+mMonth;
        }
        mYearTv.setText(mYear+"年");
        mMonthTv.setText(mMonth+"月");
        requestDatas(mYearMonth);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Returning from a screen started with this code reloads the month, and isRefresh
            // makes the response reload the selected day too.
            case reqCode:
                isRefresh = true;
                requestDatas(mYearMonth);
                break;
        }
        // Result 1 for request 1 comes back from the leave details screen opened from leave_Rl.
        if(requestCode == 1 &&resultCode ==1) {

            // TIME is used directly as the month to request; TIME_T is cut at characters 0-4, 5-7
            // and 8-10 and rejoined with dashes into the selected day.
            String time2 = data.getStringExtra("TIME");
            String tt = data.getStringExtra("TIME_T");
            MyUtils.LogTrace("dateTime==="+tt);
            String mnanchu = tt.substring(0, 4);
            String mYear5 = tt.substring(5, 7);
            String monthStr = tt.substring(8, 10);
            mSeceleTime  = mnanchu+"-"+mYear5+"-"+monthStr;
            // The month response will then call clickDate with this mSeceleTime.
            isRefresh = true;
            requestDatas(time2);
        }
    }
    /**
     * Static, and holds the activity only weakly, so a pending message does not keep a finished
     * activity alive; if it has been collected, the message is dropped.
     */
    private static class TeacherAttendanceDetailHandler extends Handler{
        WeakReference<TeacherAttendanceDetailsActivity> act;
        public TeacherAttendanceDetailHandler(TeacherAttendanceDetailsActivity activity) {
            act = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            TeacherAttendanceDetailsActivity activity = act.get();
            if (activity != null) {
                activity.goBackMainThread(msg);
            }
        }
    }
    /*处理请求回来的数据*/
    private void goBackMainThread(Message msg) {
        switch (msg.what) {
            case TAG:
                // A response from an older month request is ignored, so fast month switching shows
                // only the last month asked for.
                if (msg.arg1 != mMonthRequestSeq) {
                    break;
                }
                TeacherAttendance_SC sc = mGson.fromJson((String) msg.obj, TeacherAttendance_SC.class);
                // Code "1" is the server's success value; any other code shows the server message
                // and changes nothing.
                if (sc.getCode().equals("1")) {
                    mSc2 = sc.getObject();
                    // mList must be set before setCalendarView, which reads it.
                    mList = mSc2.getListAttendance();
                    setTeacherMessage(mSc2);
                    setCalendarView();
                    // The blocks below may each call clickDate; every call raises mDayRequestSeq,
                    // so only the last day requested here is shown.
                    if(isExpandClick) {
                        mSeceleTime = getString(clickCalenderDate);
                        clickDate(mSeceleTime);
                        isExpandClick = false;
                    }
                    if(isMonthList) {
                        if(mMonth == calendar.get(Calendar.MONTH)+1) {
                            clickDate(mDateTime);
                        } else {
                            // First of the displayed month padded to yyyy-MM-dd, for example month
                            // 4 gives Y-04-01.
                            mSeceleTime = mYear+"-"+mMonth+"-"+"01";
                            if(mMonth <10) {
                                mSeceleTime = mYear+"-0"+mMonth+"-"+"01";
                            }
                            clickDate(mSeceleTime);
                        }
                        isMonthList = false;
                    }
                    if (isRefresh) {
                        // Without a selected day, today is reloaded.
                        if(mSeceleTime == null) {
                            clickDate(mDateTime);
                        }else {
                            clickDate(mSeceleTime);
                        }
                        isRefresh = false;
                    }
                }else {
                    SimplexToast.show(TeacherAttendanceDetailsActivity.this,sc.getMessage());
                }
                break;
            // msg.obj carries the requested day and its response; all but the latest request's are
            // ignored. showAttendMessage only shows times whose date matches the requested day.
            case TAG1:
                if (msg.arg1 != mDayRequestSeq) {
                    break;
                }
                String[] dayResult = (String[]) msg.obj;
                String time = dayResult[0];
                mDetailsSc = mGson.fromJson(dayResult[1], TeacherAttendanceDetails_SC.class);
                // On success, mDetails and leaveId are updated only when the object is present;
                // otherwise the previous day's display stays.
                if(mDetailsSc.getCode().equals("1")) {
                    mDetails = mDetailsSc.getObject();
                    if (mDetails != null) {
                        leaveId = mDetails.getLeaveId();
                        showAttendMessage(mIsBefore, mIsToday,time);
                    }
                }else {
                    SimplexToast.show(TeacherAttendanceDetailsActivity.this,mDetailsSc.getMessage());
                }
                break;
            case TAG2:
                // Parses the sign-location response from the shared field; on success its location
                // becomes the address of the make-up post.
                TeacherSingin_SC teacherSingin_sc = mGson.fromJson(resp_Singin_datas, TeacherSingin_SC.class);
                if(teacherSingin_sc.getCode().equals("1")) {
                    String address = teacherSingin_sc.getObject().getSignLocation();
                    requestConfimData(address);
                }else {
                    SimplexToast.show(TeacherAttendanceDetailsActivity.this,teacherSingin_sc.getMessage());
                }
                break;
            case TAG3:
                // On success, the month and the selected day are reloaded, and
                // RetroactiveEvent(true) goes out on the default EventBus for any subscribers.
                TeacherClickSing_SC clickSing_sc = mGson.fromJson(resp_click_datas, TeacherClickSing_SC.class);
                if(clickSing_sc.getCode().equals("1")) {
                    isRefresh = true;
                    requestDatas(mYearMonth);
                    EventBus.getDefault().post(new RetroactiveEvent(true));
                    Toast.makeText(this,"签到成功",Toast.LENGTH_SHORT).show();
                }else {
                    SimplexToast.show(TeacherAttendanceDetailsActivity.this,clickSing_sc.getMessage());
                }
                break;

        }
    }
    //请求签到数据
    private void requestSinginDatas() {
        mProxy.execute(new Runnable() {
            @Override
            public void run() {
                TeacherSingin_CS cs = new TeacherSingin_CS();
                cs.setSessionId(mSessionId);
                cs.setSchoolId(schoolId);
                req_Singin_data = mGson.toJson(cs);
                String url = LoveBabyConfig.teacherSinginUrl;
                try {
                    // On IOException no message is sent, and the make-up ends after the stack
                    // trace.
                    resp_Singin_datas = MyOkHttp.getInstance().post(url,req_Singin_data);
                    Message message = Message.obtain();
                    message.what = TAG2;
                    mHandler.sendEmptyMessage(TAG2);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Second network step: posts the make-up record for the current teacher, with address,
     * date-time, name and school, and TAG3 handles the reply.
     */
    private void requestConfimData(final String address) {
        // Called on the main thread before the task is queued, so the time is fixed from
        // mSeceleTime, hourDay and minute1 at this moment.
        final String finalSingInTime = getTime();
        mProxy.execute((new Runnable() {
            @Override
            public void run() {
                ClickSingin_CS cs = new ClickSingin_CS();
                cs.setSessionId(mSessionId);
                cs.setTeacherId(getTeacherId());
                cs.setAddress(address);
                cs.setDate(finalSingInTime);
                cs.setPhone("");
                cs.setSchoolId(schoolId);
                cs.setUrl("");
                cs.setTeacherName(mTeacherName);
                req_click_data = mGson.toJson(cs);
                String url1 = LoveBabyConfig.clickSingInUrl;
                try {
                    resp_click_datas = MyOkHttp.getInstance().post(url1,req_click_data);
                    Message message = Message.obtain();
                    message.obj = finalSingInTime;
                    message.what = TAG3;
                    mHandler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }));
    }

    /**
     * Builds the make-up date-time from the selected day (or today) and either the picked hour and
     * minute or the current clock, with seconds always 00.
     */
    @NonNull
    private String getTime() {
        mSeceleTime = mSeceleTime==null?mDateTime:mSeceleTime;
        // A picked time is used once, and the flag is reset so that a later call without picking
        // reads the clock again.
        if(isClickDate) {
            isClickDate = false;
        }else {
            String time1 = MyDateUtils.initDateFormat("HH:mm:ss");
            String hour1 = time1.substring(0, 2);
            String minute = time1.substring(3, 5);
            hourDay = Integer.parseInt(hour1);
            minute1 = Integer.parseInt(minute);
        }
        // Hour and minute are zero-padded below; hour 9 and minute 5 give the date followed by
        // 09:05:00.
        String singInTime = mSeceleTime+"  " + hourDay + ":" + minute1 + ":00";
        if (hourDay < 10) {
            singInTime = mSeceleTime+"  0" + hourDay + ":" + minute1 + ":00";
        }
        if (minute1 < 10) {
            singInTime = mSeceleTime+" " + hourDay + ":0" + minute1 + ":00";
        }
        if (hourDay < 10 && minute1 < 10) {
            singInTime = mSeceleTime+"  0" + hourDay + ":0" + minute1 + ":00";
        }
        return singInTime;
    }

    /**
     * Loads details for past days and today and hides the time rows for later days; a date that
     * mFormat cannot parse only prints a stack trace.
     */
    private void clickDate(String date) {
        try {
            // The parsed date is midnight, so today also counts as before now, except exactly at
            // midnight.
            mIsBefore = mFormat.parse(date).before(new Date());
            mIsToday = MyDateUtils.IsToday(date);
            if (mIsBefore || mIsToday) {
                /*日期点击后的数据*/
                requestDatailsDatas(date, mIsBefore, mIsToday);
                LlParkMessage.setVisibility(View.VISIBLE);
            } else if (!mIsBefore) {
                LlParkMessage.setVisibility(View.GONE);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fields used by requests (Gson, handler, format, session, school and thread pool) are set
     * before initCalendarView, which issues the first request.
     */
    private void initDatas() {
        calendar = Calendar.getInstance();
        mIntent = new Intent();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH)+1;
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        mGson = new Gson();
        mHandler = new TeacherAttendanceDetailHandler(this);
        mFormat = new SimpleDateFormat("yyyy-MM-dd");
        mDateTime = mFormat.format(new Date());
        mSessionId = UserInfoHelper.getInstance().getSessionId();
        schoolId = UserInfoHelper.getInstance().getShoolId();
        Intent intent = getIntent();
        // Two teacher ids come from different extras; getTeacherId decides which one the requests
        // send.
        mTeacherId = intent.getStringExtra(TeacherMonthStatisticsActivity.TEACHER_ID);
        mId = intent.getStringExtra("teacher_id");
        mIsExpand = intent.getBooleanExtra("teacher_isExpand",false);
        className_ = intent.getStringExtra("class__name");
        time = intent.getStringExtra("TIME");
        selecetTime = intent.getStringExtra("TIME_");
        isMonthList = intent.getBooleanExtra("isMonthList",false);
        isExpandClick = intent.getBooleanExtra("teacher_isExpandClick",false);
        // Must exist before initCalendarView, whose requestDatas queues work on it.
        mProxy = ThreadPoolProxyFactory.createNormalThreadPoolProxy();
        initCalendarView();
    }

    /**
     * Each call overwrites resp_datas. The TAG handler parses the response carried by its message
     * and ignores all but the latest request.
     */
    private void requestDatas(final String myearMonth) {
        /*请求选中月份的往日考勤情况*/
        final int seq = ++mMonthRequestSeq;
        mProxy.execute(new Runnable() {
            @Override
            public void run() {

                TeacherAttendance_CS attendance_cs = new TeacherAttendance_CS();
                attendance_cs.setSessionId(mSessionId);
                attendance_cs.setTeacherId(getTeacherId());
                attendance_cs.setYearMonth(myearMonth);
                final String req = mGson.toJson(attendance_cs);
                req_data = req;
                String url = LoveBabyConfig.teacherAttendanceUrl;
                try {
                    final String resp = MyOkHttp.getInstance().post(url, req);
                    resp_datas = resp;
                    // The response travels in msg.obj with the sequence number in arg1, which the
                    // TAG handler compares with mMonthRequestSeq.
                    mHandler.sendMessage(mHandler.obtainMessage(TAG, seq, 0, resp));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fills the header with photo, name, sex icon, attendance rate and day count from the month
     * response.
     */
    private void setTeacherMessage(TeacherAttendance_SC_2 mSc) {
        mPhotoUrl = mSc.getPhotoUrl();
        mTeacherName = mSc.getTeacherName();
        String s = mSc.getAttendanceDaysSum();
        float px = mSc.getProbability();
        mSex = mSc.getSex();
        // A null sex is treated as an empty string; any value other than "0" or "1" leaves the
        // icon unchanged.
        switch (mSex == null ? "" : mSex) {
            case "0":
                teacherSexIv.setImageResource(R.mipmap.man);
                break;
            case "1":
                teacherSexIv.setImageResource(R.mipmap.woman);
                break;
        }
        MyGlide.getInstance().load(this, mPhotoUrl, babyIcon, R.mipmap.icon_defalt_head);
        mBabyNameTv.setText(mTeacherName);
        String px1 = String.valueOf(px);
        // px1 is the text after the decimal point in String.valueOf(px); one digit gets a trailing
        // zero, so 92.5 shows 92.50% and 90.0 shows 90.00%.
        px1 = px1.substring(px1.indexOf(".") + 1);
        if (px == 0.00) {
           mAttendancePyTv.setText("0.00%");
        } else {
            if (px1.length() < 2) {
                mAttendancePyTv.setText(px+"0"+"%");
            }else {
                mAttendancePyTv.setText(px + "%");
            }
        }
        // A whole day count gets .0 appended, so 12 shows 12.0天 and 12.5 is kept; an empty value
        // shows 0.0天.
        if (!TextUtils.isEmpty(s)) {
            if (s.contains(".")) {
                mAttendanceDayTv.setText(s + "天");
            } else {
                mAttendanceDayTv.setText(s + ".0" + "天");
            }
        } else {
            mAttendanceDayTv.setText("0.0" + "天");
        }
    }



    private void requestDatailsDatas(String date, boolean before, boolean today) {


        final String finalDate = date;
        // Numbered like requestDatas; the requested date is sent back with the response as a
        // two-element array, date first.
        final int seq = ++mDayRequestSeq;
        mProxy.execute(new Runnable() {
            @Override
            public void run() {

                TeacherAttendanceDetails_CS details_cs1 = new TeacherAttendanceDetails_CS();
                details_cs1.setSessionId(mSessionId);
                details_cs1.setTeacherId(getTeacherId());
                details_cs1.setDateDay(finalDate);
                String req = mGson.toJson(details_cs1);
                String url = LoveBabyConfig.teacherAttendanceDetailsUrl;
                try {
                    String resp = MyOkHttp.getInstance().post(url, req);
                    mHandler.sendMessage(mHandler.obtainMessage(TAG1, seq, 0, new String[]{finalDate, resp}));
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
    }
    /**
     * Zero-pads a dash-separated date; the month must arrive without a leading zero, because
     * getFormatData always prefixes one. The number between the dashes goes into mYear5 and the
     * number after the last dash into monthStr.
     */
    private String  getString(String time) {
        int i = time.lastIndexOf("-");
        int s = time.indexOf("-");
        int mYear5 = Integer.valueOf(time.substring(s + 1, i));
        // Sets the shared daynub, the index just after the last dash, and datelength, which
        // getFormatData uses as cut points.
        daynub = time.lastIndexOf("-")+1;
        datelength = time.length();
        int monthStr = Integer.valueOf(time.substring(daynub, datelength));
        time = getFormatData(time,mYear5,monthStr);
        return time;
    }

    /**
     * Trace for Y-3-5, where Y is a four-digit year: daynub 7 and datelength 8; the month step
     * gives Y-03-5, and because the day is 5 and daynub differs from datelength-2 (6), the day is
     * padded to Y-03-05.
     */
    private String getFormatData(String time,int mYear5,int mMonth) {
        if(mYear5 < 10) {
            if (time.substring((daynub - 1), (daynub - 1) + 1).equals("-")) {
                String s10 = time.substring(0, 5);
                String s11 = "0" + time.substring(5, datelength);
                time = s10 + s11;
                // A day that already has two digits makes daynub equal datelength-2 and is left
                // alone: Y-3-15 only becomes Y-03-15.
                if(mMonth < 10 &&(daynub != datelength-2)) {
                    s10 = time.substring(0, datelength);
                    s11 = "0" + time.substring(datelength, datelength+1);
                    time = s10 + s11;
                }
            }
        }else {
            // For months 10 to 12 the first step leaves the text unchanged; Y-11-5 then becomes
            // Y-11-05 through the day step.
            if (time.substring((daynub - 1), (daynub - 1) + 1).equals("-")) {
                String s10 = time.substring(0, 5);
                String s11 = time.substring(5, datelength);
                time = s10 + s11;
                if(mMonth < 10&&(daynub != datelength-2)) {
                    s10 = time.substring(0, datelength-1);
                    s11 = "0" + time.substring((datelength-1), datelength);
                    time = s10 + s11;
                }
            }
        }
        return time;
    }

    /**
     * Fills the arrival and departure times for the day and decides which summary rows appear;
     * date is the day that was requested.
     */
    private void showAttendMessage(boolean before, boolean today,String date) {
        MapEnd mapEnd = mDetails.getMapEnd();
        MapStart mapStart = mDetails.getMapStart();
        String toparkTime = mapStart.getDateview();
        String leaveparkTime = mapEnd.getDateview();
        String format =null;
        String time = null;
        String startDate = mapStart.getDate();
        String mapEndDate = mapEnd.getDate();

        // The first ten characters of the record's date must equal the requested day; otherwise,
        // or without a date, the slot becomes a make-up button.
        if(startDate != null) {
             format = startDate.substring(0,10);
            if(format.equals(date)) {
                if (!(toparkTime == null || toparkTime.equals("".trim()))) {
                    mToParkTime.setText(mapStart.getDateview());
                    mToParkTime.setText(toparkTime);
                    mToParkTime.setTextColor( Color.parseColor("#FF666666"));
                    mToParkTime.setBackgroundResource(R.drawable.white);

                    mAttendanceRl.setVisibility(View.VISIBLE);
                    abs_Rl.setVisibility(View.GONE);
                    isHaveData = true;
                }
            } else {
                setSignInStyle(mToParkRl,mToParkTime ,before, today);
            }
        } else {
            setSignInStyle(mToParkRl,mToParkTime ,before, today);
        }

        if(mapEndDate != null) {
            time = mapEndDate.substring(0,10);
            if(time.equals(date)) {
                if (!(leaveparkTime == null || leaveparkTime.equals("".trim()))) {
                    mLeaveParkTimeTv.setText(mapEnd.getDateview());
                    mLeaveParkTimeTv.setTextColor( Color.parseColor("#FF666666"));
                    mLeaveParkTimeTv.setBackgroundResource(R.drawable.white);

                    mAttendanceRl.setVisibility(View.VISIBLE);
                    abs_Rl.setVisibility(View.GONE);
                    isLeaveParkHaveData = true;
                }
            } else {
                setSignInStyle(mLeaveParkRl,mLeaveParkTimeTv ,before, today);
            }
        } else {
            setSignInStyle(mLeaveParkRl,mLeaveParkTimeTv ,before, today);
        }
        String attendanceDays = mDetails.getAttendanceDays();
        String absenceDays = mDetails.getAbsenceDays();
        String leaveStatus = mDetails.getLeaveStatus();
        // All three rows are hidden here, so their final visibility comes only from the day counts
        // and leave status below.
        mAttendanceRl.setVisibility(View.GONE);
        abs_Rl.setVisibility(View.GONE);
        leave_Rl.setVisibility(View.GONE);
        boolean empty = TextUtils.isEmpty(attendanceDays);
        boolean empty1 = TextUtils.isEmpty(absenceDays);
        boolean empty2 = TextUtils.isEmpty(leaveStatus);

        if(!empty) {
            double atDay = Double.parseDouble(attendanceDays);
            // A positive attendance other than half a day shows the attendance row with the value,
            // for example 1.0天.
            if(atDay > 0  && atDay !=0.5) {
                attendT.setText(atDay +"天");
                mAttendanceRl.setVisibility(View.VISIBLE);
                abs_Rl.setVisibility(View.GONE);
            }
            if(atDay ==0 ) {
                mAttendanceRl.setVisibility(View.GONE);
            }
        }
        if(!empty1) {
            double abs = Double.parseDouble(absenceDays);
            if(abs >0 ||abs !=0.5) {
                absTimeTv.setText(abs+ "天");
                abs_Rl.setVisibility(View.VISIBLE);
            }
            if(abs ==0 ) {
                abs_Rl.setVisibility(View.GONE);
            }
        }

        // Half a day attended and half a day absent shows both rows with 0.5天.
        if(!empty && !empty1) {
            double atDay = Double.parseDouble(attendanceDays);
            double abs = Double.parseDouble(absenceDays);
            if(atDay == 0.5&& abs == 0.5) {
                attendT.setText(atDay+"天");
                absTimeTv.setText(abs+ "天");
                mAttendanceRl.setVisibility(View.VISIBLE);
                abs_Rl.setVisibility(View.VISIBLE);
            }
        }
        // Any non-empty leave status is shown as text and makes the leave row, which opens the
        // leave details, visible.
        if(!empty2) {
            isLeaveDayTv.setText(leaveStatus);
            leave_Rl.setVisibility(View.VISIBLE);
        }else {
            leave_Rl.setVisibility(View.GONE);
        }
        if(empty && empty1 && empty2) {
            leave_Rl.setVisibility(View.GONE);
            abs_Rl.setVisibility(View.GONE);
            mAttendanceRl.setVisibility(View.GONE);
        }
    }
    /**
     * On days that are not in the future, turns the time text into a white-on-shape 补签 button;
     * onClick compares the text with 补签 to tell a button from a recorded time.
     */
    private void setSignInStyle(RelativeLayout RL,TextView tv,boolean before, boolean today) {
        if (today || before) {
            tv.setPadding(5, 5, 5, 5);
            tv.setTextColor(Color.WHITE);
            tv.setBackgroundResource(R.drawable.option_shape_bg);
            tv.setText("补签");
            tv.setVisibility(View.VISIBLE);
        }

        mAttendanceRl.setVisibility(View.GONE);
        abs_Rl.setVisibility(View.VISIBLE);

        isLeaveParkHaveData = false;
        isHaveData = false;
    }

    /**
     * The time texts act as rows when they show a time and open the make-up dialog when they read
     * 补签.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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
            case R.id.tv_toPark_time:
                if(!"补签".equals(mToParkTime.getText())){
                    onClick(mToParkRl);
                } else {
                    // mSc2 must already hold a month response here to supply the teacher's name.
                    showLeaveContentDailog(TeacherToparkActivity.class, mSc2.getTeacherName(), "到园");
                }
                break;
            case R.id.toPark_rl:
                if (!"补签".equals(mToParkTime.getText())) {
                    mIntent.setClass(this, TeacherToparkActivity.class);
                    mIntent.putExtra(TEACHER_ID_, getTeacherId());

                    // A pending expand or month-list selection is resolved the same way the first
                    // month response would, so the detail screen gets the intended day even if the
                    // user taps before that response.
                    if(isExpandClick) {
                        mSeceleTime = clickCalenderDate;
                        mSeceleTime = getString(mSeceleTime);
                        isExpandClick = false;
                    }
                    if (isMonthList) {
                        mSeceleTime  = mYear+"-"+mMonth+"-01";
                        if (mMonth < 10) {
                            mSeceleTime  = mYear + "-0" + mMonth + "-01";
                        }

                        // In the current month the selection is today rather than the first day.
                        if(mMonth ==calendar.get(Calendar.MONTH)+1) {
                            mSeceleTime  = mDateTime;
                        }

                        isMonthList = false;
                    }

                    mIntent.putExtra("TIME", mSeceleTime);
                    startActivity(mIntent);
                }
                break;
            case R.id.tv_leavePark_time://补签离园
                if (!"补签".equals(mLeaveParkTimeTv.getText())) {
                    onClick(mLeaveParkRl);
                } else {
                    // A departure make-up is refused until the arrival slot shows a time, checked
                    // by the presence of a colon.
                    if(!mToParkTime.getText().toString().contains(":")) {
                        Toast.makeText(this,"请先补签到园时间",Toast.LENGTH_SHORT).show();
                    }else {
                        showLeaveContentDailog(TeacherLeaveparkActivity.class, mSc2.getTeacherName(), "离园");
                    }
                }
                break;
            case R.id.leave_Park_rl:
                if (!"补签".equals(mLeaveParkTimeTv.getText())) {
                    mIntent.setClass(this, TeacherLeaveparkActivity.class);
                    mIntent.putExtra(TEACHER_ID_, getTeacherId());
                    if(isExpandClick) {
                        mSeceleTime = clickCalenderDate;
                        mSeceleTime = getString(mSeceleTime);
                        isExpandClick = false;
                    }
                    if (isMonthList) {
                        mSeceleTime  = mYear+"-"+mMonth+"-01";
                        if (mMonth < 10) {
                            mSeceleTime  = mYear + "-0" + mMonth + "-01";
                        }
                        if(mMonth ==calendar.get(Calendar.MONTH)+1) {
                            mSeceleTime  = mDateTime;
                        }
                        isMonthList = false;
                    }

                    mIntent.putExtra("TIME", mSeceleTime);
                    startActivity(mIntent);
                }
                break;
            // Opens leave details for the day's leaveId with the padded month and selected day;
            // request code 1 brings the result back to onActivityResult.
            case R.id.leave_Rl:
                Intent intent = new Intent(this, TeacherVacateDetailsActivity.class);
                intent.putExtra("tealeaveId", leaveId);
                mYearMonth = mYear+"-"+mMonth;
                if(mMonth < 10) {
                    mYearMonth = mYear + "-0" + mMonth;
                }
                intent.putExtra("dateTime", mYearMonth);
                intent.putExtra("mSelectTime", mSeceleTime);
                startActivityForResult(intent,1);
                break;
        }
    }

    /**
     * Shows the explanation dialog centred at 80% of the display width and 40% of its height; OK
     * dismisses it.
     */
    private void showSmDailog() {
        final Dialog dialog = new Dialog(this, R.style.MyDialogTheme);
        WindowManager manager = getWindowManager();
        Display display = manager.getDefaultDisplay();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = (int) (display.getWidth() * 0.8);
        params.height = (int) (display.getHeight() * 0.4);
        window.setAttributes(params);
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

    //下个月点击方法
    private void clickNextMonth(boolean b) {
        mDatePicker.setAbsenceDisplay(false);
        clickCalenderList.clear();
        // Before the current year the month advances and wraps December into January of the next
        // year.
        if(mYear < calendar.get(Calendar.YEAR)) {
            clickLastNum  = 1;
            mMonth +=clickLastNum;
            if(mMonth == 13) {
                mMonth = 1;
                mYear ++;
            }
        }else if(mYear == calendar.get(Calendar.YEAR)) {
            if(mMonth >= calendar.get(Calendar.MONTH)+1) {
                SimplexToast.show(this,"下个月还没来临哦！~");
                return;
            }
            clickLastNum  = 1;
            mMonth +=clickLastNum;
        }
        // The picker moves only after the checks, so a refused move leaves picker and fields
        // unchanged.
        mDatePicker.monthChange(b);
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH)+1;
        if (mYear == currentYear && mMonth == currentMonth) {
            mLastClick.setClickable(false);
            mLastClick.setImageResource(R.mipmap.ty_xyb_iconx);
        }
        mYearMonth = mYear+"-"+mMonth;
        if(mMonth < 10) {
            mYearMonth = mYear+"-0"+mMonth;
        }
        String s1 = mYearMonth;
        String s2 = mDateTime.substring(0, 7);
        // On return to the current month with today selected, the highlight display is switched
        // back on.
        if(s1.equals(s2) && mSeceleTime.equals(mDateTime)) {
            mDatePicker.setAbsenceDisplay(true);
        }
        requestDatas(mYearMonth);
    }

    //上个月点击方法
    private void clickPreMonth(boolean b) {
        mDatePicker.setAbsenceDisplay(false);
        clickCalenderList.clear();
        clickNextNum = 1;
        mMonth -= clickNextNum;
        if (mMonth == 0) {
            mYear--;
            mMonth = 12;
            clickNextNum = 0;
        }
        mYearMonth = mYear+"-"+mMonth;
        if(mMonth < 10) {
            mYearMonth = mYear+"-0"+mMonth;
        }
        mDatePicker.monthChange(b);
        mLastClick.setClickable(true);
        mLastClick.setImageResource(R.mipmap.next);
        requestDatas(mYearMonth);
    }

    /**
     * Asks for confirmation of a make-up; action is the word for arrival or departure, shown in
     * the text and in the next dialog's title.
     */
    private void showLeaveContentDailog(final Class clazz, String name, final String action) {
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
        View v = mInflater.inflate(R.layout.dialog_sign_record, null);
        TextView content = (TextView) v.findViewById(R.id.tv_dialog_content);
        TextView okTv = (TextView) v.findViewById(R.id.tv_ok);
        TextView cancelTv = (TextView) v.findViewById(R.id.tv_cancel);
        // Names longer than four characters are cut to their first five plus an ellipsis, so a
        // seven-character name keeps five.
        if(name.length() >4) {
            name = name.substring(0,5);
            name =  name+"...";
            content.setText("对教师" + name + "进行补签" + action);
        }
        content.setText("对教师" + name + "进行补签" + action);
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The time dialog opens before this dialog is dismissed; clazz is only passed
                // along.
                showTimeDialog(clazz, action);
                dialog.dismiss();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(v);
        dialog.show();
    }
    //选择补签时间
    private void showTimeDialog(final Class clazz, String action) {
        View view = mInflater.inflate(R.layout.dialog_select_time, null, false);
        TextView okTv = (TextView) view.findViewById(R.id.tv_ok);
        TextView cancelTv = (TextView) view.findViewById(R.id.tv_cancel);
        TextView textTv = (TextView) view.findViewById(R.id.tv_title);

        textTv.setText("请选择"+action+"时间");
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // The TimePickerDialog is shown and then its content is replaced with the custom layout,
        // so its own 0:00 time and empty callback are not what supply the chosen time.
        final TimePickerDialog timeDialog = new TimePickerDialog(this, R.style.MyDialogTheme, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

            }
        }, 0, 0, false);
        timeDialog.show();
        final TimePicker timepicker = (TimePicker) view.findViewById(R.id.timepicker);
        timepicker.setIs24HourView(true);
        timeDialog.setContentView(view);
        timeDialog.setCanceledOnTouchOutside(true);
        // Every wheel change stores the hour and minute and sets isClickDate, which makes getTime
        // use them; if the wheel is never moved, getTime reads the clock.
        timepicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                hourDay = hourOfDay;
                minute1 = minute;
                isClickDate = true;
            }
        });
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIntent = new Intent(TeacherAttendanceDetailsActivity.this, clazz);
                mIntent.putExtra("TIME", mSeceleTime);
                if(mToParkTime.getText().toString().contains(":")) {
                    String toPark = mToParkTime.getText().toString();
                    // getTime clears isClickDate, so the flag is set again on the next line to let
                    // requestConfimData's own getTime call keep the picked time.
                    String leavePark = getTime().substring(11,17);
                    isClickDate = true;
                    long toPark_time = MyDateUtils.getDateTime("HH:mm",toPark);
                    long leavePark_time = MyDateUtils.getDateTime("HH:mm",leavePark);
                    long timeDivisionFor = leavePark_time -toPark_time;
                    // Difference in whole minutes; with arrival 08:00, a departure of 08:02 gives
                    // 2 and is refused, and 08:03 gives 3 and is sent.
                    int balue =  (int) timeDivisionFor/1000/60;
                    if(balue < 3) {
                        Toast.makeText(TeacherAttendanceDetailsActivity.this,"离园时间要大于等于到园时间3分钟",Toast.LENGTH_SHORT).show();
                    }else {
                        requestSinginDatas();
                        timeDialog.dismiss();
                    }
                } else {
                    requestSinginDatas();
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
     * Every request sends this id: the "teacher_id" extra when the expand flag was passed,
     * otherwise the TeacherMonthStatisticsActivity.TEACHER_ID extra.
     */
    private String getTeacherId() {
        return mIsExpand?mId:mTeacherId;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops messages still queued for this activity so their handling does not touch views
        // after destruction.
        mHandler.removeCallbacksAndMessages(null);
    }
}
