/*
 * Lets a teacher write, rate and publish a comment for one student of the current class. The class
 * comes from the user's authority in updataClassName, and the student is picked in
 * CommentSelectBabyActivity and returned through onActivityResult as a serialized
 * RemarkListBaby_SC_2. publishComment posts a JSON RemarkInsert_CS from a worker thread, stores
 * the reply in req_data and signals mHandler on the main thread. On success the handler runs
 * updateCommentData, which reports classId through MyInstance.callBacker2 and finishes. Opening
 * the class picker registers a callback that clears the chosen student, and sets isUpdate so that
 * onDestroy also runs updateCommentData.
 */
package com.torlanex.ibabyforteacher.view.babyComment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.emoji.EmojiParser;
import com.torlanex.ibabyforteacher.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyProgressDialog;
import com.torlanex.ibabyforteacher.common.utils.MyTextWatcher;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.ClassPageInfo;
import com.torlanex.ibabyforteacher.model.MyInstance;
import com.torlanex.ibabyforteacher.model.requestVO.RemarkInsert_CS;
import com.torlanex.ibabyforteacher.model.responseVO.RemarkListBaby_SC_2;
import com.torlanex.ibabyforteacher.view.schoolIntrudution.TeacherSelectClassActivity;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 老师端的宝贝评语内容的发布类
 */
public class CommentPublishActivity extends Activity implements View.OnClickListener {

	private Context mContext;

	/**
	 * 布局控件
	 */
	private Button publish_btn;
	private EditText commment_content_tv; // 宝贝评语内容
	private TextView babyName_tv;
	private TextView className_tv;
	private RatingBar baby_ratingBar; // 评分
	private ImageView babyicon_iv;
	private LinearLayout select_baby_lly; // 选择宝贝的布局
	private LinearLayout select_class_lly; // 选择班级的布局
	private ImageView back_iv;
	/**
	 * Set only from the picker result and reset to null when the class changes; publishing is
	 * refused while it is null.
	 */
	private RemarkListBaby_SC_2 remarkListBaby_SC_2;// 通过选择宝贝返回的数据对象
	private MyProgressDialog pd;

	// 请求返回的数据
	private String req_data = null;
	// Json解析对象
	private Gson mGson = null;

	/**
	 * Used both as the request code and as the expected result code, because the picker calls
	 * setResult(1, ...).
	 */
	private static final int SELECT_BABY = 1;
	/**
	 * Must match case 1 in the handler, or the publish reply is never processed.
	 */
	private final int Tag = 1;
	private Handler mHandler = null;
	/**
	 * Filled by updataClassName and passed to callBacker2 when this screen closes after an update.
	 */
	private String classId = null;
	/**
	 * Set once the class picker is opened, so that onDestroy reports classId back through
	 * callBacker2.
	 */
	private boolean isUpdate;
	private ClassPageInfo classPageInfo;
	/**
	 * Copied from the chosen student's flag; the value "0" makes publishing ask before overwriting
	 * that day's comment.
	 */
	private String isPublish=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baby_comment_add);
		init();
		initEvent();
		getMessageHandler();
	}

	/**
	 * 获取请求的handler
	 */
	private void getMessageHandler() {
		// Created in onCreate on the main thread, so handleMessage runs there and may show a Toast
		// and finish the activity.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					try {
						// req_data was written by the worker thread before it sent the message;
						// only a "code" equal to "1" counts as success, and malformed JSON is only
						// printed.
						JSONObject mJsonObject = new JSONObject(req_data);
						if (mJsonObject.getString("code").equals("1")) {
							Toast.makeText(mContext, "发布成功", Toast.LENGTH_SHORT).show();
							 updateCommentData();
						} else {
							Toast.makeText(mContext, "发布失败，请重新发布", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				}
			}
		};
	}

	private void initEvent() {
		select_baby_lly.setOnClickListener(this);
		select_class_lly.setOnClickListener(this);
		publish_btn.setOnClickListener(this);
		back_iv.setOnClickListener(this);

		commment_content_tv.addTextChangedListener(new MyTextWatcher(
				mContext, commment_content_tv, 500) {
			@Override
			public void afterTextChanged(Editable s) {
				super.afterTextChanged(s);
			}
		});
	}

	/**
	 * 布局控件初始化
	 */
	private void init() {
		mContext = this;
		pd=new MyProgressDialog(mContext);
		mGson = new Gson();
		babyName_tv = (TextView) findViewById(R.id.babyName_tv);
		className_tv = (TextView) findViewById(R.id.className_tv);
		// Writes into className_tv, so it must run after that view is looked up on the line above.
		updataClassName();
		baby_ratingBar = (RatingBar) findViewById(R.id.baby_ratingBar);
		commment_content_tv = (EditText) findViewById(R.id.commment_content_tv);
		MyUtils.setTitleListener(commment_content_tv, 500, mContext);
		babyicon_iv = (ImageView) findViewById(R.id.babyicon_iv);
		select_baby_lly= (LinearLayout) findViewById(R.id.select_baby_lly);
		select_class_lly= (LinearLayout) findViewById(R.id.select_class_lly);
		publish_btn = (Button) findViewById(R.id.publish_btn);
		back_iv = (ImageView) findViewById(R.id.back_iv);
	}

	private void publishComment() {
		new Thread() {
			@Override
			public void run() {
				RemarkInsert_CS remarkInsert_CS = new RemarkInsert_CS();
				remarkInsert_CS.setSessionId(UserInfoHelper.getInstance()
						.getSessionId());
				remarkInsert_CS.setClassId(remarkListBaby_SC_2.getClassId());
				remarkInsert_CS.setStudentId(remarkListBaby_SC_2.getId());
				// The float rating is turned into text and cut to its first character, e.g. 3.5
				// gives "3.5" and then "3", and 0 gives "0.0" and then "0".
				remarkInsert_CS.setScore((baby_ratingBar.getRating() + "")
						.toString().substring(0, 1));

				// The text goes through EmojiParser and then ParseEmojiMsgUtil; toString on the
				// SpannableString keeps only the plain characters, so no spans are sent.
				String message = EmojiParser.getInstance(mContext).parseEmoji(
						commment_content_tv.getText().toString());
				SpannableString spannableString = ParseEmojiMsgUtil
						.getExpression(mContext, message);
				remarkInsert_CS.setContent(spannableString.toString());

				String remarkInsert_Info = mGson.toJson(remarkInsert_CS);
				// 请求体含有sessionId，不写入日志
				MyUtils.LogTrace("宝贝评语发布请求：" + url());
				String url = LoveBabyConfig.remark_insert_url;
				try {
					// Blocking post; on IOException the trace is printed and no message is sent,
					// so the user sees no result toast.
					req_data = MyOkHttp.getInstance().post(url,
							remarkInsert_Info);
					MyUtils.SystemOut("宝贝评语发布返回：" + req_data);
					Message msg = new Message();
					msg.what = Tag;
					mHandler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			private String url() {
				return LoveBabyConfig.remark_insert_url;
			}
		}.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_class_lly:
			// Registered before the class picker starts; when it fires, the chosen student, name
			// and icon are cleared and the class is read again.
			MyInstance.getInstance().setCallBacker(new MyInstance.CallBacker<String>() {
				@Override
				public void onCallBack(String object) {
					babyName_tv.setText("点击选择宝贝");
					babyicon_iv.setVisibility(View.INVISIBLE);
					remarkListBaby_SC_2=null;
					updataClassName();
				}
			});
			Intent intent2=new Intent(mContext, TeacherSelectClassActivity.class);
			// The same "71" code that updataClassName checks with isHaveAuthority.
			intent2.putExtra("menuId", "71");
			isUpdate=true;
			startActivity(intent2);
			break;
		case R.id.back_iv:
			finish();
			break;
		case R.id.select_baby_lly:
			Intent intent = new Intent(mContext,
					CommentSelectBabyActivity.class);
			// HAS_DATA tells the picker whether DATA holds the current choice, which it uses to
			// pre-check that student.
			if (remarkListBaby_SC_2 == null) {
				intent.putExtra("HAS_DATA", false);
			} else {
				intent.putExtra("HAS_DATA", true);// 传递是否有数据的标志
				Bundle bundle = new Bundle();
				bundle.putSerializable("DATA", remarkListBaby_SC_2);
				intent.putExtras(bundle);
			}
			startActivityForResult(intent, SELECT_BABY);
			break;
		case R.id.publish_btn:
			// Content is trimmed first, so whitespace-only text counts as empty; the student check
			// runs only after the content passes.
			if(TextUtils.isEmpty(commment_content_tv.getText().toString().trim())){
				Toast.makeText(mContext, "评语不能为空！", Toast.LENGTH_SHORT).show();
			}else if(remarkListBaby_SC_2 == null){
				Toast.makeText(mContext, "请选择宝贝！", Toast.LENGTH_SHORT).show();
			}else{
				// With flag "0", a dialog is shown and publishComment runs only when the user
				// confirms.
				if(isPublish.equals("0")){
					pd.showDialog("该宝贝当天已发布评语，是否覆盖？", true, new MyProgressDialog.DialogListener() {
						@Override
						public void onDialogClickListener(boolean confirm, String returnStr) {
							if(confirm){
								publishComment();
							}
						}
					});
				}else{
					publishComment();
				}
			}
			
			break;
		default:
			break;
		}
	}

	/**
	 * 获取选择宝贝传递过来的值
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SELECT_BABY:
			// Leaving the picker with its back button sets no result, so the code is not 1 and the
			// previous choice is kept.
			if (resultCode == SELECT_BABY) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					remarkListBaby_SC_2 = (RemarkListBaby_SC_2) bundle
							.getSerializable("DATA");
					babyName_tv.setText(remarkListBaby_SC_2.getName());
					babyicon_iv.setVisibility(View.VISIBLE);
					// Kept for the overwrite check in the publish branch of onClick.
					isPublish=remarkListBaby_SC_2.getFlag();
					MyGlide.getInstance().load(mContext, remarkListBaby_SC_2.getPhotoUrl(), babyicon_iv, R.mipmap.icon_defalt_head);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 设置当前班级名称
	 */
	private void updataClassName() {
		// If the user holds authority "71", the supreme-authority class is used; otherwise the
		// class-authority class is used.
		if(UserInfoHelper.getInstance().isHaveAuthority("71")){
			classPageInfo=UserInfoHelper.getInstance().getSupremeAuthorityClass();
		}else{
			classPageInfo=UserInfoHelper.getInstance().getClassAuthorityClass();
		}
		classId=classPageInfo.getClassId();
		className_tv.setText(classPageInfo.getClassname());
	}
	/**
	 * 返回数据
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(isUpdate){
			updateCommentData();
		}
	}

	/**
	 * Hands classId to the callback stored in MyInstance.callBacker2, then closes this screen.
	 */
	private void updateCommentData() {
		MyInstance.getInstance().callBacker2.onCallBack(classId);
		if (this != null) {
			this.finish();
		}
	}
}
