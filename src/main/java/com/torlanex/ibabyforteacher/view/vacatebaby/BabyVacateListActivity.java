/*
 * Shows one class's leave records for a single calendar month, grouped under date headers, and
 * lets the user switch month or class, pull to refresh, load more pages and open a record.
 * onCreate wires the views, then initData makes sure the leave-reason types are loaded before the
 * first list request, so each row can show its type name. List and type requests run on background
 * threads and post their results to mHandler, which renders on the main thread. Pull refresh and
 * load-more go through the MyPullRefreshScrollviewInterface callbacks doInBackground and
 * onPostExecute. These paths share state: babyVacateList_sc_2s holds the rows on screen,
 * insert_start holds the next page offset, and startRefreshTime and lastTime hold the timestamp
 * sent with each page.
 */
package com.torlanex.ibabyforteacher.view.vacatebaby;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.ClassPageInfo;
import com.torlanex.ibabyforteacher.model.LoveBabyCache;
import com.torlanex.ibabyforteacher.model.MyInstance;
import com.torlanex.ibabyforteacher.model.requestVO.BabyVacateList_CS;
import com.torlanex.ibabyforteacher.model.requestVO.VacateType_CS;
import com.torlanex.ibabyforteacher.model.responseVO.BabyVacateList_SC;
import com.torlanex.ibabyforteacher.model.responseVO.BabyVacateList_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.VacateReasonType_SC;
import com.torlanex.ibabyforteacher.model.responseVO.VacateReasonType_SC_2;
import com.torlanex.ibabyforteacher.view.MyPullRefreshScrollviewInterface;
import com.torlanex.ibabyforteacher.view.myView.MyDefaultView;
import com.torlanex.ibabyforteacher.view.myView.MyPullRefreshScrollview;
import com.torlanex.ibabyforteacher.view.schoolIntrudution.TeacherSelectClassActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 宝贝请假记录列表
 */
public class BabyVacateListActivity extends Activity implements View.OnClickListener ,MyPullRefreshScrollviewInterface {
    private TextView mSelectTimeTV;
    private ImageView mNextMonth,mLastMonth;
    /**
     * The worker thread writes the leave-type request and response here; mRes_data1 is set before
     * the mTag1 message is sent, and the handler reads it from this field.
     */
    private String mReq_data1 = null;
    private String mRes_data1 = null;
    private Gson mGson = null;
    /**
     * Message codes for mHandler: mTag marks a leave-list response, carried in the message itself,
     * and mTag1 marks a leave-type response, read from its own response field.
     */
    private final int mTag = 1;
    private final int mTag1 = 2;
    /**
     * Raised by each requestData call; a list response or failure is acted on only while its
     * captured number still equals this value.
     */
    private int mListRequestId = 0;
    /**
     * year and month are the month being viewed, with month from 1 to 12; yearInt and monthInt
     * keep the month the screen opened on, which decides when the forward arrow is greyed out.
     */
    private int year;
    private int month;
    private Context mContext = null;
    private String sessionId = null;
    private Intent intent = null;
    private FrameLayout containerView;
    private LinearLayout select_class_lly;
    private ImageView mBack;
    private TextView class_name_tv;

    /**
     * startIndex is the offset of a first page and is assigned only here, so it stays 0; pageSize
     * rows are asked for per request.
     */
    private int startIndex = 0;
    private int pageSize = 10;
    /**
     * seleteTime is the viewed month as year-MM, sent as publishTime; lastTime is the currentTime
     * of the data now shown, reused by load-more so later pages are cut at the same moment.
     */
    private String seleteTime, lastTime = null;
    private String startRefreshTime = null;
    /**
     * Offset of the next load-more page; set to pageSize when a first page is drawn and raised by
     * each page's row count.
     */
    private int insert_start = 0;
    private PullToRefreshScrollView pullToRefreshScrollView = null;
    private LinearLayout mLayout_Container = null;
    private View mItem_list_item = null;
    private LayoutInflater mInflater = null;
    private boolean data_status = true;
    private String values = "0";
    private String classId = null;
    private ClassPageInfo classPageInfo;
    /**
     * Leave-reason types used to turn a row's leave type id into a display name.
     */
    private List<VacateReasonType_SC_2> vacateRedatastu = null;
    private Calendar calendar;
    private int clickNextNum, clickLastNum, yearInt, monthInt ;
    /**
     * Rows currently drawn, in server order; load-more appends to this list.
     */
    private List<BabyVacateList_SC_2> babyVacateList_sc_2s=null;
    private MyDefaultView mdv;
    private View nodataView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vacatebaby);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        mContext = this;
        mGson = new Gson();
        mdv = new MyDefaultView(mContext);
        containerView = (FrameLayout) findViewById(R.id.container);
        mBack = (ImageView) findViewById(R.id.back);
        class_name_tv = (TextView) findViewById(R.id.class_name_tv);
        select_class_lly = (LinearLayout) findViewById(R.id.select_class_lly);
        mSelectTimeTV = (TextView) findViewById(R.id.tv_select_leave_time);
        mNextMonth = (ImageView) findViewById(R.id.img_pre_month);
        mLastMonth = (ImageView) findViewById(R.id.img_last_month);
        mLayout_Container = (LinearLayout) findViewById(R.id.sub_root_container);
        mInflater = LayoutInflater.from(this);
        pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        // Hands this activity to the wrapper as its MyPullRefreshScrollviewInterface for refresh
        // and load-more.
        MyPullRefreshScrollview mprs = new MyPullRefreshScrollview<>(mContext, pullToRefreshScrollView);
        mprs.registerInterface(this);
        // Sets classId before initData, so the first list request already names a class.
        updataClassName();
    }

    private void initListener() {
        mBack.setOnClickListener(this);
        select_class_lly.setOnClickListener(this);
        mNextMonth.setOnClickListener(this);
        mLastMonth.setOnClickListener(this);
    }

    private void initData() {
        calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added; January becomes 0 + 1 = 1.
        month = calendar.get(Calendar.MONTH) + 1;
        year = calendar.get(Calendar.YEAR);
        yearInt = year;
        monthInt = month;
        mSelectTimeTV.setText(year + "年" + month + "月");
        // Pads single-digit months: month 3 gives year + "-03", month 11 gives year + "-11". Both
        // month handlers repeat this padding.
        if (month < 10) {
            seleteTime = year + "-0" + month;
        } else {
            seleteTime = year + "-" + month;
        }
        sessionId = UserInfoHelper.getInstance().getSessionId();
        // Leave types are kept in a static cache. When they are cached, the list request goes out
        // at once; otherwise the mTag1 handler starts it after the types arrive.
        if (LoveBabyCache.vacateRedatastu == null) {
            requestVacateTypeData();
        } else {
            vacateRedatastu = LoveBabyCache.vacateRedatastu;
            requestData();
        }
    }

    private void requestData() {
        // The request runs off the main thread and hands the body back in the message, tagged with
        // its request number so only the latest one is shown. If an IOException occurs, the rows
        // are cleared and a toast is shown.
        final int requestId = ++mListRequestId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String currentTime = MyDateUtils.getCurrentTime();
                BabyVacateList_CS babyVacateList_cs = new BabyVacateList_CS();
                babyVacateList_cs.setSessionId(sessionId);
                babyVacateList_cs.setClassId(classId);
                babyVacateList_cs.setStartIndex("" + startIndex);
                babyVacateList_cs.setPageSize("" + pageSize);
                babyVacateList_cs.setCurrentTime(currentTime);
                // Kept so updateView can copy it into lastTime as the cut-off for later pages.
                startRefreshTime = currentTime;
                babyVacateList_cs.setPublishTime(seleteTime);
                String req_data = mGson.toJson(babyVacateList_cs);
                String url = LoveBabyConfig.babyvacatelist;
                MyUtils.LogTrace("请求数据：" + req_data);
                try {
                    String res = MyOkHttp.getInstance().post(url, req_data);
                    MyUtils.LogTrace("服务器返回的数据：" + res);
                    Message msg = Message.obtain();
                    msg.what = mTag;
                    msg.arg1 = requestId;
                    msg.obj = res;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (requestId == mListRequestId) {
                                mLayout_Container.removeAllViews();
                                SimplexToast.show(BabyVacateListActivity.this, "网络连接失败，请稍后重试");
                            }
                        }
                    });
                }
            }
        }).start();
    }

    private void requestVacateTypeData() {
        new Thread() {
            @Override
            public void run() {
                VacateType_CS vacateType_cs = new VacateType_CS();
                vacateType_cs.setSessionId(sessionId);
                mReq_data1 = mGson.toJson(vacateType_cs);
                String url = LoveBabyConfig.vacatereasontypestu;
                MyUtils.LogTrace("请假原因类型详情请求数据=====" + mReq_data1);
                try {
                    mRes_data1 = MyOkHttp.getInstance().post(url, mReq_data1);
                    MyUtils.LogTrace("请假原因类型详情请求返回数据=====" + mRes_data1);
                    Message msg = Message.obtain();
                    msg.what = mTag1;
                    // The message carries no body; the handler parses mRes_data1 instead.
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    // On failure only a toast is shown and no list request follows from this path.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            SimplexToast.show(BabyVacateListActivity.this, "网络连接失败，请稍后重试");
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Created on the main thread, so both response kinds are parsed and drawn there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case mTag:
                        // For example, after two quick month switches the first call's response
                        // carries requestId 1 while mListRequestId is 2, so it is dropped.
                        if (msg.arg1 != mListRequestId) {
                            break;
                        }
                        try {
                            BabyVacateList_SC babyVacateList_sc = mGson.fromJson((String) msg.obj, BabyVacateList_SC.class);
                            // mdv.refresh receives the result code and row count, and its return
                            // value decides whether rows are drawn.
                            Boolean bol = mdv.refresh(containerView, babyVacateList_sc.getCode(), babyVacateList_sc.getObject().size());
                            if (bol){
                                babyVacateList_sc_2s = babyVacateList_sc.getObject();
                                updateView();
                            }else {
                                // Rows still on screen from an earlier month or class are cleared;
                                // clearing also moves lastTime to this request's time, as
                                // updateView does for drawn rows.
                                if (!(mLayout_Container.getChildCount()==0)) {
                                    mLayout_Container.removeAllViews();
                                    lastTime = startRefreshTime;
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        break;
                    case mTag1:
                        try {
                            VacateReasonType_SC vacateReasonType_sc = mGson.fromJson(mRes_data1, VacateReasonType_SC.class);
                            // Only code 1 stores the types and starts the list request; any other
                            // code leaves the list unrequested.
                            if (vacateReasonType_sc.getCode() == 1) {
                                LoveBabyCache.vacateRedatastu = vacateReasonType_sc.getObject();
                                vacateRedatastu = vacateReasonType_sc.getObject();
                                requestData();
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.select_class_lly:
                MyInstance.getInstance().setCallBacker(new MyInstance.CallBacker<String>() {
                    @Override
                    public void onCallBack(String cid) {
                        classId = cid;
                        updataClassName();
                        requestData();
                    }
                });
                intent = new Intent(mContext, TeacherSelectClassActivity.class);
                // Menu id "119" is the same one updataClassName checks for authority.
                intent.putExtra("menuId", "119");
                startActivity(intent);
                break;
            // img_pre_month steps one month back through ClickNextMonth; img_last_month steps
            // forward through ClickLastMonth.
            case R.id.img_pre_month:
                ClickNextMonth();
                break;
            case R.id.img_last_month:
                ClickLastMonth();
                break;
            default:
                break;
        }
    }
    /**
     * Moves the viewed month forward by one. In an earlier year it wraps from December to January
     * of the next year; in the current year it stops at the current month with a toast and sends
     * no request. On reaching the opening month, the forward arrow is made unclickable and its
     * image swapped; then seleteTime is rebuilt and the list reloaded.
     */
    private void ClickLastMonth() {
        if (year < calendar.get(Calendar.YEAR)) {  //当前年之前的向下顺延，全年都请求数据
            clickLastNum = 1;
            month = month + clickLastNum;
            // Example: in the year before the current one, month 12 becomes 13, which becomes
            // month 1 with year + 1.
            if(month == 13){
               month = 1;
                year = year + 1;
            }
            mSelectTimeTV.setText(year + "年" + month + "月");
        } else if (year == calendar.get(Calendar.YEAR)) {   //当前年-判断月份不能超过当前月份
            if (month >= calendar.get(Calendar.MONTH)+1) {
                SimplexToast.show(this,"下个月还没来临哦！~");
                return;
            }else{
                clickLastNum =1;
                month = month + clickLastNum;
                mSelectTimeTV.setText(year + "年" + month + "月");
            }
        }
        if(year == yearInt && month == monthInt){
            mLastMonth.setClickable(false);
            mLastMonth.setImageResource(R.mipmap.ty_xyb_x);
        }
        if (month < 10) {
            seleteTime = year + "-0" + month;
        } else {
            seleteTime = year + "-" + month;
        }
        requestData();
    }
    /**
     * Moves back one month with no lower bound. Leaving the opening month first re-enables the
     * forward arrow that ClickLastMonth disabled; month 1 becomes 12 of the previous year.
     */
    private void ClickNextMonth() {
        if(year ==  yearInt &&  month == monthInt){
            mLastMonth.setClickable(true);
            mLastMonth.setImageResource(R.mipmap.ty_y_b2x);
        }
        clickNextNum = 1;
        month = month - clickNextNum;
        if(month == 0){
            year = year-1;
            month = 12;
            clickNextNum = 0;
        }
        mSelectTimeTV.setText(year + "年" + month + "月");
        if (month < 10) {
            seleteTime = year + "-0" + month;
        } else {
            seleteTime = year + "-" + month;
        }
        requestData();
    }

    /**
     * Rebuilds every row from babyVacateList_sc_2s, putting a date header before each run of rows
     * with the same day, where the day is publishTime up to the first space. Example: days A, A, B
     * give header A, row, row, header B, row; row 0 gets its header in the i == 0 branch and its
     * item in the equals branch. Setting insert_start to pageSize and lastTime to startRefreshTime
     * makes the next load-more start after this page, at the same timestamp.
     */
    private void updateView() {
        insert_start = pageSize;
        lastTime = startRefreshTime;
        mLayout_Container.removeAllViews();
        String date = null;
        for (int i = 0; i < babyVacateList_sc_2s.size(); i++) {
            if (i == 0) {
                date = babyVacateList_sc_2s.get(i).getPublishTime().split(" ")[0];
                addheadView(i);
            }
            String tempDate = babyVacateList_sc_2s.get(i).getPublishTime().split(" ")[0];
            if (date.equals(tempDate)) {
                addItemView(i);
            } else {
                addheadView(i);
                addItemView(i);
                date = tempDate;
            }
        }
    }

    /**
     * Renders only the range start to end, excluding end, of rows appended by load-more. The first
     * new row is compared with row start - 1, so a page that continues the last shown day adds no
     * new header. With nothing shown, the first new row gets a header.
     */
    private void insertView(int start, int end) {
        String tempDate = start > 0 ? babyVacateList_sc_2s.get(start - 1).getPublishTime().split(" ")[0] : null;
        for (int i = start; i < end; i++) {
            String date = babyVacateList_sc_2s.get(i).getPublishTime().split(" ")[0];
            if (date.equals(tempDate)) {
                addItemView(i);
            } else {
                addheadView(i);
                addItemView(i);
                tempDate = date;
            }
        }

    }

    /**
     * Holds the most recently inflated header; each addheadView call replaces it.
     */
    View mItem_head = null;

    /**
     * The header text is row id's publishTime passed through MyDateUtils.formatDateTime, keeping
     * the part before the first space.
     */
    private void addheadView(int id) {
        mItem_head = mInflater.inflate(R.layout.item_date_header, null);
        mLayout_Container.addView(mItem_head);
        TextView dateTv = (TextView) mItem_head.findViewById(R.id.date);
        dateTv.setText(MyDateUtils.formatDateTime(babyVacateList_sc_2s.get(id).getPublishTime()).split(" ")[0]);
    }

    /**
     * Inflates one record row, binds it and adds it to the container; item_id indexes
     * babyVacateList_sc_2s at the time the row is drawn.
     */
    private void addItemView(final int item_id) {
        mItem_list_item = mInflater.inflate(R.layout.vacate_item, null);
        mLayout_Container.addView(mItem_list_item);
        mItem_list_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set at click time, so when the details screen reports back through callBacker2
                // the current month is requested again.
                MyInstance.getInstance().setCallBacker2(new MyInstance.CallBacker<String>() {
                    @Override
                    public void onCallBack(String cid) {
                        requestData();
                    }
                });
                Intent intent = new Intent(BabyVacateListActivity.this, BabyVacateDetailsActivity.class);
                intent.putExtra("stuleaveId", babyVacateList_sc_2s.get(item_id).getStuLeaveId());
                intent.putExtra("startTime",babyVacateList_sc_2s.get(item_id).getStartDate());
                intent.putExtra("endTime",babyVacateList_sc_2s.get(item_id).getEndDate());
                startActivity(intent);
            }
        });
        TextView mVacateType = (TextView) mItem_list_item.findViewById(R.id.tv_vacate_type);
        TextView mStartTime = (TextView) mItem_list_item.findViewById(R.id.tv_start_time);
        TextView mEndTime = (TextView) mItem_list_item.findViewById(R.id.tv_leave_endTime);
        TextView mVacateName = (TextView) mItem_list_item.findViewById(R.id.tv_vacatebaby_name);
        CircleImageView mBabyIcon = (CircleImageView) mItem_list_item.findViewById(R.id.baby_icon_img);
        TextView mVacateReturn = (TextView) mItem_list_item.findViewById(R.id.tv_return);
        String typeId = babyVacateList_sc_2s.get(item_id).getLeaveType();
        // Linear search in which the last matching type id sets the text; with no match the
        // layout's text stays, and exceptions such as a null type list are printed and skipped.
        try {
            for (int i = 0; i < vacateRedatastu.size(); i++) {
                if (typeId.equals(vacateRedatastu.get(i).getId())) {
                    mVacateType.setText(vacateRedatastu.get(i).getName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mStartTime.setText(babyVacateList_sc_2s.get(item_id).getStartDate() +
                babyVacateList_sc_2s.get(item_id).getStartDateType());
        mEndTime.setText(babyVacateList_sc_2s.get(item_id).getEndDate()+babyVacateList_sc_2s.get(item_id).getEndDateType());
        mVacateName.setText(babyVacateList_sc_2s.get(item_id).getStudentName());
        String returnstatus = babyVacateList_sc_2s.get(item_id).getStatus();
        // Status "0" is pending and shown in orange, "1" is revoked, and any other value is shown
        // as confirmed.
        if (returnstatus.equals("0")) {
            mVacateReturn.setText("等待确认");
            mVacateReturn.setTextColor(Color.parseColor("#EF8217"));
        } else if (returnstatus.equals("1")) {
            mVacateReturn.setText("已撤销");
        } else {
            mVacateReturn.setText("已确认");
        }
        MyGlide.getInstance().load(mContext,babyVacateList_sc_2s.get(item_id).getStudentPhotoUrl(),mBabyIcon,R.mipmap.icon_defalt_head);
    }
    /**
     * Builds a list request for the pull wrapper and returns a two-item list: the url, then the
     * JSON body. Type 1 is a refresh, which takes a new currentTime, stores it in startRefreshTime
     * and starts at startIndex. Other types load more from insert_start with lastTime, so every
     * page shares the first page's timestamp.
     */
    @Override
    public List doInBackground(int type) {
        BabyVacateList_CS babyVacateList_cs = new BabyVacateList_CS();
        babyVacateList_cs.setSessionId(sessionId);
        babyVacateList_cs.setClassId(classId);
        babyVacateList_cs.setPageSize("" + pageSize);
        babyVacateList_cs.setPublishTime(seleteTime);
        if (type == 1) {
            String currentTime = MyDateUtils.getCurrentTime();
            startRefreshTime = currentTime;
            babyVacateList_cs.setStartIndex("" + startIndex);
            babyVacateList_cs.setCurrentTime(startRefreshTime);
        } else {
            babyVacateList_cs.setStartIndex("" + insert_start);
            babyVacateList_cs.setCurrentTime(lastTime);
        }
        String req_data = mGson.toJson(babyVacateList_cs);
        String url = LoveBabyConfig.babyvacatelist;
        MyUtils.LogTrace("宝贝请假记录刷新请求参数:" + req_data);
        List<String> data = new ArrayList<String>();
        data.add(url);
        data.add(req_data);
        return data;
    }

    /**
     * On code 1, type 1 replaces the rows and redraws all of them through updateView, while other
     * types append rows and draw only the new range through insertView. Any other code is only
     * logged.
     */
    @Override
    public void onPostExecute(String result, int type) {
        BabyVacateList_SC result_Data = mGson.fromJson(result, BabyVacateList_SC.class);
        MyUtils.LogTrace("宝贝请假记录刷新请求参数:" + result);
        if (result_Data.getCode() == 1) {
            if (type == 1) {  /** 刷新数据 */
                if (result_Data.getObject().size() < 0) {
                    MyUtils.LogTrace("宝贝请假记录刷新：" + result_Data.getMessage());
                } else {
                    babyVacateList_sc_2s = result_Data.getObject();
                    mdv.refresh(containerView, result_Data.getCode(), babyVacateList_sc_2s.size());
                    updateView();
                }
            } else {    /** 加载更多数据 */
                // The offset grows by the rows returned: after a first page it is 10, a page of 4
                // rows makes it 14, and an empty page leaves it unchanged.
                insert_start = insert_start + result_Data.getObject().size();
                if (result_Data.getObject().size() <= 0) {
                    Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                } else {
                    if (babyVacateList_sc_2s == null) {
                        babyVacateList_sc_2s = new ArrayList<>();
                    }
                    // start and end span only the appended rows; for example, 10 shown plus 4 new
                    // gives insertView(10, 14).
                    int start = babyVacateList_sc_2s.size();
                    for (int i = 0; i < result_Data.getObject().size(); i++) {
                        babyVacateList_sc_2s.add(result_Data.getObject().get(i));
                    }
                    int end = babyVacateList_sc_2s.size();
                    insertView(start, end);
                }
            }
        } else {
            MyUtils.LogTrace("宝贝请假记录刷新：" + result_Data.getMessage());
        }
    }

    /**
     * Picks the class from UserInfoHelper: with authority for menu "119" the supreme-authority
     * class, otherwise the class-authority class. Its id becomes classId and its name is shown.
     */
    private void updataClassName() {
        if (UserInfoHelper.getInstance().isHaveAuthority("119")) {
            classPageInfo = UserInfoHelper.getInstance().getSupremeAuthorityClass();
        } else {
            classPageInfo = UserInfoHelper.getInstance().getClassAuthorityClass();
        }
        classId = classPageInfo.getClassId();
        class_name_tv.setText(classPageInfo.getClassname());
    }

}
