/*
 * Final step of password recovery: the user types a new password twice. Once both are at least six
 * characters and equal, a ResetPassword_CS holding the stored session id and the password is
 * posted on a worker thread. The reply is kept in mRes_data, and a Tag message makes mHandler
 * parse it on the main thread. Codes 30000 and 30003 show the server's message; code 1 opens a
 * confirmation dialog that closes after one second and returns to LoginActivity.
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
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.ResetPassword_CS;
import com.torlanex.ibabyforteacher.model.responseVO.ResetPassword_SC;

import java.io.IOException;

/**
 * 忘记密码
 */
public class ForgetNewPassActivity extends Activity implements
		View.OnClickListener {
	
	private String TAG = getClass().getSimpleName()+"返回：";

	private EditText mPassword1;
	private EditText mPassword2 = null;

	private Button mEnter = null;
	private ImageView mBack = null;

	/**
	 * Read from UserInfoHelper in initData; it is the only identifier sent with the reset request.
	 */
	private String sessionId;
	private String mCode = null;
	private String mPhone;
	private String mPwd1;
	private String mPwd2 = null;

	private Gson mGson = null;
	private Handler mHandler = null;
	private String mRes_data = null;
	private final int Tag = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_new_pass);

		// Both run inside onCreate, before any click can be dispatched, so mGson and mHandler
		// exist when resetPassword uses them.
		this.initView();
		this.initData();
	}

	/**
	 * 读取传入的数据并初始化对象
	 */
	private void initData() {
		Intent intent = getIntent();
		// The phone and code extras are read here and logged, but the reset request does not send
		// them.
		mPhone = intent.getStringExtra("phone");
		mCode = intent.getStringExtra("codes");
		MyUtils.LogTrace("===手机号和密码====="+mPhone);
		sessionId = UserInfoHelper.getInstance().getSessionId();
		// 初始化对象
		mGson = new Gson();
		messageHandler();
	}

	private void initView() {
		mPassword1 = (EditText) findViewById(R.id.psw1);
		mPassword2 = (EditText) findViewById(R.id.psw2);
		mEnter = (Button) findViewById(R.id.enter);
		mBack = (ImageView) findViewById(R.id.back);
		// 注册监听器
		mBack.setOnClickListener(this);
		mEnter.setOnClickListener(this);
	}

	private void messageHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case Tag:// 修改密码
					ResetPassword_SC resetPassword_sc = mGson.fromJson(mRes_data, ResetPassword_SC.class);
					MyUtils.SystemOut(TAG+mRes_data);
					// Codes other than 30000, 30003 and 1 give no feedback. Code 1 opens the
					// dialog only while the activity is not finishing, so no dialog is attached to
					// a closing window.
					if (resetPassword_sc.getCode() == 30000) {
						Toast.makeText(ForgetNewPassActivity.this, resetPassword_sc.getMessage(), Toast.LENGTH_SHORT).show();
					} else if (resetPassword_sc.getCode() == 30003) {
						Toast.makeText(ForgetNewPassActivity.this, resetPassword_sc.getMessage(), Toast.LENGTH_SHORT).show();
					} else if(resetPassword_sc.getCode() == 1 && !ForgetNewPassActivity.this.isFinishing()) {//修改密码成功
						confirm();
					}
					break;
				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.enter:
			// 重置密码
			resetPassword();
			break;
		}
	}
	
	private void resetPassword() {
		mPwd1 = mPassword1.getText().toString();
		mPwd2 = mPassword2.getText().toString();
		// A check of length() <= 5 rejects anything under six characters: "abcde" fails and
		// "abcdef" passes. The second field is checked the same way before the two are compared.
		if (TextUtils.isEmpty(mPwd1) || mPwd1.length() <= 5) {
			Toast.makeText(this, "请输入6位或以上的新密码", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(mPwd2) || mPwd2.length() <= 5) {
			Toast.makeText(this, "请输入6位或以上的确认密码", Toast.LENGTH_SHORT).show();
		} else if (!mPwd1.equals(mPwd2)) {
			Toast.makeText(this, "输入的密码不一致", Toast.LENGTH_SHORT).show();
		} else {
			// 请求网络获取数据
			new Thread(new Runnable() {
				@Override
				public void run() {
					ResetPassword_CS resetPassword_cs = new ResetPassword_CS();
					resetPassword_cs.setSessionId(sessionId);
					resetPassword_cs.setPassword(mPwd1);
					// Only the first password is sent; the equality check has already matched it
					// to the second.
					String req_data = mGson.toJson(resetPassword_cs);
					String path = LoveBabyConfig.accountSecurity_resetPassword_url;
					try {
						mRes_data = MyOkHttp.getInstance().post(path,
								req_data);
						// 到handler更新通道数据
						Message msg = new Message();
						msg.what = Tag;
						// On IOException no message is posted, so nothing is shown and the user
						// can tap again.
						mHandler.sendMessage(msg);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}

	/**提示修改密码成功**/
	public void confirm() {
		// Shows the success dialog, dismisses it after 1 000 ms, and returns to the login screen
		// whenever it is dismissed.
		final Dialog dialog = new Dialog(this,R.style.MyDialogTheme);
		dialog.setCanceledOnTouchOutside(true);
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.gravity = Gravity.CENTER;
		// The size comes from the default display: a 1080 x 1920 screen gives a 756 x 960 window,
		// with the casts dropping any fraction.
		wlp.width = (int) (d.getWidth() * 0.7); // 宽度为屏幕宽度的0.7
		wlp.height = (int) (d.getHeight() * 0.5); // 高度为屏幕高度的0.5
		window.setAttributes(wlp);
		dialog.setContentView(R.layout.confirm_password_dialog);
		dialog.show();
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				dialog.dismiss();
			}
		}, 1000);

		// The listener is set on the main thread before the delayed dismiss can run. It therefore
		// fires both for the timed dismiss and for a touch outside the dialog.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				Intent intent = new Intent(ForgetNewPassActivity.this,
						LoginActivity.class);
				// REORDER_TO_FRONT brings a LoginActivity already in the task to the front instead
				// of creating another. Finishing this activity then removes it from the back
				// stack.
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				ForgetNewPassActivity.this.startActivity(intent);
				ForgetNewPassActivity.this.finish();
			}
		});
	}

}
