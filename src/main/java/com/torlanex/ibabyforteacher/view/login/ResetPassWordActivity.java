/*
 * Sets a new password after phone verification, with the phone and code taken from the launching
 * intent. Both entries must be at least 6 characters and equal; they are compared untrimmed. The
 * request is posted as JSON on a worker thread, whose raw reply goes into mRes_data before a
 * message with what == 4 reaches a main-thread handler. The handler parses the reply and either
 * opens a confirmation dialog or shows a toast chosen by result code. Closing the dialog, after
 * one second or by an outside touch, opens LoginActivity and finishes this screen.
 */
package com.torlanex.ibabyforteacher.view.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.Auth_ResetPassword_CS;
import com.torlanex.ibabyforteacher.model.responseVO.ResetPassword_SC;

import java.io.IOException;

public class ResetPassWordActivity extends Activity implements View.OnClickListener {

    private String TAG = this.getClass().getSimpleName()+"返回：";
    /*
    *   mBack----->返回键
    *   mEnter------->确认按钮
    */
    private ImageView mBack = null;
    private Button mEnter = null;

    /*
    *   mPassword1----->密码框
    *   mPassword2----->确认密码框
    *   mPwd1,mPwd2----->密码与确认密码
    *   mCode----->验证码
     *  mPhone------>手机号
    */
    private EditText mPassword1, mPassword2 = null;
    /**
     * Taken untrimmed from the two fields on each press of the confirm button.
     */
    private String mPwd1, mPwd2 = null;
    private String mCode = null;
    private String mPhone = null;

    //Json转换类
    private Gson mGson = null;


    /**
     * Written by the worker thread before it sends the message, so the handler reads the complete
     * reply.
     */
    private String mRes_data = null;
    private Handler mHandler = null;

    /**
     * The message code that the handler accepts; the worker thread sends this value.
     */
    private final  int Tag = 4;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_new_pass);
        initView();
        initData();

    }

    private void initData() {
        Intent intent = getIntent();
        mPhone = intent.getStringExtra("phone");
        mCode = intent.getStringExtra("codes");
        mGson = new Gson();
        messageHandler();

    }

    private void initView() {

        /*
        *   获取密码
        */
        mPassword1 = (EditText)findViewById(R.id.psw1);
        mPassword2 = (EditText)findViewById(R.id.psw2);
        mEnter = (Button)findViewById(R.id.enter);
        mBack = (ImageView)findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mEnter.setOnClickListener(this);

    }

    private void messageHandler() {
        // Created in onCreate, so the no-argument Handler runs handleMessage on the main thread,
        // where toasts and dialogs can be shown.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == Tag) {
                    ResetPassword_SC arp_sc = mGson.fromJson(mRes_data,ResetPassword_SC.class);
                    MyUtils.LogTrace("修改密码:" + mRes_data);
                    // Code 1 is success; 30000 and 30003 have fixed texts, and any other code
                    // shows the server's own message.
                    switch (arp_sc.getCode()){
                        case 1:
                            // A reply that comes after the screen was left shows no dialog.
                            if (!isFinishing()) {
                                confirm();
                            }
                            break;
                        case 30000:
                            Toast.makeText(ResetPassWordActivity.this,"用户不存在",Toast.LENGTH_SHORT).show();
                            break;
                        case 30003:
                            Toast.makeText(ResetPassWordActivity.this,"验证码失效",Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            Toast.makeText(ResetPassWordActivity.this,arp_sc.getMessage(),Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.enter:
                resetPassword();
                break;
        }
    }

    private void resetPassword() {
        // No trimming here, so spaces count toward the 6-character minimum.
        mPwd1 = mPassword1.getText().toString();
        mPwd2 = mPassword2.getText().toString();
        // The new password is checked first, then the confirmation, then equality; for "abcdef"
        // and "abcdeg" both pass the length checks and the mismatch toast is shown.
        if (!TextUtils.isEmpty(mPwd1) && mPwd1.length() >= 6) {
            if (!TextUtils.isEmpty(mPwd2) && mPwd2.length() >= 6) {
                if (!(mPwd1.equals(mPwd2))) {
                    Toast.makeText(ResetPassWordActivity.this, "输入的密码不一致,请重新输入", Toast.LENGTH_SHORT).show();
                } else {
                    //一切条件都满足.则走网络请求修改方法.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Auth_ResetPassword_CS arp_cs = new Auth_ResetPassword_CS();
                            arp_cs.setPhone(mPhone);
                            arp_cs.setCodes(mCode);
                            arp_cs.setPassword(mPwd1);
                            String req_data = mGson.toJson(arp_cs);
                            String url = LoveBabyConfig.auth_resetPassword_url;
                            try {
                                // On IOException only the stack trace is printed and no message
                                // reaches the handler, so the screen shows no result.
                                mRes_data = MyOkHttp.getInstance().post(url, req_data);
                                Message msg = new Message();
                                msg.what = Tag;
                                ResetPassWordActivity.this.mHandler.sendMessage(msg);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            } else {
                Toast.makeText(ResetPassWordActivity.this, "请输入6位或以上的确认密码", Toast.LENGTH_SHORT).show();

            }
        } else {
            Toast.makeText(ResetPassWordActivity.this, "请输入6位或以上的新密码", Toast.LENGTH_SHORT).show();
        }
    }

    public  void  confirm(){
        //创建对话框窗口
        final Dialog dialog = new Dialog(this,R.style.MyDialogTheme);
        //点击对话框外部是否消失
        dialog.setCanceledOnTouchOutside(true);

        //对话框大小
        WindowManager wm = getWindowManager();
        Display d = wm.getDefaultDisplay(); //获取屏幕宽、高用
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;   //中间显示
        // On a 1080 by 1920 display the dialog is 756 by 960 pixels.
        wlp.width = (int)(d.getWidth()*0.7);   //宽度为屏幕70%
        wlp.height = (int) (d.getHeight()*0.5);  //高度为屏幕50%
        window.setAttributes(wlp);

        //设置视图
        dialog.setContentView(R.layout.confirm_password_dialog);
        //显示对话框
        dialog.show();

        //一秒后自动消失
        Handler handler = new Handler();
        // The delayed dismiss runs on the main thread one second after the dialog is shown.
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run(){
                dialog.dismiss();
            }
        }, 1000);//1秒
        // Attached right after show and before the one-second timer fires, so the listener runs
        // whichever way the dialog closes.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Intent intent = new Intent(ResetPassWordActivity.this,LoginActivity.class);
                startActivity(intent);
                MyUtils.LogTrace("修改密码返回登录页");
                finish();
            }
        });
    }
}
