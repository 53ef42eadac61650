/*
 * Shows who received a notice, for the notice id passed in the "id" Intent extra. onCreate sets up
 * the views, then the handler, then starts getData. getData posts an Id_CS request on a worker
 * thread, stores the reply in req_data and sends a Tag message to the handler. The handler parses
 * the reply on the main thread and gives the receiver list to the expandable list adapter, or
 * shows a Toast when the code is not "1".
 */
package com.torlanex.ibabyforteacher.view.notice;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.controller.adapter.LookNoticeExpertsListViewAdapter;
import com.torlanex.ibabyforteacher.model.requestVO.Id_CS;
import com.torlanex.ibabyforteacher.model.responseVO.NoticeListReceiver_SC;
import com.torlanex.ibabyforteacher.model.responseVO.NoticeListReceiver_SC_2;

import java.io.IOException;
import java.util.List;

/**
 * 功能：查看通知对象界面类
 */
public class LookNoticeObjectActivity extends Activity implements View.OnClickListener {
    private ExpandableListView listView;
    private ImageView back;

    /**
     * Written by the worker thread and read only after the Tag message reaches the handler.
     */
    private String req_data = null;        //返回数据
    private Gson gson = null;
    private final int Tag = 1;
    private Handler mHandler = null;
    private String id;                                             //公告消息ID
    private Context mContext = null;

    private NoticeListReceiver_SC noticeListReceiver_SC = null;
    private List<NoticeListReceiver_SC_2> noticeListReceiver_SC_2 = null;

    //适配器
    private LookNoticeExpertsListViewAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_notice_object);
        // initView must come first, because it reads the id and creates gson, both used by
        // getData. The handler must exist before the worker thread sends to it.
        initView();
        initEvent();
        getHandlerMesage();
        getData();
    }

    private void getHandlerMesage() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case Tag:
                        //更新
                        noticeListReceiver_SC = gson.fromJson(req_data, NoticeListReceiver_SC.class);
                        noticeListReceiver_SC_2 = noticeListReceiver_SC.getObject();
                        // Only code "1" counts as success; any other code leaves the list
                        // unchanged and shows the Toast.
                        if ("1".equals(noticeListReceiver_SC.getCode())) {
                            updateView();
                        } else {
                            Toast.makeText(mContext, "没有更多数据", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void updateView() {
        // The list is written straight into the adapter field, so notifyDataSetChanged is needed
        // to redraw the rows.
        adapter.list1 = noticeListReceiver_SC_2;
        adapter.notifyDataSetChanged();
    }

    private void getData() {
        new Thread() {
            public void run() {
                Id_CS id_cs = new Id_CS();
                id_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());       //会话ID
                id_cs.setId(id);
                String info = gson.toJson(id_cs);
                MyUtils.SystemOut("查看通知对象++++" + info);
                String url = LoveBabyConfig.notice_listReceiver_url;
                try {
                    req_data = MyOkHttp.getInstance().post(url, info);
                    MyUtils.SystemOut("查看通知对象返回++++" + req_data);
                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void initEvent() {
        back.setOnClickListener(this);
    }

    private void initView() {
        mContext = this;
        gson = new Gson();
        id = getIntent().getStringExtra("id");
        back = (ImageView) findViewById(R.id.back);
        listView = (ExpandableListView) findViewById(R.id.listView);
        // The adapter starts with no data and is filled later by updateView.
        adapter = new LookNoticeExpertsListViewAdapter(mContext, 20);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // The back button only closes this screen.
                finish();
                break;
            default:
                break;
        }
    }
}
