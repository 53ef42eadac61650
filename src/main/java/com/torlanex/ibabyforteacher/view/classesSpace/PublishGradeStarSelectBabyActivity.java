/*
 * Lets the teacher choose babies from one class for a class star and returns the choice as JSON.
 * onCreate reads the incoming extras, then getData fetches the class's babies on a worker thread
 * and stores the reply in req_data. It then signals mHandler, which parses the list and builds the
 * grid in initView. Babies named in the incoming selection start checked, and each tap toggles a
 * baby. On confirm, the checked babies are wrapped in GradeStarSelectBaby and returned with result
 * code 1 under the key "selectBaby".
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.entity.GradeStarSelectBaby;
import com.torlanex.ibabyforteacher.model.requestVO.ClassStarListBaby_CS;
import com.torlanex.ibabyforteacher.model.responseVO.ClassStarListBaby_SC;
import com.torlanex.ibabyforteacher.model.responseVO.ClassStarListBaby_SC_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布班级之星选择宝贝
 */
public class PublishGradeStarSelectBabyActivity extends Activity implements View.OnClickListener{
	
	private Context mContext;
	private ImageView back_iv;
	private TextView yes_tv;
	private GridView selectBaby_gv;
	private String req_data = null;
	private Gson gson = null;	
	/**
	 * Tag takes the value of GET_CLASS_BABYS (1), the message code the handler checks.
	 */
	private final int Tag = GET_CLASS_BABYS;
	private Handler mHandler = null;
	private static final int GET_CLASS_BABYS = 1;
	
	private GradeStarSelectotAdapter mAdapter;
	private List<ClassStarListBaby_SC_2> classStarListBaby_SC_2 = new ArrayList<ClassStarListBaby_SC_2>();
	/**
	 * Filled with the checked babies when confirm is pressed, then serialized as the result.
	 */
	private List<ClassStarListBaby_SC_2> selectBaby = new ArrayList<ClassStarListBaby_SC_2>();
	/**
	 * The previous selection parsed from the "selectBaby1" extra, used only to pre-check matching
	 * babies.
	 */
	private List<ClassStarListBaby_SC_2> selectBaby2 = new ArrayList<ClassStarListBaby_SC_2>();
	private String selectBaby1 = null;
	private String classId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_baby_comment_select_baby);
		init();
		initEvent();
		getHandlerMessage();
		getData();
	}
	
	
	/**
	 * 初始化点击事件
	 */
	private void initEvent() {
		back_iv.setOnClickListener(this);
		yes_tv.setOnClickListener(this);	
	}


	/**
	 * 页面初始化
	 */
	private void init() {
		mContext = this;
		gson = new Gson();
		
		// The extra is missing the first time the screen opens, so parsing and pre-checking are
		// skipped in that case.
		if(getIntent().getStringExtra("selectBaby1")!=null){
			selectBaby1 = getIntent().getStringExtra("selectBaby1");
			GradeStarSelectBaby gradeStarSelectBaby = gson.fromJson(selectBaby1,GradeStarSelectBaby.class);
			selectBaby2 = gradeStarSelectBaby.getClassStarListBaby_SC_2();
		}
		
		// classId must be set here because onCreate calls init before getData, whose request uses
		// it.
		classId = getIntent().getStringExtra("classId");
		
		back_iv = (ImageView) findViewById(R.id.back_iv);
		yes_tv = (TextView) findViewById(R.id.yes_tv);
	}
	
	
	/**
	 * 处理handler消息
	 */
	private void getHandlerMessage() {
		mHandler = new Handler(){

			public void handleMessage(Message msg) {
				if (msg.what == GET_CLASS_BABYS) {
					// The server's list replaces the field, so initView and the confirm loop both
					// work on the freshly loaded babies.
					ClassStarListBaby_SC classStarListBaby_SC = gson.fromJson(req_data, ClassStarListBaby_SC.class);
					classStarListBaby_SC_2 = classStarListBaby_SC.getObject();
					initView();
				}
			}
		};
		
	}
	
	
	/**
	 * 初始化视图
	 */
	private void initView() {
		selectBaby_gv = (GridView) findViewById(R.id.selectBaby_gv);
		
		//将已选的宝贝标记为选中
		if(selectBaby1!=null){
			// Matches are made by id. For example, with a prior selection {a, c} and server babies
			// {a, b, c}, a and c start checked and b does not.
			for(int i=0;i<selectBaby2.size();i++){
				for(int j=0;j<classStarListBaby_SC_2.size();j++){
					if(selectBaby2.get(i).getId().equals(classStarListBaby_SC_2.get(j).getId())){
						classStarListBaby_SC_2.get(j).setIschecked(true);
						classStarListBaby_SC_2.get(j).setFirst(true);
					}
				}
			}
		}
		
		mAdapter = new GradeStarSelectotAdapter(mContext,classStarListBaby_SC_2);
		selectBaby_gv.setAdapter(mAdapter);
		selectBaby_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The first flag holds the toggle state, and each tap flips it together with
				// ischecked. The adapter's static selectId is cleared on every tap.
				if(classStarListBaby_SC_2.get(position).isFirst() == false){
					classStarListBaby_SC_2.get(position).setIschecked(true);
					classStarListBaby_SC_2.get(position).setFirst(true);
					GradeStarSelectotAdapter.selectId = null;
				}else{
					classStarListBaby_SC_2.get(position).setIschecked(false);
					classStarListBaby_SC_2.get(position).setFirst(false);
					GradeStarSelectotAdapter.selectId = null;	
				} 
				mAdapter.notifyDataSetChanged();
			} 
		});
		
	}
	
	
	/**
	 * 获取班级下的所有宝贝
	 */
	private void getData() {
		new Thread(){
			public void run() {
				ClassStarListBaby_CS classStarListBaby_CS = new ClassStarListBaby_CS();
				classStarListBaby_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
				classStarListBaby_CS.setClassId(classId);
				String classStarListBaby_Info = gson.toJson(classStarListBaby_CS); 
				MyUtils.SystemOut("remarkListBaby_Info+++++++++");
				
				String url = LoveBabyConfig.classStar_listBaby_url;
				try {
					// On an IOException no message is sent, so the grid is never built and confirm
					// finds nothing checked.
					req_data = MyOkHttp.getInstance().post(url, classStarListBaby_Info);
					MyUtils.SystemOut("req_datareq_data选择宝贝+++++++++"+req_data);
					Message msg = new Message();
					msg.what = Tag;
					mHandler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	/**
	 * 将选择的宝贝返回
	 */
	private void yesSelect() {
		GradeStarSelectBaby gradeStarSelectBaby = new GradeStarSelectBaby();
		gradeStarSelectBaby.setClassStarListBaby_SC_2(selectBaby);
		// This local string hides the selectBaby field and holds the JSON sent back to the caller.
		String selectBaby = gson.toJson(gradeStarSelectBaby);
		
		// The launching intent is reused to carry the result extras.
		final Intent intent = getIntent();
		Bundle b = new Bundle();
		b.putString("selectBaby", selectBaby);
		intent.putExtras(b);
		// Result code 1 is the value the publishing screen checks before it reads the extras.
		setResult(1, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_iv:
			finish();
			break;
		case R.id.yes_tv:
			// The checked state is collected only at confirmation time, in grid order.
			for(int i=0;i<classStarListBaby_SC_2.size();i++){
				if(classStarListBaby_SC_2.get(i).ischecked()){
					selectBaby.add(classStarListBaby_SC_2.get(i));
				}
			}
			// At least one checked baby is required before returning; otherwise a toast is shown
			// and the screen stays open.
			if(selectBaby.size()>0){
				yesSelect();
			}else{
				Toast.makeText(mContext,"至少选择一个宝贝",Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
	

}
