/*
 * Shows one child's arrival record for a single day and lets the teacher step back or forward a
 * day at a time. onCreate binds the views, reads the caller's extras and today's date into the
 * shared year, month and day fields, then requests the chosen day. Each request runs on a thread
 * pool and posts the raw JSON reply, tagged with a sequence number, to BabyToparkHandler;
 * goBackMainThread parses it on the main thread and fills or hides the views through
 * setStudentMessage. clickPreDay and clickNextDay change year, month and day by hand, format them
 * as yyyy-MM-dd and issue a new request.
 */
package com.torlanex.ibabyforteacher.view.babyAttendance;

import android.content.Context;
import android.content.Intent;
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
import com.torlanex.ibabyforteacher.common.utils.ImageShow;
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.ThreadPoolProxy;
import com.torlanex.ibabyforteacher.common.utils.ThreadPoolProxyFactory;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.responseVO.AttendanceDetails_CS;
import com.torlanex.ibabyforteacher.model.responseVO.AttendanceDetails_SC;
import com.torlanex.ibabyforteacher.model.responseVO.BabtAttdanceList;
import com.torlanex.ibabyforteacher.view.im.BabyDetailsActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Calendar;

public class BabyToParkDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mBack;
    private CircleImageView mBabyIcon;
    private TextView mBabyNameTv;
    private TextView mBabyClassTv;
    private ImageView mBabySexIv;
    private TextView toparkTimeTv;
    private CircleImageView mPatriarchIcon;
    private TextView mNameTv;
    private TextView mRelationTv;
    private ImageView mJsSexIv;
    private RelativeLayout mDetailsRl;
    private RelativeLayout mRlToDeatil;//宝贝
    private TextView mNumberTv;
    private TextView mSelectLeaveTimeTv;
    private ImageView mLeftSelectTime;
    private ImageView mRightSelectTime;
    // 没有数据
    private RelativeLayout noDatasRl;
    // 有数据
    private LinearLayout haveDatasLl;
    //宝贝照片
    private ImageView babyPhotoIv;
    /**
     * Extra keys read by PickupPersonDetailsActivity when the pickup row is tapped; they carry the
     * person id, a flag marking this as an arrival record, and the punching-machine text.
     */
    public static String PICK_UP_ID="pickup_message";
    public static String IS_TO_PARK="isToPark";
    public static String PUNCHING_MACHINE="pun_machine";

    private RelativeLayout babyPhotoRl;
    private RelativeLayout pickupRl;
    private ImageView mPhotoIv;
    private Context context;
    private String mPhotoUrl;
    private String babyName;
    private String mBabyName;
    private String studentId;
    private Intent mIntent;
    private String personUrl;
    private String mSex;
    private String mName;
    private String mRole;
    private String url;
    private String singInTime;
    private BabtAttdanceList.MapStartBean mapStart;
    private String mPunchingMachine;
    private View leave_b_Line;
    private View leave_p_Line;

    /**
     * Message what value for a details reply; goBackMainThread handles only case 1, which equals
     * this value.
     */
    private final int TAG = 1;
    private BabyToparkHandler mHandler = null;
    private String req_datas;
    private String resp_datas;
    private String sessionId = null;
    private Gson mGson = null;
    private String mDateTime;
    private Calendar calendar;
    private int month;
    private int year;
    private int day;
    private ThreadPoolProxy mProxy;
    private boolean mIsSingleMonth;
    private boolean mIsDoubleMonth;
    private boolean mIsLeapYear;
    private boolean mIsMonthList;
    /**
     * Days added per forward click; clickNextDay sets it to 1 each time, and its month-rollover
     * checks compare against exact values (32, 31, 30, 29) that only a step of 1 can reach.
     */
    private int clickLastNum;
    private String seleteTime;
    private String inputTime;
    private AttendanceDetails_SC mDetailsSc;
    /**
     * Counts requests issued. Each request carries its own value in arg1, so a reply is shown only
     * if no newer request has started since.
     */
    private int mRequestSeq;
    private String mPersonId;
    private String mPersonPhotoUrl;
    private String personId;
    private BabtAttdanceList mDetails;

    //宝贝去园
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_park_details);
        // initView must run before initData, because initData writes the date into
        // mSelectLeaveTimeTv and may disable mRightSelectTime.
        initView();
        initData();

        // A date passed in through the "TIME" extra is loaded first; without one, today's date
        // from mDateTime is used.
        requestDatailsDatas(TextUtils.isEmpty(seleteTime) ? mDateTime : seleteTime);
    }

    private void initData() {
        context = this;
        Intent intent = getIntent();
        singInTime = intent.getStringExtra(BabyAttendanceDetailsActivity.SINGIN_TIME);
        mPhotoUrl = intent.getStringExtra(BabyAttendanceDetailsActivity.PHOTO_URL);
        mBabyName = intent.getStringExtra(BabyAttendanceDetailsActivity.BABY_NAME_);
        studentId = intent.getStringExtra(BabyAttendanceDetailsActivity.STUDENT_ID_);

        babyName = intent.getStringExtra(BabyAttendanceMonthStatisticsActivity.BABY_NAME);
        mIsMonthList = intent.getBooleanExtra(BabyAttendanceMonthStatisticsActivity.IS_MONTH_LIST, false);
        // Today's date as yyyy-MM-dd, used for the first request when the caller passes no date.
        mDateTime = MyDateUtils.initDateFormat("yyyy-MM-dd");
        sessionId = UserInfoHelper.getInstance().getSessionId();
        // The handler, Gson and thread pool created here are all used by requestDatailsDatas, so
        // initData has to finish before the first request.
        mHandler = new BabyToparkHandler(this);
        mGson = new Gson();
        mIntent = new Intent();
        //获取当前时间
        calendar = Calendar.getInstance();
        // Calendar months run from 0, so adding 1 gives the month range 1 to 12 that the
        // day-stepping switch statements expect.
        month = calendar.get(Calendar.MONTH) + 1;//calendar.get(Calendar.MONTH)从0开始
        year = calendar.get(Calendar.YEAR);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        //传递过来的选中日期
        inputTime = getIntent().getStringExtra("TIME");
        if (!TextUtils.isEmpty(inputTime)) {

            seleteTime = inputTime;
            // Fixed offsets assume the extra starts with a yyyy-MM-dd date; anything after
            // position 10, such as a time, is dropped, and a shorter string throws
            // StringIndexOutOfBoundsException.
            String in_Year = inputTime.substring(0, 4);
            String in_Month = inputTime.substring(5, 7);
            String in_Day = inputTime.substring(8, 10);

            inputTime = in_Year + "-" + in_Month + "-" + in_Day;
            year = Integer.parseInt(in_Year);
            month = Integer.parseInt(in_Month);
            day = Integer.parseInt(in_Day);
            mSelectLeaveTimeTv.setText(inputTime);
        } else {
            mSelectLeaveTimeTv.setText(year + "-" + month + "-" + day);
        }
        int yearNow = Calendar.getInstance().get(Calendar.YEAR);
        int monthNow = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int dayNow = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        //已是今天，禁止再往后选
        if (year == yearNow && month == monthNow && day == dayNow) {
            mRightSelectTime.setClickable(false);
            mRightSelectTime.setImageResource(R.mipmap.ty_xyb_iconx);
        }

        mProxy = ThreadPoolProxyFactory.createNormalThreadPoolProxy();
    }

    private void requestDatailsDatas(final String mDateTime) {
        // The number is taken before the task is queued, so it reflects the order of clicks and
        // not the order in which worker threads finish.
        final int seq = ++mRequestSeq;
        mProxy.execute(new Runnable() {
            @Override
            public void run() {

                AttendanceDetails_CS attendanceList_cs = new AttendanceDetails_CS();
                attendanceList_cs.setSessionId(sessionId);
                attendanceList_cs.setStudentId(studentId);
                attendanceList_cs.setDateDay(mDateTime);
                // The request JSON holds the session id, the student id and the day string passed
                // in, in whichever format the caller built it.
                req_datas = mGson.toJson(attendanceList_cs);
                String url = LoveBabyConfig.attendancedaydatails;
                try {
                    // The reply travels in the message with its request number, and only the
                    // reply to the latest request is shown. On IOException a message without a
                    // reply is still sent, so the no-data view replaces the previous day's data.
                    resp_datas = MyOkHttp.getInstance().post(url, req_datas);
                    mHandler.sendMessage(mHandler.obtainMessage(TAG, seq, 0, resp_datas));
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendMessage(mHandler.obtainMessage(TAG, seq, 0, null));
                }
            }
        });
    }

    /**
     * Static, with only a weak reference to the activity, so queued messages do not keep a
     * finished activity alive; a message that arrives after the activity has been collected is
     * dropped.
     */
    private static class BabyToparkHandler extends Handler {
        WeakReference<BabyToParkDetailsActivity> act;

        public BabyToparkHandler(BabyToParkDetailsActivity activity) {
            act = new WeakReference<BabyToParkDetailsActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BabyToParkDetailsActivity feed = act.get();
            if (feed != null) {
                feed.goBackMainThread(msg);
            }

        }
    }

    private void goBackMainThread(Message msg) {
        switch (msg.what) {
            case 1:
                // A reply to an older request is ignored. For example, two quick taps on the
                // previous-day arrow send requests 2 and 3, and if reply 2 arrives last it is
                // skipped.
                if (msg.arg1 != mRequestSeq) {
                    break;
                }
                // A null obj, sent after an IOException, makes Gson return null, which leads to
                // the no-data view below.
                mDetailsSc = mGson.fromJson((String) msg.obj, AttendanceDetails_SC.class);
                // Only code "1" fills the screen; any other code shows the no-data view.
                boolean hasData = false;
                if (mDetailsSc != null && "1".equals(mDetailsSc.getCode())) {
                    mDetails = mDetailsSc.getObject();
                    if (mDetails != null) {
                        // mapStart is kept in a field because the pickup-row click reads its card
                        // id, and a null value there stops that click from opening anything.
                        mapStart = mDetails.getMapStart();

                        if (mapStart != null) {
                            personId = mapStart.getPersonId();
                            setStudentMessage(mapStart);
                            hasData = true;
                        }
                    }
                }
                noDatasRl.setVisibility(hasData ? View.GONE : View.VISIBLE);
                haveDatasLl.setVisibility(hasData ? View.VISIBLE : View.GONE);
                // The caller's sign-in time belongs to the first day loaded only.
                singInTime = null;
                break;

            default:
                break;
        }

    }

    /**
     * Copies the day's record into fields and views. Each optional part hides itself when its data
     * is empty: the pickup-person row when there is no person id, the pickup photo when personUrl
     * is empty, and the baby photo when url is empty.
     */
    private void setStudentMessage(BabtAttdanceList.MapStartBean details) {

        mPersonPhotoUrl = details.getPhotoUrl();//接人人员头像
        mPersonId = details.getPersonId();
        mSex = details.getSex();
        mName = details.getName();
        mRole = details.getRole();
        String toparkTime = details.getDateDetail();
        url = details.getUrl();

        mPunchingMachine = details.getPunchingMachine();
        personUrl = details.getPersonUrl();

        // The pickup-person row is shown only when the record has a person id; the details_rl
        // click also depends on mapStart.
        if (TextUtils.isEmpty(mPersonId)) {
            mDetailsRl.setVisibility(View.GONE);
        } else {
            mDetailsRl.setVisibility(View.VISIBLE);
        }
        MyGlide.getInstance().load(context, mPhotoUrl, mBabyIcon, R.mipmap.icon_defalt_head);
        MyGlide.getInstance().load(context, mPersonPhotoUrl, mPatriarchIcon, R.mipmap.icon_defalt_head);
        MyGlide.getInstance().load(context, url, mPhotoIv, R.mipmap.pic_default);
        // The child's name comes from a different extra key depending on whether the caller was
        // the month list.
        if (mIsMonthList) {
            mBabyNameTv.setText("宝贝:" + babyName);
        } else {
            mBabyNameTv.setText("宝贝:" + mBabyName);
        }
        mBabyClassTv.setText("班级:" + LoveBabyConfig.className);

        // A sign-in time passed by the caller takes priority over the server's dateDetail for the
        // first day loaded.
        if (singInTime!=null){
            toparkTime=singInTime;
        }
        toparkTimeTv.setText(singInTime);
        if (TextUtils.isEmpty(personUrl)) {
            pickupRl.setVisibility(View.GONE);
            leave_p_Line.setVisibility(View.GONE);
        } else {
            pickupRl.setVisibility(View.VISIBLE);
            leave_p_Line.setVisibility(View.VISIBLE);
            MyGlide.getInstance().load(context, personUrl, mPhotoIv, R.mipmap.pic_default);
        }

        if (TextUtils.isEmpty(url)) {
            babyPhotoRl.setVisibility(View.GONE);
            leave_b_Line.setVisibility(View.GONE);
        } else {
            leave_b_Line.setVisibility(View.VISIBLE);
            babyPhotoRl.setVisibility(View.VISIBLE);
            MyGlide.getInstance().load(context, url, babyPhotoIv, R.mipmap.pic_default);
        }

        // Name and relation are written when either is present; if both are null, the text from
        // the previously shown day stays.
        if (mName != null || mRole != null) {
            mNameTv.setText(mName);
            mRelationTv.setText("与宝贝关系：" + mRole);
        }
        if (mPunchingMachine != null) {
            mNumberTv.setText(mPunchingMachine);
        } else {
            mNumberTv.setText("");
        }

        // toparkTime holds the caller's sign-in time on the first load and the server's dateDetail
        // afterwards; null shows an empty label.
        if (toparkTime != null) {
            toparkTimeTv.setText(toparkTime);
        } else {
            toparkTimeTv.setText("");
        }
        // "0" picks the male icon and "1" the female one for both the child and the pickup person;
        // any other non-null code leaves the icons as they were, and null clears both.
        if (mSex != null) {
            switch (mSex) {
                case "0":
                    mBabySexIv.setImageResource(R.mipmap.man);
                    mJsSexIv.setImageResource(R.mipmap.man);
                    break;
                case "1":
                    mJsSexIv.setImageResource(R.mipmap.woman);
                    mBabySexIv.setImageResource(R.mipmap.woman);
                    break;
            }
        } else {
            mBabySexIv.setImageResource(0);
            mJsSexIv.setImageResource(0);
        }
    }

    private void initView() {

        mBack = (ImageView) findViewById(R.id.back);
        mBabyIcon = (CircleImageView) findViewById(R.id.cIv_icon);//宝贝头像
        mBabyNameTv = (TextView) findViewById(R.id.tv_baby_name);//宝贝姓名
        mBabyClassTv = (TextView) findViewById(R.id.tv_baby_class);//宝贝班级
        mBabySexIv = (ImageView) findViewById(R.id.tv_baby_sex);//宝贝性别
        toparkTimeTv = (TextView) findViewById(R.id.tv_park_time);//宝贝去园时间

        mPatriarchIcon = (CircleImageView) findViewById(R.id.cIv_icon2);
        mNameTv = (TextView) findViewById(R.id.tv_patriarch_name);
        mRelationTv = (TextView) findViewById(R.id.tv_baby_relation);
        mJsSexIv = (ImageView) findViewById(R.id.tv_baby_sex2);
        mDetailsRl = (RelativeLayout) findViewById(R.id.details_rl);
        mRlToDeatil = (RelativeLayout) findViewById(R.id.rl_to_detail);
        mNumberTv = (TextView) findViewById(R.id.tv_number);
        mSelectLeaveTimeTv = (TextView) findViewById(R.id.tv_select_leave_time);
        mLeftSelectTime = (ImageView) findViewById(R.id.leave_click_left_image);
        mRightSelectTime = (ImageView) findViewById(R.id.leave_click_right_image);
        noDatasRl = (RelativeLayout) findViewById(R.id.nodata_rl);
        haveDatasLl = (LinearLayout) findViewById(R.id.have_datas_ll);
        babyPhotoIv = (ImageView) findViewById(R.id.photo_Iv1);
        babyPhotoRl = (RelativeLayout) findViewById(R.id.baby_photo_rl);
        pickupRl = (RelativeLayout) findViewById(R.id.pickup_rl);
        // Shared by the picture loaded from url and, when present, the one from personUrl; the
        // later load in setStudentMessage decides what it shows.
        mPhotoIv = (ImageView) findViewById(R.id.photo_Iv);//离园去园接人照片
        leave_b_Line = findViewById(R.id.leave_b_line);
        leave_p_Line = findViewById(R.id.leave_p_line);


        mBack.setOnClickListener(this);
        mDetailsRl.setOnClickListener(this);
        mRlToDeatil.setOnClickListener(this);
        mLeftSelectTime.setOnClickListener(this);
        mRightSelectTime.setOnClickListener(this);
        pickupRl.setOnClickListener(this);
        mPhotoIv.setOnClickListener(this);
        babyPhotoIv.setOnClickListener(this);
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
            case R.id.rl_to_detail:
                // Opens the child's profile with the student id taken from the starting intent,
                // under the key "Id".
                mIntent = new Intent(this, BabyDetailsActivity.class);
                mIntent.putExtra("Id", studentId);
                startActivity(mIntent);
                break;
            case R.id.photo_Iv1:
                if (!TextUtils.isEmpty(url)) {
                    ImageShow.getInstance().showImg(context, url);
                }
                break;
            case R.id.photo_Iv:
                if (!TextUtils.isEmpty(personUrl)) {
                    ImageShow.getInstance().showImg(context, personUrl);
                }
                break;
            case R.id.details_rl:
                // Does nothing until a day with a mapStart record has loaded; after that,
                // mPersonId and mPunchingMachine from the latest shown record are sent.
                if (mapStart != null) {
                    mIntent.setClass(this, PickupPersonDetailsActivity.class);
                    mIntent.putExtra(PICK_UP_ID, mPersonId);
                    mIntent.putExtra(IS_TO_PARK, true);
                    mIntent.putExtra(PUNCHING_MACHINE, mPunchingMachine);
                    mIntent.putExtra("CardId", mapStart.getCardId());
                    startActivity(mIntent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops replies still queued, so goBackMainThread is not called after the activity has
        // been destroyed. A worker task that is still running can post a reply later, which the
        // handler then delivers.
        mHandler.removeCallbacksAndMessages(null);
    }

    //日历加法计算：向后一天
    private void clickNextDay() {
        //每次点击加的天数
        clickLastNum = 1;
        // Moves one day forward by hand. A day past the month's length resets to day 1 of the next
        // month, and month 13 wraps to month 1 of the next year; for example, month 12 day 31
        // becomes month 1 day 1 with the year increased by one.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = day + clickLastNum;
                //超过本月天数则进入下个月
                if (day == 32) {
                    //月数量加1
                    month = month + 1;
                    day = 1;
                    if (month == 13) {
                        month = 1;
                        //年数加1
                        year = year + 1;
                    }
                }
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                day = day + clickLastNum;
                if (day == 31) {
                    month = month + 1;
                    day = 1;
                    if (month == 13) {
                        month = 1;
                        year = year + 1;
                    }
                }
                break;
            //闰年二月29天
            case 2:
                day = day + clickLastNum;
                // February ends at day 29 in a leap year and day 28 otherwise, so the rollover
                // happens at 30 or at 29.
                boolean isLeapYear = MyDateUtils.isLeapYear(year);
                //判断是否是闰年
                if (isLeapYear) {
                    if (day == 30) {
                        month = month + 1;
                        day = 1;
                        if (month == 13) {
                            month = 1;
                            year = year + 1;
                        }
                    }
                    //平年二月28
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
        }
        // Zero-padding is chosen by overwriting: the last matching branch wins. For month 3 and
        // day 5 the string goes "Y-3-5", then "Y-03-5", then "Y-3-05", and finally "Y-03-05".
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
        int yearNow = Calendar.getInstance().get(Calendar.YEAR);
        int monthNow = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int dayNow = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        //已是今天，禁止再往后选
        if (year == yearNow && month == monthNow && day == dayNow) {
            mRightSelectTime.setClickable(false);
            mRightSelectTime.setImageResource(R.mipmap.ty_xyb_iconx);
        }
        // The request uses the zero-padded string, which is also what the date label shows.
        requestDatailsDatas(seleteTime);
        mSelectLeaveTimeTv.setText(seleteTime);
    }

    //日历减法计算：向前一天
    private void clickPreDay() {
        // Steps one day back. When day reaches 0, month drops by one and day is set to that
        // month's last day; month 0 becomes month 12 of the previous year, with day 31.
        if (day > 0) {
            day = day - 1;
        }
        if (day == 0) {
            month = month - 1;
            // These flags are worked out before month 0 is turned into 12, so for month 0 they are
            // all false and the day of 31 comes from the month == 0 branch.
            mIsSingleMonth = month == 8 || month == 10 || month == 1 || month == 3 || month == 5 || month == 7 || month == 12;
            mIsDoubleMonth = month == 4 || month == 6 || month == 9 || month == 11;
            // mIsLeapYear is true whenever the new month is February; the real leap-year test for
            // the current year comes from MyDateUtils below.
            mIsLeapYear = month == 2;
            if (month == 0) {
                //年数减1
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
            //判断二月的平年闰年
            if (mIsLeapYear) {
                boolean mLeapYear = MyDateUtils.isLeapYear(year);

                if (!mLeapYear) {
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
        // Any step back leaves the date before today, so the forward arrow is enabled again with
        // its normal icon.
        mRightSelectTime.setClickable(true);
        mRightSelectTime.setImageResource(R.mipmap.next);
        requestDatailsDatas(seleteTime);

        mSelectLeaveTimeTv.setText(seleteTime);
    }
}
