/*
 * Builds and sends one mailbox message from a title, a body and an anonymous flag. onCreate wires
 * the views and creates the main-thread Handler before any send can start. A send click checks
 * that both trimmed fields are non-empty, then requestData shows a progress dialog and posts JSON
 * from a background thread. The reply string is passed through the shared mRes_data field and a
 * Tag message to the handler, which parses it and calls updateView. updateView shows the result
 * after a fixed delay and closes the screen on success.
 */
package com.torlanex.ibabyforteacher.view.mail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.emoji.EmojiParser;
import com.torlanex.ibabyforteacher.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibabyforteacher.common.utils.MyProgressDialog;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.MailboxInsert_CS;
import com.torlanex.ibabyforteacher.model.responseVO.MailboxInsert_SC;

import java.io.IOException;

public class MailboxSendActivity extends Activity implements View.OnClickListener {
	private Context context;
	private CheckBox mMailWriteCB = null;
	private ImageView mBack = null;
	private Button mSendOutMail = null;
	private EditText mTitle = null;
	private EditText mContent = null;
	private MyProgressDialog pd;
	private String mReq_data = null;
	private String mRes_data = null;
	private Gson mGson = null;
	/**
	 * Message code the handler checks to know that mRes_data holds a finished server reply.
	 */
	private final int Tag = 1;
	private Handler mHandler = null;

	private String sessionId = null;
	private String schoolId = null;
	private String title = null;
	private String content = null;
	private MailboxInsert_SC mailboxInsert_sc = null;
	/**
	 * Sent as is to the server: "1" when the checkbox is ticked, "0" otherwise.
	 */
	private String anonymous = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mailbox_send);
		init();
		initData();
	}

	/**
	 * 初始化
	 */
	private void init() {
		pd = new MyProgressDialog(this);
		mBack = (ImageView) findViewById(R.id.back);
		mTitle = (EditText) findViewById(R.id.title);
		// Title and content get limits of 20 and 200 passed to the shared text listener.
		MyUtils.setTitleListener(mTitle, 20, this);
		mContent = (EditText) findViewById(R.id.content);
		MyUtils.setTitleListener(mContent, 200, this);
		mSendOutMail = (Button) findViewById(R.id.mail_write_send_out);
		mMailWriteCB = (CheckBox) findViewById(R.id.mail_write_cb);
		mMailWriteCB.setButtonDrawable(R.drawable.drawable_check_select);
		mSendOutMail.setOnClickListener(this);
		mBack.setOnClickListener(this);
		mMailWriteCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					anonymous = "1";
				} else {
					anonymous = "0";
				}

			}
		});
	}

	private void initData() {
		context = this;
		mGson = new Gson();
		sessionId = UserInfoHelper.getInstance().getSessionId();
		schoolId = UserInfoHelper.getInstance().getShoolId();

		// The handler must exist before requestData runs, since the worker thread posts to it on
		// both success and failure.
		messageHandler();

	}

	private void messageHandler() {
		// Created in onCreate on the main thread, so handleMessage and posted runnables run on
		// that thread and can touch views.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == Tag) {
					mailboxInsert_sc = mGson.fromJson(mRes_data,
							MailboxInsert_SC.class);
					updateView();
				}
			}
		};
	}

	/**
	 * 更新UI数据
	 */
	private void updateView() {
		Handler handler = new Handler();
		// Waits 2000 ms before closing the dialog and showing the result, so the dialog stays up
		// at least that long after the reply arrives.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				pd.closeProgressDialog();
				mailboxInsert_sc.getMessage();
				// Only a code of "1" counts as success and closes the screen; any other code shows
				// the failure notice and keeps the text for a retry.
				if (!mailboxInsert_sc.getCode().equals("1")) {
					SimplexToast.show(MailboxSendActivity.this,
							"发送邮件失败，请再次发送，谢谢");
				} else {
					SimplexToast.show(MailboxSendActivity.this, "发送成功");
					finish();
				}
			}
		}, 2000);
	}

	/**
	 * 请求数据，发送邮件
	 */
	private void requestData() {
		pd.showProgressDialog("正在发送邮件中...") ;
		// The network call runs off the main thread; title, content and anonymous are read from
		// fields set by the click handler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				MailboxInsert_CS mailboxInsert_cs = new MailboxInsert_CS();
				mailboxInsert_cs.setSessionId(sessionId);
				mailboxInsert_cs.setSchoolId(schoolId);
				
				// Emoji in the title go through EmojiParser and ParseEmojiMsgUtil, and the
				// resulting text, without spans, is what gets sent.
				String str = EmojiParser.getInstance(context).parseEmoji(title);
				SpannableString spannableString = ParseEmojiMsgUtil
						.getExpression(context, str);
				mailboxInsert_cs.setTitle(spannableString.toString());
				
				str = EmojiParser.getInstance(context).parseEmoji(content);
				spannableString = ParseEmojiMsgUtil
						.getExpression(context, str);
				mailboxInsert_cs.setContent(spannableString.toString());
				
				mailboxInsert_cs.setAnonymous(anonymous);
				mReq_data = mGson.toJson(mailboxInsert_cs);
				String url = LoveBabyConfig.mailbox_insert_url;
				try {
					// mRes_data is assigned before the message is sent, so the handler reads the
					// finished response. On IOException the dialog is closed and a failure notice is shown.
					mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
					Message msg = new Message();
					msg.what = Tag;
					mHandler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							pd.closeProgressDialog();
							SimplexToast.show(MailboxSendActivity.this,
									"发送邮件失败，请再次发送，谢谢");
						}
					});
				}

			}
		}).start();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.mail_write_send_out:
			// Trimming makes input of only spaces count as empty, so it gets the prompt instead of
			// being sent.
			title = mTitle.getText().toString().trim();
			content = mContent.getText().toString().trim();
			// The title is checked before the content, so with both empty only the title prompt
			// appears.
			if (title != null && title.length() > 0 && !title.equals("")) {
				if(content != null && content.length() > 0 && !content.equals("")){
					requestData();
				}else{
					SimplexToast.show(this, "请输入短信内容，谢谢");
					
				}
					
			} else {
				SimplexToast.show(this, "请输入标题，谢谢");

			}
			break;
		default:
			break;
		}
	}
}
