/*
 * Checks the user's current password with the server before opening the phone change screen.
 * nextSetting rejects input shorter than six characters; otherwise it builds mHandler and starts
 * ChildThread, which posts the session id and password and sends the raw reply to the handler. On
 * a code of "1" the handler opens ActivityAccountMsgPsw, and any other code shows the server's
 * message.
 */
package com.torlanex.ibabyforteacher.view.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.ResetPassword_CS;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证账号密码
 */

public class ActivityAccountPsw extends Activity implements View.OnClickListener{
    /**
     * Worker threads set res_data and req_data; the reply reaches mHandler on the main thread in
     * the message itself.
     */
    private ImageView mBack;
    private EditText mPassword;
    private TextView nextSetting;
    private String sessionId;
    /**
     * Prefix for the log lines written by the handler and ChildThread.
     */
    private String TAG = getClass().getSimpleName()+"返回：";
    private String res_data = null;
    private String req_data = null;
    private Gson mGson = null;
    private String oldPass;
    /**
     * What value that ChildThread posts and the handler checks.
     */
    private final int Tag = 1;
    private Handler mHandler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_psw);
        initView();
        initData();
    }
    private void initView(){
        mPassword = (EditText) findViewById(R.id.password);
        //下一步
        nextSetting = (TextView) findViewById(R.id.nextSetting);
        nextSetting .setOnClickListener(this);
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
    }
    //数据
    private void initData() {
        mGson = new Gson();
        sessionId = UserInfoHelper.getInstance().getSessionId();
    }

    //点击下一步
    public void nextSetting(){
        oldPass = mPassword.getText().toString().trim();
        // Length is counted after trim, so " 12345 " (five characters once trimmed) is rejected.
        if(oldPass.length()<6){
            Toast.makeText(ActivityAccountPsw.this,"密码不能少于六位",Toast.LENGTH_SHORT).show();
        }else{
            // The handler must be assigned before ChildThread starts, because the thread posts to
            // mHandler; each valid click builds a new one.
            mHandler = new Handler(){
                public void handleMessage(Message msg) {
                    if (msg.what == Tag) {
                        try {
                            // A reply that is not JSON or lacks code or message throws
                            // JSONException, and only the trace is printed.
                            JSONObject json = new JSONObject((String) msg.obj);
                            MyUtils.SystemOut(TAG+"=====json====="+json);
                            String code = json.getString("code");
                            if("1".equals(code)){
                                // This screen is not finished, so going back from the phone screen
                                // returns here.
                                startActivity(new Intent(ActivityAccountPsw.this,ActivityAccountMsgPsw.class));
                            }else{
                                SimplexToast.show(ActivityAccountPsw.this,json.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                };
            };
            ChildThread childThread = new ChildThread();
            childThread.start();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.nextSetting:
                nextSetting();
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Reads sessionId and oldPass, which the main thread sets before start. On IOException no
     * message is sent, so the screen shows no response.
     */
    class ChildThread extends Thread {
        public void run() {
            ResetPassword_CS resetPassword_cs = new ResetPassword_CS();
            resetPassword_cs.setSessionId(sessionId);
            resetPassword_cs.setPassword(oldPass);
            // 数据转换成json格式
            req_data = mGson.toJson(resetPassword_cs);
            String url = LoveBabyConfig.accountSecurity_verificationPassword_url;
            try {
                //根据URL获取返回的数据
                String result = MyOkHttp.getInstance().post(url,req_data);
                res_data = result;
                MyUtils.SystemOut(TAG+result);
                //定义标识符，切换到主线程进行获取信息
                Message msg = new Message();
                msg.what = Tag;
                // The reply travels in msg.obj, so the handler does not depend on res_data.
                msg.obj = result;
                // 发送消息
                mHandler.sendMessage(msg);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
