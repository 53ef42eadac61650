/*
 * Shows the current user's babies in a list fetched from the server and opens a detail screen when
 * one is tapped. onCreate reads the session and user ids, starts the fetch in getData, and then
 * builds the adapter in showListView. ChildThread posts the JSON to the server and signals
 * mHandler, which parses it and refills mDadas in place. Returning from the detail screen with
 * result 200 repeats the fetch.
 */
package com.torlanex.ibabyforteacher.view.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyProgressDialog;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.SessionId_CS;
import com.torlanex.ibabyforteacher.model.responseVO.MyBaby_SC;
import com.torlanex.ibabyforteacher.model.responseVO.MyBaby_SC_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：我的宝贝界面
 */
public class MyBabyActivity extends Activity implements View.OnClickListener {

    private ImageView mBack;
    private ListView mListView;
    private PersonalcenterMyBabyAdappter mAdapter;
    /**
     * The adapter holds this same list instance, so reloads clear and refill it instead of
     * replacing it.
     */
    private List<MyBaby_SC_2> mDadas = new ArrayList<MyBaby_SC_2>();

    private Gson gson = null;
    private MyBaby_SC myBaby_SC;
    private String sessionId;
    private String userId;
    private final int Tag = 1;
    /**
     * Written by ChildThread and read by the handler once the Tag message arrives.
     */
    private String res_data = null;
    private String req_data = null;
    private Handler mHandler = null;
    private MyProgressDialog pd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_baby);
        pd = new MyProgressDialog(this);
        gson = new Gson();
        initView();
        getData();
        showListView();
    }
    /*
    获取数据
     */
    private void getData() {
        // The dialog is closed either by the handler on success or by the Runnable posted on
        // IOException.
        pd.showProgressDialog("拼命加载数据中...");


        // Created on the main thread inside onCreate, so its messages are processed only after
        // onCreate returns, by which time showListView has created mAdapter.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == Tag) {
                    pd.closeProgressDialog();

                    myBaby_SC = gson.fromJson(res_data, MyBaby_SC.class);
                    MyUtils.SystemOut("====我的宝贝的数据+————"+myBaby_SC.getObject());
                    // Clearing first means a reload after the detail screen replaces the old
                    // entries; for example, three old babies and two returned leave two rows, not
                    // five.
                    mDadas.clear();
                    mAdapter.notifyDataSetChanged();
                    mDadas.addAll(myBaby_SC.getObject());
                    mAdapter.notifyDataSetChanged();
                }
            }
        };
        ChildThread childThread=new ChildThread();
        childThread.start();
    }
    //设置listView
    private void showListView() {
        // The null check keeps the adapter and click listener from being rebuilt; later reloads
        // only change mDadas.
        if (mAdapter == null) {
            mListView = (ListView) findViewById(R.id.myBaby_ListView);
            mAdapter = new PersonalcenterMyBabyAdappter(this, mDadas);
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                    Intent intent = new Intent(MyBabyActivity.this, MyBabyDetailsActivity.class);
                    // Request code 100 is matched in onActivityResult to decide whether to reload.
                    intent.putExtra("id",mDadas.get(position).getId());
                    startActivityForResult(intent,100);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 with result 200 reloads; a cancelled or other result leaves the list
        // unchanged.
        if (requestCode==100&&resultCode==200){
            getData();
        }
    }

    private void initView() {
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        // The ids are read once here and reused by every ChildThread request.
        sessionId = UserInfoHelper.getInstance().getSessionId();
        userId = UserInfoHelper.getInstance().getUserId();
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
     * An inner class, so it reads the activity's sessionId, userId, gson and mHandler directly.
     */
    class ChildThread extends Thread{

        @Override
        public void run() {
            SessionId_CS sessionId_CS = new SessionId_CS();
            sessionId_CS.setSessionId(sessionId);
            sessionId_CS.setUserId(userId);
            req_data = gson.toJson(sessionId_CS);
            MyUtils.SystemOut("req_data======" + req_data);
            String url = LoveBabyConfig.parent_listBaby_url;
            try {
                res_data = MyOkHttp.getInstance().post(url, req_data);    //发送请求获取数据
                MyUtils.SystemOut("res_data======" + res_data);
                Message msg = new Message();
                msg.what = Tag;
                mHandler.sendMessage(msg);
            } catch (IOException e) {
                e.printStackTrace();
                // post runs the Runnable on the main thread so the dialog and toast are handled
                // there; no Tag message is sent, so the parse path does not run.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        pd.closeProgressDialog();
                        SimplexToast.show(MyBabyActivity.this, "网络异常，请稍后再试");
                    }
                });
            }
        }
    }

}
