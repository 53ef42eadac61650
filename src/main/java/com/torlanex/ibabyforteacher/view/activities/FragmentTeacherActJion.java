/*
 * Shows how many students and parents have signed up for one activity, with the per-class
 * breakdown in an expandable list. onCreateView builds the views, Gson and mHandler. Only after
 * that may the host call onCallForActivity, whose worker thread posts the session id and activity
 * id and stores the raw JSON in mRes_data. A message with what equal to Tag then makes mHandler
 * parse that text on the main thread and, when the code is "1", fill the adapter, the counters and
 * the per-class id list. Tapping the parent row opens JoinParentInfoActivity with that list.
 */
package com.torlanex.ibabyforteacher.view.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.ActJoinInfo_CS;
import com.torlanex.ibabyforteacher.model.requestVO.ActJoinParentIfoCS_2;
import com.torlanex.ibabyforteacher.model.responseVO.ActJoinInfo_T_SC;
import com.torlanex.ibabyforteacher.model.responseVO.ActJoinInfo_T_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.ActJoinInfo_T_SC_3;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FragmentTeacherActJion extends Fragment implements View.OnClickListener {
	/**
	 * Prefix for every log line written by this fragment.
	 */
	private String TAG = getClass().getSimpleName() + "返回";
	private Context mContext = null;
	private View view = null;
	private View mItem_list_item = null;
	private PullToRefreshScrollView mPullRefreshScrollView = null;
	private LinearLayout mLayout_Container = null;
	private LayoutInflater mInflater = null;
	/** 标题头部 **/
	private View mItem_head;
	private LinearLayout join_parentnub_lly;
	/** 加载ListView **/
	private ExpandableListView listView;
	/** 可伸缩listview数据适配器 **/
	private ExpertsListViewAdapter adapter;

	/** 标识该fragment是否第一次创建 **/
	private boolean isFirstCall = true;

	/** 请求参数 **/
	private String sessionId;
	private String schoolId;
	private String classId;
	private String act_id;
	private RelativeLayout mImage_layout;
	/** 返回报名状况 **/
	private TextView tv_join_nub;
	private TextView tv_all_nub;
	private TextView tv_all_parentnub;
	private LinearLayout join_badynub_lly;
	private LinearLayout all_parentnub_lly;

	public FragmentTeacherActJion() {
		super();

	}

	public void onCallForActivity() {

		/** 请求后台获取活动报名情况 **/
		requestData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = View.inflate(getActivity(), R.layout.actdetail_join, null);
		/** 初始化节点 **/
		init();
		/** 处理数据 **/
		initData();
		return view;
	}

	/** 初始化节点 **/
	private void init() {
		mContext = getActivity();
		// Both ids come from the host activity's launch intent, so they are null unless that
		// intent carried these extras.
		act_id = getActivity().getIntent().getStringExtra("act_id");
		classId = getActivity().getIntent().getStringExtra("classId");
		tv_join_nub = (TextView) view.findViewById(R.id.tv_join_nub);
		tv_all_nub = (TextView) view.findViewById(R.id.tv_all_nub);
		tv_all_parentnub = (TextView) view.findViewById(R.id.tv_all_parentnub);
		all_parentnub_lly = (LinearLayout) view.findViewById(R.id.all_parentnub_lly);
		join_parentnub_lly = (LinearLayout) view.findViewById(R.id.join_parentnub_lly);
		join_badynub_lly = (LinearLayout) view.findViewById(R.id.join_badynub_lly);
		join_parentnub_lly.setOnClickListener(this);
		listView = (ExpandableListView) view.findViewById(R.id.listView);

		// The adapter starts here and gets its class list only in updateView, after the first
		// successful response.
		adapter = new ExpertsListViewAdapter(getActivity(), 20);
		listView.setAdapter(adapter);
		/**
		 * 若要监听某组或某子项的点击事件，重写ExpandableListView的OnGroupClickListener()或
		 * OnChildClickListener()方法，并返回TRUE true的点击无响应效果
		 **/
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@SuppressLint("NewApi")
			@Override
			/** 点击组 **/
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Returning true consumes the click, so a class with an empty student list never
				// expands. Classes with students return false and expand or collapse by default.
				return adapter.list1.get(groupPosition).getStudentList().isEmpty();
			}
		});

		
	}

	// 初始化数据
	private void initData() {
		/** 初始化JSON解析 **/
		mGson = new Gson();

		/** 初始化sessionId **/
		sessionId = UserInfoHelper.getInstance().getSessionId();
		schoolId = UserInfoHelper.getInstance().getShoolId();

		// The handler is created here, so requestData must not send before onCreateView has run or
		// mHandler is still null.
		messageHandler();
	}

	/** 处理内部线程传递数据 **/
	private void messageHandler() {

		/** 接收子线程返回的消息 处理相关业务逻辑 **/
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				/** 解析活动报名情况 **/
				if (msg.what == Tag) {
					// The message carries no payload: the handler reads mRes_data, which the
					// worker thread assigned just before sending.
					actJoinInfo_t_sc = mGson.fromJson(mRes_data, ActJoinInfo_T_SC.class);
					actJoinInfo_t_sc_2 = actJoinInfo_t_sc.getObject();
					// Any other code, including a failed parse of the payload into a non-"1" code,
					// only shows a toast and leaves the previous list and counters on screen.
					if ("1".equals(actJoinInfo_t_sc.getCode())) {
						updateView();
					} else {
						Toast.makeText(mContext, "没有更多数据", Toast.LENGTH_SHORT).show();
					}

				}

			}

		};
	}

	private void updateView() {
		// The adapter list is replaced by the response's list rather than merged, so each load
		// fully redraws the groups.
		adapter.list1 = actJoinInfo_t_sc_2.getClassList();
		adapter.notifyDataSetChanged();
		tv_join_nub.setText("" + actJoinInfo_t_sc_2.getStudentSignTotal());
		tv_all_nub.setText("" + actJoinInfo_t_sc_2.getStudentTotal());
		// The parent row is only made visible when the total is above zero. A later load with zero
		// parents does not hide it again.
		if (actJoinInfo_t_sc_2.getParentTotal() > 0) {
			join_parentnub_lly.setVisibility(View.VISIBLE);
			tv_all_parentnub.setText("" + actJoinInfo_t_sc_2.getParentTotal());
		}

		// The list is cleared first, then one entry per class id is added, so it always matches
		// the latest successful load.
		actJoinParentIfoCS_2s.clear();
		for (int i = 0; i < actJoinInfo_t_sc_2.getClassList().size(); i++) {
			actJoinParentIfoCS_2s
					.add(new ActJoinParentIfoCS_2(actJoinInfo_t_sc_2.getClassList().get(i).getClassId()));
		}

	}

	private void requestData() {
		// The network call runs off the main thread. On IOException no message is sent, so the
		// screen simply stays as it was.
		new Thread(new Runnable() {

			@Override
			public void run() {
				ActJoinInfo_CS actJoinInfo_cs = new ActJoinInfo_CS();
				actJoinInfo_cs.setSessionId(sessionId);
				actJoinInfo_cs.setId(act_id);
				mReq_data = mGson.toJson(actJoinInfo_cs);
				MyUtils.SystemOut(TAG + "=======活动报名情况请求=======" + mReq_data);
				String url = LoveBabyConfig.activity_enrollment_url;
				try {
					mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
					MyUtils.SystemOut(TAG + "=========活动报名情况返回========" + mRes_data);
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
		case R.id.join_parentnub_lly:
			// Before the first response actJoinInfo_t_sc is null and the tap does nothing. It is
			// set even when the code is not "1", in which case the list may hold the previous
			// load's ids.
			if (actJoinInfo_t_sc != null) {
				Intent intent = new Intent(getActivity(), JoinParentInfoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("act_id", act_id);
				// The cast holds because the field is only ever the ArrayList created at its
				// declaration, which is Serializable.
				bundle.putSerializable("classList", (Serializable) actJoinParentIfoCS_2s);
				intent.putExtras(bundle);
				startActivity(intent);
			}

			break;
		default:
			break;
		}
	}

	/** 响应服务器返回的参数 **/
	private String mRes_data = null;
	/** 请求服务器的参数 **/
	private String mReq_data = null;
	/** JSON解析 **/
	private Gson mGson = null;
	/** 线程间数据交互 **/
	private final int Tag = 1;
	private Handler mHandler = null;
	private ActJoinInfo_T_SC actJoinInfo_t_sc = null;
	private ActJoinInfo_T_SC_2 actJoinInfo_t_sc_2 = null;
	private List<ActJoinInfo_T_SC_3> actJoinInfo_t_sc_3s = null;
	/**
	 * Reused across loads: updateView clears and refills it rather than allocating a new list.
	 */
	List<ActJoinParentIfoCS_2> actJoinParentIfoCS_2s = new ArrayList<>();
	/** 内容类型 **/
	private String content_type = "1";
}
