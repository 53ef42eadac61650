/*
 * Shows the screen for publishing a class star, where the teacher picks a class, types a title,
 * picks babies on a second screen and then posts everything to the server. The selection screen is
 * opened with startActivityForResult, and its JSON reply is parsed in onActivityResult into the
 * list the grid adapter shows. Publishing runs on a worker thread that stores the raw reply in
 * req_data and sends a message to mHandler. The handler then parses that reply on the main thread.
 * The isPublishing flag blocks repeat posts until a failure clears it, and isupdate decides
 * whether onDestroy fires the shared callBacker2.
 */
package com.torlanex.ibabyforteacher.view.classesSpace;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyProgressDialog;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.ClassPageInfo;
import com.torlanex.ibabyforteacher.model.MyInstance;
import com.torlanex.ibabyforteacher.model.entity.GradeStarSelectBaby;
import com.torlanex.ibabyforteacher.model.requestVO.ClassStarInsert_CS;
import com.torlanex.ibabyforteacher.model.requestVO.ClassStarInsert_CS_2;
import com.torlanex.ibabyforteacher.model.responseVO.ClassStarListBaby_SC_2;
import com.torlanex.ibabyforteacher.view.schoolIntrudution.TeacherSelectClassActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布班级之星
 */
public class PublishGradeStarActivity extends Activity implements View.OnClickListener{

	private Context mContext;
	
	private LinearLayout select_class_lly;
	private TextView publish_tv;
	private TextView className_tv;
	private EditText gradestar_name_edt;
	private ImageButton back_btn;
	
	private GridView addBaby_gv;
	
	private MyProgressDialog pd1;
	private String req_data = null;
	private Gson mGson = null;
	
	private GradeStarSelectAdapter mAdapter;
	/**
	 * Tag takes the value of SELECT_ADD_BABY (1), so one number serves both as the Handler message
	 * code and as the activity request code.
	 */
	private final int Tag = SELECT_ADD_BABY;
	private Handler mHandler = null;
	private static final int SELECT_ADD_BABY = 1;
	
	private ClassPageInfo classPageInfo;
	private boolean isupdate;
	/**
	 * Set before the worker thread starts and cleared on an IO failure, a JSON parse error or a
	 * reply code other than "1"; after a success it stays true, so no second post can start before
	 * the delayed finish.
	 */
	private volatile boolean isPublishing = false;
	private String classId = null;
	/**
	 * The adapter holds this same list object, so it is only changed in place with clear and
	 * addAll; assigning a new list would leave the grid showing the old one.
	 */
	private List<ClassStarListBaby_SC_2> classStarListBaby_SC_2 = new ArrayList<ClassStarListBaby_SC_2>();
	/**
	 * Raw JSON from the last selection, sent back to the selection screen so the babies already
	 * chosen start out checked.
	 */
	private String selectBaby = null;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_grade_star);
		init();
		initEvent();
		getMessageHandle();
	}
	

	/**
	 * 处理handler消息
	 */
	private void getMessageHandle() {
		mHandler = new Handler(){

			public void handleMessage(Message msg) {
				if(msg.what == Tag){
					JSONObject json;
					try {
						// req_data was written by the worker thread just before it sent this
						// message; only code "1" counts as success and leads to the toast and the
						// delayed finish.
						json = new JSONObject(req_data);
						String code = json.getString("code");
						String message = json.getString("message");
						if(code.equals("1")){
							if("1".equals(code)){
								isupdate = true;
								SimplexToast.show(PublishGradeStarActivity.this,"发布成功");
								delayfinish();
							}
						}else{
							isPublishing = false;
						}
					} catch (JSONException e) {
						isPublishing = false;
						e.printStackTrace();
					}
				}
			}
		};
	}

	
	/**
	 * 监听事件
	 */
	private void initEvent() {
		select_class_lly.setOnClickListener(this);
		publish_tv.setOnClickListener(this);
		back_btn.setOnClickListener(this);	
	}


	/**
	 * 页面初始化
	 */
	private void init() {
		mContext = this;
		pd1 = new MyProgressDialog(mContext);
		mGson = new Gson();
		
		select_class_lly = (LinearLayout) findViewById(R.id.select_class_lly);
		publish_tv = (TextView) findViewById(R.id.publish_tv);
		className_tv = (TextView) findViewById(R.id.className_tv);
		gradestar_name_edt = (EditText) findViewById(R.id.gradestar_name_edt);
		back_btn = (ImageButton) findViewById(R.id.back_btn);
		
		addBaby_gv = (GridView) findViewById(R.id.addBaby_gv);
		
		mAdapter = new GradeStarSelectAdapter(mContext,classStarListBaby_SC_2);
		addBaby_gv.setAdapter(mAdapter);
		addBaby_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Only a tap on the last cell opens the selection screen; taps on other cells do
				// nothing.
				if(position == mAdapter.getCount()-1){
					Intent intent = new Intent(mContext,PublishGradeStarSelectBabyActivity.class);
					intent.putExtra("selectBaby1", selectBaby);
					intent.putExtra("classId", classId);
					PublishGradeStarActivity.this.startActivityForResult(intent, SELECT_ADD_BABY);
				}
			}
		});
		
		//更新班级名称
		updataClassName();
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SELECT_ADD_BABY:
			// Both codes must be 1; the selection screen sets result 1 only on confirm, so a back
			// press leaves the list unchanged and data is never read when it may be null.
			if(requestCode == 1 && resultCode == 1){
				// The returned selection replaces the whole list rather than adding to it.
				classStarListBaby_SC_2.clear();
				Bundle b = data.getExtras();
				Gson gson = new Gson();
				selectBaby = b.getString("selectBaby");
				GradeStarSelectBaby gradeStarSelectBaby = gson.fromJson(selectBaby,GradeStarSelectBaby.class);
				classStarListBaby_SC_2.addAll(gradeStarSelectBaby.getClassStarListBaby_SC_2());
				mAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 发布班级之星
	 */
	private void publishGradeStar() {
		if(isPublishing){
			return;
		}
		isPublishing = true;
		new Thread(){
			public void run() {
				ClassStarInsert_CS classStarInsert_CS = new ClassStarInsert_CS();
				classStarInsert_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
				classStarInsert_CS.setClassId(classId);
				// The title is read from the EditText when the thread runs, not when the button
				// was pressed.
				classStarInsert_CS.setTitle(gradestar_name_edt.getText().toString());
				
				List<ClassStarInsert_CS_2> studentList= new ArrayList<ClassStarInsert_CS_2>();
				// Each chosen baby becomes one student entry with its id, photo URL key and name,
				// in list order.
				for(int i=0;i<classStarListBaby_SC_2.size();i++){
					ClassStarInsert_CS_2 classStarInsert_CS_2 = new ClassStarInsert_CS_2();
					classStarInsert_CS_2.setStudentId(classStarListBaby_SC_2.get(i).getId());
					classStarInsert_CS_2.setPhotoUrl(classStarListBaby_SC_2.get(i).getUrlKey());
					classStarInsert_CS_2.setStudentName(classStarListBaby_SC_2.get(i).getName());
					studentList.add(classStarInsert_CS_2);
				}
				classStarInsert_CS.setStudentList(studentList);
				String classStarInsert_Info = mGson.toJson(classStarInsert_CS); 
				MyUtils.SystemOut("classStarInsert_Info+++++++++");
				String url = LoveBabyConfig.classStar_insert_url;
				
				try {
					// This post blocks the worker thread. On an IOException no message is sent, so
					// the user sees nothing, and only the flag is reset so another attempt can be
					// made.
					req_data = MyOkHttp.getInstance().post(url, classStarInsert_Info);
					MyUtils.SystemOut("req_data+++++++++"+req_data);
					Message msg = new Message();
					msg.what = Tag;
					mHandler.sendMessage(msg);
				} catch (IOException e) {
					isPublishing = false;
					e.printStackTrace();
				}
			}
		}.start();
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_class_lly:
			// The callback is registered before the class picker opens. When it fires, the class
			// is reloaded and any chosen babies are dropped, because they belong to the previous
			// class.
			MyInstance.getInstance().setCallBacker(new MyInstance.CallBacker<String>() {
				@Override
				public void onCallBack(String v1) {
					//更新班级
					updataClassName();
					if(classStarListBaby_SC_2.size()>0){
						classStarListBaby_SC_2.clear();
						mAdapter.notifyDataSetChanged();
					}
					
				}
			});
			Intent intent = new Intent(mContext,TeacherSelectClassActivity.class);
			intent.putExtra("menuId", "74");
			// Marks the page as changed so that onDestroy notifies the shared callback.
			isupdate = true;
			startActivity(intent);
			break;
		case R.id.back_btn:
			// A confirmation dialog appears only when a title or at least one baby has been
			// entered; an empty form closes at once.
			if(gradestar_name_edt.getText().length() > 0 || classStarListBaby_SC_2.size()>0){
				pd1.showDialog2("放弃本次提交？", true, new MyProgressDialog.DialogListener() {
					@Override
					public void onDialogClickListener(boolean b, String str) {
						if(b){
							delayfinish();
						}
					}
				});
			}else{
				finish();
			}
			break;
		case R.id.publish_tv:
			// Publishing needs both a non-empty title and at least one baby.
			if(gradestar_name_edt.getText().length() > 0 && classStarListBaby_SC_2.size()>0){
				publishGradeStar();
			}else{
				Toast.makeText(mContext,"请编辑班级之星名称或添加宝贝",Toast.LENGTH_SHORT).show();
			}
			
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * 更新班级名称
	 */
	private void updataClassName() {
		// Holding permission "74" chooses the supreme-authority class; otherwise the
		// class-authority class is used. Either way, classId and the label are taken from it.
		if(UserInfoHelper.getInstance().isHaveAuthority("74")){
			classPageInfo = UserInfoHelper.getInstance().getSupremeAuthorityClass();
		}else{
			classPageInfo = UserInfoHelper.getInstance().getClassAuthorityClass();
		}
		classId = classPageInfo.getClassId();
		className_tv.setText(classPageInfo.getClassname());
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// isupdate becomes true after a successful publish or after the class picker was opened.
		if(isupdate){
			MyInstance.getInstance().callBacker2.onCallBack("发布班级之星选择了班级");
		}
	}
	
	

	/**
	 * 延迟关闭
	 */
	private void delayfinish(){
		// finish runs 1000 ms later on the same main-thread handler, so the success toast is shown
		// while the screen is still open.
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				finish();
			}
		}, 1000);
	}

}
