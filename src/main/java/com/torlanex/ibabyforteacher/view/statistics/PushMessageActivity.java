/*
 * Lets a teacher edit and send a push reminder to people who have not logged in for a while. The
 * class, target user type and receiver ids come from Intent extras. Type "0" prefills text
 * addressed to the class's parents, and any other type prefills text addressed to the school's
 * teachers. Tapping send posts a JSON request from a worker thread, and a main-thread handler
 * parses the reply. On success it shows a toast, posts a String event on the default EventBus and
 * closes the page; otherwise a toast asks the user to resend.
 */
package com.torlanex.ibabyforteacher.view.statistics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Selection;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.SendMessage_CS;
import com.torlanex.ibabyforteacher.model.responseVO.Common_SC;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功    能: 消息推送页面
 */
public class PushMessageActivity extends AppCompatActivity implements View.OnClickListener{

    private EditText mContent;
    private final int mTag = 1;
    /**
     * Reassigned on every send, then handed to mHandler.
     */
    private Message msg = null;
    private String mReq_data = null;
    private String mRes_data = null;
    private Gson mGson = null;
    private TextView mSendMessage;
    private Context mContext = null;
    private String sessionId = null;
    private String schoolId;
    private TextView mTitle;
    private String classId;//班级名称
    /**
     * The default "0" is replaced by the "toUserType" extra in initView, and that value drives
     * both the template text and the request's target type.
     */
    private String messageobject = "0";//推送对象
    /**
     * Receiver ids from the Intent, passed unchanged into the request.
     */
    private List<String> toReceiverIds = null;
    private List<String> sendPeople = null;
    private Intent intent = null;
    private ImageView mBack = null;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_meassage);
        initView();
        initData();
    }

    private void initView() {
        mContext = this;
        mGson = new Gson();
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mContent = (EditText) findViewById(R.id.add_content);
        mContent.setFocusableInTouchMode(true);
        // This runs before the template text is set below, so it places the cursor at the end of
        // the layout's initial text.
        Selection.setSelection(mContent.getText(), mContent.getText().length());
        classId = getIntent().getStringExtra("classId");
        messageobject = getIntent().getStringExtra("toUserType");
        toReceiverIds = getIntent().getStringArrayListExtra("toReceiverIds");
        mTitle = (TextView) findViewById(R.id.tv_send_title);
        mTitle.setText("消息推送");
        // Example: classId "Class 1" with type "0" gives text that starts "Class 1的家长，…".
        if (messageobject.equals("0")){
            mContent.setText(classId + "的家长，您好久没有登录过了，快来看看宝贝在幼儿园的最新表现吧!");
        }else {
            mContent.setText(UserInfoHelper.getInstance().getTeacherInfo().getSchoolName() + "的老师，您好久没有登录过了，快来看看幼儿园有哪些最新有趣的事情吧!");
        }

        mSendMessage = (TextView) findViewById(R.id.tv_send);
        mSendMessage.setOnClickListener(this);
    }

    private void initData() {
        // sessionId is read now but used only when send is tapped.
        sessionId = UserInfoHelper.getInstance().getSessionId();
        schoolId = UserInfoHelper.getInstance().getShoolId();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_send:
                // Each tap starts a new request, so repeated taps send repeated pushes.
                requestData();
                break;
        }
    }

    private void requestData() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // 请求数据
                SendMessage_CS sendMessage_cs = new SendMessage_CS();
                sendMessage_cs.setSessionId(sessionId);
                // Push type is fixed at "1" for this page.
                sendMessage_cs.setPushType("1");
                // The text is read on the worker thread when send is tapped, so edits made before
                // tapping are sent; concatenating with "" turns the Editable into a String.
                sendMessage_cs.setContent(""+mContent.getText());
                sendMessage_cs.setToUserType(messageobject);
                sendMessage_cs.setToReceiverIds(toReceiverIds);
                mReq_data = mGson.toJson(sendMessage_cs);
                String url = LoveBabyConfig.sendmessage;
                // 请求体含 sessionId，不写入日志
                MyUtils.LogTrace("请求数据111=======");
                try {
                    // On IOException no message is sent, so the user sees no toast and the page
                    // stays open.
                    mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
                    MyUtils.LogTrace("服务器返回的数据11=======" + mRes_data);
                    msg = Message.obtain();
                    msg.what = mTag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try{
                switch (msg.what){
                    case mTag:
                        try {
                            Common_SC  common_sc = mGson.fromJson(mRes_data,Common_SC.class);
                            // The code is compared as the string "1"; any other value keeps the
                            // page open so the user can retry.
                            if (common_sc.getCode().equals("1")){
                                SimplexToast.show(PushMessageActivity.this,"发送成功");
                                // Posts a plain String event, which reaches EventBus subscribers
                                // that accept String events.
                                EventBus.getDefault().post("消息发送成功");
                                finish();
                            }else {
                                SimplexToast.show(PushMessageActivity.this,"发送失败,请重新发送！");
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
}
