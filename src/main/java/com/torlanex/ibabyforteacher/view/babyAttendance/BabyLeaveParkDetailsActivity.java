/*
 * Shows one child's pick-up (leave-park) attendance record for a single day and lets the teacher
 * step back and forward through days. onCreate binds the views, reads the intent extras and
 * today's date into year, month and day, then requests the first day. Each request runs on a
 * pooled worker thread that posts a JSON body through MyOkHttp, parses the reply with Gson and
 * passes it to the main thread through BabyLeaveparkHandler. Each reply carries its request number
 * from mRequestSeq, so goBackMainThread applies only the reply to the latest request and fills the
 * views through setStudentMessage. The previous and next buttons edit the shared year, month and
 * day fields by hand, build a zero-padded yyyy-MM-dd string and request that day.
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
import com.google.gson.JsonSyntaxException;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.ImageShow;
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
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

/**
 * The activity is its own click listener, so onClick dispatches the seven views registered in
 * initView by their ids.
 */
public class BabyLeaveParkDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Message what code for a finished details request; goBackMainThread reacts to this code only.
     */
    private final int TAG = 1;
    private Context context;
    private ImageView mBack;
    private CircleImageView mBabyIcon, mPatriarchIcon;
    private TextView mBabyNameTv, mBabyClassTv, mNameTv, mRelationTv;
    private TextView mSelectTimeTv, mParkTime, mNumberTv;
    private ImageView mBabySexIv, mClickLeft, mClickRight, mPhotoIv, babyPhotoIv, mJsSexIv;
    private RelativeLayout personRl, babyRl, mDetailsRl, mrlDetail, noDataRl;
    private String sessionId = null;
    private Gson mGson = null;
    private String req_datas = null;
    private String resp_datas = null;
    private BabyLeaveparkHandler mHandler = null;
    private AttendanceDetails_SC mDetailsSc = null;
    /**
     * Number of the latest request. requestDatailsDatas increments it on the main thread, and each
     * reply's arg1 is compared with it so that older replies are ignored.
     */
    private int mRequestSeq;
    private BabtAttdanceList mDetails = null;
    /**
     * Pick-up record from the last successful reply. onClick needs it non-null before opening the
     * pick-up person screen, and its card id is passed along.
     */
    private BabtAttdanceList.MapEndBean mapEnd;
    /**
     * Extra key under which the pick-up person's id is sent to PickupPersonDetailsActivity.
     */
    public static String PICK_UP_LEAVE_PARK_MESSAGE = "leavepark_message";
    private String mPhotoUrl;//宝贝头像的网址
    private String mPhotoUrl1;//家长头像的网址
    private String mName;//家长姓名
    private String mBabyName;//宝贝姓名
    private String mRole;//家长角色
    private String mSex;//性别
    /**
     * Shared intent reused by the pick-up person click; the baby details click replaces it with a
     * new one.
     */
    private Intent mIntent;
    /**
     * Always set to 1 before use, so each next-day click moves forward exactly one day.
     */
    private int clickLastNum;
    private Calendar calendar;
    /**
     * Shown date with a 1-based month. The day buttons edit these three fields directly, and every
     * later request date is built from them.
     */
    private int day;
    private int month;
    private int year;
    /**
     * Holds the TIME extra and is then rewritten as year-month-day taken from its fixed character
     * positions.
     */
    private String inputTime;
    private ThreadPoolProxy mProxy;
    private String mDateTime;
    private String singInTime;
    private String personId;
    private String studentId;
    private String mPunchingMachine;
    private String personUrl;
    private String url;
    private View leave_b_Line,leave_p_Line;
    /**
     * Last requested date string. onCreate sends it instead of mDateTime only when the TIME extra
     * set it.
     */
    private String seleteTime;
    private String mPersonId;
    /**
     * Scratch flags for clickPreDay, describing the month it just stepped into: 31-day months,
     * 30-day months and February, in that order.
     */
    private boolean mIsSingleMonth;
    private boolean mIsDoubleMonth;
    private boolean mIsLeapYear;
    private LinearLayout haveDatasLl;

    //离园个人详情
    private static class BabyLeaveparkHandler extends Handler {

        /**
         * The activity is held weakly so a queued message does not keep a finished activity
         * reachable. Once the reference is cleared, the message is ignored.
         */
        WeakReference<BabyLeaveParkDetailsActivity> act;

        public BabyLeaveparkHandler(BabyLeaveParkDetailsActivity activity) {
            act = new WeakReference<BabyLeaveParkDetailsActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BabyLeaveParkDetailsActivity feed = act.get();
            if (feed != null) {
                feed.goBackMainThread(msg);
            }
        }
    }

    /**
     * Called from the handler on the main thread. It is the only caller of setStudentMessage, so
     * the shown record changes only here after a request.
     */
    private void goBackMainThread(Message msg) {
        switch (msg.what) {
            // Runs on the main thread with the reply the worker parsed. Code "1" shows the data
            // panel, and any other code shows the no-data panel.
            case TAG:
                // A reply to an older request is dropped once a newer day was requested.
                if (msg.arg1 != mRequestSeq) {
                    break;
                }
                // obj is null after a network failure, and the check below then shows the no-data
                // panel.
                mDetailsSc = (AttendanceDetails_SC) msg.obj;
                if (mDetailsSc != null && "1".equals(mDetailsSc.getCode())) {
                    noDataRl.setVisibility(View.GONE);
                    haveDatasLl.setVisibility(View.VISIBLE);
                    // When the object or its mapEnd is missing, the data panel stays visible and
                    // the views keep whatever they showed before.
                    mDetails = mDetailsSc.getObject();
                    if (mDetails != null) {//获取宝贝个人信息
                        mapEnd = mDetails.getMapEnd();
                        personId = mapEnd != null ? mapEnd.getPersonId() : null;
                        if (mapEnd != null) {
                            setStudentMessage(mapEnd);
                        }
                    }
                } else {
                    noDataRl.setVisibility(View.VISIBLE);
                    haveDatasLl.setVisibility(View.GONE);
                }
                // The caller's sign-in time belongs to the first day loaded only.
                singInTime = null;
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_park_details);
        // initView must run first because initData writes the date label and may disable the next
        // button through views found there.
        initView();
        initData();
        // seleteTime is set in initData only from the TIME extra; without it, the formatted
        // current date in mDateTime is requested.
        requestDatailsDatas(TextUtils.isEmpty(seleteTime) ? mDateTime : seleteTime);
    }

    private void initData() {
        context = this;
        Intent intent = getIntent();
        // setStudentMessage shows this instead of the record's own time, and goBackMainThread
        // clears it after the first reply.
        singInTime = intent.getStringExtra(BabyAttendanceDetailsActivity.SINGIN_TIME);
        mPhotoUrl = intent.getStringExtra(BabyAttendanceDetailsActivity.PHOTO_URL);
        mBabyName = intent.getStringExtra(BabyAttendanceDetailsActivity.BABY_NAME_);
        studentId = intent.getStringExtra(BabyAttendanceDetailsActivity.STUDENT_ID_);
        //获取登录的SessionId
        sessionId = UserInfoHelper.getInstance().getSessionId();
        mGson = new Gson();
        //初始化Handler构造方法后接上该Activity使用Android弱引用机制
        mHandler = new BabyLeaveparkHandler(this);
        // Today's date as a yyyy-MM-dd string, used as the first request date when no TIME extra
        // is given.
        mDateTime = MyDateUtils.initDateFormat("yyyy-MM-dd");
        //算出当前日期
        calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added to match the 1 to 12 months that the day
        // buttons use.
        month = calendar.get(Calendar.MONTH) + 1;
        year = calendar.get(Calendar.YEAR);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        inputTime = getIntent().getStringExtra("TIME");
        //转换时间格式
        if (!TextUtils.isEmpty(inputTime)) {
            // The raw extra is sent as the first request date. Without the extra the first
            // request asks for today, the date the label shows.
            seleteTime = inputTime;
            // Expects at least ten characters with year, month and day at positions 0-3, 5-6 and
            // 8-9. For example, 2024/03/05 gives year 2024, month 3, day 5 and the label
            // 2024-03-05. A shorter string throws StringIndexOutOfBoundsException, and non-digit
            // parts throw NumberFormatException.
            String substringYear = inputTime.substring(0, 4);
            String substringMonth = inputTime.substring(5, 7);
            String substringDay = inputTime.substring(8, 10);
            inputTime = substringYear + "-" + substringMonth + "-" + substringDay;
            year = Integer.parseInt(substringYear);
            month = Integer.parseInt(substringMonth);
            day = Integer.parseInt(substringDay);
            mSelectTimeTv.setText(inputTime);
        } else {
            // Without the extra the label is not zero-padded, for example 2024-3-5, unlike labels
            // set by the day buttons.
            mSelectTimeTv.setText(year + "-" + month + "-" + day);
        }
        //已是今天则禁用后一日按键
        int yearInt = Calendar.getInstance().get(Calendar.YEAR);
        int monthInt = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int dayInt = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // When the extra points to an earlier day, the next button stays enabled.
        if (year == yearInt && month == monthInt && day == dayInt) {
            mClickRight.setClickable(false);
            mClickRight.setImageResource(R.mipmap.ty_xyb_iconx);
        }
        mIntent = new Intent();
        //创建线程池
        mProxy = ThreadPoolProxyFactory.createNormalThreadPoolProxy();
    }

    private void initView() {
        mBack = (ImageView) findViewById(R.id.back);
        mBabyIcon = (CircleImageView) findViewById(R.id.cIv_icon);
        mBabyNameTv = (TextView) findViewById(R.id.tv_baby_name);
        mBabyClassTv = (TextView) findViewById(R.id.tv_baby_class);
        mBabySexIv = (ImageView) findViewById(R.id.tv_baby_sex);
        mJsSexIv = (ImageView) findViewById(R.id.tv_baby_sex2);
        mPatriarchIcon = (CircleImageView) findViewById(R.id.cIv_icon2);
        mNameTv = (TextView) findViewById(R.id.tv_patriarch_name);
        mRelationTv = (TextView) findViewById(R.id.tv_baby_relation);
        mDetailsRl = (RelativeLayout) findViewById(R.id.leave_details_rl);
        mrlDetail = (RelativeLayout) findViewById(R.id.rl_to_detail);
        mClickLeft = (ImageView) findViewById(R.id.leave_click_left_image);
        mClickRight = (ImageView) findViewById(R.id.leave_click_right_image);
        mSelectTimeTv = (TextView) findViewById(R.id.tv_select_leave_time);
        mParkTime = (TextView) findViewById(R.id.tv_park_time);
        babyRl = (RelativeLayout) findViewById(R.id.baby_photo);
        babyPhotoIv = (ImageView) findViewById(R.id.photo_Iv1);
        leave_b_Line = findViewById(R.id.leave_b_line);
        leave_p_Line = findViewById(R.id.leave_p_line);
        mPhotoIv = (ImageView) findViewById(R.id.photo_Iv);
        mNumberTv = (TextView) findViewById(R.id.tv_number);
        personRl = (RelativeLayout) findViewById(R.id.person_rl);
        noDataRl = (RelativeLayout) findViewById(R.id.nodata_rl);
        haveDatasLl = (LinearLayout) findViewById(R.id.have_datas_ll);
        mBack.setOnClickListener(this);
        mClickLeft.setOnClickListener(this);
        mClickRight.setOnClickListener(this);
        mDetailsRl.setOnClickListener(this);
        mrlDetail.setOnClickListener(this);
        mPhotoIv.setOnClickListener(this);
        babyPhotoIv.setOnClickListener(this);
    }

    //请求离园的详情
    private void requestDatailsDatas(final String time) {
        // seq is taken on the main thread before the task is queued, so each call gets a new,
        // larger number, which travels back in the reply's arg1.
        final int seq = ++mRequestSeq;
        //子线程向服务器请求数据
        mProxy.execute(new Runnable() {
            @Override
            public void run() {
                // The request body holds the session id, student id and the date string exactly as
                // it was passed in.
                AttendanceDetails_CS attendanceDetailsSc = new AttendanceDetails_CS();
                attendanceDetailsSc.setSessionId(sessionId);
                attendanceDetailsSc.setStudentId(studentId);
                attendanceDetailsSc.setDateDay(time);
                //将对象转成json
                req_datas = mGson.toJson(attendanceDetailsSc);
                //不记录含SessionId的请求内容
                MyUtils.LogTrace("==宝贝出勤的离园详情请求==" + time);
                // Endpoint for one day's attendance details of one student.
                String url = LoveBabyConfig.attendancedaydatails;
                try {
                    // The parsed reply travels in the message with its request number. On
                    // IOException a message without a reply is still sent, so the screen shows the
                    // no-data panel instead of the previous day's data.
                    resp_datas = MyOkHttp.getInstance().post(url, req_datas);
                    MyUtils.LogTrace("==宝贝出勤的离园详情返回==" + resp_datas);
                    //使用handler发消息传达子线程获取到的数据
                    mHandler.sendMessage(mHandler.obtainMessage(TAG, seq, 0, mGson.fromJson(resp_datas, AttendanceDetails_SC.class)));
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendMessage(mHandler.obtainMessage(TAG, seq, 0, null));
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Copies the pick-up record into fields and views. The child's name and avatar come from the
     * intent extras; the class name comes from LoveBabyConfig; everything else comes from the
     * record.
     */
    private void setStudentMessage(BabtAttdanceList.MapEndBean mapEnd) {
        mPhotoUrl1 = mapEnd.getPhotoUrl();
        mPersonId = mapEnd.getPersonId();
        mSex = mapEnd.getSex();
        mName = mapEnd.getName();
        mRole = mapEnd.getRole();
        String toparkTime = mapEnd.getDateDetail();
        url = mapEnd.getUrl();
        mPunchingMachine = mapEnd.getPunchingMachine();
        personUrl = mapEnd.getPersonUrl();
        //如果为true则隐藏进入详情页按钮
        if (TextUtils.isEmpty(mPersonId)) {
            mDetailsRl.setVisibility(View.GONE);//如果接人人为空则隐藏详情
        } else {
            mDetailsRl.setVisibility(View.VISIBLE);
        }
        //为空隐藏接人人照片部分
        if (TextUtils.isEmpty(personUrl)) {
            leave_p_Line.setVisibility(View.GONE);
            personRl.setVisibility(View.GONE);
        } else {
            personRl.setVisibility(View.VISIBLE);
            leave_p_Line.setVisibility(View.VISIBLE);
            MyGlide.getInstance().load(context, personUrl, mPhotoIv, R.mipmap.pic_default);
        }
        // The url photo section and its divider follow the same rule: hidden when url is empty,
        // otherwise loaded with a default image.
        if (TextUtils.isEmpty(url)) {
            leave_b_Line.setVisibility(View.GONE);
            babyRl.setVisibility(View.GONE);
        } else {
            leave_b_Line.setVisibility(View.VISIBLE);
            babyRl.setVisibility(View.VISIBLE);
            MyGlide.getInstance().load(context, url, babyPhotoIv, R.mipmap.pic_default);
        }
        //宝贝头像
        MyGlide.getInstance().load(context, mPhotoUrl, mBabyIcon, R.mipmap.icon_defalt_head);
        //家长头像
        MyGlide.getInstance().load(context, mPhotoUrl1, mPatriarchIcon, R.mipmap.icon_defalt_head);
        //宝贝
        mBabyNameTv.setText("宝贝:" + mBabyName);
        //班级
        mBabyClassTv.setText("班级:" + LoveBabyConfig.className);
        //有传入的签到时间则优先显示
        if (singInTime != null) {
            toparkTime = singInTime;
        }
        // When both name and role are null, the name and relation views keep their earlier text.
        if (mName != null || mRole != null) {
            //接人人姓名
            mNameTv.setText(mName);
            //与宝贝关系
            mRelationTv.setText("与宝贝关系：" + mRole);
        }
        // A null machine value clears the number view so a previous day's value does not remain.
        if (mPunchingMachine != null) {
            mNumberTv.setText(mPunchingMachine);
        } else {
            mNumberTv.setText("");
        }
        if (!TextUtils.isEmpty(toparkTime)) {
            //刷卡时间
            mParkTime.setText(toparkTime);
        } else {
            mParkTime.setText("");
        }
        // One sex value sets both icons. "0" and "1" choose the man and woman images, any other
        // value leaves the icons unchanged, and null clears them with resource 0.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.leave_click_left_image://前一日
                clickPreDay();
                break;
            case R.id.leave_click_right_image://后一日
                clickNextDay();
                break;
            case R.id.rl_to_detail://进入宝贝详情
                // A new intent is built here and replaces the shared one.
                mIntent = new Intent(this, BabyDetailsActivity.class);
                mIntent.putExtra("Id", studentId);
                startActivity(mIntent);
                break;
            case R.id.leave_details_rl://接人人详情
                if (mapEnd != null) {
                    // Reuses mIntent and retargets it with setClass. Any extras already on it,
                    // such as Id after a baby details click, are sent as well.
                    mIntent.setClass(this, PickupPersonDetailsActivity.class);
                    mIntent.putExtra(PICK_UP_LEAVE_PARK_MESSAGE, mPersonId);
                    mIntent.putExtra("CardId", mapEnd.getCardId());
                    startActivity(mIntent);
                }
                break;
            case R.id.photo_Iv1:
                // Opens the full image only when the section has a URL; the same check applies to
                // the person photo below.
                if (!TextUtils.isEmpty(url)) {
                    ImageShow.getInstance().showImg(context, url);
                }
                break;
            case R.id.photo_Iv:
                if (!TextUtils.isEmpty(personUrl)) {
                    ImageShow.getInstance().showImg(context, personUrl);
                }
                break;
        }
    }

    /**
     * 点击显示后一日
     */
    private void clickNextDay() {
        clickLastNum = 1;
        // Adds one day, then rolls over only when the day passes the month's last day. For
        // example, 2023-02-28 in a non-leap year gives day 29, which becomes 2023-03-01;
        // 2023-12-31 gives day 32, then month 13, which becomes 2024-01-01.
        day += clickLastNum;
        switch (month) {
            case 1:
                if (day == 32) {
                    month++;
                    day = 1;
                    // month can reach 13 only in the December case; in the other months this check
                    // never fires.
                    if (month == 13) {
                        month = 1;
                        year++;
                    }
                }
                break;
            case 2:
                // February's limit depends on MyDateUtils.isLeapYear: day 30 rolls over when it
                // reports a leap year, and day 29 rolls over otherwise.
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
            case 3:
                if (day == 32) {
                    month++;
                    day = 1;
                    if (month == 13) {
                        month = 1;
                        year++;
                    }
                }
                break;
            case 4:
                if (day == 31) {
                    month++;
                    day = 1;
                    if (month == 13) {
                        month = 1;
                        year++;
                    }
                }
                break;
            case 5:
                if (day == 32) {
                    month++;
                    day = 1;
                    if (month == 13) {
                        month = 1;
                        year++;
                    }
                }
                break;
            case 6:
                if (day == 31) {
                    month++;
                    day = 1;
                    if (month == 13) {
                        month = 1;
                        year++;
                    }
                }
                break;
            case 7:
                if (day == 32) {
                    month++;
                    day = 1;
                    if (month == 13) {
                        month = 1;
                        year++;
                    }
                }
                break;
            case 8:
                if (day == 32) {
                    month++;
                    day = 1;
                    if (month == 13) {
                        month = 1;
                        year++;
                    }
                }
                break;
            case 9:
                if (day == 31) {
                    month++;
                    day = 1;
                    if (month == 13) {
                        month = 1;
                        year++;
                    }
                }
                break;
            case 10:
                if (day == 32) {
                    month++;
                    day = 1;
                    if (month == 13) {
                        month = 1;
                        year++;
                    }
                }
                break;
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
        }
        // Zero-pads month and day to two digits. Each later check overrides the earlier ones, and
        // the last covers both, so 2024, 3, 5 gives 2024-03-05 and 2024, 11, 5 gives 2024-11-05.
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
        //已是今天则禁用后一日按键
        int yearInt = Calendar.getInstance().get(Calendar.YEAR);
        int monthInt = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int dayInt = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Once the shown date reaches today, the next button is disabled and its icon swapped;
        // only clickPreDay enables it again.
        if (year == yearInt && month == monthInt && day == dayInt) {
            mClickRight.setClickable(false);
            mClickRight.setImageResource(R.mipmap.ty_xyb_iconx);
        }
        //重新请求一次数据
        requestDatailsDatas(seleteTime);
        mSelectTimeTv.setText(seleteTime);
    }

    private void clickPreDay() {
        //显示前一日
        if (day > 0) {
            day = --day;
        }
        if (day == 0) {
            month = --month;
            // The flags describe the month just stepped into. For example, from 2024-03-01 the
            // month becomes 2, the February flag is set, and the day becomes 29 when
            // MyDateUtils.isLeapYear(2024) reports a leap year.
            mIsSingleMonth = month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12;
            mIsDoubleMonth = month == 4 || month == 6 || month == 9 || month == 11;
            mIsLeapYear = month == 2;
            // Stepping back from January leaves month 0 with no flag set, so the date wraps here
            // to December 31 of the year before; for example, 2024-01-01 becomes 2023-12-31.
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
        // Any earlier day lies before today, so the next button is enabled again with its normal
        // icon.
        mClickRight.setClickable(true);
        mClickRight.setImageResource(R.mipmap.next);
        // Like clickNextDay, this requests the new day before updating the label.
        requestDatailsDatas(seleteTime);
        mSelectTimeTv.setText(seleteTime);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //移除所有消息，防止销毁后仍回调而产生内存泄漏
        mHandler.removeCallbacksAndMessages(null);
    }
}
