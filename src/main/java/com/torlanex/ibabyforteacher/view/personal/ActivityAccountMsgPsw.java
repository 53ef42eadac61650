/*
 * Lets the signed-in user replace the bound phone number. On start it fetches the current number
 * into the phone field. The user then requests an SMS code, submits the new number and code for
 * verification and confirms in a dialog, after which the new number is sent to the server. Each
 * network call runs on its own thread, stores its reply in a field and posts a message whose what
 * value picks the branch in mHandler on the main thread. A successful change saves the number
 * locally, shows a short dialog and moves to LoginActivity.
 */
package com.torlanex.ibabyforteacher.view.personal;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyProgressDialog;
import com.torlanex.ibabyforteacher.common.utils.MyRegex;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SPUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.GetPhoneCodes_CS;
import com.torlanex.ibabyforteacher.model.requestVO.ParentInfo_CS;
import com.torlanex.ibabyforteacher.model.requestVO.SettingNewPhone_CS;
import com.torlanex.ibabyforteacher.model.requestVO.VerificationPhoneCodes_CS;
import com.torlanex.ibabyforteacher.model.responseVO.GetPhoneCodes_SC;
import com.torlanex.ibabyforteacher.model.responseVO.PhoneInfo_SC;
import com.torlanex.ibabyforteacher.model.responseVO.VerificationPhoneCodes_SC;
import com.torlanex.ibabyforteacher.view.login.LoginActivity;

import java.io.IOException;

/**
 * 手机绑定
 */
public class ActivityAccountMsgPsw extends Activity implements View.OnClickListener{
    private ImageView mBack;
    private EditText et_phone;
    private TextView nextSetting;
    private EditText code;
    private MyProgressDialog pd;
    private String sessionId;
    private String TAG = getClass().getSimpleName()+"返回：";
    private String phone;
    private Gson mGson = null;
    /**
     * Holds the reply to both the SMS code request and the verification request; the handler
     * parses it as GetPhoneCodes_SC for Tag_code and as VerificationPhoneCodes_SC for
     * Tag_ver_code.
     */
    private String mRes_data = null;
    /**
     * Built by messageHandler; every worker thread in this class posts to it, so it must exist
     * before any request starts.
     */
    private Handler mHandler = null;
    /**
     * What values posted to mHandler: Tag1 (1) for the current phone reply, Tag_code (2) for the
     * SMS code reply and Tag_ver_code (3) for the verification reply; the phone update reply uses
     * the literal 200.
     */
    private final int Tag_code = 2;
    private final int Tag_ver_code = 3;
    private Button mGetCodes = null;//获取验证码
    private TimeCount mTime = null;
    private String codes = null;
    private String mReq_data1 = null;
    private String mRes_data1 = null;
    private String mReq_data2 = null;
    private String mRes_data2 = null;
    private final int Tag1 = 1;
    /**
     * Written by the threads in requestPhoto and requestNewPhoto before each posts.
     */
    private String url = null;
    private PhoneInfo_SC phoneInfo_sc = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_msg_pws);
        // initView runs first because the countdown and the reply branches started from initData
        // use the views it looks up.
        initView();
        initData();
    }

    //数据
    private void initData() {
        sessionId = UserInfoHelper.getInstance().getSessionId();
        // 60 000 ms counted in 1 000 ms steps, so the code button stays locked for one minute
        // after each request.
        mTime = new TimeCount(60000, 1000);
        mGson = new Gson();
        // The handler is created before requestPhoto starts its thread, since that thread posts to
        // mHandler.
        messageHandler();
        requestPhoto();
    }

    //获取手机号码
    private void requestPhoto() {
        // Posts the session id to fetch the account's current phone; the reply is kept in
        // mRes_data1 and handled under Tag1. On IOException only the stack trace is printed and no
        // message is posted, so the field stays empty.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ParentInfo_CS parentInfo_cs = new ParentInfo_CS();
                parentInfo_cs.setSessionId(sessionId);
                mReq_data1 = mGson.toJson(parentInfo_cs);
                MyUtils.SystemOut("===获取手机号码==的请求参数===="+mReq_data1);
                url =  LoveBabyConfig.accountSecurity_getPhone_url;
                try {
                    //根据URL获取返回的数据
                    mRes_data1= MyOkHttp.getInstance().post(url,mReq_data1);
                    MyUtils.SystemOut("===获取手机号码==的返回参数===="+mRes_data1);
                    //定义标识符，切换到主线程进行获取信息
                    Message msg = new Message();
                    msg.what = Tag1;
                    // 发送消息
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //初始化控件
    private void initView() {
        mBack = (ImageView) findViewById(R.id.back);
        et_phone = (EditText) findViewById(R.id.ed_Phione);
        code = (EditText) findViewById(R.id.code);
        mGetCodes = (Button) findViewById(R.id.get_codes);
        //下一步
        nextSetting = (TextView) findViewById(R.id.nextSetting);
        nextSetting .setOnClickListener(this);
        mBack.setOnClickListener(this);
        mGetCodes.setOnClickListener(this);
        pd = new MyProgressDialog(this);
    }
    //下一步
    public void nextSetting(){
        // Both values are read at click time into fields; the worker thread, the confirmation text
        // and the later update request all use phone, so the number confirmed is the one typed
        // here.
        phone = et_phone.getText().toString().trim();
        codes = code.getText().toString().trim();
        // An invalid number is reported first, then an empty code; verification starts only when
        // both checks pass.
        if (!MyRegex.isPhoneValid(phone)) {
            Toast.makeText(ActivityAccountMsgPsw.this, "请输入您新的手机号码", Toast.LENGTH_SHORT).show();
        } else if(TextUtils.isEmpty(codes)){
            Toast.makeText(ActivityAccountMsgPsw.this, "请输入验证码", Toast.LENGTH_SHORT).show();
        }else{
            new Thread(new Runnable() {
                @Override
                public void run() {
                    VerificationPhoneCodes_CS verificationPhoneCodes_cs = new VerificationPhoneCodes_CS();
                    verificationPhoneCodes_cs.setPhone(phone);
                    verificationPhoneCodes_cs.setCodes(codes);
                    mGson = new Gson();
                    String req_data = mGson.toJson(verificationPhoneCodes_cs);
                    String url = LoveBabyConfig.accountSecurity_verificationPhoneCodes_url;
                    try {
                        // The reply goes to the shared mRes_data field, which the Tag_ver_code
                        // branch parses.
                        mRes_data= MyOkHttp.getInstance().post(url,req_data);
                        //定义标识符，切换到主线程进行获取信息
                        Message msg = new Message();
                        msg.what = Tag_ver_code;
                        // 发送消息
                        mHandler.sendMessage(msg);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    //handler机制
    private void messageHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Runs on the main thread; each branch parses the field its worker wrote, and in
                // every reply a code of "1" means success.
                switch (msg.what) {
                    case Tag1:
                        phoneInfo_sc = mGson.fromJson(mRes_data1, PhoneInfo_SC.class);
                        // Only a successful reply overwrites the phone field; otherwise the field
                        // keeps what the user sees.
                        if(phoneInfo_sc.getCode().equals("1")){
                            updateView();
                        }
                        break;
                    case  Tag_code:
                        GetPhoneCodes_SC getPhoneCodes_cs = mGson.fromJson(mRes_data,GetPhoneCodes_SC.class);
                        if(getPhoneCodes_cs.getCode().equals("1")){
                            SimplexToast.show(ActivityAccountMsgPsw.this,"获取验证码成功,请您留意短信！");
                        }else{
                            SimplexToast.show(ActivityAccountMsgPsw.this,"获取验证码失败，请您重新获取!");
                        }
                        break;
                    case Tag_ver_code:
                        VerificationPhoneCodes_SC   verificationPhoneCodes_sc= mGson.fromJson(mRes_data,VerificationPhoneCodes_SC.class);
                        // Success opens a confirmation dialog rather than changing the number; the
                        // update is requested only after the user agrees.
                        if(verificationPhoneCodes_sc.getCode().equals("1")){
                            showDialogOk();
                        }else{
                            SimplexToast.show(ActivityAccountMsgPsw.this,"验证码输入错误，请重新输入！");
                        }
                        break;
                    case 200:
                        PhoneInfo_SC  mphoneInfo_sc = mGson.fromJson(mRes_data2,PhoneInfo_SC.class);
                        if(mphoneInfo_sc.getCode().equals("1")){
                            // The new number is stored under "user_name" before the success dialog
                            // and login screen appear.
                            SPUtils.put(ActivityAccountMsgPsw.this,"user_name", phone);
                            // A reply that comes after the screen was left shows no dialog.
                            if (!isFinishing()) {
                                showCommitPhone();
                            }
                        }else{
                            // On failure the server's own message is shown and the screen stays
                            // open for another try.
                            SimplexToast.show(ActivityAccountMsgPsw.this,mphoneInfo_sc.getMessage());
                        }
                        break;
                }
            }
        };
    }

    //修改成功
    private void showCommitPhone() {
        //使用自定义弹出框提示修改成功
        final Dialog dialog = new Dialog(ActivityAccountMsgPsw.this,R.style.MyDialogTheme);
        // Tapping outside also dismisses the dialog, which leads to the same move to the login
        // screen as the timed close.
        dialog.setCanceledOnTouchOutside(true);
        WindowManager wm = getWindowManager();
        //为获取屏幕宽、高
        Display d = wm.getDefaultDisplay();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
        // Size is a fraction of the display: on a 1080×1920 screen the dialog is 756 wide
        // (1080×0.7) and 960 tall (1920×0.5), with the int casts dropping any fractional pixels.
        wlp.width = (int) (d.getWidth() * 0.7); // 宽度
        wlp.height = (int) (d.getHeight() * 0.5); // 高度
        window.setAttributes(wlp);
        dialog.setContentView(R.layout.confirm_iphone_num_dialog);
        dialog.show();
        // Closes the dialog after one second; the dismiss listener below is already registered by
        // then because it is set in the same main-thread pass.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 1000);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Any dismissal opens LoginActivity with the new number as the "phone" extra;
                // REORDER_TO_FRONT brings an existing login screen forward instead of adding
                // another, and finish removes this screen.
                Intent intent = new Intent(ActivityAccountMsgPsw.this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("phone",phone);
                startActivity(intent);
                finish();
            }
        });
    }

    //修改手机号码弹出框
    private void showDialogOk() {
        // Only a true first argument from the dialog listener sends the update; any other answer
        // leaves the number unchanged.
        pd.showDialog("您确定设置" + phone + "为新的手机的号码？",true,new MyProgressDialog.DialogListener() {

            @Override
            public void onDialogClickListener(boolean b, String ok) {
                if (b) {
                    requestNewPhoto();
                }
            }
        });
    }

    //修改手机号码
    private void requestNewPhoto() {
        // Sends the session id and the confirmed phone; the reply lands in mRes_data2 and is
        // posted with what 200.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SettingNewPhone_CS  settingNewPhone_cs = new SettingNewPhone_CS();
                settingNewPhone_cs.setSessionId(sessionId);
                settingNewPhone_cs.setPhone(phone);
                mReq_data2= mGson.toJson(settingNewPhone_cs);
                MyUtils.SystemOut("===设置新手机号码==参数===="+mReq_data2);
                url =  LoveBabyConfig.accountSecurity_upPhone_url;
                try {
                    //根据URL获取返回的数据
                    mRes_data2= MyOkHttp.getInstance().post(url,mReq_data2);
                    MyUtils.SystemOut("===设置新手机号码======"+mRes_data2);
                    //定义标识符，切换到主线程进行获取信息
                    Message msg = new Message();
                    msg.what = 200;
                    // 发送消息
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 更新控件
     */
    private void updateView() {
        // Shows the server's current number in the input, which the user then replaces with the
        // new one.
        et_phone.setText(phoneInfo_sc.getObject().getPhone());
    }

    /**
     * Requests an SMS code for the typed number; an invalid number only shows a toast and does not
     * start the countdown.
     */
    private void codes(){
        phone = et_phone.getText().toString().trim();
        if(!MyRegex.isPhoneValid(phone)){
            Toast.makeText(ActivityAccountMsgPsw.this,"请输入手机号码",Toast.LENGTH_SHORT).show();
        }else{
            // The countdown starts before the request, so the button locks even when the request
            // later fails.
            mTime.start();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    GetPhoneCodes_CS getPhoneCodes_cs = new GetPhoneCodes_CS();
                    getPhoneCodes_cs.setPhone(phone);
                    getPhoneCodes_cs.setTypeId("1");
                    String  req_data= mGson.toJson(getPhoneCodes_cs);
                    String url = LoveBabyConfig.accountSecurity_getPhoneCodes_url;
                    try {
                        mRes_data= MyOkHttp.getInstance().post(url,req_data);
                        MyUtils.SystemOut("======验证码======"+mRes_data);
                        //定义标识符，切换到主线程进行获取信息
                        Message msg = new Message();
                        msg.what = Tag_code;
                        // 发送消息
                        mHandler.sendMessage(msg);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id to leave, request a code or submit the verification.
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.get_codes:
                codes();
                break;
            case R.id.nextSetting:
                nextSetting();
                break;
        }
    }

    /**
     * Drives the code button during the lockout: each tick disables it and shows the seconds left,
     * and the finish restores its text, clickability and background.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mGetCodes.setText("获取验证码");
            mGetCodes.setClickable(true);
            mGetCodes.setBackground(getResources().getDrawable(R.drawable.login_button));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mGetCodes.setClickable(false);
            // Whole seconds come from integer division: with 59 400 ms left the button reads
            // 重新获取(59).
            mGetCodes.setText("重新获取(" + millisUntilFinished / 1000 + ")");
            mGetCodes.setBackground(getResources().getDrawable(R.drawable.login_again_code_button));
        }
    }

}
