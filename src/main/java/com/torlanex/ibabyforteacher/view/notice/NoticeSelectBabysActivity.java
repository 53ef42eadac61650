/*
 * Shows a school's notice receivers in an expandable list. onCreate finds the views, hooks up the
 * back button and creates the main-thread Handler, then starts a background thread. That thread
 * posts the session id and school id as JSON, stores the raw reply in req_data and sends a message
 * tagged 1. The Handler uses Gson to parse that text into a LeaderNoticeSelectReceiver_SC and
 * builds a SelectBabyExpandableAdapter from its object list. A failed request is only logged, so
 * the list then stays empty.
 */
package com.torlanex.ibabyforteacher.view.notice;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.controller.adapter.SelectBabyExpandableAdapter;
import com.torlanex.ibabyforteacher.model.requestVO.NoticeSelectReceiver_CS;
import com.torlanex.ibabyforteacher.model.responseVO.LeaderNoticeSelectReceiver_SC;
import com.torlanex.ibabyforteacher.model.responseVO.LeaderNoticeSelectReceiver_SC_2;

import java.io.IOException;
import java.util.List;

/**
 * 老师端发布通知选择通知对象
 *
 */
public class NoticeSelectBabysActivity extends Activity implements View.OnClickListener {
    private ImageButton back_btn;

    private ExpandableListView selectBaby_expendlist;
    private SelectBabyExpandableAdapter mAdapter;

    /**
     * Raw reply text; the worker thread writes it, and the Handler reads it once the tagged
     * message arrives.
     */
    private String req_data = null;
    private Gson gson = null;
    /**
     * Message code that marks a finished receiver request.
     */
    private final int Tag = 1;
    private Handler mHandler = null;

    private List<LeaderNoticeSelectReceiver_SC_2> leaderNoticeSelectReceiver_SC_2;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_select_babys);
        init();

        initEvent();

        // getData reports its result through mHandler, which getHandlerMessage assigns first.
        getHandlerMessage();

        getData();

    }

    private void initEvent() {
        back_btn.setOnClickListener(this);
    }

    private void init() {
        gson = new Gson();
        mContext = this;
        back_btn = (ImageButton) findViewById(R.id.back_btn);
        selectBaby_expendlist = (ExpandableListView) findViewById(R.id.selectBaby_expendlist);


    }

    /***
     * 从Hander中获取请求结果
     */
    private void getHandlerMessage() {
        // A Handler created without a looper binds to the thread that creates it, which is the
        // main thread here because onCreate calls this method, so handleMessage may touch views.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == Tag) {
                    LeaderNoticeSelectReceiver_SC leaderNoticeSelectReceiver_SC = gson.fromJson(req_data, LeaderNoticeSelectReceiver_SC.class);
                    // The parsed object list is kept in a field because initView reads it rather
                    // than taking it as a parameter.
                    leaderNoticeSelectReceiver_SC_2 = leaderNoticeSelectReceiver_SC.getObject();
                    initView();
                }
            }
        };
    }

    private void initView() {
        // A new adapter is built for each result instead of updating an existing one.
        mAdapter=new SelectBabyExpandableAdapter(leaderNoticeSelectReceiver_SC_2,mContext);
        selectBaby_expendlist.setAdapter(mAdapter);
    }

    private void getData() {

        // The request runs off the main thread because Android rejects blocking network calls made
        // on it.
        new Thread() {
            public void run() {


                NoticeSelectReceiver_CS noticeSelectReceiver_CS = new NoticeSelectReceiver_CS();
                noticeSelectReceiver_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                noticeSelectReceiver_CS.setSchoolId(UserInfoHelper.getInstance().getShoolId());
                String noticeInsert_Info = gson.toJson(noticeSelectReceiver_CS);
                String url = LoveBabyConfig.notice_selectReceiver_url;

                try {
                    // If post throws an IOException, no message is sent and the Handler never
                    // builds the list.
                    req_data = MyOkHttp.getInstance().post(url, noticeInsert_Info);
                    MyUtils.SystemOut("req_datareq_data选择对象+++++++++" + req_data);
                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        // Only the back button has this listener, so any other id falls through to default.
        switch (v.getId()) {
            case R.id.back_btn://返回键
                finish();
                break;

            default:
                break;
        }
    }
}
