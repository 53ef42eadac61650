/*
 * Shows one row per teacher with monthly attendance, absence, late, early-leave and leave counts
 * for a chosen year-month, starting from the "year" and "month" intent extras. The arrow buttons
 * move the selected month back or forward; forward stops at the device's current month.
 * requestData posts the month's request and parses the reply on a pool thread, then sends the
 * result with its month to a handler that calls goBackMainThread on the main thread.
 * goBackMainThread drops replies for a month no longer selected and rebuilds the rows. Tapping a
 * row opens the detail screen for that teacher and month.
 */
package com.torlanex.ibabyforteacher.view.teacherAttendance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.ThreadPoolProxy;
import com.torlanex.ibabyforteacher.common.utils.ThreadPoolProxyFactory;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.TeacherAttendance_Month_CS;
import com.torlanex.ibabyforteacher.model.responseVO.TeacherAttendance_Month_SC;
import com.torlanex.ibabyforteacher.model.responseVO.TeacherAttendance_Month_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.TeachetMonthList;
import com.torlanex.ibabyforteacher.view.MyPullRefreshScrollviewInterface;
import com.torlanex.ibabyforteacher.view.myView.MyDefaultView;
import com.torlanex.ibabyforteacher.view.myView.MyPullRefreshScrollview;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;

/**
 * 描   述：老师端教师月统计
 */
public class TeacherMonthStatisticsActivity extends AppCompatActivity implements View.OnClickListener, MyPullRefreshScrollviewInterface {

    private ImageView mBack;
    private ImageView mClickLeftTv;
    private ImageView mClickRigthTv;
    private TextView mSelectLeaveTimeTv;
    private TextView classNameTv;

    /**
     * Intent extra key under which the tapped row's teacher id is passed to
     * TeacherAttendanceDetailsActivity.
     */
    public static String TEACHER_ID = "teacherId";
    public static String PHOTO_URL = "photo_url";
    public static String _TEACHER_NAME = "tacherName";

    private PullToRefreshScrollView pullToRefreshScrollView = null;
    private LinearLayout mLayout_Container = null;
    private View mItem_list_item = null;
    private LayoutInflater mInflater = null;
    private ThreadPoolProxy mProxy;
    private TeacherMonthStaticstHandler mHandler = null;
    /**
     * Step sizes for the month arrows; each click sets them to 1, so every click moves exactly one
     * month.
     */
    private int clickLastNum, clickNextNum;
    private String lastTime;
    private List<TeachetMonthList> list;
    private String sessionId = null;
    private Gson mGson = null;
    private TeacherAttendance_Month_SC_2 sc2;
    private String req_data;
    private String resp_datas;
    private int pageSize;
    private String startRefreshTime;
    private int insert_start;
    private FrameLayout containerView;
    private MyDefaultView mdv;
    private Intent mIntent;
    /**
     * Selected month as sent to the server and compared against replies, always zero-padded, e.g.
     * month 3 gives the year followed by "-03", month 11 the year followed by "-11".
     */
    private String seleteTime;
    /**
     * Message.what value for a parsed month reply; goBackMainThread handles no other value.
     */
    private final int TAG = 1;
    private String mYearMonth;
    private int year;
    private int month;
    /**
     * Read once in initDatas; clickNextMonth compares against its year and month when deciding
     * whether forward moves are allowed.
     */
    private Calendar calendar;
    private int yearInt;
    private int monthInt;


    /**
     * The views and the handler must exist before initDatas writes the title, and the session id
     * and thread pool must be set before requestData loads the first month.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_month_statistics);

        initView();
        initDatas();

        requestData();
    }

    private void initView() {
        mBack = (ImageView) findViewById(R.id.back);
        mClickLeftTv = (ImageView) findViewById(R.id.leave_click_left_image);
        mClickRigthTv = (ImageView) findViewById(R.id.leave_click_right_image);
        mSelectLeaveTimeTv = (TextView) findViewById(R.id.tv_select_leave_time);
        classNameTv = (TextView)findViewById(R.id.tv_class);

        // The handler is created on the main thread, so its messages and posted runnables run
        // there.
        mHandler = new TeacherMonthStaticstHandler(this);
        mdv = new MyDefaultView(this);

        mLayout_Container = (LinearLayout) findViewById(R.id.sub_root_container);
        mInflater = LayoutInflater.from(this);
        containerView = (FrameLayout) findViewById(R.id.container);
        pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        // Registers this activity for pull-to-refresh callbacks; doInBackground and onPostExecute
        // below are those callbacks.
        MyPullRefreshScrollview mprs = new MyPullRefreshScrollview(this, pullToRefreshScrollView);
        mprs.registerInterface(this);

        mBack.setOnClickListener(this);
        mClickLeftTv.setOnClickListener(this);
        mClickRigthTv.setOnClickListener(this);
        mSelectLeaveTimeTv.setOnClickListener(this);
    }

    private void initDatas() {
        // Missing extras default to 0, and that value is then used as the selected year or month.
        yearInt = getIntent().getIntExtra("year",0);
        monthInt = getIntent().getIntExtra("month", 0);
        calendar = Calendar.getInstance();
        //获取当前月份
        month = calendar.get(calendar.MONTH) + 1;
        year = calendar.get(Calendar.YEAR);
        mSelectLeaveTimeTv.setText(yearInt + "年" + monthInt + "月");
        // When the screen opens on the device's current month, the forward arrow is disabled and
        // shows a different image.
        if(yearInt == year && month == monthInt){
            mClickRigthTv.setClickable(false);
            mClickRigthTv.setImageResource(R.mipmap.ty_xyb_x);
        }
        mGson = new Gson();
        seleteTime = yearInt + "-" + monthInt;
        if(monthInt < 10){
            seleteTime = yearInt + "-0" + monthInt;
        }
        sessionId = UserInfoHelper.getInstance().getSessionId();
        mIntent = new Intent();
        mProxy = ThreadPoolProxyFactory.createNormalThreadPoolProxy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.leave_click_left_image:
                //点击之前月份，向前一个月
                clickPreMonth();
                break;
            case R.id.leave_click_right_image:
                //点击之后月份，向后一个月
                clickNextMonth();
                break;
        }
    }

    /**
     * 数据进行初次删除并更新，也可进行线程的hadler的回调
     *
     * @param msg
     */
    private void goBackMainThread(Message msg) {
        switch (msg.what) {
            case TAG:
                // Set on the pool thread in requestData; with a non-null message from there, this
                // cast always matches.
                TeacherAttendance_Month_SC month_sc = (TeacherAttendance_Month_SC) msg.obj;
                // A response for a month other than the one currently selected is ignored.
                if (!seleteTime.equals(msg.getData().getString("time"))) {
                    break;
                }
                // Code 1 shows the rows. For any other code the old rows are cleared and the
                // default view is refreshed with that code.
                if (month_sc.getCode() == 1) {
                    sc2 = month_sc.getObject();
                    list = sc2.getMonthList();
                    // Passes the code and row count to the default view; rows are rebuilt only
                    // when it returns true, otherwise the old rows are removed.
                    Boolean bol = mdv.refresh(containerView, month_sc.getCode(), list.size());
                    MyUtils.LogTrace("bol==="+bol);
                    if (bol) {
                        updateView();
                    } else {
                        mLayout_Container.removeAllViews();
                        lastTime = startRefreshTime;
                    }
                } else {
                    mLayout_Container.removeAllViews();
                    mdv.refresh(containerView, month_sc.getCode(), 0);
                }
                break;

        }
    }

    /**
     * 更新视图
     */
    private void updateView() {
        // Records startRefreshTime, the moment the latest request began, as the time of the last
        // shown data.
        insert_start = pageSize;
        lastTime = startRefreshTime;
        // Clearing first keeps each rebuild from stacking on top of the previous month's rows.
        mLayout_Container.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            addItemView(i);
        }
    }

    /**
     * 插入进view
     *
     * @param start
     */
    private void insertView(int start, int end) {
        // Adds rows for indexes start up to but not including end, keeping earlier rows in place.
        for (int i = start; i < end; i++) {
            addItemView(i);
        }
    }

    /**
     * 相应id的list
     *
     * @param item_id
     */
    private void addItemView(final int item_id) {
        // Each row is a fresh inflation with no parent, so adding it to the container is what
        // gives it layout params.
        mItem_list_item = mInflater.inflate(R.layout.item_attendance_list, null);
        //头像
        CircleImageView icon_cIv = (CircleImageView) mItem_list_item.findViewById(R.id.cIv_icon);
        //姓名
        TextView nameTv = (TextView) mItem_list_item.findViewById(R.id.tv_name);
        //出勤次数
        TextView attendanceTv = (TextView) mItem_list_item.findViewById(R.id.tv_attendance);
        //缺勤次数
        TextView absTv = (TextView) mItem_list_item.findViewById(R.id.tv_abs1);
        //迟到次数
        TextView lateTv = (TextView) mItem_list_item.findViewById(R.id.tv_late1);
        //早退次数
        TextView leaveEarlyTv = (TextView) mItem_list_item.findViewById(R.id.tv_leave);
        //请假次数
        TextView isLeaveTv = (TextView) mItem_list_item.findViewById(R.id.tv_leave1);



        mLayout_Container.addView(mItem_list_item);
        final String photoUrl = list.get(item_id).getPhotoUrl();
        String name = list.get(item_id).getTeacherName();
        float attendanceDays = list.get(item_id).getAttendanceDays();
        float absenceDays = list.get(item_id).getAbsenceDays();
        int late = list.get(item_id).getLate();
        int leaveEarly = list.get(item_id).getLeaveEarly();
        int isLeave = list.get(item_id).getIsLeave();

        // The listener reads list and item_id when tapped, so it shows the entry at that index in
        // whichever list is current at tap time.
        mItem_list_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String teacherId = list.get(item_id).getTeacherId();
                // One Intent instance is reused for every tap; each tap overwrites the same three
                // extras before starting the activity.
                mIntent.setClass(TeacherMonthStatisticsActivity.this, TeacherAttendanceDetailsActivity.class);
                mIntent.putExtra(TEACHER_ID, teacherId);
                mIntent.putExtra("TIME_", seleteTime);
                mIntent.putExtra("isMonthList", true);
                startActivity(mIntent);
            }
        });
        nameTv.setText(name);
        // String concatenation prints the float counts with a decimal part, e.g. 3 shows as "3.0"
        // and 3.5 as "3.5".
        attendanceTv.setText("" + attendanceDays + "");
        absTv.setText("" +absenceDays +"");
        lateTv.setText("" + late +"");
        leaveEarlyTv.setText(""+ leaveEarly +"");
        isLeaveTv.setText(""+ isLeave +"");
        // Loads the teacher's photo into the round image, using the default head image as the
        // placeholder.
        MyGlide.getInstance().load(this, photoUrl, icon_cIv, R.mipmap.icon_defalt_head);
    }

    /**
     * 请求数据
     */
    private void requestData() {
        // This runs on a pool thread. The response is parsed here, and only the parsed object and
        // the requested month are posted to the main thread through mHandler.
        final String requestTime = seleteTime;
        mProxy.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the pool thread, so startRefreshTime is written here and read later on
                // the main thread when rows are shown.
                String currentTime = MyDateUtils.getCurrentTime();
                startRefreshTime = currentTime;

                TeacherAttendance_Month_CS attendanceMonthCs = new TeacherAttendance_Month_CS();
                attendanceMonthCs.setSessionId(sessionId);
                attendanceMonthCs.setYearMonth(requestTime);
                attendanceMonthCs.setSchoolId(UserInfoHelper.getInstance().getShoolId());
                // The request body carries the session id, school id and the captured month, not
                // the current value of seleteTime.
                String reqData = mGson.toJson(attendanceMonthCs);
                req_data = reqData;

                // 请求体含有sessionId，只记录所查询的月份
                MyUtils.LogTrace("请求列表的数据====" + requestTime);
                try {
                    String url = LoveBabyConfig.TeacherMonthStatisticsUrl;
                    String respData = MyOkHttp.getInstance().post(url, reqData);
                    resp_datas = respData;
                    MyUtils.LogTrace("返回的数据列表===" + respData);
                    TeacherAttendance_Month_SC month_sc = mGson.fromJson(respData, TeacherAttendance_Month_SC.class);
                    Message obtain = Message.obtain();
                    obtain.what = TAG;
                    obtain.obj = month_sc;
                    // Tagging the message with the requested month lets goBackMainThread discard a
                    // reply that arrives after the user has moved to another month.
                    Bundle data = new Bundle();
                    data.putString("time", requestTime);
                    obtain.setData(data);
                    mHandler.sendMessage(obtain);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Posting to mHandler moves the cleanup and toast onto the main thread, where
                    // views may be changed.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (requestTime.equals(seleteTime)) {
                                mLayout_Container.removeAllViews();
                                SimplexToast.show(TeacherMonthStatisticsActivity.this, "网络异常，请稍后重试");
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 点击向后一个月
     */
    private void clickNextMonth() {
//        根据当前数据和设备时间的关系，判断是否继续向前或向后走下一个月
        if(yearInt < calendar.get(Calendar.YEAR)){
            // Any month of an earlier year may be advanced; moving past month 12 wraps to month 1
            // of the next year, e.g. 12 becomes 13, then 1 with the year raised by one.
            clickLastNum = 1;
            monthInt += clickLastNum;
            if(monthInt == 13){
                monthInt = 1;
                yearInt++;
            }
            mSelectLeaveTimeTv.setText(yearInt + "年" + monthInt + "月");
        }else if (yearInt == calendar.get(Calendar.YEAR)){
            // In the current year, advancing is refused at or beyond the device's month, so
            // monthInt can reach that month but never 13 here.
            if(monthInt >= calendar.get(calendar.MONTH) + 1){
                SimplexToast.show(this, "下个月还没来临哦！~");
                return;
            }else{
                clickLastNum = 1;
                monthInt += clickLastNum;
            }
            mSelectLeaveTimeTv.setText(yearInt + "年" + monthInt + "月");
        }

        // Reads a fresh Calendar rather than the one from initDatas, so a month boundary passed
        // while the screen was open is taken into account.
        int yearInt1 = Calendar.getInstance().get(Calendar.YEAR);
        int monthInt1 = Calendar.getInstance().get(Calendar.MONTH)+ 1;

        // Landing on the current month disables the forward arrow again and swaps its image.
        if(yearInt1 == yearInt && monthInt1 == monthInt){
            mClickRigthTv.setClickable(false);
            mClickRigthTv.setImageResource(R.mipmap.ty_xyb_x);
        }

        if(monthInt < 10 ){
            seleteTime = yearInt + "-0" + monthInt;
        }else{
            seleteTime = yearInt + "-" + monthInt;
        }
        requestData();//月份被选择之后，请求一次数据
    }

    /**
     * 点击向前一个月
     */
    private void clickPreMonth() {
        // Going back is never limited. Month 1 becomes 0, which is turned into month 12 of the
        // year before.
        clickNextNum = 1;
        monthInt -= clickNextNum;
        if(monthInt  == 0){
            yearInt -= 1;
            monthInt  = 12;
            clickNextNum = 0;
        }
        if(monthInt < 10){
            seleteTime = yearInt + "-0" + monthInt;
        }else{
            seleteTime = yearInt + "-" + monthInt;
        }
        // After any backward step the selection is before the current month, so the forward arrow
        // is enabled again with its normal image.
        mClickRigthTv.setClickable(true);
        mClickRigthTv.setImageResource(R.mipmap.ty_y_b2x);
        // The request captures seleteTime, which is already updated above, so it asks for the new
        // month even though the title is set afterwards.
        requestData();// 更改月份时，请求一次数据
        mSelectLeaveTimeTv.setText(yearInt + "年" + monthInt + "月");
    }



    /**
     * Pull-to-refresh callback; it returns null, so no data is loaded through that path.
     */
    @Override
    public List doInBackground(int type) {
        return null;
    }

    /**
     * Pull-to-refresh completion callback; it does nothing here.
     */
    @Override
    public void onPostExecute(String result, int type) {

    }

    /**
     * Static, so it holds no implicit reference to the activity; queued messages keep only the
     * weak reference below.
     */
    private static class TeacherMonthStaticstHandler extends Handler {
        WeakReference<TeacherMonthStatisticsActivity> act;

        public TeacherMonthStaticstHandler(TeacherMonthStatisticsActivity activity) {
            act = new WeakReference<TeacherMonthStatisticsActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has already been collected, the message is dropped without touching
            // any views.
            TeacherMonthStatisticsActivity feed = act.get();
            if (feed != null) {
                feed.goBackMainThread(msg);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes queued month replies and the posted network-error runnables, so none reach the
        // views after destruction.
        mHandler.removeCallbacksAndMessages(null);
    }
}
