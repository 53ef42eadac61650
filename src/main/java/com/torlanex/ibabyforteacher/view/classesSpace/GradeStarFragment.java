/*
 * Shows the class-star list for the class held in ClassesSpace.classId as rows grouped under date
 * headers, with pull-down refresh and pull-up paging. The first load runs once the views exist and
 * the fragment is visible. For that load, getData posts a JSON request on a worker thread and
 * hands the reply to mHandler on the main thread, which redraws the list through updateView. Later
 * refreshes and page loads go through the doInBackground/onPostExecute pair registered with
 * MyPullRefreshScrollview, where type 1 means refresh and any other type appends a page via
 * insertView. lastTime and insert_start carry the refresh time and the next page offset between
 * these calls.
 */
package com.torlanex.ibabyforteacher.view.classesSpace;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.torlanex.ibabyforteacher.model.requestVO.ClassStarList_CS;
import com.torlanex.ibabyforteacher.model.responseVO.ClassStarList_SC;
import com.torlanex.ibabyforteacher.model.responseVO.ClassStarList_SC_2;
import com.torlanex.ibabyforteacher.view.BaseFragment1;
import com.torlanex.ibabyforteacher.view.MyPullRefreshScrollviewInterface;
import com.torlanex.ibabyforteacher.view.myView.MyDefaultView;
import com.torlanex.ibabyforteacher.view.myView.MyPullRefreshScrollview;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 功能：班级之星
 */
@SuppressLint("SimpleDateFormat")
public class GradeStarFragment extends BaseFragment1 
implements MyPullRefreshScrollviewInterface, OnClickListener{
	
	/**
	 * Set true only once the views are built and cleared after a fetch starts, so lazyLoad and
	 * onCallForActivity load at most once per preparation.
	 */
	public boolean isPrepared;//是否可以加载数据
	private FrameLayout containerView;// 页面显示区域
	private MyDefaultView mdv;//默认页面
    
	/**
	 * Going by the code, res_data holds the outgoing request JSON and req_data holds the server
	 * reply that the handler parses.
	 */
	private String res_data = null;
	private String req_data = null;
	private Gson gson = null;
	
	/**
	 * The what-code getData puts on the message it sends to mHandler when a reply arrives.
	 */
	private final int Tag = 1;

	private Handler mHandler = null;// 接收消息
	private List<ClassStarList_SC_2> classStarList_SC_2 = null;// 班级之星集合
	private Context mContext = null;
	private View view =null;
	private PullToRefreshScrollView pullToRefreshScrollView = null;// 刷新的控件
	private LinearLayout mLayout_Container = null;// 滑动的区域
	private View mItem_head = null;// 标题
	private View mItem_list_item = null;
	private LayoutInflater mInflater = null;
	/**
	 * Offset for fresh loads; nothing in this file changes it, so initial loads and pull-down
	 * refreshes ask from offset 0.
	 */
	private int startIndex = 0;
	/**
	 * Page size sent with every request; updateView also reuses it as the offset of the next page.
	 */
	private int TOTAL_PAGE = 10;
	/**
	 * Copied from startRefreshTime only when a refresh reply is handled, then sent with page loads
	 * so later pages use the same time as the list they extend.
	 */
	private String lastTime = null;// 上次刷新成功时的时间
	private String startRefreshTime = null;// 本次刷新开始时的时间
	/**
	 * Offset of the next pull-up page: reset to TOTAL_PAGE by updateView and advanced by each
	 * page's row count.
	 */
	private int insert_start = 0;// 上拉加在的开始位置
	
	/**
	 * 班级Id
	 */
	private String classId=null;
	
	/**
	 * 回调 方法fragment
	 */
	public void onCallForActivity() {
		// Same one-shot load as lazyLoad, but without the visibility check.
		if (isPrepared) {
			getData();
			isPrepared = false;
		}
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		view = View.inflate(getActivity(), R.layout.activity_grade_star, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView must run first, because it creates gson, the views and mHandler that getData
		// and the handler rely on.
		initView();
		isPrepared = true;
		lazyLoad();
	}
	/**
	 * 懒加载
	 */
	@Override
	protected void lazyLoad() {
		// isVisible comes from the base class; a hidden fragment returns here with isPrepared
		// still true, so a later call can load.
		if (!isPrepared || !isVisible) {
			return;
		}
		getData();
		isPrepared = false;
	}
	// 接受消息

	private void getHandlerMessage() {
		// Created during initView on the main thread, so handleMessage runs there and may touch
		// views.
		mHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				try {
					switch (msg.what) {
					case Tag:// 显示主页面
						pd.dismiss();
						// A failure in this block, such as a reply without an object list, is
						// caught below and only printed.
						ClassStarList_SC classStarList_SC = gson.fromJson(req_data, ClassStarList_SC.class);
						classStarList_SC_2 = classStarList_SC.getObject();
						// When mdv.refresh returns false the rows are cleared instead of drawn,
						// but lastTime still advances.
						Boolean  bol = mdv.refresh(containerView, classStarList_SC.getCode(), classStarList_SC_2.size());
						if (bol) {
							updateView();
						} else {
							mLayout_Container.removeAllViews();
							lastTime = startRefreshTime;
						}
						break;
					default:
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			};
		};
	}

	// 主页面更新显示
	private void updateView() {
		// Sets the next page offset to one full page even if fewer rows came back; for example, a
		// 4-row reply still sets it to 10.
		insert_start = TOTAL_PAGE;
		lastTime = startRefreshTime;
		mLayout_Container.removeAllViews();
		containerView.removeAllViews();
		String date = null;
		// Rows are grouped by the text before the first space of each date: dates 'A 08:00', 'A
		// 09:00' and 'B 10:00' give header, item, item, header, item. The i == 0 branch seeds date
		// and adds the first header, so the equals check then adds only the item.
		for (int i = 0; i < classStarList_SC_2.size(); i++) {
			if (i == 0) {
				date = classStarList_SC_2.get(i).getDate().split(" ")[0];
				addheadView(i);
			}
			String tempDate = classStarList_SC_2.get(i).getDate().split(" ")[0];
			if (date.equals(tempDate)) {
				addItemView(i);
			} else {
				addheadView(i);
				addItemView(i);
				date = tempDate;
			}
		}
	}
	
	
	// 上拉时候新加载的数据显示
	private void insertView(int start, int end) {
		// The row before start is compared so that a page continuing the same day adds no second
		// header; with nothing shown, the first row gets one.
		String tempDate = start > 0 ? classStarList_SC_2.get(start - 1).getDate().split(" ")[0] : null;
		for (int i = start; i < end; i++) {
			String date = classStarList_SC_2.get(i).getDate().split(" ")[0];
			if (date.equals(tempDate)) {
				addItemView(i);
			} else {
				addheadView(i);
				addItemView(i);
				tempDate = date;
			}

		}
	}

	// 获取主页面数据
	private void getData() {
		// Runs the network call off the main thread; on IOException no message is sent, so the
		// handler does not run for that attempt.
		new Thread() {
			public void run() {
				// 发送给服务器获得班级之星的信息
				ClassStarList_CS classStarList_CS = new ClassStarList_CS();
				classStarList_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
				
					// Read on each request so that a class changed in ClassesSpace is used by the
					// next load.
					classId=ClassesSpace.classId;
				
				classStarList_CS.setClassId(classId);
				
				// 开始索引
				classStarList_CS.setStartIndex(startIndex);
				// 每页数量
				classStarList_CS.setPageSize(TOTAL_PAGE);
				// 获得当前时间
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date d1 = new Date(System.currentTimeMillis());
				String currentTime = format.format(d1);
				// Recorded here but copied into lastTime only once the reply is handled.
				startRefreshTime = currentTime;
				classStarList_CS.setCurrentTime(currentTime);
				res_data = gson.toJson(classStarList_CS);
				MyUtils.LogTrace("班级之星请求：classId=" + classId + ", startIndex=" + startIndex);
				String url = LoveBabyConfig.classStar_list_url;
				try {
					req_data = MyOkHttp.getInstance().post(url, res_data);
					MyUtils.LogTrace("班级之星返回：" + req_data);
					Message msg = new Message();
					msg.what = Tag;
					// Hands the reply stored in req_data to the main thread.
					mHandler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
				}

			};

		}.start();

	};

	/**
	 * 初始化控件
	 */
	@SuppressWarnings("unchecked")
	private void initView() {
		/** 当前界面的上下文 */
		mContext = getActivity();

		mdv=new MyDefaultView(mContext);
		containerView=(FrameLayout)view.findViewById(R.id.container);
		/** json数据解析工具类 */
		gson = new Gson();
		/** 所有item 布局 */
		mLayout_Container = (LinearLayout) view.findViewById(R.id.sub_root_container);
		/** 界面布局器 */
		mInflater = LayoutInflater.from(mContext);
		// 设置刷新的控件的参数
		pullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);
		@SuppressWarnings("rawtypes")
		MyPullRefreshScrollview mprs = new MyPullRefreshScrollview(mContext, pullToRefreshScrollView);
		// Makes this fragment receive the doInBackground and onPostExecute calls for pull
		// gestures.
		mprs.registerInterface(this);

		// mHandler must exist before getData sends to it.
		getHandlerMessage();
	}

	/**
	 * 主页面添加标题
	 */
	private void addheadView(int id) {
		// The header text is the full date-time of row id, formatted by MyDateUtils.
		mItem_head = mInflater.inflate(R.layout.item_date_header, null);
		mLayout_Container.addView(mItem_head);
		TextView dateTv = (TextView) mItem_head.findViewById(R.id.date);
		String dateStr = MyDateUtils.formatDateTime(classStarList_SC_2.get(id).getDate());
		dateTv.setText(dateStr);
	}

	/**
	 * 主页面添加内容
	 */
	private void addItemView(int item_id) {
		// 班级之星
		mItem_list_item = mInflater.inflate(R.layout.item_grade_star, null);
		mLayout_Container.addView(mItem_list_item);
		TextView food_name = (TextView) mItem_list_item.findViewById(R.id.food_name);
		ImageView grade_star_baby_icon = (ImageView) mItem_list_item.findViewById(R.id.grade_star_baby_icon);

		MyGlide.getInstance().load(mContext, classStarList_SC_2.get(item_id).getPhotoUrl(), grade_star_baby_icon,
				R.mipmap.icon_defalt_head);
		// The item text is the title and the student name joined by a colon.
		food_name.setText(classStarList_SC_2.get(item_id).getTitle() + ":" + classStarList_SC_2.get(item_id).getStudentName());
	}

	/**
	 * 下拉数据方法实现，耗时方法，，由子线程操作
	 * List
	 * <String>
	 * ：Object 1----->url 连接， （Object）2---->String类型的数据.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List doInBackground(int type) {

		// 发送给服务器获得班级之星的信息
		ClassStarList_CS classStarList_CS = new ClassStarList_CS();
		classStarList_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
		// 每页数量
		classStarList_CS.setPageSize(TOTAL_PAGE);
		//默认班级ID，
		classId=ClassesSpace.classId;
		classStarList_CS.setClassId(classId);
		// Type 1 (pull-down) starts again from startIndex with the current time. Other types
		// (pull-up) continue from insert_start using lastTime, the time of the last handled
		// refresh.
		if (type == 1) {
			// 获得当前时间
			Date date = new Date();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String currentTime = dateFormat.format(date);
			startRefreshTime = currentTime;
			// 开始索引
			classStarList_CS.setStartIndex(startIndex);
			classStarList_CS.setCurrentTime(currentTime);
		} else {
			// 上拉加载：从已加载的位置继续，使用上次刷新成功时的时间
			classStarList_CS.setStartIndex(insert_start);
			classStarList_CS.setCurrentTime(lastTime);
		}

		res_data = gson.toJson(classStarList_CS);
		MyUtils.LogTrace("=班级之星下拉请求的数据===classId=" + classId + ", type=" + type);
		// 路径
		String url = LoveBabyConfig.classStar_list_url;


		// Returns the URL and then the request JSON, in that order, for the caller to send; the
		// reply comes back through onPostExecute.
		List<String> data = new ArrayList<String>();

		data.add(url);
		data.add(res_data);
		return data;
	}

	/**
	 * 数据接收，对比，然后显示出来， 由主线程操作
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onPostExecute(String result, int type) {
		// 解析返回的数据
		ClassStarList_SC result_Data = gson.fromJson(result, ClassStarList_SC.class);
		if (result_Data != null) {
			if (type == 1) {
				if (result_Data.getObject().size() < 0) {
					Toast.makeText(mContext, result_Data.getMessage(), Toast.LENGTH_SHORT).show();
				} else {
					// A refresh replaces the whole list and redraws it the same way as the first
					// load.
					classStarList_SC_2 = result_Data.getObject();
					Boolean  bol = mdv.refresh(containerView, result_Data.getCode(),classStarList_SC_2.size());
					if (bol) {
						updateView();
					} else {
						mLayout_Container.removeAllViews();
						lastTime = startRefreshTime;
					}
				}
			} else if (result_Data.getObject() != null) {
				// The offset grows by the rows received before the empty check, so a 7-row page
				// moves it from 10 to 17, and an empty page leaves it unchanged.
				insert_start += result_Data.getObject().size();
				if (result_Data.getObject().size() > 0) {
					// 必须先获得开始位子和结束位子才能得到中间添加的数据（理由：开始的位子已经对应一个被删除和添加很多数数据后的集合）
					if (classStarList_SC_2 == null) {
						classStarList_SC_2 = new ArrayList<>();
					}
					// start and end bracket only the appended rows, so insertView draws just
					// those; with 10 rows shown and 7 added, it draws indices 10 to 16.
					int start = classStarList_SC_2.size();
					for (int i = 0; i < result_Data.getObject().size(); i++) {
						classStarList_SC_2.add(result_Data.getObject().get(i));
					}
					int end = classStarList_SC_2.size();
					insertView(start, end);
				} else {
					Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		
	}
}
