/*
 * Lets a teacher send free-text feedback: a tap on the send button checks that the text box is not
 * empty, shows a progress dialog and posts a JSON request from a worker thread. The worker stores
 * the raw reply in mRes_data and then messages mHandler, which runs on the main thread, closes the
 * dialog and reads the reply. An IOException instead posts a runnable that closes the dialog and
 * shows the failure toast. The worker reads schoolId (set in initView), and sessionId and mGson
 * (set in initData); onCreate sets all three before any click can start it.
 */
package com.torlanex.ibabyforteacher.view.personal;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyProgressDialog;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.AboutAdvice_CS;
import com.torlanex.ibabyforteacher.model.responseVO.AboutAdvice_SC;

import java.io.IOException;

/**
 * 用户意见反馈
 */

public class ActivityAboutUsFeedback extends Activity implements View.OnClickListener {

    /**
     * Prefix for the request and reply lines that requestData writes through MyUtils.SystemOut.
     */
    private String TAG = getClass().getSimpleName() + "返回:";
    private ImageView mBack;
    private MyProgressDialog pd;

    private String mReq_data = null;
    private String mRes_data = null;
    private Gson mGson = null;
    /**
     * Message.what value that marks a finished post; handleMessage does nothing with any other
     * value except pass it to the superclass.
     */
    private final int Tag = 1;


    private EditText content_tv;
    private Button aboutUsFeedbackSend;
    private String sessionId = null;
    private String schoolId;
    private String content = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us_feedback);
        initView();
        initData();
    }

    private void initData() {
        mGson = new Gson();
        sessionId = UserInfoHelper.getInstance().getSessionId();
    }

    private void initView() {
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        pd = new MyProgressDialog(this);
        content_tv = (EditText) findViewById(R.id.content_tv);
        MyUtils.setTitleListener(content_tv,400,this);

        aboutUsFeedbackSend = (Button) findViewById(R.id.about_us_feedback_send);
        aboutUsFeedbackSend.setOnClickListener(this);

        schoolId = UserInfoHelper.getInstance().getShoolId();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.about_us_feedback_send:
                // Counts raw characters, so text made only of spaces passes here and is sent as an
                // empty string, because trimming happens only when the request is built.
                if (content_tv.getText() != null && content_tv.getText().length() > 0) {
                    requestData();
                } else {
                    SimplexToast.show(ActivityAboutUsFeedback.this,"请您输入反馈意见");
                }
                break;
        }
    }

    /**
     * Created without a Looper while the activity is constructed on the main thread, so
     * handleMessage runs there and may touch the dialog and views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only reached after the post returned; an IOException posts its own failure notice.
            pd.closeProgressDialog();
            pd.dismiss();
            if (msg.what == Tag) {
                AboutAdvice_SC aboutAdvice_sc = mGson.fromJson(mRes_data,AboutAdvice_SC.class);
                // The reply code is compared as the string "1"; any other code, e.g. "0", keeps
                // the page open so the text can be sent again.
                if (aboutAdvice_sc.getCode().equals("1")) {
                    SimplexToast.show(ActivityAboutUsFeedback.this,"发送成功,感谢您的宝贵意见!");
                    finish();
                } else {
                    SimplexToast.show(ActivityAboutUsFeedback.this,"发送失败,请您稍后再试~");
                }
            }
            super.handleMessage(msg);
        }
    };

    private void requestData() {
        // The dialog opened here is closed on both outcomes: in handleMessage after a reply, or in
        // the posted runnable after an IOException.
        pd.showProgressDialog("正在发送...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                AboutAdvice_CS aboutAdvice_CS = new AboutAdvice_CS();
                aboutAdvice_CS.setSessionId(sessionId);
                // Text is read when the worker runs and trimmed, e.g. "  good app " is sent as
                // "good app".
                aboutAdvice_CS.setContent(content_tv.getText().toString().trim());
                aboutAdvice_CS.setEntry("1");
                aboutAdvice_CS.setSchoolId(schoolId);
                mReq_data = mGson.toJson(aboutAdvice_CS);

                String url = LoveBabyConfig.aboutUs_feedback_url;
                MyUtils.SystemOut(TAG + mReq_data);
                try {
                    // Blocking call on the worker thread; mRes_data is set before sendMessage, so
                    // the value exists by the time the handler parses it.
                    mRes_data = MyOkHttp.getInstance().post(url,mReq_data);
                    MyUtils.SystemOut(TAG + mRes_data);
                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    // post runs the runnable on the handler's main thread, where the dialog and
                    // toast can be touched, instead of on this worker.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            pd.closeProgressDialog();
                            pd.dismiss();
                            SimplexToast.show(ActivityAboutUsFeedback.this,"发送失败,请您稍后再试~");
                        }
                    });
                }
            }
        }).start();
    }
}
