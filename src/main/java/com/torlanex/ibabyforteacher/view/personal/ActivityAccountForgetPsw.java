/*
 * Checks the user's current password as the first step of setting a new one. nextSetting trims the
 * input and, for six or more characters, builds a fresh mHandler and starts a ChildThread. The
 * thread posts the session id and password as JSON, keeps the reply in res_data and sends a
 * message whose what is Tag. The handler parses the reply on the main thread. It opens
 * ForgetNewPassActivity when code is "1" and otherwise shows the server's message.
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
import com.torlanex.ibabyforteacher.view.login.ForgetNewPassActivity;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityAccountForgetPsw extends Activity implements View.OnClickListener {

    private String TAG = getClass().getSimpleName()+"返回：";
    private ImageView mBack;
    private EditText oldPassEdt;
    private TextView newSetting;
    private String sessionId;
    private String oldPass;
    private String res_data = null;
    private String req_data = null;

    private Gson mGson = null;
    private final int Tag = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_forget_psw);
        initView();
        initData();
    }
    private void initData() {
        mGson = new Gson();
        sessionId = UserInfoHelper.getInstance().getSessionId();
    }

    private void initView() {
        mBack = (ImageView) findViewById(R.id.back);
        oldPassEdt = (EditText) findViewById(R.id.oldPass_edt);
        newSetting = (TextView) findViewById(R.id.newSetting);

        mBack.setOnClickListener(this);
        newSetting.setOnClickListener(this);
    }
    public void nextSetting(){
        oldPass=oldPassEdt.getText().toString().trim();
        // Counts characters after trimming: "12345" (5) gets the toast, "123456" proceeds, and an
        // empty box is rejected the same way.
        if (oldPass.length()<6) {
            Toast.makeText(this, "密码不能少于六位", Toast.LENGTH_SHORT).show();
        }else {
            // the handler must exist before the request thread can post to it
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == Tag) {
                        try {
                            JSONObject json = new JSONObject(res_data);
                            MyUtils.SystemOut(TAG + "=====json=====" + json);
                            // getString throws JSONException if code or message is absent; the
                            // catch below only prints it, so the user sees nothing.
                            String code = json.getString("code");
                            if ("1".equals(code)) {
                                // This activity is not finished, so going back from the next
                                // screen returns here.
                                startActivity(new Intent(ActivityAccountForgetPsw.this, ForgetNewPassActivity.class));
                            } else {
                                SimplexToast.show(ActivityAccountForgetPsw.this, json.getString("message"));
                            }
                        }catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            ChildThread childThread = new ChildThread();
            childThread.start();
           }
     }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.newSetting:
                nextSetting();
                break;
        }
    }
    /**
     * Inner thread that reads sessionId, oldPass and mGson from the enclosing activity; oldPass is
     * assigned before start, so the thread sees that value.
     */
    class ChildThread extends Thread {
        @Override
        public void run() {
            ResetPassword_CS resetPassword_cs = new ResetPassword_CS();
            resetPassword_cs.setSessionId(sessionId);
            resetPassword_cs.setPassword(oldPass);
            req_data = mGson.toJson(resetPassword_cs);
            String url = LoveBabyConfig.accountSecurity_verificationPassword_url;
            try {
                res_data = MyOkHttp.getInstance().post(url,req_data);
                MyUtils.SystemOut(TAG + res_data);
                Message msg = new Message();
                msg.what = Tag;
                mHandler.sendMessage(msg);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Field initializers run when the activity is constructed, before onCreate, so this null never
     * overwrites a handler made in nextSetting.
     */
    private Handler mHandler = null;
}
