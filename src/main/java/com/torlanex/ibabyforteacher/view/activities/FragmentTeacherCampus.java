/*
 * Lists campus activities in a pull-to-refresh scroll view, grouping the rows under a date header
 * whenever the date part of createTime changes. The first page is fetched by requestData on a
 * worker thread and drawn through mHandler. Later pulls use the MyPullRefreshScrollviewInterface
 * methods: doInBackground returns the url and request JSON, and onPostExecute takes the response.
 * In onPostExecute, type 1 rebuilds the whole list and any other type appends a page at
 * insert_start. startRefreshTime and lastTime keep the time sent with the first page so that
 * appended pages are queried against that same time.
 */
package com.torlanex.ibabyforteacher.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.ActivityList_CS;
import com.torlanex.ibabyforteacher.model.responseVO.ActivityList_SC;
import com.torlanex.ibabyforteacher.model.responseVO.ActivityList_SC_2;
import com.torlanex.ibabyforteacher.view.MyPullRefreshScrollviewInterface;
import com.torlanex.ibabyforteacher.view.myView.MyDefaultView;
import com.torlanex.ibabyforteacher.view.myView.MyPullRefreshScrollview;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 活动Fragment
 * 
 */
public class FragmentTeacherCampus extends Fragment implements MyPullRefreshScrollviewInterface {

	/*** 打印log需要的参数 TAG:打印log输出的标记 ***/
	private String TAG = getClass().getSimpleName() + "返回";

	/*** Context 必须持有的一个类，通常用来初始化，申请一些资源 ***/
	private Context mContext = null;

	/*** view：根视图 ***/
	private View view = null;

	/*** mItem_head：日期头部 ***/
	private View mItem_head;

	/*** mItem_list_item：用来承载活动列表项的容器 ***/
	private View mItem_list_item = null;

	/*** mPullRefreshScrollView：下拉刷新组件 ***/
	private PullToRefreshScrollView pullToRefreshScrollView = null;

	/*** mLayout_Container：线性容器 ***/
	private LinearLayout mLayout_Container = null;

	/*** mInflater：系统初始的对象，是用来加载view布局文件 ***/
	private LayoutInflater mInflater = null;

	/*** mReq_data：请求服务器的参数 ***/
	private String mReq_data = null;

	/*** mRes_data：响应服务器返回的参数 ***/
	private String mRes_data = null;

	/*** mGson：JSON解析 ***/
	private Gson mGson = null;

	/*** Tag：线程间数据交互标识 ***/
	private final int Tag = 1;

	/*** mHandler：创建线程时用来进行线程间通信的对象 **/
	private Handler mHandler = null;

	/** 默认视图 **/
	private MyDefaultView mdv;

	/** ClassId：查询班级的Id号码 **/
	private String classId = null;

	/** refreshTime:存储刷新时间 **/
	private String startRefreshTime = null;

	/** lastTime:存储刷新时间 **/
	private String lastTime = null;

	/** pageSize:每页条数 **/
	private int pageSize = 5;
	/** startIndex:起始索引 **/
	private int startIndex = 0;
	/** insert_start:开始插入编号 **/
	private int insert_start = 0;

	/** activityList_sc:活动列表返回信息 **/
	private ActivityList_SC activityList_sc = null;
	/** activityList_sc_2s:活动列表返回的具体消息 **/
	private List<ActivityList_SC_2> activityList_sc_2s = null;

	/** sessionId:存储Sessionid **/
	private String sessionId;
	/** 校园id **/
	private String schoolId;
	/** 活动的内容的类型 **/
	private String content_type = "1";

	/** ImageView:活动的头像 **/
	private ImageView img_act;

	/** ImageView:活动的状态 **/
	private ImageView img_actStatus;
    /** 活动的状态详情 **/
	private TextView status_tv;
	/** TextView:活动主题 **/
	private TextView tv_title;
	/** 开始时间 **/
	private TextView startSign;
	/** 结束时间 **/
	private TextView endSign;

	/**
	 * Empty constructor, as fragments must have one for the system to recreate them.
	 */
	public FragmentTeacherCampus() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = View.inflate(getActivity(), R.layout.fragment_campus_tec, null);

		/** 初始化节点 **/
		init();

		/** 处理数据 **/
		initData();
		/** 返回View视图 **/
		return view;
	}

	/*** 初始化节点 ***/
	private void init() {
		mContext = getActivity();
		// mdv decides from the response code and item count whether the list or a default "nothing
		// found" view is shown inside the root view.
		mdv = new MyDefaultView(mContext);
		mLayout_Container = (LinearLayout) view.findViewById(R.id.sub_root_container);
		mInflater = LayoutInflater.from(mContext);
		pullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);
		// Registering this fragment is what makes the pull gestures reach doInBackground and
		// onPostExecute.
		MyPullRefreshScrollview mprs = new MyPullRefreshScrollview<>(mContext, pullToRefreshScrollView);
		mprs.registerInterface(this);
	}

	// 初始化数据
	private void initData() {
		/** 初始化JSON解析 **/
		mGson = new Gson();
		/** 初始化sessionId **/
		sessionId = UserInfoHelper.getInstance().getSessionId();
		// Without a school id nothing else is set up: mHandler stays null and no first request is
		// made.
		if (UserInfoHelper.getInstance().getShoolId() != null) {
			schoolId = UserInfoHelper.getInstance().getShoolId();
			/** 设置班级ID **/
			setClassId();
			/** 处理内部线程传递数据 **/
			messageHandler();
			/** 请求后台拿到园级活动信息 **/
			requestData();
		}

	}

	/** 获取班级 **/
	private void setClassId() {
		// Reads the static class id held by ActTeacherActivity. requestData calls this again so
		// each first-page request uses the current value, while doInBackground reuses whatever
		// value was last read.
		classId = ActTeacherActivity.classId;
	}

	/** 处理内部线程传递数据 **/
	private void messageHandler() {
		/** 接收子线程返回的消息 处理相关业务逻辑 **/
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Any exception while parsing or drawing, such as a null object list, is caught
				// and printed so the handler does not crash the app.
				try {
					switch (msg.what) {
					/** 初始化加载活动 **/
					case Tag:
						activityList_sc = mGson.fromJson(mRes_data, ActivityList_SC.class);
						activityList_sc_2s = activityList_sc.getObject();

						/** 判断有无数据 **/
						Boolean bol;
						// mdv.refresh gets the code and item count and returns whether there is
						// data to draw.
						bol = mdv.refresh((ViewGroup) view, activityList_sc.getCode(), activityList_sc_2s.size());
						if (bol) {
							updateView();
						} else {
							mLayout_Container.removeAllViews();
							// Even with nothing to show, lastTime is pinned to this request's time
							// so that a later append is queried against it.
							lastTime = startRefreshTime;
						}

						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		};
	}

	/** 更新View控制 **/
	private void updateView() {
		// The first page holds at most pageSize rows, so the next append starts at index 5. For
		// example, after an append that returns 3 rows, onPostExecute raises insert_start to 8.
		insert_start = pageSize;
		lastTime = startRefreshTime;
		mLayout_Container.removeAllViews();
		String date = null;
		// For createTime dates D1, D1, D2 the loop adds header, item, item, header, item. At i ==
		// 0 the header is added once and the equal-date branch then adds the item, so the first
		// header is not duplicated.
		for (int i = 0; i < activityList_sc_2s.size(); i++) {
			if (i == 0) {
				date = activityList_sc_2s.get(i).getCreateTime().split(" ")[0];
				addheadView(i);
			}

			/** 先用前一个日期分割 **/
			String tempDate = activityList_sc_2s.get(i).getCreateTime().split(" ")[0];
			/** 当本次时间和前一个时间不同时，则更新日期，并且添加日期气泡 **/
			if (date.equals(tempDate)) {
				addItemView(i);
			} else {
				addheadView(i);
				addItemView(i);
				date = tempDate;
			}
		}
	}

	/**
	 * 请求后台拿到园级活动信息
	 **/
	private void requestData() {
		/** 设置班级ID **/
		setClassId();
		new Thread(new Runnable() {

			@Override
			public void run() {
				/** 拿到当前系统时间 **/
				String currentTime = MyDateUtils.getCurrentTime();
				// Written from the worker thread and later copied into lastTime on the main thread
				// by the handler or updateView.
				startRefreshTime = currentTime;
				ActivityList_CS activityList_cs = new ActivityList_CS();
				activityList_cs.setSessionId(sessionId);
				activityList_cs.setSchoolId(schoolId);
				activityList_cs.setClassId(classId);
				activityList_cs.setType(content_type);
				/** 第一条索引 **/
				activityList_cs.setStartIndex(startIndex);
				/** 页面容量 **/
				activityList_cs.setPageSize(pageSize);
				activityList_cs.setCurrentTime(currentTime);
				mReq_data = mGson.toJson(activityList_cs);
				MyUtils.LogTrace("园级活动请求的数据:" + mReq_data);
				String url = LoveBabyConfig.activity_activityList_url;
				try {
					mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
					MyUtils.LogTrace("园级活动请求返回的数据:" + mRes_data);
					Message msg = new Message();
					msg.what = Tag;
					// mRes_data is assigned before the send, so the handler always parses this
					// request's response. On IOException nothing is sent and the screen keeps its
					// old content.
					mHandler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	/** 数据请求 **/
	@Override
	public List doInBackground(int type) {
		ActivityList_CS activityList_cs = new ActivityList_CS();
		activityList_cs.setSessionId(sessionId);
		activityList_cs.setSchoolId(schoolId);
		MyUtils.SystemOut("输出的classId" + classId);
		activityList_cs.setClassId(classId);
		activityList_cs.setType(content_type);
		// 设置页面默认容量
		activityList_cs.setStartIndex(0);
		activityList_cs.setPageSize(5);
		// 第一次,记录刷新的时间,起始值为0
		if (type == 1) {
			String currentTime = MyDateUtils.getCurrentTime();
			startRefreshTime = currentTime;
			activityList_cs.setStartIndex(startIndex);
			activityList_cs.setCurrentTime(currentTime);
		} else {
			// 追加数据,从insert_start作为起始值开始加载,使用上次记录的刷新时间
			activityList_cs.setStartIndex(insert_start);
			activityList_cs.setCurrentTime(lastTime);
		}

		/*** 请求数据 ***/
		mReq_data = mGson.toJson(activityList_cs);
		
		MyUtils.LogTrace(TAG + "======园级活动请求的数据===========" + mReq_data);
		/*** 请求地址 ***/
		String url = LoveBabyConfig.activity_activityList_url;
		// The request is not sent here. The returned list holds the url first and the JSON body
		// second.
		List<String> data = new ArrayList<>();
		data.add(url);
		data.add(mReq_data);
		return data;
	}

	/**
	 * 获取返回数据到前端,再此方法中判断,如果列表有数据,就填充显示,否则用默认视图显示没有找到 type=1代表第一次执行刷新操作
	 * type=2代表追加数据操作
	 */
	@Override
	public void onPostExecute(String result, int type) {
		// 返回网络请求的结果
		ActivityList_SC result_Data = mGson.fromJson(result, ActivityList_SC.class);
		result_Data.getObject();
		MyUtils.LogTrace("======园级活动返回的数据===========" + result);
		// Here the code is compared as a number. Any value other than 1 is only logged and the
		// screen is left unchanged.
		if (result_Data.getCode() != 1) {
			MyUtils.LogTrace("" + result_Data.getMessage());
		} else
		// 结果为1时有数据
		{
			// 第一次刷新
			if (type == 1) {
				// 说明刷新的数据为空或者刷新的结果为空
				if (result_Data.getObject().size() < 0) {
					MyUtils.LogTrace("" + result_Data.getMessage());
				} else {
					// 说明刷新的数据不为空
					this.activityList_sc_2s = result_Data.getObject();
					// On refresh the old list is replaced, and updateView then redraws everything
					// and resets insert_start to pageSize.
					mdv.refresh((ViewGroup) view, result_Data.getCode(), this.activityList_sc_2s.size());
					updateView();
				}
			}
			// 追加刷新
			else {
				// The offset grows by the number of rows actually returned. For example, from 5, a
				// reply with 5 rows makes it 10 and an empty reply leaves it at 5.
				insert_start += result_Data.getObject().size();
				// 返回的结果为空
				if (result_Data.getObject().size() <= 0) {
					Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
				} else {
					// 返回的结果不为空
					if (this.activityList_sc_2s == null) {
						this.activityList_sc_2s = new ArrayList<ActivityList_SC_2>();
					}
					// start and end mark the rows added by this append, so only those rows are
					// drawn and existing views stay in place.
					int start = this.activityList_sc_2s.size();
					for (int i = 0; i < result_Data.getObject().size(); i++) {
						this.activityList_sc_2s.add(result_Data.getObject().get(i));
					}
					int end = this.activityList_sc_2s.size();
					insertView(start, end);
				}
			}

		}

	}

	private void insertView(int start, int end) {
		/** 日期气泡类型 **/
		String tempDate = start > 0 ? activityList_sc_2s.get(start - 1).getCreateTime().split(" ")[0] : null;
		for (int i = start; i < end; i++) {
			/** 先用前一个日期分割 **/
			String date = activityList_sc_2s.get(i).getCreateTime().split(" ")[0];
			/** 当本次时间和前一个时间不同时，则更新日期，并且添加日期气泡 **/
			/** 显示数据在前端 **/
			if (date.equals(tempDate)) {
				addItemView(i);
			} else {
				addheadView(i);
				addItemView(i);
				tempDate = date;
			}
		}
	}

	/**
	 * 日期
	 * 
	 * @param id
	 */
	private void addheadView(int id) {
		// Inflated with no parent and appended to the end of the container, so the order of calls
		// sets the on-screen order.
		mItem_head = mInflater.inflate(R.layout.item_date_header, null);
		mLayout_Container.addView(mItem_head);

		TextView dateTv = (TextView) mItem_head.findViewById(R.id.date);
		/** 将获得时间进行格式化 只保留日期 **/
		dateTv.setText(MyDateUtils.formatDateTime(activityList_sc_2s.get(id).getCreateTime()).split(" ")[0]);

	}

	/**
	 * 内容
	 * 
	 * @param item_id item 的id
	 */
	private void addItemView(int item_id) {
		mItem_list_item = mInflater.inflate(R.layout.activities_list_item, null);
		mLayout_Container.addView(mItem_list_item);
		/** 拿到view对象里的控件 **/
		startSign = (TextView) mItem_list_item.findViewById(R.id.apply_time);
		endSign = (TextView) mItem_list_item.findViewById(R.id.end_time);
		img_act = (ImageView) mItem_list_item.findViewById(R.id.img_act);
		status_tv=(TextView) mItem_list_item.findViewById(R.id.status_tv);
		/** 拿到view对象里的主题并赋值 **/
		tv_title = (TextView) mItem_list_item.findViewById(R.id.tv_title);
		tv_title.setText(activityList_sc_2s.get(item_id).getTitle());
		/** 拿到view对象里的活动状态并赋值 **/
		img_actStatus = (ImageView) mItem_list_item.findViewById(R.id.img_act_status);
		startSign.setText(activityList_sc_2s.get(item_id).getStartSign());
		endSign.setText(activityList_sc_2s.get(item_id).getEndSign());
		MyUtils.LogTrace("=======活动的id======="+activityList_sc_2s.get(item_id).getId());
		final String status = activityList_sc_2s.get(item_id).getStatus();
		// A status of "0" or "" shows not started, "1" shows sign-up open and "2" shows in
		// progress. Any other value keeps the layout's default background and text.
		if (status.equals("0") || status.equals("")) {
			img_actStatus.setBackgroundResource(R.mipmap.bg_hd_2_2x);
			status_tv.setText("未开始");
		} else if (status.equals("1")) {
			img_actStatus.setBackgroundResource(R.mipmap.bg_hd_3_2x);
			status_tv.setText("报名中");
		} else if (status.equals("2")) {
			img_actStatus.setBackgroundResource(R.mipmap.bg_hd_4_2x);
			status_tv.setText("进行中");
		}
		// pic_default is passed for display when the photo url gives no image.
		MyGlide.getInstance().load(mContext, activityList_sc_2s.get(item_id).getPhotoUrl(), img_act,
				R.mipmap.pic_default);

		/** 传输id **/
		final String act_id = activityList_sc_2s.get(item_id).getId();
		mItem_list_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ActDetailFragmentActivity.class);
				intent.putExtra("act_id", act_id);
				intent.putExtra("classId", classId);
				intent.putExtra("status", status);
				intent.putExtra("permiss", permiss);
				MyUtils.SystemOut(TAG + "==园级活动id是=" + act_id);
				startActivity(intent);
			}
		});
	}

	/**
	 * Public and never assigned in this class. It is forwarded to the detail screen as whatever
	 * the host set, or null.
	 */
	public String permiss;

}
