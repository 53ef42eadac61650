/*
 * Shows one teacher's arrival attendance for a single day and lets the user step that day back and
 * forth with the left and right arrows. Each new day sends a summary request on a thread pool. The
 * reply comes back through a Handler, and on the main thread it fills the name, sex and photo
 * header, then sends a second request for the day's arrival details: the late mark, the time and a
 * card photo. Both replies are tagged with the day they were asked for and compared with
 * seleteTime, so a reply for a day that is no longer on screen is dropped. Starting on today, or
 * stepping forward to it, disables the right arrow, and stepping back enables it again.
 */
package com.torlanex.ibabyforteacher.view.teacherAttendance;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.ThreadPoolProxy;
import com.torlanex.ibabyforteacher.common.utils.ThreadPoolProxyFactory;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.TeacherAttendanceDetails_CS;
import com.torlanex.ibabyforteacher.model.requestVO.TeacherAttendance_CS;
import com.torlanex.ibabyforteacher.model.responseVO.MapStart;
import com.torlanex.ibabyforteacher.model.responseVO.TeacherAttendanceDetails;
import com.torlanex.ibabyforteacher.model.responseVO.TeacherAttendanceDetails_SC;
import com.torlanex.ibabyforteacher.model.responseVO.TeacherAttendance_SC;
import com.torlanex.ibabyforteacher.model.responseVO.TeacherAttendance_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.TeacherLeaveDetails;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;

public class TeacherToparkActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The what values requestDatas and requestDatailsDatas give their messages; goBackMainThread
     * switches on msg.what.
     */
    private static final int TAG = 1;
    private static final int TAG1 = 2;

    /**
     * Holds the activity only weakly, so queued messages do not keep a finished activity alive. If
     * the activity has already been collected, handleMessage drops the message.
     */
    private static class TeacherToparkHandler extends Handler {
        WeakReference<TeacherToparkActivity> act;

        public TeacherToparkHandler(TeacherToparkActivity activity) {
            act = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            TeacherToparkActivity feed = act.get();
            if (feed != null) {
                feed.goBackMainThread(msg);
            }
        }

    }

    private TeacherToparkHandler mHandler;
    private ImageView mBack;
    private ImageView mClickRight;
    private ImageView mClickLeft;
    private TextView mSelectTimeTv;
    private MapStart mStart;
    /**
     * clickNextNum, mDateDay, mHour and mMinute are never read or written by the code here.
     */
    private int clickNextNum;
    private int clickLastNum;
    /**
     * Set by clickPreDay: true when the month it steps back into is February. It does not say
     * whether the year is a leap year; that is checked separately with MyDateUtils.isLeapYear.
     */
    private boolean mIsLeapYear;
    /**
     * Set by clickPreDay for the 30-day months April, June, September and November.
     */
    private boolean mIsDoubleMonth;
    /**
     * Set by clickPreDay for the 31-day months.
     */
    private boolean mIsSingleMonth;
    private List<TeacherLeaveDetails> mList;
    private TeacherAttendanceDetails_SC mDetailsSc;
    private ImageView mTeacherSexTv;
    private TextView mNameTv;
    private TextView toParkTv;
    private ImageView mPhotoIv;
    private String inputTime;
    private TextView mTimeTv;
    /**
     * year, month and day hold the date on screen, with month 1-based (1 to 12), and both stepping
     * methods change them in place.
     */
    private int month;
    private Calendar calendar;
    private int day;
    private int year;
    /**
     * The day on screen, normally as yyyy-MM-dd. Every reply and every error runnable compares its
     * tagged day against this field before touching the views.
     */
    private String seleteTime;
    private String mDateDay;
    private String mSessionId;
    private ThreadPoolProxy mProxy;
    private Gson mGson;
    private CircleImageView icon_cIv;
    private String mPhotoUrl;
    private String mTeacherName;
    private String mTeacherSex;
    private String mTeacherId;
    private boolean isDetails;
    private RelativeLayout noDatasRl;
    private LinearLayout haveDataLl;
    private TextView mParkTimeTv;
    private int mHour;
    private int mMinute;
    private LinearLayout cardPhotoLl;

    /**
     * initView must run before initData, because initData writes to mSelectTimeTv and mClickRight.
     * requestDatas then needs the seleteTime and mProxy that initData sets up.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        requestDatas();
    }

    private void initView() {
        setContentView(R.layout.activity_teacher_topark);
        mBack = (ImageView) findViewById(R.id.back);
        mClickLeft = (ImageView) findViewById(R.id.leave_click_left_image);
        mClickRight = (ImageView) findViewById(R.id.leave_click_right_image);
        mSelectTimeTv = (TextView) findViewById(R.id.tv_select_leave_time);
        icon_cIv = (CircleImageView) findViewById(R.id.cIv_icon);
        mNameTv = (TextView) findViewById(R.id.tv_name);
        mTeacherSexTv = (ImageView) findViewById(R.id.teacher_sex);
        toParkTv = (TextView) findViewById(R.id.tv_toPark);
        mParkTimeTv = (TextView) findViewById(R.id.tv_park_time);
        mPhotoIv = (ImageView) findViewById(R.id.photo_Iv);
        cardPhotoLl = (LinearLayout) findViewById(R.id.cardPhoto_ll);
        mTimeTv = (TextView) findViewById(R.id.time_tv);

        noDatasRl = (RelativeLayout) findViewById(R.id.nodata_rl);
        haveDataLl = (LinearLayout) findViewById(R.id.have_datas_ll);

        mBack.setOnClickListener(this);
        mClickLeft.setOnClickListener(this);
        mClickRight.setOnClickListener(this);
    }

    private void initData() {
        mGson = new Gson();
        mHandler = new TeacherToparkHandler(this);
        mSessionId = UserInfoHelper.getInstance().getSessionId();
        // Today's date is the default. It is replaced below when the intent carries a TIME extra.
        seleteTime = MyDateUtils.initDateFormat("yyyy-MM-dd");
        mPhotoUrl = getIntent().getStringExtra(TeacherAttendanceDetailsActivity._PHOTO_URL);
        mTeacherName = getIntent().getStringExtra(TeacherAttendanceDetailsActivity.TEACHER_NAME_);
        mTeacherSex = getIntent().getStringExtra(TeacherAttendanceDetailsActivity._SEX);
        mTeacherId = getIntent().getStringExtra(TeacherAttendanceDetailsActivity.TEACHER_ID_);
        isDetails = getIntent().getBooleanExtra(TeacherAttendanceDetailsActivity.IS_DETAILS, false);
        calendar = Calendar.getInstance();
        month = calendar.get(Calendar.MONTH) + 1;
        year = calendar.get(Calendar.YEAR);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        inputTime = getIntent().getStringExtra("TIME");
        // With no TIME extra the label shows today without padding, e.g. 2024-3-5, while
        // seleteTime keeps the padded yyyy-MM-dd form.
        if (TextUtils.isEmpty(inputTime)) {
            mSelectTimeTv.setText(year + "-" + month + "-" + day);
        } else {
            // TIME must have at least ten characters in yyyy-MM-dd order. For "2024-03-05" the
            // fields become 2024, 3 and 5, since parseInt drops the leading zero. seleteTime keeps
            // TIME exactly as given, while the label shows only its first ten characters.
            seleteTime = inputTime;
            String year = inputTime.substring(0, 4);
            String month = inputTime.substring(5, 7);
            String day = inputTime.substring(8, 10);
            inputTime = year + "-" + month + "-" + day;
            this.year = Integer.parseInt(year);
            this.month = Integer.parseInt(month);
            this.day = Integer.parseInt(day);
            mSelectTimeTv.setText(inputTime);
        }
        int _year = Calendar.getInstance().get(Calendar.YEAR);
        int _month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int _day = Calendar.getInstance().get(Calendar.DATE);
        // Compared with the current date, so the right arrow is disabled when the shown day is
        // today.
        if (year == _year && month == _month && day == _day) {
            mClickRight.setClickable(false);
            mClickRight.setImageResource(R.mipmap.ty_xyb_iconx);
        }
        mProxy = ThreadPoolProxyFactory.createNormalThreadPoolProxy();
    }

    /**
     * 点击右边查看后一天的考勤
     */
    private void clickNextDay() {
        // Moves forward one day by hand. If day passes the last day of the month, month rolls over
        // and day resets to 1; month 13 becomes January of the next year. For example, 2023-02-28
        // becomes day 29, 2023 is not a leap year, so the result is 2023-03-01. Likewise
        // 2023-12-31 becomes day 32, month 13, and so 2024-01-01.
        clickLastNum = 1;
        day = day + clickLastNum;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                if (day == 32) {
                    month = month + 1;
                    day = 1;
                    if (month == 13) {
                        month = 1;
                        year = year + 1;
                    }
                }
                break;
            case 2:
                boolean leapYear = MyDateUtils.isLeapYear(year);
                if (leapYear) {
                    if (day == 30) {
                        month = month + 1;
                        day = 1;
                        if (month == 13) {
                            month = 1;
                            year = year + 1;
                        }
                    }
                } else {
                    if (day == 29) {
                        month = month + 1;
                        day = 1;
                        if (month == 13) {
                            month = 1;
                            year = year + 1;
                        }
                    }
                }
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                if (day == 31) {
                    month = month + 1;
                    day = 1;
                    if (month == 13) {
                        month = 1;
                        year = year + 1;
                    }
                }
                break;
        }
        // Pads month and day to two digits. The four assignments overwrite one another, and the
        // last true condition wins: 2024-3-5 gives "2024-03-05", 2024-11-5 gives "2024-11-05", and
        // 2024-3-15 gives "2024-03-15".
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

        int _year = Calendar.getInstance().get(Calendar.YEAR);
        int _month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int _day = Calendar.getInstance().get(Calendar.DATE);
        // After stepping onto today, the right arrow is disabled so the user cannot move into the
        // future.
        if (year == _year && month == _month && day == _day) {
            mClickRight.setClickable(false);
            mClickRight.setImageResource(R.mipmap.ty_xyb_iconx);
        }
        requestDatas();
        mSelectTimeTv.setText(seleteTime);
    }


    /**
     * 点击左边查看前一天的考勤
     */
    private void clickPreDay() {
        // Moves back one day. When day reaches 0, month is decremented and day is set to that
        // month's last day. The flags are computed before the January check, so month 0 matches
        // none of them and day 31 of December of the previous year stands. For example, 2024-03-01
        // becomes month 2, 2024 is a leap year, so the result is 2024-02-29. Likewise 2024-01-01
        // becomes 2023-12-31.
        if (day > 0) {
            day = day - 1;
        }
        if (day == 0) {
            month = month - 1;

            mIsSingleMonth = month == 1 || month == 3 || month == 5 || month == 7
                    || month == 8 || month == 10 || month == 12;

            mIsDoubleMonth = month == 4 || month == 6 || month == 9 || month == 11;

            mIsLeapYear = month == 2;

            if (month == 0) {
                year = year - 1;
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
        // A day before one that was allowed can never be in the future, so the right arrow is
        // always enabled again here.
        mClickRight.setClickable(true);
        mClickRight.setImageResource(R.mipmap.next);
        // Moving back requests the summary header, which then chains the details for the new day.
        requestDatas();
        mSelectTimeTv.setText(seleteTime);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.leave_click_left_image:
                clickPreDay();
                break;
            case R.id.leave_click_right_image:
                clickNextDay();
                break;
        }
    }

    private void requestDatas() {
        // The day is copied before the task runs, so a later tap cannot change which day is sent
        // or how the reply is tagged.
        final String requestTime = seleteTime;
        mProxy.execute(new Runnable() {
            @Override
            public void run() {
                TeacherAttendance_CS teacherAttendanceCs = new TeacherAttendance_CS();
                teacherAttendanceCs.setSessionId(mSessionId);
                // The teacher ID comes from the intent extra if one was given, or else from the
                // logged-in user.
                teacherAttendanceCs.setTeacherId(getTeacherId());
                teacherAttendanceCs.setYearMonth(requestTime);
                String req_data = mGson.toJson(teacherAttendanceCs);
                String url = LoveBabyConfig.teacherAttendanceUrl;
                try {
                    String resp_datas = MyOkHttp.getInstance().post(url, req_data);
                    Message msg = Message.obtain();
                    msg.what = TAG;
                    // The reply travels as {requested day, raw JSON}, and the parsing happens
                    // later on the main thread.
                    msg.obj = new String[]{requestTime, resp_datas};
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    // The error is shown on the main thread through the same handler, and only if
                    // the failed day is still the one on screen, so a late failure cannot hide
                    // another day's data.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (requestTime.equals(seleteTime)) {
                                noDatasRl.setVisibility(View.VISIBLE);
                                haveDataLl.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * The second request in the chain. It is sent only after a summary reply with code "1", for
     * the day that summary was tagged with.
     */
    private void requestDatailsDatas(final String time) {
        mProxy.execute(new Runnable() {
            @Override
            public void run() {
                TeacherAttendanceDetails_CS attendanceDetailsSc = new TeacherAttendanceDetails_CS();
                attendanceDetailsSc.setSessionId(mSessionId);
                attendanceDetailsSc.setTeacherId(getTeacherId());
                attendanceDetailsSc.setDateDay(time);
                String req_datas_1 = mGson.toJson(attendanceDetailsSc);
                String url = LoveBabyConfig.teacherAttendanceDetailsUrl;
                try {
                    String resp_datas_1 = MyOkHttp.getInstance().post(url, req_datas_1);
                    // The day asked for travels with its reply, so the main thread can drop a
                    // reply for a day that is no longer on screen.
                    Message msg = Message.obtain();
                    msg.what = TAG1;
                    msg.obj = new String[]{time, resp_datas_1};
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (time.equals(seleteTime)) {
                                noDatasRl.setVisibility(View.VISIBLE);
                                haveDataLl.setVisibility(View.GONE);
                            }
                        }
                    });
                }

            }
        });
    }

    public void goBackMainThread(Message msg) {
        switch (msg.what) {
            case TAG:
                // The reply carried by the message is parsed here on the main thread, and only if
                // it is for the day now on screen. Code "1" counts as success; any other code
                // switches to the empty-data layout.
                String[] result = (String[]) msg.obj;
                if (!result[0].equals(seleteTime)) {
                    break;
                }
                TeacherAttendance_SC attendanceSc = mGson.fromJson(result[1], TeacherAttendance_SC.class);
                if ("1".equals(attendanceSc.getCode())) {
                    noDatasRl.setVisibility(View.GONE);
                    haveDataLl.setVisibility(View.VISIBLE);
                    TeacherAttendance_SC_2 sc2 = attendanceSc.getObject();
                    mList = sc2.getListAttendance();
                    setTeacherMessage(sc2);
                    // At this point seleteTime equals the tagged day, so the details are asked for
                    // that same day.
                    requestDatailsDatas(seleteTime);
                } else {
                    noDatasRl.setVisibility(View.VISIBLE);
                    haveDataLl.setVisibility(View.GONE);
                }
                break;
            case TAG1:
                // A reply for another day than the one on screen is ignored. The arrival views are
                // updated only when the response carries a mapStart.
                String[] detailsResult = (String[]) msg.obj;
                if (!detailsResult[0].equals(seleteTime)) {
                    break;
                }
                mDetailsSc = mGson.fromJson(detailsResult[1], TeacherAttendanceDetails_SC.class);
                if ("1".equals(mDetailsSc.getCode())) {
                    TeacherAttendanceDetails details = mDetailsSc.getObject();
                    mStart = details.getMapStart();
                    if (mStart != null) {
                        setToparkDetails();
                    } else {
                        toParkTv.setText("");
                        mParkTimeTv.setText("");
                        cardPhotoLl.setVisibility(View.GONE);
                    }

                } else {
                    // Non-success detail codes leave the header as it is and only show the
                    // server's message in a toast.
                    SimplexToast.show(this, mDetailsSc.getMessage());
                }
                break;
        }
    }

    /**
     * The server's name and photo URL take priority, and the intent values fill in only when the
     * server sends null. For sex the order is reversed: the intent value wins, and the server's is
     * used only when the intent has none. "0" shows the man icon; any other value, including null,
     * shows the woman icon.
     */
    private void setTeacherMessage(TeacherAttendance_SC_2 sc2) {
        String teacherName = sc2.getTeacherName();
        String sex = sc2.getSex();
        String photoUrl = sc2.getPhotoUrl();
        if (photoUrl == null) {
            photoUrl = mPhotoUrl;
        }
        MyGlide.getInstance().load(this, photoUrl, icon_cIv, R.mipmap.icon_defalt_head);
        if (teacherName == null) {
            teacherName = mTeacherName;
        }
        String teacherSex = mTeacherSex;
        if (teacherSex == null) {
            teacherSex = sex;
        }
        mNameTv.setText(teacherName);
        if ("0".equals(teacherSex)) {
            mTeacherSexTv.setImageResource(R.mipmap.man);
        } else {
            mTeacherSexTv.setImageResource(R.mipmap.woman);
        }
    }

    /**
     * Fills the arrival line from mStart, which goBackMainThread has already checked is non-null.
     */
    private void setToparkDetails() {
        String late = mStart.getLate();
        String url = mStart.getUrl();
        // late "1" marks the arrival late in opaque red. Any other value clears it.
        if (late != null) {
            if (late.equals("1")) {
                toParkTv.setText("(迟到)");
                toParkTv.setTextColor(0xffff0000);
            } else {
                toParkTv.setText("");
            }
        } else {
            toParkTv.setText("");
        }
        // A null or empty time clears the label, so a previous day's time does not linger.
        String _time = mStart.getDateDetail();
        if (_time == null || _time.equals("".trim())) {
            mParkTimeTv.setText("");
        } else {
            mParkTimeTv.setText(_time);
        }
        // The card photo area is shown only when a URL is present. Otherwise it is hidden, so the
        // previous day's photo does not stay visible.
        if (!TextUtils.isEmpty(url)) {
            MyGlide.getInstance().load(this, url, mPhotoIv, R.mipmap.pic_default);
            cardPhotoLl.setVisibility(View.VISIBLE);
        } else {
            cardPhotoLl.setVisibility(View.GONE);
        }
    }

    /**
     * The intent's teacher ID, when present, overrides the logged-in user's ID. Both request
     * builders call this on their worker threads.
     */
    private String getTeacherId() {
        String id = UserInfoHelper.getInstance().getUserId();
        if (mTeacherId != null) {
            id = mTeacherId;
        }
        return id;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes queued replies and posted error runnables, so none of them reach the views after
        // the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
