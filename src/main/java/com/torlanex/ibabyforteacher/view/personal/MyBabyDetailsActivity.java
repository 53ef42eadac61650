/*
 * Shows one child's profile, fetched from the server, and lets the user replace the photo, which
 * is then uploaded to Qiniu storage and saved back with the profile. Each network call runs on its
 * own worker thread. The thread stores the raw reply in a field (res_data, mRes_data2, res_data1)
 * and then sends handler a message code, so the reply is read only after the message arrives. The
 * codes are Tag (1) for details, 300 for the upload token, 200 for the save and -1 for any
 * IOException. A photo change goes through these steps in order: UpdatePhotoActivity returns a
 * path, submit fetches a token, upLoad sends the file, and SaveAndUpload posts the profile and
 * finishes with result 200.
 */
package com.torlanex.ibabyforteacher.view.personal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyProgressDialog;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.GetAddUpToken_CS;
import com.torlanex.ibabyforteacher.model.requestVO.MyBabyDetails_CS;
import com.torlanex.ibabyforteacher.model.responseVO.GetAddUpToken_SC;
import com.torlanex.ibabyforteacher.model.responseVO.MyBabyDetails_SC;
import com.torlanex.ibabyforteacher.model.responseVO.MyBabyDetails_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.ParentInfoUpload_SC;
import com.torlanex.ibabyforteacher.model.responseVO.ParentInfo_SC_2;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class MyBabyDetailsActivity extends Activity implements View.OnClickListener{
	
	/**
	 * Prefix for log lines written through MyUtils.SystemOut.
	 */
	private String TAG = getClass().getSimpleName()+"返回：";
	private ImageView mBack;
	private String req_data2=null;
	private String mRes_data2=null;
	/**
	 * Sent as the type field of the upload-token request in submit.
	 */
	private String urlType="0";
	private String req_data = null;
	private String res_data = null;
	private String req_data1 = null;
	private String res_data1 = null;
	private Context mContext;
	private String sessionId = null;
	private Gson mGson = null;
	/**
	 * Taken from the intent extra "id"; it is sent as studentId when loading and as id when
	 * saving.
	 */
	private String badyId = null;
	private String sex = null;
	private MyProgressDialog pd;
	private MyBabyDetails_SC myBabyDetails_SC;
	/**
	 * Stays null until a detail reply with an object is parsed; onClick checks it before opening
	 * the photo editor, and SaveAndUpload reads the name from it.
	 */
	private MyBabyDetails_SC_2 myBaby_sc_2;
	
	private ImageView icon_iv;//头像
	private TextView name_tv;//姓名
	private TextView sex_tv;//性别
	private TextView birthday_tv;//生日
	private LinearLayout brithday_rly;
	private LinearLayout sex_lly;
	private TextView introduction_tv;//个人简介
	
	private TextView schoolName_tv;//学校名称
	private TextView className_tv;//所在班级
	private TextView number_tv;//学号
	
	private LinearLayout setting_Icon;//头像功能
	
	private int width;
	private int height;
	
	/**      头像上传                    */
		private byte[] mContent;
		private Bitmap myBitmap;
		private Uri originalUri;
		/**
		 * Holds the key reported by the Qiniu completion callback; SaveAndUpload prefers it over
		 * img_url as the photo value.
		 */
		private String qiniuKeyBitmap;

	TimePickerView pvTime;
	
	/**
	 * Creates pd here, so this must run before requestData, which shows the dialog; only the photo
	 * row, the sex row and the back button get click listeners.
	 */
	private void initView() {
		mContext = this;
		pd = new MyProgressDialog(mContext);
		mBack = (ImageView) findViewById(R.id.back);
		
		icon_iv = (ImageView) findViewById(R.id.icon_iv);
		name_tv = (TextView) findViewById(R.id.name_tv);
		sex_tv = (TextView) findViewById(R.id.sex_tv);
		birthday_tv = (TextView) findViewById(R.id.birthday_tv);
		brithday_rly = (LinearLayout) findViewById(R.id.brithday_rly);
		
		sex_lly= (LinearLayout) findViewById(R.id.sex_lly);
		introduction_tv = (TextView) findViewById(R.id.introduction_tv);
		
		schoolName_tv = (TextView) findViewById(R.id.schoolName_tv);
		className_tv = (TextView) findViewById(R.id.className_tv);
		number_tv = (TextView) findViewById(R.id.number_tv);
		
		setting_Icon = (LinearLayout) findViewById(R.id.setting_Icon);
		setting_Icon.setOnClickListener(this);
		
		sex_lly.setOnClickListener(this);
		mBack.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_baby_details);
		// Read before initData, because the detail request sends this id.
		badyId = this.getIntent().getStringExtra("id");

		MyUtils.SystemOut("宝贝id====="+badyId);
		initView();
		initData();
	}

	private void initData() {
		mGson = new Gson();
		sessionId = UserInfoHelper.getInstance().getSessionId();
		
		requestData();
	}

	/**
	 * Shows the loading dialog, then builds and posts the request off the UI thread, because
	 * Android rejects network calls on the main thread; the reply is handed over through res_data
	 * plus message Tag.
	 */
	private void requestData() {
		pd.showProgressDialog("拼命加载数据中...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				MyBabyDetails_CS mydetils_cs = new MyBabyDetails_CS();
				mydetils_cs.setStudentId(badyId);
				mydetils_cs.setSessionId(sessionId);
				req_data = mGson.toJson(mydetils_cs);
				String url=LoveBabyConfig.parent_babyDetail_url;
				try {
					res_data = MyOkHttp.getInstance().post(url, req_data);
					MyUtils.SystemOut(TAG+"=====req_data======="+req_data+"================="+res_data);
					Message msg =new Message();
					msg.what=Tag;
					handler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(-1);
				}
			}
		}).start();
	}

	/**
	 * The handler is created while the activity is constructed, so it uses that thread's looper
	 * and touches views safely; every message first closes the progress dialog.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			pd.closeProgressDialog();
			if (msg.what==Tag) {
			
				myBabyDetails_SC = mGson.fromJson(res_data,
						MyBabyDetails_SC.class);
				MyUtils.SystemOut("详情详情数据数据====="+res_data);
				// The server wraps the child record in an object field; if that is absent, no view
				// is updated.
				myBaby_sc_2 = myBabyDetails_SC.getObject();
				pd.closeProgressDialog();
				if (myBaby_sc_2 != null) {
					name_tv.setText(myBaby_sc_2.getName());
					// "0" shows 男 (male) and "1" shows 女 (female); any other value leaves the text
					// as set in the layout.
					if (myBaby_sc_2.getSex().equals("0") && "0".equals(myBaby_sc_2.getSex())) {
						sex_tv.setText("男");
					} else if(myBaby_sc_2.getSex().equals("1")
							&& "1".equals(myBaby_sc_2.getSex())){
						sex_tv.setText("女");
					}
					birthday_tv.setText(myBaby_sc_2.getBirthday());
					introduction_tv.setText(myBaby_sc_2.getIntroduction());
					schoolName_tv.setText(myBaby_sc_2.getSchoolName());
					className_tv.setText(myBaby_sc_2.getClassName());
					number_tv.setText(myBaby_sc_2.getNumber());
					// Kept so that onClick can pass the current photo to UpdatePhotoActivity and
					// SaveAndUpload can fall back to it.
					img_url = myBaby_sc_2.getPhotoUrl();
					showPhoto(img_url);
				}
			} else if (msg.what==200) {
				ParentInfoUpload_SC parentInfoUpload_SC=mGson.fromJson(res_data1, ParentInfoUpload_SC.class);
				if (parentInfoUpload_SC.getCode().equals("1")) {
					SimplexToast.show(MyBabyDetailsActivity.this, "宝贝信息修改成功~");
					MyUtils.SystemOut(TAG+"==========修改成功========");
					setResult(200);
					finish();
				} else {
					SimplexToast.show(MyBabyDetailsActivity.this, "宝贝信息修改成功！");
					finish();
				}
			} else if(msg.what==300){
				GetAddUpToken_SC getAddUpToken=mGson.fromJson(mRes_data2, GetAddUpToken_SC.class);
				 if(getAddUpToken.getCode().equals("1")){
					 MyUtils.SystemOut(TAG+"==获取图片的ToKen信息");
				 	token = getAddUpToken.getObject().getToken();
				 	upLoad(getAddUpToken,token);
				 }else{
					 SimplexToast.show(MyBabyDetailsActivity.this, "图片上传失败，请稍后再试哦");
				 }
			} else if (msg.what==-1) {
				SimplexToast.show(MyBabyDetailsActivity.this, "网络异常，请稍后再试");
			}
		};
	};
	
	/**            
	 * 
	 *            显示头像
	 */
	public void showPhoto(String url) {		
		// Falls back to the default head mipmap via MyGlide.
		MyGlide.getInstance().load(mContext, url, icon_iv, R.mipmap.icon_defalt_head);
	}
	

	/**
	 * 保存宝贝信息并提交到服务器
	 */
	private void SaveAndUpload(){

		// Photo value priority: the uploaded key if non-empty, else img_url, else "". The birthday
		// and introduction come from the text views as displayed. The reply goes to res_data1,
		// then message 200.
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				ParentInfo_SC_2 parentInfo_SC_2 = new ParentInfo_SC_2();
				parentInfo_SC_2.setSessionId(sessionId);
				
				if(!TextUtils.isEmpty(qiniuKeyBitmap)){
					parentInfo_SC_2.setPhotoUrl(qiniuKeyBitmap);
				}
				else if(!TextUtils.isEmpty(img_url)){
					parentInfo_SC_2.setPhotoUrl(img_url);
				}else{
					parentInfo_SC_2.setPhotoUrl("");
				}
				
				parentInfo_SC_2.setId(badyId);
				// Relies on myBaby_sc_2 being set; this is reached only after the photo row click,
				// which onClick allows only when the details have loaded.
				parentInfo_SC_2.setName(myBaby_sc_2.getName());
				parentInfo_SC_2.setBirthday(birthday_tv.getText().toString());
				parentInfo_SC_2.setIntroduction(introduction_tv.getText().toString());
				
				req_data1 = mGson.toJson(parentInfo_SC_2);
				MyUtils.SystemOut(TAG+"=======保存上传的数据=="+req_data1);
				String url=LoveBabyConfig.parent_updateBaby_url;
				try {
					res_data1 = MyOkHttp.getInstance().post(url, req_data1);
					MyUtils.SystemOut(TAG+"======保存上传的的状态=="+res_data1);
					Message msg =new Message();
					msg.what = 200;
					handler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(-1);
				}
			}
		}).start();
	}


	@Override
	public void onClick(View v) {
		// sex_lly also routes here, but no case matches it, so it falls to default.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.setting_Icon:
			if (myBaby_sc_2 != null) {
				Intent intent = new Intent(this, UpdatePhotoActivity.class);
				intent.putExtra("url", img_url);
				// Request code 3 is matched in onActivityResult together with result code 4.
				startActivityForResult(intent, 3);
			}
			
			break;
			
		default:
			break;
		}

	}

	/**
	 * Entry point of the upload chain after a new photo is picked.
	 */
	public void SavePhoto(){
		pd.showProgressDialog("正在拼命保存中...");
		submit();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request or result code, such as a cancel, leaves the photo untouched; on a
		// match, img_url becomes the local file path, which upLoad sends.
		if (requestCode==3&&resultCode==4) {
			img_url = data.getStringExtra("path");
			showPhoto(img_url);
			SavePhoto();
		}
	}
	
	/**
	 * First step of the upload: asks the server for a Qiniu upload token for this session and
	 * urlType.
	 */
	private void submit() {
		pd.showProgressDialog("上传图片中...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				GetAddUpToken_CS getAddUpToken_CS=new GetAddUpToken_CS();
				getAddUpToken_CS.setSessionId(sessionId);
				getAddUpToken_CS.setType(urlType);
				req_data2=mGson.toJson(getAddUpToken_CS);
				String url=LoveBabyConfig.fileManager_getAddUpToken_url;
				try {
					mRes_data2=MyOkHttp.getInstance().post(url, req_data2);
					Message msg=new Message();
					msg.what=300;
					handler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(-1);
				}
				
			}
		}).start();
	}
	
	private String token=null;
	private String img_url=null;
	private final int Tag=1;
	private final int Tag1=2;
	/**
	 * Puts the file at img_url under key with the token, with no extra options. qiniuKeyBitmap is
	 * set whatever the status, but only HTTP 200 goes on to save the profile.
	 */
	private void upLoad(GetAddUpToken_SC getAddUpToken,String token) {
			if(getAddUpToken.getCode().equals("1")){
				UploadManager uploadManager = new UploadManager();
				MyUtils.SystemOut(TAG+"====="
						+ "mContent==="+mContent+"====key====="+key);
				uploadManager.put(img_url, key, token, new UpCompletionHandler(){
					@Override
					public void complete(String key, ResponseInfo info, JSONObject res) {
						qiniuKeyBitmap = key;
						pd.closeProgressDialog();
						if (info.statusCode==200) {
							SimplexToast.show(MyBabyDetailsActivity.this, "图片上传成功哦~！");
							SaveAndUpload();
						}else {
							SimplexToast.show(MyBabyDetailsActivity.this, "图片上传失败哦~,请稍后在试");
						}
					}
				},null);

			}else{
				Log.e("msg", "获取Token失败");
			}
	}

	private File upLoadFile = null;
	/**
	 * Field initializers run in declaration order when the activity is built, so key is fixed once
	 * per instance from the construction timestamp.
	 */
	private SimpleDateFormat formatter = new SimpleDateFormat(
			"yyyyMMddHHmmss");
	private Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
	private String str1 = formatter.format(curDate);
	/**
	 * width and height are still 0 at this point, so the key reads like
	 * user_20240101120000_456789_0*0 for a timestamp of that form.
	 */
	private String key = "user_" + str1 + "_" + 456789 + "_"
			+ width + "*" + height;
}
