/*
 * Shows a school-wide summary of app use. On creation it binds four count labels and three
 * clickable views, reads the session and school ids, and posts them as JSON from a background
 * thread. The raw reply is stored in a shared field, and a message is then sent to a main-thread
 * Handler. The Handler parses the reply and, only when its code equals 1, keeps the payload and
 * fills the labels. The parent and teacher rows open their detail screens only after that payload
 * exists, passing its counts as string extras.
 */
package com.torlanex.ibabyforteacher.view.statistics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.AppUseCondition_CS;
import com.torlanex.ibabyforteacher.model.responseVO.AppUseCondition_SC;
import com.torlanex.ibabyforteacher.model.responseVO.AppUseCondition_SC_2;
import com.torlanex.ibabyforteacher.view.myView.MyDefaultView;

import java.io.IOException;

public class SeeUseStatisticsActivity extends AppCompatActivity implements View.OnClickListener {
    private MyDefaultView mdv;
    private ImageView mBack;
    private LinearLayout mJzLl,mTeacherLl;
    private int useNub,nouseNub;

    private String mReq_data = null;
    /**
     * The worker thread writes this field before it sends the message, and the handler reads it on
     * the main thread. Because the send comes after the assignment, the handler sees the reply.
     */
    private String mRes_data = null;
    private Gson mGson = null;
    /**
     * Message code that tells the handler a reply has arrived; it must match the case label in
     * handleMessage.
     */
    private final int mTag = 1;
    private Message msg = null;
    private Context mContext=null;
    private String sessionId=null,schoolId;
    private AppUseCondition_SC appUseCondition_sc=null;
    /**
     * Stays null until a successful reply is applied, which keeps the two row clicks inert until
     * then.
     */
    private AppUseCondition_SC_2 appUseCondition_sc_2=null;
    private TextView mParUseTv ,mParNoUseTv,mTeaUseTv,mTeaNoUseTv;

    private Intent intent=null;
    private FrameLayout containerView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_use_statistics);
        // init must run first, because initData starts the request whose reply is shown through
        // the views that init looks up.
        init();
        initData();
    }

    private void init() {
        mContext=this;
        mGson=new Gson();
        mdv=new MyDefaultView(mContext);
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mJzLl = (LinearLayout) findViewById(R.id.jz_Ll);
        mJzLl.setOnClickListener(this);
        mTeacherLl = (LinearLayout) findViewById(R.id.teacher_Ll);
        mTeacherLl.setOnClickListener(this);
        mParUseTv= (TextView) findViewById(R.id.tv_user_p);
        mParNoUseTv= (TextView) findViewById(R.id.tv_noUser_p);
        mTeaUseTv= (TextView) findViewById(R.id.tv_user_t);
        mTeaNoUseTv= (TextView) findViewById(R.id.tv_noUser_t);
    }
    private void initData() {
        sessionId= UserInfoHelper.getInstance().getSessionId();
        schoolId = UserInfoHelper.getInstance().getShoolId();
        requestData();
    }
    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.jz_Ll:
                // A click before a successful reply does nothing, since the counts come from this
                // payload.
                if(appUseCondition_sc_2!=null){
                    intent = new Intent(mContext, ParUseStatisticsActivity.class);
                    // Counts go through string concatenation, so an int 12 is sent as the extra
                    // "12".
                    intent.putExtra("useNub",appUseCondition_sc_2.getUseParentCount()+"");
                    intent.putExtra("nouseNub",appUseCondition_sc_2.getNotUseParentCount()+"");
                    startActivity(intent);
                }
                break;
            case R.id.teacher_Ll:
                if(appUseCondition_sc_2!=null){
                    intent = new Intent(mContext, ClassUseDetails.class);
                    // Unlike the parent row, this one also passes "usertype" with the value "1".
                    intent.putExtra("useNub",appUseCondition_sc_2.getUseTeacherCount()+"");
                    intent.putExtra("nouseNub",appUseCondition_sc_2.getNotUsedTeacherIds()+"");
                    intent.putExtra("usertype","1");
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
    /**
     * 请求数据
     */
    private void requestData() {
        new Thread(new Runnable() {//开线程
            @Override
            public void run() {
                AppUseCondition_CS appUseCondition_cs = new AppUseCondition_CS();
                appUseCondition_cs.setSessionId(sessionId);
                appUseCondition_cs.setSchoolId(schoolId);
                mReq_data = mGson.toJson(appUseCondition_cs);// 转换为json格式，准备发送给服务器
                String url = LoveBabyConfig.appUseCondition;   //请求的地址
                MyUtils.LogTrace("app使用统计园长数据====="+schoolId);
                try {
                    // A blocking post. On IOException only the stack trace is printed and no
                    // message is sent, so the labels keep their layout values.
                    mRes_data = MyOkHttp.getInstance().post(url, mReq_data);//连接服务器并将数据保存在String中
                    MyUtils.LogTrace("app使用统计园长返回的数据======" + mRes_data);
                    msg = Message.obtain();
                    msg.what = mTag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();//请求服务器的操作要放在线程中，不能放在主线程
    }
    /**
     * 定义和使用Handler对象
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case mTag:
                        try {
                            // Malformed JSON is caught just below. Any other failure, such as a
                            // null parse result on which getCode is called, falls to the outer
                            // catch, which only prints the trace.
                            appUseCondition_sc = mGson.fromJson(mRes_data, AppUseCondition_SC.class);
                            if(appUseCondition_sc.getCode()==1){//请求成功
                                updateView();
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
        };
    };
    // 刷新界面显示的UI
    private void updateView() {
        // Stored before the labels are set so that the row click handlers can read the counts
        // later.
        appUseCondition_sc_2=appUseCondition_sc.getObject();
        mParUseTv.setText(appUseCondition_sc_2.getUseParentCount()+"");
        mParNoUseTv.setText(appUseCondition_sc_2.getNotUseParentCount()+"");
        mTeaUseTv.setText(appUseCondition_sc_2.getUseTeacherCount()+"");
        mTeaNoUseTv.setText(appUseCondition_sc_2.getNotUsedTeacherIds()+"");
    }

}
