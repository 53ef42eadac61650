/*
 * Lists the users who have used the app, either parents of a class or teachers of a school
 * depending on ClassUseDetails.usertype, and lets the user push a message to some of them.
 * onActivityCreated runs init, which binds the views and creates mGson, then initData, which
 * copies the user type and session data and starts requestUseData. The request runs on a worker
 * thread, stores the reply in mRes_data and sends message mTag to mHandler. mHandler parses the
 * reply, asks MyDefaultView whether to show the list, posts the count to ClassUseDetails over
 * EventBus and builds the adapter. A success string event repeats the request.
 */
package com.torlanex.ibabyforteacher.view.statistics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.DividerItemDecoration;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.entity.EventMessage;
import com.torlanex.ibabyforteacher.model.requestVO.CLZParentDetail_CS;
import com.torlanex.ibabyforteacher.model.responseVO.CLZParentDetails_SC;
import com.torlanex.ibabyforteacher.model.responseVO.CLZParentDetails_SC_2;
import com.torlanex.ibabyforteacher.view.im.ActivityIMParentDetails;
import com.torlanex.ibabyforteacher.view.im.ActivityIMTeacherDetails;
import com.torlanex.ibabyforteacher.view.myView.MyDefaultView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/** 
 * @Description:    已使用用户页面
 */

public class ClassUserFragment extends Fragment implements View.OnClickListener{

	private View view;

	/**
	 * Final and constant so it can serve as the case label in mHandler's switch.
	 */
	private final int mTag = 1;

	private Message msg = null;
	private String mReq_data = null; //请求数据
	/**
	 * Written by the worker thread in requestUseData and read by mHandler after the message
	 * arrives.
	 */
	private String mRes_data = null; //服务器返回数据

	private Context mContext = null;
	private String sessionId = null;
	private String schoolId = null;
	private Gson mGson = null;

	private CLZParentDetails_SC clzParentDetails_sc = null;
	/**
	 * Holds the rows shown in the list; it is set to null when the last reply had no data, which
	 * the send button checks.
	 */
	private List<CLZParentDetails_SC_2> clzParentDetails_sc_2 = null;
	private LinearLayout mLayout_Container = null;
	private RecyclerView mRecyclerView = null;
	private CommonAdapter<CLZParentDetails_SC_2> mAdapter = null;

	private FrameLayout containerView;

	private MyDefaultView mdv;
	/**
	 * Copied from ClassUseDetails.usertype in initData; "0" selects the parent request and
	 * screens, and any other value selects the teacher ones.
	 */
	private String usertype = "0";//默认是家长

	private TextView tv_send;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//注册注册事件接收者
		EventBus.getDefault().register(this);

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		// Kept in a field because init runs later, in onActivityCreated, and looks up the child
		// views through it.
		view = View.inflate(getActivity(), R.layout.fragment_user, null);

		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// init must come first, because initData uses mRecyclerView and mContext and the request
		// uses mGson.
		init();
		initData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		//解除事件接受注册
		EventBus.getDefault().unregister(this);
	}

	private void init() {

		mGson = new Gson();
		mContext = getActivity();
		mdv = new MyDefaultView(mContext);

		containerView = (FrameLayout) view.findViewById(R.id.container);

		mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

		tv_send = (TextView) view.findViewById(R.id.tv_send);
		tv_send.setOnClickListener(this);
	}


	private void initData() {

		// Read once here; later requests and taps use this copy even if the static value changes.
		usertype = ClassUseDetails.usertype;

		//获取本地缓存的数据
		sessionId = UserInfoHelper.getInstance().getSessionId();
		schoolId = UserInfoHelper.getInstance().getShoolId();
		//设置layoutManager  默认是类似于ListView  这里设置RecyclerView为使用线性排列显示 即 LinearLayoutManager
		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
		//设置RecyclerView的方向为垂直方向
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(layoutManager);
		//添加自定义分割线
		mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));

		requestUseData();

	}


	/**
	 * Precondition: clzParentDetails_sc holds a parsed reply. A new adapter replaces any earlier
	 * one on each reload.
	 */
	private void updateView(){
		//适配器
		clzParentDetails_sc_2 = clzParentDetails_sc.getObject();
		mAdapter = new CommonAdapter<CLZParentDetails_SC_2>(mContext, R.layout.class_use_item, clzParentDetails_sc_2) {

			@Override
			protected void convert(ViewHolder holder, final CLZParentDetails_SC_2 clzParentDetails_sc_2, final int position) {

				ImageView icon = holder.getView(R.id.baby_icon_ivs);

				// Each avatar opens the detail screen for the user type and passes the row's id;
				// parents get an allow flag and teachers a permiss flag.
				icon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						Intent intent;
						bundle.putString("userID", clzParentDetails_sc_2.getId());
						if (usertype.equals("0")) {
							bundle.putBoolean("allow", true);
							intent = new Intent(mContext, ActivityIMParentDetails.class);
						} else {
							bundle.putBoolean("permiss", true);
							intent = new Intent(mContext, ActivityIMTeacherDetails.class);
						}
						intent.putExtras(bundle);
						mContext.startActivity(intent);
					}
				});

				MyGlide.getInstance().load(mContext,clzParentDetails_sc_2.getPhotoUrl(),icon,R.mipmap.pic_default);

				String name = clzParentDetails_sc_2.getName();

				// Parent rows append the child's name and nickname, so name A with student B and
				// nickname C shows A(B C).
				if ("0".equals(usertype)) {
					name = clzParentDetails_sc_2.getName()+"(" + clzParentDetails_sc_2.getStudentName() + " "
							+ clzParentDetails_sc_2.getNickName() + ")";
				}

				holder.setText(R.id.tv_name, name);
				holder.setText(R.id.tv_logintime, "最近登录时间：  " + clzParentDetails_sc_2.getLoginTimeShow());
				holder.setText(R.id.tv_sendtime, "最近推送时间：  " + clzParentDetails_sc_2.getAuroraPushTimeShow());
			}
		};

		mRecyclerView.setAdapter(mAdapter);
	}

	/**
	 *  请求已使用用户数据
	 */
	private void requestUseData() {
		// The network call runs off the main thread. The response travels back through the
		// mRes_data field and message mTag. On IOException no message is sent and the list stays
		// unchanged.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String url;
				CLZParentDetail_CS clzAboutInfo_cs = new CLZParentDetail_CS();
				clzAboutInfo_cs.setSessionId(sessionId);
				// Parent lists are scoped by the activity's classId and teacher lists by schoolId,
				// each with its own endpoint.
				if (usertype.equals("0")) {
					clzAboutInfo_cs.setClassId(ClassUseDetails.classId);
					url = LoveBabyConfig.clzParentDetail;
				} else {
					clzAboutInfo_cs.setSchoolId(schoolId);
					url = LoveBabyConfig.teacherUseDetail;
				}
				clzAboutInfo_cs.setUseType("1");

				mReq_data = mGson.toJson(clzAboutInfo_cs);
				//请求体含sessionId，只记录地址
				MyUtils.LogTrace("家长概况请求=====" + url);
				try {
					mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
					MyUtils.LogTrace("app家长概况请求数据======" + mRes_data);

					// Message.obtain reuses a pooled message; only what is set, because the data
					// travels in mRes_data.
					msg = Message.obtain();
					msg.what = mTag;
					mHandler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}


	/**
	 * Created while the fragment is constructed, so it binds to that thread's looper, the main
	 * one, and handleMessage can touch views.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				switch(msg.what){
				case mTag:

					try {
						clzParentDetails_sc = mGson.fromJson(mRes_data, CLZParentDetails_SC.class);

						// A null object list counts as size 0, so refresh gets a number either
						// way.
						Boolean bol = mdv.refresh(containerView, clzParentDetails_sc.getCode(), clzParentDetails_sc.getObject() == null ? 0 : clzParentDetails_sc.getObject().size());

						if (bol) {
							// The count goes to ClassUseDetails, which matches the label and
							// rewrites the used tab's title.
							EventBus.getDefault().post(new EventMessage(clzParentDetails_sc.getObject().size(), "已使用"));
							updateView();
						} else {
							//没有数据时清空列表
							clzParentDetails_sc_2 = null;
							// Removing the adapter empties the list, and the null rows make the
							// send button show its empty toast.
							mRecyclerView.setAdapter(null);

						}

					} catch (JsonSyntaxException e) {
						//解析失败
						e.printStackTrace();
					}

					break;
				}
			}catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	/**
	 *  消息发送成功之后，刷新数据
	 * @param msg
	 */
	@Subscribe
	public void onEventMainThread(String msg) {
		// EventBus delivers every posted String here, and only the exact success text reloads the
		// list.
		if ("消息发送成功".equals(msg)){
			requestUseData();
		}
	}

	private ArrayList<String> toReceiverIds = null;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			//跳转到推送消息页面
			case R.id.tv_send:
				if (clzParentDetails_sc_2 == null || clzParentDetails_sc_2.size() == 0){
					SimplexToast.show(mContext, "没有要推送的用户~");
				}else {
					// A fresh list is built on each tap, keeping only rows whose AuroraRemark is
					// "1"; remarks 1, 0, 1 give two ids.
					toReceiverIds = new ArrayList<>();
					for (int i = 0; i < clzParentDetails_sc_2.size(); i++) {
						if ("1".equals(clzParentDetails_sc_2.get(i).getAuroraRemark()))
							toReceiverIds.add(clzParentDetails_sc_2.get(i).getId());
					}
					if (toReceiverIds.size() == 0) {
						SimplexToast.show((Activity) mContext, "没有要推送的用户~");
					} else {
						Intent intent = new Intent(mContext, PushMessageActivity.class);
						intent.putExtra("classId", ClassUseDetails.calssname);
						// toUserType mirrors usertype, so the push goes to parents for "0" and to
						// teachers otherwise.
						if (usertype.equals("0")) {
							//推送到家长
							intent.putExtra("toUserType", "0");
						} else {
							//推送到老师
							intent.putExtra("toUserType", "1");
						}
						intent.putStringArrayListExtra("toReceiverIds", toReceiverIds);
						startActivity(intent);
					}
				}
				break;
			default:
				break;
		}
	}
}
