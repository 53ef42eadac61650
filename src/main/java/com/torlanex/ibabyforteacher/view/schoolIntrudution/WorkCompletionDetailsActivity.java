/*
 * Shows how far a class has got with one homework assignment. init reads the assignment
 * (WorkDetail_SC_2) from the launching intent. getData then posts the session id, work id and
 * class id from a background thread. The Handler parses the reply on the main thread and updateUI
 * fills the header and a grid of per-child results. onCreate must call init before
 * getHandlerMessage and getData, because the worker thread uses gson, workDetail_SC_2 and
 * mHandler. Tapping a grid cell either shows a toast or opens that child's submission.
 */
package com.torlanex.ibabyforteacher.view.schoolIntrudution;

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
import android.widget.Toast;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.ClassPageInfo;
import com.torlanex.ibabyforteacher.model.requestVO.WorkCompletion_CS;
import com.torlanex.ibabyforteacher.model.responseVO.WorkCompletion_SC;
import com.torlanex.ibabyforteacher.model.responseVO.WorkCompletion_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.WorkDetail_SC;
import com.torlanex.ibabyforteacher.model.responseVO.WorkDetail_SC_2;
import com.torlanex.ibabyforteacher.view.homework.BabyWorkCommitDetailsActivity;
import com.torlanex.ibabyforteacher.view.homework.WorkCompletionDetailsAdapter;

import java.io.IOException;
import java.util.List;

/** 作业完成详情activity */
public class WorkCompletionDetailsActivity extends Activity implements
        View.OnClickListener {

	private Context mContext;
	private BaseAdapter mAdapter;
	private ImageView back;
	private TextView title_tv, classname_tv, time_tv, completion_tv, sum_tv, worktype_tv;
    private GridView completion_gv;

	private String req_data = null;
	private WorkDetail_SC workDetail_SC;
	private WorkDetail_SC_2 workDetail_SC_2;
	private WorkCompletion_SC workCompletion_SC;
	private List<WorkCompletion_SC_2> workCompletion_SC_2;

	private Gson gson = null;
	 private ClassPageInfo classPageInfo;
	/**
	 * Message code shared by getData, which sends it once the server reply is stored, and the
	 * Handler, which reacts to it.
	 */
	private final int Tag = 1;
	private Handler mHandler = null;
	private String classId = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_completion_details);
		init();
		initEvent();
		getHandlerMessage();
		getData();
	}

	/**
	 * 处理子线程请求服务器返回的数据
	 * */
	private void getHandlerMessage() {
		// A Handler built with no Looper binds to the thread that creates it, here the main thread
		// in onCreate. That lets handleMessage touch views even though the message comes from the
		// worker thread.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case Tag:
					// req_data is written by the worker thread before sendMessage, so it holds the
					// reply by the time this runs. If the object list is null or empty, updateUI
					// is skipped and the header and grid stay blank.
					workCompletion_SC = gson.fromJson(req_data,
							WorkCompletion_SC.class);
					if (workCompletion_SC.getObject() != null
							&& workCompletion_SC.getObject().size() > 0) {
                        updateUI();
					}
					break;
				}
			}
		};
	}

	/**
	  * 根据网络请求的结果返回数据刷新UI
	  * */
	private void updateUI() {
		workCompletion_SC_2 = workCompletion_SC.getObject();
        // The header comes from the intent's assignment, not from the reply. For example, totalNum
        // 30 shows "/30" beside the submitted count.
        sum_tv.setText("/"+workDetail_SC_2.getTotalNum());
        completion_tv.setText(workDetail_SC_2.getSubNum());
        title_tv.setText(workDetail_SC_2.getTitle());
        classname_tv.setText(workDetail_SC_2.getClassName());
        time_tv.setText("完成时间：" + workDetail_SC_2.getFinishTime());
        worktype_tv.setText("作业类型：" + workDetail_SC_2.getTypeName());
		// The grid shows one cell per entry of the reply's object list. The click listener reads
		// the same list by position.
		mAdapter = new WorkCompletionDetailsAdapter(mContext, workCompletion_SC_2);
		completion_gv.setAdapter(mAdapter);

		completion_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
                    final int position, long id) {
				// A finishedId of "0" marks a child who has not submitted, so only a toast is
				// shown. Any other id is forwarded with the whole assignment to the submission
				// detail screen.
				if (workCompletion_SC_2.get(position).getFinishedId().equals("0") && "0".equals(workCompletion_SC_2.get(position).getFinishedId())) {
					Toast.makeText(mContext, "该宝贝未提交作业", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(mContext, BabyWorkCommitDetailsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("workDetail_SC_2", workDetail_SC_2);
					intent.putExtras(bundle);
					intent.putExtra("finishedId",workCompletion_SC_2.get(position).getFinishedId());
					startActivity(intent);
				}
			}
		});
	}

	private void initEvent() {
		back.setOnClickListener(this);
	}

	private void init() {
		mContext = this;
		gson = new Gson();
		// The assignment extra is required: getData and updateUI dereference it without a null
		// check.
		workDetail_SC_2 = (WorkDetail_SC_2) getIntent().getSerializableExtra("workDetail_SC_2");
		completion_tv = (TextView) findViewById(R.id.completion_tv);
		sum_tv = (TextView) findViewById(R.id.sum_tv);
		title_tv = (TextView) findViewById(R.id.title_tv);
		classname_tv = (TextView) findViewById(R.id.classname_tv);
		time_tv = (TextView) findViewById(R.id.time_tv);
		worktype_tv = (TextView) findViewById(R.id.worktype_tv);
		back = (ImageView) findViewById(R.id.back);
		completion_gv = (GridView) findViewById(R.id.completion_gv);
		updataClassName();
	}

	/**
	 * 根据权限获取当前班级及班级id
	 * */
	private void updataClassName() {
		// Picks the class according to whether the user holds authority "68". Either getter must
		// return a non-null ClassPageInfo, or getClassId fails.
		if (UserInfoHelper.getInstance().isHaveAuthority("68")) {
			classPageInfo = UserInfoHelper.getInstance().getSupremeAuthorityClass();
		} else {
			classPageInfo = UserInfoHelper.getInstance().getClassAuthorityClass();
		}
		classId = classPageInfo.getClassId();

	}

	/**
	 * 获取服务器数据
	 * */
	private void getData() {
		// The network call runs off the main thread. On IOException the trace is printed and no
		// message is sent, so the screen keeps its empty state.
		new Thread() {
			@Override
			public void run() {

				WorkCompletion_CS workCompletion_CS = new WorkCompletion_CS();
                workCompletion_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
				workCompletion_CS.setId(workDetail_SC_2.getId());
                workCompletion_CS.setClassId(workDetail_SC_2.getClassId());
				String workCompletion_Info = gson.toJson(workCompletion_CS);
				MyUtils.SystemOut("作业完成情况请求" + workCompletion_Info);
				String url = LoveBabyConfig.homework_workCompletion_url;
				try {
					// Blocking POST of the JSON request; the raw reply string is kept in req_data
					// for the Handler.
					req_data = MyOkHttp.getInstance().post(url,	workCompletion_Info);
					MyUtils.SystemOut("作业完成情况返回" + req_data);
					Message msg = new Message();
					msg.what = Tag;
					mHandler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}.start();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

}
