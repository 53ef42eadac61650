/*
 * Handles the first step of password recovery: the user enters a phone number, requests a
 * verification code, then submits the code for checking. Both requests run on their own threads
 * and store the raw reply in the shared mRes_data field. Only the check posts a message, and
 * mHandler handles it on the main thread: it parses the reply and, on code "1", starts
 * ResetPassWordActivity with the phone and code as extras. TimeCount locks the get-code button for
 * 60 seconds after each code request.
 */
package com.torlanex.ibabyforteacher.view.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyRegex;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.GetPhoneCodes_CS;
import com.torlanex.ibabyforteacher.model.requestVO.VerificationPhoneCodes_CS;
import com.torlanex.ibabyforteacher.model.responseVO.VerificationPhoneCodes_SC;

import java.io.IOException;

/**
 * 忘记密码
 */
public class ForgetActivity extends Activity implements View.OnClickListener {

	private ImageView mBack = null;
	private EditText mPhone;
	private EditText mCode = null;
	private Button mGetCodes = null;
	private TextView mNext = null;
	/**
	 * Started by codes() once the phone passes validation. It drives the get-code button's label,
	 * click state and background.
	 */
	private TimeCount mTime = null;

	private String phone;
	private String codes = null;
	private Gson mGson = null;
	/**
	 * Raw JSON of the most recent reply. Worker threads write it, and mHandler parses it after a
	 * Tag_ver_code message.
	 */
	private String mRes_data = null;

	private Handler mHandler = null;
	private final int Tag_code = 2;
	private final int Tag_ver_code = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget);
		// 获得组件
		mBack = (ImageView) findViewById(R.id.back);
		mPhone = (EditText) findViewById(R.id.phone);
		mCode = (EditText) findViewById(R.id.codes);
		mGetCodes = (Button) findViewById(R.id.get_codes);
		mNext = (TextView) findViewById(R.id.next);
		// 注册监听器
		mBack.setOnClickListener(this);
		mGetCodes.setOnClickListener(this);
		mNext.setOnClickListener(this);
		// 初始化对象
		mTime = new TimeCount(60000, 1000);
		mGson = new Gson();
		// The no-argument Handler binds to the looper of the thread that creates it, here the main
		// thread, so worker threads can hand it UI work.
		messageHandler();
	}

	private void messageHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case Tag_ver_code:
					VerificationPhoneCodes_SC verificationPhoneCodes_sc = mGson
							.fromJson(mRes_data,
									VerificationPhoneCodes_SC.class);
					// The code is compared as a string, and any value other than "1" shows the
					// wrong-code toast.
					if (verificationPhoneCodes_sc.getCode().equals("1")) {
						// 验证码正确，跳转到修改新密码界面
						Intent intent = new Intent(ForgetActivity.this,
								ResetPassWordActivity.class);
						intent.putExtra("phone", phone);
						intent.putExtra("codes", codes);
						startActivity(intent);
					} else {
						Toast.makeText(ForgetActivity.this, "验证码错误",
								Toast.LENGTH_SHORT).show();
					}
					break;
				default:
					break;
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
		case R.id.get_codes:
			// 获取验证码
			codes();
			break;
		case R.id.next:
			// 跳转页面
			nextSetting();
			break;
		default:
			break;
		}
	}

	/**
	 * Checks for an empty phone, then its format; a failure only shows a toast and leaves the
	 * button usable.
	 */
	private void codes() {
		phone = mPhone.getText().toString();
		// 判定手机号码
		if (TextUtils.isEmpty(phone)) {
			Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
		} else if (!MyRegex.isPhoneValid(phone)) {
			Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
		} else {
			// 开始倒计时
			mTime.start();
			// 开启子线程请求网络
			new Thread(new Runnable() {

				@Override
				public void run() {
					GetPhoneCodes_CS getPhoneCodes_cs = new GetPhoneCodes_CS();
					getPhoneCodes_cs.setPhone(phone);
					getPhoneCodes_cs.setTypeId("0");
					String req_data = mGson.toJson(getPhoneCodes_cs);
					String path = LoveBabyConfig.accountSecurity_getPhoneCodes_url;
					try {
						// This reply is only logged, and an IOException is printed. No message
						// reaches mHandler, so the screen does not change in either case.
						mRes_data = MyOkHttp.getInstance().post(path,
								req_data);
						MyUtils.LogTrace("获取验证码接口数据："+mRes_data);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}

	/** 跳转页面 **/
	public void nextSetting() {
		// Checks run in order: empty phone, phone format, empty code. The first failure shows its
		// toast and stops, so the request is sent only when all three pass.
		phone = mPhone.getText().toString();
		codes = mCode.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
		} else if (!MyRegex.isPhoneValid(phone)) {
			Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(codes)) {
			Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
		} else {

			// 验证验证码
			new Thread(new Runnable() {
				@Override
				public void run() {
					VerificationPhoneCodes_CS verificationPhoneCodes_cs = new VerificationPhoneCodes_CS();
					verificationPhoneCodes_cs.setPhone(phone);
					verificationPhoneCodes_cs.setCodes(codes);
					mGson = new Gson();
					String req_data = mGson.toJson(verificationPhoneCodes_cs);
					String path = LoveBabyConfig.accountSecurity_verificationPhoneCodes_url;
					try {
						mRes_data = MyOkHttp.getInstance().post(path,
								req_data);
						Message msg = new Message();
						msg.what = Tag_ver_code;
						// The result goes through mHandler because showing a toast or starting an
						// activity needs the main thread. On IOException nothing is sent.
						mHandler.sendMessage(msg);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}

	/* 定义一个倒计时的内部类 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@SuppressLint("NewApi")
		@Override
		public void onFinish() {// 计时完毕时触发
			// Restores the label, clickability and normal background once the 60 seconds elapse.
			mGetCodes.setText("获取验证码");
			mGetCodes.setClickable(true);
			mGetCodes.setBackground(getResources().getDrawable(
					R.drawable.login_button));
		}

		@SuppressLint("NewApi")
		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Clickability is turned off on every tick until onFinish. The label uses whole
			// seconds: 45 300 ms left shows 重新获取(45).
			mGetCodes.setClickable(false);
			mGetCodes.setText("重新获取(" + millisUntilFinished / 1000 + ")");
			mGetCodes.setBackground(getResources().getDrawable(
					R.drawable.login_again_code_button));
		}
	}
}
