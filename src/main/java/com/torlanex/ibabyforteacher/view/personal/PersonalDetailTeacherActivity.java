/*
 * Shows the teacher profile passed in the launching Intent and lets the user edit it through input
 * dialogs, pickers and a photo screen. Any edit that differs from the loaded profile calls
 * settingSave, which reveals the save button and makes back-press ask before leaving. Degree and
 * job-title option lists come from SharedPreferences when cached; otherwise background requests
 * fetch them and mHandler caches the replies. With no new photo, saving posts the profile at once.
 * With a new photo, submit fetches an upload token, upLoad sends the image, and its completion
 * calls SaveAndUpload with the stored key. Worker threads put response strings in fields and
 * signal mHandler with a message code, and the handler parses them on the main thread.
 */
package com.torlanex.ibabyforteacher.view.personal;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.emoji.EmojiParser;
import com.torlanex.ibabyforteacher.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibabyforteacher.common.utils.CityDialogUtil;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyProgressDialog;
import com.torlanex.ibabyforteacher.common.utils.MyTextWatcher;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SPUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.entity.EventMessage;
import com.torlanex.ibabyforteacher.model.requestVO.Degree_CS;
import com.torlanex.ibabyforteacher.model.requestVO.GetAddUpToken_CS;
import com.torlanex.ibabyforteacher.model.requestVO.Parent_T_Info_UpCS;
import com.torlanex.ibabyforteacher.model.requestVO.Teacher_JobTitleCS;
import com.torlanex.ibabyforteacher.model.responseVO.Degree_SC;
import com.torlanex.ibabyforteacher.model.responseVO.Degree_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.GetAddUpToken_SC;
import com.torlanex.ibabyforteacher.model.responseVO.ParentInfoUpload_SC;
import com.torlanex.ibabyforteacher.model.responseVO.Parent_T_Info_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.Teacher_JobTitleSc;
import com.torlanex.ibabyforteacher.model.responseVO.Teacher_JobTitleSc_2;
import com.lljjcoder.city_20170724.CityPickerView;
import com.lljjcoder.city_20170724.bean.CityBean;
import com.lljjcoder.city_20170724.bean.DistrictBean;
import com.lljjcoder.city_20170724.bean.ProvinceBean;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 个人信息详情
 */

public class PersonalDetailTeacherActivity extends Activity implements View.OnClickListener{

	private LayoutInflater mInflater;
	private EditText mIntroduction;
	private ImageView mBack;
	private ImageView mIcon;
	private TextView mBirthday;//生日
	private TextView mSex;//性别
	private TextView mName;//姓名
	private TextView mPhone;//电话号码
	private TextView mLocation;//所在地
	private RelativeLayout setting_img;
	private Context mContext;
	private View vMasker;
	private RelativeLayout name_rly, sex_rly, phoneNum_rly,btnChooseAddr;
	private TextView manager_grade;
	private TextView expert;
	private TextView position;
	private RelativeLayout expert_rly, position_rly,teacher_job_title_rly,educational_attainment_rly,
			awards_rly,production_rly;
	private TextView save_upload;
	/**
	 * Prefix for the log lines written through MyUtils.SystemOut.
	 */
	private String TAG = this.getClass().getSimpleName() + "返回：";
	private OptionsPickerView pvOptions;

	private String userId;
	private String sessionId;
	/**
	 * Request and response strings shared between worker threads and mHandler; each worker writes
	 * its response field before sending its message, and the handler reads that field when the
	 * message arrives.
	 */
	private String mReq_data1 = null;
	private String mRes_data1 = null;
	private String mReq_data4 = null;
	private String mRes_data4 = null;
	private Gson mGson = null;
	/**
	 * Message codes for the degree and job-title replies; they must stay distinct from the 100,
	 * 200 and 300 codes the handler also checks.
	 */
	private static final int Tag1 = 2;
	private static final int Tag4 = 3;
	private TextView teacher_job_title,educational_attainment;
	private TimePickerView pvTime;
	private Handler mHandler = null;
	private String img_Url = null;
	/**
	 * Profile taken from the Intent; it fills the views and is the baseline every change check
	 * compares against.
	 */
	private Parent_T_Info_SC_2 parent_t_info_sc_2 = null;
	/**
	 * Rebuilt from scratch on each save.
	 */
	private Parent_T_Info_UpCS parent_t_info_upCS = null;
	private Teacher_JobTitleSc teacher_jobTitleSc = null;
	private List<Teacher_JobTitleSc_2> teacher_jobTitleSc_2 = null;
	private Degree_SC degree_sc = null;
	private List<Degree_SC_2> degree_sc_2s = null;
	/**
	 * Seeded from the loaded profile by updateView, replaced when a picker choice is made, and
	 * sent as-is on save.
	 */
	private String selectjobTitleId = null;
	private String degreeId = null;
	/**
	 * Sex label of the loaded profile ("男" or "女"), or null when its code is neither "0" nor "1";
	 * setSexView compares new choices against it.
	 */
	private String sex;
	/**
	 * Dialog titles that ChangeMessage also uses to decide which field the entered text goes to.
	 */
	private String name_upda = "姓名";
	private String expert_upda = "擅长的内容";
	private String addr_upda = "所在地";
	/**
	 * Empty until the address picker confirms a choice; while all three stay empty, SaveAndUpload
	 * sends the loaded profile's address instead.
	 */
	private String province1 = "";
	private String city1 = "";
	private String county1 = "";
	private CityDialogUtil cityDialogUtil = null;
	private String token = null;
	/**
	 * Local path returned by UpdatePhotoActivity; when non-null, saving goes through the upload
	 * path first.
	 */
	private String img_select_url = null;
	String req_data2 = null;
	String mRes_data2 = null;
	/**
	 * Sent as the type of the upload-token request.
	 */
	String urlType = "0";
	private ProgressDialog progressDialog;
	private int width;
	private int height;
	private Dialog dialog;
	/**
	 * Key reported by the finished image upload; SaveAndUpload prefers it over img_Url for the
	 * photo field.
	 */
	private String qiniuKeyBitmap = null;
	private MyProgressDialog pd;
	/**
	 * Set by settingSave and never cleared in this class, so once any edit is flagged the
	 * back-press prompt stays on.
	 */
	private boolean isShowSave;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before initData, because updateView writes into the views.
		// initTimeSelect runs last, so its birthday click listener replaces the one initView set.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_detail_teacher);
		initView();//初始化组件
		initData();
		initTimeSelect();
	}


	/**
	 * 初始化控件
	 */

	private void initView() {
		mInflater = LayoutInflater.from(this);
		mContext = this;
		vMasker = findViewById(R.id.vMasker);
		pd = new MyProgressDialog(this);
		save_upload = (TextView) findViewById(R.id.save_upload);
		progressDialog = new ProgressDialog(mContext);
		mBack = (ImageView) findViewById(R.id.back);
		mIcon = (CircleImageView) findViewById(R.id.icon);
		mBirthday = (TextView) findViewById(R.id.birthday);
		mSex = (TextView) findViewById(R.id.sex_tv);
		mName = (TextView) findViewById(R.id.name_tv);
		mPhone = (TextView) findViewById(R.id.phone);
		mLocation = (TextView) findViewById(R.id.location);
		mIntroduction = (EditText) findViewById(R.id.introduction);
		// MyTextWatcher receives the field and 50. This override adds change detection after the
		// base handling, treating a null stored introduction as "".
		mIntroduction.addTextChangedListener(new MyTextWatcher(this,mIntroduction,50){


			@Override
			public void afterTextChanged(Editable s) {
				super.afterTextChanged(s);
				String content = mIntroduction.getText().toString();
				String introduction = parent_t_info_sc_2.getIntroduction();
				if(introduction==null){
					introduction="";
				}
				if(!content.equals(introduction)){
					settingSave();
				}
			}
		});
		name_rly = (RelativeLayout) findViewById(R.id.name_rly);
		sex_rly = (RelativeLayout) findViewById(R.id.sex_rly);
		btnChooseAddr = (RelativeLayout) findViewById(R.id.btnChooseAddr);
		phoneNum_rly = (RelativeLayout) findViewById(R.id.phoneNum_rly);
		setting_img = (RelativeLayout) findViewById(R.id.setting_img);
		manager_grade = (TextView) findViewById(R.id.manager_grade);
		expert = (TextView) findViewById(R.id.expert);
		expert_rly = (RelativeLayout) findViewById(R.id.expert_rly);
		position = (TextView) findViewById(R.id.position);
		position_rly = (RelativeLayout) findViewById(R.id.position_rly);
		teacher_job_title = (TextView) findViewById(R.id.teacher_job_title);
		teacher_job_title_rly = (RelativeLayout) findViewById(R.id.teacher_job_title_rly);
		educational_attainment_rly = (RelativeLayout) findViewById(R.id.educational_attainment_rly);
		educational_attainment = (TextView) findViewById(R.id.educational_attainment);
		awards_rly = (RelativeLayout) findViewById(R.id.awards);
		production_rly = (RelativeLayout) findViewById(R.id.production);
		// save_upload is not registered here; settingSave attaches the listener, so the button
		// responds only after an edit.
		mBack.setOnClickListener(this);
		mBirthday.setOnClickListener(this);
		name_rly.setOnClickListener(this);
		sex_rly.setOnClickListener(this);
		phoneNum_rly.setOnClickListener(this);
		btnChooseAddr.setOnClickListener(this);

		expert_rly.setOnClickListener(this);
		position_rly.setOnClickListener(this);
		teacher_job_title_rly.setOnClickListener(this);
		educational_attainment_rly.setOnClickListener(this);
		awards_rly.setOnClickListener(this);
		production_rly.setOnClickListener(this);
		setting_img.setOnClickListener(this);



	}

	/**
	 * Loads the session and user ids used by every request, then fills each option list from cache
	 * or from the network, and finally populates the views.
	 */
	private void initData() {
		mGson = new Gson();
		sessionId = UserInfoHelper.getInstance().getSessionId();
		userId = UserInfoHelper.getInstance().getUserId();
		// 获取数据
		parent_t_info_sc_2 = (Parent_T_Info_SC_2) getIntent().getSerializableExtra("parentInfo_sc_2");
		// Must come before the requests below, because their worker threads send to mHandler.
		messageHandler();//handler消息
		// SPUtils.get with default "" plus "" yields a String. An empty result means no cached
		// JSON, so a request is made and the handler stores the reply under the same key for the
		// next visit.
		String degreedata = SPUtils.get(mContext,"degree_info","")+"";
		if(!TextUtils.isEmpty(degreedata)&&!degreedata.equals("")){
			degree_sc = mGson.fromJson(degreedata,Degree_SC.class);
			degree_sc_2s = degree_sc.getObject();
		}else{
			requestDegreeData();
		}
		String teacher_jobtitile = SPUtils.get(mContext,"teacher_jobTitle","")+"";
		if(!TextUtils.isEmpty(teacher_jobtitile)&&!teacher_jobtitile.equals("")){
			teacher_jobTitleSc = mGson.fromJson(teacher_jobtitile,Teacher_JobTitleSc.class);
			teacher_jobTitleSc_2 = teacher_jobTitleSc.getObject();
		}else{
			requestJobTitleData();
		}
		updateView();
	}

	private void messageHandler() {
		// Created on the main thread during onCreate, so messages from the workers are handled on
		// the UI thread.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Runs for every message, including the option-list replies, not just saves.
				progressDialog.dismiss();
				// 200 is the save reply. Code "1" posts an EventMessage on EventBus and closes the
				// screen; any other code shows the server message.
				if(msg.what==200){//设置返回信息
					ParentInfoUpload_SC parentInfoUpload_sc = mGson.fromJson(mRes_data1,ParentInfoUpload_SC.class);
					if ("1".equals(parentInfoUpload_sc.getCode())) {
						SimplexToast.show(PersonalDetailTeacherActivity.this, ("修改个人信息成功"));
						EventBus.getDefault().post(new EventMessage("修改成功"));
						finish();
					} else {
						SimplexToast.show(PersonalDetailTeacherActivity.this,
								parentInfoUpload_sc.getMessage());
					}

				}else if(msg.what==100){
					// msg.obj carries an image URL to load into the avatar.
					String str  = (String) msg.obj;
					MyGlide.getInstance().load(mContext, str, mIcon, R.mipmap.icon_defalt_head);
				}else if(msg.what==300){
					// 300 is the upload-token reply; on success the token is kept and the image
					// upload starts.
					GetAddUpToken_SC getAddUpToken_sc = mGson.fromJson(mRes_data2, GetAddUpToken_SC.class);
					if (getAddUpToken_sc.getCode().equals("1")) {
						token  = getAddUpToken_sc.getObject().getToken();
						upLoad(getAddUpToken_sc,token);
					} else {
						SimplexToast.show(PersonalDetailTeacherActivity.this,"保存信息失败...");
					}
				}else if(msg.what==Tag4){//教师职称
					teacher_jobTitleSc = mGson.fromJson(mRes_data4,Teacher_JobTitleSc.class);
					if (teacher_jobTitleSc.getCode().equals("1")) {
						// The raw JSON is cached only when the code is "1", so a failed reply
						// leaves the cache empty and the next visit requests again.
						SPUtils.put(mContext, "teacher_jobTitle", mRes_data4);
						teacher_jobTitleSc_2 = teacher_jobTitleSc.getObject();
					} else {
						SimplexToast.show(PersonalDetailTeacherActivity.this,teacher_jobTitleSc.getMessage());
					}
				}else if (msg.what == Tag1){//学位
					degree_sc = mGson.fromJson(mRes_data5,Degree_SC.class);
					if (degree_sc.getCode().equals("1")) {
						SPUtils.put(mContext,"degree_info",mRes_data5);
						degree_sc_2s = degree_sc.getObject();
					} else {
						SimplexToast.show(PersonalDetailTeacherActivity.this,degree_sc.getMessage());
					}
				}
			}
		};
	}

	/**
	 * 更新界面
	 */
	private void updateView() {
		// Views are filled only when the profile exists and has a non-empty name. Location is
		// province+city, plus county when the county is non-empty. For example, "A", "B" and a
		// null county show "AB".
		if (parent_t_info_sc_2 != null&&parent_t_info_sc_2.getName()!=null&&parent_t_info_sc_2.getName().length()>0) {
			mBirthday.setText(parent_t_info_sc_2.getBirthday());
			if (parent_t_info_sc_2.getCounty()!=null&&parent_t_info_sc_2.getCounty().length()>0) {
				mLocation.setText(parent_t_info_sc_2.getProvince()+parent_t_info_sc_2.getCity()+parent_t_info_sc_2.getCounty());
			} else {
				mLocation.setText(parent_t_info_sc_2.getProvince()+parent_t_info_sc_2.getCity());
			}
			if ("0".equals(parent_t_info_sc_2.getSex())) {
				mSex.setText("男");
				sex = "男";
			} else if ("1".equals(parent_t_info_sc_2.getSex())){
				mSex.setText("女");
				sex = "女";
			}
			//处理表情
			String unicode = EmojiParser.getInstance(mContext).parseEmoji(parent_t_info_sc_2.getIntroduction());
			SpannableString spannableString =  ParseEmojiMsgUtil.getExpression(mContext,unicode);
			mIntroduction.setText(spannableString);
			unicode = EmojiParser.getInstance(mContext).parseEmoji(parent_t_info_sc_2.getName());
			SpannableString spannableStringName =  ParseEmojiMsgUtil.getExpression(mContext,unicode);
			mName.setText(spannableStringName);
			unicode = EmojiParser.getInstance(mContext).parseEmoji(parent_t_info_sc_2.getAdvantages());
			SpannableString spannableStringExpert =  ParseEmojiMsgUtil.getExpression(mContext,unicode);
			expert.setText(spannableStringExpert);

			mPhone.setText(parent_t_info_sc_2.getPhone());
			expert.setHint(parent_t_info_sc_2.getAdvantages());
			manager_grade.setText(parent_t_info_sc_2.getClassName());
			position.setText(parent_t_info_sc_2.getJobName());
			selectjobTitleId = parent_t_info_sc_2.getTitleId();
			degreeId = parent_t_info_sc_2.getDegreeId();
			teacher_job_title.setText(parent_t_info_sc_2.getTitleName());
			educational_attainment.setText(parent_t_info_sc_2.getDegreeName());
			// Kept so SaveAndUpload can reduce it to its last path segment when no new image was
			// uploaded.
			img_Url = parent_t_info_sc_2.getPhotoUrl();
			if (img_Url!=null) {
				MyGlide.getInstance().load(mContext, img_Url, mIcon, R.mipmap.icon_defalt_head);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.back:
				setFinish();
				break;
			case R.id.save_upload:
				// The progress dialog opens before either branch; the handler, or the error
				// runnable of the chosen path, dismisses it.
				progressDialog = ProgressDialog.show(PersonalDetailTeacherActivity.this, null, "正在保存个人信息...");
				if(img_select_url==null){
					SaveAndUpload();
				}else{
					submit();
				}
				break;
			case R.id.setting_img://修改图片
				if(parent_t_info_sc_2!=null){
					Intent intent = new Intent(PersonalDetailTeacherActivity.this,UpdatePhotoActivity.class);
					intent.putExtra("url",img_Url);
					// Request code 3; onActivityResult acts only when it comes back with result
					// code 4.
					startActivityForResult(intent,3);
				}
				break;
			case R.id.name_rly:
				ChangeMessage(name_upda);
				break;
			case R.id.sex_rly:
				View view = setSexView();
				showPickupDailog(view);
				break;
			case R.id.phoneNum_rly:
				// The phone number is handled on another screen and is not marked as an edit here.
				startActivity(new Intent(PersonalDetailTeacherActivity.this,ActivityAccountPsw.class));
				break;
			case R.id.btnChooseAddr://选择地址
				showLocationSelect();
				break;
			case R.id.expert_rly:
				ChangeMessage(expert_upda);
				break;
			case R.id.teacher_job_title_rly:
				setUploadJobTitle();
				break;
			case R.id.educational_attainment_rly:
				settingEducational();
				break;
			case R.id.awards:
				startActivity(new Intent(PersonalDetailTeacherActivity.this,AwardsActivity.class));
				break;
			case R.id.production:
				Intent intent1 = new Intent(PersonalDetailTeacherActivity.this,ProductionActivity.class);
				startActivity(intent1);
				break;
		}
	}

	@Override
	public void onBackPressed() {
		setFinish();
	}

	/**
	 * With pending edits, asks whether to save. Confirm takes the same photo-dependent branch as
	 * the save button, but does not open the progress dialog. Decline finishes and drops the
	 * edits. Without edits it finishes at once.
	 */
	private void setFinish(){
		if(isShowSave){
			pd.showDialog("保存修改的个人信息？",true, new MyProgressDialog.DialogListener() {
				@Override
				public void onDialogClickListener(boolean confirm, String returnStr) {
					if(confirm){
						if(img_select_url==null){
							SaveAndUpload();
						}else{
							submit();
						}
					}else{
						finish();
					}
				}
			});
		}else{
			finish();
		}
	}

	private String mReq_data5 = null;
	private String mRes_data5 = null;
	/**
	 * 请求学位数据
	 */
	private void requestDegreeData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				//开线程请求教师学位信息
				Degree_CS degree_cs = new Degree_CS();
				degree_cs.setSessionId(sessionId);
				mReq_data5 = mGson.toJson(degree_cs);
				String url = LoveBabyConfig.teacher_listDegree_url;
				try {
					mRes_data5 = MyOkHttp.getInstance().post(url,mReq_data5);//请求后台接口
					MyUtils.SystemOut(TAG+"请求的数据返回:" + mRes_data5);
					Message msg = new Message();
					msg.what = Tag1;
					mHandler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Shows the degree list. A choice updates the label and degreeId, and flags a save when its
	 * name differs from the loaded degree name.
	 */
	private void settingEducational() {

		pd.showList3(true, degree_sc_2s, true, new MyProgressDialog.DialogJobTitleListener() {
			@Override
			public void onDialogItemClickListener(int position, Object returnStr) {
				Degree_SC_2 degree_sc_3 = (Degree_SC_2) returnStr;
				educational_attainment.setText(degree_sc_3.getName());
				degreeId = degree_sc_3.getId();
				if(!degree_sc_3.getName().equals(parent_t_info_sc_2.getDegreeName())){
					settingSave();
				}
			}
		});

	}

	/**
	 * Same flow as settingEducational, using the job-title list and selectjobTitleId.
	 */
	private void setUploadJobTitle() {// 设置教师职称
		pd.showList2(true, teacher_jobTitleSc_2, true, new  MyProgressDialog.DialogJobTitleListener() {
			@Override
			public void onDialogItemClickListener(int position, Object returnStr) {
				Teacher_JobTitleSc_2 teacher_jobTitleSc_3 = (Teacher_JobTitleSc_2) returnStr;
				teacher_job_title.setText(teacher_jobTitleSc_3.getName());
				selectjobTitleId = teacher_jobTitleSc_3.getId();
				if(!teacher_jobTitleSc_3.getName().equals(parent_t_info_sc_2.getTitleName())){
					settingSave();
				}
			}
		});

	}
	/**
	 * 请求教师职称信息数据
	 */
	private void requestJobTitleData() {
		// Mirrors requestDegreeData, but for job titles, replying with message Tag4.
		new Thread(new Runnable() {

			@Override
			public void run() {
				Teacher_JobTitleCS teacher_jobTitleCS = new Teacher_JobTitleCS();
				teacher_jobTitleCS.setSessionId(sessionId);
				mReq_data4 = mGson.toJson(teacher_jobTitleCS);
				String url = LoveBabyConfig.teacher_listTitle_url;
				try {
					mRes_data4 = MyOkHttp.getInstance().post(url,mReq_data4);
					MyUtils.SystemOut(TAG+"===请求的数据返回===" + mRes_data4);
					Message msg = new Message();
					msg.what = Tag4;
					mHandler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	/**
	 * 保存上传信息
	 */
	private void SaveAndUpload() {
		new Thread(new Runnable() {
			@Override
			public void run() {

				//开线程上传设置的信息
				parent_t_info_upCS = new Parent_T_Info_UpCS();
				parent_t_info_upCS.setSessionId(sessionId);
				if(!TextUtils.isEmpty(qiniuKeyBitmap)){
					parent_t_info_upCS.setPhotoUrl(qiniuKeyBitmap);
				}else if(!TextUtils.isEmpty(img_Url)){
					int index = img_Url.lastIndexOf("/");
					parent_t_info_upCS.setPhotoUrl(img_Url.substring(index+1));
				}else{
					parent_t_info_upCS.setPhotoUrl("");
				}
				// Maps the sex label back to "0" or "1"; any other label leaves sex unset.
				if ("男".equals(mSex.getText().toString())) {
					parent_t_info_upCS.setSex("0");
				} else if ("女".equals(mSex.getText().toString())) {
					parent_t_info_upCS.setSex("1");
				}
				parent_t_info_upCS.setBirthday(mBirthday.getText().toString());
				//当省市区都为空时，设置原有的地址
				if (MyUtils.isEmpty(province1)&&MyUtils.isEmpty(city1)&&MyUtils.isEmpty(county1)) {
					// With no picked address and no loaded profile, the thread returns without
					// sending anything to the handler.
					if(parent_t_info_sc_2==null){
						return;
					}
					if(parent_t_info_sc_2.getCounty()==null){//当原有的所属地区为空时，设置所属地区为一个空字符串
						parent_t_info_upCS.setCounty("");
					}else{
						parent_t_info_upCS.setCounty(parent_t_info_sc_2.getCounty());
					}
					parent_t_info_upCS.setProvince(parent_t_info_sc_2.getProvince());
					parent_t_info_upCS.setCity(parent_t_info_sc_2.getCity());
				} else { // 否则设置选择的地址
					parent_t_info_upCS.setCounty(county1);
					parent_t_info_upCS.setProvince(province1);
					parent_t_info_upCS.setCity(city1);
				}
				//处理表情
				String unicode = EmojiParser.getInstance(mContext).parseEmoji(mIntroduction.getText().toString());
				SpannableString spannableString =  ParseEmojiMsgUtil.getExpression(mContext,unicode);
				parent_t_info_upCS.setIntroduction(spannableString.toString());

				unicode = EmojiParser.getInstance(mContext).parseEmoji(mName.getText().toString());
				SpannableString nameSpannableString =  ParseEmojiMsgUtil.getExpression(mContext,unicode);
				parent_t_info_upCS.setName(nameSpannableString.toString());


				unicode = EmojiParser.getInstance(mContext).parseEmoji(expert.getText().toString());
				SpannableString spannableStringExpert =  ParseEmojiMsgUtil.getExpression(mContext,unicode);
				parent_t_info_upCS.setAdvantages(spannableStringExpert.toString());
				// Job id is always copied from the loaded profile, because no picker here changes
				// it.
				parent_t_info_upCS.setJobId(parent_t_info_sc_2.getJobId());
				parent_t_info_upCS.setTitleId(selectjobTitleId);
				parent_t_info_upCS.setDegreeId(degreeId);
				mReq_data1 = mGson.toJson(parent_t_info_upCS);
				String url = LoveBabyConfig.teacher_updateInfo_url;//老师端更改个人资料
				//连接网络，上传信息
				try {
					mRes_data1 = MyOkHttp.getInstance().post(url,mReq_data1);
					MyUtils.SystemOut(TAG+"==保存上传的的状态==" + mRes_data1);
					Message msg = new Message();
					msg.what = 200;
					mHandler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
					// Network failures are reported through mHandler.post, so the dialog and toast
					// are handled on the UI thread.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							progressDialog.dismiss();
							SimplexToast.show(PersonalDetailTeacherActivity.this,"保存信息失败...");
						}
					});
				}
			}
		}).start();

	}


	/**
	 * The dialog title doubles as a selector. Name and address titles update their own fields, and
	 * any other title updates expert. Each branch flags a save only when the text differs from its
	 * profile value.
	 */
	private void ChangeMessage(final String message) {//修改信息
		pd.showInputDialog(message,false, new MyProgressDialog.DialogListener() {
			@Override
			public void onDialogClickListener(boolean confirm, String returnStr) {
				if (confirm){
					if (message.equals(name_upda)) {
						mName.setText(returnStr);
						if(!returnStr.equals(parent_t_info_sc_2.getName())){
							settingSave();//修改设置保存对号模块
						}
					} else if (message.equals(addr_upda)) {
						mLocation.setText(returnStr);
						if(!returnStr.equals(parent_t_info_sc_2.getAccount())){
							settingSave();//修改设置保存对号模块
						}
					} else{
						expert.setText(returnStr);
						if(!returnStr.equals(parent_t_info_sc_2.getAdvantages())){
							settingSave();//修改设置保存对号模块
						}
					}
				}
			}
		}, null);
	}

	/**
	 * Builds the two-choice sex view. Each choice sets the label, flags a save if it differs from
	 * the loaded sex, and dismisses dialog. dialog is assigned by showPickupDailog before the view
	 * can be tapped.
	 */
	private View setSexView() {
		View view = mInflater.inflate(R.layout.dailog_sex, null);
		TextView girlTv = (TextView) view.findViewById(R.id.girl);
		TextView boyTv = (TextView) view.findViewById(R.id.boy);
		girlTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mSex.setText("女");
				if(!mSex.getText().toString().equals(sex)){
					settingSave();
				}
				dialog.dismiss();
			}
		});
		boyTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mSex.setText("男");
				if(!mSex.getText().toString().equals(sex)){
					settingSave();
				}
				dialog.dismiss();
			}
		});
		return view;
	}

	private void showLocationSelect() {
		// Replaces the click handler that initView set on btnChooseAddr with one that builds the
		// city picker, preselected from province1, city1 and county1.
		btnChooseAddr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				//弹出选择地址框
				CityPickerView cityPicker = new CityPickerView.Builder(PersonalDetailTeacherActivity.this).textSize(20)
						.titleTextColor("#000000")
						.cancelTextColor("#057dff")
						.confirTextColor("#057dff")
						.titleBackgroundColor("#D3D3D3")
						.backgroundPop(0xa0000000)
						.province(province1)
						.city(city1)
						.district(county1)
						.textColor(Color.parseColor("#000000"))
						.provinceCyclic(true)
						.cityCyclic(false)
						.districtCyclic(false)
						.visibleItemsCount(7)
						.itemPadding(10)
						.build();
				cityPicker.show();
				cityPicker.setOnCityItemClickListener(new CityPickerView.OnCityItemClickListener() {
					@Override
					public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
						// Stores the picked names for SaveAndUpload and always flags a save, even
						// when the same address is picked again.
						mLocation.setText(province.getName() + city.getName() + district.getName());
						province1 = province.getName();
						city1 = city.getName();
						county1 = district.getName();
						settingSave();
					}

					@Override
					public void onCancel() {

					}
				});


			}
		});
	}

	/**
	 * Centres the dialog at 80% of screen width and 40% of screen height; on a 1080x1920 display
	 * that is 864x768.
	 */
	private void showPickupDailog(View view) {
		dialog = new Dialog(this, R.style.MyDialogTheme);
		WindowManager wm = getWindowManager();
		Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.gravity = Gravity.CENTER;
		wlp.width = (int) (d.getWidth() * 0.8);
		wlp.height = (int) (d.getHeight() * 0.4);
		window.setAttributes(wlp);
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * Safe to call repeatedly: it only sets the flag, shows the button and re-registers the same
	 * listener.
	 */
	private void settingSave(){// 显示保存按钮
		isShowSave = true;
		save_upload.setVisibility(View.VISIBLE);
		save_upload.setOnClickListener(this);
	}

	private void initTimeSelect() {
		// 时间选择器
		pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
		// 控制时间范围
		Calendar calendar = Calendar.getInstance();
		// Years run from the current year minus 100 up to the current year; the picker opens on
		// today's date.
		pvTime.setRange(calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.YEAR));
		pvTime.setTime(new Date());
		pvTime.setCyclic(false);
		pvTime.setCancelable(true);
		// 时间选择后回调
		pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

			@Override
			public void onTimeSelect(Date date) {
				// A picked date is accepted only when MyUtils.getCurrentTime1 returns true. An
				// accepted date is written as yyyy-MM-dd and flags a save when it differs from the
				// loaded birthday.
				if (MyUtils.getCurrentTime1(date)) {
					mBirthday.setText(getTime(date));
					if(!getTime(date).equals(parent_t_info_sc_2.getBirthday())){
						settingSave();
					}
				} else {
					SimplexToast.show(PersonalDetailTeacherActivity.this,"选择的日期不符哦~请您重新选择");
				}

			}
		});

		// Replaces the listener initView set, since onClick has no birthday case.
		mBirthday.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pvTime.show();
			}
		});
	}

	/**
	 * Builds a new formatter on each call; day 5 of March formats as yyyy-03-05.
	 */
	public static String getTime(Date date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(date);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The returned path goes into both img_select_url, which selects the upload path, and
		// img_Url, which is used for display and for reopening the photo screen.
		if(requestCode==3&&resultCode==4){
			img_select_url = data.getStringExtra("path");
			img_Url = img_select_url;

			MyGlide.getInstance().load(mContext, img_select_url, mIcon, R.mipmap.icon_defalt_head);
			if(!img_select_url.equals(parent_t_info_sc_2.getPhotoUrl())){
				settingSave();
			}
		}
	}

	/**
	 * 准备上传图片
	 */
	private void submit() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// 开线程请求上传的凭证
				GetAddUpToken_CS getAddUpToken_cs = new GetAddUpToken_CS();
				getAddUpToken_cs.setSessionId(sessionId);
				getAddUpToken_cs.setType(urlType);
				req_data2 = mGson.toJson(getAddUpToken_cs);
				String url = LoveBabyConfig.fileManager_getAddUpToken_url;// 请求服务器上传头像的接口
				try {
					mRes_data2 = MyOkHttp.getInstance().post(url,req_data2);
					Message msg = new Message();
					msg.what = 300;
					mHandler.sendMessage(msg);

				} catch (IOException e) {
					e.printStackTrace();
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							progressDialog.dismiss();
							SimplexToast.show(PersonalDetailTeacherActivity.this,"保存信息失败...");
						}
					});
				}
			}
		}).start();
	}

	String key;

	SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");

	Date curDate = new Date(System.currentTimeMillis());// 获取当前时间

	String str1 = formatter.format(curDate);

	{
		// Instance initializer: it runs at construction, before onCreate, when width and height
		// still hold their default 0. The key is therefore fixed per activity instance, from a
		// timestamp to the second.
		key = "user_" + str1 + "_456789_" + width + "*" + height;

	}

	/**
	 * Checks the reply code again, then sends the local file under key. The completion stores the
	 * returned key and saves the profile only when the status code is 200.
	 */
	private void upLoad(GetAddUpToken_SC getAddUpToken_sc,String token) {
		if (getAddUpToken_sc.getCode().equals("1")) {
			UploadManager uploadManager = new UploadManager();
			/**
			 * img_select_url 图片的路径
			 */
			uploadManager.put(img_select_url, key, token, new UpCompletionHandler() {

				@Override
				public void complete(String key, ResponseInfo info, JSONObject res) {
					qiniuKeyBitmap = key;
					if (info.statusCode == 200) {
						SaveAndUpload();//图片上传成功后保存信息
					} else {
						SimplexToast.show(PersonalDetailTeacherActivity.this,"图片上传失败哦~！");
					}

				}
			}, null);

		}

	}
	/**
	 * These lifecycle overrides only call through to the superclass.
	 */
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
