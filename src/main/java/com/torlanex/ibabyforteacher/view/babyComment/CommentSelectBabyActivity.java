/*
 * Shows the students of the current class in a grid and returns the one tapped. getData posts a
 * RemarkListBaby_CS with session, class and teacher ids from a worker thread and signals mHandler.
 * The handler parses the reply into remarkListBaby_SC_2_List and builds the grid in initView. When
 * launched with HAS_DATA true, the student whose id matches the passed DATA starts out checked. A
 * tap checks only that student, adds it to the launching intent as DATA and finishes with result
 * code 1.
 */
package com.torlanex.ibabyforteacher.view.babyComment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.ClassPageInfo;
import com.torlanex.ibabyforteacher.model.requestVO.RemarkListBaby_CS;
import com.torlanex.ibabyforteacher.model.responseVO.RemarkListBaby_SC;
import com.torlanex.ibabyforteacher.model.responseVO.RemarkListBaby_SC_2;

import java.io.IOException;
import java.util.List;

/**
 * @Description 教师端选择宝贝信息类
 */
public class CommentSelectBabyActivity extends Activity implements View.OnClickListener {

	private Context mContext;
	private ImageView back_iv;

	private TextView noData;
	private TextView yes_tv;
	private BaseAdapter mAdapter;
	private List<RemarkListBaby_SC_2> remarkListBaby_SC_2_List;
	private ClassPageInfo classPageInfo;

	// 请求返回的数据
	private String req_data = null;
	// Json解析对象
	private Gson mGson = null;

	private final int Tag = 1;
	private Handler mHandler = null;
	/**
	 * The launching Intent, read for HAS_DATA and DATA and reused as the result, so the result
	 * also carries the incoming extras.
	 */
	private Intent intent;

	private GridView selectBaby_gv;
	private Boolean has_data;
	private RemarkListBaby_SC_2 selectRemarkListBaby_SC_2;
	private RemarkListBaby_SC_2 remarkListBaby_SC_2;
	/**
	 * Chosen by the same authority rule as the publish screen, so both screens use the same class.
	 */
	private String classId=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_baby_comment_select_baby);

		// init must set classId before getData's thread reads it, and the handler must exist
		// before that thread sends its message.
		init();
		initEvent();
		getHandlerMessage();
		getData();
	}

	/**
	 * 设置点击事件
	 */
	private void initEvent() {
		back_iv.setOnClickListener(this);
	}

	private void init() {
		mContext = this;
		mGson = new Gson();
		intent = getIntent();
		has_data = intent.getBooleanExtra("HAS_DATA", false);
		MyUtils.LogTrace("has_data:"+has_data);
		back_iv = (ImageView) findViewById(R.id.back_iv);
		yes_tv=(TextView) findViewById(R.id.yes_tv);
		yes_tv.setVisibility(View.GONE);
		updataClassName();
	}
	private void updataClassName() {
		if(UserInfoHelper.getInstance().isHaveAuthority("71")){
			classPageInfo=UserInfoHelper.getInstance().getSupremeAuthorityClass();
		}else{
			classPageInfo=UserInfoHelper.getInstance().getClassAuthorityClass();
		}
		classId=classPageInfo.getClassId();
	}

	/**
	 * 获取请求的handler
	 */
	private void getHandlerMessage() {
		// Built on the main thread, so initView runs there and may touch the grid.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					// req_data was set by the worker thread before the message; getObject supplies
					// the list the grid shows.
					RemarkListBaby_SC mRemarkListBaby_SC = mGson.fromJson(
							req_data, RemarkListBaby_SC.class);
					remarkListBaby_SC_2_List = mRemarkListBaby_SC
							.getObject();
					initView();
					break;
				}
			}
		};
	}

	private void initView() {
		// Marks the previously chosen student by comparing ids with equals, since the deserialized
		// DATA is a different object from the list items.
		if (has_data) {
			selectRemarkListBaby_SC_2 = (RemarkListBaby_SC_2) intent
					.getSerializableExtra("DATA");
			for (int i = 0; i < remarkListBaby_SC_2_List.size(); i++) {
				if (remarkListBaby_SC_2_List.get(i).getId().equals(
						selectRemarkListBaby_SC_2.getId())) {
					remarkListBaby_SC_2_List.get(i).setIschecked(true);
				}
			}
		}
		// The grid is looked up only here, after the data has arrived, not in init.
		selectBaby_gv = (GridView) findViewById(R.id.selectBaby_gv);
		mAdapter = new BabyCommentSelectAdapter(mContext,
				remarkListBaby_SC_2_List);
		selectBaby_gv.setAdapter(mAdapter);
		selectBaby_gv.setEmptyView(noData);
		selectBaby_gv
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Clears every flag first, so after a tap only the tapped student is
						// checked.
						for (int i = 0; i < remarkListBaby_SC_2_List.size(); i++) {
							remarkListBaby_SC_2_List.get(i).setIschecked(false);
						}
						remarkListBaby_SC_2 = remarkListBaby_SC_2_List
								.get(position);
						remarkListBaby_SC_2.setIschecked(true);
						mAdapter.notifyDataSetChanged();
						// 传递的值给publish
						Bundle bundle = new Bundle();
						bundle.putSerializable("DATA",
								remarkListBaby_SC_2_List.get(position));
						// Put on the launching intent, so the publish screen reads the choice as
						// "DATA" in onActivityResult.
						intent.putExtras(bundle);
						intent.putExtra("back", "succeed");
						// Result code 1 equals SELECT_BABY in CommentPublishActivity, which
						// ignores any other code.
						setResult(1, intent);
						finish();
					}
				});
	}

	private void getData() {
		new Thread() {
			@Override
			public void run() {
				RemarkListBaby_CS remarkListBaby_CS = new RemarkListBaby_CS();
				remarkListBaby_CS.setSessionId(UserInfoHelper.getInstance()
						.getSessionId());
				remarkListBaby_CS.setClassId(classId);
				remarkListBaby_CS.setTeacherId(UserInfoHelper.getInstance()
						.getUserId());
				String remarkListBaby_Info = mGson
						.toJson(remarkListBaby_CS);
				// 请求体含有sessionId，不写入日志
				MyUtils.SystemOut("宝贝评语选择宝贝请求：" + classId);

				String url = LoveBabyConfig.remark_list_baby_url;
				try {
					req_data = MyOkHttp.getInstance().post(url,
							remarkListBaby_Info);
					MyUtils.SystemOut("宝贝评语选择宝贝返回：" + req_data);
					Message msg = new Message();
					msg.what = Tag;
					mHandler.sendMessage(msg);
				} catch (IOException e) {
					// On IOException no message is sent, so initView never runs and the grid stays
					// unset.
					e.printStackTrace();
				}
			}
		}.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_iv:
			finish();
			break;
		default:
			break;
		}
	}
}
