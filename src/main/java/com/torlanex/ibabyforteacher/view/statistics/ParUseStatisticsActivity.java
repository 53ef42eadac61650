/*
 * Shows how many parents use the app, both as school-wide totals and per class. Two worker threads
 * each post a JSON request with the session id, store the raw reply in a field and send a Message
 * whose what code tells the main-thread handler which reply to parse. A code-1 (mTag) reply
 * becomes the per-class list in the RecyclerView, and tapping a row opens ClassUseDetails for that
 * class. A code-2 (mTag2) reply fills the used, unused and total counters. The two requests run
 * independently, so either reply may be shown first.
 */
package com.torlanex.ibabyforteacher.view.statistics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.CLZAboutInfo_CS;
import com.torlanex.ibabyforteacher.model.requestVO.CLZUseorNoUse_CS;
import com.torlanex.ibabyforteacher.model.responseVO.CLZAboutInfo_SC;
import com.torlanex.ibabyforteacher.model.responseVO.CLZAboutInfo_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.ParUseNoUse_SC;
import com.torlanex.ibabyforteacher.model.responseVO.ParUseNoUse_SC_2;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 功    能: 家长使用界面===用户统计
 */
public class ParUseStatisticsActivity extends AppCompatActivity implements View.OnClickListener{

    private ImageView mBack;
    private ExpandableListView mElv;
    /**
     * Message codes: mTag routes to the per-class overview branch of mHandler and mTag2 to the
     * usage totals branch.
     */
    private final int mTag = 1;
    private final int mTag2 = 2;
    private ArrayList<String> mDataList;
    /**
     * Request and reply strings are written on the worker threads and read by mHandler after the
     * matching message arrives; mRes_data pairs with mTag and mRes_data1 with mTag2.
     */
    private String mReq_data = null;
    private String mRes_data = null;
    private String mReq_data1 = null;
    private String mRes_data1 = null;
    private Gson mGson = null;
    private RecyclerView mRecyclerView;
    private Context mContext = null;
    private String sessionId = null;
    private String schoolId;
    /**
     * Holds the last parsed overview; updateView reads its list, and the row click listener
     * indexes that same list by position.
     */
    private CLZAboutInfo_SC clzAboutInfo_sc = null;
    private List<CLZAboutInfo_SC_2> clzAboutInfo_sc_2s = null;
    private CommonAdapter<CLZAboutInfo_SC_2> mAdapter = null;
    private ParUseNoUse_SC_2 parUseNoUse_sc_2 = null;
    private TextView mUsePersonTv, mNoUsePersonTv,mTotalPersonTv;
    /**
     * Totals from the usage reply; settNub adds them to get the parent total.
     */
    private int nouseNub,useNub;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_statistics);
        // init must run before initData, because it creates mGson, which the worker threads use,
        // and finds the views that the handler later fills.
        init();
        initData();
    }

    private void init() {
        mContext = this;
        mGson = new Gson();
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mUsePersonTv = (TextView) findViewById(R.id.tv_user_person);
        mNoUsePersonTv = (TextView) findViewById(R.id.tv_noUser);
        mTotalPersonTv = (TextView) findViewById(R.id.tv_total_person);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

    }

    private void initData() {
        sessionId = UserInfoHelper.getInstance().getSessionId();
        schoolId = UserInfoHelper.getInstance().getShoolId();
        // The layout manager is set here so the RecyclerView is ready before updateView attaches
        // an adapter.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Both requests start at once and in no fixed order; each reply is handled on its own.
        requestData();
        requestUseorNouseData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * 家长概况
     */
    private void requestData() {

        // The blocking network call runs off the main thread, since Android does not allow network
        // access on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 请求数据
                CLZAboutInfo_CS clzAboutInfo_cs = new CLZAboutInfo_CS();
                clzAboutInfo_cs.setSessionId(sessionId);
                clzAboutInfo_cs.setSchoolId(schoolId);
                mReq_data = mGson.toJson(clzAboutInfo_cs);
                String url = LoveBabyConfig.clzAboutInfoList;
                // 请求体含 sessionId，不写入日志
                MyUtils.LogTrace("家长概况请求=====");
                try {
                    // post blocks until the reply arrives; on IOException no message is sent, so
                    // the class list simply stays empty.
                    mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
                    MyUtils.LogTrace("app家长概况请求数据======" + mRes_data);
                    // Message.obtain takes a pooled message; only what is set, because the reply
                    // itself travels through mRes_data.
                    Message msg = Message.obtain();
                    msg.what = mTag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 家长是否使用请求
     */
    private void requestUseorNouseData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 请求数据
                CLZUseorNoUse_CS clzUseorNoUse_cs = new CLZUseorNoUse_CS();
                clzUseorNoUse_cs.setSessionId(sessionId);
                mReq_data1 = mGson.toJson(clzUseorNoUse_cs);
                String url = LoveBabyConfig.parentscondition;
                // 请求体含 sessionId，不写入日志
                MyUtils.LogTrace("家长使用和未使用请求=====");
                try {
                    mRes_data1 = MyOkHttp.getInstance().post(url, mReq_data1);
                    MyUtils.LogTrace("app使用和未使用数据======" + mRes_data1);
                    Message msg = Message.obtain();
                    msg.what = mTag2;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 数据更新
     */
    private void updateView() {
        // Each successful reply builds a new adapter over the reply's list instead of updating the
        // old one.
        clzAboutInfo_sc_2s = clzAboutInfo_sc.getObject();
        mAdapter = new CommonAdapter<CLZAboutInfo_SC_2>(this,R.layout.item_user_statistics,clzAboutInfo_sc_2s) {
            @Override
            protected void convert(ViewHolder holder, CLZAboutInfo_SC_2 clzAboutInfo_sc_2, int position) {
                holder.setText(R.id.tv_className,clzAboutInfo_sc_2.getClassName());
                // Row labels prefix the counts, e.g. a use count of 12 shows as "已使用：12".
                holder.setText(R.id.user_person,"已使用：" + clzAboutInfo_sc_2.getUseParentCount());
                holder.setText(R.id.nouser_person,"未使用：" + clzAboutInfo_sc_2.getNotUseParentCount());
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                Intent intent = new Intent(mContext, ClassUseDetails.class);
                // Counts are passed as strings by concatenating with "", e.g. 5 becomes "5";
                // usertype "0" is sent for this parent view.
                intent.putExtra("useNub",""+clzAboutInfo_sc_2s.get(position).getUseParentCount());
                intent.putExtra("nouseNub",""+clzAboutInfo_sc_2s.get(position).getNotUseParentCount());
                intent.putExtra("classId", clzAboutInfo_sc_2s.get(position).getClassId());
                intent.putExtra("classname", clzAboutInfo_sc_2s.get(position).getClassName());
                intent.putExtra("usertype","0");
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Returning true consumes the long click, so it does nothing.
                return true;
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Created without a Looper argument, the handler binds to the thread that builds the activity,
     * the main thread, so handleMessage may touch views.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try{
                switch (msg.what){
                    case mTag:
                        try {
                            // Only code 1 updates the list; any other code leaves the current list
                            // on screen.
                            clzAboutInfo_sc = mGson.fromJson(mRes_data,CLZAboutInfo_SC.class);
                            if (clzAboutInfo_sc.getCode() == 1){
                                updateView();
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        break;
                    case mTag2:
                        try {
                            ParUseNoUse_SC  parUseNoUse_sc = mGson.fromJson(mRes_data1,ParUseNoUse_SC.class);
                            if (parUseNoUse_sc.getCode() == 1){
                               // The summary object is kept in a field because settNub reads it
                               // rather than taking a parameter.
                               parUseNoUse_sc_2  = parUseNoUse_sc.getObject();
                                settNub();
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    private void settNub() {
        useNub = parUseNoUse_sc_2.getUseParentCount();
        nouseNub = parUseNoUse_sc_2.getNotUseParentCount();
        mUsePersonTv.setText(useNub + "");
        mNoUsePersonTv.setText(nouseNub + "");
        // Example: 30 used and 12 unused gives "家长总人数 42".
        int allNub = useNub + nouseNub;
        mTotalPersonTv.setText("家长总人数 " + allNub);
    }
}
