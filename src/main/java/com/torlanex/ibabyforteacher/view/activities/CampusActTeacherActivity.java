/*
 * Shows a teacher a pull-to-refresh list of activities of content type "1" for the current school
 * and class, grouped under date headers. On creation it reads the page permission from the intent
 * and resolves session, school and class from UserInfoHelper. It then posts the first page request
 * on a background thread, whose reply reaches a Handler on the UI thread. Later pulls go through
 * the MyPullRefreshScrollviewInterface callbacks: doInBackground builds the url and JSON body, and
 * onPostExecute either rebuilds the whole list or appends a further page. The fields
 * startRefreshTime, lastTime, insert_start and activityList_sc_2s carry the paging state between
 * these calls.
 */
package com.torlanex.ibabyforteacher.view.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.ClassPageInfo;
import com.torlanex.ibabyforteacher.model.requestVO.ActivityList_CS;
import com.torlanex.ibabyforteacher.model.responseVO.ActivityList_SC;
import com.torlanex.ibabyforteacher.model.responseVO.ActivityList_SC_2;
import com.torlanex.ibabyforteacher.view.MyPullRefreshScrollviewInterface;
import com.torlanex.ibabyforteacher.view.myView.MyDefaultView;
import com.torlanex.ibabyforteacher.view.myView.MyPullRefreshScrollview;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * @Title CampusActTeacherActivity
 * @Description: 园级活动老师端
 */
public class CampusActTeacherActivity extends Activity implements MyPullRefreshScrollviewInterface, View.OnClickListener {
    private String TAG = this.getClass().getSimpleName() + "返回";
    private Context mContext = null;
    private View view = null;
    private MyDefaultView mdv;
    /**
     * 日期头部与每一项的布局
     */
    private View mItem_head, mItem_list_item = null;
    private PullToRefreshScrollView pullToRefreshScrollView = null;
    /**
     * 每一个Item的布局容器
     */
    private LinearLayout mLayout_Container = null;
    /**
     * 用于布局的加载
     */
    private LayoutInflater mInflater = null;

    /**
     * 请求服务器的数据
     */
    private String mReq_data = null;
    /**
     * 相应服务器的数据
     */
    private String mRes_data = null;
    private Gson mGson = null;

    /**
     * Value of Message.what that marks a finished first-page request; the handler reacts to no
     * other value.
     */
    private final int Tag = 1;/*加载数据*/
    private Handler mHandler = null;
    private ImageView mBack;

    private ImageView img_act, img_actStatus;
    private TextView startSign, endSign, status_tv, tv_title;
    //会话ID，学校ID，班级ID
    private String sessionId, schoolId, classId = null;
    /**
     * Starts as "all" and is replaced by the "permiss" intent extra when present; "read" swaps the
     * back icon, and the value is passed on to the detail screen.
     */
    public String permiss;
    /**
     * 初始化下拉刷新参数
     */
    private String startRefreshTime = null;
    /**
     * Timestamp of the last full refresh, reused as currentTime for load-more requests so later
     * pages are counted against the same moment as the list already shown.
     */
    private String lastTime = null;
    private int pageSize = 5;//每页显示的个数

    /**
     * Only read in this class, so every full refresh asks from index 0.
     */
    private int startIndex = 0;
    /**
     * 初始化查最新数据的参数，从0开始，向上加
     */
    private int insert_start = 0;

    private ActivityList_SC activityList_sc;
    private List<ActivityList_SC_2> activityList_sc_2s = null;
    /*"1": 园级活动;*/
    private String content_type = "1";
    private ClassPageInfo classPageInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activities_campus_activity);

        // init must run first: the handler and the callbacks started from initData use mdv,
        // mInflater and mLayout_Container set there.
        init();

        initData();
    }

    /**
     * 查找控件
     */
    private void init() {
        // 得到上下文
        mContext = CampusActTeacherActivity.this;
        mdv = new MyDefaultView(mContext);
        permiss = "all";
        Intent intent = this.getIntent();
        // getStringExtra returns null when the extra is absent, so the "all" default is kept.
        if (intent.getStringExtra("permiss") != null) {
            permiss = intent.getStringExtra("permiss");
        }
        MyUtils.LogTrace("页面权限permiss" + permiss);
        mBack = (ImageView) findViewById(com.torlanex.ibabyforteacher.R.id.back);
        if (permiss.equals("read")) {
            mBack.setImageResource(R.mipmap.icon_bar_back);
        }
        mBack.setOnClickListener(this);
        // 加载承载item的容器
        mLayout_Container = (LinearLayout) findViewById(com.torlanex.ibabyforteacher.R.id.sub_root_container);
        mInflater = LayoutInflater.from(mContext);
        //下拉刷新scrollview
        pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        // Registering this activity makes the scroll view call doInBackground and onPostExecute on
        // pulls.
        MyPullRefreshScrollview mprs = new MyPullRefreshScrollview(mContext, pullToRefreshScrollView);
        mprs.registerInterface(this);
    }


    /**
     * 获取数据
     * 用sessionId schoolId
     */
    private void initData() {
        mGson = new Gson();
        sessionId = UserInfoHelper.getInstance().getSessionId();
        // Without a school id no handler is created and no request is sent, so the page stays
        // empty.
        if (UserInfoHelper.getInstance().getShoolId() != null) {
            schoolId = UserInfoHelper.getInstance().getShoolId();
            // Must come before requestData, because classId goes into the request body.
            updataClassName();
            // The handler is created before the thread starts, so mHandler is set by the time
            // sendMessage runs.
            messageHandler();//消息的处理
            requestData();//网络数据获取
        }

    }

    /**
     * 消息的处理
     */
    private void messageHandler() {
        // The no-argument Handler binds to the looper of the creating thread, here the UI thread,
        // so views can be touched in handleMessage.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    switch (msg.what) {
                        case Tag:
                            // mRes_data was written by the request thread before it sent this
                            // message.
                            activityList_sc = mGson.fromJson(mRes_data, ActivityList_SC.class);
                            activityList_sc_2s = activityList_sc.getObject();
                            /** 根据服务器返回的code值来判断 */
                            Boolean bol = mdv.refresh((ViewGroup) view, activityList_sc.getCode(), activityList_sc_2s.size());
                            if (bol) {
                                updateView();
                            } else {
                                mLayout_Container.removeAllViews();
                                // lastTime still advances on an empty result, so a later load-more
                                // uses this request's time.
                                lastTime = startRefreshTime;
                            }
                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    private void updateView() {
        //上次所作的最新数据的查询
        insert_start = pageSize;
        lastTime = startRefreshTime;
        //进行更新操作
        mLayout_Container.removeAllViews();
        String date = null;
        for (int i = 0; i < activityList_sc_2s.size(); i++) {
            // A header goes before the first item and before each item whose date part, the text
            // before the first space of createTime, differs from the previous one. For dates d1,
            // d1, d2 the rows are: header d1, item 0, item 1, header d2, item 2.
            if (i == 0) {//加头部分
                date = activityList_sc_2s.get(i).getCreateTime().split(" ")[0];
                addheadView(i);
            }
            String tempDate = activityList_sc_2s.get(i).getCreateTime().split(" ")[0];
            if (date.equals(tempDate)) {
                addItemView(i);
            } else {
                addheadView(i);
                addItemView(i);
                date = tempDate;
            }
        }
    }

    /***
     * 请求服务器的数据，并判断是否加载，更新界面
     */
    private void requestData() {
        // The blocking post runs off the UI thread; results return through mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String currentTime = MyDateUtils.getCurrentTime();
                // Stored so that updateView can later copy it into lastTime.
                startRefreshTime = currentTime;
                ActivityList_CS activityList_cs = new ActivityList_CS();
                //可以选择对哪些属性进行赋值, 对属性进行判断
                activityList_cs.setSessionId(sessionId);
                activityList_cs.setSchoolId(schoolId);
                activityList_cs.setClassId(classId);
                activityList_cs.setType(content_type);
                activityList_cs.setStartIndex(startIndex);
                activityList_cs.setPageSize(pageSize);
                activityList_cs.setCurrentTime(currentTime);
                //开始进行数据的组拼操作
                mReq_data = mGson.toJson(activityList_cs);

                MyUtils.LogTrace("园级活动请求的数据:" + mReq_data);
                //开始进行网络请求的操作
                String url = LoveBabyConfig.activity_activityList_url;
                try {
                    // On IOException no message is sent, so nothing on screen changes.
                    mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
                    MyUtils.LogTrace("园级活动请求返回的数据:" + mRes_data);
                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * 请求服务器的数据*
     */
    @Override
    public List doInBackground(int type) {
        //可以选择对哪些属性进行赋值, 对属性进行判断
        ActivityList_CS activityList_cs = new ActivityList_CS();
        // Builds the request for a pull and returns a two-element list, url first and JSON body
        // second. Type 1 is a full refresh with a fresh timestamp; any other type fetches the next
        // page from insert_start at lastTime.
        activityList_cs.setSessionId(sessionId);
        activityList_cs.setSchoolId(schoolId);
        MyUtils.SystemOut("输出的classId" + classId);
        activityList_cs.setClassId(classId);
        activityList_cs.setType(content_type);
        // These defaults are overwritten by both branches below.
        activityList_cs.setStartIndex(0);
        activityList_cs.setPageSize(5);

        if (type == 1) {
            //刷新操作(下拉向下的获取数据操作)
            String currentTime = MyDateUtils.getCurrentTime();
            // Kept so that updateView copies it into lastTime once the refresh succeeds.
            startRefreshTime = currentTime;
            activityList_cs.setStartIndex(startIndex);
            activityList_cs.setCurrentTime(currentTime);
        } else {
            //向上插入新的数据
            activityList_cs.setStartIndex(insert_start);
            // Reusing lastTime keeps the page offsets consistent with the list already shown.
            activityList_cs.setCurrentTime(lastTime);
        }

        mReq_data = mGson.toJson(activityList_cs);
        MyUtils.LogTrace(TAG + "======园级活动请求的数据===========" + mReq_data);
        String url = LoveBabyConfig.activity_activityList_url;
        List<String> data = new ArrayList<String>();
        data.add(url);
        data.add(mReq_data);

        return data;
    }

    @Override
    public void onPostExecute(String result, int type) {
        ActivityList_SC result_Data = mGson.fromJson(result, ActivityList_SC.class);
        result_Data.getObject();
        MyUtils.LogTrace("======园级活动返回的数据===========" + result);
        // Only code 1 counts as success; otherwise the server message is just logged.
        if (result_Data.getCode() == 1) {//正确
            if (type == 1) {
                if (result_Data.getObject().size() < 0) {
                    MyUtils.LogTrace("" + result_Data.getMessage());
                } else {
                    //刷新操作
                    activityList_sc_2s = result_Data.getObject();
                    mdv.refresh((ViewGroup) view, result_Data.getCode(), activityList_sc_2s.size());
                    updateView();
                }
            } else {
                //向上添加插入操作
                insert_start += result_Data.getObject().size();
                if (result_Data.getObject().size() <= 0) {
                    Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                } else {
                    // Still null when no refresh has succeeded yet.
                    if (activityList_sc_2s == null) {
                        activityList_sc_2s = new ArrayList<ActivityList_SC_2>();
                    }
                    // start and end bound the appended items: 5 existing plus 3 new gives
                    // insertView(5, 8).
                    int start = activityList_sc_2s.size();
                    for (int i = 0; i < result_Data.getObject().size(); i++) {
                        activityList_sc_2s.add(result_Data.getObject().get(i));
                    }
                    int end = activityList_sc_2s.size();
                    insertView(start, end);//进行插入更新的操作
                }
            }
        } else {
            MyUtils.LogTrace("" + result_Data.getMessage());
        }

    }

    //进行插入更新的操作
    private void insertView(int start, int end) {
        //对日期进行判断进行更新的操作
        String tempDate = start > 0 ? activityList_sc_2s.get(start - 1).getCreateTime().split(" ")[0] : null;
        for (int i = start; i < end; i++) {
            String date = activityList_sc_2s.get(i).getCreateTime().split(" ")[0];
            if (date.equals(tempDate)) {
                addItemView(i);
            } else {
                addheadView(i);
                addItemView(i);
                tempDate = date;
            }
        }

    }

    //创建头部
    private void addheadView(int id) {
        mItem_head = mInflater.inflate(R.layout.item_date_header, null);
        mLayout_Container.addView(mItem_head);
        TextView dateTv = (TextView) mItem_head.findViewById(R.id.date);
        // The header shows the date part of the formatted createTime of the item it precedes.
        dateTv.setText(MyDateUtils.formatDateTime(activityList_sc_2s.get(id).getCreateTime()).split(" ")[0]);
    }

    //创建每一项的View*
    private void addItemView(int item_id) {
        // The shared view fields are reassigned on every call, so only the click listener keeps
        // per-item values.
        mItem_list_item = mInflater.inflate(R.layout.activities_list_item, null);
        mLayout_Container.addView(mItem_list_item);

        startSign = (TextView) mItem_list_item.findViewById(R.id.apply_time);
        endSign = (TextView) mItem_list_item.findViewById(R.id.end_time);
        img_act = (ImageView) mItem_list_item.findViewById(R.id.img_act);
        status_tv = (TextView) mItem_list_item.findViewById(R.id.status_tv);
        tv_title = (TextView) mItem_list_item.findViewById(R.id.tv_title);
        tv_title.setText(activityList_sc_2s.get(item_id).getTitle());
        img_actStatus = (ImageView) mItem_list_item.findViewById(R.id.img_act_status);

        startSign.setText(activityList_sc_2s.get(item_id).getStartSign());
        endSign.setText(activityList_sc_2s.get(item_id).getEndSign());

        MyUtils.LogTrace("=======活动的id=======" + activityList_sc_2s.get(item_id).getId());
        String status = activityList_sc_2s.get(item_id).getStatus();
        // Status "0" or empty shows not started, "1" registering, "2" in progress; any other value
        // leaves the layout's own background and text. status must not be null.
        if (status.equals("0") || status.equals("")) {
            //未开始
            img_actStatus.setBackgroundResource(R.mipmap.bg_hd_2_2x);
            status_tv.setText("未开始");
        } else if (status.equals("1")) {
            //报名
            img_actStatus.setBackgroundResource(R.mipmap.bg_hd_3_2x);
            status_tv.setText("报名中");
        } else if (status.equals("2")) {
            //进行中
            img_actStatus.setBackgroundResource(R.mipmap.bg_hd_4_2x);
            status_tv.setText("进行中");
        }

        MyGlide.getInstance().load(mContext, activityList_sc_2s.get(item_id).getPhotoUrl(), img_act, R.mipmap.pic_default);
        final String act_id = activityList_sc_2s.get(item_id).getId();
        // act_id and status are captured per item; classId and permiss are read when the click
        // happens.
        mItem_list_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ActDetailFragmentActivity.class);
                intent.putExtra("act_id", act_id);
                intent.putExtra("classId", classId);
                intent.putExtra("status", status);
                intent.putExtra("permiss", permiss);
                MyUtils.SystemOut(TAG + "==园级活动id是=" + act_id);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; it closes the screen.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    private void updataClassName() {
        // With authority "69" the class comes from getSupremeAuthorityClass, otherwise from
        // getClassAuthorityClass; classId is taken from the chosen one.
        if (UserInfoHelper.getInstance().isHaveAuthority("69")) {
            classPageInfo = UserInfoHelper.getInstance().getSupremeAuthorityClass();
        } else {
            classPageInfo = UserInfoHelper.getInstance().getClassAuthorityClass();
        }
        classId = classPageInfo.getClassId();
    }


}
