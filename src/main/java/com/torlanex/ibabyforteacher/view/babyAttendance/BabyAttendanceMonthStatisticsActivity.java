/*
 * Shows a per-student monthly attendance summary for one class and lets the user step between
 * months and switch class. onCreate wires the views, reads the year, month and class from the
 * launching intent, then posts a request on a thread pool. The reply comes back through a
 * weak-reference Handler to goBackMainThread, which parses it with Gson and rebuilds the list
 * rows. The selected month is kept in yearInt, monthInt and the padded "year-month" string
 * seleteTime, and the arrow handlers keep these in step before each request. Tapping a row opens
 * BabyAttendanceDetailsActivity with that student's data and the current month and class.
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
import com.torlanex.ibabyforteacher.model.ClassPageInfo;
import com.torlanex.ibabyforteacher.model.MyInstance;
import com.torlanex.ibabyforteacher.model.requestVO.BabyAttendance_Month_CS;
import com.torlanex.ibabyforteacher.model.responseVO.BabyAttendance_Month_SC;
import com.torlanex.ibabyforteacher.model.responseVO.BabyAttendance_Month_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.BabyAttendance_Month_SC_3;
import com.torlanex.ibabyforteacher.view.MyPullRefreshScrollviewInterface;
import com.torlanex.ibabyforteacher.view.myView.MyDefaultView;
import com.torlanex.ibabyforteacher.view.myView.MyPullRefreshScrollview;
import com.torlanex.ibabyforteacher.view.schoolIntrudution.TeacherSelectClassActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;

/**
 * 月统计
 */
public class BabyAttendanceMonthStatisticsActivity  extends AppCompatActivity implements View.OnClickListener,MyPullRefreshScrollviewInterface {

    /**
     * Extra keys used when a row click starts the details screen; the class id, class name, year,
     * month and time extras there use literal keys instead.
     */
    public static String BABY_PHOTO_URL="baby_photoUrl";
    public static String BABY_NAME="baby_name";
    public static String CLASS_NAME="_className";
    public static String STUDENT_ID="studentId";
    public static String IS_MONTH_LIST="isMonthList";

    private Context mContext;
    private PullToRefreshScrollView pullToRefreshScrollView=null;//下拉刷新
    private LinearLayout mLayout_Container = null;
    private View mItem_head,mItem_list_item=null;
    private LayoutInflater mInflater=null;
    private BabyMonthStatisticsHandler mHandler=null;
    private String sessionId=null;
    private ThreadPoolProxy mProxy;
    private  String req_data;			//请求的数据
    private  String resp_datas; 			//返回的数据
    private Gson mGson = null;
    /**
     * Incremented on the main thread by requestData and compared in goBackMainThread. For example,
     * a class switch (seq 2) followed quickly by an arrow click (seq 3) leaves mRequestSeq at 3,
     * so the reply tagged 2 is dropped whenever it arrives.
     */
    private int mRequestSeq;			//最近一次请求的序号

    private FrameLayout containerView;
    private int pageSize;
    private MyDefaultView mdv;
    private int  insert_start;

    //返回Handler标记信息
    private final int TAG=1;
    private BabyAttendance_Month_SC babyAttendance_month_sc;
    private BabyAttendance_Month_SC_2  mMonth_sc_2;
    private List<BabyAttendance_Month_SC_3> mMonthList ;
    private String startRefreshTime;
    private String lastTime;				//最后更新的时间
    private String values="";
    private ImageView mBack;
    //班级名字textview
    private TextView classNameTv;
    private String classId=null;
    private ClassPageInfo classPageInfo;
    private String className=null;
    //时间
    private String mYearMonth=null;
    private TextView mSelectLeaveTimeTv;//时间段
    private ImageView mClickLeftTv,mClickRigthTv;//时间段左右点击事件
    private String seleteTime;
    private Intent intent,mIntent;
    private String mStudentId;
    /**
     * yearInt and monthInt hold the selected month, with monthInt in 1 to 12. year and month hold
     * the current date as read once in initDatas. clickLastNum and clickNextNum are the step
     * sizes, which the arrows set to 1.
     */
    private int yearInt,monthInt,year,month,clickLastNum,clickNextNum;
    private Calendar calendar;

    /**
     * 异步返回信息在主线程执行.
     *
     * @param msg	Handler传递信息
     */
    private void goBackMainThread(Message msg) {
        switch (msg.what) {
            case TAG:
                if (msg.arg1 != mRequestSeq) {
                    break;
                }
                resp_datas = (String) msg.obj;
                // If code is not "1", or the object or its month list is null, nothing on screen
                // changes and the old rows stay.
                babyAttendance_month_sc=mGson.fromJson(resp_datas,BabyAttendance_Month_SC.class);
                if(babyAttendance_month_sc.getCode().equals("1")){
                    mMonth_sc_2=babyAttendance_month_sc.getObject();
                    if(mMonth_sc_2 !=null){
                        mMonthList = mMonth_sc_2.getMonthList();
                        if(mMonthList !=null){
                            // mdv gets the container, the code (always 1 on this path) and the row
                            // count. Its boolean decides whether rows are drawn or the list is
                            // cleared.
                            Boolean bol = mdv.refresh(containerView, Integer.parseInt(babyAttendance_month_sc.getCode()), mMonthList.size());
                            MyUtils.LogTrace("bol==="+bol);
                            if ( bol) {//刷新成功后显示数据
                                updateView();
                            }else {
                                mLayout_Container.removeAllViews();
                                // An empty or rejected result still advances lastTime, just as a
                                // drawn result does in updateView.
                                lastTime = startRefreshTime ;
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_affairs);
        // initView must run first, because initDatas writes to mSelectLeaveTimeTv, mClickRigthTv
        // and, through updataClassName, classNameTv.
        initView();
        initDatas();
        // Runs last because the request needs mProxy, mGson, sessionId, classId and seleteTime,
        // all of which initDatas sets.
        requestData();
    }

    private void initView() {
        mBack=(ImageView)findViewById(R.id.back);
        mContext = this;
        mClickLeftTv = (ImageView) findViewById(R.id.leave_click_left_image);
        mClickRigthTv = (ImageView) findViewById(R.id.leave_click_right_image);
        mSelectLeaveTimeTv = (TextView)findViewById(R.id.tv_select_leave_time);
        //班级切换
        classNameTv=(TextView)findViewById(R.id.tv_class);
        classNameTv.setOnClickListener(this);
        //返回Handler实例
        mHandler=new BabyMonthStatisticsHandler(this);
        //提示信息
        mdv=new MyDefaultView(this);
        //获得父控件
        mLayout_Container=(LinearLayout)findViewById(R.id.sub_root_container);
        //加载装载器
        mInflater= LayoutInflater.from(this);
        containerView=(FrameLayout)findViewById(R.id.container);
        mBack.setOnClickListener(this);
        mClickLeftTv.setOnClickListener(this);
        mClickRigthTv.setOnClickListener(this);
        mSelectLeaveTimeTv.setOnClickListener(this);
        //取到下拉刷新控件
        pullToRefreshScrollView = (PullToRefreshScrollView)findViewById(R.id.pull_refresh_scrollview);
        //设置下拉刷新接口
        MyPullRefreshScrollview mprs=new MyPullRefreshScrollview(this,pullToRefreshScrollView);
        mprs.registerInterface(this);

    }


    private void initDatas() {
        // A missing extra defaults to 0, and that value flows unchanged into the label and into
        // seleteTime.
        yearInt = getIntent().getIntExtra("year", 0);
        monthInt = getIntent().getIntExtra("month", 0);
        calendar = Calendar.getInstance();
        month = calendar.get(Calendar.MONTH) + 1; // 这里+1，因为月份值是从0开始的
        year = calendar.get(Calendar.YEAR);
        //显示选中的年月
        mSelectLeaveTimeTv.setText(yearInt+"年"+monthInt+"月");
        // When the screen opens on the current month, the right arrow starts greyed out;
        // clickPreMonth turns it back on.
        if (yearInt == year&&monthInt == month) {//当前选中的是本月时 ,置灰向右箭头
            mClickRigthTv.setClickable(false);
            mClickRigthTv.setImageResource(R.mipmap.ty_xyb_x);
        }

        //Gson实例
        mGson = new Gson();
        //Intent实例
        mIntent = new Intent();
        // Pads the month to two digits. For example, year Y with month 4 gives "Y-04", while month
        // 11 gives "Y-11".
        seleteTime = yearInt + "" + "-" + monthInt + "";
        if (monthInt < 10) {
            seleteTime = yearInt + "" + "-0" + monthInt + "";
        }
        //取得SessionId
        sessionId= UserInfoHelper.getInstance().getSessionId();
        classId = getIntent().getStringExtra("classId");//这个是传递 给别的页面对应班级的
        className = getIntent().getStringExtra("className");//这个是传递 给别的页面对应班级名字
        // A passed classId becomes the stored class for the authority level that matches "1120",
        // so updataClassName below reads it back.
        if (!TextUtils.isEmpty(classId)) {
            ClassPageInfo classPageInfo = new ClassPageInfo();
            classPageInfo.setClassId(classId);
            classPageInfo.setClassname(className);
            mGson.toJson(classPageInfo);
            if (UserInfoHelper.getInstance().isHaveAuthority("1120")) {
                UserInfoHelper.getInstance().setSupremeAuthorityClass(classPageInfo);
            } else {
                UserInfoHelper.getInstance().setClassAuthorityClass(classPageInfo);
            }
        }
        // Overwrites classId and className from the stored class. Without a classId extra, the
        // class stored earlier is shown and requested.
        updataClassName();
        //线程池
        mProxy=ThreadPoolProxyFactory.createNormalThreadPoolProxy();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.tv_class://班级切換
                // Registered before the picker starts. When it fires, updataClassName reloads
                // classId from the stored class after the assignment, so the request uses whatever
                // the stored class now holds.
                MyInstance.getInstance().setCallBacker(new MyInstance.CallBacker<String>() {
                    @Override
                    public void onCallBack(String _classId) {
                        classId = _classId;
                        updataClassName();
                        requestData();

                    }

                });
                intent = new Intent(this, TeacherSelectClassActivity.class);
                // "1120" is the same authority code that updataClassName checks.
                intent.putExtra("menuId", "1120");
                startActivityForResult(intent, 0);
                break;
            case R.id.leave_click_left_image:
                clickPreMonth();
                break;
            case R.id.leave_click_right_image:
                clickNextMonth();
                break;
        }
    }

    @Override
    public List doInBackground(int type) {
        return null;
    }

    @Override
    public void onPostExecute(String result, int type) {
    }

    /**
     * 在适当时机添加视图
     */
    private void updateView() {
        insert_start =pageSize ;//记录得到几条数据然后添加进去
        lastTime = startRefreshTime ;
        // Clearing first makes each accepted reply replace the rows instead of appending to them.
        mLayout_Container.removeAllViews();
        for (int i = 0; i < mMonthList.size(); i++) {
            addItemView(i);
        }
    }


    /**
     * 系统分页添加条目
     *
     * @param start
     */
    private void insertView(int start,int end) {
        // Adds rows for indexes start through end minus one, with each index taken from
        // mMonthList.
        for (int i = start; i < end; i++) {
            addItemView(i);
        }
    }


    /**
     * 添加条目
     */
    private void addItemView(int item_id) {
        mItem_list_item=mInflater.inflate(R.layout.item_attendance_list_student, null);
        CircleImageView icon_cIv=(CircleImageView) mItem_list_item.findViewById(R.id.cIv_icon);//头像
        TextView  nameTv=(TextView) mItem_list_item.findViewById(R.id.tv_name);//姓名
        TextView  attendanceTv=(TextView) mItem_list_item.findViewById(R.id.tv_attendance);//全勤
        TextView  absTv=(TextView) mItem_list_item.findViewById(R.id.tv_abs1);//旷课
        TextView  sickTv=(TextView) mItem_list_item.findViewById(R.id.tv_sick1);//病假
        TextView  leaveTv=(TextView) mItem_list_item.findViewById(R.id.tv_leave1);//事假
        // Final, so that the click listener below captures this row's item and not a later one.
        final   BabyAttendance_Month_SC_3 monthSc3 = mMonthList.get(item_id);
      MyGlide.getInstance().load(this,monthSc3.getPhotoUrl(),icon_cIv,R.mipmap.icon_defalt_head);
        nameTv.setText(monthSc3.getStudentName());
        attendanceTv.setText(monthSc3.getAttendanceDays()+"");
        absTv.setText(monthSc3.getAbsenceDays()+"");
        sickTv.setText(monthSc3.getSickLeaveDays()+"");
        leaveTv.setText(monthSc3.getLeaveDays()+"");
        mLayout_Container.addView(mItem_list_item);
        // The shared mIntent is reused, and every extra is put again on each click before
        // startActivity, so values from a previous row are overwritten.
        mItem_list_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIntent.setClass(BabyAttendanceMonthStatisticsActivity.this, BabyAttendanceDetailsActivity.class);
                mStudentId = monthSc3.getStudentId();
                mIntent.putExtra(BABY_PHOTO_URL, monthSc3.getPhotoUrl());
                mIntent.putExtra(BABY_NAME, monthSc3.getStudentName());
                mIntent.putExtra(STUDENT_ID, mStudentId);
                mIntent.putExtra(IS_MONTH_LIST, true);
                // TIME_, year and month carry the month selected at click time, so the details
                // screen opens on the same month.
                mIntent.putExtra("TIME_", seleteTime);
                mIntent.putExtra("classId", classId);
                mIntent.putExtra("className", className);
                mIntent.putExtra("year", yearInt);
                mIntent.putExtra("month", monthInt);
                startActivity(mIntent);
            }
        });

    }

    /**
     * 切换班级刷新该班级名字显示
     */
    private void updataClassName(){
        // The authority check picks which stored class is shown; initDatas uses the same check
        // when it stores a passed class.
        if (UserInfoHelper.getInstance().isHaveAuthority("1120")) {
            classPageInfo = UserInfoHelper.getInstance().getSupremeAuthorityClass();
        } else {
            classPageInfo = UserInfoHelper.getInstance().getClassAuthorityClass();
        }
        classId = classPageInfo.getClassId();
        className = classPageInfo.getClassname();
        classNameTv.setText(classPageInfo.getClassname());
    }

    /**
     * 请求数据
     */
    private void requestData() {
        // Runs on the pool thread and writes startRefreshTime and req_data as shared fields. The
        // response travels in the message with its request number, and goBackMainThread ignores
        // any response that is not from the latest request.
        final int seq = ++mRequestSeq;
        // Captured on the main thread before the task is queued, so a later class or month change
        // cannot alter a request already in flight.
        final String reqClassId = classId;
        final String reqTime = seleteTime;
        mProxy.execute(new Runnable() {
            public void run() {
                // startRefreshTime is copied into lastTime by updateView or by the empty-result
                // branch.
                String currentTime= MyDateUtils.getCurrentTime();
                startRefreshTime = currentTime;
                BabyAttendance_Month_CS babyAttendanceMonthCs = new BabyAttendance_Month_CS();
                babyAttendanceMonthCs.setSessionId(sessionId);
                babyAttendanceMonthCs.setClassId(reqClassId);
                babyAttendanceMonthCs.setYearMonth(reqTime);
                String reqData = mGson.toJson(babyAttendanceMonthCs);
                req_data = reqData;
                //日志中不输出sessionId
                MyUtils.LogTrace("请求列表的数据===="+reqClassId+","+reqTime);
                try {
                    String url = LoveBabyConfig.babyMonthStatisticsUrl;
                    // A blocking call, which is why it runs on the pool thread and not the main
                    // thread.
                    String resp = MyOkHttp.getInstance().post(url,reqData);
                    MyUtils.LogTrace("返回的数据列表==="+resp);
                    // Sends a message whose what is TAG, which goBackMainThread handles. Nothing
                    // is posted when the request throws IOException, so the list keeps its
                    // previous rows.
                    mHandler.sendMessage(mHandler.obtainMessage(TAG, seq, 0, resp));
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
    }
    //点击向右箭头，查看下一个月
    private void clickNextMonth() {
        //点击后年月 月小于等于当前时间月 ，月和年加上对应滑动的值
        if (yearInt < calendar.get(Calendar.YEAR)) {//年小于当前年时 ， 月没有限制
            clickLastNum = 1;
            monthInt = monthInt + clickLastNum;
            if (monthInt == 13) {
                monthInt = 1;
                yearInt = yearInt + 1;
            }
            mSelectLeaveTimeTv.setText(yearInt + "年" + monthInt + "月");
        } else if (yearInt == calendar.get(Calendar.YEAR)) {//当前年时， 月有限制
            // For example, with the current month at 6, a selected 6 only shows the toast and
            // returns without a request, while a selected 5 steps to 6.
            if (monthInt >= calendar.get(Calendar.MONTH) + 1) {//月大于等于当前月时 ， 无法再向上查看
                SimplexToast.show(BabyAttendanceMonthStatisticsActivity.this, "下个月还没来临哦！~");
                return;
            }
            clickLastNum = 1;
            monthInt = monthInt + clickLastNum;
            mSelectLeaveTimeTv.setText(yearInt + "年" + monthInt + "月");
        }
        //当时间等于当前时间是置灰向右箭头图标 不能够再操作
        int yearInt1 = Calendar.getInstance().get(Calendar.YEAR);
        int monthInt1 = Calendar.getInstance().get(Calendar.MONTH) + 1;
        if (yearInt == yearInt1 && monthInt1 == monthInt) {//当前选中的是本月时
            mClickRigthTv.setClickable(false);
            mClickRigthTv.setImageResource(R.mipmap.ty_xyb_x);
        }

        // seleteTime must be updated before requestData, because requestData reads it when
        // building the request.
        if (monthInt < 10) {
            seleteTime = yearInt + "" + "-0" + monthInt + "";
        } else {
            seleteTime = yearInt + "" + "-" + monthInt + "";
        }
        requestData();
}
    //点击向左箭头，查看上一个月
    private void clickPreMonth() {
        clickNextNum = 1;
        monthInt = monthInt - clickNextNum;
        // Stepping back from January gives 0, which wraps to December of the previous year. For
        // example, month 1 becomes month 12 of yearInt minus 1. There is no lower bound.
        if (monthInt == 0) {
            yearInt = yearInt - 1;
            monthInt = 12;
            clickNextNum = 0;
        }
        if (monthInt < 10) {
            seleteTime = yearInt + "" + "-0" + monthInt + "";
        } else {
            seleteTime = yearInt + "" + "-" + monthInt + "";
        }
        // Stepping back re-enables the right arrow that clickNextMonth greys out at the current
        // month.
        mClickRigthTv.setClickable(true);
        mClickRigthTv.setImageResource(R.mipmap.ty_y_b2x);
        // Sent before the label updates; this is harmless because seleteTime is already set above.
        requestData();
        mSelectLeaveTimeTv.setText(yearInt + "年" + monthInt + "月");
    }

    /**
     * 防止内存泄露
     */
    private static class BabyMonthStatisticsHandler extends Handler {
        /**
         * A weak reference, so a queued message does not keep a finished activity alive. If the
         * activity is collected, the message is dropped.
         */
        WeakReference<BabyAttendanceMonthStatisticsActivity> act;

        public BabyMonthStatisticsHandler(BabyAttendanceMonthStatisticsActivity activity) {
            act=new WeakReference<BabyAttendanceMonthStatisticsActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            BabyAttendanceMonthStatisticsActivity feed=act.get();
            if (feed!=null) {
                feed.goBackMainThread(msg);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes messages already queued so they are not handled after destruction. A request
        // still running on the pool can post its reply later.
        mHandler.removeCallbacksAndMessages(null);
    }
}
