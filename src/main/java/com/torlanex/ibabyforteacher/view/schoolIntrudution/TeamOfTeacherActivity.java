/*
 * Loads the school's teacher list from the server and shows it in a grid whose items open a
 * teacher detail screen. onCreate builds the grid over the empty mData list. setUpView then
 * creates the Handler before starting the request thread, so mHandler exists when the thread posts
 * to it. The thread stores the raw JSON in mRes_data and sends message Tag. On the main thread the
 * handler parses it, lets MyDefaultView decide from the result code and list size whether content
 * is shown, and appends the teachers to mData.
 */
package com.torlanex.ibabyforteacher.view.schoolIntrudution;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.entity.Teacher;
import com.torlanex.ibabyforteacher.model.requestVO.TeacherShow_CS;
import com.torlanex.ibabyforteacher.model.responseVO.TeacherShow_SC;
import com.torlanex.ibabyforteacher.model.responseVO.TeacherShow_SC_2;
import com.torlanex.ibabyforteacher.view.BaseActivity;
import com.torlanex.ibabyforteacher.view.im.ActivityIMTeacherDetails;
import com.torlanex.ibabyforteacher.view.myView.MyDefaultView;
import com.torlanex.ibabyforteacher.view.myView.MyGridView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 *  教师资力界面
 *
 */
public class TeamOfTeacherActivity extends BaseActivity implements View.OnClickListener{
	private FrameLayout containerView;
	private MyGridView grid_teacher;
	private BaseAdapter mAdapter = null;
	private ArrayList<Teacher> mData = null;
	private ImageView mBack = null;
	private String mReq_data = null;
	private String mRes_data =null;
	private MyDefaultView mdv;
	/**
	 * Message code the request thread sends once a response has arrived.
	 */
	private final int Tag = 1;		// 获取老师教师资力列表
	private TeacherShow_SC teacherShow_sc = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher);
		
		initView();
		setUpView();
	}

	protected void initView() {
		mContext = this;

		mdv = new MyDefaultView(mContext);
		containerView = (FrameLayout) findViewById(R.id.container);

		grid_teacher = (MyGridView)findViewById(R.id.gv_teacher);
		mBack = (ImageView)findViewById(R.id.back);
		mBack.setOnClickListener(this);
		mData = new ArrayList<Teacher>();

		// The adapter is built on mData; updateView appends to that list and then calls
		// notifyDataSetChanged to redraw the grid.
		mAdapter = new TeacherAdapter(mData, mContext) {};
		
		grid_teacher.setAdapter(mAdapter);
		grid_teacher.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				//打开老师详情界面
				Intent intent =new Intent(TeamOfTeacherActivity.this, ActivityIMTeacherDetails.class);
				MyUtils.LogTrace("传入的教师用户ID:" + mData.get(position).getId());
				// The detail screen gets permiss set to false and the teacher id taken from the
				// clicked position in mData.
				intent.putExtra("permiss", false);
				intent.putExtra("userID", mData.get(position).getId());
				startActivity(intent);
			}
		});
	}

	protected void setUpView() {
		messageHandler();
		requestData();
	}
	
	private void messageHandler(){
		mHandler = new Handler(){
			
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
			try {
				switch (msg.what) {
					case Tag:		//获取老师教师资力列表
						MyUtils.LogTrace("师资力量返回数据:" + mRes_data);
						pd.dismiss();
						teacherShow_sc = mGson.fromJson(mRes_data, TeacherShow_SC.class);

						// refresh receives the result code and the number of teachers, and only
						// when it returns true is the container hidden and the grid filled. Any
						// exception in this block, such as from parsing a malformed response, is
						// caught and printed.
						Boolean bol = mdv.refresh(containerView, teacherShow_sc.getCode(),teacherShow_sc.getObject().size());
						if(bol){
							containerView.setVisibility(View.GONE);
							updateView(teacherShow_sc.getObject());
						}

						break;

				}
				
			}catch (Exception e){
				e.printStackTrace();
			}

			}
		};
	}
	
	private void updateView(List<TeacherShow_SC_2> list_teacher_show){
		// Each entry is copied into a Teacher and appended, so a second call would add to the
		// items already shown rather than replace them.
		for (int i = 0; i < list_teacher_show.size(); i++) {
			String id = list_teacher_show.get(i).getTeacherId();
			String icon = list_teacher_show.get(i).getPhotoUrl();
			String name = list_teacher_show.get(i).getName();
			String level = list_teacher_show.get(i).getTitle();
			
			mData.add(new Teacher(id, icon, name, level));
		}
		
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 获取网络数据
	 */
	private void requestData() {
        new Thread(new Runnable() {
			@Override
            public void run() {
				TeacherShow_CS teacherShow_cs = new TeacherShow_CS();
				teacherShow_cs.setSchoolId(schoolId);
				teacherShow_cs.setSessionId(sessionId);
				
				mReq_data = mGson.toJson(teacherShow_cs);
                String url = LoveBabyConfig.school_teacherShow_url;
                try {
                    MyUtils.LogTrace("师资力量初始请求参数:" + mReq_data);
					// Runs off the main thread; the response goes into the shared field, and the
					// handler reads it after the message arrives. On IOException the error is only
					// printed and no message is sent.
					mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
					Message msg = new Message();
					msg.what = Tag;
					mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }	
			}
		}).start();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:			// 返回
			finish();
			break;

		}
	}
}
